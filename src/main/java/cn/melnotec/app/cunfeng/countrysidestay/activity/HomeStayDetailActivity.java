/*
 * Shows one homestay listing and lets the user call, share, see comments, open a map, book or
 * favorite it. initData binds the views, reads goods_id from the "initValues" bundle and wraps
 * four field lists in adapters. load then posts goods_id and member_id, and the success callback
 * refills those same lists in place and notifies the adapters. It also fills the banner, price,
 * address, facility grid and the values the booking page needs. The favorite button depends on
 * fla, which getDetails sets from the server's iscolle and focusOn flips after each confirmed
 * toggle. Every request carries TAG so onDestroy can cancel it.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.HomeStayDetailBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.HomeStayDetailFacilitiesBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MapUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeStayDetailActivity extends BaseActivity implements View.OnClickListener {


    // 轮播
    private Banner mBanner;
    /**
     * Banner image URLs, rebuilt from iconitem on each load; its first entry also becomes stay_img
     * for the booking page.
     */
    private List<String> lunBoList =new ArrayList<>();
    // 服务设施
    private RecyclerView msssRecyclerView;
    /**
     * Backing list of msssAdapter, filled by getHotelCexpress; it is cleared and refilled rather
     * than replaced, so the adapter keeps seeing the same list.
     */
    private List<HomeStayDetailFacilitiesBean> msssListData =new ArrayList<>();
    private BaseRecyclerViewAdapter msssAdapter;
    // 标题
    private TextView tv_shop_detail_title;
    // 内容
    private TextView tv_shop_detail_content;
    // 收藏
    private TextView tv_shouchang;
    // 返回
    private ImageView mBack;
    // 更多
    private ImageView mMore;
    // 住宿特产
    private ListView mstcListView;
    // 攻略
    private List<HomeStayDetailBean.DataBean.StrategyBean> strategyList =new ArrayList<>();
    /**
     * Built once in setYwglRecyclerAdapter around strategyList; the detail callback only notifies
     * it after refilling that list.
     */
    private BaseRecyclerViewAdapter ywglAdapter;
    private RecyclerView ywglRecycler;
    // 标题栏
    private TextView mBaseTitle;
    private ImageView mBaseTitleBack;
    // 商品
    private List<HomeStayDetailBean.DataBean.GoodslistBean> goodsList = new ArrayList<>();
    /**
     * Backs the specialty goods ListView; its item click indexes goodsList by position, so the
     * list and the adapter must stay in step.
     */
    private BaseListViewAdapter goodsAdapter;
    // 详细
    private HomeStayDetailBean.DataBean.DetailsBean details;
    private TextView scenic_shop_detail_money;
    private TextView dzContent;
    private TextView syfsContent;
    private TextView ydxzContent;
    // 评价
    private ListView pjListView;
    private TextView pjMore;
    private TextView tv_pj_title;
    private BaseListViewAdapter commentAdapter;
    /**
     * Backing list of commentAdapter, cleared and refilled by each successful detail load.
     */
    private List<HomeStayDetailBean.DataBean.CommentBean> commentList =new ArrayList<>();
    // 预约 咨询
    private TextView tvYy;
    private TextView min_shu_detail_call_phone;

    private static final String TAG = "HomeStayDetailActivity";
    /**
     * Read from the launch bundle; it stays 0 if the bundle or key is missing, and the detail
     * request, comment list and booking page still use it.
     */
    private int goods_id;
    private int iscolle;
    /**
     * 1 means not favorited and 2 means favorited; focusOn sends the current value and flips it
     * only when the server answers 200.
     */
    private int fla;// 收藏 收藏状态
    /**
     * Replaced with a fresh list for each comment row bound, so each row's image grid keeps its
     * own list.
     */
    private List<String>  pinLuImage=new ArrayList<>();
    /**
     * Values copied from details in getDetails; they are null or 0 until a load succeeds, and the
     * booking click forwards them as they are.
     */
    private String store_phone;
    private String goods_name;
    private String home_days;
    private int home_isbespoke;
    private int areaid_1;
    private int store_ids;
    private String goods_promotion_price;
    private String stay_img;
    private String apartment;
    /**
     * Shown for the detail request only and dismissed on both its success and error paths, and
     * again in onDestroy.
     */
    private DialogLoad dialogLoad;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_scenic_spot_detail;
    }

    @Override
    public void initData() {
        // initView must run first, because the adapter setters call setLayoutManager and
        // setAdapter on views that initView looks up.
        initView();
        setYwglRecyclerAdapter();
        setMsssRecyclerAdapter();
        setPjListViewAdapter();
        setMstcListViewAdapter();
    }

    @Override
    protected void load() {
        // Issues the single detail request; its callback fills the lists that initData's adapters
        // already wrap.
        getHomeStayDetailData();
    }

    private void initView() {
        scenic_shop_detail_money= (TextView) findViewById(R.id.scenic_shop_detail_money);
        mstcListView = (ListView) findViewById(R.id.scenic_shop_detail_minsu_techan_list_view);
        tv_pj_title = (TextView) findViewById(R.id.scenic_shop_detail_pingjia);
        min_shu_detail_call_phone = (TextView) findViewById(R.id.min_shu_detail_call_phone);
        tv_shouchang = (TextView) findViewById(R.id.tv_shouchang);
        pjListView = (ListView) findViewById(R.id.scenic_shop_detail_pingjia_list_view);
        pjMore = (TextView) findViewById(R.id.scenic_shop_detail_pingjia_more);
        ydxzContent = (TextView) findViewById(R.id.scenic_shop_detail_yudingxuzhi_content);
        syfsContent = (TextView) findViewById(R.id.scenic_shop_detail_shiyongfangshi_content);
        msssRecyclerView = (RecyclerView) findViewById(R.id.scenic_shop_detail_min_su_ss_recycler_view);
        ywglRecycler = (RecyclerView) findViewById(R.id.scenic_shop_detail_youwan_gonglue_recycler_view);
        dzContent = (TextView) findViewById(R.id.scenic_shop_detail_dizhi_content);
        mBanner = (Banner) findViewById(R.id.scenic_shop_detail_banner);
        mBack = (ImageView) findViewById(R.id.scenic_shop_detail_back);
        mMore = (ImageView) findViewById(R.id.scenic_shop_detail_more);
        mBaseTitle = (TextView) findViewById(R.id.base_title_bar_title);
        tvYy = (TextView) findViewById(R.id.scenic_shop_detail_minsu_yuyue_btn);
        mBaseTitleBack = (ImageView) findViewById(R.id.base_title_bar_back);
        tv_shop_detail_title = (TextView) findViewById(R.id.scenic_shop_detail_title);
        tv_shop_detail_content = (TextView) findViewById(R.id.scenic_shop_detail_content);


        dzContent.setOnClickListener(this);
        dialogLoad=new DialogLoad(context,R.style.CustomDialog);
        tvYy.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBaseTitleBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        pjMore.setOnClickListener(this);
        tv_shouchang.setOnClickListener(this);
        min_shu_detail_call_phone.setOnClickListener(this);


        // Bundle.get returns an untyped value, so StringUtils.toInt converts whatever type the
        // caller stored under goods_id.
        Bundle bundleExtra = getIntent().getBundleExtra("initValues");
        if (bundleExtra != null) {
            if (bundleExtra.containsKey("goods_id")) {
                goods_id = StringUtils.toInt(bundleExtra.get("goods_id"));
            }
        }
    }


    /**
     * 民宿详情通过goods_id获得
     */
    private void getHomeStayDetailData() {
        // When offline nothing happens at all: no dialog, no request and no message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            httpParams.put("goods_id", goods_id);
            // member_id lets the server report iscolle for this user, which sets the initial
            // favorite state.
            httpParams.put("member_id", biz.getMember_id());

            // JsonCallback parses the response into HomeStayDetailBean; cacheTime is 5000
            // milliseconds.
            OkGo.<HomeStayDetailBean>post("https://www.backend.example/index.php/home/Article/getHomeDetailsData")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<HomeStayDetailBean>() {
                        @Override
                        public void onSuccess(Response<HomeStayDetailBean> response) {
                            HomeStayDetailBean body = response.body();
                            // A null body or a code other than 200 leaves every list and view as
                            // it was; the dialog is still dismissed below, and no message is
                            // shown.
                            if(body!=null){
                                if(body.getCode()==200){
                                    HomeStayDetailBean.DataBean data = body.getData();
                                    //轮播数据
                                    setLunBoData(data);
                                    //对页面赋值
                                    getDetails(data);
                                    //旅游攻略
                                    strategyList.clear();
                                    // All three lists are cleared first so a repeated load does
                                    // not append duplicate rows; they are the adapters' own lists,
                                    // so clearing and addAll keeps the adapters attached.
                                    commentList.clear();
                                    goodsList.clear();
                                    // The response is expected to carry strategy, comment and
                                    // goodslist as lists, since addAll needs a non-null
                                    // collection.
                                    strategyList.addAll(data.getStrategy());
                                    if(ywglAdapter!=null){
                                        ywglAdapter.notifyDataSetChanged();
                                    }
                                    //评论列表
                                    commentList.addAll(data.getComment());
                                    if(commentAdapter!=null){
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    //特产商品
                                    goodsList.addAll(data.getGoodslist());
                                    if(goodsAdapter!=null){
                                        goodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Reached on every success path, including a non-200 code, so the
                            // loading dialog never stays up after a response.
                            dialogLoad.dismiss();
                        }
                        @Override
                        public void onError(Response<HomeStayDetailBean> response) {
                            super.onError(response);
                            dialogLoad.dismiss();
                            // Network or parse failure: the lists keep their earlier content and
                            // only a server-busy toast is shown.
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the full request with its parameters after the asynchronous call has been
            // queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.backend.example/index.php/home/Article/getHomeDetailsData"));
        }
    }

    /**
     * 获取轮播数据
     * @param data
     */
    private void setLunBoData(HomeStayDetailBean.DataBean data) {
        // A null data or a null iconitem leaves the banner and stay_img unchanged.
        if(data!=null){
            List<HomeStayDetailBean.DataBean.IconitemBean> iconitem = data.getIconitem();
            if(iconitem!=null){
                lunBoList.clear();
                // Three iconitems give three URLs in lunBoList and stay_img ends as the first
                // one's URL; an empty iconitem skips the loop, leaves stay_img unchanged and
                // starts the banner with no images.
                for (int i = 0; i <iconitem.size() ; i++) {
                    lunBoList.add(iconitem.get(i).getGoodsimage_url());
                    stay_img = lunBoList.get(0);
                }
                // The banner is set up and started again on every load, using the freshly filled
                // lunBoList.
                setLunBoAdapter();
            }
        }
    }

    /**
     * 对页面赋值
     * @param data
     */
    private void getDetails(HomeStayDetailBean.DataBean data) {
        if(data!=null){
            //详情
            details = data.getDetails();
            //是否收藏
            iscolle = data.getIscolle();
            // An iscolle of 1 shows the favorited icon and text and sets fla to 2; any other value
            // shows the unfavorited state and sets fla to 1.
            if(1==iscolle){
                tv_shouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
                tv_shouchang.setText("已收藏");
                fla=2;
            }else{
                tv_shouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
                tv_shouchang.setText("收藏");
                fla=1;
            }

            // With no details, the title, price, address, facilities and booking values keep what
            // they had before.
            if(details!=null){
                goods_name = details.getGoods_name();
                home_days = details.getHome_days();
                home_isbespoke = details.getHome_isbespoke();
                areaid_1 = details.getAreaid_1();
                store_ids = details.getStore_id();
                store_phone = details.getStore_phone();
                goods_promotion_price = details.getGoods_promotion_price();
                tv_shop_detail_title.setText(goods_name);
                // Converted here once and stored for the booking bundle; it is not shown on this
                // page.
                apartment = StringUtils.getHotelApartment(details.getHotel_apartment());
                tv_shop_detail_content.setText(details.getGoods_advword());
                // Promotion type "0" shows only the price. Any other type appends the market price
                // struck through; for example, price 199 and market price 299 show as ￥199元
                // 原价：299 with 299 crossed out.
                if("0".equals(details.getGoods_promotion_type())){
                    scenic_shop_detail_money.setText(SpannableStringUtils.getBuilder("￥")
                            .append(goods_promotion_price).setBold().setProportion(2.0f).setForegroundColor(getResources().getColor(R.color.color_ff161616))
                            .append("元").create());
                }else{
                    scenic_shop_detail_money.setText(SpannableStringUtils.getBuilder("￥")
                            .append(goods_promotion_price).setBold().setProportion(2.0f).setForegroundColor(getResources().getColor(R.color.color_ff161616))
                            .append("元").append("   原价：").append(details.getGoods_marketprice()).setStrikethrough().create());
                }
                // The title bar shows the first space-separated token of area_info, so "浙江省 杭州市"
                // becomes "浙江省"; text without a space is shown whole.
                if(details.getArea_info()!=null){
                    if(details.getArea_info().indexOf(" ")!=-1){
                        String[] split = details.getArea_info().split(" ");
                        if(split.length>0){
                            for (int i = 0; i <split.length ; i++) {
                                mBaseTitle.setText(split[0]);
                            }
                        }
                    }else{
                        mBaseTitle.setText(details.getArea_info());
                    }
                }
                // The address line falls back to area_info when home_address is empty, and the map
                // click repeats the same choice for its label.
                if(StringUtils.isEmpty(details.getHome_address())){
                    dzContent.setText(details.getArea_info());
                }else{
                    dzContent.setText(details.getHome_address());
                }

                syfsContent.setText(details.getUsage_mode());
                ydxzContent.setText(details.getReservation());

                //评论总数量
                tv_pj_title.setText("评价("+data.getComment_count()+")");
                //解析设施
                getHotelCexpress(details);
            }
        }

    }

    /**
     * 解析设施
     * @param detailsBean
     */
    private void getHotelCexpress( HomeStayDetailBean.DataBean.DetailsBean detailsBean) {
        // Cleared on every call, so facilities are rebuilt from scratch on each load.
        msssListData.clear();
        if(detailsBean.getHotel_cexpress()!=null){
            //解析服务设施
            if(detailsBean.getHotel_cexpress().indexOf(",")!=-1){
                String[] split = detailsBean.getHotel_cexpress().split(",");
                LogUtils.e(TAG,"民宿设施"+detailsBean.getHotel_cexpress());
                if(split.length>0){
                    for (int i = 0; i <split.length ; i++) {
                        String s = split[i];
                        if("1".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("空调", R.drawable.kongtiao));
                        }else if ("2".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("娱乐", R.drawable.yule));
                        }else if ("3".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("洗漱", R.drawable.xishu));
                        }else if ("4".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("游泳", R.drawable.youyong));
                        }else if ("5".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("WIFI", R.drawable.wifi));
                        }else if ("6".equals(s)){
                            msssListData.add(new HomeStayDetailFacilitiesBean("餐饮", R.drawable.chanju));
                        }
                    }
                }
                if(msssAdapter!=null){
                    msssAdapter.notifyDataSetChanged();
                }
            }else{
                // A single code without a comma uses the same mapping; an unknown value adds no
                // tile.
                if("1".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("空调", R.drawable.kongtiao));
                }else if ("2".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("娱乐", R.drawable.yule));
                }else if ("3".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("洗漱", R.drawable.xishu));
                }else if ("4".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("游泳", R.drawable.youyong));
                }else if ("5".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("WIFI", R.drawable.wifi));
                }else if ("6".equals(detailsBean.getHotel_cexpress())){
                    msssListData.add(new HomeStayDetailFacilitiesBean("餐饮", R.drawable.chanju));
                }
                if(msssAdapter!=null){
                    msssAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 设置轮播
     */
    private void setLunBoAdapter() {
        // GlideImageLoader loads each URL into a banner page; the banner autoplays, turning every
        // 2000 milliseconds.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(BannerConfig.CENTER);//指示器的方向
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.NOT_INDICATOR).setDelayTime(2000).setImages(lunBoList).start();//设置要显示的图片
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * 设置攻略
     */
    private void setYwglRecyclerAdapter() {
        // Horizontal strip of travel-guide cards.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ywglRecycler.setLayoutManager(manager);

        ywglAdapter = new BaseRecyclerViewAdapter(context,strategyList, R.layout.item_minsu_jingdian_detail_gonglue) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position,boolean isSelected) {
                HomeStayDetailBean.DataBean.StrategyBean youwanGongLueBean = (HomeStayDetailBean.DataBean.StrategyBean) item;
                ImageView imageView = (ImageView) holder.getView(R.id.item_minsu_jiandian_detail_gl_image);
                TextView tvTitle = (TextView) holder.getView(R.id.item_minsu_jiandian_detail_gl_title);
                TextView tvContent = (TextView) holder.getView(R.id.item_minsu_jiandian_detail_gl_content);
                TextView tvTime = (TextView) holder.getView(R.id.item_minsu_jiandian_detail_gl_time);
                TextView tvRead = (TextView) holder.getView(R.id.item_minsu_jiandian_detail_gl_read);

                tvTitle.setText(youwanGongLueBean.getArticle_title());
                tvContent.setText(youwanGongLueBean.getDescript());
                tvTime.setText(youwanGongLueBean.getArticle_time());
                // The browse count is shown with 阅读 appended.
                tvRead.setText(youwanGongLueBean.getArticle_browse()+"阅读");

                // The guide image is loaded with rounded corners through GlideUtils.
                GlideUtils.loadFilletImage(HomeStayDetailActivity.this.context, youwanGongLueBean.getArticle_image(), 14, 0, imageView);
            }
        };
        ywglRecycler.setAdapter(ywglAdapter);

        ywglAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes strategyList, which is the adapter's own list, so the
                // clicked card and the opened article_id match.
                bundle.putInt("article_id",strategyList.get(position).getArticle_id());
                enterPage(GongLueDetailActivity.class, bundle);
            }
        });

    }

    /**
     * 设置设施
     */
    private void setMsssRecyclerAdapter() {
        // Six tiles per row, and the grid never scrolls vertically on its own.
        GridLayoutManager manager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        msssRecyclerView.setLayoutManager(manager);
        msssAdapter = new BaseRecyclerViewAdapter(context, msssListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position,boolean isSelected) {
                HomeStayDetailFacilitiesBean legendListBean = (HomeStayDetailFacilitiesBean) item;
                TextView title = (TextView) holder.getView(R.id.item_minsu_sheshi_title);
                title.setText(legendListBean.getTitle());
                // The image here is a drawable resource id chosen in getHotelCexpress, not a URL.
                GlideUtils.loadImage(HomeStayDetailActivity.this.context, legendListBean.getImage(), (ImageView) holder.getView(R.id.item_minsu_sheshi_image));
            }
        };
        msssRecyclerView.setAdapter(msssAdapter);
    }

    /**
     * 设置评论
     */
    private void setPjListViewAdapter() {
        // Each comment row shows an avatar, name, time, text and an optional grid of images.
        commentAdapter = new BaseListViewAdapter(context, commentList, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                HomeStayDetailBean.DataBean.CommentBean listBean = (HomeStayDetailBean.DataBean.CommentBean) item;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                RecyclerView svNoScrollGridView = (RecyclerView) holder.getView(R.id.sv_icons);

                GlideUtils.loadCircleImage(HomeStayDetailActivity.this.context, listBean.getMember_avatar(), ivIcon);
                tvName.setText(listBean.getGeval_frommembername());
                tvTime.setText(listBean.getGeval_addtime());
                tvContent.setText(listBean.getGeval_content());
                String geval_image = listBean.getGeval_image();
                // 每条评论使用独立的图片列表，避免各行共用同一列表
                pinLuImage = new ArrayList<>();
                // Hidden first so a reused row does not keep the images of the comment it showed
                // before; it becomes visible only when geval_image is non-null.
                svNoScrollGridView.setVisibility(View.GONE);
                if(geval_image!=null){
                    if(geval_image.indexOf(",")!=-1){
                        // "a.jpg,b.jpg" splits into two entries; a value without a comma is added
                        // as one entry.
                        String[] split = geval_image.split(",");
                        for (int j = 0; j <split.length ; j++) {
                            pinLuImage.add(split[j]);
                        }
                    }else{
                        pinLuImage.add(geval_image);
                    }
                    if(pinLuImage.size()>0){
                        svNoScrollGridView.setVisibility(View.VISIBLE);
                        // Three images per row, with vertical scrolling turned off inside the list
                        // row.
                        svNoScrollGridView.setLayoutManager(new GridLayoutManager(HomeStayDetailActivity.this.context,3){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A new adapter is built on each bind, over this row's own image list.
                        svNoScrollGridView.setAdapter(new CommentsIconsGridAdpater(HomeStayDetailActivity.this.context,pinLuImage));
                    }else{
                        svNoScrollGridView.setVisibility(View.GONE);
                    }
                }
            }
        };
        pjListView.setAdapter(commentAdapter);
    }

    /**
     * 设置特产
     */
    private void setMstcListViewAdapter() {
        // Specialty goods of the listing, each shown with its sales count, address, rounded image
        // and price.
        goodsAdapter = new BaseListViewAdapter(context, goodsList, R.layout.item_agriculture_products_layout) {//设置数据适配器
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                HomeStayDetailBean.DataBean.GoodslistBean listBean = (HomeStayDetailBean.DataBean.GoodslistBean) item;
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item_agriculture_div);
                // The row background is forced to white on each bind.
                relativeLayout.setBackgroundColor(HomeStayDetailActivity.this.getResources().getColor(R.color.colorWhite));

                TextView itemJiaGe = (TextView) holder.getView(R.id.item_agriculture_products_jiage);
                TextView itemTitle = (TextView) holder.getView(R.id.item_agriculture_products_title);
                TextView itemAddress = (TextView) holder.getView(R.id.item_home_address);
                TextView itemSaleNum = (TextView) holder.getView(R.id.item_agriculture_salenum);
                ImageView itemImage = (ImageView) holder.getView(R.id.item_agriculture_products_image);
                itemSaleNum.setText(listBean.getGoods_salenum() + "人购买");
                itemAddress.setText(listBean.getHome_address());
                itemTitle.setText(listBean.getGoods_name());
                GlideUtils.loadFilletImage(HomeStayDetailActivity.this.context, listBean.getGoods_image(), 30, 0, itemImage);
                // The price is shown as the raw goods_price string, in bold at 1.2 times size,
                // with no currency sign added.
                itemJiaGe.setText(SpannableStringUtils.getBuilder(listBean.getGoods_price())
                        .setBold().setProportion(1.2f).setForegroundColor(HomeStayDetailActivity.this.getResources().getColor(R.color.color_ff161616)).create());
            }
        };
        mstcListView.setAdapter(goodsAdapter);
        mstcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // goods_id is passed to the goods page as a String, built from the clicked row in
                // goodsList.
                bundle.putString("goods_id", goodsList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; both back views share one case.
        switch (v.getId()) {
            case R.id.min_shu_detail_call_phone:
                //联系电话
                callPhone(store_phone,false);
                break;
            case R.id.scenic_shop_detail_back:
            case R.id.base_title_bar_back:
                //返回
                finish();
                break;
            case R.id.scenic_shop_detail_more:
                //更多
                ShareUtils.showShare(false, null, getApplicationContext(), new Handler(), "村蜂小院", "村蜂小院",
                        "http://media.backend.example/uploads/home/common/default_goods_image.jpg", "http://media.backend.example/uploads/home/common/default_goods_image.jpg");
                break;
            case R.id.scenic_shop_detail_pingjia_more:
                //评价更多
                Bundle bundle = new Bundle();
                // The comment list page receives objtype 1 with this listing's goods_id as
                // sights_id.
                bundle.putInt("objtype",1);
                bundle.putInt("sights_id",goods_id);
                enterPage(CommentsListActivity.class,bundle);
                break;
            case R.id.scenic_shop_detail_dizhi_content:
                //地址
                if(details!=null){
                    try {
                    if(StringUtils.isEmpty(details.getHome_address())){
                        MapUtils.launchBaiDuAPK(context, Double.valueOf(details.getHome_latitude()), Double.valueOf(details.getHome_longitude()), details.getArea_info());
                    }else{
                        MapUtils.launchBaiDuAPK(context, Double.valueOf(details.getHome_latitude()), Double.valueOf(details.getHome_longitude()), details.getHome_address());
                    }
                    } catch (NumberFormatException | NullPointerException e) {
                        LogUtils.e(TAG, "坐标无效" + e.toString());
                    }
                }
                break;
            case R.id.scenic_shop_detail_minsu_yuyue_btn:
                //预约
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                    return;
                }
                // Built from the fields cached by getDetails and setLunBoData; before any
                // successful load the strings are null and the ints are 0.
                Bundle bundle2 = new Bundle();
                bundle2.putString("stay_title",goods_name);
                bundle2.putString("apartment",apartment);
                bundle2.putString("stay_img",stay_img);
                bundle2.putString("home_days",home_days);
                bundle2.putInt("home_stay_id",goods_id);
                bundle2.putInt("areaid_1",areaid_1);
                bundle2.putInt("store_ids",store_ids);
                bundle2.putString("goods_promotion_price",goods_promotion_price);
                enterPage(AccommodationBookingActivity.class, bundle2);
                break;
            case R.id.tv_shouchang:
                //收藏
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                    return;
                }
                // Sends the toggle request; the button's look changes only in focusOn's success
                // callback.
                focusOn();
                break;
        }
    }


    /**
     *  提交收藏民宿
     */
    private void focusOn() {
        // When offline the toggle does nothing and shows no message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("fid",goods_id);
            httpParams.put("member_id", biz.getMember_id());
            // The current fla tells the server the present state: 1 when not favorited, 2 when
            // favorited.
            httpParams.put("fla", fla);
            httpParams.put("type", "hotel");
            // Unlike the detail request, this one is a GET with the parameters in the query.
            OkGo.<CodeBean>get("https://www.backend.example/index.php/home/Memberfavorites/favoritesstore_a")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) { //执行成功的方法
                            CodeBean body = response.body();
                            if(body!=null){
                                if(body.getCode()==200){
                                    // State flips only after a 200 answer: 1 becomes 2 with the
                                    // favorited look, and 2 becomes 1 with the unfavorited look.
                                    if(1==fla){
                                        fla=2;
                                        tv_shouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_yes, 0, 0);
                                        tv_shouchang.setText("已收藏");
                                        ToastUtils.showShort(context,"收藏成功");
                                    }else{
                                        fla=1;
                                        tv_shouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collection_no, 0, 0);
                                        tv_shouchang.setText("收藏");
                                        ToastUtils.showShort(context,"取消收藏");
                                    }
                                    // Posted after either direction of the toggle, so any EventBus
                                    // subscriber listening for this action string can refresh.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                }else{
                                    // For a code other than 200, the server's data text is shown
                                    // as the toast message.
                                    ToastUtils.showShort(context,body.getData());
                                }
                            }else{
                                ToastUtils.showShort(context,"请检查网络2");
                            }
                            LogUtils.e(TAG,"正确"+response.toString());
                        }
                        @Override
                        public void onError(Response<CodeBean> response) { //执行失败的方法
                            // Failure is only logged; the button state and fla stay unchanged.
                            super.onError(response);
                            LogUtils.e(TAG,"错误"+response.toString());
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.backend.example/index.php/home/Memberfavorites/favoritesstore_a"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending detail or favorite request tagged with TAG when the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(TAG);
        // The loading dialog is dismissed here too, since it may still be showing if the screen
        // closes mid-request.
        if(dialogLoad!=null){
            dialogLoad.dismiss();
        }
    }
}
