/*
 * Builds a management page whose content depends on the user's identity value and store id, both
 * read from biz. load() chooses which panels and recommendation fragments to show. For identity 10
 * with a store id, it fetches courtyard data over the network and builds the listeners, trend
 * pager and horizontal, vertical and grid lists. The response fills three shared lists (dataList,
 * cropsList, dynamicList), and the adapters built in setMinsuData read those same list objects, so
 * a refill plus notifyDataSetChanged is enough to redraw them. A main-thread Handler shows and
 * hides the loading dialog, and onClick sends taps to pager tabs or to other activities.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.MyCourtyardBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.LoveWallListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageGoodsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageVideoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VillageSquareActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.NewVillageTrendsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.MyShopFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopListFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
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

/**
 * Every clickable view registered in initData or setData shares this one listener, and onClick
 * tells them apart by view id.
 */
public class YardManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_lovewall)
    TextView tvLovewall;
    @BindView(R.id.tv_qunzu)
    TextView tvQunzu;
    @BindView(R.id.normal)
    CollapsibleTextView normal;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.viewPager_trends)
    NoScrollViewPager viewPagerTrends;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.tv_video_more)
    TextView tvVideoMore;
    @BindView(R.id.tv_xiangcunzhenxingguan)
    TextView tvXiangcunzhenxingguan;
    @BindView(R.id.tv_guangchang_more)
    TextView tvGuangchangMore;
    @BindView(R.id.tv_goods_more)
    TextView tvGoodsMore;
    @BindView(R.id.iv_tohelp)
    ImageView ivTohelp;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.iv_state5)
    ImageView ivState5;
    @BindView(R.id.tv_shangpin)
    TextView tvShangpin;
    @BindView(R.id.iv_state6)
    ImageView ivState6;
    @BindView(R.id.ll_kecheng)
    LinearLayout llKecheng;
    @BindView(R.id.rv_minsu)
    RecyclerView rvMinsu;
    @BindView(R.id.tv_minsu_more)
    TextView tvMinsuMore;
    @BindView(R.id.rv_zhaopin)
    RecyclerView rvZhaopin;
    @BindView(R.id.tv_zhaopin_more)
    TextView tvZhaopinMore;
    @BindView(R.id.ll_haveshop)
    LinearLayout llHaveshop;
    @BindView(R.id.ll_noshop)
    LinearLayout llNoshop;
    @BindView(R.id.tv_shijian_more)
    TextView tvShijianMore;
    /**
     * The goods, crops and dynamic lists are created once and are never reassigned. Each adapter
     * keeps a reference to its list, so the lists must only ever be cleared and refilled in place.
     */
    private ShareInfoBean share_info;
    private List<MyCourtyardBean.DataBean.GoodsBean> dataList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.CropsBean> cropsList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.DynamicBean> dynamicList = new ArrayList<>();
    /**
     * Adapter for rvVideos, built over dynamicList in setMinsuData; it stays null until setData
     * has run.
     */
    private BaseRecyclerViewAdapter listAdapter_video;
    private List<String> dataList_video = new ArrayList<>();

    /**
     * Adapter for the trend pager; the null check in setData makes sure its two fragments are
     * added only once.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter_minsu;
    private List<BaseFragment> list_minsu = new ArrayList<>();

    private MainFragmentViewPagerAdapter mFragmentAdapteradapter_trends;
    private List<BaseFragment> list_trends = new ArrayList<>();
    /**
     * Created in setData and used only through the handler messages below.
     */
    private DialogLoad progressDialog;
    /**
     * Used as the OkGo request tag, so pending courtyard requests can be grouped by this value.
     */
    private static final String TAG = "MyCourtyardActivity";
    /**
     * Handler built at field initialisation with no explicit Looper, so it uses the main thread's
     * looper. sendEmptyMessage only queues a message, so a show request sent from
     * getFineStudentsList is handled after load() returns, by which point setData has assigned
     * progressDialog. Each branch checks isShowing first, so repeated show or dismiss messages do
     * nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while showing or dismissing the dialog is passed to
            // ExceptionUtil.handle and not rethrown.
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
                }

            } catch (Exception ex) {
                ExceptionUtil.handle(ex);
            }
            // Returning false leaves the message unconsumed, so the Handler's own handleMessage is
            // also called.
            return false;
        }
    });
    private BaseRecyclerViewAdapter adapter;
    private BaseRecyclerViewAdapter goodAdapter_minsu;
    private BaseRecyclerViewAdapter goodAdapter_goods;
    private BaseRecyclerViewAdapter goodAdapter_zhaopin;
    /**
     * Adapter for the recommendation pager; it is created on the first load() and after that only
     * notified.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    @BindView(R.id.viewPager_tuijian)
    NoScrollViewPager viewPagerTuijian;
    /**
     * Contents are rebuilt on every load() and shared with mFragmentAdapteradapter.
     */
    private List<BaseFragment> list_tuijian = new ArrayList<>();

    @Override
    public void initData() {
        // Only the back button and the two recommendation tabs are wired here. The other click
        // targets are registered in setData, and only for users with a store.
        rlToolbar.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvKecheng.setOnClickListener(this);
        tvShangpin.setOnClickListener(this);
    }

    @Override
    protected void load() {
        // The list is cleared first so a repeated load() does not append a second copy of the
        // fragments.
        list_tuijian.clear();

        // There are three outcomes. Identity 10 with a store shows the full store panel and adds
        // no recommendation fragment. Identity 10 without a store hides the store panel and the
        // course tab and shows only ShopListFragment. Any other identity shows the course tab with
        // MyShopFragment at page 0 and ShopListFragment at page 1.
        if (biz.getIndentity() == 10) {
            if (!StringUtils.isEmpty(biz.getStore_id())) {
                rlToolbar.setVisibility(View.VISIBLE);
                llHaveshop.setVisibility(View.VISIBLE);
                llNoshop.setVisibility(View.GONE);
                // The request is started before setData, but its callback arrives later. By then
                // setMinsuData has created the adapters that onSuccess notifies.
                getFineStudentsList();
                setData();
            } else {
                rlToolbar.setVisibility(View.VISIBLE);
                llHaveshop.setVisibility(View.GONE);
                llNoshop.setVisibility(View.VISIBLE);
                llKecheng.setVisibility(View.GONE);
                ivState6.setVisibility(View.INVISIBLE);
                list_tuijian.add(new ShopListFragment());
            }
        } else {
            rlToolbar.setVisibility(View.VISIBLE);
            llKecheng.setVisibility(View.VISIBLE);
            list_tuijian.add(new MyShopFragment());
            list_tuijian.add(new ShopListFragment());
        }

        // The adapter is built once around list_tuijian. Later loads change that same list and
        // only notify, so the fragment set follows the latest identity and store state.
        if (mFragmentAdapteradapter == null) {
            mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_tuijian);
            viewPagerTuijian.setAdapter(mFragmentAdapteradapter);
        } else {
            mFragmentAdapteradapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_shop_management;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields. Until it runs those fields are null, so it
        // must come after the content view exists.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_tohelp:
                enterPage(RuralWelfareCenterActivity.class);
                break;

            // The hot and new tabs restyle their headers and then switch the trend pager. Page 1
            // and page 0 match the order in which setData adds the two trend fragments.
            case R.id.ll_hot:
                changeaState2();
                viewPagerTrends.setCurrentItem(1);
                break;

            case R.id.ll_new:
                changeaState1();
                viewPagerTrends.setCurrentItem(0);
                break;

            case R.id.tv_goods_more:
                Intent intent3 = new Intent(context, MyVillageGoodsActivity.class);
                // The store id is put into a string by concatenation, so a null id is passed as
                // the text "null" under the "yardId" key.
                intent3.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent3);
                break;
            case R.id.tv_guangchang_more:

                enterPage(VillageSquareActivity.class);

                break;
            // The course tab selects page 0 and the goods tab selects page 1 of the recommendation
            // pager, following the order that load() added fragments to list_tuijian.
            case R.id.tv_kecheng:
                changeaState5();
                viewPagerTuijian.setCurrentItem(0);
                break;
            case R.id.tv_lovewall:
                enterPage(LoveWallListActivity.class);
                break;
            case R.id.tv_minsu_more:
                // This uses the same target activity and extra as the goods "more" link.
                Intent intent1 = new Intent(context, MyVillageGoodsActivity.class);
                intent1.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent1);
                break;
            case R.id.tv_shangpin:
                changeaState6();
                viewPagerTuijian.setCurrentItem(1);
                break;
            case R.id.tv_video_more:
                Intent intent = new Intent(context, MyVillageVideoActivity.class);
                intent.putExtra("yardId", "" + biz.getStore_id());
                startActivity(intent);

                break;
            case R.id.tv_xiangcunzhenxingguan:
                enterPage(RuralRevitalizationOfficialsActivity.class);
                break;

        }
    }

    /**
     * Selected-tab styling: the chosen label gets the highlight colour and its indicator is made
     * visible, while the other label is greyed and its indicator turns invisible. It keeps its
     * layout space.
     */
    private void changeaState5() {
        tvShangpin.setTextColor(getResources().getColor(R.color.color_666666));
        tvKecheng.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState5.setVisibility(View.VISIBLE);
        ivState6.setVisibility(View.INVISIBLE);
    }

    private void changeaState6() {
        tvKecheng.setTextColor(getResources().getColor(R.color.color_666666));
        tvShangpin.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState6.setVisibility(View.VISIBLE);
        ivState5.setVisibility(View.INVISIBLE);
    }

    /**
     * With no connection it sends a dismiss message and shows a short toast without making a
     * request. Otherwise it shows the loader and sends a GET with the store id as the "village"
     * parameter. OkGo cacheTime is in milliseconds, so a cached reply is treated as valid for 5
     * seconds.
     */
    private void getFineStudentsList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("village", biz.getStore_id());
            OkGo.<MyCourtyardBean>get("https://app.example/index.php/home/courtyard").params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<MyCourtyardBean>() {

                @Override
                public void onSuccess(Response<MyCourtyardBean> bean) {
                    // The loader is dismissed as soon as any successful response arrives, before
                    // its content is checked.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    MyCourtyardBean myCourtyardBean = bean.body();
                    if (myCourtyardBean != null) {
                        // Only a code of 200 updates the lists. Any other code, or a null body,
                        // leaves the old contents and the adapters as they were.
                        if (myCourtyardBean.getCode() == 200) {
                            // A section is replaced only when it is non-null and non-empty. An
                            // empty section in a later response therefore keeps the items from the
                            // previous response on screen.
                            if (myCourtyardBean.getData().getGoods() != null && myCourtyardBean.getData().getGoods().size() != 0) {
                                if (dataList != null) {
                                    dataList.clear();
                                }
                                dataList.addAll(myCourtyardBean.getData().getGoods());
                            }
                            if (myCourtyardBean.getData().getCrops() != null && myCourtyardBean.getData().getCrops().size() != 0) {
                                if (cropsList != null) {
                                    cropsList.clear();
                                }
                                cropsList.addAll(myCourtyardBean.getData().getCrops());
                            }
                            if (myCourtyardBean.getData().getDynamic() != null && myCourtyardBean.getData().getDynamic().size() != 0) {
                                if (dynamicList != null) {
                                    dynamicList.clear();
                                }
                                dynamicList.addAll(myCourtyardBean.getData().getDynamic());
                            }

                            // Both dataList adapters are notified from the same size check. Each
                            // notification also requires that its adapter exists, which
                            // setMinsuData ensures.
                            if (dataList.size() > 0 && goodAdapter_minsu != null) {
                                goodAdapter_minsu.notifyDataSetChanged();
                            }
                            if (dataList.size() > 0 && goodAdapter_zhaopin != null) {
                                goodAdapter_zhaopin.notifyDataSetChanged();
                            }
                            if (cropsList.size() > 0 && goodAdapter_goods != null) {
                                goodAdapter_goods.notifyDataSetChanged();
                            }
                            if (dynamicList.size() > 0 && listAdapter_video != null) {
                                listAdapter_video.notifyDataSetChanged();
                            }

                        }
                    }
                }
            });
        } else {
            //网络未连接
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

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

        // The collapsible description is given a fixed string and starts collapsed.
        normal.setFullString("\u4e61\u6751\u7b80\u4ecb\uff1a\u751f\u6d3b\u7684\u538b\u529b\uff0c\u8ba9\u6211\u4eec\u65e0\u6cd5\u5168\u9003\u79bb\u5b8c\u5168\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168\u9003\u79bb\u5b8c\u5168===========================================...");
        normal.setExpanded(false);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // Each call to setData appends four more entries, because the list is never cleared.
        dataList_video.add("a");
        dataList_video.add("a");
        dataList_video.add("a");
        dataList_video.add("a");


        // The guard keeps the two trend fragments from being added again when load() runs more
        // than once. The notify below still runs every time.
        if (mFragmentAdapteradapter_trends == null) {
            list_trends.add(new NewVillageTrendsFragment());
            list_trends.add(new NewVillageTrendsFragment());
            mFragmentAdapteradapter_trends = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_trends);
            viewPagerTrends.setAdapter(mFragmentAdapteradapter_trends);
        }
        mFragmentAdapteradapter_trends.notifyDataSetChanged();


        // Builds and attaches all four list adapters. This has to happen before any courtyard
        // response arrives, or onSuccess finds null adapters and skips the refresh.
        setMinsuData();
    }

    /**
     * setTextSize(float) uses sp, so the selected "new" label becomes 15sp and "hot" becomes 13sp.
     * The darker colour and the indicator follow the selected label.
     */
    private void changeaState1() {
        tvNew.setTextSize(15.0f);
        tvHot.setTextSize(13.0f);
        tvHot.setTextColor(getResources().getColor(R.color.color_666666));
        tvNew.setTextColor(getResources().getColor(R.color.color_333333));
        ivState1.setVisibility(View.VISIBLE);
        ivState2.setVisibility(View.INVISIBLE);
    }

    /**
     * This mirrors changeaState1 with the roles swapped, so "hot" is enlarged, darkened and given
     * the indicator.
     */
    private void changeaState2() {
        tvNew.setTextSize(13.0f);
        tvHot.setTextSize(15.0f);
        tvNew.setTextColor(getResources().getColor(R.color.color_666666));
        tvHot.setTextColor(getResources().getColor(R.color.color_333333));
        ivState2.setVisibility(View.VISIBLE);
        ivState1.setVisibility(View.INVISIBLE);
    }


    private void setMinsuData() {
        // The override blocks only vertical scrolling. Because the orientation is horizontal, the
        // row still scrolls sideways.
        final LinearLayoutManager manager = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;   //禁止滑动
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMinsu.setLayoutManager(manager);
        // The adapter shares dataList by reference. convert reads the item by position from that
        // list, loads the image with GlideUtils and sets a fixed price text.
        goodAdapter_minsu = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                GlideUtils.loadImage(context, dataList.get(position).getGoods_image(), iv_icon);
                tv_name.setText(dataList.get(position).getGoods_name());
                tv_money.setText("￥100");
            }
        };
        rvMinsu.setAdapter(goodAdapter_minsu);
        // The click listener is set with an empty body, so tapping an item has no effect.
        goodAdapter_minsu.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        goodAdapter_minsu.notifyDataSetChanged();
        //特产商品

        final LinearLayoutManager manager_goods = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;   //禁止滑动
            }
        };
        manager_goods.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(manager_goods);
        // The same layout as the first row is used, but rows come from cropsList, which onSuccess
        // refills from the response's crops section.
        goodAdapter_goods = new BaseRecyclerViewAdapter(context, cropsList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                GlideUtils.loadImage(context, cropsList.get(position).getGoods_image(), iv_icon);
                tv_name.setText(cropsList.get(position).getGoods_name());
                tv_money.setText("￥100");
            }
        };
        rvGoods.setAdapter(goodAdapter_goods);
        goodAdapter_goods.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        goodAdapter_goods.notifyDataSetChanged();
        //招聘信息

        final LinearLayoutManager manager_zhaopin = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;   //禁止滑动
            }
        };
        // Vertical orientation with vertical scrolling turned off means this list does not scroll
        // by itself.
        manager_zhaopin.setOrientation(LinearLayoutManager.VERTICAL);
        rvZhaopin.setLayoutManager(manager_zhaopin);
        // This adapter also reads dataList. onSuccess notifies it along with goodAdapter_minsu.
        goodAdapter_zhaopin = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myvillage_zhaopin) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        rvZhaopin.setAdapter(goodAdapter_zhaopin);
        goodAdapter_zhaopin.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        goodAdapter_zhaopin.notifyDataSetChanged();

        //村里视频
        final GridLayoutManager managerGrid = new GridLayoutManager(context, 2) {

            @Override
            public boolean canScrollVertically() {
                return false;           // 禁止滑动
            }
        };

        // With nested scrolling off, a scrolling parent takes vertical drags instead of the grid.
        rvVideos.setNestedScrollingEnabled(false);
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size,
        // so it can skip a relayout of itself on updates.
        rvVideos.setHasFixedSize(true);
        rvVideos.setLayoutManager(managerGrid);
        // Backed by dynamicList, so onSuccess can refresh it after refilling that list.
        listAdapter_video = new BaseRecyclerViewAdapter(context, dynamicList, R.layout.item_myvillage_class_video) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView ivVideo = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvJiFen = (TextView) holder.getView(R.id.tv_jifen);

            }
        };

        rvVideos.setAdapter(listAdapter_video);

        // This first notify runs while dynamicList may still be empty. The grid fills when
        // onSuccess notifies it again.
        listAdapter_video.notifyDataSetChanged();
    }
}
