/*
 * Shows the member's shipping addresses in a pull-to-refresh list and returns the one the user
 * taps to the calling screen as RESULT_OK. load() fetches the whole list with an OkGo GET keyed by
 * member_id and refills the shared list that the adapter renders. It runs on pull-to-refresh and
 * after the add or edit screens return. onActivityResult records which address was edited or
 * deleted before reloading, so the success callback can update this screen's result if the
 * caller's currently selected address (address_id from "initValues") changed or disappeared. The
 * progress dialog and the refresh indicator are driven through handler messages.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品收货地址列表页面
 */
public class TheGoodsAddressListActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TheGoodsAddressListActivity";
	/**
	 * Request code for the edit screen; its RESULT_OK reply means an edit, and an ENTER_RESULT
	 * reply means a delete.
	 */
	private static final int
			ENTER_OTHER = 4097;//进入编辑界面返回
	/**
	 * Used both as the request code for the add screen and as a result code, both one received
	 * from the edit screen and one sent to this screen's caller.
	 */
	protected static final int
			ENTER_RESULT = 4098;

	private ImageView btn_back;
	private ImageView iv_add;
	private SmartRefreshLayout refreshLayout;
	private LinearLayout ll_empty;
	private ImageView iv_empty;
	private TextView tv_empty;
	private ListView lv_list;
	/**
	 * Set by the pull-to-refresh listener and never cleared here, so once the user has pulled,
	 * every later load also sends MSG_PULL_TOP_HANDLE.
	 */
	private boolean isRefresh = false;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place and the
	 * adapter is then notified.
	 */
	private List<AddressListBean.Data> list = new ArrayList<>();
	private DialogLoad progressDialog;
	/**
	 * Id of the address the caller currently has selected; compared as a string against the edited
	 * and deleted ids.
	 */
	private String address_id;
	/**
	 * Id returned by the edit screen; set to "" after a delete or before adding so a reload does
	 * not send a stale edit result.
	 */
	private String editaddressid;
	private String deleteaddressid;
	private BaseListViewAdapter adapter;

	@Override
	public void initData() {
		// initview must run first because refreshLoad and setData use the views it looks up.
		initview();
		refreshLoad();
		setData();
	}

	/*
     *当前页面初始化
     */
	private void initview() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		iv_empty = (ImageView) findViewById(R.id.iv_empty);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_list = (ListView) findViewById(R.id.lv_list);
		btn_back.setOnClickListener(this);
		iv_add.setOnClickListener(this);

		progressDialog = new DialogLoad(this, R.style.CustomDialog);

		//接收上一页面传递的值
		Bundle value = getIntent().getBundleExtra("initValues");
		if (value != null) {
			if (value.containsKey("address_id")) {
				address_id = value.getString("address_id");
			}
		}
	}

	/**
	 * Funnels progress-dialog and refresh-finish changes through one callback. The isShowing
	 * checks make repeated show or dismiss messages harmless, and any exception goes to
	 * ExceptionUtil instead of propagating.
	 */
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
					default:
						break;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
			return false;
		}
	});
	/**
	 * 绑定数据
	 */
	private void setData() {
		adapter = new BaseListViewAdapter<AddressListBean.Data>(context, list, R.layout.item_goods_address_list_adapter) {
			@Override
			public void convert(ViewHolder holder, final AddressListBean.Data data, int position) {
				TextView tv_person = holder.getView(R.id.tv_person);
				TextView tv_phone = holder.getView(R.id.tv_phone);
				TextView tv_address = holder.getView(R.id.tv_address);
				ImageView iv_change = holder.getView(R.id.iv_change);
				tv_person.setText("收件人：" + data.getAddress_realname());
				tv_phone.setText("电话：" + data.getAddress_tel_phone());
				tv_address.setText("地址：" + data.getAddress_detail());
				iv_change.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//创建bundle对象
						Bundle bundle = new Bundle();
						bundle.putParcelable("AddressListBeanData", data);
						enterPageForResult(TheGoodsAddressEditActivity.class, bundle, ENTER_OTHER);
					}
				});
			}
		};
		lv_list.setAdapter(adapter);
		//单击列表项事件
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns the tapped row's bean and closes the screen, which ends the selection
				// flow.
				Intent data = new Intent();
				data.putExtra("AddressListBeanData", list.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 刷新加载
	 */
	private void refreshLoad() {
		// The endpoint returns every address in one response, so only pull-down refresh is
		// enabled.
		refreshLayout.setEnableLoadmore(false);
		//刷新监听
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				//重新加载数据
				load();
			}
		});
	}
	/**
	 * 加载数据
	 */
	@Override
	protected void load() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			String url = "https://www.mall-api.example/index.php/home/memberaddress/index_a";
			Map<String, String> params = new HashMap<>();
			params.put("member_id", biz.getMember_id());
			OkGo.<AddressListBean>get(url)
					.tag(TAG)
					.params(params)
					.cacheTime(5000L)
					.execute(new JsonCallback<AddressListBean>() {
						@Override
						public void onSuccess(com.lzy.okgo.model.Response<AddressListBean> response) {
							// Only a pull-to-refresh load needs its refresh animation finished.
							if (isRefresh) {
								handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
							}
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							AddressListBean addressList = response.body();
							if (addressList != null) {
								// The list is cleared on every non-null body, including a non-200
								// code, and the adapter is notified in both branches.
								list.clear();
								if (addressList.getCode() == 200) {
									//绑定数据adapter
									if (addressList.getData() != null) {
										list.addAll(addressList.getData());
									}
									if (list.size() > 0) {
										ll_empty.setVisibility(View.GONE);

										//编辑了当前选中的地址后回传更新后的数据
										if (StringUtils.isNotEmpty(editaddressid) && editaddressid.equals(address_id)) {
											for (int i = 0; i < list.size(); i++) {
												if (editaddressid.equals("" + list.get(i).getAddress_id())) {
													Intent data = new Intent();
													data.putExtra("AddressListBeanData", list.get(i));
													setResult(RESULT_OK, data);
												}
											}
										} else if (StringUtils.isNotEmpty(deleteaddressid) && deleteaddressid.equals(address_id)) {
											// Tells the caller its selected address was deleted;
											// no Intent data is attached.
											setResult(ENTER_RESULT);
										}

									} else {
										ll_empty.setVisibility(View.VISIBLE);
										iv_empty.setImageResource(R.drawable.no_data);
										tv_empty.setText("没有数据哦！");

										// An empty list after any delete also reports
										// ENTER_RESULT, even if the deleted address was not the
										// caller's selection.
										if (StringUtils.isNotEmpty(deleteaddressid)) {
											setResult(ENTER_RESULT);
										}
									}

									adapter.notifyDataSetChanged();

								} else {
									ll_empty.setVisibility(View.VISIBLE);
									iv_empty.setImageResource(R.drawable.no_data);
									tv_empty.setText("请求失败！");
									adapter.notifyDataSetChanged();
								}

							} else {
								// A null body is shown as a network problem, and the adapter is
								// not notified.
								ll_empty.setVisibility(View.VISIBLE);
								iv_empty.setImageResource(R.drawable.no_network);
								tv_empty.setText("请检查网络！");
							}
						}

						@Override
						public void onError(com.lzy.okgo.model.Response<AddressListBean> response) {
							// Finishes the refresh and hides the dialog just as onSuccess does,
							// but leaves the old list in place.
							super.onError(response);
							if (isRefresh) {
								handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
							}
							ll_empty.setVisibility(View.VISIBLE);
							iv_empty.setImageResource(R.drawable.no_data);
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}
					});

			LogUtils.i(TAG, StringUtils.getRequstUrl(params, url));
		} else {
			// No request or dialog was started offline, so only the refresh indicator needs
			// finishing.
			if (isRefresh) {
				handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
			}
			ll_empty.setVisibility(View.VISIBLE);
			iv_empty.setImageResource(R.drawable.no_network);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A reply from the add screen needs only a reload, because onClick already cleared the
		// edit and delete ids.
		if(requestCode == ENTER_RESULT && resultCode == ENTER_RESULT){
			load();
		}

		if (requestCode == ENTER_OTHER && resultCode == RESULT_OK) {
			// Reads the extra from data, so these branches expect the edit screen to return an
			// Intent.
			editaddressid = data.getStringExtra("addressid");
			load();
		}

		if (requestCode == ENTER_OTHER && resultCode == ENTER_RESULT) {
			deleteaddressid = data.getStringExtra("addressid");
			// Clearing the edit id makes onSuccess take the delete branch rather than the edit
			// branch.
			editaddressid = "";
			load();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_add:
				// Resetting both ids keeps the reload after adding from repeating an earlier edit
				// or delete result.
				editaddressid = "";
				deleteaddressid = "";
				enterPageForResult(TheGoodsAddressAddActivity.class, ENTER_RESULT);
				break;
			default:
				break;
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_the_goods_address_list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭所有消息
		handler.removeCallbacksAndMessages(null);
		OkGo.getInstance().cancelTag(TAG);
	}
}
