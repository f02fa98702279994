/*
 * Shows a paged list of store messages fetched from the server, with pull-to-refresh, load-more,
 * tap-to-open details, and a long-press multi-select mode for marking several messages read or
 * deleting them. initdata first finds the views, then attaches the refresh listeners, then builds
 * the adapter over the shared list. Each load() goes to getListData, which requests page pageNo
 * and either replaces or extends list. Every row's choice string ("0" hidden, "1" selected, "2"
 * unselected) drives both the row's checkmark and which ids the bottom-bar actions send.
 * Progress-dialog and refresh-finish calls are routed through a single Handler so network
 * callbacks only post message codes.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.SmMessageModel;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The click listener serves the four bottom-bar buttons, and the long-click listener enters
 * multi-select mode.
 */
public class StudentMessageFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG="StudentMessageFragment2";
	private SmartRefreshLayout refreshLayout;//刷新布局对象
	private LinearLayout ll_empty;// 空页面对象
	private ImageView iv_empty;// 空页面图片提示对象
	private TextView tv_empty;// 空页面文本提示对象
	private ListView lv_list;// 结果列表对象
	private BaseListViewAdapter adapter;// 适配器对象
	/**
	 * isRefresh and isRefreshMore record which gesture started the current request, so getListData
	 * finishes the matching animation and knows when to roll pageNo back.
	 */
	private boolean isRefresh = false;
	private boolean isRefreshMore = false;
	/**
	 * The adapter reads this same list instance, so every change to it or its items must be
	 * followed by adapter.notifyDataSetChanged() to show up.
	 */
	private List<SmMessageModel.Data> list = new ArrayList<>();
	/**
	 * Refilled on each mark or delete click with the items whose choice is "1"; its size becomes
	 * the count shown in the delete dialog.
	 */
	private List<SmMessageModel.Data> changemessages = new ArrayList<>();
	/**
	 * One-based page number sent as "page": reset to 1 on refresh and after batch actions, raised
	 * before a load-more, and lowered again if that load-more fails.
	 */
	private int pageNo = 1;
	private int indexItem;//点击item的位置
	private DialogLoad progressDialog;// 进度提示框对象

	private boolean isShowTopBottom = true;// 是否显示顶部和底部
	private boolean topBottomIsShowing = false;// 顶部和底部是否消失
	private LinearLayout ll_bottom_invisible;// 底部隐藏布局
	private Animation animationShowBottom = null;// 显示底部动画
	private Animation animationCloseBottom = null;// 关闭底部动画
	/**
	 * True in normal mode, where a tap opens details; false while the multi-select bar is shown,
	 * where a tap only toggles the row's choice.
	 */
	private boolean isSingleClickUpdate = true;
	private TextView tv_cancle,
			tv_al_read,
			tv_delate,
			tv_all_sel;
	private AlertDialog dlg;
	/**
	 * Comma-joined storemsg_id lists built in onClick; changeReadDate2 and deleteMessage read them
	 * later, so they must be set before those methods run.
	 */
	private String changeids,deleteids;
	@Override
	protected void initdata() {
		// The order matters: refreshLoad and setData use refreshLayout and lv_list, which initView
		// assigns.
		initView();
		refreshLoad();
		setData();
	}

	private void initView() {
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		iv_empty = (ImageView) findViewById(R.id.iv_empty);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_list = (ListView) findViewById(R.id.lv_list);

		ll_bottom_invisible = (LinearLayout) findViewById(R.id.ll_bottom_invisible);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_al_read = (TextView) findViewById(R.id.tv_al_read);
		tv_delate = (TextView) findViewById(R.id.tv_delate);
		tv_all_sel = (TextView) findViewById(R.id.tv_all_sel);

			tv_cancle.setOnClickListener(this);
			tv_al_read.setOnClickListener(this);
			tv_delate.setOnClickListener(this);
			tv_all_sel.setOnClickListener(this);
		lv_list.setOnItemLongClickListener(this);
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
	}

	private void setData() {
		adapter = new BaseListViewAdapter(context, list, R.layout.item_sm_message_adapter1) {
			@Override
			public void convert(ViewHolder holder, Object item, int position) {
				ImageView iv_icon=(ImageView) holder.getView(R.id.iv_icon);
				TextView tv_title=(TextView) holder.getView(R.id.tv_title);
				TextView tv_time1=(TextView) holder.getView(R.id.tv_time1);
				TextView tv_tongzhi=(TextView) holder.getView(R.id.tv_tongzhi);
				ImageView iv_choice=(ImageView) holder.getView(R.id.iv_choice);
				// Types 1, 2 and 3 pick the title text and icon; any other type value leaves both
				// views as they already are.
				if (1== list.get(position).getType()) {
					tv_title.setText("订单通知");
					iv_icon.setImageResource(R.drawable.icon_sumine_dingdan);
				}else if (2== list.get(position).getType()){
					tv_title.setText("退款通知");
					iv_icon.setImageResource(R.drawable.icon_sumine_dingdan);
				}else if (3== list.get(position).getType()){
					tv_title.setText("库存提示");
					iv_icon.setImageResource(R.drawable.icon_sumine_xiaoyuan);
				}
				tv_time1.setText(list.get(position).getStoremsg_addtime());
				tv_tongzhi.setText(list.get(position).getStoremsg_content());

				// An item with choice "0" shows no checkmark, as in normal mode. "1" shows the
				// pressed image and "2" the normal image during multi-select.
				if ("0".equals(list.get(position).getChoice())) {
					iv_choice.setVisibility(View.GONE);
				} else if ("1".equals(list.get(position).getChoice())) {
					iv_choice.setVisibility(View.VISIBLE);
					iv_choice.setImageResource(R.drawable.message_press);
				} else if ("2".equals(list.get(position).getChoice())) {
					iv_choice.setVisibility(View.VISIBLE);
					iv_choice.setImageResource(R.drawable.message_noraml);
				}

				// Unread messages (isread 0) get the darker title color; read ones (isread 1) are
				// greyed.
				if (list.get(position).getIsread()==0) {
					tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));

				} else if (1== (list.get(position).getIsread())) {
					tv_title.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));

				}
			}
		};
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
				// The chosen row index is kept in a field because changeReadDate1 reads it when
				// building the request.
				indexItem = position;
				// Both branches toggle choice between "1" and "2" and stop there in multi-select
				// mode. A choice of "0" is left unchanged. For example, a "2" row becomes "1" and
				// is redrawn, with no navigation.
				if (list.get(position).getIsread()==0) {
					SmMessageModel.Data data = list.get(indexItem);
						if ("2".equals(data.getChoice())) {
							data.setChoice("1");
						} else if ("1".equals(data.getChoice())) {
							data.setChoice("2");
						}
					if (!isSingleClickUpdate) {
						adapter.notifyDataSetChanged();
						return;
					}
						// changeReadDate1 takes the item at indexItem synchronously, so later taps
						// that change indexItem do not affect the pending request.
						changeReadDate1();
					// The row is marked read locally at once, without waiting for the server. The
					// success callback of changeReadDate1 sets the same value again.
					list.get(indexItem).setIsread((1));
					adapter.notifyDataSetChanged();
					Bundle bundle=new Bundle();
					bundle.putSerializable("itemmodel",list.get(position));
					enterPage(StudentMineMessageDetailsActivity.class,bundle);
				}else {
					SmMessageModel.Data data = list.get(indexItem);
					if ("2".equals(data.getChoice())) {
						data.setChoice("1");
					} else if ("1".equals(data.getChoice())) {
						data.setChoice("2");
					}
					if (!isSingleClickUpdate) {
						adapter.notifyDataSetChanged();
						return;
					}
					list.get(indexItem).setIsread((1));
					adapter.notifyDataSetChanged();
					Bundle bundle=new Bundle();
					bundle.putSerializable("itemmodel",list.get(position));
					enterPage(StudentMineMessageDetailsActivity.class,bundle);
				}
			}
		});
		}/**
	 * 获取结果列表数据
	 */
	private void getListData() {
			// When online, the progress dialog is shown before the request; both callbacks dismiss
			// it through the handler.
			if (NetworkUtil.isNetWorkConnected(context)) {
				handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
				final Map<String, String> map = new HashMap<>();
				map.put("member_id",biz.getSmember_id());
				map.put("page",""+pageNo);
				OkGo.<SmMessageModel>get("https://www.app.example/index.php/Home/dynamic/index_a")
						.tag(TAG)
						.params(map)
						.cacheTime(5000)
						.execute(new JsonCallback<SmMessageModel>() {

							@Override
							public void onSuccess(Response<SmMessageModel> response) {
								// This finishes whichever animation started the load. The first
								// load leaves both flags false, so neither finish message is sent.
								if (isRefresh) {handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);}
								else if (isRefreshMore) {handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);}
								handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
								SmMessageModel smMessageModel = response.body();
								if (smMessageModel!= null) {
									if (smMessageModel.getCode()==200) {
										if (list!= null) {
											// Page 1 replaces the list and later pages append to
											// it. A refresh (pageNo 1) clears and then adds;
											// load-more at pageNo 2 keeps page 1 and adds page 2.
											if (pageNo == 1) {
												list.clear();
											}
										}
										if (smMessageModel.getData()!=null) {
											list.addAll(smMessageModel.getData());
										}
										// The empty view is decided from the whole list after the
										// merge, so an empty later page still keeps earlier rows
										// visible.
										if (list.size() > 0) {
											ll_empty.setVisibility(View.GONE);
										} else {
											ll_empty.setVisibility(View.VISIBLE);
											iv_empty.setImageResource(R.drawable.no_data);
											tv_empty.setText("没有数据哦！");
										}
										adapter.notifyDataSetChanged();
									}else {
										ll_empty.setVisibility(View.VISIBLE);
										iv_empty.setImageResource(R.drawable.no_data);
										tv_empty.setText(smMessageModel.getMsg());
									}
								}else {
									ll_empty.setVisibility(View.VISIBLE);
									iv_empty.setImageResource(R.drawable.no_network);
									tv_empty.setText("没有数据哦！");
								}
								// If a load-more gets no valid body or a non-200 code, pageNo is
								// undone so the next load-more asks for the same page. For
								// example, failing at 3 returns to 2, and the next attempt
								// requests 3 again.
								if ((smMessageModel == null || smMessageModel.getCode() != 200) && isRefreshMore && pageNo > 1) {pageNo--;}
							}

							@Override
							public void onError(Response<SmMessageModel> response) {
								super.onError(response);
								// The same rollback applies when the request itself fails, before
								// the animation is finished and the error view is shown.
								if (isRefreshMore && pageNo > 1) {pageNo--;}
								if (isRefresh) {handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);}
								else if (isRefreshMore) {handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);}
								ll_empty.setVisibility(View.VISIBLE);
								iv_empty.setImageResource(R.drawable.no_data);
								handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
								ToastUtils.showShort(context, "服务器繁忙");
							}

						});
				LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/Home/dynamic/index_a"));
			} else {
				// When offline, the code rolls back and finishes the animation the same way. No
				// progress dialog was shown, so none is dismissed.
				if (isRefreshMore && pageNo > 1) {pageNo--;}
				if (isRefresh) {handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);}
				else if (isRefreshMore) {handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);}
				ll_empty.setVisibility(View.VISIBLE);
				iv_empty.setImageResource(R.drawable.no_network);
			}
		}

	@Override
	protected void load() {
		getListData();
	}

	// 处理加载框显示隐藏及刷新结束的消息
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case Constant.MSG_SHOW_PROGRESS:
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
						break;
					case Constant.MSG_DISMISS_PROGRESS:
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						break;
					case Constant.MSG_PULL_TOP_HANDLE:
						refreshLayout.finishRefresh();
						break;
					case Constant.MSG_PULL_MORE_HANDLE:
						refreshLayout.finishLoadmore();
						break;
				}
			} catch (Exception e) {
				// Failures from the dialog or refresh-layout calls are handed to ExceptionUtil
				// instead of propagating out of the message loop.
				ExceptionUtil.handle(e);
			}
			return false;
		}
	});
	/**
	 * 刷新加载
	 */
	private void refreshLoad() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				isRefreshMore = false;
				// A pull-down always restarts from page 1, so getListData will clear the list.
				pageNo = 1;
				load();
			}

		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				isRefresh = false;
				isRefreshMore = true;
				// pageNo is raised before the request; each failure path in getListData lowers it
				// again.
				pageNo++;
				load();
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_student_message2;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending progress or refresh messages are discarded so they never reach the dialog or
		// layout after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Multi-select starts only from normal mode, so a second long-press does not reset the
		// current selection. Returning true consumes the gesture, so the item click does not also
		// fire.
		if (isShowTopBottom)
			showTopBottomViews();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancle:

				closeViews();
				break;
			case R.id.tv_al_read:
				if (isSoFastClick()) {
					return;
				}
				StringBuffer sb=new StringBuffer();
				// Selection is recomputed from scratch: only items whose choice is exactly "1" are
				// collected.
				if (changemessages.size()>0){
					changemessages.clear();
				}
				if (list.size()>0){
					for (SmMessageModel.Data data:list){
						if (data.getChoice().equals("1")){
							// With ids 5 and 9 selected, the buffer becomes "5,9," and the
							// substring below trims it to "5,9".
							sb.append(data.getStoremsg_id()+",");
							changemessages.add(data);
						}
					}
					String s = sb.toString();
					if (StringUtils.isNotEmpty(s) && changemessages.size()>0) {
						changeids = s.substring(0, s.length() - 1);
						LogUtils.i(TAG, "标记修改ids----------------" + changeids);
						changeReadDate2();
					}else {
						ToastUtils.showInfo(context,"请选择要标记的数据");
						return;
					}
				}
				// Multi-select closes as soon as the request starts; changeReadDate2 calls
				// closeViews again when the request finishes.
				closeViews();
				break;
			case R.id.tv_delate:
				if (isSoFastClick()) {
					return;
				}
				StringBuffer sb1=new StringBuffer();
				if (changemessages.size()>0){
					changemessages.clear();
				}
				if (list.size()>0){
					for (SmMessageModel.Data data:list){
						if (data.getChoice().equals("1")){

							sb1.append(data.getStoremsg_id()+",");
							changemessages.add(data);
						}
					}
					String s = sb1.toString();
					if (StringUtils.isNotEmpty(s) && changemessages.size()>0) {
						deleteids = s.substring(0, s.length() - 1);
						LogUtils.i(TAG, "标记删除ids----------------" + deleteids);
						// Multi-select stays open here; it closes only after the user confirms in
						// the dialog and deleteMessage's callbacks run, or stays open on cancel.
						createAlertDialog(changemessages.size());
					}else {
						ToastUtils.showInfo(context,"请选择要删除的数据");
						return;
					}
				}
				break;
			case R.id.tv_all_sel:
				String str = tv_all_sel.getText().toString();
				// The button's label also serves as the toggle state. "全选" marks every row "1" and
				// flips the label, and "不全选" marks every row "2".
				if ("全选".equals(str)) {
					tv_all_sel.setText("不全选");
					if (list != null && list.size() > 0) {
						for (SmMessageModel.Data data : list) {
								data.setChoice("1");
						}
						adapter.notifyDataSetChanged();
					}
				} else if ("不全选".equals(str)) {
					tv_all_sel.setText("全选");
					if (list != null && list.size() > 0) {
						for (SmMessageModel.Data data : list) {
								data.setChoice("2");
						}
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
		}
	}
	private void showTopBottomViews() {
		// Entering the mode makes taps toggle selection instead of opening details, blocks further
		// long-presses, and resets every row to shown-but-unselected ("2").
		isSingleClickUpdate = false;
		isShowTopBottom = false;
		topBottomIsShowing = true;

		animationShowBottom = AnimationUtils.loadAnimation(context, R.anim.show_some_views1);
		ll_bottom_invisible.setAnimation(animationShowBottom);
		ll_bottom_invisible.setVisibility(View.VISIBLE);
		tv_all_sel.setText("全选");
		if (list != null && list.size() > 0) {
			for (SmMessageModel.Data data : list) {
					data.setChoice("2");
			}
		}
		adapter.notifyDataSetChanged();

	}
	private void closeTopBottomViews() {
		// This only restores the flags and hides the bar; closeViews is what hides the row
		// checkmarks by setting choice "0".
		isSingleClickUpdate = true;
		isShowTopBottom = true;
		topBottomIsShowing = false;

		animationCloseBottom = AnimationUtils.loadAnimation(context, R.anim.close_some_views1);
		ll_bottom_invisible.setAnimation(animationCloseBottom);
		ll_bottom_invisible.setVisibility(View.GONE);
	}
	// 关闭多选状态
	public void closeViews() {
			// Rows return to choice "0" before the bar hides, so no checkmarks stay visible in
			// normal mode.
			if (list != null && list.size() > 0) {
				for (SmMessageModel.Data data : list) {
						data.setChoice("0");
				}
				adapter.notifyDataSetChanged();
			}
		closeTopBottomViews();
	}
	private void createAlertDialog(int number){
		// The dialog is shown before its window is customized; the custom layout then replaces the
		// default content, sits at the bottom, and spans the full window width.
		dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.message_delete_dialog);
		window.setGravity(Gravity.BOTTOM);//可以自定义弹出的方向
		//  去除默认的内边距
		window.getDecorView().setPadding(0,  0,  0,  0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DensityUtil.getWindowsWidth(getActivity());
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView tv_choice_number=(TextView)window.findViewById(R.id.tv_choice_number);
		TextView tv_choice_last_delete=(TextView)window.findViewById(R.id.tv_choice_last_delete);

		// number is the selected count from changemessages, so the button reads, for example,
		// "删除3条消息".
		tv_choice_number.setText("删除"+number+"条消息");
		tv_choice_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming dismisses the dialog first, then sends deleteids; cancelling leaves
				// multi-select open with its selection intact.
				dlg.dismiss();
				deleteMessage();

			}
		});
		tv_choice_last_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}
	private void changeReadDate1() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			final Map<String, String> map = new HashMap<>();
			map.put("member_id", biz.getSmember_id());
			final SmMessageModel.Data item = list.get(indexItem);
			// Sends the single id of the tapped row, in the same smids parameter that
			// changeReadDate2 fills with a comma-joined list.
			map.put("smids",""+item.getStoremsg_id());
			OkGo.<Object>get("https://www.app.example/index.php/Home/dynamic/mark_as_read")
					.tag(TAG)
					.params(map)
					.cacheTime(5000)
					.execute(new JsonCallback<Object>() {
						@Override
						public void onSuccess(Response<Object> response) {
							Map mapbm=(Map) response.body();
							if(mapbm!=null&&!"".equals(mapbm)) {
								// The code is read from the untyped JSON map through
								// StringUtils.toInt, and a non-200 value shows the server's msg
								// text.
								if (200==(StringUtils.toInt(mapbm.get("code")))) {
									item.setIsread((1));
									adapter.notifyDataSetChanged();
								} else {
									ToastUtils.showShort(context, mapbm.get("msg").toString());
								}
							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							ToastUtils.showShort(context,"服务器繁忙");
						}
					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/Home/dynamic/mark_as_read"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
		}
	}
	private void changeReadDate2() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			final Map<String, String> map = new HashMap<>();
			map.put("member_id", biz.getSmember_id());
			map.put("smids",changeids);
			OkGo.<Object>get("https://www.app.example/index.php/Home/dynamic/mark_as_read")
					.tag(TAG)
					.params(map)
					.cacheTime(5000)
					.execute(new JsonCallback<Object>() {
						@Override
						public void onSuccess(Response<Object> response) {
							Map mapbm=(Map) response.body();
							if(mapbm!=null&&!"".equals(mapbm)) {
								if (200==(StringUtils.toInt(mapbm.get("code")))) {
									// After a successful batch mark, the list reloads from page 1
									// so every row shows the server's read state.
									pageNo=1;
									load();
								} else {
									ToastUtils.showShort(context, mapbm.get("msg").toString());
								}
							}
							// closeViews runs both on success and on a server-reported failure, so
							// multi-select always ends after this request.
							closeViews();
						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							ToastUtils.showShort(context,"服务器繁忙");
							closeViews();
						}
					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/Home/dynamic/mark_as_read"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
			closeViews();
		}
	}
	private void deleteMessage() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			final Map<String, String> map = new HashMap<>();
			map.put("member_id", biz.getSmember_id());
			map.put("smids",deleteids);
			OkGo.<Object>get("https://www.app.example//index.php/Home/dynamic/del_msg")
					.tag(TAG)
					.params(map)
					.cacheTime(5000)
					.execute(new JsonCallback<Object>() {
						@Override
						public void onSuccess(Response<Object> response) {
							// Any successful response closes multi-select and reloads page 1; the
							// response body is not checked.
							closeViews();
							pageNo=1;
							load();
						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							ToastUtils.showShort(context,"服务器繁忙");
							closeViews();
						}
					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example//index.php/Home/dynamic/del_msg"));
		} else {
			// When offline, the code shows a hint and leaves multi-select without sending
			// anything.
			ToastUtils.showShort(context, "请检查网络");
			closeViews();
		}
	}

}
