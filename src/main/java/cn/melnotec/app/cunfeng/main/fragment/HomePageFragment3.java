/*
 * Builds a home screen: a pull-to-refresh page with a banner carousel, a scrolling marquee of
 * headlines, a headline list, a paged three-per-page grid of village items with dot indicators, a
 * four-tab ViewPager of sub-fragments and a feed list. initdata binds the views first, then
 * installs the refresh listener, then creates the two list adapters. After that, load fires two
 * independent OkGo requests, one for banner images and one for the home index data. The index
 * callback clears and refills the lists that the adapters and marquee already hold, then notifies
 * the adapters. The string field flag records which tab label was last tapped, and the shared
 * "more" button uses it to pick a destination.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.userhome.BaseRecyclerViewAdapter2;
import cn.melnotec.app.cunfeng.adapter.userhome.BaseRecyclerViewAdapter3;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.main.activity.HomeGoodYuanListActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsDetailActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsListActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.main.adapter.MainXcpListIconsGridAdpater;
import cn.melnotec.app.cunfeng.main.bean.HomeBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GroomProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.HomestayColumnActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouListActivity;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every header button and tab label, and as the marquee's item
 * listener, so all of them dispatch through onClick and onItemClick below.
 */
public class HomePageFragment3 extends BaseFragment implements View.OnClickListener, MarqueeView.OnItemClickListener{
    /**Logs utils*/
	private final static String TAG ="HomePageFragment2";
    private RecyclerView lv_news, lv_xcpai;
    /**
     * Holds the image URLs (adv_code) in the same order as lunboData, so banner position i refers
     * to lunboData.get(i).
     */
    private List<String> lunBoImages = new ArrayList<>();
    private BaseRecyclerViewAdapter3 newsAdapter;
    /**
     * Backs newsAdapter and resolves marquee clicks by position. It is cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the current data.
     */
    private List<HomeBean.Data.Newslist> newsList = new ArrayList<>();
    /**
     * Holds the shortened titles shown by the marquee, built in the same order as newsList so that
     * a marquee position indexes newsList directly.
     */
    private List<String> newsDataList = new ArrayList<>();
    /**
     * Holds every village item from the last successful load. showExcellentCourtyard slices it
     * into pages of three.
     */
    private List<HomeBean.Data.VillageList> goodList= new ArrayList<HomeBean.Data.VillageList>();
    private TextView tv_news_more,tv_good_more,tv_recommend_more,tv_xcp_more, tv_state1, tv_state2, tv_state3, tv_state4;
    private ViewPager mViewPager;
    /**
     * Holds the sub-fragments of the tab ViewPager. Index 0 to 3 matches the page chosen by
     * tv_state1 to tv_state4.
     */
    private List<BaseFragment> list = new ArrayList<>();
	private MainFragmentViewPagerAdapter adapter;
	/**
	 * Holds "1" to "4" for the tab label last tapped, and selects where tv_recommend_more leads.
	 * It starts at "1", matching page 0 that the pager shows first.
	 */
	private String flag = "1";

    ImageView iv_news_more;
	/**
	 * Stays null until the first banner response with non-null data. After that it is only
	 * replaced by another non-null list.
	 */
	private List<HomeLunBoBean.Data> lunboData;
	private SmartRefreshLayout refreshLayout;
	private Banner mBanner;
	private LinearLayout ll_good;
	private LinearLayout ll_xcpai;
	private LinearLayout ll_excellent_courtyard_point;
	private CustomViewPager vp_xc_excellent_courtyard;
	private MarqueeView marqueeView;
	private RelativeLayout rl_alert;
	private BaseRecyclerViewAdapter2 xcpAdapter;
	/**
	 * Backs xcpAdapter. Like newsList, it is refilled in place on each successful load.
	 */
	private List<HomeBean.Data.Rural> xcpList = new ArrayList<>();

	@Override
    protected void initdata() {
        // initView must run before the other two calls, because refreshLoad and setData
        // dereference the view fields it assigns.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        mBanner = (Banner) findViewById(R.id.home_page_banner);
        ll_good = (LinearLayout) findViewById(R.id.ll_good);
        tv_good_more = (TextView) findViewById(R.id.tv_good_more);
        vp_xc_excellent_courtyard = (CustomViewPager) findViewById(R.id.vp_xc_excellent_courtyard);//精品小院ViewPager
        ll_excellent_courtyard_point = (LinearLayout) findViewById(R.id.ll_excellent_courtyard_point);//精品小院pint
        tv_good_more.setOnClickListener(this);
        marqueeView=(MarqueeView)findViewById(R.id.marqueeView);
        iv_news_more = (ImageView) findViewById(R.id.iv_news_more);
        iv_news_more.setOnClickListener(this);

        rl_alert = (RelativeLayout) findViewById(R.id.rl_alert);
        // INVISIBLE hides the alert but keeps its layout space, unlike GONE.
        rl_alert.setVisibility(View.INVISIBLE);
        tv_recommend_more = (TextView) findViewById(R.id.tv_recommend_more);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_state1 = (TextView) findViewById(R.id.tv_state1);
        tv_state2 = (TextView) findViewById(R.id.tv_state2);
        tv_state3 = (TextView) findViewById(R.id.tv_state3);
        tv_state4 = (TextView) findViewById(R.id.tv_state4);
        tv_recommend_more.setOnClickListener(this);
        tv_state1.setOnClickListener(this);
        tv_state2.setOnClickListener(this);
        tv_state3.setOnClickListener(this);
        tv_state4.setOnClickListener(this);
        // These four entries do not survive. getFragmentsDate, called while building the adapter
        // below, clears list and adds a fresh set of the same four fragment types.
        list.add(new HomePlacesFragment());
        list.add(new HomeCommoditiesFragment());
        list.add(new HomeCommoditiesFragment());
        list.add(new HomeZhongcouFragment());
        // The pager adapter is built with the activity's support FragmentManager and the list
        // returned by getFragmentsDate.
        adapter = new MainFragmentViewPagerAdapter(getActivity(),getActivity().getSupportFragmentManager(),getFragmentsDate());
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ll_xcpai = (LinearLayout) findViewById(R.id.ll_xcpai);
        tv_xcp_more = (TextView) findViewById(R.id.tv_xcp_more);
        lv_xcpai = (RecyclerView) findViewById(R.id.lv_xcpai);
        tv_xcp_more.setOnClickListener(this);

        lv_news = (RecyclerView) findViewById(R.id.lv_news);
        tv_news_more = (TextView) findViewById(R.id.tv_news_more);
        tv_news_more.setOnClickListener(this);
    }

    @Override
    protected void load() {
        getHomeLunBo();
        getHomeDetail();
    }

    private void setData() {
        // Vertical scrolling is turned off, so the headline list does not scroll by itself inside
        // the page.
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        lv_news.setLayoutManager(newsLayoutManager);
        // Each row shows the new-item icon only when isnew equals 1 and hides it otherwise, then
        // sets the title text.
        newsAdapter = new BaseRecyclerViewAdapter3(context, newsList, R.layout.item_main_news_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final TextView tv_name = holder.getView(R.id.tv_name);
                ImageView iv_icon=holder.getView(R.id.iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
                if (newsList.get(position).getIsnew() == 1) {
                    iv_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }
                tv_name.setText(newsList.get(position).getTitle());
            }
        };
        lv_news.setAdapter(newsAdapter);
        // Opens the news detail screen, passing the row's id as a string under "id".
        newsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", newsList.get(position).getId() + "");
                enterPage(HomeNewsDetailActivity.class, bundle);
            }
        });
        //=======================相村拍数据 列表======================
        LinearLayoutManager xcpLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        lv_xcpai.setLayoutManager(xcpLayoutManager);
		// Separates feed rows with the divide_line drawable instead of the default divider.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
		lv_xcpai.addItemDecoration(itemDecoration);
        // Binds one feed row from xcpList at the given position: avatar, nickname, time, optional
        // address and text, a video preview or images, and the like, comment and share counts.
        xcpAdapter = new BaseRecyclerViewAdapter2(context, xcpList, R.layout.item_main_xcp_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView iv_user_icon = holder.getView(R.id.iv_user_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_address = holder.getView(R.id.tv_address);
                TextView tv_qun_name = holder.getView(R.id.tv_qun_name);
                TextView tv_content = holder.getView(R.id.tv_content);

                RelativeLayout rl_video = holder.getView(R.id.rl_video);
                ImageView iv_video_icon = holder.getView(R.id.iv_video_icon);
                LinearLayout ll_image = holder.getView(R.id.ll_image);
                ImageView iv_image = holder.getView(R.id.iv_image);
                RecyclerView rc_icons = holder.getView(R.id.rc_icons);
                TextView tv_zan = holder.getView(R.id.tv_zan);
                TextView tv_message = holder.getView(R.id.tv_message);
                TextView tv_share = holder.getView(R.id.tv_share);

				GlideUtils.loadCircleImage(getContext(), xcpList.get(position).getMember_avatar(), iv_user_icon);//用户头像
				tv_name.setText(xcpList.get(position).getMember_nickname());//昵称
                tv_time.setText(xcpList.get(position).getCreatetime());
                // Rows are recycled, so both branches set visibility explicitly. Otherwise a
                // reused row would keep the previous row's address state. The content and video
                // blocks below follow the same pattern.
                if (StringUtils.isNotEmpty(xcpList.get(position).getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(xcpList.get(position).getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(xcpList.get(position).getContent())) {//内容
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(xcpList.get(position).getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // The preview block appears only when the video field is non-empty. The preview
                // image comes from videoicon, not from the video field itself.
                if (StringUtils.isNotEmpty(xcpList.get(position).getVideo())) {
                    rl_video.setVisibility(View.VISIBLE);
					GlideUtils.loadFilletImage(context,xcpList.get(position).getVideoicon(), 0,0, iv_video_icon);//视频预览图
                } else {
                    rl_video.setVisibility(View.GONE);
                }
                // Exactly one icon is shown as a single image, with a fixed image-processing query
                // string appended to its URL and icon_default_3 as the fallback drawable.
                if (null != xcpList.get(position).getIcon() && xcpList.get(position).getIcon().size() == 1) {//图片
                    iv_image.setVisibility(View.VISIBLE);
                    rc_icons.setVisibility(View.GONE);
					GlideUtils.loadTheAdaptiveImage(getContext(), xcpList.get(position).getIcon().get(0)+"?imageView2/2/w/220/h/200", 0,0, R.drawable.icon_default_3, iv_image);
                } else if (null != xcpList.get(position).getIcon() && xcpList.get(position).getIcon().size() > 1) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.VISIBLE);
                    rc_icons.setLayoutManager(new GridLayoutManager(context, 3){
						@Override
						public boolean canScrollVertically() {
							return false;
						}
					});
					MainXcpListIconsGridAdpater iconAdapter = new MainXcpListIconsGridAdpater(context, (List<String>) ((List) xcpList.get(position).getIcon()));
					rc_icons.setAdapter(iconAdapter);
                } else {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                }
                tv_zan.setText(xcpList.get(position).getZan_num() + "");
                //去相村拍个人页面
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (xcpList.get(position) != null) {
                            if (biz.getMember_id().equals(xcpList.get(position).getMember_id() + "")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("user_name", xcpList.get(position).getMember_nickname());
                                bundle.putString("user_head", xcpList.get(position).getMember_avatar());
                                enterPage(MyXiangcunpaiActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("member_id", xcpList.get(position).getMember_id() + "");
                                bundle.putString("user_name", xcpList.get(position).getMember_nickname());
                                bundle.putString("user_head", xcpList.get(position).getMember_avatar());
                                enterPage(OthersXiangcunpaiActivity.class, bundle);
                            }
                        }
                    }
                });
                // An iszan value of 0 shows the not-liked icon and 1 shows the liked icon. Any
                // other value leaves whatever drawable the recycled view already had.
                if (0 == xcpList.get(position).getIszan()) {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_no, 0, 0, 0);
                } else if (1 == xcpList.get(position).getIszan()) {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_yes, 0, 0, 0);
                }
                tv_message.setText(xcpList.get(position).getReview_num() + "");
                tv_share.setText(xcpList.get(position).getShare_num() + "");
            }
        };
        lv_xcpai.setAdapter(xcpAdapter);
        // Opens the feed detail screen, passing the row's id as a string under "xcpid".
        xcpAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("xcpid", xcpList.get(position).getId() + "");
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });
    }

	/**
	 * 加载首页轮播图数据
	 */
    private void getHomeLunBo() {
        // The only parameter is ap_id, fixed to "1".
        Map<String, String> params = new HashMap<>();
        params.put("ap_id", "1");

        PostRequest request = OkGo.post("https://api.village-app.example/index.php/home/goods/lunbo");
        request.params(params);
        request.tag(TAG);
        // Sets a cacheTime of 5000 ms on this request.
        request.cacheTime(5000);
        request.execute(new JsonCallback<HomeLunBoBean>() {
            @Override
            public void onSuccess(Response<HomeLunBoBean> response) {
                HomeLunBoBean body = response.body();
                // Only this request ends the pull-to-refresh animation, whatever the response.
                if (body != null && body.getCode() == 200) {
                    List<HomeLunBoBean.Data> newData = body.getData();
                    if (newData != null) {
                        // lunboData is replaced and lunBoImages is rebuilt in the same order,
                        // which keeps banner click positions aligned with lunboData.
                        lunboData = newData;
                        lunBoImages.clear();
                        for (int i = 0; i < lunboData.size(); i++) {
                            lunBoImages.add(lunboData.get(i).getAdv_code());
                        }
                        // Restarts the banner with the new image list on every successful response
                        // that has data.
                        showLunboimgs();
                    }
                }
                // Reached on every success path, including a null body, a non-200 code and null
                // data. Together with onError, this means every completed request stops the
                // refresh animation.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response<HomeLunBoBean> response) {
                super.onError(response);
                refreshLayout.finishRefresh();
            }
        });
        // Runs right after execute returns, so the URL is logged before any response arrives.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://api.village-app.example/index.php/home/goods/lunbo"));
    }

    private void showLunboimgs() {
        // A single JumpTypeBean is shared by all banner clicks. Its type, link and object id are
        // overwritten before each skipTypeClass call.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Auto-plays with a 5000 ms delay and a centred circle indicator. start() reads
        // lunBoImages as it is at this moment.
        mBanner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(5000).setImages(lunBoImages).start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes lunboData, which holds the entries the images were
                // built from.
                jumpTypeBean.setType(lunboData.get(position).getType());
                jumpTypeBean.setAdv_link(lunboData.get(position).getAdv_link());
                jumpTypeBean.setObj_id(lunboData.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });
    }

	/**
	 * 加载首页商品 新闻头条数据
	 */
    private void getHomeDetail() {
        // When there is no connection, only a toast is shown. The refresh animation is then ended
        // by the banner request alone.
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String, String> params = new HashMap<String, String>();
            // The member id comes from biz, so the server can return per-member fields such as
            // iszan.
            params.put("member_id", biz.getMember_id());
            OkGo.<HomeBean>get("https://api.village-app.example/index.php/home/Article/getHomeIndexData")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<HomeBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<HomeBean> response) {

					HomeBean mHomeBean = response.body();
                    if (mHomeBean != null) {
                        if (200 == mHomeBean.getCode()) {
                            // All four lists are cleared before refilling, so a 200 response fully
                            // replaces the previous content. Sections that come back empty are
                            // hidden below.
                            newsList.clear();
                            newsDataList.clear();
                            goodList.clear();
                            xcpList.clear();
                            //*******跑马灯********
                            if (mHomeBean.getData().getNewslist() != null && mHomeBean.getData().getNewslist().size() > 0) {
                                //跑马灯头条 数据 newsList, 对象
                                newsList.addAll(mHomeBean.getData().getNewslist());//头条

                                //集合 列表文字标题集合 newsDataList ,String字符串  --end;
                                for (int i = 0; i < mHomeBean.getData().getNewslist().size(); i++) {
                                	String title = mHomeBean.getData().getNewslist().get(i).getTitle();
									// Keeps at most 17 characters and appends "..." only when the
									// title was longer. For example, a 20-character title becomes
									// its first 17 characters plus "...", while a 17-character
									// title is left unchanged.
									String newTitle = title.substring(0,title.length() > 17 ? 17 : title.length());
									if (title.length() > 17){
										newTitle += "...";
									}
                                    newsDataList.add(newTitle);
                                }
                                // Restarts the marquee with the new titles, sliding each one in
                                // from the bottom and out at the top.
                                marqueeView.startWithList(newsDataList, R.anim.slide_in_bottom, R.anim.slide_out_top);
                                //跳头条详情
                                clickJumpNews();
                            }

                            //=======乡土好物===集合对象
                            if ((mHomeBean.getData().getVillageList() != null) && (mHomeBean.getData().getVillageList().size() > 0)) {
                            	// The village section is shown only when the response has at least
                            	// one village item.
                            	ll_good.setVisibility(View.VISIBLE);
								goodList.addAll(mHomeBean.getData().getVillageList());
								// Debug log of the current village list.
								Log.d("mmmmmmmm", "goodsList1:" + goodList);
                                // Rebuilds the paged grid from goodList, which now holds only this
                                // response's items.
                                showExcellentCourtyard();//乡村好物 精品小院
                            } else {
                            	ll_good.setVisibility(View.GONE);
                            }

                            //=========特色服务 productsList集合,对象 未添加===================

                            if (mHomeBean.getData().getProductslist() != null) {
                                mHomeBean.getData().getProductslist().size();
                            }
                            //========乡村拍列表创建===================
							if ((mHomeBean.getData().getRural() != null) && (mHomeBean.getData().getRural().size() > 0)) {
								// The feed section is shown only when the response has at least
								// one feed item. Otherwise it is collapsed with GONE.
								ll_xcpai.setVisibility(View.VISIBLE);
								xcpList.addAll(mHomeBean.getData().getRural());
							} else {
								ll_xcpai.setVisibility(View.GONE);
							}

                            // Both adapters are notified only in the 200 branch, after their lists
                            // have been refilled. A failed response leaves the previous rows on
                            // screen.
                            newsAdapter.notifyDataSetChanged();
                            xcpAdapter.notifyDataSetChanged();
                        } else {
                            // A response with a non-200 code shows a short failure toast and
                            // leaves all lists untouched.
                            ToastUtils.showShort(context, "数据请求失败");
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<HomeBean> response) {
                    super.onError(response);
                    // Network or parse errors fall through to the base callback first, then show a
                    // short busy toast.
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Logs the full request URL built from params, right after the request is queued.
            LogUtils.i("HomePageFragment2", StringUtils.getRequstUrl(params, "https://api.village-app.example/index.php/home/Article/getHomeIndexData"));
        }else{
            // Shown instead of sending any request when NetworkUtil reports no connection.
            ToastUtils.showShort(context,"请检查网络");
        }
    }

    /** 精品小院 乡村好物 数据加载 */
    private int pagexcp;
	/**
	 * Holds one indicator dot per page, and is filled only when there is more than one page, so
	 * index i matches page i.
	 */
	private List<ImageView> pointsxcp;

	/**
	 * Clears list and adds fresh instances of the four tab fragments, in the order the tab labels
	 * select them, then returns that same list object.
	 */
	private List<BaseFragment> getFragmentsDate(){
        if (list != null) {
            list.clear();
            list.add(new HomePlacesFragment());
            list.add(new HomeCommoditiesFragment());
            list.add(new HomeCommoditiesFragment());
            list.add(new HomeZhongcouFragment());
        }
        return list;
    }
    /**
     * Rebuilds the village pager. It splits goodList into pages of three, each page with its own
     * grid and adapter, and adds one dot per page when there are several pages.
     */
    private void showExcellentCourtyard() {
        ll_good.setVisibility(View.VISIBLE);
        List<View> pageViews = new ArrayList<View>();
        pageViews.clear();
        ll_excellent_courtyard_point.removeAllViews();
        // The page count is the ceiling of size divided by 3. For example, 7 items give 7/3 = 2
        // with remainder 1, so 3 pages, while 6 items give exactly 2 pages. The caller only gets
        // here with a non-empty list.
        if (goodList.size() % 3 == 0) {
            pagexcp = goodList.size() / 3;//计算页数
        } else {
            pagexcp = goodList.size() / 3 + 1;
        }
        // The dot list is reused across reloads, and the old dot views were already removed from
        // the container above.
        if (pointsxcp != null) {
            pointsxcp.clear();
        } else {
        	pointsxcp = new ArrayList<ImageView>();
        }
        //创建指示器
        for (int i = 0; i < pagexcp; i++) {
            // Dots are created only for more than one page, so a single page shows no indicator.
            if (pagexcp > 1) {
                ImageView scaleImageView = new ImageView(context);
                scaleImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                scaleImageView.setImageResource(R.drawable.dot_main_xcp1);
                // Each dot is 15 by 4 dp with 3 dp margins on all sides, converted to pixels with
                // DensityUtil.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 4));
                params.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3));
                scaleImageView.setLayoutParams(params);
                pointsxcp.add(scaleImageView);
                ll_excellent_courtyard_point.addView(scaleImageView);
                // An enabled dot means an unselected page. The page listener below disables the
                // dot of the selected page.
                pointsxcp.get(i).setEnabled(true);
            }
            // Every page inflates its own layout and gets a non-scrolling three-column grid.
            View view = View.inflate(context, R.layout.layout_main_xc_goods_view, null);
            RecyclerView rc_goods = (RecyclerView) view.findViewById(R.id.gv_goods);

            rc_goods.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            });
			// Page i takes items i*3 to i*3+2, skipping any index past the end. For example, with
			// 7 items, page 2 gets only index 6.
			final List<HomeBean.Data.VillageList> goodsList2 = new ArrayList<HomeBean.Data.VillageList>();
            if ((i * 3) + 0 < goodList.size()) {
                goodsList2.add(goodList.get((i * 3) + 0));
            }
            if ((i * 3) + 1 < goodList.size()) {
                goodsList2.add(goodList.get((i * 3) + 1));
            }
            if ((i * 3) + 2 < goodList.size()) {
                goodsList2.add(goodList.get((i * 3) + 2));
            }
            BaseRecyclerViewAdapter goodsAdapter2 = new BaseRecyclerViewAdapter(getContext(), goodsList2, R.layout.item_main_good_list_adapter23) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                    // Binds the store avatar with a corner radius of 8 and the village name from
                    // this page's own slice, goodsList2.
                    if ((position == 0) || (position == 1) || (position == 2) || (position == 3)) {
                        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
						GlideUtils.loadFilletImage(context, goodsList2.get(position).getStore_avatar(), 8,0, iv_image);
                        tv_name.setText(goodsList2.get(position).getVillage());
                    }
                }
            };
            rc_goods.setAdapter(goodsAdapter2);
            // Opens the shop detail screen with the item's store_id passed as an int.
            goodsAdapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("store_id", goodsList2.get(position).getStore_id());
                    enterPage(ShopDetailActivity.class, bundle);
                }
            });
            pageViews.add(view);
        }

        // Marks the first dot as selected, matching the page the new adapter shows first.
        if (pagexcp > 1) {
            pointsxcp.get(0).setEnabled(false);
        }
        // The pager shows the inflated page views directly through ExpressionPagerAdapter.
        vp_xc_excellent_courtyard.setAdapter(new ExpressionPagerAdapter(pageViews));
        // This is a setter, so each reload replaces the listener from the previous call instead of
        // adding another.
        vp_xc_excellent_courtyard.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Disables only the selected page's dot and enables all others. When there is a
                // single page, there are no dots to update.
                if (pagexcp > 1) {
                    for (int j = 0; j < pagexcp; j++) {
                        if (j == i) {
                            pointsxcp.get(j).setEnabled(false);//选中的状态
                        } else {
                            pointsxcp.get(j).setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /** 跑马灯新闻头条 数据 点击事件 */
    private void clickJumpNews() {
        // Registers this fragment as the marquee's click listener. It is re-registered after each
        // successful refill.
        marqueeView.setOnItemClickListener(this);
    }
    //头条详情
    @Override
    public void onItemClick(int position, TextView textView) {
        Bundle bundle = new Bundle();
        bundle.putString("id", newsList.get(position).getId() + "");
        enterPage(HomeNewsDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //==============================================================主页头条更多
            case R.id.iv_news_more:
            // The headline icon and its text label both open the full news list.
            case R.id.tv_news_more:
                startActivityByIntent(new Intent(getContext(), HomeNewsListActivity.class), Boolean.valueOf(false));
                break;
            //=============================热门推荐  民宿 ，商品
            case R.id.tv_recommend_more:
                // flag selects the destination. "1" opens HomestayColumnActivity, "2" opens
                // GroomProductListActivity, "3" switches MainActivity's pager to item 3, and "4"
                // opens ZhongchouListActivity.
                if (flag.equals("1")) {
                    startActivityByIntent(new Intent(getContext(), HomestayColumnActivity.class), Boolean.valueOf(false));
                } else if (flag.equals("2")) {
                    startActivityByIntent(new Intent(getContext(), GroomProductListActivity.class), Boolean.valueOf(false));
                } else if (flag.equals("3")) {
                    MainActivity activity = (MainActivity) getActivity();
                    // The callback is registered before forSkip is called, and the callback is the
                    // one that selects item 3 on the ViewPager it receives.
                    activity.setFragment2Fragment(new MainActivity.Fragment2Fragment() {
                        @Override
                        public void gotoFragment(ViewPager viewPager) {
                            viewPager.setCurrentItem(3);
                        }
                    });
                    activity.forSkip();
                } else if (flag.equals("4")) {
                    startActivityByIntent(new Intent(getContext(), ZhongchouListActivity.class), Boolean.valueOf(false));
                }
                break;
            // Each tab case sets flag, paints its own label with the highlight colour and the
            // other three grey, then moves the sub-fragment pager to the matching page. This keeps
            // exactly one label highlighted.
            case R.id.tv_state1:
                flag = "1";
                tv_state1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_state2.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state3.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state4.setTextColor(getResources().getColor(R.color.color_666666));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                flag = "2";
                tv_state1.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state2.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_state3.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state4.setTextColor(getResources().getColor(R.color.color_666666));
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_state3:
                flag = "3";
                tv_state1.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state2.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state3.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_state4.setTextColor(getResources().getColor(R.color.color_666666));
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_state4:
                flag = "4";
                tv_state1.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state2.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state3.setTextColor(getResources().getColor(R.color.color_666666));
                tv_state4.setTextColor(getResources().getColor(R.color.color_2DA438));
                mViewPager.setCurrentItem(3);
                break;
            // Uses the same callback-then-forSkip sequence as tab "3", but switches MainActivity's
            // pager to item 1.
            case R.id.tv_xcp_more:
                MainActivity activity = (MainActivity) getActivity();
                activity.setFragment2Fragment(new MainActivity.Fragment2Fragment() {
                    @Override
                    public void gotoFragment(ViewPager viewPager) {
                        viewPager.setCurrentItem(1);
                    }
                });
                activity.forSkip();
                break;
            //================精品小院 更多
            case R.id.tv_good_more:
                // Opens the full list of village items from the section header.
                startActivityByIntent(new Intent(getContext(), HomeGoodYuanListActivity.class), Boolean.valueOf(false));
                break;
        }
    }

    /**
     * Load-more is disabled, so the only gesture is pull-to-refresh, and it reruns load.
     */
    private void refreshLoad() {
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started and is stopped again in onStop.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so the marquee stops animating while the fragment is not visible.
        marqueeView.stopFlipping();
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout that BaseFragment inflates, and every id looked up in initView
        // belongs to it.
        return R.layout.fragment_home_page_layout3;
    }
}
