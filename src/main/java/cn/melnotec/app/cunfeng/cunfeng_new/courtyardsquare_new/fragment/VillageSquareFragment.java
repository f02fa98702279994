/*
 * Builds a village courtyard screen whose content depends on the signed-in user held in biz.
 * load() picks the child fragments for the bottom ViewPager; for identity 10 with a store id it
 * also reveals the shop section, starts the courtyard request and calls setData. setData wires the
 * click targets, creates the progress dialog, fills a two-page trends pager and calls
 * setMinsuData, which attaches RecyclerView adapters over the field lists. getFineStudentsList's
 * callback refills those same list objects and notifies the adapters. Progress is shown and hidden
 * through a Handler, and onClick maps each tapped id to a tab switch or a screen launch.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.WebViewActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.MyCourtyardBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.LoveWallListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageGoodsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageVideoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VillageSquareActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralRevitalizationOfficialsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.MyShopFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopListFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageSquareFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    /**
     * tvShangpin and tvKecheng form a two-tab header over viewPagerTuijian. tvKecheng selects page
     * 0 with indicator ivState5, and tvShangpin selects page 1 with ivState6.
     */
    @BindView(R.id.tv_shangpin)
    TextView tvShangpin;
    @BindView(R.id.iv_state5)
    ImageView ivState5;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.iv_state6)
    ImageView ivState6;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_kecheng)
    LinearLayout llKecheng;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.viewPager_tuijian)
    NoScrollViewPager viewPagerTuijian;
    /**
     * Created on the first load only. Later loads refill list_tuijian and just notify, so the
     * adapter must keep the same list instance it was built with.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    /**
     * Pages for viewPagerTuijian, cleared at the start of each load. Identity 10 without a store
     * id gets one page, other identities get two, and identity 10 with a store id adds none.
     */
    private List<BaseFragment> list_tuijian = new ArrayList<>();
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private ShareInfoBean share_info;
    /**
     * Tags the courtyard request so that onDestroyView can cancel it with OkGo.cancelTag.
     */
    private static final String TAG = "MyCourtyardActivity";
    private int pageNo = 1;
    /**
     * The adapters are built over these exact list objects, so refreshes must clear and addAll
     * rather than assign new lists, or the adapters would keep showing the old data.
     */
    private List<MyCourtyardBean.DataBean.GoodsBean> dataList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.CropsBean> cropsList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.DynamicBean> dynamicList = new ArrayList<>();
    /**
     * These adapters stay null until setMinsuData runs, which is why the network callback
     * null-checks each one before notifying.
     */
    private BaseRecyclerViewAdapter goodAdapter_minsu, goodAdapter_goods, goodAdapter_zhaopin;
    private BaseRecyclerViewAdapter listAdapter_video;
    private BaseRecyclerViewAdapter listAdapter_topic;
    private List<MyCourtyardBean.DataBean.ActivityBean> dataList_topic = new ArrayList<>();
    /**
     * Receives the show and dismiss messages posted by getFineStudentsList. The messages are
     * queued rather than handled at once, so when load() runs on this handler's looper thread, the
     * show request is processed after setData has created progressDialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception here, including a progressDialog that was never created, is passed to
            // ExceptionUtil instead of being thrown.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    /**
     * Wires the two header tabs and the single-topic image. The image reads dataList_topic.get(0)
     * at click time, so it relies on the list holding an entry by then. getFineStudentsList shows
     * this image only when exactly one topic arrived.
     */
    @Override
    protected void initdata() {
        tvKecheng.setOnClickListener(this);
        tvShangpin.setOnClickListener(this);
        ivOnetopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", dataList_topic.get(0).getLink());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void load() {
        // Clearing first keeps repeated loads from stacking extra pages onto the pager.
        list_tuijian.clear();
        if (biz.getIndentity() == 10) {
            if (!StringUtils.isEmpty(biz.getStore_id())) {
                rlToolbar.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                llHaveshop.setVisibility(View.VISIBLE);
                llNoshop.setVisibility(View.GONE);
                // The request is asynchronous and only posts a show message here. setData runs
                // right after, so the adapters and dialog normally exist before the response
                // arrives.
                getFineStudentsList();
                setData();

            } else {
                // Identity 10 without a store id: hides the toolbar, the shop section, the course
                // tab and its indicator, leaving only the shop list as page 0.
                rlToolbar.setVisibility(View.GONE);
                llHaveshop.setVisibility(View.GONE);
                llNoshop.setVisibility(View.VISIBLE);
                llKecheng.setVisibility(View.GONE);
                ivState6.setVisibility(View.INVISIBLE);
                list_tuijian.add(new ShopListFragment());
            }
        } else {
            // For any other identity, page 0 is MyShopFragment and page 1 is ShopListFragment,
            // matching the setCurrentItem(0) and setCurrentItem(1) calls made in onClick.
            rlToolbar.setVisibility(View.GONE);
            llKecheng.setVisibility(View.VISIBLE);
            llHaveshop.setVisibility(View.GONE);
            llNoshop.setVisibility(View.VISIBLE);
            list_tuijian.add(new MyShopFragment());
            list_tuijian.add(new ShopListFragment());
        }
        // The first call attaches the adapter; later calls only notify it, because it already
        // holds list_tuijian.
        if (mFragmentAdapteradapter == null) {
            mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(), list_tuijian);
            viewPagerTuijian.setAdapter(mFragmentAdapteradapter);
        } else {
            mFragmentAdapteradapter.notifyDataSetChanged();
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The superclass inflates the layout. Binding to that view fills all @BindView fields
        // before any other hook touches them.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops a late response from writing into views that are about to
        // be released.
        OkGo.getInstance().cancelTag(TAG);
        unbinder.unbind();
    }

    /**
     * Only setData assigns this, so it stays null on paths that skip setData.
     */
    private DialogLoad progressDialog;
    /**
     * Marks the course tab active: tvKecheng turns green (color_2DA438), tvShangpin turns grey,
     * and only ivState5 is visible.
     */
    private void changeaState5() {
        tvShangpin.setTextColor(getResources().getColor(R.color.color_666666));
        tvKecheng.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState5.setVisibility(View.VISIBLE);
        ivState6.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of changeaState5 for the goods tab: tvShangpin turns green and only ivState6 is
     * visible.
     */
    private void changeaState6() {
        tvKecheng.setTextColor(getResources().getColor(R.color.color_666666));
        tvShangpin.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState6.setVisibility(View.VISIBLE);
        ivState5.setVisibility(View.INVISIBLE);
    }
    /**
     * tvNew and tvHot form the header of viewPagerTrends, with ivState1 and ivState2 as their
     * indicators.
     */
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.tv_video_more)
    TextView tvVideoMore;
    @BindView(R.id.rv_minsu)
    RecyclerView rvMinsu;
    @BindView(R.id.tv_minsu_more)
    TextView tvMinsuMore;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_goods_more)
    TextView tvGoodsMore;
    @BindView(R.id.rv_zhaopin)
    RecyclerView rvZhaopin;
    @BindView(R.id.tv_zhaopin_more)
    TextView tvZhaopinMore;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.viewPager_trends)
    ViewPager viewPagerTrends;
    @BindView(R.id.tv_qunzu)
    TextView tvQunzu;

    @BindView(R.id.tv_lovewall)
    TextView tvLovewall;
    @BindView(R.id.tv_guangchang_more)
    TextView tvGuangchangMore;
    @BindView(R.id.iv_tohelp)
    ImageView ivTohelp;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_haveshop)
    LinearLayout llHaveshop;
    @BindView(R.id.ll_noshop)
    LinearLayout llNoshop;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_shijian_more)
    TextView tvShijianMore;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.iv_onetopic)
    ImageView ivOnetopic;
    @BindView(R.id.normal)
    CollapsibleTextView normal;
    @BindView(R.id.tv_xiangcunzhenxingguan)
    TextView tvXiangcunzhenxingguan;
    @BindView(R.id.ll_twopic)
    LinearLayout llTwopic;

    @Override
    public void onClick(View v) {
        // Handles every view registered with this listener in initdata and setData. The tab cases
        // restyle the header before switching the page, so the highlight and the page stay in
        // step.
        switch (v.getId()) {
            case R.id.tv_shangpin:
                changeaState6();
                viewPagerTuijian.setCurrentItem(1);
                break;
            case R.id.tv_kecheng:
                changeaState5();
                viewPagerTuijian.setCurrentItem(0);
                break;
            // ll_hot maps to trends page 1 and ll_new to page 0; setData creates exactly two
            // trends pages.
            case R.id.ll_hot:
                changeaState2();
                viewPagerTrends.setCurrentItem(1);
                break;
            case R.id.ll_new:
                changeaState1();
                viewPagerTrends.setCurrentItem(0);
                break;
            case R.id.tv_guangchang_more:
                enterPage(VillageSquareActivity.class);
                break;
            case R.id.tv_lovewall:
                enterPage(LoveWallListActivity.class);
                break;

            case R.id.iv_tohelp:
                enterPage(RuralWelfareCenterActivity.class);
                break;
            case R.id.tv_video_more:
                // The "" + concatenation turns the store id into a String extra under the key
                // "yardId".
                Intent intent1 = new Intent(getContext(), MyVillageVideoActivity.class);
                intent1.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent1);
                break;
            case R.id.tv_minsu_more:
                Intent intent2 = new Intent(getContext(), MyVillageGoodsActivity.class);
                intent2.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent2);
                break;
            // Opens the same MyVillageGoodsActivity with the same extra as the tv_minsu_more case.
            case R.id.tv_goods_more:
                Intent intent3 = new Intent(getContext(), MyVillageGoodsActivity.class);
                intent3.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent3);
                break;
            case R.id.tv_xiangcunzhenxingguan:
                enterPage(RuralRevitalizationOfficialsActivity.class);
                break;
        }
    }

    /**
     * Called from load() only in the identity-10-with-store branch. It is the place where the
     * section listeners and progressDialog are set up.
     */
    private void setData() {
        llNew.setOnClickListener(this);
        llHot.setOnClickListener(this);
        tvVideoMore.setOnClickListener(this);
        tvXiangcunzhenxingguan.setOnClickListener(this);
        tvGuangchangMore.setOnClickListener(this);
        tvLovewall.setOnClickListener(this);
        ivTohelp.setOnClickListener(this);
        tvGoodsMore.setOnClickListener(this);
        tvMinsuMore.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // Rebuilds the trends pager on each call with two NewVillageTrendsFragment instances: page
        // 0 for "new" and page 1 for "hot", as switched in onClick.
        list_trends.clear();
        list_trends.add(new NewVillageTrendsFragment());
        list_trends.add(new NewVillageTrendsFragment());
        mFragmentAdapteradapter_trends = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(), list_trends);
        viewPagerTrends.setAdapter(mFragmentAdapteradapter_trends);
        mFragmentAdapteradapter_trends.notifyDataSetChanged();
        setMinsuData();
    }

    private int span = 2;


    /**
     * Sets up four lists: homestays (dataList) and crops (cropsList) scroll horizontally, the
     * zhaopin list is vertical, and the videos and topics use two-column grids. Each manager
     * disables vertical scrolling so the outer layout does all vertical scrolling.
     */
    private void setMinsuData() {
        //设置管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMinsu.setLayoutManager(linearLayoutManager);
        // convert reads the row from dataList by position instead of using the item argument, so
        // the list must stay in step with the adapter's count.
        goodAdapter_minsu = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_price = holder.getView(R.id.tv_money);
                // The price is shown as the currency sign ￥ followed by the raw goods_price value,
                // for example ￥25.
                tv_price.setText("￥" + dataList.get(position).getGoods_price());
                GlideUtils.loadImage(context, dataList.get(position).getGoods_image(), iv_icon);
                tv_name.setText(dataList.get(position).getGoods_name());


            }
        };
        rvMinsu.setAdapter(goodAdapter_minsu);
        goodAdapter_minsu.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        // Passes the tapped homestay's goods_id as a String under the key "goods_id" to
        // HomeStayDetailActivity.
        goodAdapter_minsu.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", "" + dataList.get(position).getGoods_id());
                enterPage(HomeStayDetailActivity.class, bundle);
            }
        });
        goodAdapter_minsu.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(linearLayoutManager2);
        // Uses the same row layout as the homestay list but binds cropsList, and taps open
        // GoodsDetailActivity instead of the homestay detail.
        goodAdapter_goods = new BaseRecyclerViewAdapter(context, cropsList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_price = holder.getView(R.id.tv_money);
                GlideUtils.loadImage(context, cropsList.get(position).getGoods_image(), iv_icon);
                tv_name.setText(cropsList.get(position).getGoods_name());
                tv_price.setText("￥" + cropsList.get(position).getGoods_price());


            }
        };
        rvGoods.setAdapter(goodAdapter_goods);
        goodAdapter_goods.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });


        goodAdapter_goods.notifyDataSetChanged();
        goodAdapter_goods.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", "" + cropsList.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvZhaopin.setLayoutManager(linearLayoutManager1);
        // Bound to dataList with an empty convert, so its rows show the item_myvillage_zhaopin
        // layout as inflated.
        goodAdapter_zhaopin = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myvillage_zhaopin) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
            }
        };
        rvZhaopin.setAdapter(goodAdapter_zhaopin);
        goodAdapter_zhaopin.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        goodAdapter_zhaopin.notifyDataSetChanged();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Turning off nested scrolling lets the grid lay out all its rows inside the parent scroll
        // view instead of scrolling on its own.
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setHasFixedSize(true);
        rvVideos.setLayoutManager(gridLayoutManager);
        listAdapter_video = new BaseRecyclerViewAdapter(context, dynamicList, R.layout.item_myvillage_class_video) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView textView = holder.getView(R.id.tv_title);
                ImageView iv_zan = holder.getView(R.id.iv_zan);
                ImageView iv_share = holder.getView(R.id.iv_share);
                GlideUtils.loadFilletImage(context, dynamicList.get(position).getImg(), 14, 0, iv_icon);
                textView.setText(dynamicList.get(position).getTitle());

            }

        };
        rvVideos.setAdapter(listAdapter_video);
        listAdapter_video.notifyDataSetChanged();

        // Every video tile opens the store's video list with the same "yardId" extra, whichever
        // tile was tapped.
        listAdapter_video.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getContext(), MyVillageVideoActivity.class);
                intent.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Topic grid with two columns. getFineStudentsList makes it visible only when two or more
        // topics arrive; a single topic uses ivOnetopic instead.
        rvTopic.setNestedScrollingEnabled(false);
        rvTopic.setHasFixedSize(true);
        rvTopic.setLayoutManager(gridLayoutManager2);
        listAdapter_topic = new BaseRecyclerViewAdapter(context, dataList_topic, R.layout.item_myyard_class_topic) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView image = holder.getView(R.id.iv_image);
                GlideUtils.loadFilletImage(context, dataList_topic.get(position).getImg(), 14, 0, image);
            }

        };
        rvTopic.setAdapter(listAdapter_topic);
        listAdapter_topic.notifyDataSetChanged();

        // Opens the tapped activity's link in WebViewActivity under the extra key "url".
        listAdapter_topic.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", dataList_topic.get(position).getLink());
                startActivity(intent);
            }
        });


    }

    private void getFineStudentsList() {
        // When offline, dismisses any open progress dialog and shows a toast asking the user to
        // check the network; no request is sent.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
            return;
        } else {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            // Asks for the courtyard of the current store, with limit capped at "4".
            Map<String, String> params = new HashMap<>();
            params.put("village", biz.getStore_id());
            params.put("limit", "4");
            // Tagged with TAG for cancellation in onDestroyView; the response is parsed into
            // MyCourtyardBean by JsonCallback.
            OkGo.<MyCourtyardBean>get("https://www.villageapp.example/index.php/home/courtyard")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyCourtyardBean>() {
                        @Override
                        public void onSuccess(Response<MyCourtyardBean> response) {
                            // Dismisses first, so the dialog closes even when the code check below
                            // fails.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MyCourtyardBean beanSerializable = response.body();
                            // Responses without code 200 leave every list and view unchanged.
                            if (beanSerializable != null && beanSerializable.getCode() == 200) {
                                // A null description still produces the bare "乡村简介：" label.
                                // setExpanded(false) shows the text collapsed after each refresh.
                                if (beanSerializable.getData().getVillage().getVillage_desc() != null) {
                                    normal.setFullString("乡村简介：" + beanSerializable.getData().getVillage().getVillage_desc());
                                    normal.setExpanded(false);

                                } else {
                                    normal.setFullString("乡村简介：");
                                    normal.setExpanded(false);
                                }
                                //商品数据处理
                                if (beanSerializable.getData().getGoods() != null && beanSerializable.getData().getGoods().size() != 0) {
                                    if (dataList != null) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(beanSerializable.getData().getGoods());
                                }
                                if (beanSerializable.getData().getCrops() != null && beanSerializable.getData().getCrops().size() != 0) {
                                    if (cropsList != null) {
                                        cropsList.clear();
                                    }
                                    cropsList.addAll(beanSerializable.getData().getCrops());
                                }

                                //视屏数据处理
                                if (beanSerializable.getData().getDynamic() != null && beanSerializable.getData().getDynamic().size() != 0) {
                                    if (dynamicList != null) {
                                        dynamicList.clear();
                                    }
                                    dynamicList.addAll(beanSerializable.getData().getDynamic());
                                }

                                //话题处理
                                if (beanSerializable.getData().getActivity() != null && beanSerializable.getData().getActivity().size() != 0) {
                                    if (dataList_topic != null) {
                                        dataList_topic.clear();
                                    }
                                    dataList_topic.addAll(beanSerializable.getData().getActivity());
                                }

                                // Each adapter is notified only if its list is non-empty and the
                                // adapter exists, since the response may arrive before
                                // setMinsuData has built it.
                                if (dataList.size() > 0 && goodAdapter_minsu != null) {
                                    goodAdapter_minsu.notifyDataSetChanged();
                                }
                                if (cropsList.size() > 0 && goodAdapter_goods != null) {
                                    goodAdapter_goods.notifyDataSetChanged();
                                }

                                if (dynamicList.size() > 0 && listAdapter_video != null) {
                                    listAdapter_video.notifyDataSetChanged();
                                }

                                // Picks the topic layout by count. With 1 topic, ivOnetopic shows
                                // its image and llTwopic is hidden. With 3 topics, llTwopic shows
                                // and the two-column grid lays them out as 2 tiles plus 1.
                                if (dataList_topic.size() > 0) {
                                    if(dataList_topic.size()==1){
                                        ivOnetopic.setVisibility(View.VISIBLE);
                                        GlideUtils.loadFilletImage(context, dataList_topic.get(0).getImg(), 14, 0, ivOnetopic);
                                        llTwopic.setVisibility(View.GONE);
                                    }else {
                                        ivOnetopic.setVisibility(View.GONE);
                                        llTwopic.setVisibility(View.VISIBLE);
                                    }
                                    if (listAdapter_topic != null) {
                                        listAdapter_topic.notifyDataSetChanged();
                                    }
                                }

                            }
                        }

                        // Only the dialog is closed on error; the lists keep their previous
                        // contents.
                        @Override
                        public void onError(Response<MyCourtyardBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }

    }

    private MainFragmentViewPagerAdapter mFragmentAdapteradapter_minsu;
    private List<BaseFragment> list_minsu = new ArrayList<>();
    /**
     * Assigned anew on each setData call, replacing the previous trends adapter.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter_trends;
    private List<BaseFragment> list_trends = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        // The layout inflated by the superclass in onCreateView; every @BindView id above must
        // exist in it.
        return R.layout.fragment_shop_management;
    }

    /**
     * Emphasises the "new" tab: 15sp dark text against 13sp grey for "hot", and only ivState1 is
     * visible.
     */
    private void changeaState1() {
        tvNew.setTextSize(15);
        tvHot.setTextSize(13);
        tvHot.setTextColor(getResources().getColor(R.color.color_666666));
        tvNew.setTextColor(getResources().getColor(R.color.color_333333));
        ivState1.setVisibility(View.VISIBLE);
        ivState2.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of changeaState1: "hot" becomes 15sp and dark, "new" becomes 13sp and grey, and only
     * ivState2 is visible.
     */
    private void changeaState2() {

        tvNew.setTextSize(13);
        tvHot.setTextSize(15);
        tvNew.setTextColor(getResources().getColor(R.color.color_666666));
        tvHot.setTextColor(getResources().getColor(R.color.color_333333));
        ivState2.setVisibility(View.VISIBLE);
        ivState1.setVisibility(View.INVISIBLE);
    }
}
