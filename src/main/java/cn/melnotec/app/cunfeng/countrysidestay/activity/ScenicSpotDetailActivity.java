/*
 * Shows the detail screen for one scenic spot whose id comes from the launching intent, filling it
 * from two independent POST requests. The details request fills the header texts, rating, comment
 * list and recommendation grid through shared lists that the adapters already hold. The carousel
 * request replaces the single cover picture with a rotating banner when it returns images. The two
 * replies can arrive in either order, so the isBanner flag decides which view the details reply
 * may overwrite. Clicks are handled in one switch: back, share, image preview, more comments,
 * writing a comment (login required) and calling the spot's phone.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.ScenicSpotDetailDataBean;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.RatingBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点详情
 */
public class ScenicSpotDetailActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Also the tag on both requests, so onDestroy can cancel any still in flight by this one
     * value.
     */
    private static final String TAG = "ScenicSpotDetailActivity";
    private TextView tvPjTitle;
    private TextView tvPjContent;
    private TextView tvPjBtn;
    private TextView tvPjNum;
    private TextView tv_time;
    private TextView tv_xf;
    private TextView tvCallPhone;
    private TextView tv_phone_num;
    private RatingBar mRatingBar;
    private Banner mBanner;
    private ListView pjListView;
    private RecyclerView wntjRecycler;
    private TextView tvPjMore;
    private ImageView mBack1;
    private ImageView min_shu_imag;
    private TextView tv_pj_num;
    private ImageView mXx1;
    private ImageView mBack2;
    private ImageView mXx2;
    private TextView tvTitle;
    /**
     * Stays 0 when the intent carries no "sights_id", and 0 is then sent to both endpoints.
     */
    private int sights_id;
    private String sights_name = "少林寺";
    private BaseListViewAdapter pjAdapter;
    private DialogLoad dialogLoad;
    /**
     * Each of these four lists is cleared and refilled in place, never replaced, because the
     * adapters and the banner keep a reference to the same list object.
     */
    private List<ScenicSpotDetailDataBean.DataBean.CommentBean> pjListData = new ArrayList<>();
    private List<String> pjImage = new ArrayList<>();
    private List<String> lbImage = new ArrayList<>();
    private List<ScenicSpotDetailDataBean.DataBean.RecomyouBean> wntjListData = new ArrayList<>();
    private BaseRecyclerViewAdapter wntjAdapter;
    
    private String sights_phone;//联系电话
    /**
     * Starts true, so the details reply shows the static cover until the carousel reply switches
     * to the banner. Once false, a later or repeated details reply leaves the banner alone.
     */
    private boolean isBanner = true;
    
    @Override
    public int getLayoutResource() {
        return R.layout.activity_min_su_detail;
    }
    
    @Override
    public void initData() {
        // The views must be looked up and sights_id read before the adapters are built or any
        // request sends the id.
        initView();
        setPjListViewAdapter();
        setWntjRecyclerAdapter();
    }
    
    @Override
    protected void load() {
        // The two requests run concurrently. Neither waits for the other, and both write lbImage
        // and the banner and cover visibility.
        getSpotDetailsData();
        getLunBo();
    }
    
    private void initView() {
        tvPjTitle = findViewById(R.id.min_su_detail_pj_title);
        tvPjContent = findViewById(R.id.min_su_detail_pj_content);
        tv_time = findViewById(R.id.min_su_detail_jbxx_content_time);
        tv_xf = findViewById(R.id.min_su_detail_jbxx_content_xf);
        tv_phone_num = findViewById(R.id.min_su_detail_jbxx_content_phone);
        tvPjBtn = findViewById(R.id.min_su_detail_pj_btn);
        tvCallPhone = findViewById(R.id.min_shu_detail_call_phone);
        tvPjNum = findViewById(R.id.min_shu_detail_pj_num);
        mRatingBar = findViewById(R.id.min_shu_detail_pj_xx);
        mBanner = findViewById(R.id.min_shu_detail_banner);
        min_shu_imag = findViewById(R.id.min_shu_imag);
        tv_pj_num = findViewById(R.id.min_su_detail_pingjia);
        pjListView = findViewById(R.id.min_su_detail_pingjia_list_view);
        wntjRecycler = findViewById(R.id.min_su_detail_wntj_recycler_view);
        tvPjMore = findViewById(R.id.min_su_detail_pingjia_more);
        mBack1 = findViewById(R.id.min_su_detail_back1);
        mXx1 = findViewById(R.id.min_su_detail_more1);
        mBack2 = findViewById(R.id.min_su_detail_back2);
        mXx2 = findViewById(R.id.min_su_detail_more2);
        tvTitle = findViewById(R.id.min_shu_detail_title);
        
        // Clears the intro text so nothing shows before the details reply fills it.
        tvPjContent.setText("");
        tvPjBtn.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
        mBack1.setOnClickListener(this);
        mBack2.setOnClickListener(this);
        mXx2.setOnClickListener(this);
        mXx1.setOnClickListener(this);
        tvPjMore.setOnClickListener(this);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        
        // The id is read only from a bundle stored under "initValues", and only if that bundle
        // contains the key.
        Bundle bundleExtra = getIntent().getBundleExtra("initValues");
        if (bundleExtra != null) {
            if (bundleExtra.containsKey("sights_id")) {
                sights_id = bundleExtra.getInt("sights_id");
            }
        }
        min_shu_imag.setOnClickListener(this);
    }
    
    //加载景点详情数据
    private void getSpotDetailsData() {
        // When there is no network, nothing is requested, no dialog is shown and no message is
        // given, so the screen stays empty.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("sights_id", sights_id);
            
            // Tagged with TAG for cancellation, with a 5000 ms cache time on the request.
            PostRequest<ScenicSpotDetailDataBean> request = OkGo.<ScenicSpotDetailDataBean>post("https://www.server.example/index.php/home/Article/sightsDetails")//
                    .tag(TAG)//
                    .cacheTime(5000)//
                    .params(params);
            
            request.execute(new JsonCallback<ScenicSpotDetailDataBean>() {
                @Override
                public void onSuccess(Response<ScenicSpotDetailDataBean> response) {
                    ScenicSpotDetailDataBean body = response.body();
                    if (body != null) {
                        // Any code other than 200, or a null body, skips every update but still
                        // reaches the dismiss below.
                        if (body.getCode() == 200) {
                            ScenicSpotDetailDataBean.DataBean data = body.getData();
                            if (data != null) {
                                ScenicSpotDetailDataBean.DataBean.DetailsBean details = data.getDetails();
                                if (details != null) {
                                    
                                    // Only while no carousel has been applied: the spot's own
                                    // picture becomes the single preview image and is shown in the
                                    // static view instead of the banner.
                                    if (isBanner) {
                                        lbImage.clear();
                                        lbImage.add(details.getSights_pic());
                                        mBanner.setVisibility(View.GONE);
                                        min_shu_imag.setVisibility(View.VISIBLE);
                                        GlideUtils.loadImage(context, details.getSights_pic(), min_shu_imag);
                                    }
                                    
                                    tvTitle.setText(details.getSights_title());
                                    tvPjContent.setText(details.getSights_introduce());
                                    // Joins start and end with a dash, so "08:00" and "18:00"
                                    // display as the label followed by "08:00-18:00".
                                    tv_time.setText("开放时间：" + details.getSights_starttime() + "-" + details.getSights_endtime());
                                    tv_xf.setText("人均消费：" + details.getSights_person());
                                    sights_phone = details.getSights_phone();
                                    tv_phone_num.setText(SpannableStringUtils.getBuilder("联系电话：").
                                            append(sights_phone).
                                            setForegroundColor(getResources().getColor(R.color.color_8abe2e)).
                                            create());
                                    tvPjNum.setText(details.getEvaluan_num() + "人评价");
                                    // The rating arrives as a string and is converted to an int
                                    // for the number of selected stars.
                                    mRatingBar.setSelectedNumber(StringUtils.toInt(details.getStart()));
                                    // The tab count comes from data.getTotal(), separately from
                                    // the evaluan_num used in the count next to the stars.
                                    tv_pj_num.setText("评价" + "(" + data.getTotal() + ")");
                                }
                                // The comment and recommendation lists are updated even when
                                // details is null. A null list leaves the previous contents in
                                // place, while an empty list clears them.
                                List<ScenicSpotDetailDataBean.DataBean.CommentBean> comment = data.getComment();
                                if (comment != null) {
                                    pjListData.clear();
                                    pjListData.addAll(comment);
                                    if (pjAdapter != null) {
                                        pjAdapter.notifyDataSetChanged();
                                    }
                                }
                                List<ScenicSpotDetailDataBean.DataBean.RecomyouBean> recomyou = data.getRecomyou();
                                if (recomyou != null) {
                                    wntjListData.clear();
                                    wntjListData.addAll(recomyou);
                                    if (wntjAdapter != null) {
                                        wntjAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Dismissed on every successful reply, including the ones that carried no
                    // usable data.
                    dialogLoad.dismiss();
                }
                
                @Override
                public void onError(Response<ScenicSpotDetailDataBean> response) {
                    super.onError(response);
                    // Closes the loading dialog and shows a busy-server toast. The screen keeps
                    // whatever it showed before.
                    dialogLoad.dismiss();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            // Logs the request URL with its parameters right after the call is queued, not after
            // the reply.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Article/sightsDetails"));
        }
    }
    
    //设置轮播图数据
    private void setLunBoData() {
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置小圆点方向
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置自动轮播
        mBanner.isAutoPlay(true)
                //设置指示器样式
                .setBannerStyle(BannerConfig.NOT_INDICATOR)
                //设置轮播时间 2秒
                .setDelayTime(2000)
                //设置图片资源
                .setImages(lbImage)
                .start();
        
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer on all carousel images, starting at the tapped
                // position, with a page number, download enabled and a placeholder drawable.
                PictureConfig config = new PictureConfig.Builder().
                        setListData(lbImage).
                        setPosition(position).
                        setIsShowNumber(true).
                        needDownload(true).
                        setPlacrHolder(R.drawable.icon_default_2).
                        build();
                ImagePagerActivity.startActivity(context, config);
            }
        });
    }
    
    //获取轮播图
    private void getLunBo() {
        // Unlike the details request, this one is not gated on connectivity and shows no loading
        // dialog. "ap_id" is sent as a fixed value together with the spot id.
        HttpParams params = new HttpParams();
        params.put("ap_id", "23");
        params.put("sights_id", sights_id);
        PostRequest<HomeLunBoBean> request = OkGo.<HomeLunBoBean>post("https://www.server.example/index.php/home/goods/lunbo")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        request.execute(new JsonCallback<HomeLunBoBean>() {
            @Override
            public void onSuccess(Response<HomeLunBoBean> response) {
                HomeLunBoBean body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        List<HomeLunBoBean.Data> data = body.getData();
                        
                        // With a 200 code but no images, nothing changes here, so the cover from
                        // the details reply stays visible.
                        if (data != null && data.size() > 0) {
                            lbImage.clear();
                            for (int i = 0; i < data.size(); i++) {
                                lbImage.add(data.get(i).getAdv_code());
                            }
                            setLunBoData();
                            // From now on the details reply no longer overwrites lbImage or hides
                            // the banner.
                            isBanner = false;
                            mBanner.setVisibility(View.VISIBLE);
                            min_shu_imag.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 code falls back to the static cover and lets the details reply
                        // fill lbImage again.
                        isBanner = true;
                        mBanner.setVisibility(View.GONE);
                        min_shu_imag.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            @Override
            public void onError(Response<HomeLunBoBean> response) {
                super.onError(response);
            }
        });
        LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/goods/lunbo"));
        
    }
    
    
    //设置评价列表适配器
    private void setPjListViewAdapter() {
        // Binds each comment row from pjListData: avatar, name, time and text, plus an optional
        // picture grid.
        pjAdapter = new BaseListViewAdapter<ScenicSpotDetailDataBean.DataBean.CommentBean>(context, pjListData, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(ViewHolder holder, ScenicSpotDetailDataBean.DataBean.CommentBean item, int position) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                RecyclerView sv_icons = holder.getView(R.id.sv_icons);
                ImageView iv_image = holder.getView(R.id.iv_image);
                
                GlideUtils.loadCircleImage(context, item.getMember_avatar(), iv_icon);
                tv_name.setText(item.getGeval_frommembername());
                tv_time.setText(item.getGeval_addtime());
                tv_content.setText(item.getGeval_content());
                List<String> image_item = item.getImage_item();
                // Both branches set visibility explicitly because rows are recycled, and otherwise
                // a reused row could keep the previous comment's pictures. iv_image is hidden in
                // both cases.
                if (image_item != null && image_item.size() > 0) {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.VISIBLE);
                    // Three columns with vertical scrolling disabled, so the grid sits inside the
                    // row without scrolling on its own. A new layout manager and adapter are
                    // created on each bind.
                    sv_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;//禁止滑动
                        }
                    });
                    sv_icons.setAdapter(new CommentsIconsGridAdpater(context, image_item));
                } else {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.GONE);
                }
            }
        };
        pjListView.setAdapter(pjAdapter);
    }
    
    //设置为你推荐适配器
    private void setWntjRecyclerAdapter() {
        // Binds each recommended spot with its star count, title, "N people rated" text and a
        // rounded-corner image with radius 14.
        wntjAdapter = new BaseRecyclerViewAdapter<ScenicSpotDetailDataBean.DataBean.RecomyouBean>(context, wntjListData, R.layout.item_minsu_jingdian_list_subitem) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ScenicSpotDetailDataBean.DataBean.RecomyouBean item, int position, boolean isScrolling) {
                TextView tv_item_title = holder.getView(R.id.item_minsu_jingdian_list_title);
                TextView tv_item_pl_num = holder.getView(R.id.item_minsu_jingdian_list_pl_num);
                RatingBar rat_bar = holder.getView(R.id.item_minsu_jingdian_list_rat_bar);
                ImageView imageView = holder.getView(R.id.item_minsu_jingdian_list_image);
                rat_bar.setSelectedNumber(item.getStart());
                tv_item_title.setText(item.getSights_title());
                tv_item_pl_num.setText(item.getEvaluan_num() + "人评价");
                GlideUtils.loadFilletImage(context, item.getSights_pic(), 14, 0, imageView);
            }
        };
        // Shows the recommendations in two columns.
        GridLayoutManager gv = new GridLayoutManager(context, 2);
        wntjRecycler.setLayoutManager(gv);
        wntjRecycler.setAdapter(wntjAdapter);
        
        wntjAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens another instance of this same activity for the tapped spot, passing its
                // sights_id.
                bundle.putInt("sights_id", wntjListData.get(position).getSights_id());
                enterPage(ScenicSpotDetailActivity.class, bundle);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_su_detail_back1:
            case R.id.min_su_detail_back2:
                finish();
                break;
            case R.id.min_su_detail_more1:
            case R.id.min_su_detail_more2:
                // Shares with fixed title and image values rather than this spot's data.
                ShareUtils.showShare(false, null, getApplicationContext(),
                        new Handler(), "村蜂小院", "村蜂小院", "http://images.example/uploads/home/common/default_goods_image.jpg",
                        "http://images.example/uploads/home/common/default_goods_image.jpg");
                break;
            // Opens the viewer on lbImage, which at that point holds the cover picture placed
            // there by the details reply.
            case R.id.min_shu_imag:
                PictureConfig config = new PictureConfig.Builder().
                        setListData(lbImage).
                        setPosition(1).
                        setIsShowNumber(true).
                        needDownload(true).
                        setPlacrHolder(R.drawable.icon_default_2).
                        build();
                ImagePagerActivity.startActivity(context, config);
                break;
            case R.id.min_su_detail_pingjia_more:
                //评论
                Bundle bundle = new Bundle();
                bundle.putInt("objtype", 2);
                bundle.putInt("sights_id", sights_id);
                enterPage(CommentsListActivity.class, bundle);
                break;
            case R.id.min_su_detail_pj_btn:
                // A member id that is empty means nobody is logged in, so the user is sent to the
                // login screen and no comment screen opens.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                } else {
                    bundle = new Bundle();
                    bundle.putInt("geval_goodsid", sights_id);
                    // Request code 2004 is matched in onActivityResult so that a posted comment
                    // can trigger a reload.
                    enterPageForResult(JingDianPingLunActivity.class, bundle, 2004);
                }
                break;
            case R.id.min_shu_detail_call_phone:
                callPhone(sights_phone, false);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests so their callbacks do not update views after the activity
        // is gone.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
            dialogLoad.dismiss();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the comment screen whose extra "is_refresh" is true
        // reloads the data.
        if (requestCode == 2004 &&
                resultCode == RESULT_OK) {
            if (data != null) {
                boolean is_refresh = data.getBooleanExtra("is_refresh", false);
                if (is_refresh) {
                    // Refreshes the details, comments and recommendations only. The carousel is
                    // not requested again.
                    getSpotDetailsData();
                }
            }
        }
    }
}
