/*
 * Shows a two-column grid of well-rated products fetched page by page, with a four-tab bar above
 * it for sorting and filtering. Tab taps, popup choices, pull-to-refresh and the filter popup's
 * confirm button all set shared query fields (sortType, area_id, priceMin, priceMax) and call
 * screenData, which restarts at page 1 and replaces the list. Load-more advances page and appends
 * instead. Each goods request takes a sequence number, so only the newest reply may change the
 * list, and any failure rolls back the page and closes the refresh indicators. A separate city
 * request fills cityList for the filter popup's city grid, and both requests share one tag that is
 * cancelled in onDestroy.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsPromotionListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.BasePopWindow;
import cn.melnotec.app.cunfeng.views.PopWinShare;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城页-->好评农产品列表
 */

public class CommodityColumnActivity extends BaseActivity implements ClickHoderEventCallbackInterface, View.OnClickListener {
    /**
     * Tag shared by the goods request and the city request, so onDestroy can cancel both with one
     * call; also used as the log tag.
     */
    private static final String TAG = "PromotionProductListActivity";
    /**
     * mDataRecycler holds the product grid; mRecyclerView holds the four-item tab bar.
     */
    private RecyclerView mDataRecycler, mRecyclerView;
    private ImageView mBack, message;
    private TextView tv_title, et_search;
    private SmartRefreshLayout mRefresh;
    private BaseRecyclerViewAdapter cityListAdapter, goodsPromotionAdapter;
    private RelativeLayout mSouSuo;
    private LinearLayout noNetworkLayout, noDataLayout;
    /**
     * 1-based page sent to the server: screenData resets it to 1, load-more increments it, and
     * onLoadFailed steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * True when the next accepted reply should replace the list rather than append to it.
     * screenData sets it true, load-more sets it false, and onLoadFailed reads it to decide
     * whether to roll back page.
     */
    private boolean isEmpty = true;
    private int requestSeq = 0;//最近一次商品请求序号，较早请求的回复被忽略
    /**
     * Backing list shared by reference with goodsPromotionAdapter; replies change it in place and
     * then notify, so it must not be reassigned.
     */
    private List<GoodsPromotionListBean.Data> goodsPromotionList = new ArrayList<>();
    private TitleRecyclerAdapter agricultureAdapter;
    /**
     * Index order matters: positions 0 to 3 are the tabs handled in onRecyclerClickListener, and
     * window1ClickListener replaces entry 0 to relabel the first tab.
     */
    private List<GoodsListBarBean> listData;//导航标签数据源
    private PopWinShare window1;//综合排序弹窗
    private PopWinShare window2;//价格排序弹窗
    private BasePopWindow window3;//筛选弹窗
    /**
     * Chosen row in the sort popup; 0, 1 and 2 map to sortType 0, 2 and 4.
     */
    private int window1Click = 0;
    /**
     * Chosen row in the price popup; 0, 1 and 2 map to sortType 0, 5 and 3. Reset to 0 whenever
     * tab 0 or tab 1 is tapped.
     */
    private int window2Click = 0;
    private int sortType = 0;//排序传参，0默认排序，1销量由高到低排序，2新品优先排序，3价格由高到低排序，4评论数从高到低排序，5价格由低到高
    /**
     * Empty string means no city filter; set by a city tap in the filter popup and cleared by its
     * reset button.
     */
    private String area_id = "";//城市标识id
    private String priceMin = "";//起始价格
    private String priceMax = "";//截止价格
    /**
     * Kept across popup openings, so the city grid reopens expanded or collapsed as the user last
     * left it.
     */
    private boolean isShowCityList = true;//显示城市列表
    /**
     * Position in cityList that is drawn highlighted; -1 means none.
     */
    private int selected = -1;//城市标识符
    /**
     * Filled by getCityListData; may still be empty when the filter popup first opens, since the
     * reply only notifies an adapter that already exists.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();//城市列表

    @Override
    public int getLayoutResource() {
        return R.layout.activity_commodity_column;
    }

    @Override
    public void initData() {
        // initView must run first because every later step uses the views it finds; getTabData
        // must come before setmRecyclerViewAdapter, which hands listData to the tab adapter.
        initView();
        getTabData();//获取导航数据
        setmRecyclerViewAdapter();//导航条适配器
        setRefreshLoad();
        // The product adapter is built over goodsPromotionList; replies that arrive before it
        // exists are covered by the null checks in getGoodsPromotion.
        setGoodsPromotionAdapter();//商品展示适配器
    }

    @Override
    protected void load() {
        // Goods and cities are requested independently; neither waits for the other.
        getGoodsPromotion();
        getCityListData();
    }

    private void initView() {
        mDataRecycler = findViewById(R.id.product_recycler_view);
        mRecyclerView = findViewById(R.id.product_list_recycler_view);
        mBack = findViewById(R.id.base_sousuo_back_hei);
        message = findViewById(R.id.message_hei);
        mSouSuo = findViewById(R.id.line_layout_re_hei);
        mRefresh = findViewById(R.id.product_list_refresh);
        tv_title = findViewById(R.id.title_tv);
        noNetworkLayout = findViewById(R.id.base_no_network_linear_layout);
        noDataLayout = findViewById(R.id.base_no_data_linear_layout);
        et_search = findViewById(R.id.et_search_hei);
        et_search.setHint("搜索优质农产品");
        tv_title.setText("好评农产");
        // All three clicks go to this activity's onClick, which switches on the view id.
        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
    }

    private void setRefreshLoad() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current sort and filters and reloads from page 1.
                screenData();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Page is advanced before the request and isEmpty is cleared so the reply is
                // appended. If the request fails, onLoadFailed steps the page back: page 2,
                // load-more gives 3, failure returns it to 2, so the next load-more asks for 3
                // again.
                page++;
                isEmpty = false;
                getGoodsPromotion();
            }
        });
    }

    /**
     * 获取好评商品数据
     */
    private void getGoodsPromotion() {
        // Every call takes a new number, even one that then finds no network. Callbacks compare
        // their number with the latest and drop stale replies. Example: tapping 销量 sends seq 4,
        // then a price choice sends seq 5; if reply 4 arrives last, 4 != 5, so it is ignored and
        // the list keeps the price-sorted result.
        final int seq = ++requestSeq;
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            HttpParams httpParams = new HttpParams();
            // Ten items per page; "key" carries sortType, and area_id and both prices go out as
            // empty strings when no filter is set.
            httpParams.put("page", page);
            httpParams.put("limit", 10);
            httpParams.put("key", sortType);
            httpParams.put("area_id", area_id);
            httpParams.put("priceMin", priceMin);
            httpParams.put("priceMax", priceMax);
            GetRequest<GoodsPromotionListBean> getRequest =
                    OkGo.<GoodsPromotionListBean>get("https://www.shop.example/index.php/home/goods/high_opinion")
                            .tag(TAG)
                            .params(httpParams)
                            .cacheTime(5000);
            getRequest.execute(new JsonCallback<GoodsPromotionListBean>() {
                @Override
                public void onSuccess(Response<GoodsPromotionListBean> response) {
                    // A stale reply returns without touching the list or the indicators; the newer
                    // request closes them when it finishes.
                    if (seq != requestSeq) {
                        return;
                    }
                    GoodsPromotionListBean goodsPromotionListBean = response.body();
                    if (goodsPromotionListBean != null && goodsPromotionListBean.getCode() == 200) {
                        //为了保证下拉刷新时，清空数据源
                        if (isEmpty) {
                            goodsPromotionList.clear();
                        }
                        // The reply's items are added as they come; after a page-1 reply they are
                        // the whole list.
                        goodsPromotionList.addAll(goodsPromotionListBean.getData());
                        // The no-data layout appears only if the list is empty after the reply. A
                        // load-more reply with zero items leaves the earlier items in place, so
                        // the layout stays hidden.
                        if (goodsPromotionList.size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            //商品的展示适配器
                            if (goodsPromotionAdapter != null) {
                                goodsPromotionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            if (goodsPromotionAdapter != null) {
                                goodsPromotionAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both indicators are closed because a request may come from
                        // pull-to-refresh, load-more, a tab tap or a popup choice. Other codes
                        // are handled in the else branch below.
                        mRefresh.finishLoadmore();
                        mRefresh.finishRefresh();
                    } else {
                        // A null body or any code other than 200 goes through the same rollback as
                        // a network error, but without showing the no-network layout.
                        onLoadFailed();
                    }
                }

                @Override
                public void onError(Response<GoodsPromotionListBean> response) {
                    super.onError(response);
                    // A stale error is dropped like a stale success, so an older failure cannot
                    // show the no-network layout over newer results.
                    if (seq != requestSeq) {
                        return;
                    }
                    // Only the newest request's transport error shows the no-network layout; a
                    // later successful request hides it again at the start of getGoodsPromotion.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    onLoadFailed();
                }
            });
            // Logs the request address with its parameters through LogUtils at error level.
            LogUtils.e(TAG, StringUtils.getRequstUrl(
                    httpParams.toString(),
                    "https://www.shop.example/index.php/home/goods/high_opinion"));
        } else {
            // Offline: no request is sent, but the sequence number has already moved on, so any
            // older reply still in flight will be dropped.
            noNetworkLayout.setVisibility(View.VISIBLE);
            onLoadFailed();
        }
    }

    /**
     * 商品展示适配器
     */
    private void setGoodsPromotionAdapter() {
        // Two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mDataRecycler.setLayoutManager(layoutManager);
        goodsPromotionAdapter = new BaseRecyclerViewAdapter(context, goodsPromotionList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Items are cast to Data; the list only ever receives entries from getData().
                GoodsPromotionListBean.Data data = (GoodsPromotionListBean.Data) item;
                ImageView imageView = holder.getView(R.id.item_jx_shopping_image);
                TextView tv_content = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tv_price = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                tv_content.setText(data.getGoods_name());
                tv_price.setText("￥" + data.getGoods_price());
                GlideUtils.loadFilletImage(CommodityColumnActivity.this.context, data.getGoods_image(), 14, 0, imageView);
            }
        };
        mDataRecycler.setAdapter(goodsPromotionAdapter);
        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes goodsPromotionList, the same list the adapter draws; the id is
                // turned into a String by concatenation and passed under "goods_id".
                bundle.putString("goods_id", "" + goodsPromotionList.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 获取导航标签数据源
     */
    private void getTabData() {
        listData = new ArrayList<>();
        // Each entry is a label followed by drawable resource ids, with -1 in the slots that have
        // no icon; the 销量 tab has none.
        listData.add(new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }

    /**
     * 导航条适配器
     */
    private void setmRecyclerViewAdapter() {
        // Four columns, so the four tabs sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        mRecyclerView.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Tab taps come back to this activity through onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    /**
     * 导航之条目点击事件
     */
    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // Position matches the listData index: 0 sort popup, 1 sales, 2 price popup, 3 filter
        // popup.
        switch (position) {
            case 0://综合
                agricultureAdapter.setSelection(position);
                //1.初始化弹窗
                window1 = new PopWinShare(CommodityColumnActivity.this, window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                //2.显示弹窗
                window1.showAsDropDown(view, 0, 30);
                //根据点击状态存储窗口状态
                if (window1Click == 0) {//综合排序
                    //3.设置窗口字体颜色
                    window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 0;
                    screenData();
                } else if (window1Click == 1) {//综合-->新品优先
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 2;
                    screenData();
                } else if (window1Click == 2) {//评论数从高到低
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                    sortType = 4;
                    screenData();
                }
                //还原第二个pop的状态
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                break;
            case 1://销量
                agricultureAdapter.setSelection(position);
                // Same reset as tab 0, since sales sorting replaces any price order.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                sortType = 1;
                screenData();
                break;
            case 2://价格
                agricultureAdapter.setSelection(position);
                window2 = new PopWinShare(CommodityColumnActivity.this, window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);
                // As with tab 0, opening reapplies the saved price choice and reloads; for example
                // window2Click 2 requests with sortType 3.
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
            case 3://筛选
                agricultureAdapter.setSelection(position);
                // The filter popup is rebuilt from its layout on every tap, then wired up by
                // popupWindowInitView.
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view, 0, 30);
                window3.update();
                // Must run after window3 is assigned, since it reads its views from window3.
                popupWindowInitView();
                break;
        }
    }

    /**
     * 初始化筛选弹窗
     */
    private void popupWindowInitView() {
        if (window3 != null) {
            TextView retractcityList = window3.getView(R.id.tv_retract_city_list);
            TextView resetJiaGe = window3.getView(R.id.tv_empty);
            TextView sureJiaGe = window3.getView(R.id.tv_sure);
            EditText zuiDiJiaGe = window3.getView(R.id.ed_minimum_price);
            EditText zuiGaoJiaGe = window3.getView(R.id.ed_highest_price);
            RecyclerView recyclerView = window3.getView(R.id.recycler_view_city_list);
            // Restores the last expanded or collapsed state of the city grid.
            recyclerView.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            // The city grid turns off its own vertical scrolling.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            // A new adapter is made on each opening and replaces cityListAdapter, so a city reply
            // that arrives later notifies the grid currently shown.
            cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    TextView tv_city_name = holder.getView(R.id.tv_item_city);
                    tv_city_name.setText(cityList.get(position).getArea_name());
                    // Only the city at position selected gets the filled background and white
                    // text; all others are reset, since holders are reused.
                    if (selected == position) {
                        tv_city_name.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tv_city_name.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tv_city_name.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tv_city_name.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recyclerView.setAdapter(cityListAdapter);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // A city tap stores the position and id but sends no request; it takes effect
                    // when the confirm button is pressed.
                    selected = position;
                    area_id = "" + cityList.get(position).getArea_id();
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            //重置，价格输入置空值，城市属性的id置空值，adapter显示刷新
            resetJiaGe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the inputs and the city at once, but priceMin and priceMax keep
                    // their old values until confirm is pressed, and no request is sent.
                    zuiDiJiaGe.setText("");
                    zuiGaoJiaGe.setText("");
                    area_id = "";
                    selected = -1;
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            //确定，进行数据刷新
            sureJiaGe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取各个参数的值，并刷新数据源列表
                    priceMax = zuiGaoJiaGe.getText().toString();
                    priceMin = zuiDiJiaGe.getText().toString();
                    // The request is sent before the popup closes, using the city and prices set
                    // above.
                    screenData();
                    window3.dismiss();
                }
            });
            //城市列表的收起和展开
            retractcityList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and the grid's visibility together, so the state is kept for
                    // the next opening.
                    if (isShowCityList) {
                        isShowCityList = false;
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        isShowCityList = true;
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 获取城市列表的数据
     */
    private void getCityListData() {
        // If offline, no city request is made and there is no retry here, so cityList keeps what
        // it had (empty on first load).
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("fla", "1");//城市列表判别参数
            GetRequest<CityBean> getRequest =
                    OkGo.<CityBean>get("https://www.shop.example/index.php/home/goods/city")
                            .tag(TAG)
                            .cacheTime(5000)
                            .params(httpParams);
            getRequest.execute(new JsonCallback<CityBean>() {
                @Override
                public void onSuccess(Response<CityBean> response) {
                    CityBean cityBean = response.body();
                    // A non-200 code or a null body leaves the previous city list unchanged.
                    if (cityBean != null && cityBean.getCode() == 200) {
                        // Cleared first so a repeated reply replaces rather than duplicates the
                        // cities.
                        cityList.clear();
                        cityList.addAll(cityBean.getData());
                        if (cityListAdapter != null) {
                            cityListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(
                    httpParams.toString(), "https://www.shop.example/index.php/home/goods/city"));
        }
    }

    /**
     * 综合的弹窗点击事件
     */
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch saves the row index, recolours the rows, closes the popup, relabels tab
            // 0 with a short name and reloads with the matching sortType.
            switch (v.getId()) {
                case R.id.pop_window_title1://综合排序
                    if (window1 != null) {
                        window1Click = 0;
                        window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        window1.dismiss();
                        // Entry 0 is replaced and the tab adapter notified so the first tab's text
                        // follows the chosen order.
                        listData.set(0, new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        //请求数据
                        sortType = 0;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title2://新品优先
                    if (window1 != null) {
                        window1Click = 1;
                        window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                        window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        listData.set(0, new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        //请求数据
                        sortType = 2;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3://评论数从高到低
                    if (window1 != null) {
                        window1Click = 2;
                        window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                        listData.set(0, new GoodsListBarBean("评论", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        //请求数据
                        sortType = 4;
                        screenData();
                    }
                    break;
            }
        }
    };
    /**
     * 价格的弹窗点击事件
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the sort popup, but the tab label is left as 价格; the chosen row is
            // instead passed to the tab adapter through setisPostor.
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if (window2 != null) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        //请求数据
                        sortType = 0;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title2:
                    if (window2 != null) {
                        window2Click = 1;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        //请求数据
                        sortType = 5;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3:
                    if (window2 != null) {
                        window2Click = 2;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        //请求数据
                        sortType = 3;
                        screenData();
                    }
                    break;
            }
        }
    };

    /**
     * 刷新数据
     */
    private void screenData() {
        // Every sort or filter change restarts at page 1 and replaces the list when the reply
        // succeeds.
        page = 1;
        isEmpty = true;
        getGoodsPromotion();
    }

    private void onLoadFailed() {
        // Only a failed load-more rolls back. Example: page 3 with isEmpty false returns to 2; a
        // failed refresh has isEmpty true and page 1, so page stays 1.
        if (!isEmpty && page > 1) {
            page--;
        }
        // Both indicators are closed because the failed request may have come from either gesture
        // or from a tab or popup.
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
    }

    /**
     * Required by the callback interface; long presses on the tabs do nothing.
     */
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending goods and city requests, both tagged with TAG.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity, the message icon calls toMessage, and the search bar opens
        // SearchActivity.
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei:
                finish();
                break;
            case R.id.message_hei:
                toMessage();
                break;
            case R.id.line_layout_re_hei:
                Bundle bundle = new Bundle();
                // Passes frompage 2 to the search page.
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class, bundle);
                break;
        }
    }
}
