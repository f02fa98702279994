/*
 * Shows a two-column, pull-to-refresh grid of local sights for one area and opens a sight's detail
 * page when a cell is tapped. initData finds the views, sets the refresh and load-more listener,
 * then creates the adapter. The load hook and both gestures call getJingDianData, which posts
 * areaid_1, limit and page. A reply with code 200 either rebuilds or extends the list, depending
 * on isEmpty. Failed or rejected requests and a missing network end in onLoadFailed, which stops
 * both spinners and undoes an unfinished page step. The tagged request is cancelled in onDestroy.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import cn.melnotec.app.cunfeng.countrysidestay.entity.ArticleSightsListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.RatingBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 当地景点更多页面
 */
public class MoreScenicSpotActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycler;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter, the reply handler and the click handler. It is cleared on refresh and
     * appended to on load-more.
     */
    private List<ArticleSightsListBean.DataBean> list = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1. onLoadMore raises it first, and
     * onLoadFailed lowers it if that page never arrived.
     */
    private int page = 1;
    /**
     * True makes the next successful reply replace the list; false makes it append, as set by the
     * two gestures.
     */
    private boolean isEmpty = true;
    private ImageView mBack;
    /**
     * Read from the initValues bundle. It is 0 when the bundle or key is missing, and is sent with
     * every request.
     */
    private int areaid_1;
    private LinearLayout noNetworkLayout;
    private LinearLayout noDataLayout;
    /**
     * The request below is tagged with the literal string that equals this constant, so
     * cancelTag(TAG) in onDestroy matches it.
     */
    private static final String TAG = "MoreScenicSpotActivity";
    private TextView base_title_bar_title;

    @Override
    public int getLayoutResource() {
        return R.layout.base_fragment_recycler_view_layout;
    }

    @Override
    public void initData() {
        // The views found in initView are needed by the listener and adapter setup, so this order
        // must be kept.
        initView();
        refreshLoadData();
        setRecyclerAdapter();
    }

    @Override
    protected void load() {
        // Requests the current page; the first time this is page 1 with isEmpty set, so the grid
        // is filled fresh.
        getJingDianData();
    }

    //初始化View
    private void initView() {
        mRecycler = findViewById(R.id.base_recycler_view);
        base_title_bar_title = findViewById(R.id.base_title_bar_title);
        mSmartRefreshLayout = findViewById(R.id.base_smart_refresh);
        mBack = findViewById(R.id.base_title_bar_back);
        noNetworkLayout = findViewById(R.id.base_no_network_linear_layout);
        noDataLayout = findViewById(R.id.base_no_data_linear_layout);
        mBack.setOnClickListener(this);
        base_title_bar_title.setText("当地景点");
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("areaid_1")) {
            areaid_1 = bundle.getInt("areaid_1");
        }
    }

    private void refreshLoadData() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pages 1 and 2 shown, page becomes 3. Success appends those items;
                // failure sets page back to 2.
                page++;
                isEmpty = false;
                getJingDianData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 with replacement, so stale rows are dropped once the reply
                // arrives.
                page = 1;
                isEmpty = true;
                getJingDianData();
            }
        });
    }

    //获取景点接口信息
    private void getJingDianData() {
        // Without a connection no request is made, and the no-network view is shown instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("areaid_1", areaid_1);
            // Each page holds up to 10 sights.
            params.put("limit", 10);
            params.put("page", page);
            OkGo.<ArticleSightsListBean>post("https://www.village-trip.example/index.php/home/Article/sightsList").tag("MoreScenicSpotActivity")
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ArticleSightsListBean>() {
                        @Override
                        public void onSuccess(Response<ArticleSightsListBean> response) {
                            ArticleSightsListBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                // Clearing only when isEmpty is true keeps earlier pages during
                                // load-more.
                                if (isEmpty) {
                                    list.clear();
                                }
                                list.addAll(body.getData());
                                // The no-data view follows the size of the whole list, so it
                                // appears only when nothing at all has loaded.
                                if (list.size() < 1) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                // Both spinners are stopped because this callback serves refresh
                                // and load-more alike.
                                mSmartRefreshLayout.finishLoadmore();
                                mSmartRefreshLayout.finishRefresh();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                onLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<ArticleSightsListBean> response) {
                            super.onError(response);
                            onLoadFailed();
                        }
                    });
            // Logged right after queuing the asynchronous request, before any reply arrives. The
            // text is built from the params and the endpoint.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.village-trip.example/index.php/home/Article/sightsList"));
        } else {
            // The rows already shown are kept. The no-data view is hidden so that only the
            // no-network view appears.
            noDataLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            onLoadFailed();
        }
    }

    // Stops both spinners and rolls back a load-more page that was not fetched.
    private void onLoadFailed() {
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishRefresh();
        // A refresh (isEmpty true) or page 1 is left unchanged; only a load-more past page 1 is
        // rolled back.
        if (!isEmpty && page > 1) {
            page--;
        }
    }

    private void setRecyclerAdapter() {
        // Each cell sets the star count from getStart, the evaluation count with the suffix 人评价,
        // the title, and a rounded picture.
        adapter = new BaseRecyclerViewAdapter<ArticleSightsListBean.DataBean>(context, list, R.layout.item_minsu_jingdian_list_subitem) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ArticleSightsListBean.DataBean data, int positions, boolean isScrolling) {
                TextView tv_title = holder.getView(R.id.item_minsu_jingdian_list_title);
                RatingBar ratingBar = holder.getView(R.id.item_minsu_jingdian_list_rat_bar);
                ratingBar.setSelectedNumber(data.getStart());
                ImageView mImage = holder.getView(R.id.item_minsu_jingdian_list_image);
                TextView tv_pl_num = holder.getView(R.id.item_minsu_jingdian_list_pl_num);
                tv_pl_num.setText(data.getEvaluan_num() + "人评价");
                tv_title.setText(data.getSights_title());
                GlideUtils.loadFilletImage(MoreScenicSpotActivity.this.context, data.getSights_pic(), 14, 0, mImage);
            }
        };
        // Two columns, so cells fill the rows left to right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the activity's list, the same one given to the adapter. The
                // sight's id is passed to the detail page under sights_id.
                bundle.putInt("sights_id", list.get(position).getSights_id());
                enterPage(ScenicSpotDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any request still tagged for this screen, so its callback does not run against a
        // destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view using this listener, so any click closes the activity.
        finish();
    }
}
