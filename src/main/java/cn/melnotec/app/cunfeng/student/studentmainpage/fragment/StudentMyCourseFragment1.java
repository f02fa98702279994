/*
 * Shows one paged list of the student's courses, fetched from the mycourse endpoint with type 1
 * and ten items per page. initdata sets up the views, the pull gestures and the adapter, and load
 * then calls getData, which needs all three to exist already. A refresh resets page to 1, and the
 * response replaces dataList. A load-more advances page first, and the response is appended. A
 * failed, empty-bodied or offline load steps page back by one, so the next load-more asks for the
 * same page again. onDestroy cancels requests sent under TAG and dismisses the loading dialog.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StudentMyCourseFragment1 extends BaseFragment {

    private static final String TAG = "StudentMyCourseFragment1";
    /**
     * Backing list shared with the adapter by reference; getData changes it in place and then
     * notifies the adapter.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_title;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    /**
     * 1-based page number sent with each request; the gesture listeners set it before a request,
     * and getData rolls it back on failure.
     */
    private int page = 1;
    private DialogLoad dialogLoad;
    /**
     * Holds only the item most recently bound in convert and is reassigned on every bind.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void load() {
        getData();
    }

    @Override
    protected void initdata() {
        // initView must come first, because refreshLoad needs refreshLayout and setData needs
        // lv_list.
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

        // Created here so getData can show it while a request is in flight; the offline branch
        // never shows it.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);

        // The adapter keeps the dataList reference, so later changes to the list appear once
        // notifyDataSetChanged is called.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;
                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);
                TextView my_course_time = (TextView) holder.getView(R.id.my_course_time);
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);

                my_course_title.setText(studentMyCourseDataBean.getTitle());
                my_course_time.setText(studentMyCourseDataBean.getShakystarttime() + "-" + studentMyCourseDataBean.getShakyenttime());

                // A getIsoverdue() value of 1 shows 已失效; any other value shows 未完成, this tab's
                // label.
                if (studentMyCourseDataBean.getIsoverdue() == 1) {
                    my_course_status.setText("已失效");
                } else {
                    my_course_status.setText("未完成");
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

    /**
     * When offline, no request is sent; the no_network empty view is shown and the indicators are
     * finished.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // type is the only request parameter that differs from StudentMyCourseFragment2, which
            // sends 2.
            params.put("type", 1);
            params.put("page", page);
            params.put("limit", 10);
            params.put("member_id", biz.getSmember_id());
            // Tagged with TAG so onDestroy can cancel the request by that tag.
            OkGo.<StudentMyCourseEntity>post("https://www.app.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StudentMyCourseEntity>() {
                        @Override
                        public void onSuccess(Response<StudentMyCourseEntity> response) {
                            StudentMyCourseEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    List<StudentMyCourseEntity.DataBean> information = entity.getData();
                                    if (dataList != null) {
                                        // On page 1 the old rows are dropped, so the response
                                        // replaces them; on later pages it is appended. Example: a
                                        // refresh with 12 rows loaded clears all 12 and keeps only
                                        // the up to ten new ones.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    if (information != null) {
                                        dataList.addAll(information);
                                    }

                                    // An empty later page still leaves the earlier rows, so the
                                    // no_data view appears only when the whole list is empty.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A non-200 code keeps the current rows and rolls back the
                                    // page; a failed load-more of page 3 returns page to 2, so the
                                    // next load-more asks for 3 again.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    if (page > 1) {
                                        page = page - 1;
                                    }
                                }
                            } else {
                                // A null body takes the no_network image and also rolls back the
                                // page.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                            // Both finish calls run whichever gesture started the load.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Guarded by page > 1, so page never drops below 1.
                            if (page > 1) {
                                page = page - 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL with its parameters right after the request is queued; the
            // callback runs later.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/Home/article/mycourse"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            // The load-more listener has already advanced page, so the offline path steps it back
            // as well.
            if (page > 1) {
                page = page - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 刷新加载上下拉
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getData clear dataList when the response arrives.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request; if the load fails, getData steps it back, for
                // example from 3 to 2.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under TAG.
        OkGo.getInstance().cancelTag(TAG);
        // Guarded because dialogLoad is set only once initView has run.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
