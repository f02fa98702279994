/*
 * Shows a paged list of course entries, fetched from a remote endpoint for the signed-in member,
 * with pull-to-refresh and load-more gestures. initData wires the toolbar, the list view and
 * loading dialog, the refresh listeners and the adapter, in that order. The refresh listeners and
 * load() all funnel into getData. getData posts the current page and merges the reply into
 * dataList, which the adapter draws from. The shared page counter is reset by refresh, raised by
 * load-more and lowered again when a later page fails, so the next gesture asks for the same page.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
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

public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag, which is what lets onDestroy cancel
     * this screen's requests.
     */
    private static final String TAG = "JobDetailsActivity";
    /**
     * These six fields are filled by JobDetailsActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.toolbar_title)TextView        mTitle;
    @BindView(R.id.btn_back)     ImageView       btnBack;
    @BindView(R.id.sr_list_refresh)          SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)                 LinearLayout       ll_empty;
    @BindView(R.id.iv_empty)                        ImageView iv_empty;
    @BindView(R.id.tv_empty)                        TextView  tv_empty;
    private DialogLoad dialogLoad;
    /**
     * Not bound by annotation; initView looks it up, so setData can only run after initView.
     */
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter      adapter;
    /**
     * Overwritten with each row's item as rows are bound, so it holds whichever row was bound
     * last, not a selected one.
     */
    private OneCourseEntity.DataBean     studentMyCourseDataBean;
    /**
     * getData clears and appends to this list in place and then notifies the adapter, which was
     * built over this same list object.
     */
    private List<OneCourseEntity.DataBean> dataList = new ArrayList<>();
    //刷新加载
    private int page = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_job_details;
    }

    @Override
    public void initData() {
        // initView must come before setData because setData uses lv_list; refreshLoad needs the
        // bound refreshLayout.
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_job_details);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // One dialog is reused for every request; getData shows it and the callbacks dismiss it.
        this.dialogLoad = new DialogLoad(this.context, R.style.CustomDialog);
    }

    @Override
    protected void load() {
        // Fetches whatever page the counter holds, which is 1 on first entry.
        getData();
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_list.setLayoutManager(linearLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // Rows come from dataList and are inflated from item_recruitment_zone.
        adapter = new BaseRecyclerViewAdapter(this,dataList,R.layout.item_recruitment_zone) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                studentMyCourseDataBean = (OneCourseEntity.DataBean) item;
            }
        };
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Offline, no request is sent and no dialog is shown; the else branch below handles the
        // state.
        if (NetworkUtil.isNetWorkConnected(this.context)) {
            this.dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            // Each request asks for up to 10 rows of type 2 for the given page.
            httpParams.put("type", 2);
            httpParams.put("page", this.page);
            httpParams.put("limit", 10);
            httpParams.put("member_id", biz.getMember_id());//用户id
            // tag(TAG) links the request to onDestroy's cancelTag call; execute is asynchronous,
            // so the callbacks run later.
            OkGo.<OneCourseEntity>post("https://api.example/index.php/home/Course/mycourse")
                    .tag(TAG).cacheTime(5000L)
                    .params(httpParams)
                    .execute(new JsonCallback<OneCourseEntity>() {
                        @Override
                        public void onSuccess(Response<OneCourseEntity> response) {
                            OneCourseEntity entity = response.body();
                            if (entity != null) {
                                // Only code 200 is treated as success; any other code takes the
                                // else branch.
                                if (entity.getCode() == 200) {
                                    List<OneCourseEntity.DataBean> data = entity.getData();
                                    // Clearing only on page 1 makes refresh replace the list and
                                    // load-more append: page 1 with 10 rows, then page 2 with 4
                                    // rows, leaves 14 rows.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    // A null data field adds nothing, so the list keeps its
                                    // earlier rows.
                                    if (data != null) {
                                        dataList.addAll(data);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The empty layout depends on the whole list, so a later page
                                    // that returns no rows still leaves earlier rows visible.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    }else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    // Both indicators are finished whichever gesture started the
                                    // request.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                    // Example: load-more raised page from 2 to 3 and the server
                                    // refused it; page goes back to 2, so the next load-more asks
                                    // for 3 again.
                                    if (page > 1) {
                                        page--;
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                }
                            } else {
                                // A null body shows the empty layout with the no-network image.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                            // Runs after every branch above, so the dialog closes however the body
                            // turned out.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<OneCourseEntity> response) {
                            super.onError(response);
                            // A failed request shows a toast and ends the indicators. The list and
                            // empty view keep their previous state.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Same rollback as the non-200 branch, so a retry requests the page
                            // that failed.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL with its parameters; because execute is asynchronous, this line
            // runs before either callback.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(),
                    "https://api.example/index.php/home/Course/mycourse"));
        } else {
            // Offline: shows the no-network image, undoes the page step and stops both indicators;
            // the dialog was never shown, so nothing to dismiss.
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
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response handler clear the list before adding rows.
                page = 1;
                getData();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; every failure path in getData except a
                // null body lowers it again.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged TAG that is still in flight.
        OkGo.getInstance().cancelTag(TAG);
        // Closing the dialog as the activity is destroyed keeps its window from outliving the
        // activity.
        if (this.dialogLoad != null) {
            this.dialogLoad.dismiss();
        }
    }
}
