/*
 * Shows a paged list with pull-to-refresh and load-more, filled from a POST request that sends the
 * current page and a limit of three. initData sets the title, creates the loading dialog, sets the
 * back listener, attaches the refresh and load-more listeners, and builds the adapter over
 * dataList. load calls getData. Refresh resets page to 1, load-more increments it, and getData's
 * callbacks update the shared dataList, notify the adapter, stop both indicators and close the
 * dialog. onDestroy cancels requests tagged with TAG and dismisses the dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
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

/*
 爱心墙
 */
public class LoveWallDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags every request so onDestroy can cancel them with cancelTag, and labels this screen's log
     * lines.
     */
    private static final String TAG = "LoveWallDetailActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private BaseRecyclerViewAdapter adapter;


    private DialogLoad dialogLoad;

    private CourseRecommendEntity.DataBean recommendDataBean;

    /**
     * The page requested next, counted from 1. Page 1 replaces the list contents and higher pages
     * append to them.
     */
    private int page = 1;
    /**
     * The same list instance backs the adapter. New rows reach the screen only through clear or
     * addAll on this list followed by notifyDataSetChanged.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();


    @Override
    public void initData() {


        initToolBar();

        initView();

        // Attaches the pull and load-more listeners. Each listener changes page and then calls
        // getData.
        refreshLoad();

        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.love_wall);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        btnBack.setOnClickListener(this);
    }


    @Override
    protected void load() {
        getData();
    }


    private void setData() {


        LinearLayoutManager manager = new LinearLayoutManager(this);

        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(this, dataList, R.layout.item_love_wall_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean isScrolling) {

                ImageView view = (ImageView) holder.getView(R.id.iv_icon);

                // Loads the image from biz.getMember_icon() into iv_icon, cropped to a circle.
                GlideUtils.loadCircleImage(LoveWallDetailActivity.this, LoveWallDetailActivity.this.biz.getMember_icon(), view);
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    private void getData() {

        // Without a network connection, both indicators stop at once, and no dialog or request is
        // started.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            return;
        }
        dialogLoad.show();

        HttpParams params = new HttpParams();
        params.put("page", page);
        // Each request asks for three items; page 2 asks for the second group of three.
        params.put("limit", 3);

        // tag links the request to TAG for cancelling. cacheTime is in milliseconds, so a cached
        // response counts as valid for five seconds.
        PostRequest request = OkGo.<CourseRecommendEntity>post("https://www.app-server.example/index.php/home/Course/coureRecommend")
                .tag(TAG)
                .cacheTime(5000)
                .params(params);

        request.execute(new JsonCallback<CourseRecommendEntity>() {


            @Override
            public void onSuccess(Response<CourseRecommendEntity> response) {

                CourseRecommendEntity bean = response.body();

                if (bean != null) {

                    if (bean.getCode() == 200) {

                        List<CourseRecommendEntity.DataBean> betData = bean.getData();

                        // On page 1 the old rows are removed first, so a refresh replaces the list
                        // instead of duplicating it. On later pages the new rows are added to the
                        // end.
                        if (dataList != null && page == 1) {
                            dataList.clear();
                        }
                        if (betData != null) {
                            dataList.addAll(betData);
                        }

                        // Tracing the cases: a refresh that returns nothing still notifies,
                        // because page is 1, so old rows vanish. A later page with rows already
                        // shown notifies because the size is above 0. Only an empty list past page
                        // 1 skips the call.
                        if (dataList.size() > 0 || page == 1) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // The refresh and load-more indicators are finished for any successful response.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                dialogLoad.dismiss();
            }

            // Calls the base handling, shows a "system busy" toast, then stops both indicators and
            // closes the dialog so the screen does not stay in its loading state.
            @Override
            public void onError(Response<CourseRecommendEntity> response) {
                super.onError(response);
                ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dialogLoad.dismiss();

            }
        });

        // Runs right after the request is queued and before any response arrives. It logs the
        // endpoint together with the sent parameters.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Course/coureRecommend"));

    }


    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 makes onSuccess clear dataList before adding the
                // fresh rows.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is incremented before the request, so the response is added after the rows
                // already shown.
                page++;
                getData();

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with TAG once the activity is being destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {

            finish();

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_love_wall_detail;
    }
}
