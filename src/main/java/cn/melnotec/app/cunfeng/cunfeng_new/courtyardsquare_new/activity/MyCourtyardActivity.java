/*
 * Shows one village courtyard page for the id passed in the "yardId" extra, and lets the user
 * request to join that village. initData binds click handlers and the trends pager, then
 * setMinsuData creates five RecyclerView adapters over field lists that start empty. load either
 * finishes the activity when the id is empty or calls getFineStudentsList, which fetches the
 * courtyard data once, refills each list in place and notifies its adapter. A main-thread Handler
 * shows and hides the shared DialogLoad around both network calls, so progressDialog must already
 * exist from initData before any request is sent.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.WebViewActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.MyCourtyardBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralRevitalizationOfficialsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.newAllfragments.NewVillageTrendsFragment2;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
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

//定制我的小院
public class MyCourtyardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used by the log call in joinyard.
     */
    private static final String TAG = "MyCourtyardActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    /**
     * Holds the village description text; getFineStudentsList resets it to the collapsed state on
     * each successful load.
     */
    @BindView(R.id.normal)
    CollapsibleTextView normal;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_goods_more)
    TextView tvGoodsMore;
    @BindView(R.id.tv_shijian_more)
    TextView tvShijianMore;
    @BindView(R.id.rv_minsu)
    RecyclerView rvMinsu;
    @BindView(R.id.tv_minsu_more)
    TextView tvMinsuMore;
    @BindView(R.id.rv_zhaopin)
    RecyclerView rvZhaopin;
    @BindView(R.id.tv_zhaopin_more)
    TextView tvZhaopinMore;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.tv_video_more)
    TextView tvVideoMore;
    @BindView(R.id.tv_guangchang_more)
    TextView tvGuangchangMore;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    /**
     * Pager over list_trends; the ll_new and ll_hot clicks select pages 0 and 1 through
     * setCurrentItem.
     */
    @BindView(R.id.viewPager_trends)
    NoScrollViewPager viewPagerTrends;
    @BindView(R.id.tv_lovewall)
    TextView tvLovewall;
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    @BindView(R.id.iv_tohelp)
    ImageView ivTohelp;
    @BindView(R.id.tv_qunzu)
    TextView tvQunzu;
    @BindView(R.id.tv_xiangcunzhenxingguan)
    TextView tvXiangcunzhenxingguan;
    /**
     * Single-image view for the one-activity case; getFineStudentsList shows it only when exactly
     * one activity is returned, and shows llTwopic otherwise.
     */
    @BindView(R.id.iv_onetopic)
    ImageView ivOnetopic;
    @BindView(R.id.ll_twopic)
    LinearLayout llTwopic;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private ShareInfoBean share_info;
    /**
     * Courtyard id from the launching Intent; sent as "village" when fetching data and as
     * "village_id" when joining.
     */
    private String yardId;
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter, mFragmentAdapteradapter_minsu;

    private int pageNo = 1;
    /**
     * The adapters' convert and click callbacks read these lists by position, so the response
     * handler clears and refills them in place and never reassigns them. dataList backs both the
     * homestay and the recruitment adapters.
     */
    private List<MyCourtyardBean.DataBean.GoodsBean> dataList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.CropsBean> cropsList = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.DynamicBean> dynamicList = new ArrayList<>();
    private BaseRecyclerViewAdapter goodAdapter_goods, adapter, goodAdapter_minsu, goodAdapter_zhaopin, listAdapter_video, listAdapter_topic;
    /**
     * Created at field initialisation on the main thread, so it is bound to the main Looper and
     * the network callbacks can post to it. The isShowing checks make repeated show or dismiss
     * messages harmless. Any exception is passed to ExceptionUtil, and returning false leaves the
     * message unconsumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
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
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    /**
     * Created in initData; the handler dereferences it, so show or dismiss messages sent before
     * initData end in the catch block.
     */
    private DialogLoad progressDialog;
    private List<BaseFragment> list_minsu = new ArrayList<>();
    private List<BaseFragment> list_trends = new ArrayList<>();
    private List<MyCourtyardBean.DataBean.ActivityBean> dataList_topic = new ArrayList<>();
    /**
     * Read from the "isJoined" extra, defaulting to false when absent. It decides only the initial
     * visibility of the join button.
     */
    private boolean isJoined;

    @Override
    public void initData() {
        // getStringExtra gives null when the extra is missing; load treats null and empty the same
        // way and finishes the activity.
        yardId = getIntent().getStringExtra("yardId");

        isJoined = getIntent().getBooleanExtra("isJoined", false);
        // The join button appears only for users not yet joined; joinyard hides it again after a
        // successful join.
        if (isJoined) {
            tvJoin.setVisibility(View.GONE);

        } else {
            tvJoin.setVisibility(View.VISIBLE);

        }
        tvJoin.setOnClickListener(this);

        //根据不同身份显示不同view
        if (biz.getIndentity() == 10) {
            tvManage.setVisibility(View.GONE);
        }
        if (biz.getIndentity() == 4) {
            tvManage.setVisibility(View.GONE);
        }
        if (biz.getIndentity() == 0) {
            tvManage.setVisibility(View.GONE);
            tvManage.setVisibility(View.GONE);
            tvQunzu.setVisibility(View.GONE);
        }
        llNew.setOnClickListener(this);
        llHot.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvVideoMore.setOnClickListener(this);
        tvMinsuMore.setOnClickListener(this);


        tvXiangcunzhenxingguan.setOnClickListener(this);
        tvGuangchangMore.setOnClickListener(this);
        tvLovewall.setOnClickListener(this);
        ivTohelp.setOnClickListener(this);
        tvGoodsMore.setOnClickListener(this);
        tvShouyi.setOnClickListener(this);
        // Must be created before load runs, because getFineStudentsList immediately posts
        // MSG_SHOW_PROGRESS.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);


        // The trends pager is given a single NewVillageTrendsFragment2 page.
        list_trends.add(new NewVillageTrendsFragment2());
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_trends);
        viewPagerTrends.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();

        // Builds all list adapters while their lists are still empty, so the later response only
        // has to fill the lists and notify.
        setMinsuData();

        // Opens the link of the first activity in a WebViewActivity. It reads index 0, which
        // exists once getFineStudentsList has loaded at least one activity.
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
        // Without a courtyard id the page has nothing to request, so it closes instead of
        // fetching.
        if (StringUtils.isEmpty(yardId)) {
            finish();
        } else {
            getFineStudentsList();
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_courtyard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after BaseActivity's onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Entries that have no target page yet show a
        // HoneybeeSuccessDialog with a "stay tuned" message instead.
        switch (v.getId()) {
            case R.id.tv_video_more: {
                //最新视频更多
                Intent intent = new Intent(this, MyVillageVideoActivity.class);
                // The video list page receives the same courtyard id so it can load videos for
                // this courtyard.
                intent.putExtra("yardId", yardId);
                startActivity(intent);
                break;
            }
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_join:
                //加入
                joinyard(yardId + "");

                break;
            case R.id.ll_new:
                // Restyles the tab headers before switching the trends page, so the highlight
                // follows the selected tab.
                changeaState1();
                viewPagerTrends.setCurrentItem(0);
                break;
            case R.id.ll_hot:
                changeaState2();
                viewPagerTrends.setCurrentItem(1);
                break;
            case R.id.tv_shouyi:
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();
                break;
            case R.id.tv_xiangcunzhenxingguan:
                enterPage(RuralRevitalizationOfficialsActivity.class);
                break;
            case R.id.iv_tohelp:

                enterPage(RuralWelfareCenterActivity.class);
                break;
            case R.id.tv_guangchang_more:
                enterPage(VillageSquareActivity.class);
                break;
            case R.id.tv_goods_more:
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();

                break;
            case R.id.tv_minsu_more:
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();
                break;
            case R.id.tv_lovewall:
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();
                break;
        }
    }


    //乡村民宿
    private void setMinsuData() {

        // Overriding canScrollVertically to return false stops this list from taking vertical
        // drags, so the page scrolls as a whole while the row scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMinsu.setLayoutManager(linearLayoutManager);
        // Homestay row bound to dataList, the goods section of the response. Each item shows
        // image, name and price, with the price prefixed by a yuan sign, for example a goods_price
        // of 128 shows as "￥128".
        goodAdapter_minsu = new BaseRecyclerViewAdapter(this.context,
                dataList,
                R.layout.item_myvillage_minsu) {
            @Override
            public void convert(final BaseRecyclerViewHolder helper, final Object item, int position, boolean isScrolling) {
                ImageView img = helper.getView(R.id.iv_icon);
                TextView name = helper.getView(R.id.tv_name);
                TextView tv_money = helper.getView(R.id.tv_money);
                // Reads dataList at the adapter position rather than casting item; this relies on
                // the adapter's list and dataList holding the same entries.
                tv_money.setText("￥" + dataList.get(position).getGoods_price());
                GlideUtils.loadImage(MyCourtyardActivity.this.context, dataList.get(position).getGoods_image(), img);
                name.setText(dataList.get(position).getGoods_name());
            }
        };
        rvMinsu.setAdapter(goodAdapter_minsu);
        goodAdapter_minsu.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        // Passes goods_id as a String in a Bundle; appending "" turns a numeric id such as 57 into
        // "57" and a null id into "null".
        goodAdapter_minsu.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", dataList.get(position).getGoods_id() + "");
                enterPage(HomeStayDetailActivity.class, bundle);
            }
        });
        goodAdapter_minsu.notifyDataSetChanged();
        //农产品
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(linearLayoutManager2);
        goodAdapter_goods = new BaseRecyclerViewAdapter(this.context,
                cropsList,
                R.layout.item_myvillage_minsu) {
            @Override
            public void convert(final BaseRecyclerViewHolder helper, final Object item, int position, boolean isScrolling) {
                ImageView img = helper.getView(R.id.iv_icon);
                TextView name = helper.getView(R.id.tv_name);
                TextView tv_money = helper.getView(R.id.tv_money);
                GlideUtils.loadImage(MyCourtyardActivity.this.context, cropsList.get(position).getGoods_image(), img);
                name.setText(cropsList.get(position).getGoods_name());
                tv_money.setText("￥" + cropsList.get(position).getGoods_price());
            }
        };
        rvGoods.setAdapter(goodAdapter_goods);
        goodAdapter_goods.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        goodAdapter_goods.notifyDataSetChanged();
        // Crops open the goods detail page, while homestay items open HomeStayDetailActivity; both
        // pass the id under the same "goods_id" key.
        goodAdapter_goods.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", cropsList.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }
        });

        //招聘信息
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rvZhaopin.setLayoutManager(linearLayoutManager3);
        goodAdapter_zhaopin = new BaseRecyclerViewAdapter(this.context,
                dataList,
                R.layout.item_myvillage_zhaopin) {
            @Override
            public void convert(final BaseRecyclerViewHolder helper, final Object item, int position, boolean isScrolling) {


            }
        };


        rvZhaopin.setAdapter(goodAdapter_zhaopin);
        goodAdapter_zhaopin.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        goodAdapter_zhaopin.notifyDataSetChanged();


        //小院视频
        GridLayoutManager gridLayout = new GridLayoutManager(this.context, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动，直接放到scrollview
                return false;
            }
        };
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setHasFixedSize(true);
        rvVideos.setLayoutManager(gridLayout);
        // Video cards load dynamicList images through loadFilletImage with the arguments 14 and 0,
        // and show each title.
        listAdapter_video = new BaseRecyclerViewAdapter(context, dynamicList, R.layout.item_myvillage_class_video) {
            @Override
            public void convert(final BaseRecyclerViewHolder helper, final Object item, int position, boolean isScrolling) {
                ImageView icon = helper.getView(R.id.iv_icon);
                TextView title = helper.getView(R.id.tv_title);
                final ImageView iv_zan = helper.getView(R.id.iv_zan);
                ImageView iv_share = helper.getView(R.id.iv_share);
                GlideUtils.loadFilletImage(MyCourtyardActivity.this.context, dynamicList.get(position).getImg(), 14, 0, icon);
                title.setText(dynamicList.get(position).getTitle());
            }
        };
        //最新视频条目监听
        rvVideos.setAdapter(listAdapter_video);
        listAdapter_video.notifyDataSetChanged();
        // Every video card opens the same video list page for this courtyard, whatever position
        // was tapped.
        listAdapter_video.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(context, MyVillageVideoActivity.class);
                intent.putExtra("yardId", yardId);
                startActivity(intent);

            }
        });


        //活动专题
        GridLayoutManager gridLayout2 = new GridLayoutManager(this.context, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动，直接放到scrollview
                return false;
            }
        };
        rvTopic.setNestedScrollingEnabled(false);
        rvTopic.setHasFixedSize(true);
        rvTopic.setLayoutManager(gridLayout2);
        // Activity-topic grid with the same two-column, non-scrolling setup; each cell shows only
        // the activity image.
        listAdapter_topic = new BaseRecyclerViewAdapter(context, dataList_topic, R.layout.item_myyard_class_topic) {
            @Override
            public void convert(final BaseRecyclerViewHolder helper, final Object item, int position, boolean isScrolling) {
                ImageView img = helper.getView(R.id.iv_image);

                GlideUtils.loadFilletImage(MyCourtyardActivity.this.context, dataList_topic.get(position).getImg(), 14, 0, img);


            }
        };

        rvTopic.setAdapter(listAdapter_topic);
        listAdapter_topic.notifyDataSetChanged();
        // Opens the tapped activity's link in WebViewActivity under the "url" extra, the same
        // extra the single-image click uses.
        listAdapter_topic.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", dataList_topic.get(position).getLink());
                startActivity(intent);


            }
        });
    }

    /**
     * 获取我的小院数据
     */
    private void getFineStudentsList() {
        // Shows the progress dialog only when a network is available. Otherwise it posts a dismiss
        // message and shows a "check your network" toast, so the dialog never stays open.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // Appending "" sends the id as a String; "limit" asks the server for 4 items.
            params.put("village", yardId + "");

            params.put("limit", "4");
            // Tagged with the activity name so OkGo requests for this screen can be found or
            // cancelled by tag; cacheTime is given as 5000 milliseconds.
            OkGo.<MyCourtyardBean>get("https://www.village-yard.example/index.php/home/courtyard")
                    .params(params)
                    .tag("MyCourtyardActivity")
                    .cacheTime(5000L)
                    .execute(new JsonCallback<MyCourtyardBean>() {
                        @Override
                        public void onSuccess(Response<MyCourtyardBean> response) {
                            // Dismisses the dialog before the body is checked, so a null body or a
                            // non-200 code still closes it.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MyCourtyardBean myCourtyardBean = response.body();
                            if (myCourtyardBean != null) {
                                // Only code 200 updates the page; any other code, or a null body,
                                // leaves the views and lists as they were.
                                if (myCourtyardBean.getCode() == 200) {

                                    //简介
                                    if (myCourtyardBean.getData().getVillage().getVillage_desc() != null) {
                                        normal.setFullString("乡村简介：" + myCourtyardBean.getData().getVillage().getVillage_desc());

                                        normal.setExpanded(false);
                                    } else {
                                        normal.setFullString("乡村简介：");

                                        normal.setExpanded(false);
                                    }

                                    // A section is replaced only when the response holds at least
                                    // one item. A null or empty section keeps the previous
                                    // entries. For example, an earlier three goods stay on screen
                                    // if this response has no goods.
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
                                    //动态视频
                                    if (myCourtyardBean.getData().getDynamic() != null && myCourtyardBean.getData().getDynamic().size() != 0) {
                                        if (dynamicList != null) {
                                            dynamicList.clear();
                                        }
                                        dynamicList.addAll(myCourtyardBean.getData().getDynamic());
                                    }
                                    //活动
                                    if (myCourtyardBean.getData().getActivity() != null && myCourtyardBean.getData().getActivity().size() != 0) {
                                        if (dataList_topic != null) {
                                            dataList_topic.clear();
                                        }
                                        dataList_topic.addAll(myCourtyardBean.getData().getActivity());
                                    }

                                    //民宿
                                    if (dataList.size() > 0) {
                                        if (goodAdapter_minsu != null) {
                                            goodAdapter_minsu.notifyDataSetChanged();
                                        }
                                    }
                                    //农产品
                                    if (cropsList.size() > 0) {
                                        if (goodAdapter_goods != null) {
                                            goodAdapter_goods.notifyDataSetChanged();
                                        }
                                    }

                                    //小院视频
                                    if (dynamicList.size() > 0) {
                                        if (listAdapter_video != null) {
                                            listAdapter_video.notifyDataSetChanged();
                                        }
                                    }

                                    //活动数量不同，展示效果也不同
                                    if (dataList_topic.size() > 0) {
                                        if (dataList_topic.size() == 1) {
                                            GlideUtils.loadFilletImage(context, dataList_topic.get(0).getImg(), 14, 0, ivOnetopic);
                                            ivOnetopic.setVisibility(View.VISIBLE);
                                            llTwopic.setVisibility(View.GONE);
                                        } else {
                                            ivOnetopic.setVisibility(View.GONE);
                                            llTwopic.setVisibility(View.VISIBLE);
                                        }
                                        if (listAdapter_topic != null) {
                                            listAdapter_topic.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MyCourtyardBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }

    }


    /**
     * Highlights the "new" tab: its text goes to 15 and dark colour, the "hot" tab drops to 13 and
     * lighter colour, and only the first indicator stays visible. INVISIBLE keeps the other
     * indicator's space so the headers do not shift.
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
     * Mirror of changeaState1 for the "hot" tab; the two methods must stay symmetric so switching
     * back and forth restores the same look.
     */
    private void changeaState2() {
        tvNew.setTextSize(13);
        tvHot.setTextSize(15);
        tvNew.setTextColor(getResources().getColor(R.color.color_666666));
        tvHot.setTextColor(getResources().getColor(R.color.color_333333));
        ivState2.setVisibility(View.VISIBLE);
        ivState1.setVisibility(View.INVISIBLE);

    }


    /**
     * 申请加入村
     */
    private void joinyard(String village_id) {
        // Same network guard as getFineStudentsList: no connection means a dismiss message and a
        // toast, with no request sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("village_id", village_id);
            // member_id comes from biz. type is the identity turned into a String, for example
            // identity 4 becomes "4".
            params.put("member_id", biz.getMember_id());
            params.put("type", biz.getIndentity() + "");
            OkGo.<BaseCodeBean>post("https://www.village-yard.example/index.php/home/Portcilent/storeList")
                    .tag("MyCourtyardActivity")
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                // A 200 code shows a success dialog and hides the join button. Any
                                // other code shows a failure dialog, and a null body shows
                                // nothing. isJoined is not updated here.
                                if (bean.getCode() == 200) {
                                    new HoneybeeSuccessDialog(context, R.style.CustomDialog, "您已成功加入乡村").show();
                                    tvJoin.setVisibility(View.GONE);
                                } else {
                                    new HoneybeeFailureDialog(context, R.style.CustomDialog, "加入失败").show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Transport or parse errors close the dialog and show a "server busy"
                            // toast, unlike the load request, which fails without a message.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // Logged right after the request is queued, so it runs before any response arrives,
            // whatever the outcome.
            LogUtils.i(TAG, "https://www.village-yard.example/index.php/home/dynamic/area_list");

        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }

    }
}
