/*
 * Shows a second paged list of the student's courses, requested from the mycourse endpoint with
 * type 2 and a limit of ten per page. initdata must run before load: it finds the views, installs
 * the pull listeners and builds the adapter that getData relies on. A pull-down refresh sets page
 * to 1 and replaces the list contents. A pull-up load-more raises page before requesting and
 * appends the result. If a load fails, returns no body or cannot start for lack of network, page
 * is lowered by one, so the same page is asked for again next time. Destroying the fragment
 * cancels requests tagged TAG and closes the loading dialog.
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

public class StudentMyCourseFragment2 extends BaseFragment {

    private static final String TAG = "StudentMyCourseFragment2";
    /**
     * The adapter reads this same list object; getData edits it in place and then calls
     * notifyDataSetChanged.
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
     * Page counter starting at 1; the refresh and load-more listeners set it, and getData lowers
     * it again when a load fails.
     */
    private int page = 1;
    private DialogLoad dialogLoad;
    /**
     * Reassigned on every bind in convert, so it only ever refers to the last item bound.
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
        // The order matters: refreshLoad uses refreshLayout and setData uses lv_list, and initView
        // finds both.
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

        // getData shows this dialog only on the networked path and dismisses it in both callbacks.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);

        // Built on dataList itself, so updates to the list reach the screen through
        // notifyDataSetChanged.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;

                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);
                TextView my_course_time = (TextView) holder.getView(R.id.my_course_time);
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);

                my_course_title.setText(studentMyCourseDataBean.getTitle());
                my_course_time.setText(studentMyCourseDataBean.getShakystarttime() + "-" + studentMyCourseDataBean.getShakyenttime());

                // When getIsoverdue() is 1 the label reads 已失效; for any other value it reads 已完成,
                // the title of this tab.
                if (studentMyCourseDataBean.getIsoverdue() == 1) {
                    my_course_status.setText("已失效");
                } else {
                    my_course_status.setText("已完成");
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
     * Without a network connection, nothing is requested; the no_network empty view is shown and
     * the indicators are finished.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Sends type 2, where StudentMyCourseFragment1 sends 1; all other parameters are built
            // the same way.
            params.put("type", 2);
            params.put("page", page);
            params.put("limit", 10);
            params.put("member_id", biz.getSmember_id());
            // The TAG tag lets onDestroy cancel this request.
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
                                        // Only a page-1 response clears the list first; later
                                        // pages are added after the rows already shown. Example:
                                        // after a refresh, 15 loaded rows shrink to the at most
                                        // ten just received.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    if (information != null) {
                                        dataList.addAll(information);
                                    }

                                    // Rows from earlier pages survive an empty later page, so the
                                    // no_data view shows only when nothing at all is loaded.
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
                                    // For a code other than 200 the rows stay as they are and page
                                    // is lowered; a failed load-more of page 4 leaves page at 3,
                                    // so the next load-more asks for 4 again.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    if (page > 1) {
                                        page = page - 1;
                                    }
                                }
                            } else {
                                // A response with no body shows the no_network image and lowers
                                // the page too.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                            // Both indicators are finished whichever gesture triggered the load.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            // The page > 1 check keeps page at 1 or above.
                            if (page > 1) {
                                page = page - 1;
                            }
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the full request URL and parameters once the request is queued, before any
            // callback runs.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/Home/article/mycourse"));
        } else {
            // page was already raised by the load-more listener, so the offline branch lowers it
            // again.
            if (page > 1) {
                page = page - 1;
            }
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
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
                // With page at 1, the next successful response clears dataList before adding rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request and lowered by getData if the load fails, for example
                // 2 to 3 and back to 2.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under TAG.
        OkGo.getInstance().cancelTag(TAG);
        // Checked because dialogLoad exists only after initView has run.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
