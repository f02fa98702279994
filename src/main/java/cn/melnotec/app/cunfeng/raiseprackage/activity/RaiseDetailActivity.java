/*
 * Shows one crowdfunding project's details and lets the member collect it, chat with the store and
 * back it. initView reads the project id from the "initValues" bundle, setData wires the banner,
 * the four-column price grid, the certificate list and the recommendation list to shared backing
 * lists, and load fetches the details, which showDetails copies into those lists and views. The
 * index selected into sfList ties the price grid to the remaining-quota text, the specification
 * image, the certificate list and the purchase request. operateLimitFlag is set before the
 * collection and purchase requests and cleared on every exit path, and a Handler bound to the
 * creating thread's looper shows and hides the loading dialog.
 */
package cn.melnotec.app.cunfeng.raiseprackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickEventCallbackInterface;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.raiseprackage.adapter.TheRaiseRecyclerAdapter;
import cn.melnotec.app.cunfeng.raiseprackage.entity.ZhongChouModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 众筹详情
 */
public class RaiseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every request below is tagged with this value, and it prefixes the log lines.
     */
    private static final String TAG = "RaiseDetailActivity";


    /**
     * The layout whose views initView looks up by id; each id used there must exist in it.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.antivity_the_raise_detail_layout;
    }

    //加载过程对话框
    private DialogLoad progressDialog;

    //主线程Handler，101显示加载框，102关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception while showing or dismissing the dialog is handed to ExceptionUtil
            // instead of escaping the message loop.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The show message can arrive again while a request is still running, for
                        // example load and focusOn overlapping, so show is only called when the
                        // dialog is not already up.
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
            // Returning false lets the message fall through to the Handler's own handleMessage,
            // which is not overridden here, so nothing more happens.
            return false;
        }
    });
    //业务操作标识，为false时，可以进行业务操作，为true时，不能进行业务操作
    private boolean operateLimitFlag = false;
    //是否为下拉刷新
    private boolean isRefresh = false;

    /**
     * Only pull-down refresh is used; refreshLoad turns load-more off.
     */
    private SmartRefreshLayout refreshLayout;

    //返回
    private ImageView btn_back;
    private ImageView btn_back1;
    //更多
    private ImageView btn_more;
    private ImageView btn_more1;
    //轮播
    private Banner b_banner;
    /**
     * Banner image URLs from the last successful detail load; the banner click handler opens the
     * pager on this same list, so its indexes match the banner's positions.
     */
    private List<String> lunBoImages = new ArrayList<>();
    //标题
    private TextView tv_title;
    //描述
    private TextView tv_describe;
    //人数
    private TextView tv_num1;
    //已筹金额
    private TextView tv_num2;
    //完成度
    private TextView tv_num3;

    //详情
    private TextView tv_content;

    //产品规格和价格
    private RecyclerView no_rv;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Backing list of the price grid, refilled by showDetails; the grid and the click handlers
     * read it by position, so selected has to be checked against its size before use.
     */
    private List<ZhongChouDetail.Data.Specification> sfList = new ArrayList<>();
    /**
     * Index of the highlighted price in sfList; showDetails resets it to 0 on every load, a grid
     * tap sets it, and the purchase request sends the id at this index.
     */
    private int selected = 0;
    //规格属性
    private TextView tv_ggnum;
    private TextView tv_ggcontent;
    private ImageView iv_gg;

    //证书
    private RecyclerView lv_gg_zs;
    private BaseRecyclerViewAdapter ggzsadapter;
    /**
     * Backing list of the certificate list, holding the certificates of the specification at
     * selected; it is cleared and refilled rather than replaced because ggzsadapter keeps a
     * reference to it.
     */
    private List<ZhongChouDetail.Data.Specification.Certificate> ggList = new ArrayList<>();

    //众筹推荐
    private RecyclerView rc_tuijian;
    private TheRaiseRecyclerAdapter tjAdapter;
    /**
     * Created in setData before the adapter that shares it; getTj refills it and the
     * recommendation click handler reads ids from it.
     */
    private List<ZhongChouModel.Data> tjList;

    //收藏
    private TextView tv_collection;
    //客服
    private TextView tv_kefu;
    //支持众筹
    private LinearLayout ll_zhichi;

    /**
     * Body of the last detail response, kept after showDetails because focusOn reads and flips its
     * collection flag and onClick checks it before allowing a collection.
     */
    private ZhongChouDetail zhongChouDetail;
    //商家环信账号
    private String hx_key;

    //规格图片
    private String ggImage = "";

    //众筹id
    private String rid;

    /**
     * initView runs first because it finds the views and reads rid that the later steps use;
     * setData must build the adapters before showDetails fills their lists; getTj fetches the
     * recommendations, while the detail request itself is made by load.
     */
    @Override
    public void initData() {
        initView();
        refreshLoad();
        setData();
        getTj();
    }

    /**
     * Finds the views, routes the back, more, collection, customer-service and support taps to
     * onClick, registers for EventBus events and reads the project id.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back1 = (ImageView) findViewById(R.id.btn_back1);

        btn_more = (ImageView) findViewById(R.id.btn_more);
        btn_more1 = (ImageView) findViewById(R.id.btn_more1);

        b_banner = (Banner) findViewById(R.id.b_banner);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num3 = (TextView) findViewById(R.id.tv_num3);
        tv_content = (TextView) findViewById(R.id.tv_content);
        no_rv = (RecyclerView) findViewById(R.id.no_scroll_rv);

        tv_ggnum = (TextView) findViewById(R.id.tv_ggnum);
        tv_ggcontent = (TextView) findViewById(R.id.tv_ggcontent);
        iv_gg = (ImageView) findViewById(R.id.iv_gg);

        lv_gg_zs = (RecyclerView) findViewById(R.id.lv_gg_zs);

        rc_tuijian = (RecyclerView) findViewById(R.id.rc_tuijian);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        ll_zhichi = (LinearLayout) findViewById(R.id.ll_zhichi);

        btn_back.setOnClickListener(this);
        btn_back1.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_more1.setOnClickListener(this);

        tv_collection.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        ll_zhichi.setOnClickListener(this);

        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // rid stays null when the extra or its "rid" key is missing.
        Bundle bundle = getIntent().getBundleExtra("initValues");

        if (bundle != null) {
            if (bundle.containsKey("rid")) {
                rid = bundle.getString("rid");
            }
        }
    }

    private void setData() {
        //设置图片加载器
        b_banner.setImageLoader(new GlideImageLoader());
        b_banner.setIndicatorGravity(BannerConfig.CENTER);
        // A banner tap opens the full-screen pager on all banner images, starting at the tapped
        // position.
        b_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // With no images loaded yet the tap does nothing.
                if (lunBoImages != null && lunBoImages.size() > 0) {
                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData(lunBoImages).//图片集合
                            setPosition(position).//图片位置
                            setIsShowNumber(true).//是否显示数字页码
                            needDownload(true).//是否长按下载
                            setPlacrHolder(R.drawable.icon_default_2).
                            build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });

        // Four price cells per row; vertical scrolling is turned off so the grid does not scroll
        // on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        no_rv.setLayoutManager(gridLayoutManager);

        // Each cell shows the specification's amount with a yuan suffix; the cell at selected gets
        // the _shape1 drawable and white text, the others the plain shape and green text, so
        // redrawing after changing selected moves the highlight.
        adapter = new BaseRecyclerViewAdapter<ZhongChouDetail.Data.Specification>(context, sfList, R.layout.item_raise_spce_price) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongChouDetail.Data.Specification item, final int position, boolean isScrolling) {
                TextView textView = holder.getView(R.id.item_raise_spce_tv);
                textView.setText(sfList.get(position).getSpecification_money() + "元");
                if (position == selected) {
                    textView.setBackground(getResources().getDrawable(R.drawable.btn_comment_select_shape1));
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    textView.setBackground(getResources().getDrawable(R.drawable.btn_comment_select_shape));
                    textView.setTextColor(getResources().getColor(R.color.color_green));
                }
            }
        };

        no_rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Setting selected and redrawing every cell moves the highlight; the rest of this
                // handler repeats showDetails' per-specification steps for the tapped position
                // instead of position 0.
                selected = position;
                adapter.notifyDataSetChanged();

                tv_ggnum.setText("剩余名额：" + sfList.get(position).getInstock() + "名");

                if (StringUtils.isNotEmpty(sfList.get(position).getCont())) {
                    tv_ggcontent.setVisibility(View.VISIBLE);
                    tv_ggcontent.setText(sfList.get(position).getCont());
                } else {
                    tv_ggcontent.setVisibility(View.GONE);
                }

                // ggImage is kept so the iv_gg tap handler opens the image of the specification
                // now selected; an empty image hides the view.
                ggImage = sfList.get(position).getImage();
                if (StringUtils.isNotEmpty(ggImage)) {
                    iv_gg.setVisibility(View.VISIBLE);
                    GlideUtils.loadTheAdaptiveImage(context, ggImage, 0, 0, R.drawable.icon_default_2, iv_gg);
                } else {
                    iv_gg.setVisibility(View.GONE);
                }

                // Cleared first so the certificate list shows only the tapped specification's
                // certificates.
                ggList.clear();
                // sfList holds the specifications shown, also when a later reload of the details
                // failed.
                ggList.addAll(sfList.get(position).getCertificate());
                ggzsadapter.notifyDataSetChanged();
            }
        });

        // Built with the application context; vertical and nested scrolling are off so the
        // certificate list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_gg_zs.setLayoutManager(linearLayoutManager);
        lv_gg_zs.setNestedScrollingEnabled(false);
        // Tells RecyclerView that changes to the items do not change the list's own size.
        lv_gg_zs.setHasFixedSize(true);

        // Each row shows a certificate's title, text and image, read from ggList by position.
        ggzsadapter = new BaseRecyclerViewAdapter<ZhongChouDetail.Data.Specification.Certificate>(context, ggList, R.layout.item_zhongchou_ggzs_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongChouDetail.Data.Specification.Certificate item, int position, boolean isScrolling) {
                TextView ggtitle = holder.getView(R.id.tv_ggtitle);
                TextView ggcontent = holder.getView(R.id.tv_ggcontent);
                ImageView ggIcon = holder.getView(R.id.iv_ggicon);
                ggtitle.setText(ggList.get(position).getTitle());
                ggcontent.setText(ggList.get(position).getContent());
                GlideUtils.loadTheAdaptiveImage(context, ggList.get(position).getImage(), 0, 0, R.drawable.icon_default_2, ggIcon);
            }
        };

        lv_gg_zs.setAdapter(ggzsadapter);

        ggzsadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Only a certificate with an image opens the pager, showing that single image at
                // index 0.
                if (StringUtils.isNotEmpty(ggList.get(position).getImage())) {
                    // A fresh one-item local list, separate from the banner field of the same
                    // name, so the banner's images are left untouched.
                    List<String> lunBoImages = new ArrayList<>();
                    lunBoImages.add(ggList.get(position).getImage());
                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData(lunBoImages).//图片集合
                            setPosition(0).//图片位置
                            setIsShowNumber(true).//是否显示数字页码
                            needDownload(true).//是否长按下载
                            setPlacrHolder(R.drawable.icon_default_2).
                            build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });

        tjList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rc_tuijian.setLayoutManager(layoutManager);
        // The recommendation adapter gets the application context and shares tjList, which getTj
        // fills.
        tjAdapter = new TheRaiseRecyclerAdapter(MyApplication.getContext(), tjList);
        rc_tuijian.setAdapter(tjAdapter);

        tjAdapter.setClickEventCallbackInterface(new ClickEventCallbackInterface() {
            @Override
            public void onRecyclerClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                // Opens a new detail page for the tapped project, putting its id under "rid", the
                // same key initView looks up.
                bundle.putString("rid", "" + tjList.get(position).getId());
                enterPage(RaiseDetailActivity.class, bundle);
            }

            @Override
            public void onRecyclerLongClickListener(View v, int position) {

            }
        });

        // Opens the current specification image full screen; with an empty ggImage the tap is
        // ignored.
        iv_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotEmpty(ggImage)) {
                    List<String> lunBoImages = new ArrayList<>();
                    lunBoImages.add(ggImage);
                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData(lunBoImages).//图片集合
                            setPosition(0).//图片位置
                            setIsShowNumber(true).//是否显示数字页码
                            needDownload(true).//是否长按下载
                            setPlacrHolder(R.drawable.icon_default_2).
                            build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });
    }

    private void refreshLoad() {
        // Load-more is off, so only the pull-down gesture triggers the listener below.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //添加刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells load's callbacks to end the pull-down animation; both the
                // details and the recommendations are fetched again.
                isRefresh = true;
                load();
                getTj();
            }
        });
    }

    /**
     * Requests the details for rid and the current member; both callbacks clear operateLimitFlag,
     * hide the dialog and, after a pull-down, end the refresh, and only a body with code 200
     * reaches showDetails.
     */
    @Override
    protected void load() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("id", rid);
            map.put("member_id", biz.getMember_id());
            OkGo.<ZhongChouDetail>get("https://www.shop.example/index.php/home/Crowdfunding/index_details")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheTime(5000)//缓存5秒
                    .execute(new JsonCallback<ZhongChouDetail>() {
                        @Override
                        public void onSuccess(Response<ZhongChouDetail> response) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            zhongChouDetail = response.body();
                            LogUtils.i(TAG, "众筹详情：" + zhongChouDetail);
                            // zhongChouDetail already holds this body; with a null body or a code
                            // other than 200 the views keep their earlier data, and only the
                            // non-200 case shows a toast.
                            if (zhongChouDetail != null) {
                                if (200 == zhongChouDetail.getCode()) {
                                    showDetails();
                                } else {
                                    ToastUtils.showShort(context, "数据请求失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ZhongChouDetail> response) {
                            super.onError(response);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // Logs the request URL built from the same parameter map once the request has been
            // queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.shop.example/index.php/home/Crowdfunding/index_details"));
        } else {
            // Without a network nothing is sent; a pending pull-down is ended so its animation
            // does not stay on screen.
            ToastUtils.showShort(context, "请检查网络");
            if (isRefresh) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Copies zhongChouDetail into the views; it needs a non-null getData(), which is dereferenced
     * without a check, and it relies on load calling it only for code 200.
     */
    private void showDetails() {
        // All three lists and selected are reset first so a reload shows only the new data and the
        // highlight returns to the first price.
        lunBoImages.clear();
        sfList.clear();
        selected = 0;
        ggList.clear();
        // Images go into lunBoImages, the list the banner shows and its click handler indexes; the
        // banner then restarts with autoplay every 2000 ms and round indicators.
        if (zhongChouDetail.getData().getImages() != null && zhongChouDetail.getData().getImages().size() > 0) {
            for (int i = 0; i < zhongChouDetail.getData().getImages().size(); i++) {
                lunBoImages.add(zhongChouDetail.getData().getImages().get(i));
            }
        }
        //设置开始轮播
        b_banner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(2000).setImages(lunBoImages).start();
        tv_title.setText(zhongChouDetail.getData().getTitle());
        tv_describe.setText(zhongChouDetail.getData().getCrowdfunding_cont());
        tv_num1.setText(zhongChouDetail.getData().getPeople() + "");
        tv_num2.setText(zhongChouDetail.getData().getMoney() + "");
        DecimalFormat df = new DecimalFormat("#.00");
        // Completion is money divided by amount, with the casts giving a floating division even
        // for integer getters; the "#.00" pattern rounds it to two decimals before it is scaled to
        // a whole percent, so money 2500 and amount 10000 give ".25" and 25%, money 1 and amount 3
        // give ".33" and 33%, and money above amount gives more than 100%.
        String moneytext = df.format((double) zhongChouDetail.getData().getMoney() / (double) zhongChouDetail.getData().getAmount());
        int progress = (int) Math.round(StringUtils.toDouble(moneytext) * 100);
        tv_num3.setText(progress + "%");
        tv_content.setText(zhongChouDetail.getData().getDescription());

        // With no specifications sfList and ggList stay empty and selected stays 0, while the
        // quota text and specification image keep whatever they showed before.
        if (zhongChouDetail.getData().getSpecification() != null && zhongChouDetail.getData().getSpecification().size() > 0) {
            sfList.addAll(zhongChouDetail.getData().getSpecification());
            adapter.notifyDataSetChanged();
            // The first specification is shown as the selected one, matching selected = 0 above.
            tv_ggnum.setText("剩余名额：" + sfList.get(0).getInstock() + "名");

            if (StringUtils.isNotEmpty(sfList.get(0).getCont())) {
                tv_ggcontent.setVisibility(View.VISIBLE);
                tv_ggcontent.setText(sfList.get(0).getCont());
            } else {
                tv_ggcontent.setVisibility(View.GONE);
            }

            ggImage = sfList.get(0).getImage();
            if (StringUtils.isNotEmpty(ggImage)) {
                iv_gg.setVisibility(View.VISIBLE);
                GlideUtils.loadTheAdaptiveImage(context, ggImage, 0, 0, R.drawable.icon_default_2, iv_gg);
            } else {
                iv_gg.setVisibility(View.GONE);
            }

            // Certificates come from the first specification, the same one the grid highlights.
            ggList.addAll(zhongChouDetail.getData().getSpecification().get(0).getCertificate());
            ggzsadapter.notifyDataSetChanged();
        }

        // A collection value of 0 means not collected and any other value is shown as collected;
        // focusOn flips it after each successful toggle.
        if (zhongChouDetail.getData().getCollection() == 0) {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
            tv_collection.setText("收藏");
        } else {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
            tv_collection.setText("已收藏");
        }

        // The store's chat account is only fetched for a logged-in member, whose member_id the
        // request sends.
        if (StringUtils.isNotEmpty(biz.getMember_id())) {
            getHxId("" + zhongChouDetail.getData().getStore_id());
        }
    }

    //获取环信ID
    private void getHxId(String store_id) {
        // Stores the store's chat account in hx_key for the customer-service button; if no
        // code-200 reply arrives, hx_key keeps its earlier value and the button does nothing while
        // it is empty.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("store_id", store_id);
            // FIRST_CACHE_THEN_REQUEST lets OkGo deliver a cached reply younger than 5000 ms
            // before the network result.
            OkGo.<Object>get("https://www.shop.example/index.php/home/goods/get_hx_key")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)//缓存5秒
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "聊天信息：" + result);
                            if (result != null && !"".equals(result)) {
                                if (200 == StringUtils.toInt(result.get("code"))) {
                                    // data is read as a map, and its hx_key entry becomes the chat
                                    // target.
                                    Map<String, Object> hxmap = (Map<String, Object>) result.get("data");
                                    hx_key = StringUtils.toString(hxmap.get("hx_key"));
                                }
                            }
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.shop.example/index.php/home/goods/get_hx_key"));
        }
    }

    /**
     * 获取众筹推荐
     */
    protected void getTj() {
        // Requests the project list with sort set to 1 and replaces tjList's contents with it;
        // without a network only a toast is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("sort", "1");
            OkGo.<ZhongChouModel>get("https://www.shop.example/index.php/home/Crowdfunding/index")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)//缓存5秒
                    .execute(new JsonCallback<ZhongChouModel>() {
                        @Override
                        public void onSuccess(Response<ZhongChouModel> response) {
                            ZhongChouModel model = response.body();
                            if (model != null && 200 == model.getCode()) {
                                // Cleared before adding so repeated calls, such as each pull-down,
                                // do not append duplicates; a null data field leaves the list
                                // empty.
                                if (tjList != null && tjList.size() > 0)
                                    tjList.clear();
                                if (model.getData() != null)
                                    tjList.addAll(model.getData());
                                tjAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.shop.example/index.php/home/Crowdfunding/index"));
        } else
            ToastUtils.showShort(context, "请检查网络");
    }

    /**
     * 收藏
     */
    private void focusOn() {
        // Toggles the collection on the server: fla is 1 to collect when the local flag is 0 and 2
        // to remove otherwise, sent together with the project id, the type and the istime_og
        // value.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("fid", rid);
            map.put("member_id", biz.getMember_id());
            if (zhongChouDetail.getData().getCollection() == 0) {
                map.put("fla", "1");
            } else {
                map.put("fla", "2");
            }
            map.put("type", "crowdfunding");
            map.put("istime", zhongChouDetail.getData().getIstime_og() + "");

            OkGo.<Object>get("https://www.shop.example/index.php/home/Memberfavorites/favoritesstore_a")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)//缓存5秒
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "收藏：" + result);
                            if (result != null && !"".equals(result)) {
                                if (200 == StringUtils.toInt(result.get("code"))) {
                                    // On code 200 the local flag and the button flip to match, so
                                    // 0 becomes 1 with "已收藏" and 1 becomes 0 with "收藏"; a
                                    // MessageEvent is then posted on the default EventBus.
                                    if (zhongChouDetail.getData().getCollection() == 0) {
                                        ToastUtils.showShort(context, "收藏成功");
                                        zhongChouDetail.getData().setCollection(1);
                                        tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
                                        tv_collection.setText("已收藏");
                                    } else {
                                        ToastUtils.showShort(context, "已取消收藏");
                                        zhongChouDetail.getData().setCollection(0);
                                        tv_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
                                        tv_collection.setText("收藏");
                                    }
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                } else {
                                    // Any other code shows the text of the reply's data field.
                                    ToastUtils.showShort(context, result.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.shop.example/index.php/home/Memberfavorites/favoritesstore_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // The flag set in onClick is cleared here because no callback will run to clear it.
            operateLimitFlag = false;
        }
    }

    /**
     * 支持众筹
     */
    private void goBuyGoods() {
        // Starts an order for one unit of the selected specification; onClick has already checked
        // that selected is in range and that quota remains.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("crof_id", rid);
            paramsMap.put("sp_id", "" + sfList.get(selected).getId());
            paramsMap.put("member_id", biz.getMember_id());
            paramsMap.put("num", "1");
            OkGo.<ZhongChouDd>post("https://www.shop.example/index.php/home/buy/buy_step1_crowdfunding")//
                    .params(paramsMap)//
                    .tag(TAG)//
                    .cacheTime(5000)//缓存5秒
                    .execute(new JsonCallback<ZhongChouDd>() {
                        @Override
                        public void onSuccess(Response<ZhongChouDd> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ZhongChouDd dd = response.body();
                            if (dd != null) {
                                if (200 == dd.getCode()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", dd);
                                    bundle.putString("crof_id", rid);
                                    bundle.putString("sp_id", sfList.get(selected).getId() + "");
                                    // The reply object goes to the confirm page as "model"
                                    // together with the project and specification ids, and its
                                    // result comes back under START_ACTIVITY_REQUESTCODE1.
                                    enterPageForResult(MakeSureRaiseOrderActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                                } else {
                                    ToastUtils.showShort(context, response.body().toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ZhongChouDd> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(paramsMap, "https://www.shop.example/index.php/home/buy/buy_step1_crowdfunding"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // No request was sent, so the flag set in onClick is cleared here.
            operateLimitFlag = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                finish();
                break;
            // The more buttons close the page, the same as back.
            case R.id.btn_more:
            case R.id.btn_more1:
                finish();
                break;
            case R.id.tv_collection:
                // Collection, chat and support all need a logged-in member and go to login
                // otherwise; a later login event reloads the details through Event.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }

                // A collection request is already running, so this tap is dropped and the server
                // does not get the same toggle twice; before the details load there is nothing to
                // toggle.
                if (operateLimitFlag || zhongChouDetail == null || zhongChouDetail.getData() == null)
                    return;
                // Set before the request so the check above drops further taps until focusOn's
                // callbacks or its no-network branch clear it.
                operateLimitFlag = true;
                focusOn();
                break;
            case R.id.tv_kefu:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }

                // Chat only opens after getHxId has stored an account; until then the tap does
                // nothing.
                if (StringUtils.isNotEmpty(hx_key)) {
                    Intent intent = new Intent(context, MyChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", hx_key);
                    startActivityByIntent(intent, false);
                }
                break;
            case R.id.ll_zhichi:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }

                // Same guard as the collection button, so a second tap during a purchase request
                // is ignored.
                if (operateLimitFlag)
                    return;
                operateLimitFlag = true;

                // Checking selected against the size rejects an empty specification list (selected
                // 0, size 0) before get is called; a quota of 0 or less also ends here, and the
                // flag is cleared because no request is sent.
                if (selected < sfList.size() && sfList.get(selected).getInstock() > 0) {
                    goBuyGoods();
                } else {
                    ToastUtils.showShort(context, "库存不足");
                    operateLimitFlag = false;
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued show and dismiss messages stops the handler from reaching the dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread; any of the four login or registration events reloads the details,
     * so the collection state and, through showDetails, the chat account are fetched again for the
     * new member_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())) {
            load();
        }
    }
}
