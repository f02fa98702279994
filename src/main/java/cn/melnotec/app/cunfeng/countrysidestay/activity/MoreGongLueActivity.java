/*
 * Shows a paged, pull-to-refresh list of strategy articles for one area and opens the detail page
 * for a tapped item. initData finds the views, attaches the refresh and load-more listener, then
 * builds the adapter. The base class's load hook and both gestures call getGongLueData, which
 * posts page, limit and areaid_1. A reply with code 200 either replaces or extends the list,
 * depending on isEmpty. Errors, bad replies and a missing network go through onLoadFailed, and
 * requests still tagged TAG are cancelled in onDestroy.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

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
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.StrategyListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多民宿攻略
 */
public class MoreGongLueActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private BaseRecyclerViewAdapter adapter;
    /**
     * The adapter, the item click handler and the reply handler all use this one instance. Refresh
     * clears it and load-more appends to it.
     */
    private List<StrategyListBean.Data> list = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent to the server, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * When true, the next good reply replaces the list (first load or refresh). When false, the
     * reply is appended after a load-more.
     */
    private boolean isEmpty = true;
    /**
     * Filled from the initValues bundle. It stays 0 when the bundle or the key is absent, and is
     * sent unchanged with every request.
     */
    private int areaid_1;
    private LinearLayout noNetworkLayout;
    private LinearLayout noDataLayout;
    private LinearLayout mBaseRelativeLayout;

    /**
     * The same value tags each request and is passed to cancelTag in onDestroy, so pending calls
     * are dropped when the screen closes.
     */
    private static final String TAG = "MoreGongLueActivity";

    @Override
    public int getLayoutResource() {
        return R.layout.base_fragment_recycler_view_layout;
    }

    @Override
    public void initData() {
        // initView must run first, because the listener and adapter setup below use the refresh
        // layout and recycler view it finds.
        initView();
        refreshLoadData();
        setRecyclerAdapter();
    }

    @Override
    protected void load() {
        // Fetches the current page. On first use page is 1 and isEmpty is true, so the list is
        // filled from scratch.
        getGongLueData();
    }

    //初始化View
    private void initView() {
        mRecycler = findViewById(R.id.base_recycler_view);
        mSmartRefreshLayout = findViewById(R.id.base_smart_refresh);
        mBack = findViewById(R.id.base_title_bar_back);
        mTitle = findViewById(R.id.base_title_bar_title);
        mBaseRelativeLayout = findViewById(R.id.base_fragment_relative_layout_div);
        noNetworkLayout = findViewById(R.id.base_no_network_linear_layout);
        noDataLayout = findViewById(R.id.base_no_data_linear_layout);
        mTitle.setText("畅玩攻略");
        mBack.setOnClickListener(this);
        mBaseRelativeLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("areaid_1")) {
            areaid_1 = bundle.getInt("areaid_1");
        }
    }

    private void refreshLoadData() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 1 has loaded, a pull-up asks for page 2. If that reply
                // succeeds, its items are appended, so 10 rows become 20.
                page++;
                isEmpty = false;
                getGongLueData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both values makes the next success clear the list and show page 1
                // again.
                page = 1;
                isEmpty = true;
                getGongLueData();
            }
        });
    }

    //获取攻略信息接口
    private void getGongLueData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("page", page);
            // Ten items are requested per page, whichever gesture started the request.
            params.put("limit", 10);
            params.put("areaid_1", areaid_1);
            OkGo.<StrategyListBean>post("https://www.village-trip.example/index.php/home/article/strategy")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StrategyListBean>() {
                        @Override
                        public void onSuccess(Response<StrategyListBean> response) {
                            StrategyListBean strategyListBean = response.body();
                            if (strategyListBean != null && strategyListBean.getCode() == 200) {
                                // Only a refresh or first load clears the list; a load-more keeps
                                // the rows already shown.
                                if (isEmpty) {
                                    list.clear();
                                }
                                list.addAll(strategyListBean.getData());
                                // The empty-state view depends on the whole list, not on this
                                // reply alone, so an empty later page keeps the earlier rows
                                // visible.
                                if (list.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // One callback serves both gestures, so both spinners are stopped.
                                mSmartRefreshLayout.finishLoadmore();
                                mSmartRefreshLayout.finishRefresh();
                            } else {
                                onLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<StrategyListBean> response) {
                            super.onError(response);
                            onLoadFailed();
                        }
                    });
            // The request runs asynchronously, so this log line runs right after the request is
            // queued, before any reply arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.village-trip.example/index.php/home/article/strategy"));
        } else {
            // With no network the current rows stay as they are, and only the no-network view is
            // shown, never the no-data one.
            noNetworkLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            onLoadFailed();
        }
    }

    private void onLoadFailed() {
        // Example: a failed load-more from page 2 drops page back to 1, so the next pull-up asks
        // for page 2 again. A failed refresh leaves page at 1.
        if (!isEmpty && page > 1) {
            page--;
        }
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishRefresh();
    }

    private void setRecyclerAdapter() {

        // Each row shows the article title, its description and a rounded image loaded through
        // GlideUtils.
        adapter = new BaseRecyclerViewAdapter<StrategyListBean.Data>(context, list, R.layout.item_min_su_gonglue) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, StrategyListBean.Data data, int positions, boolean isScrolling) {
                ImageView image = holder.getView(R.id.item_minsu_gonglue_image);
                TextView tv_title = holder.getView(R.id.item_minsu_gonglue_tv_title);
                TextView tv_type = holder.getView(R.id.item_minsu_gonglue_tv_type);
                tv_title.setText(data.getArticle_title());
                tv_type.setText(data.getDescript());
                GlideUtils.loadFilletImage(MoreGongLueActivity.this.context, data.getArticle_image(), 14, 0, image);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the activity's own list, the one handed to the adapter. The
                // tapped article's id is passed to the detail page under article_id.
                bundle.putInt("article_id", list.get(position).getArticle_id());
                enterPage(GongLueDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so any click here closes the screen.
        finish();
    }
}
