/*
 * Shows a paged list of course items (request type 3) for the member id that `biz` supplies, with
 * pull-to-refresh and load-more. `initdata` looks up the views, attaches the refresh and load-more
 * listeners and builds the adapter over `dataList`. `load` and both listeners all go through
 * `getData`, which posts the current page with a limit of 10 and refills `dataList` in place. The
 * shared `page` counter is set to 1 on refresh, raised on load-more and stepped back after a
 * failed request. Requests carry `TAG` so `onDestroy` can cancel any still running.
 */
package cn.melnotec.app.cunfeng.student.studentmainpage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.studentmainpage.entity.StudentMyCourseEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StudentMyCourseFragment3 extends BaseFragment{

	private static final String TAG = StudentMyCourseFragment3.class.getSimpleName();
	private static final String MY_COURSE_URL = "https://api.example/index.php/Home/article/mycourse";
	private RecyclerView lv_list;
	/**
	 * The adapter is built over this same list instance, so `getData` clears and refills it rather
	 * than replacing it, and then calls `notifyDataSetChanged`.
	 */
	private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<>();
	private BaseRecyclerViewAdapter adapter;
	private LinearLayout ll_empty;
	private TextView tv_title;
	private ImageView iv_empty;
	private TextView tv_empty;
	/**
	 * The 1-based page sent with each request; the refresh listener, the load-more listener and
	 * the failure branches of `getData` all change it.
	 */
	private int page = 1;
	private SmartRefreshLayout refreshLayout;
	private DialogLoad dialogLoad;
	/**
	 * Holds whichever item `convert` bound most recently; it is overwritten for every row.
	 */
	private StudentMyCourseEntity.DataBean studentMyCourseDataBean;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment1_commodities;
	}

	@Override
	protected void initdata() {
		// `initView` must run first, because `refreshLoad` and `setData` use the views it looks
		// up.
		initView();
        refreshLoad();
        setData();
	}

	private void initView() {
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		iv_empty = (ImageView) findViewById(R.id.iv_empty);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_list = (RecyclerView) findViewById(R.id.lv_list);
		dialogLoad = new DialogLoad(context, R.style.CustomDialog);
	}

	private void setData() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		lv_list.setLayoutManager(layoutManager);
		lv_list.setNestedScrollingEnabled(false);
		// Tells the `RecyclerView` that adapter changes do not alter its own size.
		lv_list.setHasFixedSize(true);
		adapter = new BaseRecyclerViewAdapter(getContext(),dataList, R.layout.item_student_my_course_adapter) {

			@Override
			public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
				// Items come from `dataList`, so the cast to `DataBean` holds for every row.
				studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;
				TextView my_course_title = holder.getView(R.id.my_course_title);
				TextView my_course_time = holder.getView(R.id.my_course_time);
				TextView my_course_status = holder.getView(R.id.my_course_status);
				my_course_title.setText(studentMyCourseDataBean.getTitle());
				// The time cell joins the start and end values with a hyphen, e.g. "9:00" and
				// "10:00" give "9:00-10:00".
				my_course_time.setText(studentMyCourseDataBean.getShakystarttime()+"-"+studentMyCourseDataBean.getShakyenttime());
				// Overdue wins over the answer flag: `isoverdue` 1 shows expired whatever
				// `isanswer` is. Otherwise `isanswer` 1 shows done and 0 shows not done, and any
				// other value leaves the status text as it was.
				if(studentMyCourseDataBean.getIsoverdue()==1){
					my_course_status.setText("已失效");
				}else{
					if(studentMyCourseDataBean.getIsanswer()==1){
						my_course_status.setText("已完成");
					}else if(studentMyCourseDataBean.getIsanswer()==0){
						my_course_status.setText("未完成");
					}
				}
			}
		};
		lv_list.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView parent, View view, int position) {

			}
		});
	}

	@Override
	protected void load() {
		getData();
	}

	private void getData() {
		if(NetworkUtil.isNetWorkConnected(context)){
			// The loading dialog is shown only on this connected path; every callback branch below
			// dismisses it.
			dialogLoad.show();
			//设置请求参数
			HttpParams params = new HttpParams();
			params.put("type", 3);
			params.put("page", page);
			params.put("limit", 10);
			// `page` is read when the request is built, so a refresh or load-more sets it before
			// calling `getData`.
			params.put("member_id", biz.getSmember_id());

			//创建请求
			PostRequest request = OkGo.post(MY_COURSE_URL).tag(TAG);
			// 设置缓存
			request.cacheTime(5000L);
			//请求数据
			request.params(params).execute(new JsonCallback<StudentMyCourseEntity>() {

				@Override
				public void onSuccess(Response<StudentMyCourseEntity> response) {
					StudentMyCourseEntity body = response.body();
					if(body != null){
						int code = body.getCode();
						if(code == 200){
							List<StudentMyCourseEntity.DataBean> data = body.getData();
							// Page 1 means a first load or a pull-to-refresh, so old rows are
							// dropped before the new ones are added; later pages only append.
							if(dataList != null && page == 1){
								dataList.clear();
							}
							if(data != null){
								dataList.addAll(data);
							}
							// The empty view depends on the whole list, not on this response
							// alone, so an empty later page keeps the earlier rows visible.
							if(dataList.size() >0){
								ll_empty.setVisibility(View.GONE);
								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}else{
								ll_empty.setVisibility(View.VISIBLE);
								iv_empty.setImageResource(R.drawable.no_data);
								tv_empty.setText("没有数据哦！");
								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}
							// `getData` serves both gestures, so both finish calls are made;
							// finishing the one that is not running has no visible effect.
							refreshLayout.finishRefresh();
							refreshLayout.finishLoadmore();
						}else{
							ll_empty.setVisibility(View.VISIBLE);
							iv_empty.setImageResource(R.drawable.no_data);
							// Undoes the load-more increment so the same page is asked for again:
							// a failed page 3 puts `page` back to 2, and the next load-more asks
							// for 3 again.
							if(page > 1){ page--; }
							refreshLayout.finishRefresh();
							refreshLayout.finishLoadmore();
						}
					}else{
						ll_empty.setVisibility(View.VISIBLE);
						iv_empty.setImageResource(R.drawable.no_network);
						if(page > 1){ page--; }
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadmore();
					}
					dialogLoad.dismiss();
				}

				@Override
				public void onError(Response<StudentMyCourseEntity> response) {
					super.onError(response);
					ToastUtils.showShort(context,"系统繁忙，请稍后再试！");
					if(page > 1){ page--; }
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadmore();
					dialogLoad.dismiss();
				}
			});

			// Logs the request URL built from the parameters; this runs right after `execute` is
			// called, not when the response arrives.
			LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), MY_COURSE_URL));
		}else{
			// Offline: nothing is sent, so the load-more increment is undone and both refresh
			// indicators are stopped here.
			if(page > 1){ page--; }
			ll_empty.setVisibility(View.VISIBLE);
			iv_empty.setImageResource(R.drawable.no_network);
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadmore();
		}
	}
	//刷新加载
	private void refreshLoad() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A refresh always starts over at page 1, which makes `getData` clear the old rows
				// on success.
				page = 1;
				getData();
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Raised before the request; `getData` lowers it again if the request fails.
				page ++;
				getData();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still tagged with `TAG`, so no callback touches this fragment's
		// views after it is destroyed.
		OkGo.getInstance().cancelTag(TAG);
		if(dialogLoad != null){
			dialogLoad.dismiss();
		}
	}
}
