/*
 * Shows a paged recruitment list with pull-to-refresh and load-more. initdata first finds the
 * views and reads the "type" argument, then attaches the refresh listeners, then builds the
 * adapter over dataList. Each of those steps needs the views found in the first step. getData
 * posts the current page, 10 items at a time, to the mycourse endpoint. Page 1 replaces the list
 * and later pages append to it. A failed load-more moves page back by one. Tapping a row opens
 * JobDetailsActivity. onDestroy cancels requests tagged with TAG and closes the loading dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.JobDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.OneCourseEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘专区
 */

public class RecruitmentZoneFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "RecruitmentZoneFragment";
    /**
     * Reassigned by convert to the item bound most recently. It is not the item that was tapped.
     */
    private OneCourseEntity.DataBean studentMyCourseDataBean;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by the adapter and the network callbacks. It is created here, so the null check in
     * onSuccess never fails.
     */
    private List<OneCourseEntity.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page number. Refresh resets it to 1, and load-more increments it before
     * requesting. For example, a failed load from page 3 to 4 returns it to 3, so the next
     * load-more asks for 4 again.
     */
    private int page = 1;
    private BaseRecyclerViewAdapter adapter;
    private DialogLoad dialogLoad;
    private RecyclerView lv_list;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_title;
    /**
     * Filled from the "type" argument in initView. The request below sends its own type value.
     */
    private String type;

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    /**
     * Views are looked up by id from the fragment's layout, and dialogLoad is created here before
     * any request can show it.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                type = arguments.getString("type");
            }
        }
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        // Marks the RecyclerView size as independent of the adapter contents. Nested scrolling is
        // off because the list scrolls inside the refresh layout.
        lv_list.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter<OneCourseEntity.DataBean>(getContext(), dataList, R.layout.item_recruitment_zone) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, final OneCourseEntity.DataBean item, int position, boolean isScrolling) {
                // convert only records the item and does not write to the row's views, so each row
                // shows item_recruitment_zone as laid out.
                studentMyCourseDataBean = item;
            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void load() {
        getData();
    }

    private void getData() {

        // Every branch below ends the refresh and load-more indicators, so a gesture never leaves
        // a spinner running.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();

            HttpParams myParams = new HttpParams();
            // The type parameter is the literal 2. The limit of 10 sets the page size.
            myParams.put("type", 2);
            myParams.put("page", page);
            myParams.put("limit",10);
            myParams.put("member_id", biz.getMember_id());
            OkGo.<OneCourseEntity>post("https://www.app.example/index.php/home/Course/mycourse")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(myParams)
                    .execute(new JsonCallback<OneCourseEntity>() {
                        @Override
                        public void onSuccess(Response<OneCourseEntity> response) {
                            OneCourseEntity entity = response.body();
                            if (entity != null) {
                                if (200 == entity.getCode()) {
                                    List<OneCourseEntity.DataBean> data = entity.getData();
                                    // Only a first-page response clears the list. Later pages
                                    // append, so page 2 adds its items after those of page 1.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    if (data != null) {
                                        dataList.addAll(data);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // When a successful response leaves dataList empty, the empty
                                    // view is shown with the empty image and text.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    // Both finish calls are made because this callback does not
                                    // know whether a refresh or a load-more started the request.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // A non-200 code shows the empty view without changing its
                                    // text and rolls page back. The already loaded items stay in
                                    // dataList.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                    if (page > 1) {
                                        page--;
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                }
                            } else {
                                // A null body is shown with the no-network image. Page is rolled
                                // back the same way.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page--;
                                }
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<OneCourseEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Page 1 is never decremented, so page never drops below 1.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(myParams.toString(), "https://www.app.example/index.php/home/Course/mycourse"));
        } else {
            // Offline, no dialog was shown, so only the empty view, the page rollback and the
            // indicators are handled.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }

    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, which makes onSuccess clear the list
                // before adding items.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under this fragment's tag.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_one_course;
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // No extras are passed, so the opened activity receives nothing about the tapped position.
        startActivity(new Intent(getActivity(), JobDetailsActivity.class));
    }
}
