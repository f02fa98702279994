/*
 * Shows the current member's own reports for one practice activity as a paged list, with
 * pull-to-refresh and pull-up load-more. initdata reads the activity id, wires the refresh
 * listeners and builds the list adapter. getData then posts the member id, activity id and page
 * number, and merges the returned rows into dataList, which the adapter reads directly. The
 * refresh, load-more and resume paths share the page field: each sets it before calling getData,
 * and the callbacks roll it back when a later page fails. Tapping a row opens its detail screen,
 * and the report button opens the add-report screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeBaoGaoAddActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeReportDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeReportListEntity;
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
 *实践我的报告列表
 */

public class PracticeMyReportFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PracticeMyReportFragment";

    @BindView(R.id.rv_progress_list)
    RecyclerView rv_progress_list;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout  refreshLayout;         //刷新加载更多
    private BaseRecyclerViewAdapter adapter;

    /**
     * Read once from the fragment arguments under "practiceId" and stays 0 when absent. It is sent
     * as task_id and passed on as "taskid" to the add screen.
     */
    private int practiceId;//活动id
    /**
     * 1-based number of the page last requested. Load-more raises it before the request, so the
     * failure paths subtract one to keep it pointing at the last page that loaded.
     */
    private int page = 1;//页数
    /**
     * Backing list shared with the adapter. Only getData changes it, and it then calls
     * notifyDataSetChanged.
     */
    private List<PracticeReportListEntity.DataBean> dataList = new ArrayList<>();
    private List<String> progressList = new ArrayList<>();
    private DialogLoad dialogLoad;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_practice_my_report;
    }

    @Override
    protected void initdata() {
        // initView must run first, because it creates dialogLoad and reads practiceId, and getData
        // uses both.
        initView();
        refreshLoad();
        setProgressData();
    }

    private void initView(){
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        tv_report.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("practiceId")) {
                practiceId = arguments.getInt("practiceId");
            }
        }
    }

    @Override
    protected void load() {
    getData();
    }

    private void setProgressData(){
        //设置布局格式为线性布局
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_progress_list.setLayoutManager(manager);
        rv_progress_list.setNestedScrollingEnabled(false);
        rv_progress_list.setHasFixedSize(true);
        rv_progress_list.setOverScrollMode(View.OVER_SCROLL_NEVER);//当内容滚到最底时的回弹效果
        // Each row shows the report's add time. Its click handler looks up the report id in
        // dataList by the bound position.
        adapter = new BaseRecyclerViewAdapter(getContext(),dataList, R.layout.item_student_mine_task_progress_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                PracticeReportListEntity.DataBean dataBean = (PracticeReportListEntity.DataBean) item;
                TextView progress_time = (TextView) holder.getView(R.id.progress_time);
                TextView see_report = (TextView) holder.getView(R.id.see_report);
                progress_time.setText(dataBean.getAddtime());
                see_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The report id is sent as a string under "id"; for example, id 42 becomes
                        // "42".
                        bundle.putString("id",""+dataList.get(position).getId());
                        enterPage(PracticeReportDetailActivity.class,bundle);
                    }
                });
            }
        };
        rv_progress_list.setAdapter(adapter);
        Log.d("mmmmmmmmff", "dataList1:" + dataList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                Bundle bundle = new Bundle();
                // Concatenation turns the int activity id into text, so the add screen receives it
                // as the string "taskid".
                bundle.putString("taskid",""+practiceId);
                enterPage(PracticeBaoGaoAddActivity.class,bundle);
                break;
        }
    }

    /**
     * 请求我的报告列表
     */
    private void getData() {
        // Without a connection, no request is sent and no dialog is shown. Only the page rollback
        // and the end of the refresh and load-more animations run.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("task_id", practiceId);
            params.put("page", page);
            // Fixed page size of 10 rows per request.
            params.put("limit", 10);
            Log.d("mmmmmmmmff", "member_id:" + biz.getMember_id() + "task_id:" + practiceId);
            OkGo.<PracticeReportListEntity>post("https://www.server.example/index.php/home/Article/mypracReportlist")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<PracticeReportListEntity>() {
                        @Override
                        public void onSuccess(Response<PracticeReportListEntity> response) {
                            PracticeReportListEntity body = response.body();
                            // A non-200 code is handled like a failure: the current rows are kept,
                            // and a failed load-more page is rolled back.
                            if (body != null && body.getCode() == 200) {
                                List<PracticeReportListEntity.DataBean> data = body.getData();
                                // Only a first-page result replaces the list. Later pages append,
                                // so page 2's rows follow page 1's.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                // A null data list with code 200 changes nothing and does not roll
                                // back page. For example, if page 3 returns null, the next
                                // load-more asks for page 4.
                                if (data != null) {
                                    dataList.addAll(data);
                                }
                                Log.d("mmmmmmmmff", "dataList0:" + dataList.toString());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            // Both finish calls run on every outcome, so neither the refresh
                            // header nor the load-more footer keeps spinning.
                            refreshLayout.finishRefresh();//完成刷新
                            refreshLayout.finishLoadmore();//完成加载更多
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PracticeReportListEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Example: a load-more from page 2 to 3 fails, page goes back to 2,
                            // and the next load-more asks for page 3 again. Page 1 is never
                            // decremented.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Article/mypracReportlist"));
        } else {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }


    private void refreshLoad() {
        //刷新加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the success handler clears the list before adding
                // rows.
                page = 1;
                getData();

            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page = page+1;
                getData();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Resets to the first page and refetches each time the fragment resumes, including on
        // return from the add and detail screens.
        page = 1;
        getData();
    }
}
