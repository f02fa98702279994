/*
 * Shows a store's newly listed goods in a two-column grid, loaded page by page from a POST
 * endpoint and narrowed by a four-tab bar (comment, sales, price, filter). The query lives in the
 * fields page, sortType, area_id, priceMin and priceMax. Each tab or popup choice writes those
 * fields and calls srceenData, which goes back to page 1 and refetches; load-more raises page and
 * appends instead. initdata builds views, the refresh listener, tab data and adapters in that
 * order; load then fetches the first page and the city list behind the filter popup. Each response
 * fills tjList in place, and a failed or rejected load-more takes page back.
 */
package cn.melnotec.app.cunfeng.mallpage.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 功能说明： 上新
 * </pre>
 */
public class StopDetailNewProductsFragment extends BaseFragment implements ClickHoderEventCallbackInterface {

    /**
     * Tags every request so onDestroy can cancel them all together; also used as the log tag.
     */
    private static final String TAG = "StopDetailNewProductsFr";

    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;

    private RecyclerView mDataRecyclerView;
    private RecyclerView mTitleRecyclerView;

    //刷新
    private SmartRefreshLayout refresh;

    private TitleRecyclerAdapter titleAdapter;

    /**
     * Holds tjList itself, so tjList is only cleared and refilled, never reassigned, or the grid
     * would stop seeing updates.
     */
    private BaseRecyclerViewAdapter goodsPromotionAdapter;
    /**
     * Built by getData; stays null until then, so getData must run before
     * setTitleRecyclerViewAdapter.
     */
    private List<GoodsListBarBean> listData;
    private List<GoodsNewBean.Data> tjList = new ArrayList<>();

    /**
     * Sent as store_id; stays 0 when the arguments carry no such key.
     */
    private int store_id;

    /**
     * Selected price option: 0 for all, 1 for low to high, 2 for high to low; it decides sortType
     * and the highlighted row when the price popup opens.
     */
    private int window1Click = 0, window2Click = 0;

    /**
     * One-based page number sent with a fixed limit of 10.
     */
    private int page = 1;

    //是否是空对象
    private boolean isEmpty = true;

    /**
     * Sent as "key": 4 for comment, 1 for sales, 0, 5 or 3 for the three price options.
     */
    private int sortType = 0;

    /**
     * City and price filters, set only from the filter popup and sent with every goods request.
     */
    private String area_id = "";
    private String priceMin = "";
    private String priceMax = "";

    /**
     * Whether the popup's city grid is shown; kept across popups, so a collapsed grid stays
     * collapsed when the popup is built again.
     */
    private boolean isShowCityList = true;
    /**
     * Index of the highlighted city in cityList, or -1 when none is chosen.
     */
    private int selected = -1;

    /**
     * Filled by getCityListData and shared with each new city adapter built in
     * popupWindowInitView.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();
    private BaseRecyclerViewAdapter cityListAdapter;
    /**
     * Both popups are created anew on each tab click; these hold the latest one for the click
     * handlers.
     */
    private PopWinShare window2;
    private BasePopWindow window3;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_stop_detail;
    }

    /**
     * The order matters: initView must find the refresh layout before refreshLoad attaches to it,
     * and getData must fill listData before the title adapter is built.
     */
    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        getData();
        setTitleRecyclerViewAdapter();
        setDataAdapter();
    }

    @Override
    protected void load() {
        // Loads the first page with the default query and the city list.
        getNewGoods();
        getCityListData();
    }

    private void initView() {
        mDataRecyclerView = (RecyclerView) findViewById(R.id.base_stop_detail_data_recycler_view);
        mTitleRecyclerView = (RecyclerView) findViewById(R.id.base_stop_detail_recycler_view);
        refresh = (SmartRefreshLayout) findViewById(R.id.base_stop_detail_refresh);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        // store_id is read only when the key is present, so a missing key leaves it at 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("store_id")) {
                store_id = arguments.getInt("store_id");
            }
        }
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {
        // Pull-to-refresh goes through srceenData and replaces the list; load-more appends the
        // next page.
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Clearing isEmpty tells the response handler to append rather than replace.
                isEmpty = false;
                page++;
                getNewGoods();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srceenData();
            }
        });
    }

    /**
     * 筛选数据
     */
    private void srceenData() {
        // Setting isEmpty and page together makes the next successful response replace tjList with
        // page 1 for the current filters.
        isEmpty = true;
        page = 1;
        getNewGoods();
    }

    /**
     * 数据适配器
     */
    private void setDataAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mDataRecyclerView.setLayoutManager(gridLayoutManager);
        // Each cell shows name, price with a yuan sign, sales count and a rounded image of one
        // GoodsNewBean.Data.
        goodsPromotionAdapter = new BaseRecyclerViewAdapter(context, tjList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                GoodsNewBean.Data data = (GoodsNewBean.Data) item;
                ImageView img = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                TextView tvName = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tvPrice = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView tvNum = (TextView) holder.getView(R.id.item_jx_shopping_num);
                tvName.setText(data.getGoods_name());
                tvPrice.setText("￥" + data.getGoods_price());
                tvNum.setText(data.getGoods_salenum() + "人购买");
                GlideUtils.loadFilletImage(StopDetailNewProductsFragment.this.context, data.getGoods_image(), 14, 0, img);
            }
        };
        mDataRecyclerView.setAdapter(goodsPromotionAdapter);
        goodsPromotionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                //跳转到商品详情
                Bundle bundle = new Bundle();
                // The click position indexes tjList directly, which holds because the adapter
                // renders tjList one item per row; the id goes to the detail page as a string.
                bundle.putString("goods_id", tjList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 标题栏适配器
     */
    private void setTitleRecyclerViewAdapter() {
        // Four columns, one per tab in listData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mTitleRecyclerView.setLayoutManager(gridLayoutManager);
        titleAdapter = new TitleRecyclerAdapter(getContext(), listData);
        mTitleRecyclerView.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();
        // The fragment receives tab clicks through onRecyclerClickListener.
        titleAdapter.setClickHoderEventCallbackInterface(this);
    }

    /**
     * 获取店铺商品
     */
    private void getNewGoods() {

        // The offline branch below does the same cleanup as onError, but without a request.
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("page", page);
            params.put("limit", 10);
            params.put("key", sortType);
            params.put("store_id", store_id);
            params.put("area_id", area_id);
            params.put("priceMin", priceMin);
            params.put("priceMax", priceMax);


            // Every request carries the whole current query, so changing one filter keeps the
            // others.
            OkGo.<GoodsNewBean>post("https://www.shop-api.example/index.php/home/goods/new_list")
                    .tag(TAG)//设置Tag
                    .params(params)//拼接参数
                    .cacheTime(5000)
                    .execute(new JsonCallback<GoodsNewBean>() {
                        @Override
                        public void onSuccess(Response<GoodsNewBean> response) {
                            LogUtils.e(TAG, response.toString());
                            GoodsNewBean bean = response.body();
                            // A null body or a code other than 200 leaves tjList unchanged.
                            if (bean != null && bean.getCode() == 200) {
                                // Replace on refresh or filter, append on load-more.
                                if (isEmpty) {
                                    tjList.clear();
                                }
                                if (bean.getData() != null) {
                                    tjList.addAll(bean.getData());
                                }

                                if (goodsPromotionAdapter != null) {
                                    goodsPromotionAdapter.notifyDataSetChanged();
                                }

                                // The empty message shows only when the whole list is empty; an
                                // empty extra page after earlier items shows nothing.
                                if (tjList.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                    tv_empty.setText("该店铺还没商品上架...");
                                }
                            } else if (!isEmpty && page > 1) {
                                page--;
                            }
                            // Both are finished because either a refresh or a load-more may have
                            // started this request.
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<GoodsNewBean> response) {
                            super.onError(response);
                            // On failure the no-network image is shown, but tjList is kept, a
                            // load-more's page is taken back, and both refresh indicators are stopped.
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
                            if (!isEmpty && page > 1) {
                                page--;
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }
                    });//执行

            // Logs the request URL built from the params.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/goods/new_list"));
        } else {
            // Offline: the no-network image shows, tjList stays as it was, and a load-more's page
            // is taken back as in onError.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            if (!isEmpty && page > 1) {
                page--;
            }
            refresh.finishRefresh();
            refresh.finishLoadmore();
        }

    }


    private void getData() {
        listData = new ArrayList<>();
        // The order of these four tabs gives the positions 0 to 3 handled in
        // onRecyclerClickListener.
        listData.add(new GoodsListBarBean("评论", R.drawable.xiala_lv, R.drawable.xiala_hei, -1));
        listData.add(new GoodsListBarBean("销量", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("筛选", R.drawable.zhankai_lv, R.drawable.zhankai, -1));
    }

    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // position is the tab index in listData.
        switch (position) {
            //0为评论
            case 0:
                titleAdapter.setSelection(position);
                sortType = 4;
                srceenData();
                // Choosing comment or sales resets the price option to "all" and passes it to the
                // title adapter.
                window2Click = 0;
                titleAdapter.setisPostor(window2Click);
                break;

            //1为销量
            case 1:
                titleAdapter.setSelection(position);
                window2Click = 0;
                titleAdapter.setisPostor(window2Click);
                sortType = 1;
                srceenData();
                break;

            //2为价格
            case 2:
                titleAdapter.setSelection(position);

                // A new price popup is built on each click, and window2ClickListener handles its
                // three rows.
                window2 = new PopWinShare(getActivity(), window2ClickListener);
                window2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                window2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(view, 0, 30);

                // Opening the popup also applies the last chosen price option and refetches right
                // away; for example window2Click 1 sets sortType 5 and reloads page 1 before any
                // row is tapped.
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

            //3为筛选
            case 3:
                titleAdapter.setSelection(position);
                // window3 is assigned before popupWindowInitView, which reads it to find the
                // popup's views.
                window3 = new BasePopWindow(context, R.layout.pop_window_screen_layout);
                window3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                window3.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                window3.showAsDropDown(view, 0, 30);
                window3.update();
                popupWindowInitView();
                break;
        }
    }

    /**
     * 初始化筛选控件的 View
     */
    private void popupWindowInitView() {

        if (window3 != null) {

            TextView tvRetractCityList = (TextView) window3.getView(R.id.tv_retract_city_list);
            TextView tvEmpty = (TextView) window3.getView(R.id.tv_empty);
            TextView tvSure = (TextView) window3.getView(R.id.tv_sure);

            EditText ed_minimum_price = (EditText) window3.getView(R.id.ed_minimum_price);
            EditText ed_highest_price = (EditText) window3.getView(R.id.ed_highest_price);

            RecyclerView recycler_view_city_list = (RecyclerView) window3.getView(R.id.recycler_view_city_list);

            // A four-column city grid that does not scroll vertically.
            recycler_view_city_list.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Replaced each time the popup is built; getCityListData notifies whichever adapter is
            // current.
            cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    TextView tvCity = (TextView) holder.getView(R.id.tv_item_city);
                    tvCity.setText(cityList.get(position).getArea_name());

                    // Only the row at selected gets the highlighted background and white text.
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
            // The city grid shows as its toggle last left it, and the toggle shows each time the
            // popup is built.
            recycler_view_city_list.setVisibility(isShowCityList ? View.VISIBLE : View.GONE);
            tvRetractCityList.setVisibility(View.VISIBLE);

            cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Choosing a city only stores area_id and moves the highlight; no request is
                    // made until confirm.
                    selected = position;
                    area_id = cityList.get(position).getArea_id() + "";
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            //清空
            tvEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空编辑框
                    ed_minimum_price.setText("");
                    ed_highest_price.setText("");
                    //清空城市
                    area_id = "";
                    selected = -1;
                    if (cityListAdapter != null) {
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            });

            //确定，按条件筛选
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm sends the raw field text as the price bounds together with the
                    // stored area_id, then reloads from page 1.
                    priceMax = ed_highest_price.getText().toString();
                    priceMin = ed_minimum_price.getText().toString();
                    srceenData();
                    window3.dismiss();
                }
            });

            //收起城市列表
            tvRetractCityList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips isShowCityList so the choice also holds for later popups.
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
     * Each price row sets window2Click, highlights itself, closes the popup, passes the option to
     * the title adapter and reloads with the matching sortType (0, 5 or 3).
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pop_window_title1:
                    if (null != window2) {
                        window2Click = 0;
                        window2.setPopWindowTitle1("全部", R.color.color_36a136);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);
                        sortType = 0;
                        srceenData();
                    }
                    break;

                case R.id.pop_window_title2:
                    if (null != window2) {
                        window2Click = 1;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.colorBlack);
                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);
                        sortType = 5;
                        srceenData();
                    }
                    break;

                case R.id.pop_window_title3:
                    if (null != window2) {
                        window2Click = 2;
                        window2.setPopWindowTitle1("全部", R.color.colorBlack);
                        window2.setPopWindowTitle2("价格由低到高", R.color.colorBlack);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        titleAdapter.setisPostor(window2Click);
                        sortType = 3;
                        srceenData();
                    }
                    break;
            }
        }
    };


    /**
     * 获取城市列表
     */
    private void getCityListData() {

        // Cities are fetched only when online; otherwise cityList stays as it is and the popup
        // grid may be empty.
        if (NetworkUtil.isNetWorkConnected(getContext())) {

            HttpParams params = new HttpParams();
            params.put("fla", "1");

            OkGo.<CityBean>get("https://www.shop-api.example/index.php/home/goods/city")
                    .tag(TAG)//设置Tag
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean bean = response.body();
                            // The city list is replaced only on code 200.
                            if (bean != null && bean.getCode() == 200) {
                                cityList.clear();
                                cityList.addAll(bean.getData());
                                // The adapter is null until the filter popup has been opened once;
                                // a popup built later reads the already filled cityList.
                                if (cityListAdapter != null) {
                                    cityListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/goods/city"));
        }
    }

    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with TAG, goods and cities alike, so no callback
        // touches this fragment after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
