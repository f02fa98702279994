/*
 * Builds the home screen: a pull-to-refresh page with a top image carousel, a fixed 2x2 grid of
 * entry tiles, a stay carousel and a list of guide articles. initdata looks up the views and sets
 * up the refresh listener, the tile grid and the article adapter. No data is requested there.
 * Pulling down calls load(), which sends two POST requests. One refills the carousel lists data
 * and lunBoImages. The other refills stayList and articleList, then rebinds the stay banner or
 * notifies the article adapter. The shared lists are refilled in place, so the adapters built once
 * keep seeing current data. An EventBus subscription is registered in initView and removed in
 * onDestroy. It sets the stay title from an index carried by an event.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import cn.melnotec.app.cunfeng.homepage.ativity.ProductListActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.activity.SelectCityActivity;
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
 * The fragment is also the click listener for the city label, the search bar and the message icon,
 * and onClick dispatches on the view id.
 */
public class HomePageFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag, so cancelTag(TAG) in onDestroy reaches
     * both home requests.
     */
    private  final static String TAG = "HomePageFragment";
    private Banner mBanner;
    private MsRecyclerBannerLayout mInSuBannerLayout ;
    private TextView tv_city;//左上角城市选择
    private TextView tv_minsu_title;
    private TextView tv_minsu_content;
    private RelativeLayout rl_seacher;//搜索
    private ImageView message;//消息
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<Bean> list;
    /**
     * Carousel entries from the last accepted response. Banner clicks index into this list by
     * position, so it must stay in step with lunBoImages.
     */
    private List<HomeLunBoBean.Data> data;
    /**
     * Image URLs for the top banner, one per entry in data and in the same order. The list is
     * cleared and rebuilt on each accepted carousel response.
     */
    private List<String>  lunBoImages = new ArrayList<>();
    /**
     * 民宿列表
     * */
    List<HomeDataBean.DataBean.StaylistBean> stayList = new ArrayList<>();
    /**
     *
     *
     * 攻略列表
     *
     * */
    private BaseRecyclerViewAdapter articleListAdapter;
    /**
     * One-column list of guide articles. It is separate from mRecyclerView, which holds the four
     * entry tiles.
     */
    private RecyclerView home_page_recicler;
    /**
     *
     * 攻略列表
     *
     * */
    private List<HomeDataBean.DataBean.ArticlelistBean> articleList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page_layout1;
    }

    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and both adapter setups use the views it
        // looks up.
        initView();
        refreshLoad();
        setAdapter();
        setHomeStrategyAdapter();
    }

    private void initView() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_minsu_content = (TextView) findViewById(R.id.tv_minsu_content);
        tv_minsu_title = (TextView) findViewById(R.id.tv_minsu_title);

        rl_seacher = (RelativeLayout) findViewById(R.id.line_layout_re);
        message = (ImageView) findViewById(R.id.message);
        mBanner = findViewById(R.id.home_page_banner);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_page_recycler_view);
        mInSuBannerLayout = findViewById(R.id.minshu_banner);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        home_page_recicler = (RecyclerView) findViewById(R.id.home_page_recicler);

        tv_city.setOnClickListener(this);
        rl_seacher.setOnClickListener(this);
        message.setOnClickListener(this);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 主题统一adapter
     */
    private void setAdapter() {
        list = new ArrayList<>();
        list.add(new Bean("村蜂民宿", "村蜂基地优质民宿", R.drawable.sy_minshu));
        list.add(new Bean("村蜂众筹", "村蜂众筹献出爱心", R.drawable.sy_zhongcou));
        list.add(new Bean("旅游攻略", "优质乡村旅游攻略", R.drawable.sy_lvyou));
        list.add(new Bean("优质产品", "无添加农产品购买", R.drawable.sy_nongchuan));

        // With two columns the four tiles form a 2x2 grid. Vertical scrolling is turned off so the
        // grid does not scroll on its own inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 添加分割线
        final DividerItemDecoration itemDecorationV = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        final DividerItemDecoration itemDecorationH = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL);

        // Adding both a vertical and a horizontal divider draws lines between the rows and between
        // the columns.
        mRecyclerView.addItemDecoration(itemDecorationV);
        mRecyclerView.addItemDecoration(itemDecorationH);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<Bean>(getContext(), list, R.layout.item_recycler_hoder) {
            @Override
            public void convert(BaseRecyclerViewHolder hoder, Bean Bean, int position, boolean isScrolling) {
                TextView home_title = hoder.getView(R.id.home_title);
                TextView title = hoder.getView(R.id.title);
                // Title, subtitle and drawable are read from list by position, and list is the
                // same list handed to the adapter.
                home_title.setText(list.get(position).getTitle());
                title.setText(list.get(position).getTitleMessage());
                GlideUtils.loadImage(getContext(), list.get(position).getImage(), (ImageView) hoder.getView(R.id.home_image));
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Positions follow the order in which the four Bean entries were added above.
                // Reordering those adds changes which screen each tile opens. Positions outside
                // 0–3 do nothing.
                switch (position) {
                    case 0:
                        startActivityByIntent(getContext(), HomeSubMinSuActivity.class, false);
                        break;
                    case 1:
                        startActivityByIntent(getContext(), TheRaiseActivity.class, false);
                        break;
                    case 2:
                        startActivityByIntent(getContext(), HomeSubGongLueActivity.class, false);
                        break;
                    case 3:
                        // This is the only tile that builds its own Intent, and it uses the Intent
                        // overload of startActivityByIntent.
                        Intent intent = new Intent(getContext(),ProductListActivity.class);
                        startActivityByIntent(intent, false);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 这个是民宿的banner
     * */
    private void setMinSuBannerAdapter() {
        // An empty stayList leaves the banner untouched. The only caller runs this after filling
        // the list from a non-empty response.
        if (stayList.size() > 0){
            mInSuBannerLayout.initBannerMinSu(stayList,R.layout.item_image);
            mInSuBannerLayout.setShowIndicator(false);   //  设置是否显示指示器
            mInSuBannerLayout.setAutoPlayDuration(5000);  // 设置自动播放的间隔时间
            mInSuBannerLayout.setPlaying(false); // 设置是否自动播放
            mInSuBannerLayout.setOnBannerItemClickListener(new MsRecyclerBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // position indexes stayList, the list the banner was built from, so tapping
                    // item i opens the detail screen for that stay's goods_id.
                    bundle.putInt("goods_id", stayList.get(position).getGoods_id());
                    enterPage(HomeStayDetailActivity.class, bundle);
                }
            });

        }
    }

    private void refreshLoad() {
        // Only pull-down refresh is enabled, and each pull re-sends both home requests through
        // load().
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
    }

    /**
     * 首页banner
     */
    private void setBannerData() {
        // One JumpTypeBean is shared by every click. Its type, link and object id are overwritten
        // from the tapped entry before skipTypeClass reads it.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();

        mBanner.setImageLoader(new GlideImageLoader()); // 设置图片加载器
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // The banner is restarted with the current lunBoImages. Because this runs after every
        // accepted carousel response, the click listener below is set again each time.
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(5000).setImages(lunBoImages).start();

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // type
                jumpTypeBean.setType(data.get(position).getType());
                // adv_link
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                // obj_id
                jumpTypeBean.setObj_id(data.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });
    }


    private void getHomeLunBo() {

        Map params = new HashMap<>();
        params.put("ap_id","1");
        // The request is tagged with TAG, so onDestroy can cancel it.
        PostRequest<HomeLunBoBean> request = OkGo.<HomeLunBoBean>post("https://www.village-service.example/index.php/home/goods/lunbo").params(params).tag(TAG).cacheTime(5000);

        request.execute(new JsonCallback<HomeLunBoBean>() {

            @Override
            public void onSuccess(Response<HomeLunBoBean> response) {

                HomeLunBoBean lunbo = response.body();

                if (lunbo != null) {
                    int code = lunbo.getCode();
                    if (code == 200) {
                        List<HomeLunBoBean.Data> newData = lunbo.getData();
                        if (newData != null) {
                            // data and lunBoImages are replaced together so banner positions match
                            // image positions. A null data list or a code other than 200 keeps the
                            // previous banner.
                            data = newData;
                            lunBoImages.clear();
                            for (int i = 0; i < data.size(); i++) {
                                lunBoImages.add(data.get(i).getAdv_code());
                            }
                            setBannerData();
                        }
                    }
                }
                // The refresh animation is finished here, whatever the code or data, and in
                // onError. The stay request never finishes it.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response<HomeLunBoBean> response) {
                super.onError(response);
                refreshLayout.finishRefresh();
            }
        });
        // Logs the full request URL with its parameters. It runs as soon as the request is queued,
        // before any response arrives.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params,"https://www.village-service.example/index.php/home/goods/lunbo"));
    }

    /**
     *  民宿banner
     * */
    private void getHomeStayList() {
        // With no connection nothing is sent and no callback runs.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }

        PostRequest<HomeDataBean> request = OkGo.<HomeDataBean>post("https://www.village-service.example/index.php/home/Article/getHomePageData").tag(TAG).cacheTime(5000);
        request.execute(new JsonCallback<HomeDataBean>() {

            @Override
            public void onSuccess(Response<HomeDataBean> response) {

                HomeDataBean resp = response.body();
                if (resp != null) {
                    if (resp.getCode() == 200) {
                        HomeDataBean.DataBean data = resp.getData();
                        if (data != null){

                            List<HomeDataBean.DataBean.StaylistBean> staylist = data.getStaylist();

                            // 民宿列表
                            if (staylist != null && !staylist.isEmpty()){
                                // A null or empty stay list keeps the current stays and banner
                                // instead of clearing them.
                                stayList.clear();
                                stayList.addAll(staylist);
                                setMinSuBannerAdapter();
                            }

                            /**
                             * 攻略列表
                             *
                             * */
                            List<HomeDataBean.DataBean.ArticlelistBean> articlelist = data.getArticlelist();

                            // Unlike stays, an empty article list is accepted and clears the guide
                            // list. Only null keeps the old entries.
                            if (articlelist != null) {

                                articleList.clear();
                                articleList.addAll(articlelist);
                                // The adapter is normally already built by initdata. The check
                                // covers a response that arrives before it exists.
                                if (articleListAdapter != null){
                                    articleListAdapter.notifyDataSetChanged();
                                }

                            }


                        }
                    }

                }
            }


        });
    }

    /**
     *
     *
     * 首页攻略列表
     *
     * */
    private void setHomeStrategyAdapter() {

        if (articleList != null){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
                //禁止滑动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            home_page_recicler.setLayoutManager(gridLayoutManager);

            // The adapter holds articleList itself, so a later clear and addAll followed by a
            // notify refreshes the rows.
            articleListAdapter = new BaseRecyclerViewAdapter<HomeDataBean.DataBean.ArticlelistBean>(getContext(), articleList, R.layout.item_strategy_layout) {
                @Override
                public void convert(BaseRecyclerViewHolder hoder, HomeDataBean.DataBean.ArticlelistBean articlelist, int position, boolean isScrolling) {
                    ImageView item_strategy_image = hoder.getView(R.id.item_strategy_image);
                    TextView item_strategy_content = hoder.getView(R.id.item_strategy_content);
                    TextView item_strategy_read = hoder.getView(R.id.item_strategy_read);
                    TextView item_strategy_time = hoder.getView(R.id.item_strategy_time);
                    TextView item_strategy_title = hoder.getView(R.id.item_strategy_title);
                    //标题
                    item_strategy_title.setText(articlelist.getArticle_title());
                    //描述
                    item_strategy_content.setText(articlelist.getDescript());
                    //时间
                    item_strategy_time.setText(articlelist.getArticle_time());
                    //阅读数
                    item_strategy_read.setText(articlelist.getArticle_browse()+"");

                    GlideUtils.loadImage(getContext(), articlelist.getArticle_image(), item_strategy_image);
                }
            };
            home_page_recicler.setAdapter(articleListAdapter);

        }

    }

    @Override
    protected void load() {
        // The two requests run independently, so the refresh animation can end before the stay and
        // article data have arrived.
        getHomeLunBo();
        getHomeStayList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cancels any pending requests tagged TAG, which covers both home requests.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageIntEvent event) {
        // The event's message is used as an index into stayList, so it must lie between 0 and
        // stayList.size()-1. The title shows that stay's name and the content line is hidden.
        tv_minsu_title.setText(stayList.get(event.getMessage()).getGoods_name());
        tv_minsu_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                startActivityByIntent(getContext(), SelectCityActivity.class, false);
                break;
            case R.id.line_layout_re://搜索
                Bundle bundle = new Bundle();
                bundle.putInt("frompage",0);
                enterPage(SearchActivity.class, bundle);
                break;
            case R.id.message:
                toMessage();
                break;
        }
    }

}
