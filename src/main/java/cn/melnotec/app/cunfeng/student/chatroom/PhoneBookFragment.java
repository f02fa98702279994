/*
 * Shows the user's contacts grouped by initial letter, with a side bar for jumping between
 * letters. Each onResume calls load, which posts a request for the friends of the student member's
 * ease id. On a code-200 reply, the shared dateList is cleared and refilled with entries built by
 * fillData. It is then sorted, prefixed with a blank entry, and the raw data is saved as JSON
 * before the adapter is refreshed. The side-bar listener, the adapter and the item-click listener
 * all work on the same dateList object, which is therefore changed in place and never replaced.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZTitleDecoration;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZWaveSideBarView;
import cn.melnotec.app.cunfeng.student.chatroom.azlist.ItemAdapter;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.LettersComparator;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.PinyinUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机通讯录*
 */
public class PhoneBookFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "PhoneBookFragment";

	private RecyclerView mRecyclerView;
	private ItemAdapter mAdapter;
	private AZWaveSideBarView mBarList;
	private BaseRecyclerViewAdapter listAdapter;

	private DialogLoad progressDialog; //dialog

	private TextView tv_newfriend,tv_chattogether;

	/**
	 * This list object is handed to the adapter once in initEvent, so every refresh must clear and
	 * refill it rather than assign a new list.
	 */
	private List<AZItemEntity<PhoneBookListBean.DataBean>> dateList = new ArrayList<>();

	/**
	 * The handler is created on the main thread and shows or hides progressDialog when asked. The
	 * isShowing checks stop a second show or dismiss, and any exception is passed to
	 * ExceptionUtil.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case Constant.MSG_SHOW_PROGRESS:
						if (!progressDialog.isShowing())
							progressDialog.show();
						break;
					case Constant.MSG_DISMISS_PROGRESS:
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						break;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
			return false;
		}
	});

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_student_phone_book;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched again every time the fragment resumes, including on return from a
		// contact's info screen.
		load();
	}

	@Override
	protected void initdata() {
		// initView must run first, because initEvent uses mRecyclerView and mBarList, which
		// initView finds.
		initView();
		initEvent();
	}

	private void initView() {
		progressDialog = new DialogLoad(context, R.style.CustomDialog);

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity())));
		mBarList = (AZWaveSideBarView) findViewById(R.id.bar_list);

	}

	private void initEvent() {


		mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
			@Override
			public void onLetterChange(String letter) {
				// The position is -1 when no entry has that letter, and then nothing scrolls. The
				// "↑" letter always jumps to the top.
				int position = mAdapter.getSortLettersFirstPosition(letter);
				if ("↑".equals(letter)) {
					LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
					manager.scrollToPositionWithOffset(0, 0);
				}
				if (position != -1) {
					if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
						LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
						// An offset of 0 puts the letter's first entry at the top edge. Other
						// layout managers only scroll until that entry is visible.
						manager.scrollToPositionWithOffset(position, 0);
					} else {
						mRecyclerView.getLayoutManager().scrollToPosition(position);
					}
				}

			}
		});

		mAdapter = new ItemAdapter(context, dateList);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent=new Intent(getContext(),FriendUserInfoActivity.class);
				// position indexes dateList directly, which is the same list and order the adapter
				// shows.
				intent.putExtra("hxid",dateList.get(position).getPhonedata().getHx_key());
				intent.putExtra("avatar",dateList.get(position).getPhonedata().getHx_avatar());
				startActivity(intent);
			}
		});


	}


	@Override
	protected void load() {
		getFriendsList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		}
	}

	/**
	 * Builds one entry per contact, labelled with the nickname or, when the nickname is null, with
	 * hx_key. The sort letter is the first character of the label's pinyin, uppercased, if it is
	 * A–Z, and " " otherwise. For example, pinyin "wang" gives "W", while "3abc" or an empty
	 * string gives " ". A null or empty input returns an empty list.
	 */
	private List<AZItemEntity<PhoneBookListBean.DataBean>> fillData(List<PhoneBookListBean.DataBean> date) {
		List<AZItemEntity<PhoneBookListBean.DataBean>> sortList = new ArrayList<>();
		if (date != null && date.size() > 0) {
			for (int i = 0; i < date.size(); i++) {
				AZItemEntity<PhoneBookListBean.DataBean> item = new AZItemEntity<>();
				if (date.get(i).getHx_nickname() != null) {
					item.setValue(date.get(i).getHx_nickname());
					String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_nickname());
					String letters = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
					if (letters.matches("[A-Z]")) {
						item.setSortLetters(letters.toUpperCase());
					} else {
						item.setSortLetters(" ");
					}
				} else {
					item.setValue(date.get(i).getHx_key());
					String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_key());
					String letters = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
					if (letters.matches("[A-Z]")) {
						item.setSortLetters(letters.toUpperCase());
					} else {
						item.setSortLetters(" ");
					}
				}
				item.setPhonedata(date.get(i));
				sortList.add(item);
				// This logs the running size once per contact, so n contacts produce n log lines.
				LogUtils.e("sortList",sortList.size()+"");
			}
		}else{
			LogUtils.e("data","date.size()==0");
		}
		return sortList;
	}

	/**
	 *朋友列表
	 */
	private void getFriendsList() {
		// With no network, the user gets only a toast: no request is sent and the dialog is never
		// shown.
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			HttpParams params = new HttpParams();
			// The owner is always the student member's ease id.
			params.put("owner_username", biz.getSmember_ease_id());
			OkGo.<PhoneBookListBean>post("https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user")
					.tag(TAG)
					.cacheTime(5000)
					.params(params)
					.execute(new JsonCallback<PhoneBookListBean>() {
						@Override
						public void onSuccess(Response<PhoneBookListBean> response) {
							// A null body or any code other than 200 leaves dateList untouched;
							// only the dialog is dismissed.
							PhoneBookListBean body = response.body();
							if(body!=null){
								if (body.getCode() == 200) {
									// The list is cleared only on code 200. If data is then null,
									// the list stays empty and the adapter is refreshed to show
									// nothing.
									dateList.clear();

									if (body.getData()!= null) {
										List<AZItemEntity<PhoneBookListBean.DataBean>> date = fillData(body.getData());
										dateList.addAll(date);
										// Sorting happens before the blank entry is inserted, so
										// that entry stays at index 0 whatever the comparator does
										// with " ".
										Collections.sort(dateList, new LettersComparator());
										AZItemEntity<PhoneBookListBean.DataBean> stringAZItemEntity = new AZItemEntity<>();
										stringAZItemEntity.setSortLetters(" ");
										dateList.add(0,stringAZItemEntity);
										// The raw server list, not the sorted entries, is stored
										// as JSON under "datalist" in the private "connect"
										// preferences. commit writes it synchronously.
										SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("connect", Context.MODE_PRIVATE).edit();
										Gson gson = new Gson();
										String json = gson.toJson(body.getData());
										sharedPreferences.putString("datalist", json);
										sharedPreferences.commit();
									}
									if(mAdapter!=null){
										mAdapter.notifyDataSetChanged();
									}
								}
							}
							// The dismiss message is sent on every success path, whatever the body
							// contained.
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
						}
						@Override
						public void onError(Response<PhoneBookListBean> response) {
							super.onError(response);
							// Errors also dismiss the dialog, so a failed request does not leave
							// it showing.
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
						}
					});

			// The request URL with its parameters is logged after the request has been queued.
			LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user"));
		} else {
			ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
		}
	}
}
