/*
 * Shows a shopping mall page with an ad banner, a horizontal row of the newest goods, a two-column
 * grid of featured goods and buttons that open search, messages and product list screens. initdata
 * finds the views, ties pull-to-refresh to load and builds both adapters. load posts a
 * show-progress message and starts four OkGo requests; their callbacks refill the shared lists and
 * notify the adapters. The loading dialog is shown and hidden through handler messages. onDestroy
 * cancels the requests by TAG and drops any pending handler messages.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.melnotec.app.cunfeng.mallpage.activity.HomestayColumnActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.PromotionProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsNewBean;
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

public class ShoppingMallFragment2 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingMallFragment2";
    private Banner mBanner;
    private ImageView message;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView tjShoppingRecyclerView;
    private RecyclerView jxShoppingRecyclerView;
    private BaseRecyclerViewAdapter tjAdapter,jxAdapter;
    private RelativeLayout city_sousuo_div,ll_search,rl_places_column,rl_commodities_column;
    private TextView et_search ;
    private TextView remaiImage;  //热卖
    private RelativeLayout cuxiaoImage;   //促销
    private View bai_back_div;
    /**
     * Holds the getAdv_code value of each banner item, in the same order as data, so a banner
     * position points to the same entry in both lists.
     */
    private List<String> lunBoImages=new ArrayList<>();    //广告位图
    private List<RecommendGoodsListBean.Data> tjList=new ArrayList<>();   //商品推荐
    /**
     * This is the list handed to jxAdapter. The featured-goods callback refills it in place with
     * clear and addAll rather than replacing it, and convert reads from it by position.
     */
    private List<RecommendGoodsListBean.Data> jxList=new ArrayList<>();   //产品精选
    /**
     * Backs tjAdapter and is filled by getLatestRecommand. As with jxList, it is refilled in place
     * so the adapter keeps seeing the same list.
     */
    private List<GoodsNewBean.Data> latestRecommandList= new ArrayList<>();
    /**
     * Banner entries from the last successful banner response. It stays null until then, and
     * banner clicks read from it by position.
     */
    private List<HomeLunBoBean.Data> data;

    private DialogLoad progressDialog;  //加载进度条
    /**
     * Every show and hide of progressDialog goes through this callback. Any exception, such as
     * progressDialog not yet being created, is passed to ExceptionUtil instead of crashing.
     * Returning false does not change how the messages are processed, because no handleMessage
     * override is shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Each refresh sends another show message, so the check keeps an already
                        // visible dialog from being shown twice.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // The list requests send 102 on success and on error, and the offline
                        // check in the banner request sends it too. The first of these hides the
                        // dialog even if other requests are still running.
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and both adapter builders use the views and
        // lists it sets up.
        initView();
        refreshLoad();
        setTjRecyclerAdapter();
        setJxRecyclerAdapter();
    }

    private void initView(){
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        ll_search=(RelativeLayout) findViewById(R.id.line_layout_re);
        city_sousuo_div=(RelativeLayout) findViewById(R.id.city_sousuo_div);
        message=(ImageView) findViewById(R.id.message);
        bai_back_div=findViewById(R.id.bai_back_div);
        mBanner=(Banner) findViewById(R.id.shopping_banner);
        cuxiaoImage=(RelativeLayout) findViewById(R.id.shopping_cuxiao_image);
        rl_places_column=(RelativeLayout) findViewById(R.id.rl_places_column);
        rl_commodities_column=(RelativeLayout) findViewById(R.id.rl_commodities_column);
        remaiImage=(TextView) findViewById(R.id.shopping_remai_image);
        tjShoppingRecyclerView=(RecyclerView) findViewById(R.id.tj_shopping_recycler_view);
        jxShoppingRecyclerView = (RecyclerView) findViewById(R.id.jx_shopping_recycler_view);
        et_search=(TextView) findViewById(R.id.et_search);
        et_search.setHint("这里可以搜索哦");
        city_sousuo_div.setBackgroundColor(getResources().getColor(R.color.color_000));
        ll_search.setOnClickListener(this);
        message.setOnClickListener(this);
        cuxiaoImage.setOnClickListener(this);
        rl_places_column.setOnClickListener(this);
        rl_commodities_column.setOnClickListener(this);
        remaiImage.setOnClickListener(this);
        bai_back_div.setOnClickListener(this);
        // The dialog is created only here, so a show or hide message handled before initView
        // reaches the catch block.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {
        // Only pull-down refresh is enabled, and each pull reruns all four requests through load.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load();
            }
        });
    }

    private void setLunboShow(){
        // One bean per setLunboShow call; every click overwrites its three fields before passing
        // it on.
        final JumpTypeBean jumpTypeBean=new JumpTypeBean();
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Autoplay moves to the next slide every 2000 ms with a circle indicator. start renders
        // whatever lunBoImages holds at that moment, so the list must be filled before this call.
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(2000).setImages(lunBoImages).start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // lunBoImages was built from data in the same order, so the clicked slide's
                // position selects its matching entry, whose type, link and object id decide where
                // skipTypeClass goes.
                jumpTypeBean.setType(data.get(position).getType());
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                jumpTypeBean.setObj_id(data.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);

            }
        });
    }

    private void setTjRecyclerAdapter(){
        // Only vertical scrolling is turned off; the row still scrolls sideways.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager( getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;//禁止recyclerView滑动
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tjShoppingRecyclerView.setLayoutManager(gridLayoutManager);
        tjAdapter=new BaseRecyclerViewAdapter(context,latestRecommandList,R.layout.item_main_shopping_mall_adapter2) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_image;
                TextView tv_name;
                iv_image = (ImageView) holder.getView(R.id.iv_image);
                tv_name = (TextView) holder.getView(R.id.tv_name);
                // Reads the item by position from latestRecommandList rather than through the item
                // argument, so the list and the adapter must stay in step.
                GlideUtils.loadFilletImage(ShoppingMallFragment2.this.context, latestRecommandList.get(position).getGoods_image(),0,0,iv_image);
                tv_name.setText(latestRecommandList.get(position).getGoods_name());
            }
        };
        tjShoppingRecyclerView.setAdapter(tjAdapter);
        tjAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Appending an empty string turns the goods id into text whatever its type, and
                // the detail page receives it under the key "goods_id".
                bundle.putString("goods_id", latestRecommandList.get(position).getGoods_id()+"");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }
    private void setJxRecyclerAdapter(){
        // Two columns with vertical scrolling turned off, so the grid does not scroll on its own
        // inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(),2){
            @Override
            public boolean canScrollVertically() {
                return false;//禁止recyclerView滑动
            }
        };
        jxShoppingRecyclerView.setLayoutManager(gridLayoutManager);
        jxAdapter=new BaseRecyclerViewAdapter(getContext(),jxList,R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_image;
                TextView tv_content,tv_price,tv_num;
                iv_image = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                tv_content = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                tv_price = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                tv_num=(TextView) holder.getView(R.id.item_jx_shopping_num);
                GlideUtils.loadFilletImage(ShoppingMallFragment2.this.getContext(), jxList.get(position).getGoods_image(),14,0,iv_image);
                tv_content.setText(jxList.get(position).getGoods_name());
                // The price gets a yen sign in front and the sales count a suffix. For example, a
                // promotion price of 12.5 and a sales count of 30 show as "￥12.5" and "30人购买".
                tv_price.setText("￥"+jxList.get(position).getGoods_promotion_price());
                tv_num.setText(jxList.get(position).getGoods_salenum()+"人购买");
            }
        };
        jxShoppingRecyclerView.setAdapter(jxAdapter);
        // Redraws any items jxList already holds when the adapter is attached.
        jxAdapter.notifyDataSetChanged();
        jxAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", jxList.get(position).getGoods_id()+"");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getLunboListPost() {
        // When offline, the banner request is the one that tells the user, hides the dialog and
        // ends the refresh spinner. The three list requests skip silently in that case.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            refreshLayout.finishRefresh();
            return;
        }
        final String urlAddress = "https://www.shop-api.example/index.php/home/goods/lunbo";
        Map<String,String> params=new HashMap<>();
        params.put("ap_id","21");
        OkGo.<HomeLunBoBean>post(urlAddress)
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<HomeLunBoBean>() {
                    @Override
                    public void onSuccess(Response<HomeLunBoBean> response) {
                        // A null body, a code other than 200 or null data leaves the banner as it
                        // was. This callback never hides the dialog or ends the refresh; the list
                        // requests do that.
                        HomeLunBoBean data = response.body();
                        if (data!=null){
                            if (data.getCode()==200){
                                List<HomeLunBoBean.Data> newData = data.getData();
                                if(newData !=null){
                                    ShoppingMallFragment2.this.data = newData;
                                    lunBoImages.clear();
                                    for (int i=0;i<ShoppingMallFragment2.this.data.size();i++){
                                        lunBoImages.add(ShoppingMallFragment2.this.data.get(i).getAdv_code());
                                    }
                                    // Runs on every successful response, so the banner is set up
                                    // again and gets a new click listener with a new JumpTypeBean
                                    // each time.
                                    setLunboShow();
                                }
                            }
                        }
                    }
                });
        // Logs the request URL built from the parameters right after the call is queued, before
        // any response arrives.
        LogUtils.i(TAG,StringUtils.getRequstUrl(params,urlAddress));
    }
    /**
     * 获取商品推荐 (首页商品推荐)
     */
    private void getRecommendGoodsListPost() {
        final String urlAddress = "https://www.shop-api.example/index.php/home/goods/recommend_list";
        // When offline this method does nothing, so it neither hides the dialog nor ends the
        // refresh.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("page",1);
            params.put("limit", 4);
            params.put("fla", 1);
            OkGo.<RecommendGoodsListBean>post(urlAddress).tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<RecommendGoodsListBean>() {
                @Override
                public void onSuccess(Response<RecommendGoodsListBean> response) {
                    // Hiding the dialog and ending the refresh come before any checks on the body,
                    // so a null body or a non-200 code still stops the spinner.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    RecommendGoodsListBean result  =    response.body();
                    LogUtils.e(TAG, "商品推荐:：" + result);
                    if (result!=null){
                        // The list is cleared only when a body arrived; a non-200 code then leaves
                        // it empty, while a null body keeps the old entries.
                        tjList.clear();
                        if (result.getCode()==200){
                            if (result.getData()!=null)
                                tjList.addAll(result.getData());
                            if (tjAdapter!=null)
                                tjAdapter.notifyDataSetChanged();
                        }
                    } }
                @Override
                public void onError(Response<RecommendGoodsListBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    LogUtils.e(TAG, "错误1" + response.isFromCache() );
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), urlAddress));
        }
    }

    /**
     * 获取商品推荐 (最新推荐)
     */
    private void getLatestRecommand() {
        final String urlAddress = "https://www.shop-api.example/index.php/home/goods/new_list";
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("page",1);
            params.put("limit", 9);
            params.put("fla", 1);
            OkGo.<GoodsNewBean>post(urlAddress).tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<GoodsNewBean>() {
                @Override
                public void onSuccess(Response<GoodsNewBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    GoodsNewBean result  =    response.body();
                    LogUtils.e(TAG, "商品推荐:：" + result);
                    if (result!=null){
                        // The same rule holds as in the other callbacks. Here the adapter is
                        // notified even for a non-200 code, so the row redraws as empty.
                        latestRecommandList.clear();
                        if (result.getCode()==200){
                            if (result.getData()!=null)
                                latestRecommandList.addAll(result.getData());
                        }
                        // The null check covers a response that arrives before
                        // setTjRecyclerAdapter has created the adapter.
                        if (tjAdapter!=null)
                            tjAdapter.notifyDataSetChanged();
                    } }
                @Override
                public void onError(Response<GoodsNewBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    LogUtils.e(TAG, "错误1" + response.isFromCache() );
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), urlAddress));
        }
    }


    /**
     * 获取商品精选
     */
    private void getJxGoodsListPost() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            final String urlAddress = "https://www.shop-api.example/index.php/home/goods/featured_list";
            HttpParams params = new HttpParams();
            params.put("page",1);
            params.put("limit", 24);
            // This is a GET request, while the other three requests are POSTs. It asks for the
            // first page with up to 24 featured goods.
            OkGo.<RecommendGoodsListBean>get(urlAddress).tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<RecommendGoodsListBean>() {
                @Override
                public void onSuccess(Response<RecommendGoodsListBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    RecommendGoodsListBean result  =    response.body();
                    LogUtils.e(TAG, "产品精选：" + result);
                    if (result!=null){
                        jxList.clear();
                        if (result.getCode()==200){
                            if (result.getData()!=null)
                                jxList.addAll(result.getData());
                        }
                        // The null check guards against a response that arrives before
                        // setJxRecyclerAdapter has run.
                        if (jxAdapter!=null)
                            jxAdapter.notifyDataSetChanged();
                    } }
                @Override
                public void onError(Response<RecommendGoodsListBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    refreshLayout.finishRefresh();
                    LogUtils.e(TAG, "错误2"+ response.isFromCache() );
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), urlAddress));
        }
    }

    @Override
    protected void load() {
        // The show message goes out first and the four requests then run asynchronously. Whichever
        // list request answers first hides the dialog, and the banner request hides it only when
        // offline.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        getLunboListPost();   //轮播图
        getRecommendGoodsListPost(); //商品推荐
        getLatestRecommand(); //最新推荐
        getJxGoodsListPost();  //产品精选
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopping_mall_layout2;
    }
    @Override
    public void onClick(View v) {
        // A new bundle is made on every click but is filled only for the search case.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.line_layout_re:
            // Tapping the search bar and tapping bai_back_div both open search with frompage set
            // to 2.
            case R.id.bai_back_div:
                bundle.putInt("frompage",2);
                enterPage(SearchActivity.class,bundle);
                break;
            case R.id.message:
                toMessage();
                break;
            case R.id.shopping_cuxiao_image:
                startActivityByIntent(new Intent(getContext(), PromotionProductListActivity.class),false);
                break;
            case R.id.shopping_remai_image:
                startActivityByIntent(new Intent(getContext(), BestSellersProductListActivity.class),false);
                break;
            case R.id.rl_commodities_column:
                startActivityByIntent(new Intent(getContext(), GroomProductListActivity.class),false);
                break;
            case  R.id.rl_places_column:
                startActivityByIntent(new Intent(getContext(), HomestayColumnActivity.class),false);
                break;
            default:
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //通过tag取消本页面的请求
        OkGo.getInstance().cancelTag(TAG);
        // Passing null removes every pending message, so a queued show or hide message is not
        // handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
