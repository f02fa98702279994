/*
 * Shows a paged, pull-to-refresh list of the student's course entries requested with type 2, and
 * opens StudentChuangyeDetailsActivity for a tapped row. initdata binds the views, then wires the
 * refresh and load-more listeners, then builds the adapter over dataList. Every fetch goes through
 * getData, which posts the current page with OkGo. Its callbacks update dataList in place, show or
 * hide the empty panel and stop both refresh animations. The page counter is shared state: the
 * listeners set or advance it, and the callbacks step it back after a failed later page.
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

public class StudentChuangyexiangmuFragment2 extends BaseFragment {

    /**
     * Tags OkGo requests, so onDestroy can cancel the pending ones, and labels log lines.
     */
    private static final String TAG = "StudentChuangyexiangmuFragment2";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty,tv_title;
    private DialogLoad dialogLoad;
    private BaseRecyclerViewAdapter adapter;
    /**
     * The adapter holds this exact list, so it is only ever cleared and appended to, never
     * replaced.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<StudentMyCourseEntity.DataBean>();
    /**
     * Reassigned on each bind, so after scrolling it refers to whichever row was bound last.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;
    /**
     * One-based page number: 1 after a refresh, incremented by load-more before the request,
     * decremented after a failure when above 1.
     */
    private int page = 1;
    private RecyclerView lv_list;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata() {
        // initView must come first, since refreshLoad and setData use the views it finds.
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
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);

        // Built over dataList itself, so notifyDataSetChanged after the in-place updates in
        // getData is enough to redraw.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;

                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);
                TextView my_course_time = (TextView) holder.getView(R.id.my_course_time);
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);


                my_course_title.setText(studentMyCourseDataBean.getTitle());

                // Shows the two raw time values separated by a hyphen.
                my_course_time.setText(studentMyCourseDataBean.getShakystarttime() + "-" + studentMyCourseDataBean.getShakyenttime());

                // An overdue item shows the expired label regardless of answer state; else
                // isanswer 1 means completed and 2 means not completed. Other values leave the
                // status text untouched, so a reused row keeps its previous label.
                if (studentMyCourseDataBean.getIsoverdue() == 1){
                    my_course_status.setText("已失效");
                }else if (studentMyCourseDataBean.getIsanswer() == 1){
                    my_course_status.setText("已完成");
                }else if (studentMyCourseDataBean.getIsanswer() == 2){
                    my_course_status.setText("未完成");
                }
            }
        };

        lv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getContext(),StudentChuangyeDetailsActivity.class);
                // The row id reaches the detail activity under "courseId"; position lines up with
                // dataList because the adapter shares it.
                intent.putExtra("courseId", dataList.get(position).getId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        // Uses the current page value as is.
        getData();
    }

    private void getData() {
        // Checked before dialogLoad.show(), so the offline branch below skips dismissing it.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            // type 2 is this fragment's list kind; limit 10 sets the rows per page.
            httpParams.put("type", 2);
            httpParams.put("page", page);
            httpParams.put("limit", 10);
            httpParams.put("member_id", biz.getSmember_id());
            // TAG enables cancellation in onDestroy; cacheTime is given in milliseconds.
            OkGo.<StudentMyCourseEntity>post("https://www.app-backend.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<StudentMyCourseEntity>() {
                        @Override
                        public void onSuccess(Response<StudentMyCourseEntity> response) {
                            StudentMyCourseEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {//200 返回信息是正确的
                                    List<StudentMyCourseEntity.DataBean> infoList = entity.getData();
                                    if (dataList != null) {
                                        // Only page 1 clears. Example: 20 rows from pages 1 and 2
                                        // plus 7 rows for page 3 gives 27, while a refresh
                                        // returning 5 gives 5.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }

                                    if (infoList != null) {
                                        dataList.addAll(infoList);
                                    }
                                    // The adapter is notified in both branches; the panel shows
                                    // only when the whole list is empty, so an empty later page
                                    // keeps earlier rows shown.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                } else {
                                    // Non-200: rows are kept, the no-data image is shown without
                                    // changing tv_empty's text, and page steps back so the same
                                    // page is retried next time.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } else {
                                // A null body is shown with the no-network image and also steps
                                // page back.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page--;
                                }
                            }
                            // Both indicators are finished together whichever gesture triggered
                            // the call.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Example: a failed load-more of page 4 sets page to 3, so the next
                            // pull asks for page 4 again.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs a readable URL built from the params and endpoint after the request has been
            // queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-backend.example/index.php/Home/article/mycourse"));
        } else {
            // Without a network the list stays as it was, the no-network panel appears and page
            // steps back.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set to 1 so the success callback clears the list before adding results.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before fetching; the failure paths in getData undo it.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any request still tagged TAG once the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        // Dismissed in case a pending request was still showing it.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
