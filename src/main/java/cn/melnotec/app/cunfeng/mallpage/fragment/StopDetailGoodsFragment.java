/*
 * Shows one store's goods in a two-column grid, fetched page by page from a remote goods list
 * filtered by store id, sort key, area and price range. A four-tab title bar opens dropdown popups
 * whose choices set sortType, area_id, priceMin and priceMax, then call screenData, which goes
 * back to page 1 and fetches again. Pull-to-refresh also calls screenData, while load-more raises
 * page and appends to the list. The isEmpty flag decides whether a response replaces or extends
 * tjList, and page is stepped back when a load-more fails. The city list is fetched once in load()
 * and shown by the filter popup. All requests share the TAG so onDestroy can cancel them.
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

/**
 * Implements ClickHoderEventCallbackInterface so that the title adapter sends tab taps to
 * onRecyclerClickListener, using the tab index as position.
 */
public class StopDetailGoodsFragment extends BaseFragment implements ClickHoderEventCallbackInterface {

    private static final String TAG = "StopDetailGoodsFragment";
    private RecyclerView mDataRecyclerView;
    private BaseRecyclerViewAdapter goodsPromotionAdapter;
    /**
     * Backing list of the goods adapter. It is cleared and refilled in place, so the adapter keeps
     * the same reference, and item clicks index it by adapter position.
     */
    private List<RecommendGoodsListBean.Data> tjList=new ArrayList<>();
    private SmartRefreshLayout refresh;
    private PopWinShare window1;
    private PopWinShare window2;
    private BasePopWindow window3;
    /**
     * State of the first tab's popup. 1 means "new items first" (sortType 2) and 2 means "comment
     * count high to low" (sortType 4). It starts at 1, so the first open selects new items first.
     */
    private int window1Click=1;
    /**
     * State of the price popup: 0 is all, 1 is price low to high and 2 is price high to low. It is
     * also passed to titleAdapter.setisPostor.
     */
    private int window2Click=0;
    /**
     * One-based page index, sent with a fixed limit of 10 items per page.
     */
    private int page=1;
    /**
     * True means the next successful response replaces tjList (refresh or filter change). False
     * means it is appended (load-more), and a failed request then steps page back.
     */
    private boolean isEmpty=true;
    /**
     * Stays 0 when the arguments have no "store_id" key.
     */
    private int store_id;
    /**
     * Sent as the "key" parameter. Values the code sets: 0 for all, 1 for sales, 2 for new items,
     * 3 for price high to low, 4 for comments, 5 for price low to high.
     */
    private int sortType=0;
    /**
     * The area and price filters start empty. area_id is set by a city tap, and the price bounds
     * are copied from the popup fields only when the user confirms.
     */
    private String area_id="";
    private String priceMin="";
    private String priceMax="";
    private BaseRecyclerViewAdapter cityListAdapter;
    /**
     * Kept on the fragment so the expanded or collapsed state of the city grid survives each
     * rebuild of the filter popup.
     */
    private boolean isShowCityList=true;
    /**
     * Index of the highlighted city in cityList. -1 means none is highlighted.
     */
    private int selected = -1;
    /**
     * Shared by the city adapter and getCityListData. It is filled in place, so an adapter built
     * later still sees the data.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();
    private TextView tv_empty;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private RecyclerView mTitleRecyclerView;

    /**
     * Built by getData. Index 0 is replaced when the first-tab sort option changes, which changes
     * that tab's label.
     */
    private List<GoodsListBarBean> listData;
    private TitleRecyclerAdapter titleAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_stop_detail;
    }

    /**
     * Order matters here. initView must run first because every later step uses its views, and
     * getData must run before setTitleRecyclerViewAdapter, which hands listData to the adapter.
     */
    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        //初始化标题数据
        getData();
        //RecyclerView 设置显示Title适配器
        setTitleRecyclerViewAdapter();
        //RecyclerView 设置显示Data适配器
        setDataAdapter();
    }

    /**
     * Starts both network requests. The goods request uses the initial page 1, with isEmpty true
     * and sortType 0.
     */
    @Override
    protected void load() {
        //请求商品列表
        getGoodsList();
        //请求城市列表
        getCityListData();
    }

    private void initView() {
        mDataRecyclerView = (RecyclerView) findViewById(R.id.base_stop_detail_data_recycler_view);
        mTitleRecyclerView = (RecyclerView) findViewById(R.id.base_stop_detail_recycler_view);
        refresh=(SmartRefreshLayout) findViewById(R.id.base_stop_detail_refresh);
        ll_empty=(LinearLayout) findViewById(R.id.ll_empty);
        im_empty=(ImageView) findViewById(R.id.im_empty);
        tv_empty=(TextView) findViewById(R.id.tv_empty);
        // Reads the store id once. Without arguments the request is sent with store_id 0.
        Bundle arguments = getArguments();
        if (arguments!=null){
            if (arguments.containsKey("store_id")) {
                store_id = arguments.getInt("store_id");
            }
        }
    }

    /**
     * Wires both gestures of the SmartRefreshLayout to the paging state.
     */
    private void refreshLoad() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // isEmpty is cleared before page is raised so the response is appended, and so a
                // failure rolls page back. For example, page 2 becomes 3, and if that fetch fails
                // page returns to 2.
                isEmpty = false;
                page++;
                getGoodsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                screenData();
            }
        });
    }

    /**
     * Shared reset used by refresh, by every sort choice and by the filter confirm: replace mode,
     * first page, then fetch with the current filters.
     */
    private void screenData() {
        isEmpty = true;
        page = 1;
        getGoodsList();
    }

    private void setDataAdapter() {
        // Two columns for the goods cards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mDataRecyclerView.setLayoutManager(gridLayoutManager);
        goodsPromotionAdapter = new BaseRecyclerViewAdapter(context, tjList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                RecommendGoodsListBean.Data data= (RecommendGoodsListBean.Data) item;
                ImageView img=(ImageView) holder.getView(R.id.item_jx_shopping_image);
                TextView tv_content=(TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tv_price=(TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView tv_num=(TextView) holder.getView(R.id.item_jx_shopping_num);
                // Shows the sales count followed by a label meaning "people bought", and the price
                // prefixed with the yuan sign.
                tv_num.setText(data.getGoods_salenum() + "人购买");
                tv_content.setText(data.getGoods_name());
                tv_price.setText("￥" + data.getGoods_promotion_price());
                GlideUtils.loadFilletImage(StopDetailGoodsFragment.this.context, data.getGoods_image(), 14, 0, img);
            }
        };
        mDataRecyclerView.setAdapter(goodsPromotionAdapter);
        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle=new Bundle();
                // Passes the goods id to the detail screen as a String extra, turning the value
                // into text by concatenation.
                bundle.putString("goods_id",tjList.get(position).getGoods_id()+"");
                enterPage(GoodsDetailActivity.class,bundle);
            }
        });
    }

    /**
     * 设置标题显示的适配器
     */
    private void setTitleRecyclerViewAdapter() {
        // Four columns, one per tab that getData creates, so the tabs form a single row.
        GridLayoutManager mMainRecyclerViewManager = new GridLayoutManager(getContext(), 4);
        mTitleRecyclerView.setLayoutManager(mMainRecyclerViewManager);
        titleAdapter = new TitleRecyclerAdapter(getContext(), listData);
        mTitleRecyclerView.setAdapter(titleAdapter);
        //刷新适配器
        titleAdapter.notifyDataSetChanged();

        //设置RecyclerView的点击事件
        titleAdapter.setClickHoderEventCallbackInterface(this);
    }

    private void getGoodsList(){
        // The request is only built when a network is connected. Otherwise the else branch shows
        // the offline state and ends the gestures.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Hides any earlier empty or offline view before the request goes out.
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            // Example: after two load-mores, page is 3, so the request asks for items 21 to 30
            // under the current sort and filters.
            params.put("page", page);
            params.put("limit", 10);
            params.put("fla", 1);
            params.put("store_id", store_id);
            params.put("key", sortType);
            params.put("area_id", area_id);
            params.put("priceMin", priceMin);
            params.put("priceMax", priceMax);
            // Tagged with TAG so onDestroy can cancel it, with a 5000 ms cache time.
            OkGo.<RecommendGoodsListBean>get("https://www.shop-api.example/index.php/home/goods/recommend_list").tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            RecommendGoodsListBean body = response.body();
                            if (body!=null) {
                                if (body.getCode() == 200) {
                                    // In replace mode the old items are dropped only after a 200
                                    // response arrives. A failed refresh keeps showing the
                                    // previous list.
                                    if (isEmpty) {
                                        tjList.clear();
                                    }
                                    if(body.getData()!=null) {
                                        tjList.addAll(body.getData());
                                    }
                                    // Redraws the whole grid, because both append and replace go
                                    // through the same list.
                                    if(goodsPromotionAdapter!=null){
                                        goodsPromotionAdapter.notifyDataSetChanged();
                                    }
                                    // The empty view appears only when the merged list has no
                                    // items, so a load-more that returns nothing under a full list
                                    // leaves the grid as it is. The message means "this store has
                                    // no goods listed yet".
                                    if(tjList!=null&&tjList.size()==0){
                                        ll_empty.setVisibility(View.VISIBLE);
                                        GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                        tv_empty.setText("该店铺还没商品上架...");
                                    }

                                } else if (!isEmpty && page > 1) {
                                    page--;
                                }
                            }
                            // Both finish calls run whichever gesture started the request, so
                            // neither spinner is left running.
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }


                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            // Errors are logged. The list and the empty view stay as they
                            // were.
                            LogUtils.e(TAG, "错误2" +response.isFromCache());
                            if (!isEmpty && page > 1) {
                                page--;
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }
                    });
            // Logs the full request URL built from the same params.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/goods/recommend_list"));

        }else{
            // Offline state: shows the no-network image in the empty view while tjList keeps its
            // items.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            // Undoes the page increment made by onLoadmore, since nothing was fetched.
            if (!isEmpty && page > 1) {
                page--;
            }
            refresh.finishRefresh();
            refresh.finishLoadmore();
        }
    }


    private void getData() {
        listData = new ArrayList<>();

        GoodsListBarBean bean;

        // Each tab gets a label and three drawable ids, with -1 where a slot has no drawable. Only
        // the price tab fills all three.
        bean = new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei, -1);
        listData.add(bean);

        bean = new GoodsListBarBean("销量",-1, -1, -1);
        listData.add(bean);

        bean = new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang);
        listData.add(bean);

        bean = new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1);
        listData.add(bean);
    }


    //点击事件回调接口
    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // Position is the tab index: 0 for new items or comments, 1 for sales, 2 for price, 3 for
        // the filter.
        switch (position) {
            case 0:

                titleAdapter.setSelection(position);

                // A new popup is built on every tap, and window1ClickListener acts only while
                // window1 is non-null.
                window1 = new PopWinShare(getActivity(), window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                window1.showAsDropDown(view,0,30);
                // The first option row is hidden, so this popup offers only the two rows coloured
                // below.
                window1.getPopWindowTitle1().setVisibility(View.GONE);

                // Opening the popup already reapplies the last chosen sort and reloads. For
                // example, with window1Click at 2, the tap sets sortType 4 and fetches page 1
                // before the user picks anything.
                if(window1Click==1){
                    window1.setPopWindowTitle2("新品优先",R.color.color_36a136);
                    window1.setPopWindowTitle3("评论数从高到低",R.color.colorBlack);
                    sortType=2;
                    screenData();
                }else if(window1Click==2){
                    window1.setPopWindowTitle2("新品优先",R.color.colorBlack);
                    window1.setPopWindowTitle3("评论数从高到低",R.color.color_36a136);
                    sortType=4;
                    screenData();
                }

                // Resets the price tab state, so the next price popup opens on "all" and reloads
                // with sortType 0.
                window2Click=0;
                titleAdapter.setisPostor(window2Click);
                break;
            case 1:
                titleAdapter.setSelection(position);

                window2Click=0;
                titleAdapter.setisPostor(window2Click);
                // Sales sort has no popup and takes effect at once.
                sortType=1;
                screenData();
                break;
            case 2:
                titleAdapter.setSelection(position);

                window2 = new PopWinShare(getActivity(), window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view,0,30);

                // As with the first tab, opening reapplies the stored price order. For example,
                // window2Click 1 highlights low to high and reloads with sortType 5.
                if(window2Click==0){
                    window2.setPopWindowTitle1("全部",R.color.color_36a136);
                    window2.setPopWindowTitle2("价格由低到高",R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低",R.color.colorBlack);
                    sortType=0;
                    screenData();
                }else if(window2Click==1){
                    window2.setPopWindowTitle1("全部",R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高",R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低",R.color.colorBlack);
                    sortType=5;
                    screenData();
                }else if(window2Click==2){
                    window2.setPopWindowTitle1("全部",R.color.colorBlack);
                    window2.setPopWindowTitle2("价格由低到高",R.color.colorBlack);
                    window2.setPopWindowTitle3("价格由高到低",R.color.color_36a136);
                    sortType=3;
                    screenData();
                }
                break;
            case 3:
                titleAdapter.setSelection(position);
                // The filter popup is rebuilt from its layout each time. popupWindowInitView reads
                // its views, so it must run after window3 is assigned.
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
     * Each choice records window1Click, recolours the two rows, relabels tab 0 ("新品" or "评论"),
     * dismisses the popup, redraws the tabs and reloads from page 1.
     */
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title2:
                    if(window1!=null) {
                        window1Click=1;
                        window1.setPopWindowTitle2("新品优先",R.color.color_36a136);
                        window1.setPopWindowTitle3("评论数从高到低",R.color.colorBlack);
                        listData.set(0, new GoodsListBarBean("新品", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if(titleAdapter!=null){
                            titleAdapter.notifyDataSetChanged();
                        }
                        sortType=2;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3:
                    if(window1!=null) {
                        window1Click=2;
                        window1.setPopWindowTitle2("新品优先",R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低",R.color.color_36a136);
                        // Replacing index 0 with a new bean keeps the same drawables and changes
                        // only the label.
                        listData.set(0, new GoodsListBarBean("评论", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        window1.dismiss();
                        if(titleAdapter!=null){
                            titleAdapter.notifyDataSetChanged();
                        }
                        sortType=4;
                        screenData();
                    }
                    break;
            }
        }
    };

    /**
     * Each row stores its index in window2Click, highlights itself, dismisses the popup, tells the
     * title adapter the new state and reloads with the matching sortType.
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title1:
                    if(window2!=null) {
                        window2Click=0;
                        window2.setPopWindowTitle1("全部",R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高",R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低",R.color.colorBlack);
                        window2.dismiss();
                        // Passes the chosen price order to the title adapter.
                        titleAdapter.setisPostor(window2Click);
                        sortType=0;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title2:
                    if(window2!=null) {
                        window2Click=1;
                        window2.setPopWindowTitle1("全部",R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高",R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低",R.color.colorBlack);

                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);
                        sortType=5;
                        screenData();
                    }
                    break;
                case R.id.pop_window_title3:
                    if(window2!=null) {
                        window2Click=2;
                        window2.setPopWindowTitle1("全部",R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高",R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低",R.color.color_36a136);

                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);
                        sortType=3;
                        screenData();
                    }
                    break;

            }
        }
    };

    /**
     * Builds a new city adapter over the shared cityList each time the popup opens. Because
     * selected and area_id live on the fragment, an earlier city choice is highlighted again.
     */
    private void popupWindowInitView() {
        if (window3 != null) {
            TextView tv_open_retract = (TextView) window3.getView(R.id.tv_retract_city_list);
            // This local tv_empty is the popup's clear button, separate from the fragment's
            // empty-view text field of the same name.
            TextView tv_empty = (TextView) window3.getView(R.id.tv_empty);
            TextView tv_sure = (TextView) window3.getView(R.id.tv_sure);
            final EditText ed_minimum_price = (EditText) window3.getView(R.id.ed_minimum_price);
            final EditText ed_highest_price = (EditText) window3.getView(R.id.ed_highest_price);

            final RecyclerView recycler_view_city_list = (RecyclerView) window3.getView(R.id.recycler_view_city_list);
            // Vertical scrolling is turned off so the city grid does not scroll on its own inside
            // the popup.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recycler_view_city_list.setLayoutManager(layoutManager);
            cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    TextView tv_item_city = (TextView) holder.getView(R.id.tv_item_city);
                    tv_item_city.setText(cityList.get(position).getArea_name());
                    // Only the row whose index equals selected gets the highlighted background and
                    // white text. Every other row is reset, because rows are recycled.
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
                    // Choosing a city only stores area_id. The list is not fetched again until the
                    // confirm button is pressed.
                    selected = position;
                    area_id=cityList.get(position).getArea_id()+"";
                    if(cityListAdapter!=null){
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            //按收起状态显示
            recycler_view_city_list.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            // The expand/collapse toggle shows each time the popup is built.
            tv_open_retract.setVisibility(View.VISIBLE);

            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the inputs, the city filter and the highlight without fetching. Old
                    // priceMin and priceMax stay until the next confirm reads the now empty
                    // fields.
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    area_id="";
                    selected=-1;
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field text is copied as typed. For example, "10" and an empty field give
                    // priceMin "10" and priceMax "", and both are sent as they are.
                    priceMax=ed_highest_price.getText().toString();
                    priceMin=ed_minimum_price.getText().toString();
                    screenData();
                    window3.dismiss();
                }
            });

            tv_open_retract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag and the grid's visibility together, so the next popup
                    // build opens in the same state.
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
     * 请求城市列表
     */
    private void getCityListData() {
        // Without a network the city list is simply not requested, and the filter popup then shows
        // no cities.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams params = new HttpParams();
            params.put("fla", "1");
            OkGo.<CityBean>get("https://www.shop-api.example/index.php/home/goods/city").tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean body = response.body();
                            if (body!=null) {
                                // Replaces the cities in place. The adapter is null until the
                                // filter popup has been opened once, and any later adapter reads
                                // the filled list.
                                if (body.getCode() == 200){
                                    cityList.clear();
                                    cityList.addAll(body.getData());

                                    if (cityListAdapter != null) {
                                        cityListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/goods/city"));

        }
    }

    /**
     * Long presses on the tabs are ignored.
     */
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending goods and city request tagged with TAG, so their callbacks do not
        // touch this fragment's views after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
