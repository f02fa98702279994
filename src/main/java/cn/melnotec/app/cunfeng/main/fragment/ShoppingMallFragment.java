/*
 * Builds the mall tab: an auto-playing banner, a four-cell recommended-goods grid and a two-column
 * featured-goods grid, each filled by its own network request to the shop server. initdata wires
 * the views, pull-to-refresh and both adapters. load asks the handler to show the progress dialog,
 * then starts the three requests without waiting on any of them. The list callbacks clear and
 * refill tjList or jxList and notify their adapters. The banner callback rebuilds data and
 * lunBoImages together so a click position picks the matching entry. Every request is tagged with
 * TAG, which onDestroy cancels.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import cn.melnotec.app.cunfeng.mallpage.activity.PromotionProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.RecommendGoodsListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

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

public class ShoppingMallFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingMallFragment";
    private RelativeLayout ll_search;
    private RelativeLayout city_sousuo_div;
    private ImageView message;
    private Banner mBanner;
    private SmartRefreshLayout refreshLayout;
    /**
     * Banner image addresses, kept in the same order as data because getLunboListPost rebuilds
     * both in one loop. A banner position therefore indexes both lists.
     */
    private List<String> lunBoImages = new ArrayList<>();
    private TextView et_search;
    private RelativeLayout rl_zhongchou;
    //优选
    private ImageView cuxiaoImage;
    private ImageView remaiImage;
    /**
     * Banner entries from the last banner reply that had code 200 and non-null data. It is null
     * until then. A banner click reads the type, link and object id from here by position.
     */
    private List<HomeLunBoBean.Data> data;

    private RecyclerView tjShoppingRecyclerView;
    /**
     * Recommended goods for the four-column grid. The request asks for page 1 with a limit of 4,
     * and each reply with a body clears the list before refilling it.
     */
    private List<RecommendGoodsListBean.Data> tjList = new ArrayList<>();
    private BaseRecyclerViewAdapter tjAdapter;

    private RecyclerView jxShoppingRecyclerView;
    /**
     * Featured goods for the two-column grid. The request asks for 24. convert reads this list by
     * position to fill each cell.
     */
    private List<RecommendGoodsListBean.Data> jxList = new ArrayList<>();
    private BaseRecyclerViewAdapter jxAdapter;

    private View bai_back_div;
    private DialogLoad progressDialog;
    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that constructs
     * the fragment. It shows or hides the progress dialog on request from load and from the
     * network callbacks. Any exception from those dialog calls goes to ExceptionUtil instead of
     * propagating.
     */
    private Handler handler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case Constant.MSG_SHOW_PROGRESS:
                                // Skips show when the dialog is already visible, for example when
                                // a pull-to-refresh starts while an earlier load still has it
                                // open.
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                break;
                            case Constant.MSG_DISMISS_PROGRESS:
                                progressDialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        ExceptionUtil.handle(e);
                    }

                    // Returning false leaves the message unconsumed, so the Handler's own
                    // handleMessage also runs. That method is not overridden here.
                    return false;
                }
            });

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopping_mall_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and both adapter setups use the views it
        // looks up. This method does not start any request itself.
        initView();
        refreshLoad();
        setTjRecyclerAdapter();
        setJxRecyclerAdapter();

    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        ll_search = (RelativeLayout) findViewById(R.id.line_layout_re);
        city_sousuo_div = (RelativeLayout) findViewById(R.id.city_sousuo_div);
        message = (ImageView) findViewById(R.id.message);
        bai_back_div = (View) findViewById(R.id.bai_back_div);
        mBanner = (Banner) findViewById(R.id.shopping_banner);
        //优选
        cuxiaoImage = (ImageView) findViewById(R.id.shopping_cuxiao_image);
        remaiImage = (ImageView) findViewById(R.id.shopping_remai_image);

        tjShoppingRecyclerView = (RecyclerView) findViewById(R.id.tj_shopping_recycler_view);
        jxShoppingRecyclerView = (RecyclerView) findViewById(R.id.jx_shopping_recycler_view);
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setHint("搜索优质农产品");
        city_sousuo_div.setBackgroundColor(getResources().getColor(R.color.color_000));
        rl_zhongchou = (RelativeLayout) findViewById(R.id.rl_zhongchou);
        rl_zhongchou.setOnClickListener(this);

        ll_search.setOnClickListener(this);
        message.setOnClickListener(this);
        cuxiaoImage.setOnClickListener(this);
        remaiImage.setOnClickListener(this);
        bai_back_div.setOnClickListener(this);

        // Created once here. The handler calls methods on it without a null check, so no show or
        // dismiss message may be handled before initView has run.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

    }

    private void refreshLoad() {
        // Only pull-down refresh is enabled. Each refresh refetches page 1 of every list and never
        // appends further pages.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed by the list callbacks, or by the offline branch
                // of getLunboListPost.
                load();
            }
        });
    }

    private void setLunboShow() {   //设置轮播图

        // One JumpTypeBean is shared by every click; each click overwrites its three fields before
        // handing it to skipTypeClass.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();

        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Slides change every 2000 ms under a centred circle indicator. Because each successful
        // banner reply calls this method again, the images are set again, the banner restarts and
        // the click listener is replaced.
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).
                setDelayTime(2000).setImages(lunBoImages).start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes data, which was rebuilt in step with lunBoImages, so the
                // clicked image and the entry read here match.
                jumpTypeBean.setType(data.get(position).getType());
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                jumpTypeBean.setObj_id(data.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });
    }

    private void setTjRecyclerAdapter() {        //设置 推荐商品的adapter
        // Four spans with vertical scrolling turned off, so the grid lays out as a fixed block.
        // With the requested limit of 4, that is one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tjShoppingRecyclerView.setLayoutManager(gridLayoutManager);
        tjAdapter = new BaseRecyclerViewAdapter(getContext(), tjList, R.layout.item_tj_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The adapter passes each element as Object, so it is cast back to the element
                // type of tjList.
                RecommendGoodsListBean.Data data = (RecommendGoodsListBean.Data) item;
                ImageView iv_icon = holder.getView(R.id.item_tj_shopping_img);
                GlideUtils.loadFilletImage(context,
                        data.getGoods_image(), 14, 0, iv_icon);
            }
        };
        tjShoppingRecyclerView.setAdapter(tjAdapter);
        tjAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Any tap opens the full recommended list. The tapped position is not used.
                enterPage(GroomProductListActivity.class);  //跳转到推荐商品列表
            }
        });
    }

    private void setJxRecyclerAdapter() {
        // Two spans with vertical scrolling turned off, so the 24 requested items fill at most 12
        // fixed rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        jxShoppingRecyclerView.setLayoutManager(gridLayoutManager);
        jxAdapter = new BaseRecyclerViewAdapter(getContext(), jxList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                ImageView iv_icon = holder.getView(R.id.item_jx_shopping_image);
                TextView tv_title = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tv_price = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView tv_num = holder.getView(R.id.item_jx_shopping_num);


                // Values come from jxList at position rather than from the item argument. Price is
                // the promotion price after a yuan sign, and the sales count is followed by a
                // buyers suffix.
                GlideUtils.loadFilletImage(getContext(),
                        jxList.get(position).getGoods_image(), 14, 0, iv_icon);
                tv_title.setText(jxList.get(position).getGoods_name());
                tv_price.setText("￥" + jxList.get(position).getGoods_promotion_price());
                tv_num.setText(jxList.get(position).getGoods_salenum() + "人购买");

            }
        };
        jxShoppingRecyclerView.setAdapter(jxAdapter);
        jxAdapter.notifyDataSetChanged();
        jxAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Appending an empty string turns the id into text whatever its type, so an id of
                // 105 travels as "105".
                bundle.putString("goods_id", jxList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });

    }

    private void getLunboListPost() {   // 轮播图接口请求

        // Offline, this branch alone shows a toast, hides the dialog and ends the refresh. The two
        // list requests do nothing at all when offline, so without this the dialog and the refresh
        // indicator would stay open.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("ap_id", "21");
            // Tagged with TAG like the other two requests, so onDestroy can cancel it. This
            // callback never dismisses the dialog or ends the refresh; only the list callbacks do.
            OkGo.<HomeLunBoBean>post("https://www.mall.example/index.php/home/goods/lunbo")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<HomeLunBoBean>() {
                        @Override
                        public void onSuccess(Response<HomeLunBoBean> response) {
                            HomeLunBoBean homeLunBoBean = response.body();
                            if (homeLunBoBean != null) {
                                // A non-200 code, a null body or null data leaves data,
                                // lunBoImages and the banner unchanged.
                                if (homeLunBoBean.getCode() == 200) {
                                    List<HomeLunBoBean.Data> newData = homeLunBoBean.getData();
                                    if (newData != null) {
                                        data = newData;
                                        // Cleared before the refill so repeated refreshes don't
                                        // append duplicates. Afterwards data and lunBoImages have
                                        // the same size, and setLunboShow runs even when that size
                                        // is 0.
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
            // Logs the request address with its parameters, as built by StringUtils.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.mall.example/index.php/home/goods/lunbo"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            refreshLayout.finishRefresh();
        }

    }

    private void getRecommendGoodsListPost() {   //商品推荐
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            // Always page 1 with a limit of 4, the same count as the grid's columns.
            params.put("page", 1);
            params.put("limit", 4);
            params.put("fla", 1);
            OkGo.<RecommendGoodsListBean>post("https://www.mall.example/index.php/home/goods/recommend_list")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            // Whichever list request finishes first dismisses the dialog and ends
                            // the refresh; the banner request does so only when offline.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();

                            RecommendGoodsListBean recommendGoodsListBean = response.body();
                            LogUtils.e(TAG, "商品推荐:：" + recommendGoodsListBean);
                            if (recommendGoodsListBean != null) {
                                // The list is cleared as soon as a body arrives, before the code
                                // is checked. A non-200 reply therefore empties the grid, while a
                                // null body keeps the old items.
                                tjList.clear();
                                if (recommendGoodsListBean.getCode() == 200) {
                                    if (recommendGoodsListBean.getData() != null) {
                                        tjList.addAll(recommendGoodsListBean.getData());
                                    }
                                }
                                // The adapter is created in initdata. This guard only covers a
                                // reply that arrives before that has run.
                                if (tjAdapter != null)
                                    tjAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            LogUtils.e(TAG, "错误1" + response.isFromCache());
                            // Failure also closes the dialog and the refresh, so a failed request
                            // does not leave either open.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();

                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.mall.example/index.php/home/goods/recommend_list"));
        }
    }

    private void getJxGoodsListPost() {  //精选商品
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("page", 1);
            // Page 1 with up to 24 items. Unlike the other two requests, this one is sent as a
            // GET.
            params.put("limit", 24);
            OkGo.<RecommendGoodsListBean>get("https://www.mall.example/index.php/home/goods/featured_list")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<RecommendGoodsListBean>() {
                        @Override
                        public void onSuccess(Response<RecommendGoodsListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                            RecommendGoodsListBean recommendGoodsListBean = response.body();   //精选
                            LogUtils.e(TAG, "产品精选：" + recommendGoodsListBean);
                            if (recommendGoodsListBean != null) {
                                // Same rule as the recommended list: a body with a non-200 code
                                // empties the featured grid, while a null body keeps it.
                                jxList.clear();
                                if (recommendGoodsListBean.getCode() == 200) {
                                    if (recommendGoodsListBean.getData() != null) {
                                        jxList.addAll(recommendGoodsListBean.getData());
                                    }
                                }
                                if (jxAdapter != null)
                                    jxAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<RecommendGoodsListBean> response) {
                            LogUtils.e(TAG, "错误2" + response.isFromCache());
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();

                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.mall.example/index.php/home/goods/featured_list"));
        }
    }

    @Override
    protected void load() {
        // The show request is queued on the handler, not run inline. The three requests then start
        // one after another, each without waiting for the previous one.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        getLunboListPost();
        getRecommendGoodsListPost();
        getJxGoodsListPost();

    }

    @Override
    public void onClick(View v) {
        // Both the back area and the search bar open SearchActivity with frompage set to 2.
        switch (v.getId()) {
            case R.id.bai_back_div:
            case R.id.line_layout_re:
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 2);
                enterPage(SearchActivity.class, bundle);
                break;
            case R.id.message:
                toMessage();
                break;
            case R.id.shopping_cuxiao_image:
                Intent intentzk = new Intent(getContext(), PromotionProductListActivity.class);
                startActivityByIntent(intentzk, false);
                break;
            case R.id.shopping_remai_image:
                Intent intentrm = new Intent(getContext(), BestSellersProductListActivity.class);
                startActivityByIntent(intentrm, false);
                break;
            case R.id.rl_zhongchou:
                // This entry only shows a toast and opens no page.
                ToastUtils.showShort(context, "功能正在开发中，请小主耐心等待");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight requests tagged TAG, removes every queued dialog message, then
        // dismisses the dialog if one was created.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

}
