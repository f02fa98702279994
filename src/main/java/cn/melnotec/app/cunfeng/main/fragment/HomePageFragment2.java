/*
 * Builds a home screen from two network requests: a banner request fills an auto-playing carousel,
 * and a home-data request fills a news list, a horizontal merchant list, a paged product grid and
 * a feed of posts. initdata binds the views, wires pull-to-refresh and creates the three list
 * adapters. Their bind code reads the shared list fields, so a response refills those fields in
 * place and then notifies the adapters. Pull-to-refresh reruns both requests, and a matching
 * event-bus message reruns only the home-data request. Taps build a Bundle and open a detail, list
 * or search screen.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiListActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.main.activity.HomeGoodYuanListActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsDetailActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsListActivity;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainXcpListIconsGridAdpater;
import cn.melnotec.app.cunfeng.main.bean.HomeBean;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OthersXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.CustomViewPager;
import cn.melnotec.app.cunfeng.views.ExpressionPagerAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that owns the list fields the adapters read and the request callbacks that refill them;
 * also receives view clicks for the search bar and the three "more" links.
 */
public class HomePageFragment2 extends BaseFragment implements View.OnClickListener{
    /**
     * Used as the log tag and as the OkGo request tag, so onDestroy can cancel both requests by
     * this value.
     */
    private static final String TAG = "HomePageFragment2";
    private RecyclerView lv_news;
    private RecyclerView lv_good;
    private RecyclerView lv_xcpai;
    /**
     * Image URLs for the banner, rebuilt from lunboData in the same order, so banner position i
     * maps to lunboData entry i.
     */
    private List<String> lunBoImages = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_seacher;
    private Banner mBanner;
    private LinearLayout ll_news;
    private LinearLayout ll_good;
    private LinearLayout ll_xcpai;
    private LinearLayout ll_goods;
    private BaseRecyclerViewAdapter newsAdapter;
    private BaseRecyclerViewAdapter goodAdapter;
    private BaseRecyclerViewAdapter xcpAdapter;
    /**
     * Banner entries from the last successful banner response; read by the banner click listener
     * to pick the jump target.
     */
    private List<HomeLunBoBean.Data> lunboData;

    private CustomViewPager vp_xc_goods;
    private LinearLayout ll_goods_point;
    private List<ImageView> pointsxcp;//页面指示小点
    private int pagexcp;//vp_xc_goods总页数
    private TextView tv_news_more;
    private TextView tv_good_more;
    private TextView tv_xcp_more;

    /**
     * The four lists below keep their instances for the fragment's lifetime; getHomeDetail clears
     * and refills them rather than replacing them, and the adapter bind methods index these fields
     * by position.
     */
    private List<HomeBean.Data.Newslist> newsList = new ArrayList<>();
    private List<HomeBean.Data.VillageList> goodList = new ArrayList<>();
    /**
     * Products for the paged grid; showGoods slices it into pages of four.
     */
    private List<HomeBean.Data.Productslist> goodsList = new ArrayList<>();
    /**
     * Feed posts; each entry drives one row of the xcpAdapter.
     */
    private List<HomeBean.Data.Rural> xcpList = new ArrayList<>();
    private RelativeLayout city_sousuo_div;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page_layout2;
    }

    @Override
    protected void initdata() {
        // Order matters: refreshLoad and setData use the views found here, and setData must create
        // the adapters before any response calls notifyDataSetChanged on them.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        rl_seacher = (RelativeLayout) findViewById(R.id.line_layout_re);
        mBanner = (Banner) findViewById(R.id.home_page_banner);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        tv_news_more = (TextView) findViewById(R.id.tv_news_more);
        lv_news = (RecyclerView) findViewById(R.id.lv_news);
        ll_good = (LinearLayout) findViewById(R.id.ll_good);
        tv_good_more = (TextView) findViewById(R.id.tv_good_more);
        lv_good = (RecyclerView) findViewById(R.id.lv_good);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        vp_xc_goods = (CustomViewPager) findViewById(R.id.vp_xc_goods);
        ll_goods_point = (LinearLayout) findViewById(R.id.ll_goods_point);
        ll_xcpai = (LinearLayout) findViewById(R.id.ll_xcpai);
        tv_xcp_more = (TextView) findViewById(R.id.tv_xcp_more);
        lv_xcpai = (RecyclerView) findViewById(R.id.lv_xcpai);

        rl_seacher.setOnClickListener(this);
        tv_news_more.setOnClickListener(this);
        tv_good_more.setOnClickListener(this);
        tv_xcp_more.setOnClickListener(this);

        // Local only: the search box shows a fixed hint and is never read; tapping the surrounding
        // layout opens the search screen instead.
        TextView et_search = (TextView) findViewById(R.id.et_search);
        city_sousuo_div = (RelativeLayout) findViewById(R.id.city_sousuo_div);
        city_sousuo_div.setBackgroundColor(getResources().getColor(R.color.color_000));
        et_search.setHint("搜你想搜");
        // Guarded so a repeated initView does not register twice, which EventBus rejects;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    private void setData() {
        //主页新闻列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_news.setLayoutManager(linearLayoutManager);
        // The adapter is created over the current (possibly empty) newsList; rows appear after
        // getHomeDetail fills it and calls notifyDataSetChanged.
        newsAdapter = new BaseRecyclerViewAdapter(context,newsList , R.layout.item_main_news_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                // The badge shows only when isnew equals 1; any other value hides it, and setting
                // both states matters because row views are reused.
                if (newsList.get(position).getIsnew()==1){
                    iv_icon.setVisibility(View.VISIBLE);
                }else {
                    iv_icon.setVisibility(View.GONE);
                }
                tv_name.setText(newsList.get(position).getTitle());
            }
        };
        lv_news.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                // The numeric id is sent as a String extra under "id".
                bundle.putString("id", newsList.get(position).getId()+"");
                enterPage(HomeNewsDetailActivity.class,bundle);
            }
        });
        //主页商家列表
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Horizontal list, so the disabled vertical scrolling above has no visible effect here.
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_good.setLayoutManager(linearLayoutManager2);
        goodAdapter= new BaseRecyclerViewAdapter(context,goodList , R.layout.item_main_good_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                GlideUtils.loadFilletImage(context, goodList.get(position).getStore_avatar(), 0, 0, iv_image);
                tv_name.setText(goodList.get(position).getVillage());
            }
        };
        lv_good.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                // Unlike the news id, the store id is passed as an int extra.
                bundle.putInt("store_id", goodList.get(position).getStore_id());
                enterPage(ShopDetailActivity.class,bundle);
            }
        });

        //主页乡村派列表
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_xcpai.setLayoutManager(linearLayoutManager3);

        // A VERTICAL divider decoration draws the drawable between stacked rows.
        DividerItemDecoration mDividerHorizontal = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        //设置Item之间间隔样式
        mDividerHorizontal.setDrawable(ContextCompat.getDrawable(context,
                R.drawable.divide_line));
        //添加分割线
        lv_xcpai.addItemDecoration(mDividerHorizontal);

        xcpAdapter= new BaseRecyclerViewAdapter(context,xcpList , R.layout.item_main_xcp_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                TextView tv_qun_name = (TextView) holder.getView(R.id.tv_qun_name);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                RelativeLayout rl_video = (RelativeLayout) holder.getView(R.id.rl_video);//视频
                ImageView iv_video_icon = (ImageView) holder.getView(R.id.iv_video_icon);//视频图片
                LinearLayout ll_image = (LinearLayout) holder.getView(R.id.ll_image);//图片
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView rc_icons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);

                // Each row field is set on every bind, and every optional view is explicitly shown
                // or hidden, because holders are reused across posts.
                GlideUtils.loadCircleImage(getContext(), xcpList.get(position).getMember_avatar(), iv_user_icon);
                tv_name.setText(xcpList.get(position).getMember_nickname());
                tv_time.setText(xcpList.get(position).getCreatetime());
                if (StringUtils.isNotEmpty(xcpList.get(position).getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(xcpList.get(position).getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(xcpList.get(position).getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(xcpList.get(position).getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                // The video block appears only when a video value is present, and it shows only
                // the cover image from getVideoicon.
                if (StringUtils.isNotEmpty(xcpList.get(position).getVideo())) {
                    rl_video.setVisibility(View.VISIBLE);
                    GlideUtils.loadFilletImage(context, xcpList.get(position).getVideoicon(), 0, 0, iv_video_icon);
                } else {
                    rl_video.setVisibility(View.GONE);
                }
                //单图图片
                if (xcpList.get(position).getIcon() != null && xcpList.get(position).getIcon().size() == 1) {
                    iv_image.setVisibility(View.VISIBLE);
                    rc_icons.setVisibility(View.GONE);

                    GlideUtils.loadTheAdaptiveImage(getContext(), xcpList.get(position).getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                } else if (xcpList.get(position).getIcon() != null && xcpList.get(position).getIcon().size() > 1) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.VISIBLE);

                    // A new layout manager and grid adapter are built on every bind, so a reused
                    // row never keeps the previous post's images.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rc_icons.setLayoutManager(layoutManager);
                    rc_icons.setAdapter(new MainXcpListIconsGridAdpater(context, xcpList.get(position).getIcon()));
                } else {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                }

                tv_zan.setText("" + xcpList.get(position).getZan_num());
                // A new listener is set on each bind and captures this bind's position; it opens
                // either the own-posts screen or another member's screen.
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (xcpList.get(position)!=null){
                            // Compares the member id from biz with the post author's id as
                            // Strings; if they are equal, no member_id extra is sent, and only the
                            // name and avatar are passed.
                            if (biz.getMember_id().equals(""+xcpList.get(position).getMember_id())){
                                Bundle bundle = new Bundle();
                                bundle.putString("user_name", xcpList.get(position).getMember_nickname());
                                bundle.putString("user_head", xcpList.get(position).getMember_avatar());
                                enterPage(MyXiangcunpaiActivity.class, bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("member_id", xcpList.get(position).getMember_id()+"");
                                bundle.putString("user_name", xcpList.get(position).getMember_nickname());
                                bundle.putString("user_head", xcpList.get(position).getMember_avatar());
                                enterPage(OthersXiangcunpaiActivity.class, bundle);
                            }
                        }
                    }
                });
                // Only 0 and 1 set the like icon; any other value leaves whatever drawable the
                // reused view already had.
                if (xcpList.get(position).getIszan() == 0) {  //还未点赞
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_no, 0, 0, 0);
                } else if (1== xcpList.get(position).getIszan()) {//已点赞
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_yes, 0, 0, 0);
                }
                
                tv_message.setText("" + xcpList.get(position).getReview_num());
                tv_share.setText("" + xcpList.get(position).getShare_num());
            }
        };
        lv_xcpai.setAdapter(xcpAdapter);
        xcpAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                // The post id travels as a String extra named "xcpid".
                bundle.putString("xcpid", ""+xcpList.get(position).getId());
                enterPage(XiangCunPaiDetailActivity.class,bundle);
            }
        });
    }

    /**
     * 轮播图
     */
    private void showLunboimgs() {
        // One JumpTypeBean is shared by every click on this banner; each click overwrites its
        // type, link and object id before passing it to skipTypeClass.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置指示器的位置，居中显示
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //自动轮播，间隔5秒
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(5000).setImages(lunBoImages).start();

        // Click position indexes lunboData, which is valid because lunBoImages was built from
        // lunboData in the same order just before start().
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                jumpTypeBean.setType(lunboData.get(position).getType());
                jumpTypeBean.setAdv_link(lunboData.get(position).getAdv_link());
                jumpTypeBean.setObj_id(lunboData.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }


        });

    }
    /**
     * Rebuilds the whole product pager from goodsList on each call: it clears old dots, computes
     * the page count, creates one page view with a two-column grid of up to four items per page,
     * and then attaches a fresh pager adapter and page listener.
     */
    private void showGoods() {
        ll_goods.setVisibility(View.VISIBLE);
        final List<View> viewList = new ArrayList<>();
        viewList.clear();
        // Removing the old dots first keeps repeated refreshes from stacking extra indicators.
        ll_goods_point.removeAllViews();
        //用来获得有多少页
        if (goodsList.size() % 4 == 0) {
            pagexcp = goodsList.size() / 4;
        } else {
            pagexcp = goodsList.size() / 4 + 1;
        }
        // Reused across calls; it holds one dot per page only when there is more than one page, so
        // it is indexed by page number only under that same condition.
        if (pointsxcp == null) {
            pointsxcp = new ArrayList<>();
        } else {
            pointsxcp.clear();
        }
        for (int i = 0; i < pagexcp; i++) {
            // A single page gets no dots, so pointsxcp stays empty, and the later dot updates are
            // guarded by the same check.
            if (pagexcp > 1) {
                //添加一个ImageView用来当作小点
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.dot_main_xcp);
                //给ImageView去添加一个params这样才能在父控件中有效的布局
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8));
                params.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3));
                //将params设置给imageView
                imageView.setLayoutParams(params);
                //将imageView设置到list中
                pointsxcp.add(imageView);
                ll_goods_point.addView(imageView);
                // Enabled marks an unselected dot; the selected page's dot is disabled, which the
                // drawable presumably styles differently.
                pointsxcp.get(i).setEnabled(true);
            }
            View inflate = View.inflate(context, R.layout.layout_main_xc_goods_view, null);
            RecyclerView gv_goods = (RecyclerView) inflate.findViewById(R.id.gv_goods);
            gv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            List<HomeBean.Data.Productslist> pageGoods = new ArrayList<>();
            // Takes indices i*4 to i*4+3 and skips any past the end: with 10 products, page i=2
            // takes 8 and 9 and skips 10 and 11.
            if (i*4+0< goodsList.size()) {
                pageGoods.add(goodsList.get(i*4+0));
            }
            if (i*4+1< goodsList.size()) {
                pageGoods.add(goodsList.get(i*4+1));
            }
            if (i*4+2< goodsList.size()) {
                pageGoods.add(goodsList.get(i*4+2));
            }
            if (i*4+3< goodsList.size()) {
                pageGoods.add(goodsList.get(i*4+3));
            }

            // Each page has its own adapter over its own pageGoods slice, so the position passed
            // to convert and to the click listener is relative to that page, not to goodsList.
            BaseRecyclerViewAdapter goodsAdapter= new BaseRecyclerViewAdapter(getContext(),pageGoods , R.layout.item_main_goods_grid_layout) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    // A page holds at most four items, so every position bound here passes this
                    // check.
                    if (position==0 || position==1 || position==2 || position==3){
                        ImageView item_jx_shopping_image = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                        TextView item_jx_shopping_tv_content = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                        TextView item_jx_shopping_tv_xianjia = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);
                        TextView item_jx_shopping_num = (TextView) holder.getView(R.id.item_jx_shopping_num);

                        GlideUtils.loadFilletImage(getContext(),pageGoods.get(position).getGoods_image(),2,0,item_jx_shopping_image);
                        item_jx_shopping_tv_content.setText(pageGoods.get(position).getGoods_name());
                        // Shows the promotion price after a currency sign, and the sale count
                        // followed by a purchase label.
                        item_jx_shopping_tv_xianjia.setText("￥"+pageGoods.get(position).getGoods_promotion_price());
                        item_jx_shopping_num.setText(pageGoods.get(position).getGoods_salenum()+"人购买");

                    }
                }
            };
            gv_goods.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", pageGoods.get(position).getGoods_id() + "");
                    enterPage(GoodsDetailActivity.class, bundle);
                }
            });

            viewList.add(inflate);
        }

        //设置第一个点为选中状态，这里是页数大于1才设置
        if (pagexcp > 1) {
            // Page 0 starts selected, so its dot is disabled; the others stay enabled from the
            // loop above.
            pointsxcp.get(0).setEnabled(false);
        }
        // The pager is given the page views in page order, so pager position i matches dot i.
        vp_xc_goods.setAdapter(new ExpressionPagerAdapter(viewList));

        vp_xc_goods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前选中页面的点设为不可用状态，其余可用
                if (pagexcp > 1) {//页数大于1才设置
                    // Re-marks all the dots on each selection: only the dot whose index equals the
                    // new page is disabled.
                    for (int i = 0; i < pagexcp; i++) {
                        if (i == position) {
                            pointsxcp.get(i).setEnabled(false);
                        } else {
                            pointsxcp.get(i).setEnabled(true);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void load() {
        // Banner and home data are two independent requests with no ordering between them. Only a
        // banner response or error ends the refresh animation.
        getHomeLunBo();
        getHomeDetail();
    }

    private void refreshLoad() {
        // Only pull-to-refresh is used; load-more is turned off because each load replaces
        // everything.
        refreshLayout.setEnableLoadmore(false);
        //刷新加载回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns both requests in load.
                load();
            }
        });
    }

    private void getHomeLunBo() {
        //轮播图
        final String url = "https://api.example/index.php/home/goods/lunbo";
        Map<String, String> map = new HashMap<>();
        map.put("ap_id", "1");
        OkGo.<HomeLunBoBean>post(url)
                .tag(TAG)
                .params(map)
                .cacheTime(5000)
                .execute(new JsonCallback<HomeLunBoBean>() {
                    @Override
                    public void onSuccess(Response<HomeLunBoBean> response) {
                        HomeLunBoBean homeBean = response.body();
                        // The refresh animation ends as soon as any banner response arrives,
                        // before the body is checked, so it also stops when the code is not 200.
                        refreshLayout.finishRefresh();
                        if (homeBean != null) {
                            // Only code 200 with non-null data replaces the banner; any other
                            // outcome leaves the previous images and lunboData in place.
                            if (200 == homeBean.getCode()) {
                                List<HomeLunBoBean.Data> newData = homeBean.getData();
                                if (newData != null) {
                                    lunboData = newData;
                                    // Cleared and refilled in place so the banner's image list and
                                    // lunboData stay the same length and order.
                                    lunBoImages.clear();
                                    for (int i = 0; i < lunboData.size(); i++) {
                                        lunBoImages.add(lunboData.get(i).getAdv_code());
                                    }
                                    //填充自定义图片
                                    showLunboimgs();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HomeLunBoBean> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                    }
                });
        // Logs the request URL built from the map; this runs right after the asynchronous call is
        // queued.
        LogUtils.e(TAG, StringUtils.getRequstUrl(map, url));
    }

    private void getHomeDetail() {
        // Without a connection no request is made; only a toast appears, and the lists and
        // sections keep their previous contents.
        if (NetworkUtil.isNetWorkConnected(context)) {
            final String url = "https://api.example/index.php/home/Article/getHomeIndexData";
            Map<String, String> map = new HashMap<>();
            // The member id from biz is sent, so the server can return per-member data such as the
            // like state used in the feed rows.
            map.put("member_id", biz.getMember_id());

            OkGo.<HomeBean>get(url)
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<HomeBean>() {
                        @Override
                        public void onSuccess(Response<HomeBean> response) {
                            HomeBean homeBean = response.body();
                            if (homeBean != null) {
                                if (200 == homeBean.getCode()) {
                                    // All four lists are emptied before refilling, so a section
                                    // the server now returns empty ends up both cleared and
                                    // hidden.
                                    newsList.clear();
                                    goodList.clear();
                                    goodsList.clear();
                                    xcpList.clear();
                                    // Each section follows the same pattern: a non-empty server
                                    // list makes its container visible and copies its items; a
                                    // null or empty list hides the container.
                                    if (homeBean.getData().getNewslist()!=null && homeBean.getData().getNewslist().size()>0){
                                        ll_news.setVisibility(View.VISIBLE);
                                        newsList.addAll(homeBean.getData().getNewslist());
                                    }else {
                                        ll_news.setVisibility(View.GONE);
                                    }
                                    if (homeBean.getData().getVillageList()!=null && homeBean.getData().getVillageList().size()>0){
                                        ll_good.setVisibility(View.VISIBLE);
                                        goodList.addAll(homeBean.getData().getVillageList());
                                    }else {
                                        ll_good.setVisibility(View.GONE);
                                    }
                                    if (homeBean.getData().getProductslist()!=null && homeBean.getData().getProductslist().size()>0){
                                        // Products are copied first because showGoods reads
                                        // goodsList; showGoods also makes the product section
                                        // visible.
                                        goodsList.addAll(homeBean.getData().getProductslist());
                                        showGoods();
                                    }else {
                                        ll_goods.setVisibility(View.GONE);
                                    }
                                    if (homeBean.getData().getRural()!=null && homeBean.getData().getRural().size()>0){
                                        ll_xcpai.setVisibility(View.VISIBLE);
                                        xcpList.addAll(homeBean.getData().getRural());
                                    }else {
                                        ll_xcpai.setVisibility(View.GONE);
                                    }
                                    // All three adapters are notified even when their section is
                                    // hidden, so their row count matches the cleared or refilled
                                    // lists.
                                    newsAdapter.notifyDataSetChanged();
                                    goodAdapter.notifyDataSetChanged();
                                    xcpAdapter.notifyDataSetChanged();
                                }else {
                                    // A non-200 code leaves the lists as they were and shows a
                                    // failure toast; a null body does nothing at all.
                                    ToastUtils.showShort(context, "数据请求失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<HomeBean> response) {
                            super.onError(response);
                            // Network or parse errors only show a toast; unlike the banner
                            // request, this path never ends the refresh animation.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, url));
        } else {
            ToastUtils.showShort(context, "请检查网络");

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens search with frompage 0 as an int extra.
            case R.id.line_layout_re:
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 0);
                enterPage(SearchActivity.class,bundle);
                break;
            case R.id.tv_news_more: //更多
                // The three "more" links each open their full list screen with no extras.
                startActivityByIntent(new Intent(getContext(), HomeNewsListActivity.class),false);
                break;
            case R.id.tv_good_more: //更多
                startActivityByIntent(new Intent(getContext(), HomeGoodYuanListActivity.class),false);
                break;
            case R.id.tv_xcp_more: //更多
                startActivityByIntent(new Intent(getContext(), XiangCunPaiListActivity.class),false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video started from the feed rows when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cancels any banner or home-data request still pending under this tag, so its callback
        // does not run against this fragment's views after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }


    /**
     * 乡村派列表刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent event) {
        // Only this exact message string triggers a reload; it reruns the home-data request (which
        // includes the feed) but not the banner request, and the subscription runs on the main
        // thread, so the callbacks may update views directly.
        if ("cn.melnotec.app.cunfeng.xcp.list.refresh".equals(event.getMessage())){
            getHomeDetail();
        }

    }
}
