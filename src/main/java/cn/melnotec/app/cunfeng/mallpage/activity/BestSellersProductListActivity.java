/*
 * Shows a two-column grid of products fetched page by page from a shop endpoint, with a four-tab
 * bar above it for sorting and filtering. Every tab choice, popup choice or pull-to-refresh goes
 * through srceenData, which resets to page 1 and calls getNewGoods; load-more steps page forward
 * and calls getNewGoods in append mode. getNewGoods captures a sequence number and the replace
 * flag at call time, so only the newest request's response changes the shared goodsNewList. The
 * filter popup edits area_id, priceMin and priceMax, which the next request reads, and the city
 * list it shows is fetched once in load().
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
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsNewBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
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
 * Description :最新热卖产品列表
 */
public class BestSellersProductListActivity
    extends BaseActivity
    implements ClickHoderEventCallbackInterface, View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag, so onDestroy can cancel every product
     * and city request by this one value.
     */
    private static final String TAG = "BestSellersProductListActivity";
    /**
     * Holds the product grid, while mRecyclerView below holds the four-tab bar; the names do not
     * follow that split.
     */
    private RecyclerView mDataRecycler;
    private RecyclerView mRecyclerView;
    /**
     * The back and message icons; onClick tells them apart by view id.
     */
    private ImageView mBack, message;
    private RelativeLayout mSouSuo;
    private SmartRefreshLayout mRefresh;
    /**
     * et_search is only a TextView showing a hint; taps on the surrounding mSouSuo layout are what
     * open SearchActivity.
     */
    private TextView tv_title, et_search;
    private List<GoodsListBarBean> listData; //导航列表数据
    private TitleRecyclerAdapter agricultureAdapter; //导航列表适配器
    /**
     * window1 and window2 are built anew on each tap of their tab, and the popup listeners check
     * them for null before using them.
     */
    private PopWinShare window1;//弹出菜单
    private PopWinShare window2;//弹出菜单
    /**
     * Rebuilt on each tap of the filter tab, after which popupWindowInitView wires up its views.
     */
    private BasePopWindow window3;//弹出菜单
    private LinearLayout noNetworkLayout, noDataLayout;
    private BaseRecyclerViewAdapter goodsPromotionAdapter; //产品列表适配器
    /**
     * page and isEmpty travel together: page 1 goes with isEmpty true (the response replaces the
     * list), and any later page goes with false (the response is appended). srceenData and the
     * load-more listener set them; a failed load-more only steps page back.
     */
    private int page = 1;
    private boolean isEmpty = true;
    /**
     * Raised by one on every getNewGoods call; a callback whose captured number no longer matches
     * belongs to a superseded request and is ignored.
     */
    private int requestSeq = 0; //最近一次产品请求序号
    /**
     * Index 0 to 2 of the item last picked in the first popup, used to restore its highlighting
     * and sortType when the tab is opened again.
     */
    private int window1Click = 0;
    /**
     * Index 0 to 2 of the item last picked in the price popup; tabs 0 and 1 set it back to 0 and
     * pass it to setisPostor.
     */
    private int window2Click = 0;
    private BaseRecyclerViewAdapter cityListAdapter; //城市列表适配器
    /**
     * Sent as the "key" parameter; the menus set it to 0 (综合 or 全部), 1 (销量), 2 (新品优先), 3 (价格由高到低),
     * 4 (评论数) or 5 (价格由低到高).
     */
    private int sortType = 0; //排序
    /**
     * The three filter values start empty and are sent as they stand, empty strings included, on
     * every product request.
     */
    private String area_id = ""; //城市id
    private String priceMin = ""; //最低价
    private String priceMax = ""; //最高价
    /**
     * Kept on the activity so a collapsed city list stays collapsed when the filter popup is
     * rebuilt.
     */
    private boolean isShowCityList = true; //是否显示城市列表
    /**
     * Position in cityList of the highlighted city, or -1 for none; it is not reset when cityList
     * is reloaded.
     */
    private int selected = -1; //当前选中
    /**
     * Passed to the product adapter, and the item click handler indexes it by adapter position, so
     * its order must match what the grid shows.
     */
    private List<GoodsNewBean.Data> goodsNewList = new ArrayList<>(); //产品列表数据
    private List<CityBean.DataBean> cityList = new ArrayList<>(); //城市列表数据

    @Override
    public int getLayoutResource() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        // initView must run first, since every later step uses the views it finds; getTabData must
        // precede setmRecyclerViewAdapter because that adapter is built from listData.
        initView();
        getTabData();
        setmRecyclerViewAdapter();
        setRefreshLoad();
        setGoodsPromotionAdapter();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        mDataRecycler = (RecyclerView) findViewById(R.id.product_recycler_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.product_list_recycler_view);
        mBack = (ImageView) findViewById(R.id.base_sousuo_back_hei);
        message = (ImageView) findViewById(R.id.message_hei);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re_hei);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.product_list_refresh);
        tv_title = (TextView) findViewById(R.id.title_tv);
        noNetworkLayout = (LinearLayout) findViewById(R.id.base_no_network_linear_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.base_no_data_linear_layout);
        et_search = (TextView) findViewById(R.id.et_search_hei);
        et_search.setHint("搜索优质农产品");
        tv_title.setText("最新热卖");
        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
    }

    /**
     * 设置刷新和加载数据
     */
    private void setRefreshLoad() {
        // A pull-down always reloads from page 1, replacing the list.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srceenData();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is raised before the request; if the request fails, getNewGoods lowers it
                // again so the next load-more asks for the same page.
                page++;
                isEmpty = false;
                getNewGoods();
            }
        });
    }

    /**
     * 从第一页重新加载数据
     */
    private void srceenData() {
        // Used by every sort, filter and refresh action, so any change of criteria starts over at
        // page 1 with the list replaced.
        page = 1;
        isEmpty = true;
        getNewGoods();
    }

    /**
     * 获取产品列表数据
     */
    private void getNewGoods() {
        // Both values are captured now, because a later srceenData or load-more can change
        // requestSeq and isEmpty before this response arrives.
        final int seq = ++requestSeq;
        final boolean replace = isEmpty;
        // Checked before sending; when offline the else branch shows the no-network layout and
        // ends the refresh or load-more spinner at once.
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("page", page); //页码
            // Ten items per page; page 3, for example, asks for items 21 to 30 in the chosen
            // order.
            params.put("limit", 10); //每页显示条数
            params.put("key", sortType); //排序
            params.put("area_id", area_id); //地区id
            params.put("priceMin", priceMin); //最低价
            params.put("priceMax", priceMax); //最高价
            // A POST whose tag lets onDestroy cancel it; cacheTime(5000L) is passed to OkGo with
            // the request.
            OkGo.<GoodsNewBean>post("https://www.shop-host.example/index.php/home/goods/new_list")
                .tag(TAG)
                .params(params)
                .cacheTime(5000L)
                .execute(
                    new JsonCallback<GoodsNewBean>() {
                        @Override
                        public void onSuccess(Response<GoodsNewBean> response) {
                            LogUtils.e(TAG, response.toString());
                            // Drops out-of-date responses: if the user picks 销量 (seq 4) and then
                            // 价格 (seq 5), a late reply to seq 4 returns here and only seq 5's
                            // reply fills the list and stops the spinners.
                            if (seq != requestSeq) {
                                return;
                            }
                            GoodsNewBean bean = response.body();
                            if (bean != null && bean.getCode() == 200) {
                                // On page 1 the old items are cleared first, so 10 results give 10
                                // rows; on page 2 they are appended, taking the list from 10 to
                                // 20.
                                if (replace) {
                                    goodsNewList.clear();
                                }
                                goodsNewList.addAll(bean.getData());
                                // Tested on the merged list: an empty first page shows the no-data
                                // layout and turns load-more off, while an empty later page leaves
                                // the size above zero, so load-more stays on.
                                if (goodsNewList.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    mRefresh.setEnableLoadmore(true);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    mRefresh.setEnableLoadmore(false);
                                }
                                if (goodsPromotionAdapter != null) {
                                    goodsPromotionAdapter.notifyDataSetChanged();
                                }
                            } else if (!replace) {
                                page--;
                            }
                            // Both finish calls are made because this one callback serves
                            // pull-to-refresh and load-more alike.
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                        }

                        @Override
                        public void onError(Response<GoodsNewBean> response) {
                            super.onError(response);
                            // Same stale check as in onSuccess, so an old request's error does not
                            // show the no-network layout over newer results.
                            if (seq != requestSeq) {
                                return;
                            }
                            // Any error, not just a lost connection, shows the no-network layout;
                            // a later successful request hides it again at the start of
                            // getNewGoods.
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            if (!replace) {
                                page--;
                            }
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                        }
                    });
            // Logs the request URL with its parameters, built by StringUtils from params.
            LogUtils.e(TAG,
                StringUtils.getRequstUrl(params.toString(), "https://www.shop-host.example/index.php/home/goods/new_list"));
        } else {
            // Offline path: the same page rollback and spinner cleanup as onError, without sending
            // anything.
            noNetworkLayout.setVisibility(View.VISIBLE);
            if (!replace) {
                page--;
            }
            mRefresh.finishLoadmore();
            mRefresh.finishRefresh();
        }
    }

    /**
     * 产品列表适配器
     */
    private void setGoodsPromotionAdapter() {
        // Two columns of products.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mDataRecycler.setLayoutManager(manager);
        goodsPromotionAdapter = new BaseRecyclerViewAdapter(
            context, goodsNewList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                // Items come from goodsNewList, so the cast to GoodsNewBean.Data holds as long as
                // only that list feeds the adapter.
                GoodsNewBean.Data bean = (GoodsNewBean.Data) item;
                ImageView jx_image = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                TextView jx_tv_content = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                TextView jx_tv_price = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                jx_tv_content.setText(bean.getGoods_name());
                // Price is shown with a ￥ prefix exactly as the server sends it.
                jx_tv_price.setText("￥" + bean.getGoods_price());
                GlideUtils.loadFilletImage(BestSellersProductListActivity.this.context, bean.getGoods_image(), 14, 0, jx_image);
            }
        };
        mDataRecycler.setAdapter(goodsPromotionAdapter);
        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is turned into a string with + "" and passed to GoodsDetailActivity under
                // the key "goods_id".
                bundle.putString("goods_id", goodsNewList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 导航数据
     */
    private void getTabData() {
        // Rebuilt each call; the tab adapter receives this list and window1ClickListener later
        // swaps item 0 in place.
        listData = new ArrayList<>();
        // The order of these tabs must match the cases 0 to 3 in onRecyclerClickListener.
        // window1ClickListener also rewrites index 0.
        listData.add(new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }

    /**
     * 导航Recyclerview设置适配器
     */
    private void setmRecyclerViewAdapter() {
        // Four columns so all four tabs sit in one row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(manager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        mRecyclerView.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Registers this activity so tab taps arrive in onRecyclerClickListener with the tapped
        // position.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    /**导航item点击事件*/
    @Override
    public void onRecyclerClickListener(View view, int RecyclerPosition, RecyclerView.ViewHolder vh) {
        // Positions match the order of listData: 0 综合, 1 销量, 2 价格, 3 筛选.
        switch (RecyclerPosition) {
            case 0: //综合菜单
                agricultureAdapter.setSelection(RecyclerPosition);
                //处理综合点击事件
                window1 = new PopWinShare(BestSellersProductListActivity.this, window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的宽
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹出窗口的高
                window1.setFocusable(true);
                window1.setOutsideTouchable(true); //设置弹出窗口外部可触摸
                window1.update(); //刷新状态
                window1.showAsDropDown(view, 0, 30); //在导航项下方显示
                // On opening, the menu highlights the last choice and reloads the products with
                // that choice's sortType, before the user picks anything.
                if (window1Click == 0) {
                    window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 0;
                    srceenData();
                } else if (window1Click == 1) {
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                    sortType = 2;
                    srceenData();
                } else if (window1Click == 2) {
                    window1.setPopWindowTitle1("综合排序", R.color.colorBlack);
                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                    sortType = 4;
                    srceenData();
                }
                // Choosing from the first menu cancels any price ordering, so the price popup
                // state returns to 0.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                break;
            case 1: //销量菜单
                agricultureAdapter.setSelection(RecyclerPosition);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // Sales order takes no popup; it also resets the price choice and reloads at once.
                sortType = 1;
                srceenData();
                break;
            case 2: //价格菜单
                agricultureAdapter.setSelection(RecyclerPosition);
                //处理价格点击事件
                window2 = new PopWinShare(this, window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的宽
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹出窗口的高
                window2.setFocusable(true);
                window2.setOutsideTouchable(true); //设置弹出窗口外部可触摸
                window2.update(); //刷新状态
                window2.showAsDropDown(view, 0, 30); //在导航项下方显示
                // As with tab 0, opening restores the last price choice and reloads with its
                // sortType.
                if (window2Click == 0) {
                    window2.setPopWindowTitle1("全部", R.color.color_36a136);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 0;
                    srceenData();
                } else if (window2Click == 1) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 5;
                    srceenData();
                } else if (window2Click == 2) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                    sortType = 3;
                    srceenData();
                }
                break;
            case 3: //筛选菜单
                agricultureAdapter.setSelection(RecyclerPosition);
                //处理筛选点击事件
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的宽
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹出窗口的高
                window3.showAsDropDown(view, 0, 30); //在导航项下方显示
                window3.update(); //刷新状态
                popupWindowInitView();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化筛选弹窗
     */
    private void popupWindowInitView() {
        // Guards against running before a filter popup has been created.
        if (window3 != null) {
            final TextView tv_retract_city_list = (TextView) window3.getView(R.id.tv_retract_city_list);
            final TextView tv_empty = (TextView) window3.getView(R.id.tv_empty);
            final TextView tv_sure = (TextView) window3.getView(R.id.tv_sure);
            final EditText ed_minimum_price = (EditText) window3.getView(R.id.ed_minimum_price);
            final EditText ed_highest_price = (EditText) window3.getView(R.id.ed_highest_price);
            final RecyclerView recycler_view_city_list = (RecyclerView) window3.getView(R.id.recycler_view_city_list);
            // Restores the collapsed or expanded state kept in isShowCityList.
            recycler_view_city_list.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            // Vertical scrolling is turned off, so the grid lays out every city inside the popup's
            // own height.
            recycler_view_city_list.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new adapter is created each time the popup opens; since it is stored in
            // cityListAdapter, a late city response in getCityListData refreshes the one now on
            // screen.
            cityListAdapter = new BaseRecyclerViewAdapter(
                context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                    CityBean.DataBean bean = (CityBean.DataBean) item;
                    TextView tv_item_city = (TextView) holder.getView(R.id.tv_item_city);
                    tv_item_city.setText(bean.getArea_name());
                    // Only the city at index selected gets the highlighted background and white
                    // text; -1 matches no row.
                    if (selected == position) {
                        tv_item_city.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tv_item_city.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tv_item_city.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tv_item_city.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recycler_view_city_list.setAdapter(cityListAdapter);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Picking a city only records it; products are not reloaded until tv_sure is
                    // tapped.
                    selected = position;
                    area_id = cityList.get(position).getArea_id() + "";
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the inputs, city and highlight, but priceMin and priceMax keep their
                    // old values until tv_sure reads the now empty inputs and sends "".
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    area_id = "";
                    selected = -1;
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raw text is taken with no number check; a blank field becomes "", which
                    // getNewGoods sends as is.
                    priceMax = ed_highest_price.getText().toString();
                    priceMin = ed_minimum_price.getText().toString();
                    srceenData();
                    window3.dismiss();
                }
            });
            tv_retract_city_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag and the list's visibility together so the next popup
                    // opens in the same state.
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

    /**
     * 获取城市列表数据
     */
    private void getCityListData() {
        // When offline nothing is requested and cityList stays as it is, so the filter popup shows
        // no cities.
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams params = new HttpParams();
            // The endpoint is called with fla set to "1".
            params.put("fla", "1");
            OkGo.<CityBean>get("https://www.shop-host.example/index.php/home/goods/city")
                .tag(TAG)
                .cacheTime(5000L)
                .params(params)
                .execute(
                    new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean bean = response.body();
                            // The whole list is replaced on success; a failed or non-200 reply
                            // keeps the previous cities.
                            if (bean != null && bean.getCode() == 200) {
                                cityList.clear();
                                cityList.addAll(bean.getData());
                                if (cityListAdapter != null) {
                                    cityListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-host.example/index.php/home/goods/city"));
        }
    }

    @Override
    protected void load() {
        // The first product request takes page 1 and replace mode from the field defaults, and the
        // city list is fetched alongside it.
        getNewGoods();
        getCityListData();
    }

    /**
     * 默认综合PopupWindows点击事件
     */
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取按钮id号
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if (window1 != null) {
                        window1Click = 0;
                        window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        window1.dismiss();
                        // Replacing item 0 of listData and notifying the tab adapter is what
                        // changes the tab's label.
                        listData.set(0, new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 0;
                        srceenData();
                    }
                    break;
                case R.id.pop_window_title2:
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
                        sortType = 2;
                        srceenData();
                    }
                    break;
                case R.id.pop_window_title3:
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
                        sortType = 4;
                        srceenData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 默认价格PopupWindows点击事件
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取按钮id号
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if (window2 != null) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                        sortType = 0;
                        srceenData();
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
                        sortType = 5;
                        srceenData();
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
                        sortType = 3;
                        srceenData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRecyclerLongClickListener(View view, int RecyclerPosition, RecyclerView.ViewHolder vh) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with TAG when the activity is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three views that initView registers.
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei: //返回
                finish();
                break;
            case R.id.message_hei: //消息
                toMessage();
                break;
            case R.id.line_layout_re_hei: //跳往搜索
                Bundle bundle = new Bundle();
                // Passes frompage 2 so SearchActivity can tell which page opened it.
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
