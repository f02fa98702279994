/*
 * Shows the student's list entries from the mycourse endpoint (type 3, ten rows per page) in a
 * RecyclerView wrapped by a SmartRefreshLayout. initdata binds the views, attaches the
 * pull-to-refresh and load-more listeners, then builds the adapter, and the load override starts
 * the first getData. The page counter is shared by the listeners and the callbacks: refresh sets
 * it to 1, load-more raises it before fetching, and any failed or offline fetch lowers it again so
 * the next load-more asks for the same page. Page 1 replaces dataList while later pages append to
 * it, and tapping a row opens StudentChuangyeDetailsActivity with that row's id.
 */
package cn.melnotec.app.cunfeng.student.sminepage.fragment;

import android.content.Intent;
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
import cn.melnotec.app.cunfeng.student.sminepage.StudentChuangyeDetailsActivity;
import cn.melnotec.app.cunfeng.student.studentmainpage.entity.StudentMyCourseEntity;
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
 * @function 创业项目
 */
public class StudentChuangyexiangmuFragment3 extends BaseFragment {
    private TextView tv_title;
    private RecyclerView lv_list;
    /**
     * Backing list that the adapter reads directly; it is changed only in onSuccess, which then
     * calls notifyDataSetChanged so the RecyclerView matches it.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent with each request; it is never lowered below 1, so a failure on
     * page 1 leaves it at 1.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerViewAdapter adapter;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private static final String TAG = "StudentChuangyexiangmuFragment3";
    private DialogLoad dialogLoad;
    /**
     * Holds whichever item convert bound most recently and is overwritten on every bind.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;


    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and setData dereference refreshLayout and
        // lv_list, which it assigns.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_list_refresh);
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
        lv_list.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object data, int position, boolean isScrolling) {
                // Each item is cast to DataBean, which holds because dataList is typed to that
                // class.
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) data;
                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);
                TextView my_course_time = (TextView) holder.getView(R.id.my_course_time);
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);

                my_course_title.setText(studentMyCourseDataBean.getTitle());
                // Start and end times are joined with a hyphen into a single line.
                my_course_time.setText(studentMyCourseDataBean.getShakystarttime() + "-" + studentMyCourseDataBean.getShakyenttime());
                // Overdue takes precedence over the answer flag, so isoverdue 1 with isanswer 1
                // shows 已失效; when isoverdue is not 1 and isanswer is neither 1 nor 2, the status
                // view keeps whatever text it already had.
                if (studentMyCourseDataBean.getIsoverdue() == 1) {
                    my_course_status.setText("已失效");
                } else if (studentMyCourseDataBean.getIsanswer() == 1) {
                    my_course_status.setText("已完成");
                } else if (studentMyCourseDataBean.getIsanswer() == 2) {
                    my_course_status.setText("未完成");
                }

            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getContext(), StudentChuangyeDetailsActivity.class);
                // The click position indexes dataList directly, which is the same list and order
                // the adapter displays.
                intent.putExtra("courseId", dataList.get(position).getId());
                getContext().startActivity(intent);
            }
        });
    }


    @Override
    protected void load() {
        getData();

    }

    /**
     * @function 获取数据
     */
    private void getData() {
        // When offline, no request is sent; the no-network empty view is shown and the
        // indicators are finished.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            final HttpParams httpParams = new HttpParams();
            // The page size is fixed at 10; page, member_id and type 3 go as form parameters.
            httpParams.put("type", 3);
            httpParams.put("page", page);
            httpParams.put("limit", 10);
            httpParams.put("member_id", biz.getSmember_id());
            OkGo
                    .<StudentMyCourseEntity>post("https://www.campus-service.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<StudentMyCourseEntity>() {

                        @Override
                        public void onSuccess(Response<StudentMyCourseEntity> response) {
                            StudentMyCourseEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    List<StudentMyCourseEntity.DataBean> list = entity.getData();
                                    // Only a first-page response clears the list, so load-more
                                    // appends; for example, 10 rows followed by a second page of 4
                                    // gives 14 rows.
                                    if (dataList != null && page == 1)
                                        dataList.clear();
                                    if (list != null)
                                        dataList.addAll(list);
                                    // The empty view appears only when the whole list is empty, so
                                    // a later page that returns nothing keeps the rows already
                                    // shown.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (adapter != null)
                                            adapter.notifyDataSetChanged();
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                        if (adapter != null)
                                            adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // On a non-200 code the empty view is shown over the list with
                                    // the no_data image, tv_empty is not set here, and a load-more
                                    // page is rolled back.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    if (page > 1)
                                        page--;
                                }
                            } else{
                                // A null body shows the no_network image and rolls back the page.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1)
                                    page--;
                            }
                            // The dialog and both indicators are finished on every success path,
                            // whatever the code or body.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();

                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Rolling back keeps paging consistent: if loading page 3 fails, page
                            // returns to 2 and the next load-more asks for 3 again.
                            if (page > 1)
                                page--;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // The URL is logged after execute has queued the request, and the response arrives
            // later on the callback.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.campus-service.example/index.php/Home/article/mycourse"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1)
                page--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain every id that initView looks up.
        return R.layout.fragment1_commodities;
    }

    private void refreshLoad() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the fetch so that onSuccess clears the list rather than
                // appending to it.
                page = 1;
                getData();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before getData, so the request carries the new page
                // number.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still running under TAG when the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
            dialogLoad.dismiss();
    }

}
