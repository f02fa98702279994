/*
 * Shows a two-column grid of recommended goods, fetched from the server one page at a time, with a
 * four-tab bar for sorting and a popup that filters by city and price range. The tab, popup and
 * refresh handlers all write shared query fields (sortType, area_id, priceMin, priceMax, page,
 * isEmpty) and then call srceenData or the load-more handler. Both paths lead into
 * getRecommendGoodsListPost. That method numbers each request and ignores replies from older ones,
 * then clears or extends goodsNewList, which the grid adapter reads. The city list is fetched on
 * its own into cityList for the filter popup, and every request uses TAG so onDestroy can cancel
 * them together.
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
import cn.melnotec.app.cunfeng.mallpage.entity.RecommendGoodsListBean;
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
 * title:推荐商品列表
 */
public class GroomProductListActivity extends BaseActivity implements ClickHoderEventCallbackInterface, View.OnClickListener {
    /**
     * Serves as the OkGo tag on every request started here, so onDestroy can cancel them by tag,
     * and as the log tag.
     */
    private static final String TAG = "GroomProductListActivity";
    /**
     * Two-column grid of goods cards, bound to goodsNewList by setDataAdapter.
     */
    private RecyclerView mDataRecycler;
    /**
     * Four-column bar that holds the sort and filter tabs built from listData.
     */
    private RecyclerView mRecyclerView;
    private ImageView mBack;
    private ImageView message;
    private RelativeLayout mSouSuo;
    private SmartRefreshLayout mRefresh;
    private TextView tv_title;
    private TextView et_search;
    /** 无网络 **/
    private LinearLayout noNetworkLayout;
    /** 无数据 **/
    private LinearLayout noDataLayout;

    /**
     * One-based page number sent with each goods request. Load-more raises it before the request,
     * and the failure paths lower it again.
     */
    private int page = 1;
    /**
     * True when the next successful reply should replace goodsNewList (refresh or a new sort or
     * filter). False when it should be appended (load-more). It also decides whether a failure
     * rolls page back.
     */
    private boolean isEmpty = true;
    /** 最近一次商品请求序号，较早请求的回复被忽略 **/
    private int requestSeq = 0;
    /**
     * Tab entries. Index 0 is replaced when a sort option is picked, so the first tab's label
     * shows the current choice.
     */
    private List<GoodsListBarBean> listData;
    private TitleRecyclerAdapter agricultureAdapter;
    private PopWinShare window1, window2;
    private BaseRecyclerViewAdapter goodsPromotionAdapter;
    /**
     * Index 0 to 2 of the option last picked in the sort popup. It is used to recolour the options
     * and to reissue the matching sortType when the tab is tapped again.
     */
    private int window1Click= 0;
    /**
     * Same role for the price popup. It is also passed to the tab adapter and set back to 0
     * whenever the sort or sales tab is chosen.
     */
    private int window2Click= 0;
    /**
     * The goods adapter holds this same list object, so it is cleared and filled in place and
     * never reassigned. A new list would leave the grid showing the old one.
     */
    private List<RecommendGoodsListBean.Data> goodsNewList = new ArrayList<>();
    /**
     * 排序方式 0综合排序 2新品优先 4评论数从高到低排序 5价格由低到高排序 3 价格由高到低排序 1销量从高到低
     **/
    private int sortType = 0;
    /** 城市id **/
    private String area_id = "";
    /**
     * Raw text from the filter popup's price fields, copied only when the confirm button is
     * pressed. An empty string is sent when nothing was typed.
     */
    private String priceMin ="";
    private String priceMax ="";
    /** 筛选 **/
    private BasePopWindow window3;
    private BaseRecyclerViewAdapter cityListAdapter;
    /**
     * Kept as a field so the city grid's expanded or collapsed state survives closing and
     * reopening the filter popup.
     */
    private boolean isShowCityList = true;
    /** 选中状态 **/
    private int selected = -1;
    /**
     * Filled by getCityListData and shared with the filter popup's city adapter, which reads it by
     * position.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();

    /**
     * The order matters here. Views must be looked up before anything uses them, and listData must
     * exist before the tab adapter is built from it. The goods adapter is created last; a reply
     * that arrives before it exists still fills goodsNewList, because the callback checks the
     * adapter for null.
     */
    @Override
    public void initData() {
        initView();
        /** 顶部筛选条数据 **/
        getTabData();
        /** 设置顶部筛选条Adapter **/
        setmRecyclerViewAdapter();
        /** 上拉加载，下拉刷新 **/
        setRefreshLoad();
        /** 设置商品数据适配器 **/
        setDataAdapter();
    }

    /**
     * Starts the first goods request with page 1, sortType 0 and empty filters, and fetches the
     * city list. The two requests are independent of each other.
     */
    @Override
    protected void load() {
        /** 商品列表 **/
        getRecommendGoodsListPost();
        /** 城市列表 **/
        getCityListData();
    }

    /**
     * Only the back button, the message icon and the search area use this activity as their click
     * listener; onClick tells them apart by view id.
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

        tv_title.setText("推荐商品");
        et_search = (TextView) findViewById(R.id.et_search_hei);
        et_search.setHint("搜索优质农产品");

        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
    }

    /**
     * 上拉加载，下拉刷新
     */
    private void setRefreshLoad() {
        // Pulling down reloads from page 1 with the current sort and filters.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                /** 筛选数据 **/
                srceenData();
            }
        });

        // Load-more advances page before the request. If the request fails,
        // getRecommendGoodsListPost lowers page again, so the same page is asked for next time:
        // page 2 goes to 3, the request fails, page returns to 2, and the next pull asks for 3
        // again.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                isEmpty = false;
                getRecommendGoodsListPost();
            }
        });
    }

    /**
     * 筛选数据
     */
    private void srceenData() {
        // Resetting page and isEmpty first makes every sort or filter change reload from the first
        // page and replace the list instead of extending it.
        page = 1;
        isEmpty = true;
        getRecommendGoodsListPost();
    }

    /**
     * 推荐商品数据
     */
    private void getRecommendGoodsListPost() {
        // Every call takes a new sequence number, even one that finds no network, so a reply to
        // any earlier request is ignored. For example, a refresh takes seq 4 and a filter change
        // then takes seq 5; when the reply to 4 arrives it returns at once and leaves the list
        // alone.
        final int seq = ++requestSeq;
        // With no connection, the else branch shows the no-network layout and stops both refresh
        // indicators without sending anything.
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            String url = "https://api.shop.example/index.php/home/goods/recommend_list";
            HttpParams params = new HttpParams();
            // Together with limit 10, this asks for ten goods per page, so page 3 covers items 21
            // to 30 of the server's ordering.
            params.put("page",  page);
            params.put("limit",  10);
            /** 排序规则 **/
            params.put("key",  sortType);
            params.put("fla", 1);
            /** 地区id **/
            params.put("area_id",  area_id);
            /** 最低价 **/
            params.put("priceMin", priceMin);
            /** 最高价 **/
            params.put("priceMax", priceMax);
            // Tagged with TAG so the cancel in onDestroy reaches this request.
            OkGo.<RecommendGoodsListBean>post(url)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)//
                    .execute(new JsonCallback<RecommendGoodsListBean>() {

                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            // Checked before anything else, so a stale reply changes neither the
                            // list, the empty-state layout nor page.
                            if (seq != requestSeq) {
                                return;
                            }
                            RecommendGoodsListBean body = response.body();
                            // A reply counts only with a non-null body and code 200. Any other
                            // code is treated as a failure for paging, and the list is left as it
                            // was.
                            if (body != null && body.getCode() == 200) {
                                if (isEmpty){
                                    goodsNewList.clear();
                                }
                                // The new page is added after the optional clear. A refresh that
                                // returns ten items leaves ten; a load-more with ten more brings
                                // the list to twenty.
                                goodsNewList.addAll(body.getData());
                                // The empty-state layout depends on the whole list, so a load-more
                                // that returns nothing after earlier pages keeps it hidden.
                                if (goodsNewList.size() > 0){
                                    noDataLayout.setVisibility(View.GONE);
                                }else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                if (goodsPromotionAdapter != null) {
                                    goodsPromotionAdapter.notifyDataSetChanged();
                                }
                            } else if (!isEmpty) {
                                // Undoes the increment from onLoadmore so the same page is
                                // requested again. A refresh keeps page at 1.
                                page--;
                            }
                            // Both finish calls are made whichever gesture started the request, so
                            // the indicator stops in either case.
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadmore();
                        }
                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            super.onError(response);
                            // The stale check comes after the base handler, so an outdated error
                            // still reaches JsonCallback but does not touch this screen's state.
                            if (seq != requestSeq) {
                                return;
                            }
                            // A request error shows the no-network layout, even when a connection
                            // exists.
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            if (!isEmpty) {
                                // Same page rollback as a non-200 reply, applied only to load-more
                                // requests.
                                page--;
                            }
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadmore();
                        }
                    });

            // Logs the full request URL built from the parameters.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),url));
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            // The load-more increment is undone here too, because no request was sent.
            if (!isEmpty) {
                page--;
            }
            mRefresh.finishRefresh();
            mRefresh.finishLoadmore();
        }
    }

    /**
     * 设置选择商品的数据适配器
     */
    private void setDataAdapter() {
        // Two goods cards per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mDataRecycler.setLayoutManager(manager);
        goodsPromotionAdapter = new BaseRecyclerViewAdapter(context, goodsNewList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Items are RecommendGoodsListBean.Data because the adapter was built on
                // goodsNewList.
                RecommendGoodsListBean.Data data = (RecommendGoodsListBean.Data) item;
                ImageView image = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                TextView tvContent = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tvXianjia = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView num = (TextView) holder.getView(R.id.item_jx_shopping_num);
                // The sales count is shown followed by "人购买", and the promotion price below is
                // prefixed with ￥.
                num.setText(data.getGoods_salenum() + "人购买");
                tvContent.setText(data.getGoods_name());
                tvXianjia.setText("￥" + data.getGoods_promotion_price());
                /** 设置商品图片 **/
                GlideUtils.loadFilletImage(GroomProductListActivity.this.context, data.getGoods_image(), 14, 0, image);
            }
        };
        mDataRecycler.setAdapter(goodsPromotionAdapter);

        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes goodsNewList directly. The goods id is passed to
                // the detail screen as a string under "goods_id".
                bundle.putString("goods_id", goodsNewList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);

            }
        });
    }

    /**
     * 顶部筛选数据
     */
    private void getTabData() {
        // The order of these four entries must match the cases in onRecyclerClickListener: 0 sort
        // popup, 1 sales, 2 price popup, 3 filter popup.
        listData = new ArrayList<>();

        listData.add(new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }

    /**
     * 设置顶部筛选的adapter
     */
    private void setmRecyclerViewAdapter() {
        // Four columns, so all four tabs sit in one row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(manager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        mRecyclerView.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Registering this activity sends tab taps to onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // Positions follow the order of listData from getTabData.
        switch (position) {
            case 0:
                agricultureAdapter.setSelection(position);
                // A new popup is built on every tap and wired to window1ClickListener. Its option
                // colours are then set from window1Click.
                window1 = new PopWinShare(this, window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                window1.showAsDropDown(view, 0, 30);
                // Opening the popup already reloads with the last chosen option, before the user
                // picks anything. For example, window1Click 1 highlights the second option, sets
                // sortType 2 and reloads from page 1.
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
                // Choosing the sort tab resets the price choice to its first option and passes
                // that index to the tab adapter.
                window2Click= 0;
                agricultureAdapter.setisPostor(window2Click);
                break;
            case 1:
                agricultureAdapter.setSelection(position);
                window2Click= 0;
                agricultureAdapter.setisPostor(window2Click);
                // The sales tab has no popup. It sets sortType 1 and reloads at once.
                sortType = 1;
                srceenData();
                break;
            case 2:
                agricultureAdapter.setSelection(position);
                // Same pattern as the sort popup, with price options: window2Click 0, 1 and 2 map
                // to sortType 0, 5 and 3. The price choice is not reset here.
                window2 = new PopWinShare(this, window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);
                if (window2Click== 0) {
                    window2.setPopWindowTitle1("全部", R.color.color_36a136);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 0;
                    srceenData();
                } else if (window2Click== 1) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType = 5;
                    srceenData();
                } else if (window2Click== 2) {
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                    sortType = 3;
                    srceenData();
                }
                break;
            case 3:
                agricultureAdapter.setSelection(position);
                // The filter popup is inflated from its own layout on each tap.
                // popupWindowInitView runs after it is shown, to look up its views and attach
                // handlers.
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view, 0, 30);
                window3.update();
                popupWindowInitView();
                break;
        }
    }

    /**
     * 筛选初始化
     */
    private void popupWindowInitView() {
        if (window3 != null) {
            TextView tvRetractCityList = (TextView) window3.getView(R.id.tv_retract_city_list);
            TextView tvEmpty = (TextView) window3.getView(R.id.tv_empty);
            TextView tvSure = (TextView) window3.getView(R.id.tv_sure);
            EditText edMinimumPrice = (EditText) window3.getView(R.id.ed_minimum_price);
            EditText edHighestPrice = (EditText) window3.getView(R.id.ed_highest_price);
            RecyclerView recyclerViewCityList = (RecyclerView) window3.getView(R.id.recycler_view_city_list);
            // Restores whatever collapsed state the retract button left, since that state lives in
            // a field.
            recyclerViewCityList.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            // Returning false from canScrollVertically stops this grid's layout manager from
            // scrolling vertically.
            recyclerViewCityList.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new adapter over cityList is made each time the popup opens. The item at index
            // selected gets the filled drawable and white text; the others get the other drawable
            // and black text.
            cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    TextView tvItemCity = (TextView) holder.getView(R.id.tv_item_city);
                    tvItemCity.setText(cityList.get(position).getArea_name());
                    // selected is -1 at start and after clearing, so then no city is highlighted.
                    if (selected == position) {
                        tvItemCity.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tvItemCity.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tvItemCity.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tvItemCity.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recyclerViewCityList.setAdapter(cityListAdapter);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // area_id is written straight to the field. It is therefore sent with the next
                    // goods request, even if the popup is closed without confirming.
                    selected = position;
                    // The city id is turned into a string by concatenation, matching the
                    // empty-string default used when no city is chosen.
                    area_id = cityList.get(position).getArea_id() + "";
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            /** 清空 **/
            tvEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing resets the text fields, the city and the highlight. priceMin and
                    // priceMax keep their old values until confirm copies the now empty fields.
                    edMinimumPrice.setText("");
                    edHighestPrice.setText("");
                    area_id = "";
                    selected = -1;
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            /** 确定 **/
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both prices are copied as typed, with no parsing or range check. The list
                    // then reloads from page 1 and the popup closes.
                    priceMax = edHighestPrice.getText().toString();
                    priceMin = edMinimumPrice.getText().toString();
                    /** 筛选数据 **/
                    srceenData();
                    window3.dismiss();
                }
            });
            tvRetractCityList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the city grid and records the state in isShowCityList, so the next
                    // opening of the popup matches it.
                    if (isShowCityList) {
                        isShowCityList = false;
                        recyclerViewCityList.setVisibility(View.GONE);
                    } else {
                        isShowCityList = true;
                        recyclerViewCityList.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Long presses on the tabs are ignored.
     */
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {

    }

    /** 筛选顶部收缩弹窗listener1 **/
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Options are told apart by the id of the clicked view. Each case records the choice
            // in window1Click, recolours the options, closes the popup, rewrites tab 0's label,
            // sets sortType and reloads from page 1.
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if (window1 != null) {
                        window1Click = 0;
                        window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        window1.dismiss();
                        // Replacing entry 0 and notifying the adapter makes the first tab show the
                        // chosen sort ("综合", "新品" or "评论").
                        listData.set(0, new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 0;
                        /** 筛选数据 **/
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
                        /** 筛选数据 **/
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
                        /** 筛选数据 **/
                        srceenData();
                    }
                    break;
            }
        }
    };
    /**
     * Handles taps in the price popup. It has the same shape as the sort handler, but it leaves
     * the tab labels unchanged and passes window2Click to the tab adapter instead. Options map to
     * sortType 0, 5 and 3.
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if (window2 != null) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        // The adapter receives the new price index before the reload starts.
                        agricultureAdapter.setisPostor(window2Click);
                        sortType = 0;
                        /** 筛选数据 **/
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
                        /** 筛选数据 **/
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
                        /** 筛选数据 **/
                        srceenData();
                    }
                    break;
            }
        }
    };

    /**
     * 城市列表数据
     */
    private void getCityListData() {
        // Uses the application context for the connectivity check. With no connection nothing is
        // fetched, and cityList keeps whatever it held.
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            String url = "https://api.shop.example/index.php/home/goods/city";
            HttpParams params = new HttpParams();
            params.put("fla", "1");
            // Fetched with GET, unlike the goods list, which is posted. It has no page number, so
            // it is a single request for the whole list.
            OkGo.<CityBean>get(url)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)//
                    .execute(new JsonCallback<CityBean>() {

                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean body = response.body();
                            // Only a non-null body with code 200 replaces the list, in place.
                            // Other replies leave it unchanged.
                            if (body != null && body.getCode() == 200) {
                                cityList.clear();
                                cityList.addAll(body.getData());
                                // The adapter exists only after the filter popup has been opened.
                                // Before that, the adapter built later reads the already filled
                                // list.
                                if (cityListAdapter != null) {
                                    cityListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),url));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request started with TAG, so pending goods and city requests are dropped
        // when the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int getLayoutResource() {
        // Layout that contains the goods grid, tab bar, refresh layout, search header and the
        // no-network and no-data layouts.
        return R.layout.activity_product_list;
    }


    @Override
    public void onClick(View v) {
        // Handles the ids registered in initView. Back finishes the screen, the message icon calls
        // the inherited toMessage, and the search area opens SearchActivity with frompage 2.
        switch (v.getId()){
            case R.id.base_sousuo_back_hei:
                finish();
                break;
            case R.id.message_hei:
                toMessage();
                break;
            case R.id.line_layout_re_hei:
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class,bundle);
                break;
        }
    }
}
