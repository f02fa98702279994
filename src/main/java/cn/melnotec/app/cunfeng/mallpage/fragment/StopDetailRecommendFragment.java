/*
 * Shows one store's recommended goods in a two-column paged grid, with a four-entry sort and
 * filter bar above it. initdata binds the views, refresh callbacks and adapters, and load then
 * fetches the first goods page and the city list. Every sort or filter choice sets sortType,
 * area_id or the price bounds and then calls screenData, which goes back to page 1 and refetches;
 * load-more raises page and appends. The isEmpty flag, set by those two paths, tells
 * getGoodsList's success handler whether to replace or append tjList. Three popups (new/review
 * order, price order, city and price filter) keep their chosen option in fields shared with the
 * bar adapter.
 */
package cn.melnotec.app.cunfeng.mallpage.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class StopDetailRecommendFragment extends BaseFragment implements ClickHoderEventCallbackInterface {

    /**
     * Used both as the log tag and as the OkGo request tag, so onDestroy can cancel every request
     * this fragment started.
     */
    private static final String TAG = "StopDetailRecommendFrag";
    /**
     * Bar entries built by getData; the adapter holds this same list, so replacing entry 0 and
     * notifying changes the first label.
     */
    private List<GoodsListBarBean> listData;
    private RecyclerView mTitleRecyclerView;
    private TitleRecyclerAdapter titleAdapter;

    /**
     * Backing list of the goods grid; the item click listener indexes it by adapter position, so
     * it must stay in the order shown.
     */
    private List<RecommendGoodsListBean.Data> tjList = new ArrayList<>();
    private BaseRecyclerViewAdapter goodsPromotionAdapter;
    /**
     * 新品/评论 排序弹框
     */
    private PopWinShare window1;
    /**
     * Highlighted option of the new/review popup: 1 is new-first, 2 is review count; starting at 1
     * makes the first opening sort by new-first.
     */
    private int window1Click = 1;
    /**
     * 价格 排序弹框
     */
    private PopWinShare window2;
    /**
     * Highlighted option of the price popup: 0 all, 1 low to high, 2 high to low; handed to
     * titleAdapter.setisPostor and reset to 0 when another sort is chosen.
     */
    private int window2Click = 0;
    private RecyclerView mDataRecyclerView;
    /**
     * One-based page sent with each goods request; load-more increments it and screenData resets
     * it to 1.
     */
    private int page = 1;
    /**
     * True makes the next successful goods response replace tjList, false makes it append; it
     * starts true so the first load replaces.
     */
    private boolean isEmpty = true;
    /**
     * Sent as "key": the bar sets 0 for price "all", 1 for sales, 2 new-first, 3 price high to
     * low, 4 review count, 5 price low to high.
     */
    private int sortType=0;//商品排序
    /**
     * Sent on every goods request even when empty; the filter popup's clear button resets area_id
     * to "", while the price bounds change only on confirm.
     */
    private String area_id="",                                          //城市
            priceMin="",                                                //价格最小
            priceMax="";                                                //价格最大
    private SmartRefreshLayout refresh;
    private BasePopWindow window3;
    private BaseRecyclerViewAdapter cityListAdapter;
    private TextView tv_empty;
    private ImageView im_empty;
    private LinearLayout ll_empty;

    /**
     * Survives across popup openings because each opening builds a fresh city grid and reads this
     * to set its visibility.
     */
    private boolean isShowCityList=true;                                                  //筛选城市列表展开收起状态
    /**
     * Position of the highlighted city in cityList; -1 highlights none.
     */
    private int selected=-1;                                                              //选中的item
    private List<CityBean.DataBean> cityList=new ArrayList<>();
    /**
     * Stays 0 when the arguments carry no "store_id".
     */
    private int store_id;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_stop_detail;
    }

    @Override
    protected void initdata() {
        // initView must run first because the refresh listener and adapters use the view fields,
        // and getData must precede setTitleRecyclerViewAdapter, which takes the listData
        // reference.
        initView();
        refreshLoad();
        getData();
        setTitleRecyclerViewAdapter();
        setDataAdapter();
    }

    @Override
    protected void load() {
        // Runs the two network fetches; tjList and cityList are first filled here, not in
        // initdata.
        getGoodsList();
        getCityListData();
    }

    private void initView() {
        mDataRecyclerView=(RecyclerView) findViewById(R.id.base_stop_detail_data_recycler_view);
        mTitleRecyclerView=(RecyclerView) findViewById(R.id.base_stop_detail_recycler_view);
        refresh=(SmartRefreshLayout) findViewById(R.id.base_stop_detail_refresh);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The hosting screen passes the store id as an int argument named "store_id".
        Bundle fragmentArguments = getArguments();
        if (fragmentArguments != null && fragmentArguments.containsKey("store_id")) {
            store_id = fragmentArguments.getInt("store_id");
        }
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Append mode: page is raised before the request, and getGoodsList rolls it back
                // if the request fails, so a retry asks for the same page.
                isEmpty = false;
                page++;
                getGoodsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reuses the filter path, so it keeps the current sortType, city
                // and price bounds.
                screenData();
            }
        });
    }

    //筛选
    private void screenData() {
        // For example, after loading pages 1 to 3 (30 items), picking a new sort sets page 1 and
        // isEmpty true, so the response replaces all 30 items.
        isEmpty = true;
        page = 1;
        getGoodsList();
    }

    private void setDataAdapter() {
        // Two goods per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mDataRecyclerView.setLayoutManager(manager);
        goodsPromotionAdapter = new BaseRecyclerViewAdapter<RecommendGoodsListBean.Data>(context, tjList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, RecommendGoodsListBean.Data data, int position, boolean isScrolling) {
                ImageView goodImage = holder.getView(R.id.item_jx_shopping_image);
                TextView tvTitle = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tvPrice = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView tvGoodsSaleNum = holder.getView(R.id.item_jx_shopping_num);
                // Each cell shows sale count, name and promotion price from the same
                // RecommendGoodsListBean.Data entry.
                tvGoodsSaleNum.setText(data.getGoods_salenum() + "人购买");
                tvTitle.setText(data.getGoods_name());
                tvPrice.setText("￥" + data.getGoods_promotion_price());

                GlideUtils.loadFilletImage(StopDetailRecommendFragment.this.context, data.getGoods_image(), 14, 0, goodImage);
            }
        };
        mDataRecyclerView.setAdapter(goodsPromotionAdapter);

        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id goes to GoodsDetailActivity as a string under "goods_id", even
                // though it is read from the bean.
                bundle.putString("goods_id", "" + tjList.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 标题适配器
     */
    private void setTitleRecyclerViewAdapter() {
        // Four columns, one per bar entry, so the whole bar fits on one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mTitleRecyclerView.setLayoutManager(manager);
        titleAdapter = new TitleRecyclerAdapter(getContext(), listData);
        mTitleRecyclerView.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();
        // Registering the fragment routes bar taps to onRecyclerClickListener, whose positions 0
        // to 3 follow the order built in getData.
        titleAdapter.setClickHoderEventCallbackInterface(this);
    }

    /**
     * 推荐商品列表
     */
    private void getGoodsList() {
        // Offline, no request is made: the no-network image shows and the refresh animations are
        // stopped directly.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Hidden before each request and shown again only if the list is still empty after a
            // successful reply.
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            // Ten goods per page; "fla" is always 0 here, unlike the city request.
            params.put("page", page);
            params.put("limit", 10);
            params.put("fla", 0);
            params.put("store_id",store_id);
            params.put("key", sortType);//排序
            params.put("area_id", area_id);//城市
            params.put("priceMin", priceMin);//价格
            params.put("priceMax", priceMax);//价格
            // Tagged with TAG so onDestroy can cancel it, with a cache time of 5000.
            OkGo.<RecommendGoodsListBean>post("https://www.shop.example/index.php/home/goods/recommend_list")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            RecommendGoodsListBean recommendBean = response.body();
                            if (recommendBean != null && recommendBean.getCode() == 200) {
                                // Replace on refresh or filter, append on load-more.
                                if (isEmpty) {
                                    tjList.clear();
                                }
                                if (recommendBean.getData() != null) {
                                    tjList.addAll(recommendBean.getData());
                                }
                                if (goodsPromotionAdapter != null) {
                                    goodsPromotionAdapter.notifyDataSetChanged();
                                }

                                // Checks the combined list, so a load-more that returns nothing
                                // keeps the earlier items and shows no empty state.
                                if (tjList.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                    tv_empty.setText("该店铺还没商品上架...");
                                }
                            } else if (!isEmpty && page > 1) {
                                page--;
                            }
                            // Both are finished on every path, since either a refresh or a
                            // load-more may be the one running.
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            // Logs whether the failed response came from the cache, then applies
                            // the same page rollback as a bad code.
                            LogUtils.e(TAG, "错误2" + response.isFromCache());
                            if (!isEmpty && page > 1) {
                                page--;
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }

                    });
            // Logs the full request address built from the params.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/goods/recommend_list"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            // Same rollback as the failure paths, so an offline load-more does not skip a page.
            if (!isEmpty && page > 1) {
                page--;
            }
            refresh.finishRefresh();
            refresh.finishLoadmore();
        }
    }

    /**
     * 标题栏数据
     */
    private void getData() {
        // The four entries fill bar positions 0 to 3; -1 fills the slots where other entries pass
        // a drawable.
        listData = new ArrayList<>();
        listData.add(new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }


    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // The position is the tapped bar entry, matching the order in getData.
        switch (position) {
            case 0://新品/评论
                // Marks the tapped entry as selected in the bar before the popup opens.
                titleAdapter.setSelection(position);
                // A new popup is built on every tap, and window1ClickListener reads the window1
                // field, so it must be assigned before the popup can be clicked.
                window1 = new PopWinShare(getActivity(),window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                window1.showAsDropDown(view, 0, 30);

                // The first row is hidden because this popup offers only two options.
                window1.getPopWindowTitle1().setVisibility(View.GONE);
                // Opening the popup at once re-applies the remembered option and refetches, before
                // the user picks anything.
                if (window1Click == 1) {//新品

                    window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);

                    sortType=2;
                    screenData();

                } else if (window1Click == 2) {//评论

                    window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);

                    sortType=4;
                    screenData();

                }
                // Choosing this sort drops any price order back to "all" in the bar.
                window2Click = 0;
                titleAdapter.setisPostor(window2Click);
                break;


            // Sales order needs no popup: it sets key 1 and refetches right away.
            case 1:
                titleAdapter.setSelection(position);
                window2Click = 0;
                titleAdapter.setisPostor(window2Click);
                sortType=1;
                screenData();
                break;
            case 2://价格

                titleAdapter.setSelection(position);

                window2 = new PopWinShare(getActivity(),window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);

                // As with the first popup, opening it re-applies the remembered price option and
                // refetches.
                if (window2Click == 0) {//全部
                    window2.setPopWindowTitle1("全部", R.color.color_36a136);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType=0;
                    screenData();
                } else if (window2Click == 1) {//价格由低到高
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                    sortType=5;
                    screenData();
                } else if (window2Click == 2) {//价格由高到低
                    window2.setPopWindowTitle1("全部", R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                    sortType=3;
                    screenData();
                }
                break;
            case 3:
                titleAdapter.setSelection(position);
                // The filter popup is rebuilt on each tap; its city selection and toggle state
                // live in fields, so reopening restores them.
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view,0,30);
                window3.update();
                // Needs window3 just assigned, because popupWindowInitView looks up its views
                // through that field.
                popupWindowInitView();
                break;
        }
    }

    /**
     * 初始化弹出窗体信息
     */
    private void popupWindowInitView() {
        if(window3!=null){
            TextView retractCityListView = window3.getView(R.id.tv_retract_city_list);
            TextView emptyView = window3.getView(R.id.tv_empty);
            TextView sureView = window3.getView(R.id.tv_sure);
            EditText ed_minimum_price = window3.getView(R.id.ed_minimum_price);              //最低价格
            EditText ed_highest_price = window3.getView(R.id.ed_highest_price);              //最高价格
            final RecyclerView recycler_view_city_list = window3.getView(R.id.recycler_view_city_list);
            // Vertical scrolling is turned off so the grid lays out every city inside the popup
            // instead of scrolling on its own.
            recycler_view_city_list.setLayoutManager(new GridLayoutManager(context,4){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Replaces cityListAdapter on each opening, so a later notify from getCityListData
            // reaches the grid that is now showing.
            cityListAdapter = new BaseRecyclerViewAdapter<CityBean.DataBean>(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, CityBean.DataBean model, int position, boolean isScrolling) {
                    TextView tvCity = holder.getView(R.id.tv_item_city);
                    tvCity.setText(cityList.get(position).getArea_name());
                    // Only the row at selected gets the highlighted background and white text;
                    // every other row gets the plain style.
                    if(selected==position){

                        tvCity.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tvCity.setTextColor(getResources().getColor(R.color.colorWhite));
                    }else {
                        tvCity.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tvCity.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recycler_view_city_list.setAdapter(cityListAdapter);
            // The city grid shows as its expand/collapse toggle last left it, and the toggle shows
            // each time the popup is built.
            recycler_view_city_list.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            retractCityListView.setVisibility(View.VISIBLE);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Picking a city only records it and redraws the highlight; nothing is fetched
                    // until the confirm button.
                    selected=position;
                    area_id=cityList.get(position).getArea_id()+"";
                    if(cityListAdapter!=null){
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the inputs and the city choice; the stored priceMin and priceMax keep
                    // their values until confirm copies the cleared fields.
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    area_id="";
                    selected=-1;
                    if(cityListAdapter!=null){
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the raw text, empty if nothing was typed; no number check is done
                    // before it is sent.
                    priceMax=ed_highest_price.getText().toString();
                    priceMin=ed_minimum_price.getText().toString();
                    // Refetches from page 1 with the new city and price bounds, then closes the
                    // popup.
                    screenData();
                    window3.dismiss();
                }
            });
            retractCityListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the field as well as the view, so the next opening of the popup shows
                    // the grid in the same state.
                    if(isShowCityList){
                        isShowCityList=false;
                        recycler_view_city_list.setVisibility(View.GONE);
                    }else {
                        isShowCityList=true;
                        recycler_view_city_list.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 城市列表
     */
    private void getCityListData() {
        // Offline, nothing is requested and cityList keeps whatever it last held.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams params = new HttpParams();
            // The city request sends "fla" as the string "1".
            params.put("fla", "1");
            OkGo.<CityBean>get("https://www.shop.example/index.php/home/goods/city").
                    tag(TAG).
                    cacheTime(5000).
                    params(params).
                    execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean cityBean = response.body();
                            if (cityBean != null && cityBean.getCode() == 200) {
                                // Replaces the whole list, so repeated loads do not duplicate
                                // cities.
                                cityList.clear();
                                cityList.addAll(cityBean.getData());

                                // Null until the filter popup has been opened once; that first
                                // opening reads cityList directly.
                                if(cityListAdapter!=null){
                                    cityListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/goods/city"));
        }
    }


    /**
     * Long presses on the bar do nothing.
     */
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {

    }

    /**
     * 新品/评论 排序弹框点击
     **/
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title2://新品优先
                    if (window1 != null) {
                        window1Click = 1;
                        window1.setPopWindowTitle2("新品优先", R.color.color_36a136);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        // Rebuilding entry 0 with the chosen label, then notifying titleAdapter,
                        // updates the bar text.
                        listData.set(0, new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if (titleAdapter != null) {
                            titleAdapter.notifyDataSetChanged();
                        }

                        sortType=2;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3://评论数从高到低
                    if (window1 != null) {
                        window1Click = 2;
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.color_36a136);
                        listData.set(0, new GoodsListBarBean("评论", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if (titleAdapter != null) {
                            titleAdapter.notifyDataSetChanged();
                        }

                        sortType=4;
                        screenData();
                    }
                    break;
            }
        }
    };

    //价格排序
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title1://全部
                    if (window2 != null) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        // Tells the bar which price state to show before the refetch starts.
                        titleAdapter.setisPostor(window2Click);

                        sortType=0;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title2://价格由低到高
                    if (window2 != null) {
                        window2Click = 1;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);

                        sortType=5;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3://价格由高到低
                    if (window2 != null) {
                        window2Click = 2;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);

                        sortType=3;
                        screenData();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still tagged with TAG, covering both the goods and city requests.
        OkGo.getInstance().cancelTag(TAG);
    }
}
