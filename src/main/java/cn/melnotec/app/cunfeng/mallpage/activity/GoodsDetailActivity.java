/*
 * Shows one product's detail page and lets the user follow the store, favourite the product, add
 * it to the cart, buy it, pick a spec, or open customer chat. initData binds the views, sets up
 * pull-to-refresh and the list adapters, and starts the detail request. A successful response
 * reaches showDetails, which refills the shared lists and redraws every section. Each user action
 * checks the login state, then the shared operateLimitFlag, and only then fires its request. Each
 * response callback clears the flag and hides the loading dialog through the handler. Login,
 * register and follow events from EventBus, and results from child pages, feed back in and trigger
 * reloads or address updates.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsDetailsBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.mallpage.entity.XiaDanModel;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and as the tag on every OkGo request, so onDestroy can cancel all of
     * this page's pending requests with one cancelTag call.
     */
    private static final String TAG = "GoodsDetailActivity";
    private ImageView btn_back, btn_back1, btn_more, btn_more1;
    private SmartRefreshLayout refreshLayout;
    private Banner b_banner;
    private TextView tv_money1, tv_money2, tv_describe, tv_pastage, tv_sales;
    private TextView tv_address;
    private LinearLayout ll_guige;
    private TextView tv_guige;
    private LinearLayout ll_address2;
    private TextView tv_address2;
    private LinearLayout ll_commnets;
    private TextView tv_comments_num, tv_comment_more;
    private RecyclerView lv_comments;
    private ImageView iv_store_icon;
    private TextView tv_store_name;
    private Button btn_store_attention;
    private RecyclerView lv_detail;
    private TextView tv_desc_text;
    private RecyclerView rc_tuijian;
    private TextView tv_collection, tv_kefu, tv_join, tv_get;
    /**
     * Blocks double submission: an action sets it to true before its request, and each success,
     * error and offline branch of that request sets it back to false, so a second tap while a
     * request is in flight returns early.
     */
    private boolean operateLimitFlag = false;//是否处于操作限制
    private DialogLoad progressDialog;
    /**
     * Set to true by pull-to-refresh; while it is true, the detail request's success, error and
     * offline branches call finishRefresh to stop the refresh header.
     */
    private boolean isRefresh = false;
    /**
     * Taken from the launching intent, then replaced when a spec tag is tapped, so the next detail
     * load fetches the goods id of the chosen spec.
     */
    private String goods_id;
    /**
     * Banner image URLs, one per entry of the response's goods_image, also handed to the
     * full-screen image viewer when a banner page is tapped.
     */
    private List<String> lunBoImages = new ArrayList<>();
    /**
     * Stays null until the first detail response arrives; the click handlers that read product
     * data return early while it is null.
     */
    private GoodsDetailsBean detailsBean;
    private BaseRecyclerViewAdapter commentsListAdapter;
    private BaseRecyclerViewAdapter detailadapter;
    private BaseRecyclerViewAdapter tjadapter;

    private ImageView iv_gg_icon;
    private TextView tv_gg_title;
    private TextView tv_gg_money;
    /**
     * Spec options shown as tags in the spec sheet; the TagAdapter keeps this same list, so
     * refilling it in showDetails changes what the adapter shows.
     */
    private List<GoodsDetailsBean.Data.Goods_info.Spec_value> ggList = new ArrayList<>();
    /**
     * True only while the spec sheet is open, so that a detail reload triggered from the sheet
     * also updates the sheet's header image, title and price.
     */
    private boolean isshowguige = false;
    /**
     * Quantity chosen in the spec sheet, kept at 1 or more by the minus button; reset to 1 when
     * the sheet opens and before a direct buy from the bottom bar.
     */
    private int ggnum = 1;
    private List<GoodsDetailsBean.Data.Goods_evaluate> pjList = new ArrayList<>();
    private List<String> xqList = new ArrayList<>();
    private List<GoodsDetailsBean.Data.Goods_commend> tjList = new ArrayList<>();

    /**
     * "1" means the pending follow request targets the store, "2" means it targets the product;
     * focusOn reads it both to build the request and to update the UI on success.
     */
    private String focusType = "";
    /**
     * "1" adds a single item from the bottom bar and "2" adds ggnum items from the spec sheet;
     * joinShoppingCar picks the quantity parameter from it.
     */
    private String joinType = "";

    /**
     * Chat account key and display name from getHxId; when the key is missing, data holds the
     * server's message, which the customer-service click shows as a toast instead.
     */
    private String hx_key, hx_name, data;
    /**
     * Id of the address picked on the address list page, or empty after it is cleared; goBuyGoods
     * passes addressData on only when this is non-empty.
     */
    private String addressid;
    private AddressListBean.Data addressData;

    // 101 shows the loading dialog, 102 hides it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Overlapping requests can each send the show message, so the dialog is
                        // shown only if it is not already visible.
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
                // A failure while showing or dismissing the dialog, for example after the window
                // is gone, goes to ExceptionUtil instead of crashing the app.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing because the Handler is not subclassed.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initData() {
        // Order matters: initview binds refreshLayout and reads goods_id before refreshLoad and
        // getGoodsDetail use them. showDetails depends on the adapters created in setData, so the
        // detail response must not be handled before setData has run.
        initview();
        refreshLoad();
        getGoodsDetail();
        setData();
    }

    /**
     * Binds every view of the page, routes their clicks to onClick, registers this activity for
     * EventBus events and reads the goods id passed by the caller.
     */
    private void initview() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back1 = (ImageView) findViewById(R.id.btn_back1);
        btn_more = (ImageView) findViewById(R.id.btn_more);
        btn_more1 = (ImageView) findViewById(R.id.btn_more1);
        b_banner = (Banner) findViewById(R.id.b_banner);
        tv_money1 = (TextView) findViewById(R.id.tv_money1);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_pastage = (TextView) findViewById(R.id.tv_pastage);
        tv_sales = (TextView) findViewById(R.id.tv_sales);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_guige = (LinearLayout) findViewById(R.id.ll_guige);
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        ll_address2 = (LinearLayout) findViewById(R.id.ll_address2);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        ll_commnets = (LinearLayout) findViewById(R.id.ll_commnets);
        tv_comments_num = (TextView) findViewById(R.id.tv_comments_num);
        tv_comment_more = (TextView) findViewById(R.id.tv_comment_more);
        lv_comments = (RecyclerView) findViewById(R.id.lv_comments);
        iv_store_icon = (ImageView) findViewById(R.id.iv_store_icon);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        btn_store_attention = (Button) findViewById(R.id.btn_store_attention);
        lv_detail = (RecyclerView) findViewById(R.id.lv_detail);
        tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        rc_tuijian = (RecyclerView) findViewById(R.id.rc_tuijian);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_get = (TextView) findViewById(R.id.tv_get);

        btn_back.setOnClickListener(this);
        btn_back1.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_more1.setOnClickListener(this);
        tv_comment_more.setOnClickListener(this);
        ll_guige.setOnClickListener(this);
        ll_address2.setOnClickListener(this);
        tv_store_name.setOnClickListener(this);
        btn_store_attention.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_join.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        iv_store_icon.setOnClickListener(this);
        // The check keeps a second register call from throwing if this activity is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The caller passes the goods id inside a nested bundle under "initValues"; if either is
        // missing, goods_id stays null and the detail request is sent without a usable id.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("goods_id")) {
            goods_id = bundle.getString("goods_id");
        }
    }

    /**
     * Configures the banner and the three embedded lists: reviews, description images and
     * recommended goods. Each adapter is bound to a field list that showDetails clears and refills
     * in place, so only notifyDataSetChanged is needed later.
     */
    private void setData() {
        b_banner.setImageLoader(new GlideImageLoader());
        b_banner.setIndicatorGravity(BannerConfig.CENTER);
        b_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner can be tapped before any images have loaded, so the viewer is opened
                // only when there is at least one URL.
                if (lunBoImages != null && lunBoImages.size() > 0) {
                    PictureConfig pictureConfig = new PictureConfig.Builder()
                            .setListData(lunBoImages)
                            .setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });

        // Vertical scrolling is turned off in these layout managers so each list lays out all its
        // rows and scrolls with the page rather than inside itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_comments.setLayoutManager(layoutManager);
        lv_comments.setNestedScrollingEnabled(false);
        lv_comments.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_comments.addItemDecoration(divider);
        // The binder reads pjList by position instead of the passed item, which relies on the
        // adapter holding this same list instance.
        commentsListAdapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), pjList, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
                RecyclerView sv_icons = (RecyclerView) helper.getView(R.id.sv_icons);
                GlideUtils.loadCircleImage(MyApplication.getContext(), pjList.get(position).getGeval_avatar(), iv_icon);
                // Geval_isanonymous 1 shows a fixed anonymous label instead of the reviewer's
                // name.
                if (1 == pjList.get(position).getGeval_isanonymous()) {
                    tv_name.setText("匿名用户");
                } else {
                    tv_name.setText(pjList.get(position).getGeval_frommembername());
                }
                tv_time.setText(DateUtils.showTime(pjList.get(position).getGeval_addtime()));
                tv_content.setText(pjList.get(position).getGeval_content());
                // Reviews with at least one image show them in a three-column, non-scrolling grid;
                // a review with a null or empty image list hides the grid.
                if (pjList.get(position).getGeval_image() != null && pjList.get(position).getGeval_image().size() > 0) {
                    // The single-image view is hidden in both branches, so every review image
                    // appears only in the grid.
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.VISIBLE);
                    // A new layout manager and grid adapter are created on each bind, so a
                    // recycled row is rebound to its new review's images.
                    sv_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    CommentsIconsGridAdpater iconsGridAdpater = new CommentsIconsGridAdpater(context, pjList.get(position).getGeval_image());
                    sv_icons.setAdapter(iconsGridAdpater);
                } else {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.GONE);
                }
            }
        };
        lv_comments.setAdapter(commentsListAdapter);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_detail.setLayoutManager(layoutManager2);
        lv_detail.setNestedScrollingEnabled(false);
        lv_detail.setHasFixedSize(true);
        detailadapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), xqList, R.layout.item_goods_detail_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                // The two zeros are passed as width and height to GlideUtils, and icon_default_3
                // is used as the placeholder for description images.
                GlideUtils.loadTheAdaptiveImage(context, xqList.get(position), 0, 0, R.drawable.icon_default_3, iv_icon);
            }
        };
        lv_detail.setAdapter(detailadapter);
        detailadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Tapping a description image opens the full-screen viewer over the whole list,
                // starting at the tapped position.
                if (xqList != null && xqList.size() > 0) {
                    PictureConfig pictureConfig = new PictureConfig.Builder()
                            .setListData(xqList)
                            .setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });

        // Recommended goods use a two-column grid that does not scroll on its own, like the other
        // embedded lists.
        GridLayoutManager layoutManager1 = new GridLayoutManager(MyApplication.getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_tuijian.setLayoutManager(layoutManager1);
        tjadapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), tjList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                ImageView item_jx_shopping_image = (ImageView) helper.getView(R.id.item_jx_shopping_image);
                TextView item_jx_shopping_tv_content = (TextView) helper.getView(R.id.item_jx_shopping_tv_content);
                TextView item_jx_shopping_tv_xianjia = (TextView) helper.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView item_jx_shopping_num = (TextView) helper.getView(R.id.item_jx_shopping_num);
                GlideUtils.loadFilletImage(context, tjList.get(position).getGoods_image(), 14, 0, item_jx_shopping_image);
                item_jx_shopping_tv_content.setText(tjList.get(position).getGoods_name());
                // Price gets a yuan sign prefix and the sales count a "people bought" suffix; both
                // come straight from the response without formatting.
                item_jx_shopping_tv_xianjia.setText("￥" + tjList.get(position).getGoods_price());
                item_jx_shopping_num.setText(tjList.get(position).getGoods_salenum() + "人购买");
            }
        };
        rc_tuijian.setAdapter(tjadapter);
        tjadapter.notifyDataSetChanged();
        tjadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens another instance of this same activity for the recommended product,
                // passing its id the same way this page receives its own.
                bundle.putString("goods_id", "" + tjList.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    private void refreshLoad() {//设置刷新和加载
        // Only pull-to-refresh is used; load-more is turned off because the page has no paged
        // data.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the load as a refresh so the request callbacks finish the refresh
                // animation, then reloads through load, which calls getGoodsDetail.
                isRefresh = true;
                load();
            }
        });
    }

    /**
     * Fetches the product details for goods_id and the current member. On code 200 the page is
     * redrawn through showDetails; on any other code the server message is shown and the page
     * closes; on a network error a busy toast is shown and the page stays.
     */
    private void getGoodsDetail() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The loading dialog is shown through the handler; each callback of this request sends
            // the matching dismiss message.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("goods_id", goods_id);
            params.put("member_id", biz.getMember_id());
            OkGo.<GoodsDetailsBean>get("https://www.shop.example/index.php/home/goods/index_a").params(params).tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<GoodsDetailsBean>() {
                        @Override
                        public void onSuccess(Response<GoodsDetailsBean> response) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }
                            // The detail request also clears the action guard, so a reload from a
                            // spec tap or a follow event leaves the page ready for the next
                            // action.
                            operateLimitFlag = false;
                            detailsBean = response.body();
                            // A null body skips both redraw and error toast; only the dismiss
                            // message below is sent.
                            if (detailsBean != null) {
                                if (200 == detailsBean.getCode()) {
                                    showDetails();
                                } else {
                                    ToastUtils.showShort(context, detailsBean.getMsg());
                                    // Any non-200 code closes the page, so a product the server
                                    // rejects cannot be shown with stale data.
                                    finish();
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<GoodsDetailsBean> response) {
                            super.onError(response);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // Logs the full request URL built from the same params map, for debugging only.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/goods/index_a"));
        } else {
            // With no connection nothing is sent, but the guard is cleared and any running refresh
            // stops, so the user can retry.
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
            if (isRefresh) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Redraws the whole page from detailsBean. All five backing lists are cleared first, so a
     * reload replaces the old content instead of appending to it. The adapters are then notified
     * and, for a logged-in user, the chat key for the store is fetched.
     */
    private void showDetails() {
        lunBoImages.clear();
        pjList.clear();
        xqList.clear();
        tjList.clear();
        ggList.clear();
        if (detailsBean.getData().getGoods_image() != null && detailsBean.getData().getGoods_image().size() > 0) {
            for (int i = 0; i < detailsBean.getData().getGoods_image().size(); i++) {
                List<String> list = detailsBean.getData().getGoods_image().get(i);
                // Each entry of goods_image is itself a list; only its first URL is used as the
                // banner image.
                lunBoImages.add(list.get(0));
            }
        }
        // The banner is restarted with the new list on every redraw, auto-playing every 2000 ms
        // with a circle indicator.
        b_banner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(2000).setImages(lunBoImages).start();

        if (detailsBean.getData().getGoods_info() != null) {
            tv_money1.setText("￥" + detailsBean.getData().getGoods_info().getGoods_promotion_price());
            // A promotion type of 0 hides the second price; any other value shows the regular
            // price next to the promotion price, struck through.
            if (detailsBean.getData().getGoods_info().getGoods_promotion_type() == 0) {
                tv_money2.setVisibility(View.GONE);
            } else {
                tv_money2.setVisibility(View.VISIBLE);
            }
            tv_money2.setText(SpannableStringUtils.getBuilder(detailsBean.getData().getGoods_info().getGoods_price()).setStrikethrough().create());
            tv_describe.setText(detailsBean.getData().getGoods_info().getGoods_name());
            // Shipping text is fixed as free shipping; no shipping value from the response is
            // read.
            tv_pastage.setText("快递费：包邮");
            tv_sales.setText("月销：" + detailsBean.getData().getGoods_info().getGoods_salenum_month());

            tv_address.setText(detailsBean.getData().getGoods_info().getCity());
            tv_guige.setText(detailsBean.getData().getGoods_info().getSpec_name());

            // A value of 1 means the member already follows the store; the same two styles are
            // applied by focusOn after a follow or unfollow succeeds.
            if (1 == detailsBean.getData().getGoods_info().getIscollect_store()) {
                btn_store_attention.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape3));
                btn_store_attention.setText("已关注");
                btn_store_attention.setTextColor(getResources().getColor(R.color.color_8abe2e));
            } else {
                btn_store_attention.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape));
                btn_store_attention.setText("关注店铺");
                btn_store_attention.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            // A value of 1 means the product is already in the member's favourites, shown with the
            // filled icon and the saved label.
            if (1 == detailsBean.getData().getGoods_info().getIscollect_goods()) {
                tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
                tv_collection.setText("已收藏");
            } else {
                tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
                tv_collection.setText("收藏");
            }

            GlideUtils.loadCircleImage(context, detailsBean.getData().getGoods_info().getStore_avatar(), iv_store_icon);
            tv_store_name.setText(detailsBean.getData().getGoods_info().getStore_name());

            // These header views exist only after the spec sheet has been inflated, so they are
            // touched only while the sheet is open.
            if (isshowguige) {
                GlideUtils.loadFilletImage(context, detailsBean.getData().getGoods_info().getGoods_image(), 14, 0, iv_gg_icon);
                tv_gg_title.setText(detailsBean.getData().getGoods_info().getGoods_name());
                tv_gg_money.setText(detailsBean.getData().getGoods_info().getGoods_promotion_price());
            }
        }

        if (detailsBean.getData().getGoods_evaluate() != null && detailsBean.getData().getGoods_evaluate().size() > 0) {
            ll_commnets.setVisibility(View.VISIBLE);
            // The heading shows the total review count from goods_info, not the size of the
            // preview list; for example three preview reviews with a count of 57 show "(57)".
            tv_comments_num.setText("商品评价(" + detailsBean.getData().getGoods_info().getEvaluation_count() + ")");
            pjList.addAll(detailsBean.getData().getGoods_evaluate());
            commentsListAdapter.notifyDataSetChanged();
        } else {
            ll_commnets.setVisibility(View.GONE);
        }

        if (detailsBean.getData().getGoods_desc() != null) {
            if (detailsBean.getData().getGoods_desc().getImg() != null && detailsBean.getData().getGoods_desc().getImg().size() > 0) {
                xqList.addAll(detailsBean.getData().getGoods_desc().getImg());
            }

            if (detailsBean.getData().getGoods_desc().getWords() != null && detailsBean.getData().getGoods_desc().getWords().size() > 0) {
                String text = "";
                for (int i = 0; i < detailsBean.getData().getGoods_desc().getWords().size(); i++) {
                    // Each description line is followed by a newline, so ["a", "b"] becomes
                    // "a\nb\n".
                    text = text + detailsBean.getData().getGoods_desc().getWords().get(i) + "\n";
                }
                tv_desc_text.setText(text);
            } else {
                tv_desc_text.setText("");
            }
        } else {
            tv_desc_text.setText("");
        }
        // Notified after both branches, so a product without description images still clears rows
        // left from an earlier load.
        detailadapter.notifyDataSetChanged();

        if (detailsBean.getData().getGoods_commend() != null && detailsBean.getData().getGoods_commend().size() > 0) {
            tjList.addAll(detailsBean.getData().getGoods_commend());
        }
        tjadapter.notifyDataSetChanged();

        // The spec options are refilled here, and the spec sheet's TagAdapter, which holds this
        // list, shows them the next time it redraws.
        if (detailsBean.getData().getGoods_info().getSpec_value() != null && detailsBean.getData().getGoods_info().getSpec_value().size() > 0) {
            ggList.addAll(detailsBean.getData().getGoods_info().getSpec_value());
        }

        // The chat key needs a member id, so guests skip this request; the customer-service click
        // then asks them to log in first.
        if (StringUtils.isNotEmpty(biz.getMember_id())) {//获取环信密匙
            getHxId("" + detailsBean.getData().getGoods_info().getStore_id());
        }
    }

    /**
     * Looks up the chat account of the given store for the current member. On code 200 it stores
     * the key and display name; on any other code it stores the server's data text as the message
     * to show. Network errors have no handler here, so hx_key simply stays as it was.
     */
    private void getHxId(String store_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("store_id", store_id);
            OkGo.<Object>get("https://www.shop.example/index.php/home/goods/get_hx_key").params(params).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            Map<String, Object> map = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "聊天信息：" + map);
                            // Comparing the map with an empty string is false for any map, so in
                            // practice only the null check filters responses.
                            if (map != null && !"".equals(map)) {
                                if (200 == StringUtils.toInt(map.get("code"))) {
                                    // The data entry is cast to a string map without a type check,
                                    // so a non-200-shaped payload under code 200 would fail here.
                                    Map<String, String> datamap = (Map<String, String>) map.get("data");
                                    hx_key = StringUtils.toString(datamap.get("hx_key"));
                                    hx_name = StringUtils.toString(datamap.get("store_name"));
                                } else {
                                    data = StringUtils.toString(map.get("data"));
                                }
                            }
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/goods/get_hx_key"));
        }
    }

    /**
     * Toggles follow on the store or favourite on the product, depending on focusType. The request
     * sends fla "1" to add when the current flag is 0 and "2" to remove otherwise. On success the
     * local flag and button are flipped to match. The caller must have set focusType and
     * operateLimitFlag first.
     */
    private void focusOn() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            if ("1".equals(focusType)) {//店铺
                params.put("fid", "" + detailsBean.getData().getGoods_info().getStore_id());
                // The direction comes from the flag as last loaded or flipped; for example a store
                // with iscollect_store 0 sends fla 1, and after success the flag becomes 1, so the
                // next tap sends fla 2.
                if (detailsBean.getData().getGoods_info().getIscollect_store() == 0) {
                    params.put("fla", "1");
                } else {
                    params.put("fla", "2");
                }
                params.put("type", "store");
            } else if ("2".equals(focusType)) {//商品
                params.put("fid", "" + detailsBean.getData().getGoods_info().getGoods_id());
                if (detailsBean.getData().getGoods_info().getIscollect_goods() == 0) {
                    params.put("fla", "1");
                } else {
                    params.put("fla", "2");
                }
                params.put("type", "goods");
            }

            OkGo.<Object>get("https://www.shop.example/index.php/home/Memberfavorites/favoritesstore_a").params(params).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The guard and dialog are released before the body is parsed, so a
                            // malformed response still leaves the page usable.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> map = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "关注收藏：" + map);
                            if (map != null && !"".equals(map)) {
                                if (200 == StringUtils.toInt(map.get("code"))) {
                                    if ("1".equals(focusType)) {//店铺
                                        // The branch uses the flag as it was before the request,
                                        // which is the state the request asked the server to
                                        // change.
                                        if (detailsBean.getData().getGoods_info().getIscollect_store() == 0) {
                                            ToastUtils.showShort(context, "关注成功");
                                            detailsBean.getData().getGoods_info().setIscollect_store(1);
                                            btn_store_attention.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape3));
                                            btn_store_attention.setText("已关注");
                                            btn_store_attention.setTextColor(getResources().getColor(R.color.color_8abe2e));
                                        } else {
                                            ToastUtils.showShort(context, "已取消关注");
                                            detailsBean.getData().getGoods_info().setIscollect_store(0);
                                            btn_store_attention.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape));
                                            btn_store_attention.setText("关注店铺");
                                            btn_store_attention.setTextColor(getResources().getColor(R.color.colorWhite));
                                        }
                                    } else if ("2".equals(focusType)) {//商品
                                        if (detailsBean.getData().getGoods_info().getIscollect_goods() == 0) {
                                            ToastUtils.showShort(context, "收藏成功");
                                            detailsBean.getData().getGoods_info().setIscollect_goods(1);
                                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
                                            tv_collection.setText("已收藏");
                                        } else {
                                            ToastUtils.showShort(context, "已取消收藏");
                                            detailsBean.getData().getGoods_info().setIscollect_goods(0);
                                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
                                            tv_collection.setText("收藏");
                                        }
                                    }
                                    // This activity is itself subscribed to this event, so besides
                                    // notifying other pages, posting it also makes Event reload
                                    // these details.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));//关注取消
                                } else {
                                    // On a non-200 code the server's data text is shown as the
                                    // toast message.
                                    ToastUtils.showShort(context, map.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/Memberfavorites/favoritesstore_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Adds the current product of the current store to the member's cart. The quantity is 1 for a
     * bottom-bar add and ggnum for a spec-sheet add; if joinType is neither value, no quantity is
     * sent.
     */
    private void joinShoppingCar() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("store_id", "" + detailsBean.getData().getGoods_info().getStore_id());
            params.put("goods_id", "" + detailsBean.getData().getGoods_info().getGoods_id());
            if ("1".equals(joinType)) {
                params.put("quantity", "1");
            } else if ("2".equals(joinType)) {
                params.put("quantity", "" + ggnum);
            }
            OkGo.<Object>get("https://www.shop.example/index.php/home/Cart/add_a").params(params).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            // This result code is set on every successful reply, whatever its body
                            // says, and is the one onActivityResult treats as a request to clear
                            // the chosen address.
                            setResult(0x00001002);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> map = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "加入购物车：" + map);
                            if (map != null && !"".equals(map)) {
                                if (200 == StringUtils.toInt(map.get("code"))) {
                                    ToastUtils.showShort(context, "加入购物车成功");
                                } else {
                                    // A non-200 reply shows the server's data text, so reasons
                                    // such as an invalid quantity come from the server.
                                    ToastUtils.showShort(context, map.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/Cart/add_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Starts checkout for ggnum units of the current product. On code 200 it opens the order
     * confirmation page with the returned model and, if one was picked, the chosen address; that
     * page's result is handled in onActivityResult with the same request code as the address list.
     */
    private void goBuyGoods() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // An empty ifcart value is sent along with the member id and the cart_ids item below.
            params.put("ifcart", "");
            params.put("member_id", biz.getMember_id());
            // The item is sent as goods id and quantity joined by a bar; for example goods 318
            // with ggnum 2 becomes "318|2".
            params.put("cart_ids", detailsBean.getData().getGoods_info().getGoods_id() + "|" + ggnum);
            OkGo.<XiaDanModel>post("https://www.shop.example/index.php/home/buy/buy_step1_a").tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<XiaDanModel>() {
                        @Override
                        public void onSuccess(Response<XiaDanModel> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            XiaDanModel xiaDanModel = response.body();
                            if (xiaDanModel != null) {
                                if (200 == xiaDanModel.getCode()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("frompage", "0");
                                    // The address is passed only after the user picked one on the
                                    // address list page; otherwise the confirmation page gets no
                                    // address.
                                    if (StringUtils.isNotEmpty(addressid)) {
                                        bundle.putParcelable("addressData", addressData);
                                    }
                                    bundle.putSerializable("model", xiaDanModel);
                                    enterPageForResult(MakeSureTheOrderActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                                } else {
                                    ToastUtils.showShort(context, xiaDanModel.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<XiaDanModel> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/buy/buy_step1_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Opens the bottom sheet for choosing a spec and quantity. Its header views are stored in
     * fields so showDetails can update them after a spec tap reloads the product. The sheet's own
     * buttons add to the cart or buy with ggnum, using the same guard as the bottom bar.
     */
    private void showGuiGePop() {
        isshowguige = true;
        // The quantity starts over at 1 each time the sheet opens, whatever was chosen last time.
        ggnum = 1;
        final BottomSheetDialog dialog2 = new BottomSheetDialog(this);
        View dialog2View = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dl_goods_detail_guige_layout, null);
        iv_gg_icon = (ImageView) dialog2View.findViewById(R.id.iv_gg_icon);
        tv_gg_title = (TextView) dialog2View.findViewById(R.id.tv_gg_title);
        tv_gg_money = (TextView) dialog2View.findViewById(R.id.tv_gg_money);

        final TagFlowLayout mTagFlowLayout = (TagFlowLayout) dialog2View.findViewById(R.id.tag_flow_layout);
        final TextView tv_ggnum = (TextView) dialog2View.findViewById(R.id.tv_ggnum);
        TextView btn_ggsub = (TextView) dialog2View.findViewById(R.id.btn_ggsub);
        TextView btn_ggadd = (TextView) dialog2View.findViewById(R.id.btn_ggadd);
        TextView tv_joingg = (TextView) dialog2View.findViewById(R.id.tv_joingg);
        TextView tv_getgg = (TextView) dialog2View.findViewById(R.id.tv_getgg);

        // The header starts from the currently loaded product; a spec tap later refreshes it
        // through showDetails while isshowguige is true.
        GlideUtils.loadFilletImage(context, detailsBean.getData().getGoods_info().getGoods_image(), 14, 0, iv_gg_icon);
        tv_gg_title.setText(detailsBean.getData().getGoods_info().getGoods_name());
        tv_gg_money.setText(detailsBean.getData().getGoods_info().getGoods_promotion_price());
        final TagAdapter tagAdapter = new TagAdapter<GoodsDetailsBean.Data.Goods_info.Spec_value>(ggList) {

            @Override
            public View getView(FlowLayout parent, final int position, GoodsDetailsBean.Data.Goods_info.Spec_value item) {
                View tagView = LayoutInflater.from(context).inflate(R.layout.item_goods_detial_gg_pop_view, mTagFlowLayout, false);
                TextView tv_text = (TextView) tagView.findViewById(R.id.tv_text);
                tv_text.setText(item.getVal());
                // The tag whose goods id equals the current goods_id is highlighted, so after a
                // tap the new choice is marked once the adapter redraws.
                if (goods_id.equals("" + item.getGoods_id())) {
                    tv_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_goods_gg_adapter1));
                    tv_text.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    tv_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_goods_gg_adapter2));
                    tv_text.setTextColor(getResources().getColor(R.color.colorggitem));
                }
                return tagView;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);

        tv_ggnum.setText("" + ggnum);

        dialog2.setContentView(dialog2View);
        // The container of the bottom sheet is made transparent, so the inflated layout's own
        // background shape shows instead of the default sheet background.
        dialog2.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog2.show();

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A spec is its own product id: the tap switches goods_id, redraws the tags to
                // move the highlight, and reloads the details for that id. Returning false does
                // not stop the tag layout from handling the tap itself.
                goods_id = "" + ggList.get(position).getGoods_id();
                tagAdapter.notifyDataChanged();
                load();
                return false;
            }
        });

        btn_ggsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, so the quantity cannot reach 0 or go negative.
                if (ggnum > 1) {
                    ggnum--;
                    tv_ggnum.setText(ggnum + "");
                }
            }
        });

        btn_ggadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound here; stock is compared only by the buy button, while
                // add to cart sends any quantity to the server.
                ggnum++;
                tv_ggnum.setText(ggnum + "");
            }
        });

        tv_joingg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the checks, so a guest is sent to login with the sheet
                // already gone.
                dialog2.dismiss();
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    // Unlike the bottom bar, which asks first through toLoginPop, the sheet goes
                    // straight to the login page.
                    toLogin();
                    return;
                }

                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;

                joinType = "2";
                joinShoppingCar();
            }
        });

        tv_getgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }

                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Stock is checked before the request; for example ggnum 5 with goods_storage 3
                // shows the out-of-stock toast and releases the guard without calling goBuyGoods.
                if (ggnum > detailsBean.getData().getGoods_info().getGoods_storage()) {
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "商品库存不足");
                    return;
                }
                goBuyGoods();
            }
        });

        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way of closing the sheet clears the flag, so later reloads no longer touch
                // its header views.
                isshowguige = false;
            }
        });
    }

    /**
     * Asks a guest whether to log in: cancel only closes the dialog, while confirm closes it and
     * opens the login page.
     */
    private void toLoginPop() {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dl_to_login_dialog_layout);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                toLogin();
            }
        });
    }

    @Override
    protected void load() {
        getGoodsDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                finish();
                break;
            case R.id.btn_more:
            case R.id.btn_more1:
                // Sharing uses fixed title, text and image values rather than the loaded product's
                // data.
                ShareUtils.showShare(false, null, getApplicationContext(), handler, "好物商城", "好物商城", "http://media.example/uploads/home/common/default_goods_image.jpg", "http://media.example/uploads/home/common/default_goods_image.jpg");
                break;
            case R.id.btn_store_attention:
                // Actions that need product data do nothing until the first detail response has
                // arrived.
                if (detailsBean == null) {
                    return;
                }
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                // A tap while another request is in flight is ignored; the flag is set before
                // calling focusOn so that focusOn and its callbacks own releasing it.
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;

                focusType = "1";
                focusOn();
                break;
            case R.id.ll_address2:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                Bundle bun = new Bundle();
                // The current address id is passed on, when set, so the list page can mark it.
                if (StringUtils.isNotEmpty(addressid)) {
                    bun.putString("address_id", addressid);
                }
                // The address list reports back through onActivityResult under this request code,
                // which the order confirmation page also uses.
                enterPageForResult(TheGoodsAddressListActivity.class, bun, Constant.START_ACTIVITY_REQUESTCODE1);
                break;
            case R.id.ll_guige:
                if (detailsBean == null) {
                    return;
                }
                showGuiGePop();
                break;
            case R.id.iv_store_icon:
            case R.id.tv_store_name:
                if (detailsBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The store page receives the store id as an int, while goods ids are passed as
                // strings.
                bundle.putInt("store_id", detailsBean.getData().getGoods_info().getStore_id());
                enterPage(ShopDetailActivity.class, bundle);
                break;
            case R.id.tv_collection:
                if (detailsBean == null) {
                    return;
                }
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;

                focusType = "2";
                focusOn();
                break;
            case R.id.tv_join:
                if (detailsBean == null) {
                    return;
                }
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;

                joinType = "1";
                joinShoppingCar();
                break;
            case R.id.tv_get:
                if (detailsBean == null) {
                    return;
                }
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;

                // A bottom-bar buy is always for one unit, so a quantity left over from the spec
                // sheet is discarded.
                ggnum = 1;
                // With ggnum at 1, this rejects only products whose stock is 0 or less.
                if (ggnum > detailsBean.getData().getGoods_info().getGoods_storage()) {
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "商品库存不足");
                    return;
                }
                goBuyGoods();
                break;
            case R.id.tv_comment_more:
                if (detailsBean == null) {
                    return;
                }
                Bundle bundle_comment = new Bundle();
                bundle_comment.putString("goods_id", "" + detailsBean.getData().getGoods_info().getGoods_id());
                enterPage(GoodsCommentsListActivity.class, bundle_comment);
                break;
            case R.id.tv_kefu:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLoginPop();
                    return;
                }
                // Chat opens only if getHxId stored a key; otherwise the stored server message is
                // shown, which is still null if no chat lookup has returned yet.
                if (StringUtils.isNotEmpty(hx_key)) {
                    Intent intent = new Intent(context, MyChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", hx_key);
                    intent.putExtra("to_nickname", hx_name);
                    startActivityByIntent(intent, false);
                } else {
                    ToastUtils.showShort(context, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending show or dismiss messages are dropped so the handler does not touch the dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every request tagged with TAG, so no callback updates this destroyed page's
        // views or fields.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The address comes back as a Parcelable under AddressListBeanData; a null
                    // extra leaves the current address unchanged.
                    addressData = data.getParcelableExtra("AddressListBeanData");
                    if (addressData != null) {
                        tv_address2.setText(addressData.getAddress_detail());
                        addressid = "" + addressData.getAddress_id();
                    }
                }
            } else if (resultCode == 0x00001002) {
                // The prompt text is restored and addressid emptied, so the next checkout passes
                // no address.
                tv_address2.setText("请添加配送地址");
                addressid = "";
            }
        }
    }

    /**
     * 事件接收
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any login, registration, third-party login or follow-change event reloads the details,
        // so the follow and favourite flags and the chat key match the current member.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(event.getMessage()) || "cn.melnotec.app.cunfeng.login1.success.event".equals(event.getMessage()) || "cn.melnotec.app.cunfeng.follow.on.remove".equals(event.getMessage()) || "cn.melnotec.app.cunfeng.register.success.event".equals(event.getMessage()) || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(event.getMessage())) {
            load();
        }
    }
}
