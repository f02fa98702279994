/*
 * Builds the shop home screen: an image banner, a pager of newest goods shown three per page with
 * dot indicators, and a two-column grid of featured goods. Fields are bound in initdata, and each
 * pull-to-refresh calls load, which fires three independent network requests whose callbacks fill
 * shared lists and redraw the matching view. The newest and featured callbacks dismiss the loading
 * dialog through the handler, so whichever answers first hides it. Taps on banners, grid items and
 * pager items go to detail, search or list screens, and onDestroy cancels requests still tagged
 * with TAG.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.BestSellersProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GroomProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.HomestayColumnActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouListActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsNewBean;
import cn.melnotec.app.cunfeng.mallpage.entity.RecommendGoodsListBean;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.CustomViewPager;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.ExpressionPagerAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is tagged with TAG so onDestroy can cancel all of them in one call.
 */
public class ShoppingMallFragment1 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingMallFragment1";
    private DialogLoad progressDialog;
    private RelativeLayout ll_search;
    private ImageView message;
    private Banner mBanner;
    private TextView remaiImage;

    private RecyclerView jxShoppingRecyclerView;
    private BaseRecyclerViewAdapter jxAdapter,tjAdapter,latestRecommandAdapter;
    private TextView et_search;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout city_sousuo_div;
    private View bai_back_div;
    private CustomViewPager vp_xc_excellent_courtyard;//精品院落ViewPager
    private LinearLayout ll_excellent_courtyard_point;//精品院落指示点
    /**
     * Holds one dot per newest-goods page, in page order, so a pager position indexes its dot
     * directly; rebuilt on each newest-goods response.
     */
    private List<ImageView> pointsxcp;//院落点点
    /**
     * Number of newest-goods pages, the item count divided by three and rounded up; read later by
     * the page listener.
     */
    private int pagexcp;//精品院落数目
    /**
     * Banner image URLs, kept index-aligned with data so a banner click position finds its entry.
     */
    private List<String> lunBoImages = new ArrayList<>();
    private List<RecommendGoodsListBean.Data> tjList = new ArrayList<>();
    private List<RecommendGoodsListBean.Data> jxList = new ArrayList<>();
    private List<GoodsNewBean.Data> latestRecommandList = new ArrayList<>();
    /**
     * Banner entries from the last successful banner response; stays null until one arrives.
     */
    private List<HomeLunBoBean.Data> data;

    private TextView homestay_column,commodity_column;
    private TextView crowd_raising_column;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and setJxRecyclerAdapter use the views it
        // binds.
        initView();
        refreshLoad();
        setJxRecyclerAdapter();

    }

    /**
     * 获取对应控件
     */
    private void initView() {
        refreshLayout = findViewById(R.id.sr_smartrefreshlayout);
        ll_search = findViewById(R.id.line_layout_re);
        city_sousuo_div = findViewById(R.id.city_sousuo_div);
        message = findViewById(R.id.message);
        bai_back_div = findViewById(R.id.bai_back_div);
        mBanner = findViewById(R.id.shopping_banner);
        remaiImage = findViewById(R.id.shopping_remai_image);
        jxShoppingRecyclerView = findViewById(R.id.jx_shopping_recycler_view);

        et_search = findViewById(R.id.et_search);
        et_search.setHint("搜索优质农产品");
        city_sousuo_div.setBackgroundColor(getResources().getColor(R.color.color_000));
        crowd_raising_column = findViewById(R.id.crowd_raising_column);
        crowd_raising_column.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        message.setOnClickListener(this);
        remaiImage.setOnClickListener(this);
        bai_back_div.setOnClickListener(this);
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        vp_xc_excellent_courtyard = (CustomViewPager) findViewById(R.id.vp_xc_excellent_courtyard);
        ll_excellent_courtyard_point = (LinearLayout) findViewById(R.id.ll_excellent_courtyard_point);
        homestay_column = findViewById(R.id.homestay_column);
        homestay_column.setOnClickListener(this);
        commodity_column = findViewById(R.id.commodity_column);
        commodity_column.setOnClickListener(this);

    }

    //处理刷新
    private void refreshLoad() {
        // Only pull-down refresh is used; every refresh reloads page one of each section and does
        // not append.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull reruns all three requests through load, so the banner, newest and
                // featured sections all refresh together.
                load();
            }
        });
    }

    //轮播图数据展示
    private void setLunboShow() {
        // One JumpTypeBean is shared by every banner click and overwritten with the tapped entry's
        // fields before skipTypeClass gets it.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播图片指示器的对齐方式
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Runs on every successful banner response, so the image list and settings are applied
        // again each refresh; the delay is 2000 ms between slides.
        mBanner.isAutoPlay(true)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setDelayTime(2000)
                .setImages(lunBoImages)
                .start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes data, which was filled in the same order as lunBoImages, so the
                // tapped image and its entry match.
                jumpTypeBean.setType(data.get(position).getType());
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                jumpTypeBean.setObj_id(data.get(position).getObj_id());

                skipTypeClass(jumpTypeBean);

            }
        });
    }

    //精品推荐
    private void setJxRecyclerAdapter() {
        // Two columns with vertical scrolling turned off, so the grid never scrolls by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        jxShoppingRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter keeps a reference to jxList and convert reads jxList by position, so
        // refreshes must clear and refill this same list instance and never replace it.
        jxAdapter = new BaseRecyclerViewAdapter(getContext(), jxList, R.layout.item_jx_shopping_layout1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView view = holder.getView(R.id.item_jx_shopping_image);
                TextView tv_content = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tv_xianjia = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView num = holder.getView(R.id.item_jx_shopping_num);

                GlideUtils.loadFilletImage(ShoppingMallFragment1.this.getContext(), jxList.get(position).getGoods_image(), 14, 0, view);
                tv_content.setText(jxList.get(position).getGoods_name());
                // Shows the promotion price after a yuan sign, and the sale count followed by a
                // "people paid" label.
                tv_xianjia.setText("￥" + jxList.get(position).getGoods_promotion_price());
                num.setText(jxList.get(position).getGoods_salenum() + "人付款");
            }
        };
        jxShoppingRecyclerView.setAdapter(jxAdapter);
        jxAdapter.notifyDataSetChanged();
        jxAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id is sent as a string under "goods_id", appended to "" so a numeric
                // id also fits putString.
                bundle.putString("goods_id", jxList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class , bundle);
            }
        });

    }

    //获取轮播图数据
    private void getLunboListPost() {
        // With no connection no request is made and a short "check network" toast is shown
        // instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("ap_id", "21");
            OkGo.<HomeLunBoBean>post("https://www.shop-service.example/index.php/home/goods/lunbo")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<HomeLunBoBean>() {
                        @Override
                        public void onSuccess(Response<HomeLunBoBean> response) {
                            HomeLunBoBean listBeans = response.body();
                            // A null body, a code other than 200 or null data leaves the previous
                            // banner as it was.
                            if (listBeans != null) {
                                if (listBeans.getCode() == 200) {
                                    List<HomeLunBoBean.Data> newData = listBeans.getData();
                                    if (newData != null) {
                                        // The field is replaced and the URL list rebuilt from it
                                        // in the same order, which keeps the index alignment the
                                        // click handler relies on.
                                        data = newData;
                                        lunBoImages.clear();
                                        for (int i = 0; i < data.size(); i++) {
                                            lunBoImages.add(data.get(i).getAdv_code());
                                        }
                                        setLunboShow();
                                    }
                                }
                            }
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-service.example/index.php/home/goods/lunbo"));
        }else {
            ToastUtils.showShort(context,"请检查网络");
        }

    }

    //获取最新推荐数据
    private void getLatestRecommand() {
        // Asks for page 1 with at most 6 items, which makes two pages of three in the pager.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("page",1);
            httpParams.put("limit",6);
            httpParams.put("fla", 1);
            OkGo.<GoodsNewBean>post("https://www.shop-service.example/index.php/home/goods/new_list")
                    .tag(TAG)
                    .params(httpParams)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<GoodsNewBean>() {
                        @Override
                        public void onSuccess(Response<GoodsNewBean> response) {
                            // The dialog is dismissed and the refresh ended before the body is
                            // checked, so they end even when the response carries no usable data.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                            GoodsNewBean tjBean = response.body();
                            LogUtils.e(TAG, "商品推荐:：" + tjBean);

                            if (tjBean != null) {
                                // The list is emptied for any non-null body, but the pager is
                                // rebuilt only on code 200 with data; otherwise the pager keeps
                                // its previous pages while the list stays empty.
                                latestRecommandList.clear();
                                if (tjBean.getCode() == 200) {
                                    if (tjBean.getData() != null) {
                                        latestRecommandList.addAll(tjBean.getData());
                                        showLatestRecommand();
                                    }
                                    if (latestRecommandAdapter != null) {
                                        latestRecommandAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<GoodsNewBean> response) {
                            LogUtils.e(TAG, "错误1" + response.isFromCache());
                            // A failed request still ends the spinner and the refresh state, so a
                            // network error cannot leave them stuck.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop-service.example/index.php/home/goods/new_list"));
        }
    }

    //获取精品列表数据
    private void getJxGoodsListPost() {
        // A GET for page 1 with up to 24 featured goods, which fills twelve rows of the two-column
        // grid.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("page",1);
            httpParams.put("limit",24);
            OkGo.<RecommendGoodsListBean>get("https://www.shop-service.example/index.php/home/goods/featured_list")
                    .tag(TAG)
                    .params(httpParams)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                            RecommendGoodsListBean tjlistBean = response.body();
                            LogUtils.e(TAG, "产品精选：" + tjlistBean);

                            if (tjlistBean != null) {
                                if (tjlistBean.getCode() == 200) {
                                    // Unlike the newest list, this list is cleared only on code
                                    // 200, so any other reply leaves the grid showing its previous
                                    // items.
                                    jxList.clear();
                                    if (tjlistBean.getData() != null) {
                                        jxList.addAll(tjlistBean.getData());
                                    }

                                    if (jxAdapter != null) {
                                        jxAdapter.notifyDataSetChanged();

                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            LogUtils.e(TAG, "错误2" + response.isFromCache());
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop-service.example/index.php/home/goods/featured_list"));
        }
    }


    @Override
    protected void load() {
        // 101 shows the loading dialog. The three requests below run in parallel, and the
        // latest and featured callbacks send 102 to dismiss it, as does the no-connection path.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        getLunboListPost();
        getLatestRecommand();
        getJxGoodsListPost();
        // Each request above does nothing when offline and so never sends a dismiss, so this path
        // ends the dialog and the refresh itself.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //首页搜索
            case R.id.bai_back_div:
            // The back area and the search bar both open search with frompage set to 2.
            case R.id.line_layout_re:
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 2);//从那边过来
                enterPage(SearchActivity.class, bundle);
                break;
            case R.id.message:
                toMessage();
                break;
            case R.id.shopping_remai_image:
                startActivityByIntent(new Intent(getContext(),BestSellersProductListActivity.class), false);//热卖商品列表
                break;
            //民宿栏目
            case R.id.homestay_column:
                startActivityByIntent(new Intent(getContext(), HomestayColumnActivity.class), false);
                break;
            //精品推荐
            case R.id.commodity_column:
                startActivityByIntent(new Intent(getContext(), GroomProductListActivity.class), false);
                break;
            //众筹中的项目
            case R.id.crowd_raising_column:
                startActivityByIntent(new Intent(getContext(), ZhongchouListActivity.class), false);
                break;

            default:
                break;
        }
    }

    //展示最新推荐信息，每页三个商品
    private void showLatestRecommand() {
        // Each newest-goods response builds a new page list and removes the old dots, so repeated
        // refreshes never pile up stale pages or indicators.
        List<View> views = new ArrayList<View>();
        views.clear();
        ll_excellent_courtyard_point.removeAllViews();
        // Rounds the page count up so a short last page still counts: 6 items give 6/3 = 2 pages,
        // 7 items give 7/3 + 1 = 3, and 0 items give 0 pages and an empty pager.
        if (latestRecommandList.size() % 3 == 0) {
            pagexcp = latestRecommandList.size() / 3;
        } else {
            pagexcp = latestRecommandList.size() / 3 + 1;
        }
        if (pointsxcp == null) {
            pointsxcp = new ArrayList<ImageView>();
        } else {
            pointsxcp.clear();
        }
        //设置点点指示灯
        for (int i = 0; i < pagexcp; i++) {
            // Dots are drawn only when there are at least two pages; with a single page the
            // indicator row stays empty and pointsxcp stays empty.
            if (pagexcp > 1) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.dot_main_xcp1);
                // Each dot is 15 by 4 dp with a 3 dp margin on every side, converted to pixels for
                // the current screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15.0f), DensityUtil.dip2px(context, 4.0f));

                layoutParams.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3));


                imageView.setLayoutParams(layoutParams);
                pointsxcp.add(imageView);//点点部分
                ll_excellent_courtyard_point.addView(imageView);
                pointsxcp.get(i).setEnabled(true);
            }
            //每个精品院落
            View view = View.inflate(context, R.layout.layout_main_xc_goods_view, null);
            RecyclerView gv_goods = (RecyclerView) view.findViewById(R.id.gv_goods);
            // Each page is a three-column grid with vertical scrolling turned off, so one page
            // shows its up to three goods in a single row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            };
            gv_goods.setLayoutManager(gridLayoutManager);
            // A new list per page, declared final so the click listener below resolves the tapped
            // position against this page's own goods.
            final List<GoodsNewBean.Data> goodsList = new ArrayList<>();
            // Page i takes items at indices i*3 to i*3+2 that exist; with 5 items, page 1 gets
            // indices 3 and 4 only, so its last slot stays empty.
            if (i * 3 + 0 < latestRecommandList.size()) {
                goodsList.add(latestRecommandList.get(i * 3 + 0));
            }
            if (i * 3 + 1 < latestRecommandList.size()) {
                goodsList.add(latestRecommandList.get(i * 3 + 1));
            }
            if (i * 3 + 2 < latestRecommandList.size()) {
                goodsList.add(latestRecommandList.get(i * 3 + 2));
            }
            BaseRecyclerViewAdapter goodsAdapter = new BaseRecyclerViewAdapter(getContext(), goodsList, R.layout.item_main_good_list_adapter33) {
                @Override
                public void convert(BaseRecyclerViewHolder helper, Object o, int position, boolean isScrolling) {
                    // A page holds at most three goods, so positions 0 to 2 are the only ones that
                    // occur here; each item gets its name and an image with corner radius 8.
                    if (position == 0 || position == 1 || position == 2||position == 3 ) {
                        GoodsNewBean.Data item = (GoodsNewBean.Data) o;
                        ImageView view = helper.getView(R.id.iv_image);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getGoods_name());
                        GlideUtils.loadFilletImage(ShoppingMallFragment1.this.context, item.getGoods_image(), 8, 0, view);
                    }

                }
            };
            gv_goods.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", goodsList.get(position).getGoods_id() + "");
                    enterPage(GoodsDetailActivity.class , bundle);
                }
            });

            views.add(view);//每组商品
        }

        if (pagexcp > 1) {
            // A disabled dot marks the current page, so the first dot starts disabled to match the
            // pager opening on page 0.
            pointsxcp.get(0).setEnabled(false);
        }
        vp_xc_excellent_courtyard.setAdapter(new ExpressionPagerAdapter(views));
        vp_xc_excellent_courtyard.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this guard pointsxcp would be empty for a single page and the loop would
                // have no dots to update.
                if (pagexcp > 1) {
                    for (int i = 0; i < pagexcp; i++) {
                        if (i == position) {
                            // Exactly one dot, the one at the selected position, is disabled and
                            // the rest are enabled, keeping the rule that the disabled dot is the
                            // current page.
                            pointsxcp.get(i).setEnabled(false);
                        } else {
                            pointsxcp.get(i).setEnabled(true);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged TAG, so their callbacks do not reach the views or the
        // dialog after the fragment is gone.
        OkGo.getInstance().cancelTag(TAG);
        // Passing null removes every pending message, so a queued show or dismiss is not handled
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopping_mall_layout1;
    }

    /**
     * Show and dismiss requests from load and from the network callbacks all pass through this
     * handler, so the dialog is changed in one place.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check keeps a new refresh from showing the dialog again
                        // while it is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // Any exception from showing or dismissing the dialog is handed to ExceptionUtil
                // and not rethrown, so a failure here does not crash the screen.
                ExceptionUtil.handle(e);
            }
            // Returning false marks the message as not handled by this callback.
            return false;
        }
    });



}
