/*
 * Builds a home screen made of several sections: two image carousels, tabbed fragment pagers,
 * short RecyclerView lists and a paged feed with like, share and video actions. initdata wires the
 * click listeners, creates the child-fragment pagers and creates one adapter per list section,
 * each bound to a field list that is later changed in place. load() then sends one OkGo request
 * per section without waiting on the others. Each success callback refills its own list and
 * notifies the matching adapter, so those adapters and lists must exist before any response
 * arrives. Pull-to-refresh clears the feed and reruns load(), while load-more fetches only the
 * next feed page. Share results come back through the Handler, and onDestroy unregisters from
 * EventBus and cancels the requests tagged with TAG.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.elnevio.ClassHomeBean;
import cn.elnevio.ListenStoryBean;
import cn.elnevio.PlaySpeakBean;
import cn.elnevio.ShortVideoBean;
import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.BigVideoActivity;
import cn.melnotec.app.cunfeng.activity.ListenToStoryActivity;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.activity.PersonRewardActivity;
import cn.melnotec.app.cunfeng.activity.PipologyClassActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.activity.ShortVideoActivity;
import cn.melnotec.app.cunfeng.activity.SpeakTextDetailActivity;
import cn.melnotec.app.cunfeng.activity.StoryClassifyActivity;
import cn.melnotec.app.cunfeng.activity.StudentSTWebActivity;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.activity.TalkingTextActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.DailyBonusActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.HonourListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.HomeTopicBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseTuijianFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.HomeHonourFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.HomePingxuanFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShangpinTuijianFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopHonourFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MineGrowActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAdd1Activity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader2;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//首页
public class HomePagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag passed to almost every OkGo request here, and also used as the log tag. onDestroy
     * cancels by this value, so any new request that should stop with the fragment needs the same
     * tag.
     */
    private static final String TAG = "HomePagerFragment";

    @BindView(R.id.city_sousuo_div)
    RelativeLayout citySousuoDiv;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.group_bao)
    ImageView group_bao;
    @BindView(R.id.home_page_banner)
    Banner homePageBanner;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.iv_state4)
    ImageView ivState4;
    @BindView(R.id.iv_state5)
    ImageView ivState5;
    @BindView(R.id.iv_state6)
    ImageView ivState6;
    @BindView(R.id.iv_state_jidi)
    ImageView ivStateJidi;
    @BindView(R.id.iv_state_qiye)
    ImageView ivStateQiye;
    @BindView(R.id.iv_state_xueyuan)
    ImageView ivStateXueyuan;
    @BindView(R.id.iv_tohelp)
    ImageView ivTohelp;
    /**
     * Topic carousel. Its click listener, set in showLunboimgs_zhuanti, turns a page position into
     * an index into homeTopicData.
     */
    @BindView(R.id.iv_zhuanti)
    Banner ivZhuanti;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    @BindView(R.id.iv_publish)
    ImageView iv_publish;
    @BindView(R.id.iv_tohuodong)
    ImageView iv_tohuodong;
    @BindView(R.id.line_layout_re)
    RelativeLayout lineLayoutRe;
    @BindView(R.id.ll_kecheng)
    LinearLayout llKecheng;
    @BindView(R.id.lv_list)
    RecyclerView lv_list;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.more_layout)
    LinearLayout more_layout;
    @BindView(R.id.rl_kechengshijian)
    RelativeLayout rlKechengshijian;
    @BindView(R.id.rv_shijian)
    RecyclerView rvShijian;
    @BindView(R.id.rv_hotshijian)
    RecyclerView rv_hotshijian;
    @BindView(R.id.rv_huati)
    RecyclerView rv_huati;
    @BindView(R.id.rv_stroy)
    RecyclerView rv_stroy;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    /**
     * Outer scroll container. The back-to-top button scrolls it to 0,0, and the listener installed
     * in setData shows or hides iv_back_top from its scroll offset.
     */
    @BindView(R.id.scroll_nest)
    NestedScrollView scroll_nest;
    @BindView(R.id.shousuo)
    ImageView shousuo;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout srSmartrefreshlayout;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_honour_more)
    TextView tvHonourMore;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_shangpin)
    TextView tvShangpin;
    @BindView(R.id.tv_shijian_more)
    TextView tvShijianMore;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.tv_state_jidi)
    TextView tvStateJidi;
    @BindView(R.id.tv_state_qiye)
    TextView tvStateQiye;
    @BindView(R.id.tv_state_xueyuan)
    TextView tvStateXueyuan;
    @BindView(R.id.tv_tuijian_more)
    TextView tvTuijianMore;
    @BindView(R.id.tv_fuli)
    TextView tv_fuli;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_hotshijian_more)
    TextView tv_hotshijian_more;
    @BindView(R.id.tv_huati_more)
    TextView tv_huati_more;
    @BindView(R.id.tv_huod_more)
    TextView tv_huod_more;
    @BindView(R.id.tv_rwCenter)
    TextView tv_rwCenter;
    @BindView(R.id.tv_rwListen)
    TextView tv_rwListen;
    @BindView(R.id.tv_sp)
    TextView tv_sp;
    @BindView(R.id.tv_story_more)
    TextView tv_story_more;
    @BindView(R.id.tv_video_more)
    TextView tv_video_more;
    @BindView(R.id.tv_yxclass)
    TextView tv_yxclass;
    /**
     * Binding returned by ButterKnife.bind in onCreateView. It is released in onDestroyView so the
     * view fields no longer hold the destroyed view tree.
     */
    Unbinder unbinder;
    @BindView(R.id.viewPager_honour)
    NoScrollViewPager viewPagerHonour;
    @BindView(R.id.viewPager_pingxuan)
    NoScrollViewPager viewPagerPingxuan;
    @BindView(R.id.viewPager_tuijian)
    NoScrollViewPager viewPagerTuijian;

    //首页的轮播图片列表
    private List<HomeLunBoBean.Data> lunboData;
    //专题轮播图片组
    private List<HomeTopicBean.DataBean> homeTopicData;
    /**
     * Pager adapter for the honour tabs, built over list in initdata.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    /**
     * Pager adapter for the recommendation tabs, built over list_tuijian in initdata.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter2;
    /**
     * Records which honour tab was chosen last, "1" to "4", which is always the selected pager
     * index plus one.
     */
    private String flag = "1";
    /**
     * Pages of the honour pager. Index i is the page shown when tv_state(i+1) is tapped.
     */
    private List<BaseFragment> list = new ArrayList<>();
    /**
     * Three pages of the selection pager, in the order student, base, company, matching the three
     * tab handlers in onClick.
     */
    private List<BaseFragment> list_pingxuan = new ArrayList<>();
    /**
     * Two pages of the recommendation pager: index 0 for courses (tv_kecheng) and index 1 for
     * goods (tv_shangpin).
     */
    private List<BaseFragment> list_tuijian = new ArrayList<>();
    //实战课程的Adapter
    private BaseRecyclerViewAdapter shijianAdapter;
    /**
     * Backs shijianAdapter. getCoursePracticeData replaces its whole contents on each successful
     * response, so the adapter must keep pointing at this same list object.
     */
    private List<CourseRecommendEntity.DataBean> list_shijian = new ArrayList<>();
    /**
     * 轮播数组
     **/
    private List<String> lunBoImages = new ArrayList();
    //首页专题轮播数组
    private List<String> lunBoImages_zhuanti = new ArrayList();

    //话题的adapter
    private BaseRecyclerViewAdapter hothuatiAdapter;
    // 最近话题的数据
    private List<PlaySpeakBean.DataBean> playDatabeans = new ArrayList<>();
    private int num =0;


    private BaseRecyclerViewAdapter storyAdapter;

    //听故事的列表
    private List<ListenStoryBean.DataBean> storyBeans = new ArrayList<>();

    //短视频
    private BaseRecyclerViewAdapter adapterVideo;
    private List<ShortVideoBean.DataBean> videoBeans = new ArrayList<>();

    /**
     * 乡村拍
     */
    private BaseRecyclerViewAdapter xiangcunpaiAdapter;
    /**
     * Feed page number sent as "page" by getListData. It starts at 1, is reset to 1 by refresh and
     * by a confirmed share, and goes up by one on each load-more.
     */
    private int pageNo = 1;
    /**
     * Set to true by the load-more listener.
     */
    private boolean isRefreshMore = false;
    //乡村拍的数据
    private List<XCPaiBean.Data> dataBeans = new ArrayList<>();

    /**
     * Created when the fragment is constructed, so it runs on the Looper of the constructing
     * thread. It is handed to ShareUtils.showShare, so share outcomes arrive here as messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while handling a message, for example from a view reference
            // that is null after unbind, goes to ExceptionUtil.handle instead of leaving the
            // looper.
            try {
                switch (msg.what) {
                    // Closes the refresh layout's load-more indicator.
                    case Constant.MSG_PULL_MORE_HANDLE:
                        //结束加载更多
                        srSmartrefreshlayout.finishLoadmore();
                        break;

                    // For share messages, obj carries the Platform and arg1 the outcome: 1 for
                    // success, 2 for error, 3 for cancel. Any other arg1 value is ignored.
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:
                                // The success branch reads share_info, which was last stored by a
                                // feed item's share click. If it carries a notify link, a GET is
                                // sent to it, and a code 200 answer clears the feed, resets pageNo
                                // to 1 and reruns load(). The success toast is shown whether or
                                // not the notify request is sent or succeeds.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    GetRequest<CodeBean> getRequest = OkGo.<CodeBean>get(share_info.getNotify_link()).cacheTime(5000);
                                    getRequest.execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean bean = response.body();
                                            if (bean != null && 200 == bean.getCode()) {
                                                dataBeans.clear();
                                                pageNo = 1;
                                                load();
                                            }
                                        }
                                    });
                                }
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            case 2:
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3:
                                ToastUtils.showShort(context, "分享取消");
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler go on to its own handleMessage, which this anonymous
            // Handler does not override.
            return false;
        }
    });

    /**
     * 分享信息
     */
    private ShareInfoBean share_info;

    /**
     * Runs the one-time view setup. It logs, clears the feed, registers refresh listeners, builds
     * the three pagers and every section adapter, and registers with EventBus.
     */
    @Override
    protected void initdata() {
        LogUtils.e("biz.getIndentity()", "" + biz.getIndentity());
        // Empties the feed so that a repeated setup, for example after the view is recreated, does
        // not keep stale items ahead of the new first page.
        dataBeans.clear();
        // Installs the pull-to-refresh and load-more listeners. Both listeners need
        // srSmartrefreshlayout to be bound already.
        refreshLoad();

        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        tvState4.setOnClickListener(this);
        ivTohelp.setOnClickListener(this);

        //实战课程
        initView();

        // Clearing first keeps a repeated initdata from stacking duplicate pages. There are four
        // pages, with ShopHonourFragment at index 1, and tv_honour_more only handles indices 0 and
        // 1.
        list.clear();
        list.add(new HomeHonourFragment());
        list.add(new ShopHonourFragment());
        list.add(new HomeHonourFragment());
        list.add(new HomeHonourFragment());


        list_pingxuan.clear();

        tvStateXueyuan.setOnClickListener(this);
        tvStateJidi.setOnClickListener(this);
        tvStateQiye.setOnClickListener(this);

        // Three pages for tv_state_xueyuan, tv_state_jidi and tv_state_qiye, which select items 0,
        // 1 and 2.
        list_pingxuan.add(new HomePingxuanFragment());
        list_pingxuan.add(new HomePingxuanFragment());
        list_pingxuan.add(new HomePingxuanFragment());
        // getChildFragmentManager nests these pages in this fragment's own lifecycle instead of
        // the activity's.
        viewPagerPingxuan.setAdapter(new MainFragmentViewPagerAdapter(getActivity(), getChildFragmentManager(), list_pingxuan));

        // Emptied here and filled again only by getCoursePracticeData's success callback.
        list_shijian.clear();


        //光荣榜的切换pager
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(getActivity(), getChildFragmentManager(), list);
        viewPagerHonour.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();


        tvKecheng.setOnClickListener(this);
        tvShangpin.setOnClickListener(this);
        //推荐的切换pager
        list_tuijian.add(new CourseTuijianFragment());
        list_tuijian.add(new ShangpinTuijianFragment());

        mFragmentAdapteradapter2 = new MainFragmentViewPagerAdapter(getActivity(), getChildFragmentManager(), list_tuijian);
        viewPagerTuijian.setAdapter(mFragmentAdapteradapter2);
        mFragmentAdapteradapter2.notifyDataSetChanged();


        tvInvitation.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvShijianMore.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        tvHonourMore.setOnClickListener(this);

        tv_group.setOnClickListener(this);//我的成长
        tv_fuli.setOnClickListener(this);//人人福利
        iv_publish.setOnClickListener(this);//发话题
        iv_back_top.setOnClickListener(this);//回到顶部
        more_layout.setOnClickListener(this);//评选更多
        group_bao.setOnClickListener(this);
        tv_yxclass.setOnClickListener(this);

        tv_rwCenter.setOnClickListener(this);  //人文中心
        tv_hotshijian_more.setOnClickListener(this);  //实战实例更多
        tv_huati_more.setOnClickListener(this);  //话题更多

        tv_sp.setOnClickListener(this);//视频点击更多
        tv_rwListen.setOnClickListener(this);//听故事中心
        tvTuijianMore.setOnClickListener(this);
        tv_story_more.setOnClickListener(this);//听故事更多
        iv_tohuodong.setOnClickListener(this);//跳转到活动
        tv_huod_more.setOnClickListener(this);//活动更多
        tv_video_more.setOnClickListener(this);//跳转到视频页面

        // EventBus throws if the same subscriber registers twice, so this check lets initdata run
        // again without error. Unregistering happens in onDestroy, so the subscription outlives a
        // view recreation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //实战实例
        LinearLayoutManager manager = new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvShijian.setLayoutManager(manager);
        // Each row casts its item to CourseRecommendEntity.DataBean. For example, honor 20 and
        // signnum 35 render as "荣誉机制：20" and "35人学习".
        shijianAdapter = new BaseRecyclerViewAdapter(getContext(), list_shijian, R.layout.item_train_class_shijian) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                CourseRecommendEntity.DataBean dataBean = (CourseRecommendEntity.DataBean) item;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvJifen = (TextView) holder.getView(R.id.tv_jifen);
                TextView tvRenshu = (TextView) holder.getView(R.id.tv_renshu);

                GlideUtils.loadFilletImage(context, dataBean.getCoverimg(), 0, 0, ivIcon);
                tvTitle.setText(dataBean.getTitle());
                tvJifen.setText("荣誉机制：" + dataBean.getHonor());
                tvRenshu.setText(dataBean.getSignnum() + "人学习");
            }
        };
        rvShijian.setAdapter(shijianAdapter);
        shijianAdapter.notifyDataSetChanged();
        // A logged-out user (empty member id) is sent to toLogin. Otherwise CourseDetailActivity
        // opens with the id taken from list_shijian at the tapped position.
        shijianAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else{
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("courseId", list_shijian.get(position).getId());
                    startActivity(intent);
                }

            }
        });


        /***
         * 更多的实例上课
         */
        LinearLayoutManager managerHotclass = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_hotshijian.setLayoutManager(managerHotclass);
        // Binds by reading hDataBeans at the position rather than using the item argument.
        // hDataBeans is declared further down, but its field initializer has already run, so it is
        // non-null here. A sellingprice of 99 renders as "￥99起".
        hotshijianAdapter = new BaseRecyclerViewAdapter(getContext(),hDataBeans,R.layout.hotclass_tuijian_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView hotImg = (ImageView) holder.getView(R.id.hot_img);
                TextView hotTitle = (TextView) holder.getView(R.id.hot_title);
                TextView hotPrice = (TextView) holder.getView(R.id.hot_price);
                TextView hotPerson = (TextView) holder.getView(R.id.hot_person);
                GlideUtils.loadFilletImage(context, hDataBeans.get(position).getImages(), 0, 0, hotImg);
                hotTitle.setText(hDataBeans.get(position).getTitle());
                hotPrice.setText("￥"+hDataBeans.get(position).getSellingprice()+"起");
                hotPerson.setText(hDataBeans.get(position).getSignnum()+"人报名");
            }

        };

        // No login check here: PipologyDetailActivity opens directly, with the id turned into a
        // string by concatenating it with "".
        hotshijianAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                Intent intent = new Intent(context,PipologyDetailActivity.class);
                intent.putExtra("id",""+hDataBeans.get(position).getId());
                startActivity(intent);


            }
        });

        rv_hotshijian.setAdapter(hotshijianAdapter);



        hotshijianAdapter.notifyDataSetChanged();


        //最新话题
        rv_huati.setLayoutManager(new LinearLayoutManager(context));

        hothuatiAdapter = new BaseRecyclerViewAdapter(getContext(), playDatabeans, R.layout.play_speak_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item,int position, boolean isScrolling) {
                ImageView talk_img = (ImageView) holder.getView(R.id.talk_img);
                TextView talk_name = (TextView) holder.getView(R.id.talk_name);
                TextView play_title = (TextView) holder.getView(R.id.play_title);
                TextView play_content = (TextView) holder.getView(R.id.play_content);

                GlideUtils.loadCircleImage(context,  playDatabeans.get(position).getMember_avatar(),  talk_img);
                talk_name.setText(playDatabeans.get(position).getMember_nickname());
                // The title is wrapped in hash marks and followed by two spaces. For example, a
                // title of Harvest shows as "#Harvest#  ".
                play_title.setText("#"+playDatabeans.get(position).getTitle()+"#  ");
                play_content.setText(playDatabeans.get(position).getContent());


            }
        };

        rv_huati.setAdapter(hothuatiAdapter);
        hothuatiAdapter.notifyDataSetChanged();

        // Same login gate as the course list. A logged-in tap opens SpeakTextDetailActivity with
        // the topic id as a string.
        hothuatiAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else{
                Intent intent = new Intent(getActivity(), SpeakTextDetailActivity.class);
                intent.putExtra("id",""+playDatabeans.get(position).getId());
                startActivity(intent);
                }

            }
        });

        /****听故事***/
        rv_stroy.setLayoutManager(new GridLayoutManager(context, 3));

        storyAdapter = new BaseRecyclerViewAdapter(context, storyBeans, R.layout.home_story_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {

                RoundImageView story_img = (RoundImageView) holder.getView(R.id.layout_bg);
                TextView story_name = (TextView) holder.getView(R.id.story_name);
                GlideUtils.loadImage(context, storyBeans.get(position).getIcon(), story_img);
                story_name.setText(storyBeans.get(position).getName());


            }
        };

        rv_stroy.setAdapter(storyAdapter);
        storyAdapter.notifyDataSetChanged();

        // code, name and icon are passed as strings by concatenating them with "", so a null value
        // arrives as the text "null".
        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                Intent intent = new Intent(getActivity(), StoryClassifyActivity.class);
                intent.putExtra("code",""+storyBeans.get(position).getCode());
                intent.putExtra("name",""+storyBeans.get(position).getName());
                intent.putExtra("img",""+storyBeans.get(position).getIcon());
                startActivity(intent);
            }
        });


        // Videos are laid out two per row. getVideoData asks for 4 items, which fill two rows.
        rv_video.setLayoutManager(new GridLayoutManager(context, 2));

        adapterVideo = new BaseRecyclerViewAdapter(context, videoBeans, R.layout.home_video_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {

                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                RoundImageView layout_bg = (RoundImageView) holder.getView(R.id.pioplog_img);
                tv_content.setText(videoBeans.get(position).getContent());
                // The cover image is loaded only when the item has a non-empty video URL.
                if(StringUtils.isNotEmpty(videoBeans.get(position).getVideo())){
                    GlideUtils.loadImage(context, videoBeans.get(position).getVideoicon(), layout_bg);
                }

            }
        };

        rv_video.setAdapter(adapterVideo);
        adapterVideo.notifyDataSetChanged();

        // Opens BigVideoActivity with the item's raw video URL under the key "url".
        adapterVideo.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                Intent intent = new Intent(getActivity(), BigVideoActivity.class);
                intent.putExtra("url",videoBeans.get(position).getVideo());
                startActivity(intent);
            }
        });
    }

    /**
     * Only wires the course button's click listener.
     */
    private void initView() {
        tvCourse.setOnClickListener(this);
    }


    /**
     * Starts every section request one after another without waiting. Each response updates its
     * own list independently, in whatever order they arrive. load() itself neither clears
     * dataBeans nor resets pageNo; the refresh and share paths do both before calling it.
     */
    @Override
    protected void load() {

        //首页的轮播图片初始化
        getHomeLunBo();
        //---------------------------------------

        //首页的专题轮播
        getHomeTopic();
        //---------------------------------------

        getCoursePracticeData();

        //乡村拍的数据请求
        getListData();
        // setData rebuilds the feed's layout manager, adapter and scroll listener on every load.
        // xiangcunpaiAdapter, which getListData's callback notifies, always refers to the adapter built
        // there.
        setData();


        classList();

        //获取所有的话题
        playSpeakList();

        listenStoryList();

        getVideoData();

    }


    /**
     * 最新话题
     */
    private void playSpeakList() {

        // When offline, nothing is requested and the current topics stay on screen.
        if (!NetworkUtil.isNetWorkConnected(context)) {
        } else {
            Map<String, String> params = new HashMap<>();
            // Fixed parameters ask for the first page, capped at three topics.
            params.put("type", "2");
            params.put("page", "1");
            params.put("limit", "3");

            // The literal tag equals TAG's value, so cancelTag(TAG) in onDestroy covers this
            // request too.
            PostRequest<PlaySpeakBean> postRequest = OkGo.<PlaySpeakBean>post("https://www.village-api.example/index.php/home/Curriculum/topiclist")
                    .params(params)
                    .tag("HomePagerFragment")
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<PlaySpeakBean>() {
                @Override
                public void onSuccess(Response<PlaySpeakBean> response) {
                    PlaySpeakBean bean = response.body();
                    if (bean == null) {
                        return;
                    }
                    if (bean.getCode() == 200) {
                        List<PlaySpeakBean.DataBean> topics =  bean.getData();
                        // Only a non-empty result replaces the topics. A null or empty data list
                        // keeps the previous ones, but the adapter is notified either way.
                        if (topics != null && topics.size() > 0) {
                            playDatabeans.clear();
                            playDatabeans.addAll(topics);
                        }
                        hothuatiAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<PlaySpeakBean> response) {
                    super.onError(response);
                }
            });
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 刷新重新加载数据
     **/
    private void refreshLoad() {
        // A refresh clears the feed, restarts at page 1 and reruns every section request.
        // finishRefresh is called right away, before any response arrives, and getHomeLunBo and
        // getCoursePracticeData call it again when they succeed.
        srSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新移除数据
                dataBeans.clear();
                pageNo = 1;
                load();
                refreshlayout.finishRefresh();
            }
        });
        // Load-more fetches only the feed. For example, pageNo goes from 1 to 2 and the request
        // sends page=2, whose items are appended to dataBeans. The indicator is closed at once,
        // not when the response arrives.
        srSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefreshMore = true;
                //进行数据加载更多
                pageNo++;
                getListData();
                refreshlayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, while requests that are still pending stay alive until
        // onDestroy cancels them.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Static back-press hook for the JC video player: it returns true when the press was used to
     * leave full-screen or tiny-window playback. If a second-floor player exists, it quits that
     * mode and resumes playback on the first-floor player. Otherwise, a first-floor player in
     * full-screen or tiny mode is reset, its float screen cleared and the media player released.
     */
    public static boolean backPress() {
        Log.i(TAG, "backPress");
        // A press arriving within FULL_SCREEN_NORMAL_DELAY ms of the last quit is not consumed, so
        // a rapid second back press passes through to the caller.
        if ((System.currentTimeMillis() - JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME) < JCVideoPlayer.FULL_SCREEN_NORMAL_DELAY)
            return false;
        if (JCVideoPlayerManager.getSecondFloor() != null) {
            JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getSecondFloor();
            // The action sent depends on the current screen mode: ON_QUIT_FULLSCREEN for full
            // screen, ON_QUIT_TINYSCREEN for anything else.
            jcVideoPlayer.onEvent(jcVideoPlayer.currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN ? JCUserAction.ON_QUIT_FULLSCREEN : JCUserAction.ON_QUIT_TINYSCREEN);
            JCVideoPlayerManager.getFirstFloor().playOnThisJcvd();
            return true;
        } else if (JCVideoPlayerManager.getFirstFloor() != null && (JCVideoPlayerManager.getFirstFloor().currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN || JCVideoPlayerManager.getFirstFloor().currentScreen == JCVideoPlayer.SCREEN_WINDOW_TINY)) {
            //退出全屏或小窗播放
            JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            JCVideoPlayerManager.getCurrentJcvd().currentState = JCVideoPlayer.CURRENT_STATE_NORMAL;
            JCVideoPlayerManager.getFirstFloor().clearFloatScreen();
            JCMediaManager.instance().releaseMediaPlayer();
            // Clearing the first floor means a later back press finds no player and returns false.
            JCVideoPlayerManager.setFirstFloor(null);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Routes taps by view id. Cases gated on login call toLogin and return at once, so nothing
     * after the gate runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_rwCenter:
                startActivity(new Intent(getActivity(),TalkingTextActivity.class));
                break;

            case R.id.tv_course:
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                    return;
                }
                enterPage(CourseActivity.class);
                break;

            // The four honour tabs share one pattern: the chosen tab gets color_333333, text size
            // 15 and a visible indicator, while the others get color_666666, size 13 and an
            // invisible indicator. Then the pager moves to the matching index.
            case R.id.tv_state1:
                flag = "1";
                tvState1.setTextColor(getResources().getColor(R.color.color_333333));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(15);
                tvState2.setTextSize(13);
                tvState3.setTextSize(13);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                viewPagerHonour.setCurrentItem(0);
                break;

            case R.id.tv_state2:
                flag = "2";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_333333));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(13);
                tvState2.setTextSize(15);
                tvState3.setTextSize(13);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                viewPagerHonour.setCurrentItem(1);
                break;

            case R.id.tv_state3:
                flag = "3";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_333333));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(13);
                tvState2.setTextSize(13);
                tvState3.setTextSize(15);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                viewPagerHonour.setCurrentItem(2);
                break;

            case R.id.tv_state4:
                flag = "4";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_333333));
                tvState1.setTextSize(13);
                tvState2.setTextSize(13);
                tvState3.setTextSize(13);
                tvState4.setTextSize(15);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.VISIBLE);
                viewPagerHonour.setCurrentItem(3);
                break;

            // The recommendation and selection tabs restyle through the changeaState helpers, then
            // move their pagers to the matching page.
            case R.id.tv_kecheng:
                changeaState5();
                viewPagerTuijian.setCurrentItem(0);
                break;

            case R.id.tv_shangpin:
                changeaState6();
                viewPagerTuijian.setCurrentItem(1);
                break;

            case R.id.tv_state_xueyuan:
                changeaStateXueyuan();
                viewPagerPingxuan.setCurrentItem(0);
                break;

            case R.id.tv_state_jidi:
                changeaStateJidi();
                viewPagerPingxuan.setCurrentItem(1);
                break;

            case R.id.tv_state_qiye:
                changeaStateQiye();
                viewPagerPingxuan.setCurrentItem(2);
                break;

            case R.id.tv_invitation://邀约
                enterPage(NewCorporationActivity.class);
                break;

            case R.id.tv_shijian_more:
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                    return;
                }
                enterPage(CourseActivity.class);
                break;

            case R.id.iv_tohelp://爱心
                enterPage(RuralWelfareCenterActivity.class);
                break;

            case R.id.tv_shop://商门
                enterPage(YardManagerActivity.class);
                break;

            // The intent is built up front, but only honour pages 0 and 1 start
            // HonourListActivity, with type 0 or 1 and a matching title. On pages 2 and 3 the tap
            // does nothing.
            case R.id.tv_honour_more:
                Intent intent = new Intent(context, HonourListActivity.class);
                if (viewPagerHonour.getCurrentItem() == 0) {
                    intent.putExtra("title", "爱心企业");
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                if (viewPagerHonour.getCurrentItem() == 1) {
                    intent.putExtra("title", "优秀乡村");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;

            case R.id.tv_register:
                enterPage(DailyBonusActivity.class);
                break;
            // Opens a web page in StudentSTWebActivity, with the member id appended as a query
            // parameter. The id is appended whether or not the user is logged in.
            case R.id.group_bao:

                Intent i = new Intent(context, StudentSTWebActivity.class);
                i.putExtra("url","https://www.village-portal.example/index.php/home/Letter/clubsspecial?member_id="+biz.getMember_id());
                startActivity(i);//活动中心
                break;
            case R.id.tv_group://个人成长中心页面跳转
                startActivityByIntent(getContext(), MineGrowActivity.class, false);
                break;
            case R.id.tv_yxclass://优秀课程页面跳转
                startActivityByIntent(getContext(), PipologyClassActivity.class, false);
                break;
            case R.id.tv_rwListen://人文听故事页面跳转
                startActivity(new Intent(getActivity(),ListenToStoryActivity.class));
                break;
            case R.id.tv_fuli://个人福利
                startActivityByIntent(getContext(), PersonRewardActivity.class,false);
                break;
            // Both this case and iv_publish require login, then start XiangCunPaiAdd1Activity for
            // a result with request code START_ACTIVITY_REQUESTCODE1. The break sits inside the
            // else branch, so neither path falls through to the next case.
            case R.id.tv_tuijian_more://我要吐槽页面跳转
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                    return;
                }else{
                    enterPageForResult(XiangCunPaiAdd1Activity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                    break;
                }

            case R.id.iv_publish://吐槽页面跳转
                  if(StringUtils.isEmpty(biz.getMember_id())){
                      toLogin();
                      return;
                  }else{
                      enterPageForResult(XiangCunPaiAdd1Activity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                      break;
                  }
            // Jumps to the top without animation. The scroll listener then hides iv_back_top,
            // because the offset drops below one screen height.
            case R.id.iv_back_top://回到顶部
                scroll_nest.scrollTo(0,0);
                break;
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainFrameActivity in the task,
            // closing the activities above it and delivering the intent through onNewIntent.
            // "position" is 1 here and in tv_huod_more.
            case R.id.tv_hotshijian_more://实战更多
                Intent intent2 = new Intent(getActivity(), MainFrameActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("position", 1);
                startActivity(intent2);
                break;
            case R.id.tv_huati_more://话题更多
                startActivity(new Intent(getActivity(),TalkingTextActivity.class));
                break;

            case R.id.tv_huod_more:
                Intent intent3 = new Intent(getActivity(), MainFrameActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent3.putExtra("position", 1);
                startActivity(intent3);
                break;

            case R.id.tv_video_more:
                startActivity(new Intent(getActivity(), ShortVideoActivity.class));
                break;

            case R.id.tv_sp:
                startActivity(new Intent(getActivity(), ShortVideoActivity.class));
                break;

            case R.id.iv_tohuodong:
                Intent j = new Intent(context, StudentSTWebActivity.class);
                j.putExtra("url","https://www.village-api.example/index.php/home/Curriculum/activevaluerank.html?member_id="+biz.getMember_id());
                startActivity(j);//活动中心
                break;

            case R.id.tv_story_more:
                startActivity(new Intent(getActivity(),ListenToStoryActivity.class));
                break;
        }
    }






    /**
     * 获取首页轮播接口信息
     */
    private void getHomeLunBo() {
        // Requests the carousel entries with the fixed parameter ap_id=1.
        Map<String, String> params = new HashMap<>();
        params.put("ap_id", "1");
        PostRequest<HomeLunBoBean> postRequest = OkGo.<HomeLunBoBean>post("https://www.village-api.example/index.php/home/goods/lunbo")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        postRequest.execute(new JsonCallback<HomeLunBoBean>() {
            @Override
            public void onSuccess(Response<HomeLunBoBean> response) {
                HomeLunBoBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    lunboData = bean.getData();
                    // Copies each entry's adv_code into lunBoImages in server order, then restarts
                    // the banner. The refresh indicator closes on any code 200, even when data is
                    // null.
                    if (lunboData != null) {
                        lunBoImages.clear();
                        for (int i = 0; i < lunboData.size(); i++) {
                            lunBoImages.add(lunboData.get(i).getAdv_code());
                        }

                        showLunboimgs();
                    }
                    srSmartrefreshlayout.finishRefresh();

                }
            }
        });
        // Logs the composed request URL. This runs as soon as the request is queued, before any
        // response.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.village-api.example/index.php/home/goods/lunbo"));
    }


    /**
     * 获取首页专题接口信息
     */
    private void getHomeTopic() {
        HashMap<String, String> params = new HashMap<>();
        GetRequest<HomeTopicBean> getRequest = OkGo.<HomeTopicBean>get("https://www.village-api.example/index.php/home/course/activity_topic")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        getRequest.execute(new JsonCallback<HomeTopicBean>() {
            @Override
            public void onSuccess(Response<HomeTopicBean> response) {
                HomeTopicBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    homeTopicData = bean.getData();
                   // Topics with a null or empty image are dropped, and homeTopicData is replaced
                   // by the kept ones, so banner page i and homeTopicData[i] stay aligned. For
                   // example, topics A (with image), B (no image) and C (with image) give two
                   // pages, and tapping page 1 opens C.
                   if(homeTopicData!=null&&homeTopicData.size()>0){
                        lunBoImages_zhuanti.clear();
                        List<HomeTopicBean.DataBean> shownTopics = new ArrayList<>();
                        for(int i=0;i<homeTopicData.size();i++){
                            if(homeTopicData.get(i).getImg() !=null&&!homeTopicData.get(i).getImg().equals("")){
                                lunBoImages_zhuanti.add(homeTopicData.get(i).getImg());
                                shownTopics.add(homeTopicData.get(i));
                            }

                        }
                        homeTopicData = shownTopics;
                        showLunboimgs_zhuanti();
                    }

                }
            }
        });
    }


    //人文听故事
    private void listenStoryList() {
        // When offline, nothing is requested. Otherwise the first 100 categories are asked for.
        if (!NetworkUtil.isNetWorkConnected(context)) {
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("page", "1");
            params.put("limit", "100");
            PostRequest<ListenStoryBean> postRequest = OkGo.<ListenStoryBean>post("https://www.village-api.example/index.php/home/Curriculum/storycategory")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<ListenStoryBean>() {
                @Override
                public void onSuccess(Response<ListenStoryBean> response) {
                    ListenStoryBean listenStoryBeans = response.body();
                    if (listenStoryBeans == null) {
                        return;
                    }
                    if (listenStoryBeans.getCode() == 200) {
                        List<ListenStoryBean.DataBean> stories = listenStoryBeans.getData();
                        // As with the topics, an empty or null result keeps the old categories,
                        // but the adapter is still notified.
                        if (stories != null && stories.size() > 0) {
                            storyBeans.clear();
                            storyBeans.addAll(stories);
                        }
                        storyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<ListenStoryBean> response) {
                    super.onError(response);
                }
            });
        }
    }



    //视频列表
    private void getVideoData() {
        // When offline, the request is skipped and a toast asks the user to check the network.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(101);
            Map<String, String> params = new HashMap<>();
            params.put("page", "1");
            params.put("limit", "4");
            params.put("type", "1");
            // The member id is sent along with page 1, a limit of 4 and type 1.
            params.put("member_id", biz.getMember_id());
            GetRequest<ShortVideoBean> postRequest = OkGo.<ShortVideoBean>get("https://www.village-api.example/index.php/home/Curriculum/videolist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<ShortVideoBean>() {
                @Override
                public void onSuccess(Response<ShortVideoBean> response) {
                    handler.sendEmptyMessage(102);
                    ShortVideoBean videoBean = response.body();
                    if (videoBean == null) {
                        return;
                    }
                    if (videoBean.getCode() == 200) {
                        List<ShortVideoBean.DataBean> videos = videoBean.getData();
                        // Replaces the video list only when data is non-empty, then notifies
                        // adapterVideo regardless.
                        if (videos != null && videos.size() > 0) {
                            videoBeans.clear();
                            videoBeans.addAll(videos);
                        }
                        adapterVideo.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<ShortVideoBean> response) {
                }
            });
        } else {
            handler.sendEmptyMessage(102);
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * 首页轮播专题图片
     */
    private void showLunboimgs_zhuanti() {
        // The click handler reads homeTopicData when the tap happens, so it always sees the
        // filtered list. With link L, id 7 and member id 42, it opens "L?id=7&member_id=42".
        // Logged-out users are sent to toLogin instead.
        ivZhuanti.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Log.i("tag",biz.getMember_id()+"sha ");

                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else{
                    Intent intent = new Intent(context,StudentSTWebActivity.class);
                    intent.putExtra("url",homeTopicData.get(position).getLink()+"?id="+homeTopicData.get(position).getId()+"&member_id="+biz.getMember_id());
                    startActivity(intent);

                }


            }
        });
        ivZhuanti.setImageLoader(new GlideImageLoader2());
        ivZhuanti.setIndicatorGravity(BannerConfig.CENTER);
        ivZhuanti.isAutoPlay(true);
        // NOT_INDICATOR hides the indicator, so the center gravity set above has no visible
        // effect.
        ivZhuanti.setBannerStyle(BannerConfig.NOT_INDICATOR);//不显示指示器
        ivZhuanti.setDelayTime(5000);
        // The same list instance is passed on every call, and start() rebuilds the pages from its
        // current contents. Pages advance every 5000 ms.
        ivZhuanti.setImages(lunBoImages_zhuanti);
        ivZhuanti.start();


    }

    /**
     * 首页轮播图片
     */
    private void showLunboimgs() {
        // Configured and restarted on every successful carousel response, with the same settings
        // as the topic banner but a different image loader.
        homePageBanner.setImageLoader(new GlideImageLoader());
        homePageBanner.setIndicatorGravity(BannerConfig.CENTER);
        homePageBanner.isAutoPlay(true);
        homePageBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);//不显示指示器
        homePageBanner.setDelayTime(5000);
        homePageBanner.setImages(lunBoImages);
        homePageBanner.start();


    }

    /**
     * 获取实践课程接口信息
     */
    private void getCoursePracticeData() {
        // Asks for the first page, at most two recommended courses.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "2");
        PostRequest<CourseRecommendEntity> postRequest = OkGo.<CourseRecommendEntity>post("https://www.village-api.example/index.php/home/Course/coureRecommend")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        postRequest.execute(new JsonCallback<CourseRecommendEntity>() {
            @Override
            public void onSuccess(Response<CourseRecommendEntity> response) {
                CourseRecommendEntity bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    List<CourseRecommendEntity.DataBean> courses = bean.getData();
                    // Unlike the other sections, the list is cleared on every code 200, so a
                    // response with null or empty data empties this section.
                    if (list_shijian != null) {
                        list_shijian.clear();
                    }
                    if (courses != null) {
                        list_shijian.addAll(courses);
                    }
                    // These null checks skip views or adapters that are missing, for example
                    // srSmartrefreshlayout after onDestroyView has unbound it.
                    if (shijianAdapter != null) {
                        shijianAdapter.notifyDataSetChanged();
                    }
                    if (srSmartrefreshlayout != null) {
                        srSmartrefreshlayout.finishRefresh();
                    }
                }
            }
        });
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.village-api.example/index.php/home/Course/coureRecommend"));
    }

//课程的切换
    private void changeaState5() {
        tvKecheng.setTextSize(15);
        tvShangpin.setTextSize(13);
        tvShangpin.setTextColor(getResources().getColor(R.color.color_666666));
        tvKecheng.setTextColor(getResources().getColor(R.color.color_333333));
        ivState5.setVisibility(View.VISIBLE);
        ivState6.setVisibility(View.INVISIBLE);
    }

//商品的切换
    private void changeaState6() {
        tvKecheng.setTextSize(13);
        tvShangpin.setTextSize(15);
        tvKecheng.setTextColor(getResources().getColor(R.color.color_666666));
        tvShangpin.setTextColor(getResources().getColor(R.color.color_333333));
        ivState6.setVisibility(View.VISIBLE);
        ivState5.setVisibility(View.INVISIBLE);
    }
//学员评选的切换
    private void changeaStateXueyuan() {
        tvStateXueyuan.setTextSize(15);
        tvStateJidi.setTextSize(13);
        tvStateQiye.setTextSize(13);
        tvStateJidi.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateQiye.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateXueyuan.setTextColor(getResources().getColor(R.color.color_333333));
        ivStateXueyuan.setVisibility(View.VISIBLE);
        ivStateJidi.setVisibility(View.INVISIBLE);
        ivStateQiye.setVisibility(View.INVISIBLE);
    }
//基地评选的切换
    private void changeaStateJidi() {
        tvStateJidi.setTextSize(15);
        tvStateXueyuan.setTextSize(13);
        tvStateQiye.setTextSize(13);
        tvStateXueyuan.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateQiye.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateJidi.setTextColor(getResources().getColor(R.color.color_333333));
        ivStateJidi.setVisibility(View.VISIBLE);
        ivStateXueyuan.setVisibility(View.INVISIBLE);
        ivStateQiye.setVisibility(View.INVISIBLE);
    }

//企业评选的切换
    private void changeaStateQiye() {
        tvStateQiye.setTextSize(15);
        tvStateJidi.setTextSize(13);
        tvStateXueyuan.setTextSize(13);
        tvStateJidi.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateXueyuan.setTextColor(getResources().getColor(R.color.color_666666));
        tvStateQiye.setTextColor(getResources().getColor(R.color.color_333333));
        ivStateQiye.setVisibility(View.VISIBLE);
        ivStateJidi.setVisibility(View.INVISIBLE);
        ivStateXueyuan.setVisibility(View.INVISIBLE);
    }


    //获取数据
    private void getListData() {
        // When offline, nothing is requested, and any pageNo increment already made by load-more
        // remains.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("id", "5");
            // The page number is sent as a string. For example, pageNo 3 is sent as "3".
            params.put("page", "" + pageNo);
            GetRequest<XCPaiBean> postRequest = OkGo.<XCPaiBean>get("https://www.village-api.example/index.php/home/Dynamic/dynamic_list")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    XCPaiBean dataBean = response.body();
                    if (dataBean != null && 200 == dataBean.getCode()) {
                        List<XCPaiBean.Data> data = dataBean.getData();
                        // New items are appended, never replaced. For example, page 2 with 10
                        // items adds positions after page 1's. An empty page adds nothing but
                        // still notifies.
                        if (data != null && data.size() > 0) {
                            dataBeans.addAll(data);
                        }
                        // Reads the field when the callback runs, so it notifies the adapter that
                        // setData most recently installed.
                        xiangcunpaiAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<XCPaiBean> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * Declared here but first used in initdata. hotshijianAdapter is built there, and hDataBeans
     * is refilled by classList.
     */
    private BaseRecyclerViewAdapter hotshijianAdapter;
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();


    /***乡村拍列表***/
    private void setData() {
        // Rebuilt on each load. The feed list does no vertical scrolling of its own, and nested
        // scrolling is turned off, so scroll gestures go to the enclosing scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_list.setLayoutManager(linearLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        // Declares that content changes never change the RecyclerView's own size, so RecyclerView
        // can skip a full re-layout on item changes.
        lv_list.setHasFixedSize(true);
        // Each row renders one XCPaiBean.Data. Which blocks are visible is chosen by dy_type: 0
        // for text only, 1 for video, 2 for images. Rows with any other dy_type leave the media
        // visibilities as the recycled view last had them.
        xiangcunpaiAdapter = new BaseRecyclerViewAdapter(context, dataBeans, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) item;

                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView ivUserIcon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                LinearLayout mLlImage = (LinearLayout) holder.getView(R.id.ll_image);
                ImageView mIvImage = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView mRcIcons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                LinearLayout llReplayLayout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                LinearLayout llReplay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tvReplayName1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tvReplayContent1 = (TextView) holder.getView(R.id.tv_replay_content1);
                LinearLayout llReplay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tvReplayName2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tvReplayContent2 = (TextView) holder.getView(R.id.tv_replay_content2);
                RelativeLayout rl_zan = (RelativeLayout) holder.getView(R.id.rl_zan);
                RelativeLayout rl_message = (RelativeLayout) holder.getView(R.id.rl_message);
                RelativeLayout rl_share = (RelativeLayout) holder.getView(R.id.rl_share);
                final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);

                //播放器
                FrameLayout layout_video = (FrameLayout) holder.getView(R.id.layout_video);
                RoundImageView layout_bg = (RoundImageView) holder.getView(R.id.pioplog_img);

                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), ivUserIcon);
                tvName.setText(data.getMember_nickname());
                tvTime.setText(data.getCreatetime());

                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // Video rows hide all image views. With a video URL, the cover is shown and
                // tapping it opens BigVideoActivity. Without one, both the player and its frame
                // are hidden.
                if(data.getDy_type() == 1){


                    mLlImage.setVisibility(View.GONE);
                    mIvImage.setVisibility(View.GONE);
                    mRcIcons.setVisibility(View.GONE);

                                                    if(StringUtils.isNotEmpty(data.getVideo())){
                                                        layout_video.setVisibility(View.VISIBLE);
                                                        GlideUtils.loadImage(context, data.getVideoicon(), layout_bg);

                                                        layout_bg.setOnClickListener(new View.OnClickListener()
                                                        {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(getActivity(),BigVideoActivity.class);
                                                                intent.putExtra("url",data.getVideo());
                                                                startActivity(intent);
                                                            }
                                                        });


                                                    }else{
                                                        videoplayer.setVisibility(View.GONE);
                                                        layout_video.setVisibility(View.GONE);
                                                    }

                }

                if (data.getDy_type() == 2 ) {
                    videoplayer.setVisibility(View.GONE);
                    layout_video.setVisibility(View.GONE);
                    // Exactly one icon uses the single ImageView. Any other non-null list,
                    // including an empty one, uses a three-column grid, so 4 icons take ceil(4/3)
                    // = 2 rows. A null icon list hides all image views.
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        mLlImage.setVisibility(View.VISIBLE);
                        mIvImage.setVisibility(View.VISIBLE);
                        mRcIcons.setVisibility(View.GONE);
                        GlideUtils.loadImage(getContext(), data.getIcon().get(0), mIvImage);
                    } else if (data.getIcon() != null) {
                        mLlImage.setVisibility(View.GONE);
                        mIvImage.setVisibility(View.GONE);
                        mRcIcons.setVisibility(View.VISIBLE);
                        mRcIcons.setLayoutManager(new GridLayoutManager(context, 3){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        mRcIcons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        mLlImage.setVisibility(View.GONE);
                        mIvImage.setVisibility(View.GONE);
                        mRcIcons.setVisibility(View.GONE);
                    }
                }

                // Text-only rows hide every media view.
                if (data.getDy_type() == 0) {
                    mLlImage.setVisibility(View.GONE);
                    mIvImage.setVisibility(View.GONE);
                    mRcIcons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                    layout_video.setVisibility(View.GONE);
                }



                // The row and the comment count both open the detail screen with the id, position,
                // the parcelable item and its review list. The review list is cast to ArrayList,
                // so getReview must return an ArrayList or null. The item is read from dataBeans
                // when the tap happens, at the position captured when the row was bound.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        XCPaiBean.Data xcpData = dataBeans.get(position);
                        bundle.putString("xcpid", "" + dataBeans.get(position).getId());
                        bundle.putInt("xcpposition", position);
                        bundle.putParcelable("xcpdata", xcpData);
                        bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) xcpData.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, bundle);
                    }
                });

                tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        XCPaiBean.Data xcpData = dataBeans.get(position);
                        bundle.putString("xcpid", "" + dataBeans.get(position).getId());
                        bundle.putInt("xcpposition", position);
                        bundle.putParcelable("xcpdata", xcpData);
                        bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) xcpData.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, bundle);
                    }
                });

                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                // The like count is shown as plain text, and isZan picks the icon from the current
                // flag.
                tv_zan.setText("" + data.getZan_num());
                isZan(tv_zan, data.getIszan());
                // The share click stores this item's share_info in the field before showing the
                // share UI. The handler's success branch reads that field later to find the notify
                // link.
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                // The like button is disabled while its request is in flight, which blocks double
                // taps. type is 1 when the item is not yet liked and 0 otherwise. On code 200 the
                // flag flips and the count moves by one, so iszan 0 with zan_num 5 becomes iszan 1
                // with zan_num 6. The button is re-enabled after a non-null response or an error.
                rl_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            rl_zan.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            PostRequest<CodeBean> request = OkGo.<CodeBean>post("https://www.village-api.example/index.php/home/Dynamic/add_zan")
                                    .tag(TAG)
                                    .cacheTime(5000)
                                    .params(params);
                            request.execute(new JsonCallback<CodeBean>() {
                                @Override
                                public void onSuccess(Response<CodeBean> response) {
                                    CodeBean dataBean = response.body();
                                    if (dataBean != null) {
                                        if (dataBean.getCode() == 200) {
                                            if (data.getIszan() == 0) {
                                                data.setIszan(1);
                                                data.setZan_num(data.getZan_num() + 1);
                                            } else {
                                                data.setIszan(0);
                                                data.setZan_num(data.getZan_num() - 1);
                                            }
                                            isZan(tv_zan, data.getIszan());
                                            // Writes the updated item back at the bound position,
                                            // then redraws the whole list.
                                            dataBeans.set(position, data);
                                            notifyDataSetChanged();
                                            ToastUtils.showShort(context, dataBean.getMsg());
                                        } else {
                                            ToastUtils.showShort(context, dataBean.getMsg());
                                        }
                                        rl_zan.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError(Response<CodeBean> response) {
                                    super.onError(response);
                                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                    rl_zan.setEnabled(true);
                                }
                            });
                            // Logs the like request's parameters and URL after it is queued.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.village-api.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });

                // Tapping the avatar opens TACenterActivity with the author's member id as a
                // string.
                ivUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TACenterActivity.class);
                        intent.putExtra("follow_member_id", "" + dataBeans.get(position).getMember_id());
                        startActivity(intent);
                    }
                });

                tv_message.setText("" + data.getReview_num());
                tv_share.setText("" + data.getShare_num());

            }


        };

        // getRealMetrics reports the full display height, including system bars. That height is
        // the unit for the back-to-top thresholds.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        final int heightPixel = dm.heightPixels;
        lv_list.setAdapter(xiangcunpaiAdapter);



        scroll_nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //达到2倍的高度 显示回到顶部按钮
                if(scrollY>heightPixel*2){
                    iv_back_top.setVisibility(View.VISIBLE);
                }
                int viewHeight = v.getChildAt(0).getMeasuredHeight();
                int scrollViewMeasuredHeight = v.getMeasuredHeight();
                if (scrollY < heightPixel) {
                    iv_back_top.setVisibility(View.GONE);

                }

            }
        });


    }


    /***课程列表**/
    public void classList() {
        // When offline, nothing is requested. Otherwise two items of type 3 are asked for, and a
        // non-empty result replaces hDataBeans.
        if (!NetworkUtil.isNetWorkConnected(context)) {
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("limit", "2");
            params.put("type", "3");
            PostRequest<ClassHomeBean> postRequest = OkGo.<ClassHomeBean>post("https://www.village-api.example/index.php/home/Curriculum/curriculumlist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            postRequest.execute(new JsonCallback<ClassHomeBean>() {
                @Override
                public void onSuccess(Response<ClassHomeBean> response) {
                    ClassHomeBean bean = response.body();
                    if (bean == null) {
                        return;
                    }
                    if (bean.getCode() == 200) {
                        List<ClassHomeBean.DataBean> courses = bean.getData();
                        if (courses != null && courses.size() > 0) {
                            hDataBeans.clear();
                            hDataBeans.addAll(courses);
                        }
                        // Notified on every code 200, even when the list was left unchanged.
                        hotshijianAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<ClassHomeBean> response) {
                    super.onError(response);
                }
            });
        }

    }


    /**
     * An iszan of 0 selects icon_xcp_dianzan, and any other value selects icon_xcp_hongxin, drawn
     * left of the text. setCompoundDrawables uses the bounds exactly as given, which is why each
     * drawable's bounds are set to its minimum size first.
     */
    private void isZan(TextView view, int iszan) {
        if (iszan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Unregisters from EventBus and cancels every in-flight request tagged with TAG, so their
     * callbacks stop reaching this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Runs on the main thread. Only the exact completion message string triggers load(), which is
     * called without clearing dataBeans or resetting pageNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("cn.melnotec.app.cunfeng.complete.success.event".equals(messageEvent.getMessage())) {
            load();
        }
    }

    /**
     * Releases every JC video player when the fragment pauses, so playback stops once the screen
     * is no longer in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Returns the layout resource id this fragment reports through the BaseFragment hook.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_homepager_new;
    }
}
