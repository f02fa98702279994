/*
 * Shows a two-column grid of promoted goods fetched page by page from a remote endpoint, with a
 * four-tab bar above it that changes the sort key, price range and region sent with each request.
 * Tab taps and popup choices write into shared fields (sortType, area_id, priceMin, priceMax) and
 * then call screenData, which resets to page one and calls getGoodsPromotion. Pull-to-load-more
 * instead advances page and appends the reply. Each goods request takes a number from requestSeq,
 * so only the reply to the newest request updates the list, and endFailedLoad rolls page back when
 * an append fails. A city list is fetched separately and shown inside the filter popup, where
 * tapping a city sets area_id.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the tab bar's click callback and as the click listener for the back, message and search
 * header views; both paths feed into the fields below.
 */
public class PromotionProductListActivity extends BaseActivity implements ClickHoderEventCallbackInterface, View.OnClickListener {
    private static final String TAG = "PromotionProductListActivity";
    private RecyclerView mDataRecycler;
    private ImageView message, mBack;
    private TextView et_search, tv_title;
    private RecyclerView mRecyclerView;
    private TitleRecyclerAdapter agricultureAdapter;
    private List<GoodsListBarBean> listData;
    private RelativeLayout mSouSuo;
    private PopWinShare window1, window2;
    private BasePopWindow window3;
    private SmartRefreshLayout mRefresh;
    /**
     * One-based page number sent with each goods request: screenData sets it to 1, load-more adds
     * 1, and endFailedLoad subtracts 1 again after a failed append.
     */
    private int page = 1;
    /**
     * True means the next successful reply replaces goodsPromotionList, false means it is
     * appended; screenData sets it true and load-more sets it false.
     */
    private boolean isEmpty = true;
    private int requestSeq = 0;//最近一次商品请求序号，较早请求的回复被忽略
    /**
     * Handed to goodsPromotionAdapter and read by position in the item click listener; it is only
     * changed in place with clear and addAll, never reassigned.
     */
    private List<GoodsPromotionListBean.Data> goodsPromotionList = new ArrayList<>();//商品列表
    private BaseRecyclerViewAdapter goodsPromotionAdapter;
    /**
     * Index 0 to 2 of the option last chosen in the sort popup and in the price popup; reopening a
     * popup uses it to highlight that option and to reapply its sort key.
     */
    private int window1Click = 0, window2Click = 0;
    /**
     * Sent as the key parameter; the code sets 0, 1, 2, 3, 4 or 5 depending on the tab and popup
     * option, and 0 is also the starting value.
     */
    private int sortType = 0;//综合排序
    private String area_id = "";//地区id
    private String priceMin = "";//最低价
    private String priceMax = "";//最高价
    private LinearLayout noNetworkLayout, noDataLayout;
    private boolean isShowCityList = true;//控制城市标签列表伸缩
    /**
     * Holds -1 when no city is highlighted; it outlives the filter popup, so the next popup shows
     * the same city highlighted.
     */
    private int selected = -1;//选择城市标记
    /**
     * Filled by getCityListData and shown by cityListAdapter, which is rebuilt each time the
     * filter popup opens; it stays empty if the city request never succeeds.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();
    private BaseRecyclerViewAdapter cityListAdapter;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        initView();
        getTabData();
        setmRecyclerViewAdapter();
        setRefreshLoad();
        setGoodsPromotionAdapter();
    }

    @Override
    protected void load() {
        getGoodsPromotion();
        getCityListData();
    }

    /**
     * Looks up the header, list, refresh and placeholder views, sets the search hint and title,
     * and registers this activity for clicks on back, message and search, which onClick dispatches
     * by view id.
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
        tv_title.setText("好评农产");

        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh restarts from page one through screenData; load-more advances the page and
     * asks for an append instead.
     */
    private void setRefreshLoad() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                screenData();
            }
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent; if the request fails,
                // endFailedLoad undoes this step so the same page is requested next time.
                page++;
                isEmpty = false;
                getGoodsPromotion();
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsPromotion() {
        // Each call takes a new number, even when offline. For example, a load-more takes 4, then
        // a refresh takes 5 before the first reply arrives; the reply for 4 then sees requestSeq
        // at 5 and is dropped, so stale page-two rows never land after the reset list.
        final int seq = ++requestSeq;
        if (NetworkUtil.isNetWorkConnected(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            // Every filter field is sent on every page, empty strings included, and limit asks for
            // 10 rows per page.
            HttpParams params = new HttpParams();
            params.put("page", page);
            params.put("limit", 10);
            params.put("key", sortType);
            params.put("area_id", area_id);
            params.put("priceMin", priceMin);
            params.put("priceMax", priceMax);
            // Tagged with TAG so onDestroy can cancel it together with the city request.
            OkGo.<GoodsPromotionListBean>get("https://www.shop.example/index.php/home/goods/high_opinion")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<GoodsPromotionListBean>() {
                        @Override
                        public void onSuccess(Response<GoodsPromotionListBean> response) {
                            // Replies to any request other than the latest are ignored entirely,
                            // including their list, placeholder and animation updates.
                            if (seq != requestSeq) {
                                return;
                            }
                            GoodsPromotionListBean listBean = response.body();
                            // A null body or a code other than 200 counts as a failure and goes to
                            // endFailedLoad, which leaves the list as it was.
                            if (null != listBean && listBean.getCode() == 200) {
                                // In reset mode the old rows are cleared only now that a good
                                // reply has arrived, so a failed refresh keeps showing the
                                // previous rows.
                                if (isEmpty) {
                                    goodsPromotionList.clear();
                                }
                                goodsPromotionList.addAll(listBean.getData());
                                // The empty view depends on the combined list, so an empty
                                // appended page does not hide rows that are already shown.
                                if (goodsPromotionList.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                if (goodsPromotionAdapter != null) {
                                    goodsPromotionAdapter.notifyDataSetChanged();
                                }
                                // Both finish calls are made whichever gesture started the
                                // request, since the callback does not know which one it was.
                                mRefresh.finishLoadmore();
                                mRefresh.finishRefresh();
                            } else {
                                endFailedLoad();
                            }
                        }

                        @Override
                        public void onError(Response<GoodsPromotionListBean> response) {
                            // super.onError runs before the stale check, so an outdated failure
                            // still reaches the base callback but changes no state here.
                            super.onError(response);
                            if (seq != requestSeq) {
                                return;
                            }
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            endFailedLoad();
                        }
                    });
            // Logs the request address built from the params after the request has been queued; it
            // does not affect the request.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/goods/high_opinion"));
        } else {
            // Offline, no request is made: the no-network view is shown and endFailedLoad closes
            // whichever refresh or load-more animation is running.
            noNetworkLayout.setVisibility(View.VISIBLE);
            endFailedLoad();
        }
    }

    /**
     * Rolls back a failed append: for example, load-more raised page from 2 to 3 and the request
     * failed, so page returns to 2. In reset mode page stays at 1, and the page > 1 guard keeps it
     * from reaching 0. Both animations are stopped either way.
     */
    private void endFailedLoad() {
        if (!isEmpty && page > 1) {
            page--;
        }
        mRefresh.finishLoadmore();
        mRefresh.finishRefresh();
    }

    /**
     * 适配好评农产
     */
    private void setGoodsPromotionAdapter() {
        // Goods cells are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mDataRecycler.setLayoutManager(layoutManager);
        // Binds each cell from the item at its position: name, price prefixed with the yuan sign,
        // and a rounded image loaded through GlideUtils.
        goodsPromotionAdapter = new BaseRecyclerViewAdapter<GoodsPromotionListBean.Data>(context, goodsPromotionList, R.layout.item_jx_shopping_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, GoodsPromotionListBean.Data item, int position, boolean isScrolling) {
                ImageView main_two_iv = holder.getView(R.id.item_jx_shopping_image);
                TextView main_tv = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView main_tv_xianjia = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                main_tv.setText(item.getGoods_name());
                main_tv_xianjia.setText("￥" + item.getGoods_price());
                GlideUtils.loadFilletImage(context, item.getGoods_image(), 14, 0, main_two_iv);
            }
        };
        mDataRecycler.setAdapter(goodsPromotionAdapter);
        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id is turned into a string and handed to GoodsDetailActivity under
                // goods_id; position indexes goodsPromotionList directly, the same list the
                // adapter shows.
                bundle.putString("goods_id", goodsPromotionList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The insertion order fixes the tab positions 0 to 3 that onRecyclerClickListener switches on;
     * entry 0 is replaced by window1ClickListener to relabel the first tab after a sort choice.
     */
    private void getTabData() {
        listData = new ArrayList<>();
        listData.add(new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }

    private void setmRecyclerViewAdapter() {
        // Four columns for four tabs keeps the bar on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        mRecyclerView.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Registered after the adapter is set; tab taps come back to onRecyclerClickListener and
        // long presses to onRecyclerLongClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    //头部tab栏点击之后进行的判断以及弹框的显示
    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // Tabs 0 and 2 build a fresh popup on each tap and restore its highlight from window1Click
        // or window2Click; tab 1 sends key 1 at once; tab 3 opens the filter popup. Tabs 0 and 2
        // also reload straight away with the remembered option's key, before the user picks
        // anything.
        switch (position) {
            case 0:
                agricultureAdapter.setSelection(position);
                window1 = new PopWinShare(this, window1ClickListener);
                window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window1.setFocusable(true);
                window1.setOutsideTouchable(true);
                window1.update();
                window1.showAsDropDown(view, 0, 30);
                // Remembered option 0, 1 or 2 maps to key 0, 2 or 4, the same keys
                // window1ClickListener sets for those options.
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
                // Because sortType was just overwritten with a non-price key, the remembered price
                // option is reset to 0 and passed to the tab adapter; tab 1 below does the same.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                break;
            case 1:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                sortType = 1;
                screenData();
                break;
            case 2:
                agricultureAdapter.setSelection(position);
                window2 = new PopWinShare(this, window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);
                // Remembered price option 0, 1 or 2 maps to key 0, 5 or 3, matching
                // window2ClickListener; window1Click is left as it was.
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
                // The filter popup is also created anew on each tap, and popupWindowInitView must
                // run after window3 is assigned because it reads its views from window3.
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view, 0, 30);
                window3.update();
                popupWindowInitView();
                break;
            default:
                break;
        }
    }

    /**
     * Typed prices stay in the popup's fields until confirm copies them into priceMin and
     * priceMax. A city tap writes area_id immediately, so it already applies to a pull-to-refresh
     * made before confirm. The popup's fields start empty each time it opens, while priceMin and
     * priceMax keep their last confirmed values.
     */
    private void popupWindowInitView() {
        if (null != window3) {
            final TextView tvRetractCityList = (TextView) window3.getView(R.id.tv_retract_city_list);//伸缩城市列表按钮
            TextView tvEmpty = (TextView) window3.getView(R.id.tv_empty);//清空按钮
            TextView tvSure = (TextView) window3.getView(R.id.tv_sure);//确定按钮
            final EditText ed_minimum_price = (EditText) window3.getView(R.id.ed_minimum_price);//最低价输入框
            final EditText ed_highest_price = (EditText) window3.getView(R.id.ed_highest_price);//最高价输入框
            final RecyclerView recycler_view_city_list = (RecyclerView) window3.getView(R.id.recycler_view_city_list);//城市列表
            // Visibility starts from isShowCityList, so a collapsed city list stays collapsed the
            // next time the popup opens.
            recycler_view_city_list.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            // Vertical scrolling is turned off, so the city grid shows its rows at full height
            // inside the popup.
            recycler_view_city_list.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {//关闭垂直方向上的滑动功能
                    return false;
                }
            });
            // A new adapter is stored in cityListAdapter on every opening, so a later reply from
            // getCityListData refreshes the grid of the latest popup.
            cityListAdapter = new BaseRecyclerViewAdapter<CityBean.DataBean>(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, CityBean.DataBean item, int position, boolean isScrolling) {
                    TextView tvCity = holder.getView(R.id.tv_item_city);
                    tvCity.setText(cityList.get(position).getArea_name());
                    // Only the cell whose position equals selected gets the highlighted background
                    // and white text; every other cell is reset, which keeps recycled cells
                    // correct.
                    if (selected == position) {
                        tvCity.setBackground(getResources().getDrawable(R.drawable.btn_center_login_shape1));
                        tvCity.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tvCity.setBackground(getResources().getDrawable(R.drawable.btn_order_list_shape1));
                        tvCity.setTextColor(getResources().getColor(R.color.colorBlack));
                    }
                }
            };
            recycler_view_city_list.setAdapter(cityListAdapter);
            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Stores both the position, for the highlight, and the city's id as a string,
                    // which is what getGoodsPromotion sends as area_id.
                    selected = position;
                    area_id = cityList.get(position).getArea_id() + "";
                    if (null != cityListAdapter) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            tvEmpty.setOnClickListener(new View.OnClickListener() {//清空
                @Override
                public void onClick(View view) {
                    // Clearing resets area_id and the highlight immediately, but priceMin and
                    // priceMax keep their old values until confirm reads the now-empty fields.
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    area_id = "";
                    selected = -1;
                    if (null != cityListAdapter) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {//确定
                @Override
                public void onClick(View view) {
                    // Prices are copied as raw text without parsing; empty fields send empty
                    // strings, and the new filter is applied by reloading from page one before the
                    // popup closes.
                    priceMax = ed_highest_price.getText().toString();
                    priceMin = ed_minimum_price.getText().toString();
                    screenData();
                    window3.dismiss();
                }
            });

            tvRetractCityList.setOnClickListener(new View.OnClickListener() {//伸缩城市列表
                @Override
                public void onClick(View v) {
                    // Flips isShowCityList as well as the visibility, so the choice carries over
                    // to the next popup.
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
     * 获取城市列表
     */
    private void getCityListData() {
        // Runs only when online; with no network or a failed reply, cityList stays as it was and
        // nothing is shown.
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams params = new HttpParams();
            params.put("fla", "1");
            OkGo.<CityBean>get("https://www.shop.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {

                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean listBean = response.body();
                            if (null != listBean && listBean.getCode() == 200) {
                                // Replaced in place so the adapter built over cityList sees the
                                // new entries.
                                cityList.clear();
                                cityList.addAll(listBean.getData());
                                if (null != cityListAdapter) {
                                    cityListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/goods/city"));
        }
    }

    /**
     * 筛选数据
     */
    private void screenData() {
        // Every filter change and every pull-to-refresh goes through here: back to page 1, replace
        // mode, then a new request.
        page = 1;
        isEmpty = true;
        getGoodsPromotion();
    }

    /**
     * Handles the three options of the sort popup: it remembers the index, moves the highlight,
     * relabels tab 0 through listData and reloads with key 0, 2 or 4.
     */
    View.OnClickListener window1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pop_window_title1:
                    if (window1 != null) {
                        window1Click = 0;
                        window1.setPopWindowTitle1("综合排序", R.color.color_36a136);
                        window1.setPopWindowTitle2("新品优先", R.color.colorBlack);
                        window1.setPopWindowTitle3("评论数从高到低", R.color.colorBlack);
                        window1.dismiss();
                        // A new bean is placed at index 0 and the tab adapter is notified so the
                        // first tab redraws with its new label.
                        listData.set(0, new GoodsListBarBean("综合", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
                        if (agricultureAdapter != null) {
                            agricultureAdapter.notifyDataSetChanged();
                        }
                        sortType = 0;
                        screenData();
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
                        screenData();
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
                        screenData();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the price popup: option index 0, 1 or 2 gives key 0, 5 or 3 and is passed to the tab
     * adapter with setisPostor; the first tab's label is left unchanged.
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pop_window_title1:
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
                case R.id.pop_window_title2:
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
                case R.id.pop_window_title3:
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

    /**
     * Long presses on tabs do nothing.
     */
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the goods and city requests still pending under TAG as the screen is torn down.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_sousuo_back_hei:
                finish();
                break;
            case R.id.message_hei:
                toMessage();
                break;
            case R.id.line_layout_re_hei:
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class, bundle);
                break;
        }
    }
}
