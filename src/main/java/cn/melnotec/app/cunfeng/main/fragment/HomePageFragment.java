/*
 * Drives a home screen that shows a fixed four-entry navigation grid, an image carousel and a
 * lodging carousel loaded from the server, and a three-tab pager built from server data. initdata
 * binds the views, wires pull-to-refresh to load, and fills the grid. load issues two independent
 * POST requests. The carousel response fills data and lunBoImages and restarts the top banner. The
 * home-data response refills the four list fields, then rebuilds the lodging banner and the tab
 * pager from them. EventBus messages carrying a carousel index update the lodging title, and
 * onDestroy unregisters the subscriber and cancels every request tagged with TAG.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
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
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.HomeSubGongLueActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.HomeSubMinSuActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiListActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.homepage.fragment.AgricultureProductsFragment;
import cn.melnotec.app.cunfeng.homepage.fragment.StayVillageFragment;
import cn.melnotec.app.cunfeng.homepage.fragment.StrategyFragment;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.activity.SelectCityActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.main.bean.Bean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageIntEvent;
import cn.melnotec.app.cunfeng.raiseprackage.activity.TheRaiseActivity;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.MsRecyclerBannerLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_city;
    private TextView tv_minsu_content;
    private TextView tv_minsu_title;
    private RelativeLayout rl_seacher;
    private ImageView message;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    private List<Bean> list;
    private XTabLayout mTab;
    private ViewPager mViewPager;
    /**
     * Parallel to lunBoImages: image i in the banner belongs to entry i here, so a banner click at
     * position i reads its jump type, link and object id from data.get(i).
     */
    private List<HomeLunBoBean.Data> data;
    /**
     * Holds one image reference per carousel entry; it is the list handed to the banner, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<String> lunBoImages = new ArrayList<>();
    /**
     * Shared by the lodging banner, its click handler and the EventBus handler, which all index
     * into it by position; it is refilled in place on each successful home-data response.
     */
    List<HomeDataBean.DataBean.StaylistBean> stayList = new ArrayList<>();
    private List<HomeDataBean.DataBean.ArticlelistBean> articleList = new ArrayList<>();
    private List<HomeDataBean.DataBean.OptionlistBean> optionList = new ArrayList<>();
    private List<HomeDataBean.DataBean.ProductslistBean> productsList = new ArrayList<>();
    static private final String TAG="HomePageFragment";
    private MsRecyclerBannerLayout mInSuBannerLayout;
    private SmartRefreshLayout refreshLayout;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page_layout;
    }

    @Override
    protected void initdata() {
        // initView must run first because refreshLoad and setAdapter dereference refreshLayout and
        // mRecyclerView, which are only assigned there; calling them earlier would throw a
        // NullPointerException.
        initView();
        refreshLoad();
        setAdapter();
    }


    private void initView() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_minsu_content = (TextView) findViewById(R.id.tv_minsu_content);
        tv_minsu_title = (TextView) findViewById(R.id.tv_minsu_title);
        rl_seacher = (RelativeLayout) findViewById(R.id.line_layout_re);
        message = (ImageView) findViewById(R.id.message);
        mBanner = (Banner) findViewById(R.id.home_page_banner);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_page_recycler_view);
        mInSuBannerLayout = (MsRecyclerBannerLayout) findViewById(R.id.minshu_banner);
        mTab = (XTabLayout) findViewById(R.id.home_page_tab);
        mViewPager = (ViewPager) findViewById(R.id.home_page_view_pager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);

        tv_city.setOnClickListener(this);
        rl_seacher.setOnClickListener(this);
        message.setOnClickListener(this);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the static navigation grid: four entries in a two-column grid give two rows, with
     * positions 0 and 1 on the first row and positions 2 and 3 on the second.
     */
    private void setAdapter() {
        list = new ArrayList<>();
        list.add(new Bean("村蜂民宿","村蜂基地优质民宿",R.drawable.sy_minshu));
        list.add(new Bean("村蜂众筹","村蜂众筹献出爱心",R.drawable.sy_zhongcou));
        list.add(new Bean("旅游攻略","优质乡村旅游攻略",R.drawable.sy_lvyou));
        list.add(new Bean("乡村派","乡村旅游派分享",R.drawable.sy_xcp));
        // Vertical scrolling is turned off so the grid never scrolls inside the page; all four
        // cells are laid out at full height within the enclosing layout.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // Adding both a vertical and a horizontal divider draws lines between rows and between
        // columns, giving each cell a border.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        DividerItemDecoration decoration1 = new DividerItemDecoration(getActivity(),DividerItemDecoration.HORIZONTAL);

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(decoration1);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getContext(),list,R.layout.item_recycler_hoder) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position,boolean isScrolling) {
                TextView textView = (TextView)holder.getView(R.id.home_title);
                TextView textView1 = (TextView)holder.getView(R.id.title);
                textView.setText(list.get(position).getTitle());
                textView1.setText(list.get(position).getTitleMessage());
                GlideUtils.loadImage(getContext(),list.get(position).getImage(), (ImageView) holder.getView(R.id.home_image));
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Routing depends only on the position, so reordering the entries in list also
                // requires reordering these cases; positions outside 0 to 3 do nothing.
                switch (position){
                    case 0:
                        startActivityByIntent(getContext(),HomeSubMinSuActivity.class,false);
                        break;
                    case 1:
                        startActivityByIntent(getContext(),TheRaiseActivity.class,false);
                        break;
                    case 2:
                        startActivityByIntent(getContext(), HomeSubGongLueActivity.class,false);
                        break;
                    case 3:
                        Intent intent = new Intent(getContext(), XiangCunPaiListActivity.class);
                        startActivityByIntent(intent,false);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    // 民宿轮播图
    private void setMinSuBannerAdapter() {
        // With an empty stayList the banner is left untouched, so if a refresh returns no lodging
        // entries the previous banner content remains.
        if(stayList.size()>0){
            mInSuBannerLayout.initBannerMinSu(stayList,R.layout.item_image);
            mInSuBannerLayout.setShowIndicator(false);
            // The five-second duration is configured, but the next call sets playing to false, so
            // the banner does not advance on its own.
            mInSuBannerLayout.setAutoPlayDuration(5000);
            mInSuBannerLayout.setPlaying(false);
            mInSuBannerLayout.setOnBannerItemClickListener(new MsRecyclerBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    if (position < 0 || position >= stayList.size()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the goods_id of the tapped entry, under the
                    // key goods_id.
                    bundle.putInt("goods_id",stayList.get(position).getGoods_id());
                    enterPage(HomeStayDetailActivity.class, bundle);
                }
            });
        }
    }

    public void setViewPagerAdapter() {
        // Creates new child fragments on every call, so each successful home-data response
        // replaces the tabs with fragments built from the current list contents.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(getContext(), getChildFragmentManager(), getFragmentList());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from the adapter, which gets them from the
        // titles set in getFragmentList.
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTab.setTabMode(XTabLayout.MODE_FIXED);
        mTab.setTabGravity(XTabLayout.GRAVITY_FILL);
        adapter.notifyDataSetChanged();

    }

    // viewpager集合
    private List<BaseFragment> getFragmentList() {
        // Each tab fragment gets its list through its arguments Bundle; the casts succeed because
        // the three list fields are always created as ArrayList and are only cleared and refilled,
        // never reassigned.
        List<BaseFragment> list = new ArrayList<>();
        BaseFragment strategyFragment = new StrategyFragment();
        Bundle strArg = new Bundle();
        // Only the strategy tab receives this extra integer flag; the other two get their list
        // alone.
        strArg.putInt("ismRefresh",1);
        strArg.putParcelableArrayList("articlelist",(ArrayList) articleList);
        strategyFragment.setArguments(strArg);

        BaseFragment stayVillageFragment = new StayVillageFragment();
        Bundle stayArg = new Bundle();
        stayArg.putParcelableArrayList("optionlist",(ArrayList)optionList);
        stayVillageFragment.setArguments(stayArg);

        BaseFragment agriculturalProduct = new AgricultureProductsFragment();
        Bundle argProduct = new Bundle();
        argProduct.putParcelableArrayList("productslist",(ArrayList)productsList);
        agriculturalProduct.setArguments(argProduct);

        // Tab order is lodging, strategy, products, independent of the order in which the
        // fragments are created above.
        list.add(stayVillageFragment.setTitle("民宿"));
        list.add(strategyFragment.setTitle("攻略"));
        list.add(agriculturalProduct.setTitle("农产品"));
        return list;
    }

    // 刷新数据
    private void refreshLoad() {
        // Only pull-to-refresh is enabled. Each pull calls load, which fires both requests again.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                    load();
            }
        });

    }
    private void setBannerData() {
        // A single JumpTypeBean is reused for every click; each click overwrites all three fields
        // before passing it to skipTypeClass.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Autoplay with a five-second delay and a centered circle indicator; start is called again
        // on every successful carousel response, rebuilding the banner from the refilled
        // lunBoImages.
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(5000).setImages(lunBoImages).start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                jumpTypeBean.setType(data.get(position).getType());
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                jumpTypeBean.setObj_id(data.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });

    }

    //获取首页轮播图
    private void getHomeLunBo() {
        // The request carries a single form parameter, ap_id set to "1", and is tagged with TAG so
        // onDestroy can cancel it.
        Map<String, String> params = new HashMap<>();
        params.put("ap_id", "1");
        PostRequest<HomeLunBoBean> postRequest = OkGo.<HomeLunBoBean>post("https://www.api-village.example/index.php/home/goods/lunbo")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        postRequest.execute(new JsonCallback<HomeLunBoBean>() {
            @Override
            public void onSuccess(Response<HomeLunBoBean> response) {
                HomeLunBoBean homeChaPingBean = response.body();
                 if(homeChaPingBean!=null){
                     // Only a body with code 200 and a non-null data list replaces the banner; any
                     // other response keeps the current images and data.
                     if(homeChaPingBean.getCode()==200){
                         List<HomeLunBoBean.Data> newData = homeChaPingBean.getData();
                         if(newData!=null){
                             data = newData;
                             // Clearing before refilling keeps repeated refreshes from appending
                             // duplicates; for example, three returned entries leave exactly three
                             // images.
                             lunBoImages.clear();
                             for(int i=0;i<data.size();i++){
                                 lunBoImages.add(data.get(i).getAdv_code());
                             }
                             setBannerData();
                         }
                     }

                 }
                 // 刷新完成
                 refreshLayout.finishRefresh();
            }
            @Override
            public void onError(Response<HomeLunBoBean> response) {
                super.onError(response);
                refreshLayout.finishRefresh();
            }
        });
        // Logs the endpoint together with its parameters as a URL string; this runs right after
        // execute is called, before any response arrives.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.api-village.example/index.php/home/goods/lunbo"));
    }
    private void getHomeStayList() {
        // With no network connection nothing is sent and the lists, lodging banner and tabs keep
        // their previous content.
        if(NetworkUtil.isNetWorkConnected(context)){
            PostRequest<HomeDataBean> postRequest = OkGo.<HomeDataBean>post("https://www.api-village.example/index.php/home/Article/getHomePageData")
                    .tag(TAG)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<HomeDataBean>() {
                @Override
                public void onSuccess(Response<HomeDataBean> response) {
                    HomeDataBean homePageBean = response.body();
                    if(homePageBean!=null){
                           if(homePageBean.getCode()==200){
                               HomeDataBean.DataBean dataBean = homePageBean.getData();
                               // Each of the four lists is replaced only when its field in the
                               // response is non-null; a missing field leaves that list's earlier
                               // contents in place.
                               if(dataBean!=null){
                                   List<HomeDataBean.DataBean.StaylistBean> staylist = dataBean.getStaylist();
                                   if(staylist!=null){
                                       stayList.clear();
                                       stayList.addAll(staylist);
                                       // The lodging banner is rebuilt as soon as its list is
                                       // refilled, before the other lists are processed.
                                       setMinSuBannerAdapter();
                                   }

                                   List<HomeDataBean.DataBean.ArticlelistBean> articlelist = dataBean.getArticlelist();
                                   if(articlelist!=null){
                                       articleList.clear();
                                       articleList.addAll(articlelist);
                                   }

                                   List<HomeDataBean.DataBean.OptionlistBean> optionlist = dataBean.getOptionlist();
                                   if(optionlist!=null){
                                       optionList.clear();
                                       optionList.addAll(optionlist);
                                   }

                                   List<HomeDataBean.DataBean.ProductslistBean> productslist = dataBean.getProductslist();
                                   if(productslist!=null){
                                       productsList.clear();
                                       productsList.addAll(productslist);
                                   }
                                   // The pager is rebuilt whenever data is non-null, even if some
                                   // lists were absent, so those tabs get the lists as they were
                                   // before this response.
                                   setViewPagerAdapter();
                               }

                           }
                    }
                }
            });
        }
    }

    @Override
    protected void load() {
        // The two requests run independently and their callbacks may arrive in either order;
        // neither waits for the other.
        getHomeLunBo();
        getHomeStayList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cancels both the carousel and home-data requests, since both are tagged with TAG, once
        // the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Runs on the main thread. The message value is used directly as an index into stayList; a page
     * the banner kept from an earlier list, past stayList's end, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageIntEvent event){
        if (event.getMessage() >= stayList.size()) {
            return;
        }
        // The title shows the goods_name of the lodging entry at the message index, and the
        // content text is hidden from then on; nothing here makes it visible again.
        tv_minsu_title.setText(stayList.get(event.getMessage()).getGoods_name());
        tv_minsu_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView send clicks here; any other id falls through
        // to default and does nothing.
        switch (v.getId()){
            case R.id.tv_city:
                startActivityByIntent(getContext(),SelectCityActivity.class,false);
                break;
            case R.id.line_layout_re:
                Bundle bundleSearchForm = new Bundle();
                // The search screen is told, through frompage set to 0, which page it was opened
                // from.
                bundleSearchForm.putInt("frompage",0);
                enterPage(SearchActivity.class, bundleSearchForm);
                break;
            case R.id.message:
                toMessage();
                break;
            default:
                break;
        }
    }
}
