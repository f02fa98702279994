/*
 * Shows a paged list of quality farm products that the user can re-sort, filter by city and price
 * range, refresh and extend, and opens a goods detail screen for a tapped item. A four-entry tab
 * bar drives filtering: each tab tap or pop window choice writes the shared fields sortType,
 * area_id, priceMin and priceMax. screenData then resets paging, and
 * getHomeYouZhiAgricultureProductsData posts all of these fields with the current page. The
 * response fills yzcpList, which the ListView adapter was built over, so rows change by editing
 * that list and notifying the adapter. A separate request fills cityList, which the filter pop
 * window's city grid reads.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.RecommendGoodsListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.BasePopWindow;
import cn.melnotec.app.cunfeng.views.PopWinShare;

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
 * Serves as its own tab click callback and as the click listener for the back, message and search
 * views in the top bar.
 */
public class ProductListActivity extends BaseActivity implements ClickHoderEventCallbackInterface, View.OnClickListener {
    private static final String TAG = "ProductListActivity";
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private ImageView mBack;
    private RelativeLayout mSouSuo;        //搜索
    private ImageView message;              //消息
    private SmartRefreshLayout mRefresh;
    /**
     * The 1-based page number sent with each product request; screenData resets it to 1 and each
     * load-more adds one.
     */
    private int page = 1;
    /**
     * When true, the next successful product response replaces yzcpList; when false, the response
     * is appended. Example: a 10-item page 1 followed by a load-more that returns 10 more items
     * leaves 20 rows.
     */
    private boolean isEmpty = true;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView im_empty;
    private TitleRecyclerAdapter agricultureAdapter;
    /**
     * Four tab entries for the top grid; entry 0 is replaced when a sort is chosen from the first
     * pop window, so the tab label shows that sort.
     */
    private List<GoodsListBarBean> listData;


    private BaseListViewAdapter homeYouZhiAgricultureProductsAdapter;    //优质农产品
    /**
     * The code only clears and refills this list and then notifies the adapter it was given,
     * rather than assigning a new list.
     */
    private List<RecommendGoodsListBean.Data> yzcpList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_promotion_product_list;
    }

    @Override
    public void initData() {
        // Order matters: views must be found before listeners and adapters use them, and
        // getTabData must fill listData before setmRecyclerViewAdapter hands it to the tab
        // adapter.
        initView();
        getTabData();
        setmRecyclerViewAdapter();
        setRefreshLoad();
        setYzncpListAdapter();
    }

    @Override
    protected void load() {
        // Fetches the first product page with the default filters and loads the city list used by
        // the filter pop window.
        getHomeYouZhiAgricultureProductsData();
        getCityListData();
    }

    private void initView() {
        mListView = ((ListView) findViewById(R.id.product_list_list_view));
        mRecyclerView = ((RecyclerView) findViewById(R.id.product_list_recycler_view));
        mBack = ((ImageView) findViewById(R.id.base_sousuo_back_hei));
        message = ((ImageView) findViewById(R.id.message_hei));
        mSouSuo = ((RelativeLayout) findViewById(R.id.line_layout_re_hei));
        mRefresh = ((SmartRefreshLayout) findViewById(R.id.product_list_refresh));
        ll_empty = ((LinearLayout) findViewById(R.id.ll_empty));
        im_empty = ((ImageView) findViewById(R.id.im_empty));
        tv_empty = ((TextView) findViewById(R.id.tv_empty));
        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);

    }

    private void setRefreshLoad() {
        // Stops the content from taking touches while a pull refresh runs.
        mRefresh.setDisableContentWhenRefresh(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 with the current filters and replaces the
                // rows.
                screenData();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is appended, because isEmpty false keeps the existing rows on
                // success.
                page++;
                isEmpty = false;
                getHomeYouZhiAgricultureProductsData();
            }
        });
    }

    /**
     * 获取优质农产品数据
     */
    private void getHomeYouZhiAgricultureProductsData() {
        // When offline, the else branch runs instead: it shows the no-network image and finishes
        // both the refresh and load-more indicators, so neither stays spinning.
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            final HttpParams httpParams = new HttpParams();
            httpParams.put("page", page);
            httpParams.put("limit", 10);
            // Every request carries the full filter state, so a later load-more keeps the sort,
            // city and price range chosen before it.
            httpParams.put("key", sortType);
            httpParams.put("area_id", area_id);
            // The price bounds are sent exactly as the text typed in the filter pop window,
            // without parsing.
            httpParams.put("priceMin", priceMin);
            httpParams.put("priceMax", priceMax);
            // Tagged with TAG so requests can be matched by tag; cacheTime is set to 5000 for
            // OkGo's cache.
            OkGo.<RecommendGoodsListBean>post("https://www.shop-app.example/index.php/home/goods/high_quality")
                    .tag(TAG)
                    .params(httpParams)
                    .cacheTime(5000)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            LogUtils.e(TAG, response.toString());
                            RecommendGoodsListBean body = response.body();
                            // A missing body or a code other than 200 leaves the list untouched;
                            // only the indicator calls below still run.
                            if (body != null && body.getCode() == 200) {
                                if (isEmpty)
                                    yzcpList.clear();
                                yzcpList.addAll(body.getData());
                                // The empty view depends on the whole list, not on the page. An
                                // empty page 3 after filled pages keeps the rows visible, while an
                                // empty first page shows the no-data image and message.
                                if (yzcpList.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    // The null check covers the case where the list adapter has
                                    // not been built yet.
                                    if (homeYouZhiAgricultureProductsAdapter != null)
                                        homeYouZhiAgricultureProductsAdapter.notifyDataSetChanged();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                    tv_empty.setText("还没有相关数据！");
                                    if (homeYouZhiAgricultureProductsAdapter != null)
                                        homeYouZhiAgricultureProductsAdapter.notifyDataSetChanged();
                                }
                            }
                            // Both indicators are finished whichever gesture started the call,
                            // because refresh, load-more and filter changes all use this one
                            // method.
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                        }

                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            // A failed request drops every row, including pages loaded earlier,
                            // and shows the no-network image.
                            super.onError(response);
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
                            yzcpList.clear();
                            if (homeYouZhiAgricultureProductsAdapter != null)
                                homeYouZhiAgricultureProductsAdapter.notifyDataSetChanged();
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                        }
                    });
            // Logs the full request address built from the params. It runs right after the
            // asynchronous call is queued, not after the response arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop-app.example/index.php/home/goods/high_quality"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            yzcpList.clear();
            if (homeYouZhiAgricultureProductsAdapter != null)
                homeYouZhiAgricultureProductsAdapter.notifyDataSetChanged();
            mRefresh.finishLoadmore();
            mRefresh.finishRefresh();
        }
    }

    /**
     * 给优质农产品列表设置适配器
     */
    private void setYzncpListAdapter() {
        // Each row is bound from one yzcpList item: name, sales count with a suffix, city, a
        // rounded image and the promotion price.
        homeYouZhiAgricultureProductsAdapter = new BaseListViewAdapter(context, yzcpList,
                R.layout.item_agriculture_products_layout) {
            @Override
            public void convert(ViewHolder holder, Object data1, int position) {
                // Items are cast to RecommendGoodsListBean.Data, so yzcpList must hold only that
                // type.
                RecommendGoodsListBean.Data data = (RecommendGoodsListBean.Data) data1;
                TextView tv_item_agriculture_jiage = holder.getView(R.id.item_agriculture_products_jiage);
                //商品销量
                TextView tv_item_agriculture_salenum = holder.getView(R.id.item_agriculture_salenum);
                //所在城市
                TextView tv_item_adress = holder.getView(R.id.item_home_address);
                //商品名称
                TextView tv_item_agriculture_title = holder.getView(R.id.item_agriculture_products_title);
                //商品图片
                ImageView iv_item_agriculture_image = holder.getView(R.id.item_agriculture_products_image);

                tv_item_agriculture_title.setText(data.getGoods_name());
                tv_item_agriculture_salenum.setText(data.getGoods_salenum() + "人购买");
                tv_item_adress.setText(data.getCity());
                GlideUtils.loadFilletImage(context, data.getGoods_image(), 30, 0, iv_item_agriculture_image);
                // The price text is a yen sign plus the promotion price, drawn bold at 1.2 times
                // the size in the given color.
                tv_item_agriculture_jiage.setText(SpannableStringUtils.getBuilder("￥" + data.getGoods_promotion_price())
                        .setBold().setProportion(1.2f).setForegroundColor(getResources().getColor(R.color.color_ff161616)).create());

            }
        };
        mListView.setAdapter(homeYouZhiAgricultureProductsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes yzcpList directly, so the list and the adapter must stay in
                // step; the id is passed as a string under goods_id.
                bundle.putString("goods_id", yzcpList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 标签栏数据
     */
    private void getTabData() {
        // Other code relies on this index order: onRecyclerClickListener switches on positions 0
        // to 3, and the first pop window rewrites index 0.
        listData = new ArrayList<>();
        listData.add(new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei,-1));
        // The sales tab passes -1 in all three drawable slots, while the price tab fills all
        // three.
        listData.add(new GoodsListBarBean("销量", -1, -1,-1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao,R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai,-1));
    }

    private void setmRecyclerViewAdapter() {
        // Four columns, so the four tabs sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        mRecyclerView.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Routes tab taps to onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    /**
     * A new pop window is built on each tab tap; these fields hold the latest one so its click
     * listener can restyle and dismiss it.
     */
    private PopWinShare window1, window2;
    /**
     * window3 hosts the city and price filter. The remembered option indexes for the first two
     * windows run from 0 to 2: the first window maps them to sortType 0, 2 and 4, the second to 0,
     * 5 and 3.
     */
    private BasePopWindow window3;
    //标记第一个popWindow默认选中综合选项
    private int window1Click = 0;
    //标记第二个popWindow默认选中全部选项
    private int window2Click = 0;
    //排序规则:0综合,1销量，2新品，3价格由高到低,4,评论数,5价格由低到高
    private int sortType = 0;
    //区域id
    private String area_id = "";
    //价格最大值,和最小值
    private String priceMin = "", priceMax = "";

    /**
     * Dispatches tab taps by position. Tabs 0 and 2 open a drop-down and immediately re-request
     * with the option last chosen in it. Tab 1 sorts by sales. Tab 3 opens the city and price
     * filter without making a request.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        switch (position){
            case 0:
                agricultureAdapter.setSelection(position);
                window1 = new PopWinShare(this, window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                // Shown 30 pixels below the tapped tab.
                window1.showAsDropDown(view, 0, 30);
                // Restores the highlight of the remembered option and reapplies its sort. For
                // example, window1Click 1 highlights the second title and sets sortType 2 before
                // the reload.
                if (window1Click == 0) {
                    window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 0;
                    screenData();
                } else if (window1Click == 1) {
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 2;
                    screenData();
                } else if (window1Click == 2) {
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                    sortType = 4;
                    screenData();
                }
                // Opening the sort tab resets the price option index to its first entry and passes
                // that index to the tab adapter.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);

                break;
            case 1:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // The sales sort has no options, so it also resets the price option index.
                sortType = 1;
                screenData();
                break;
            case 2:
                agricultureAdapter.setSelection(position);
                window2 = new PopWinShare(this,window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);
                // Same restore as tab 0: window2Click 2 highlights the third title and sets
                // sortType 3.
                if (window2Click == 0) {
                    window2.setPopWindowTitle1("全部", R.color.color_36a136);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 0;
                    screenData();
                } else if (window2Click == 1) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 5;
                    screenData();
                } else if (window2Click == 2) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                    sortType = 3;
                    screenData();
                }
                break;
            case 3:
                agricultureAdapter.setSelection(position);
                // A new filter window is inflated each time, so popupWindowInitView must run after
                // it to wire the new views; an earlier city choice survives in selected and
                // area_id.
                window3 = new BasePopWindow(context,R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view, 0, 30);
                window3.update();
                popupWindowInitView();
                break;
        }
    }

    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {

    }

    /**
     * Handles the three options of the sort pop window. Each records its index, moves the
     * highlight, dismisses the window, relabels tab 0 and reloads from page 1 with the matching
     * sortType.
     */
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title1://调用综合排序接口
                    if (window1 != null) {
                        window1Click = 0;
                        window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        window1.dismiss();
                        // Replacing entry 0 keeps the same icons and changes only the label; the
                        // notify makes the tab redraw.
                        listData.set(0,new GoodsListBarBean( "综合", R.drawable.xiala_lv, R.drawable.xiala_hei,-1));
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 0;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title2://调用新品排序接口
                    if (window1 != null) {
                        window1Click = 1;
                        window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                        window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        listData.set(0,new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei,-1));
                        window1.dismiss();
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 2;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3://调用评论数排序接口
                    if (window1 != null) {
                        window1Click = 2;
                        window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                        listData.set(0,new GoodsListBarBean("评论", R.drawable.xiala_lv, R.drawable.xiala_hei,-1));
                        window1.dismiss();
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 4;
                        screenData();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the price pop window options in the same way, but leaves the tab labels alone and
     * hands the chosen index to the tab adapter through setisPostor.
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title1://调用综合排序接口
                    if (window2 != null) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        sortType = 0;
                        screenData();

                    }
                    break;
                case R.id.pop_window_title2://调用价格由低到高排序接口
                    if (window2 != null) {
                        window2Click = 1;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        sortType = 5;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3://调用价格由高到低排序接口
                    if (window2 != null) {
                        window2Click = 2;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        sortType = 3;
                        screenData();
                    }
                    break;
            }
        }
    };

    private BaseRecyclerViewAdapter cityListAdapter;
    /**
     * Whether the city grid is shown; the retract text in the filter window toggles it.
     */
    private boolean isShowCityList = true;
    /**
     * Position of the highlighted city, or -1 for none; it is kept across filter windows.
     */
    private int selected = -1;
    /**
     * Filled by getCityListData and read by the city grid adapter.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();

    /**
     * pop初始化
     */
    private void popupWindowInitView() {
        // Does nothing unless window3 exists; tab 3 creates it just before calling this method.
        if (window3 != null) {
            TextView tv_retract_city_list = window3.getView(R.id.tv_retract_city_list);
            // This local tv_empty is the reset control inside the filter window, separate from the
            // empty-state field.
            TextView tv_empty = window3.getView(R.id.tv_empty);
            TextView tv_sure = window3.getView(R.id.tv_sure);
            final EditText ed_minimum_price = window3.getView(R.id.ed_minimum_price);
            final EditText ed_highest_price = window3.getView(R.id.ed_highest_price);
            final RecyclerView recycler_view_city_list = window3.getView(R.id.recycler_view_city_list);
            // Vertical scrolling is turned off, so the grid lays out all its rows inside the pop
            // window.
            recycler_view_city_list.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each new window gets its own adapter over the same cityList. The field keeps the
            // latest adapter so getCityListData can notify it.
            cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                    TextView tv_location = holder.getView(R.id.tv_item_city);
                    tv_location.setText(cityList.get(position).getArea_name());
                    // Only the selected city gets the filled background and white text.
                    if (selected == position) {
                        tv_location.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tv_location.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tv_location.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tv_location.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recycler_view_city_list.setAdapter(cityListAdapter);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Tapping a city sets area_id at once, so any later request filters by it, not
                    // only one started by the confirm button.
                    selected = position;
                    area_id = cityList.get(position).getArea_id() + "";
                    if (cityListAdapter != null)
                        cityListAdapter.notifyDataSetChanged();
                }
            });

            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the typed prices and the city choice but makes no request;
                    // priceMin and priceMax keep their old values until confirm is pressed.
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    area_id = "";
                    selected = -1;
                    if (cityListAdapter != null)
                        cityListAdapter.notifyDataSetChanged();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies the typed bounds into the shared fields and reloads from page
                    // 1 with the city and sort already set.
                    priceMax = ed_highest_price.getText().toString();
                    priceMin = ed_minimum_price.getText().toString();
                    screenData();
                    window3.dismiss();
                }
            });
            tv_retract_city_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and the grid visibility together.
                    if (isShowCityList) {
                        isShowCityList = false;
                        recycler_view_city_list.setVisibility(View.GONE);
                    } else {
                        isShowCityList = true;
                        recycler_view_city_list.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    private void getCityListData() {
        // When offline, no city request is made and cityList stays as it was.
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("fla", "1");
            OkGo.<CityBean>get("https://www.shop-app.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean body = response.body();
                            // Only a 200 response replaces the cities; any other outcome keeps the
                            // old list.
                            if (body != null && body.getCode() == 200) {
                                cityList.clear();
                                cityList.addAll(body.getData());
                                // Notifies the latest filter window adapter if one exists; if no
                                // window has been opened yet, the data waits in cityList.
                                if (cityListAdapter != null)
                                    cityListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop-app.example/index.php/home/goods/city"));
        }
    }

    /**
     * 刷新数据
     */
    private void screenData() {
        // Resets paging so the next success replaces the list. For example, after pages 1 to 3
        // were loaded, a sort change asks for page 1 and clears up to 30 rows before adding the
        // new ones.
        page = 1;
        isEmpty = true;
        getHomeYouZhiAgricultureProductsData();
    }

    @Override
    public void onClick(View v) {
        // Top bar handling: back closes the screen, message calls toMessage, and the search box
        // opens SearchActivity with frompage set to 2.
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei:     //返回
                finish();
                break;
            case R.id.message_hei:  //消息
                toMessage();
                break;
            case R.id.line_layout_re_hei://搜索
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class, bundle);
                break;
        }
    }

}
