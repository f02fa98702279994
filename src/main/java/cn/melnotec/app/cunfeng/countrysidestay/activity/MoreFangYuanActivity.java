/*
 * Shows a paged two-column grid of homestays for the area id passed in by the launcher, ten per
 * page, with pull-to-refresh and load-more. getData fetches the current page: mode 0 replaces the
 * list and mode 1 appends to it. When a load-more fails, the page counter is stepped back so the
 * next attempt asks for the same page. The adapter renders the shared list directly, and tapping
 * an item opens the homestay detail screen with that item's goods_id.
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
import cn.melnotec.app.cunfeng.countrysidestay.entity.MinSuListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoreFangYuanActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MoreFangYuanActivity";
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycler;
    private BaseRecyclerViewAdapter adapter;
    private TextView mTitle;
    private ImageView mBack;
    private LinearLayout mBaseRelativeLayout;
    /**
     * Next page to request, starting at 1; refresh resets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    private LinearLayout noNetworkLayout, noDataLayout;
    /**
     * Area id from the launching bundle, sent with every request; it is 0 if absent.
     */
    private int areaid_1;
    private List<MinSuListBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.base_fragment_recycler_view_layout;
    }

    @Override
    public void initData() {
        initView();
        dataRefresh();
        setRecyclerAdapter();
    }

    @Override
    protected void load() {
        // Initial fetch, in replace mode, of the page currently held in page.
        getData(0);
    }

    private void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.base_recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.base_smart_refresh);
        mBack = (ImageView) findViewById(R.id.base_title_bar_back);
        mTitle = (TextView) findViewById(R.id.base_title_bar_title);
        /* 缺省页 */
        noNetworkLayout = (LinearLayout) findViewById(R.id.base_no_network_linear_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.base_no_data_linear_layout);
        /* 背景色 */
        mBaseRelativeLayout = (LinearLayout) findViewById(R.id.base_fragment_relative_layout_div);
        mBack.setOnClickListener(this);
        mBaseRelativeLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("Title_bar")) {
                String title = bundle.getString("Title_bar");
                // The passed place name plus a fixed suffix forms the title.
                mTitle.setText(title + "当地民宿");
            }
            if (bundle.containsKey("areaid_1")) {
                areaid_1 = bundle.getInt("areaid_1");
            }

        }
    }

    private void dataRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(0);
            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before fetching, and getData steps it back if the request
                // fails.
                page++;
                getData(1);
            }
        });

    }

    private void setRecyclerAdapter() {
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_stay_village) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                MinSuListBean.DataBean listBean = (MinSuListBean.DataBean) item;
                ImageView imageView = (ImageView) holder.getView(R.id.item_stay_image);
                TextView content = (TextView) holder.getView(R.id.item_stay_tv_content);
                TextView type = (TextView) holder.getView(R.id.item_stay_tv_type_num);
                TextView xianjia = (TextView) holder.getView(R.id.item_stay_tv_xianjia);
                TextView yuanjia = (TextView) holder.getView(R.id.item_tv_yuanjia);
                content.setText(listBean.getGoods_name());
                type.setText(StringUtils.getHomeType(listBean.getHotel_room_type()) + StringUtils.getHotelApartment(listBean.getHotel_apartment()));
                //goods_promotion_type  折扣类型
                if (("0").equals(listBean.getGoods_promotion_type())) {
                    xianjia.setText("￥" + listBean.getGoods_promotion_price());
                    yuanjia.setVisibility(View.GONE);
                } else {
                    xianjia.setText("￥" + listBean.getGoods_promotion_price());
                    yuanjia.setText("￥" + listBean.getGoods_price());
                    yuanjia.setVisibility(View.VISIBLE);
                }
                //调图片
                GlideUtils.loadFilletImage(MoreFangYuanActivity.this.context, listBean.getGoods_image(), 14, 0, imageView);
            }
        };
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
        mRecycler.setLayoutManager(mGridLayoutManager);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter renders, so the id matches the tapped
                // card.
                bundle.putInt("goods_id", list.get(position).getGoods_id());
                enterPage(HomeStayDetailActivity.class, bundle);
            }
        });
    }

    /**
     * type 0 replaces the list contents with the response and type 1 appends to them. Every path
     * ends both the refresh and the load-more animations, so neither keeps spinning.
     */
    private void getData(final int type) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            HttpParams httpParams = new HttpParams();
            httpParams.put("areaid_1", areaid_1);
            httpParams.put("limit", 10);
            httpParams.put("page", page);
            OkGo.<MinSuListBean>post("https://www.app-backend.example/index.php/home/Article/getHomestaylistData")
                    .tag(TAG)
                    .cacheTime(5000).params(httpParams)
                    .execute(new JsonCallback<MinSuListBean>() {
                        @Override
                        public void onSuccess(Response<MinSuListBean> response) {
                            MinSuListBean minSuListBeans = response.body();
                            if (minSuListBeans != null) {
                                if (minSuListBeans.getCode() == 200) {
                                    if (type == 0) {
                                        list.clear();
                                    }
                                    list.addAll(minSuListBeans.getData());
                                    // The empty placeholder appears only when nothing at all is
                                    // loaded, so an empty later page keeps earlier items visible.
                                    if (list.size() < 1) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataLayout.setVisibility(View.GONE);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mSmartRefreshLayout.finishRefresh();
                                    mSmartRefreshLayout.finishLoadmore();

                                } else {
                                    // A non-200 code, like a null body below, is shown with the
                                    // no-network placeholder.
                                    noDataLayout.setVisibility(View.GONE);
                                    noNetworkLayout.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.finishRefresh();
                                    mSmartRefreshLayout.finishLoadmore();
                                }

                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                noNetworkLayout.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.finishRefresh();
                                mSmartRefreshLayout.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<MinSuListBean> response) {
                            super.onError(response);
                            // Errors leave the placeholders unchanged. Only a failed load-more
                            // rolls page back; for example, page 3 goes back to 2, so the next
                            // load-more requests 3 again.
                            if (type == 1) {
                                page--;
                            }
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-backend.example/index.php/home/Article/getHomestaylistData"));
        } else {
            noDataLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            // Same rollback as on a request error, so an offline load-more does not skip a page.
            if (type == 1) {
                page--;
            }
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list request still running for this screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click closes the screen.
        finish();
    }
}
