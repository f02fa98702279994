/*
 * Shows one area's landing page with three sections: a two-column grid of homestays, a sideways
 * strip of scenic spots and a short list of travel guides. initdata finds the views, wires
 * pull-to-refresh and builds the three adapters over the field lists, then reads the area id and
 * title from the fragment arguments. load(), which the refresh listener calls, posts three
 * independent requests keyed on that area id, and each success refills its list in place and
 * notifies the adapter built earlier. Item taps open detail screens with the tapped entry's id,
 * the three "more" labels open full lists for the same area, and onDestroy cancels outstanding
 * requests through the shared tag.
 */
package cn.melnotec.app.cunfeng.countrysidestay;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.GongLueDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreFangYuanActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreGongLueActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreScenicSpotActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.ScenicSpotDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.entity.ArticleSightsListBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.MinSuListBean;
import cn.melnotec.app.cunfeng.homepage.entity.StrategyListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the three "more" labels share one handler, onClick, which
 * picks the target screen by view id.
 */
public class BaseCityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the OkGo request tag, so onDestroy can cancel every
     * request started here with one call.
     */
    private static final String TAG = "BaseCityFragment";
    private RecyclerView fangRecyclerView,jingDianRecyclerView;
    private ListView gongLueListView;
    private TextView tvMoreGonglueBtn,tvMoreFangBtn,tvMoreJingDianBtn;
    /**
     * Stays 0 when the fragment has no arguments; every request and every "more" bundle sends this
     * value as areaid_1.
     */
    private int area_id;//区域编号
    private String  title_bar;//标题栏

    private BaseRecyclerViewAdapter fangYuanAdapter,jingDianAdapter;
    private SmartRefreshLayout smart_refresh;
    private BaseListViewAdapter gongLueAdapter;

    /**
     * The three lists are handed to their adapters by reference, so they are only ever cleared and
     * refilled, never reassigned; a new list object would leave the adapter rendering the old one.
     */
    private List<MinSuListBean.DataBean> fangYuanList= new ArrayList<>(); //房源数据列表
    private List<ArticleSightsListBean.DataBean> jindianList= new ArrayList<>(); //景点数据列表
    private List<StrategyListBean.Data> gongLueList= new ArrayList<>(); //攻略数据
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_city;
    }

    @Override
    protected void initdata() {
        /*初始化视图*/
        initView();
        /*刷新与加载更多*/
        refreshLoad();
        /*设置房源列表适配器*/
        setFangRecyclerAdapter();
        /*设置景点列表适配器*/
        setJingDianRecyclerAdapter();
        /*设置攻略列表适配器*/
        setGongLueListAdapter();
        // Arguments are read after the adapters exist; the adapters don't read area_id, which is
        // only used when a request is built or a "more" label is tapped.
        Bundle bundle = getArguments();
        if (bundle != null){
            area_id = bundle.getInt("Area_id");
            title_bar =bundle.getString("Title_bar");
        }
        tvMoreFangBtn.setText("更多当地民宿");
    }

    /*获取攻略列表网络数据*/
    private void getGongLueData(){
        // Only this request stops the refresh animation: finishRefresh runs on success, on error
        // and when offline, so the spinner ends when the guide request settles, whatever the other
        // two are doing.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params=new HttpParams();
            // Asks for the first page of two guides only; the full list is reached through the
            // "more" guide screen.
            params.put("page",1);
            params.put("limit",2);
            params.put("areaid_1",area_id);
            // The tag lets onDestroy cancel this call; the cache time is given as 5000.
            OkGo.<StrategyListBean>post("https://www.backend.example/index.php/home/article/strategy")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StrategyListBean>() {
                        @Override
                        public void onSuccess(Response<StrategyListBean> response) {
                            LogUtils.e(TAG, response.toString());
                            StrategyListBean body = response.body();
                            // A missing body or a code other than 200 leaves the previous guides
                            // on screen, though the spinner is still stopped below.
                            if (body != null && body.getCode() == 200) {
                                // Clearing before adding makes a repeated refresh replace rather
                                // than append, so two refreshes that each return 2 guides still
                                // show 2 rows, not 4.
                                gongLueList.clear();
                                gongLueList.addAll(body.getData());
                                if (gongLueAdapter != null) {
                                    gongLueAdapter.notifyDataSetChanged();
                                }
                            }
                            smart_refresh.finishRefresh();
                        }

                        @Override
                        public void onError(Response<StrategyListBean> response) {
                            super.onError(response);
                            smart_refresh.finishRefresh();
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.backend.example/index.php/home/article/strategy"));
        } else {
            smart_refresh.finishRefresh();
        }
    }

    /*攻略列表适配器*/
    private void setGongLueListAdapter() {
        // Each row shows the title, the description and a rounded image loaded with radius
        // argument 14.
        gongLueAdapter = new BaseListViewAdapter(getContext(),gongLueList, R.layout.item_min_su_gonglue) {
            @Override
            public void convert(ViewHolder holder, Object item,int pos) {
                StrategyListBean.Data listBean = (StrategyListBean.Data)item;
                ImageView image=holder.getView(R.id.item_minsu_gonglue_image);
                TextView title=holder.getView(R.id.item_minsu_gonglue_tv_title);
                TextView type=holder.getView(R.id.item_minsu_gonglue_tv_type);

                title.setText(listBean.getArticle_title());
                type.setText(listBean.getDescript());

                GlideUtils.loadFilletImage(getContext(),listBean.getArticle_image(), 14,0,image);
            }
        };
        gongLueListView.setAdapter(gongLueAdapter);

        gongLueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // The position indexes gongLueList directly, which works because the adapter
                // renders that same list in the same order.
                bundle.putInt("article_id",gongLueList.get(position).getArticle_id());
                enterPage(GongLueDetailActivity.class,bundle);
            }
        });
    }

    /*获取民宿网络数据*/
    private void getFangYuanData() {
        // When offline nothing is requested and the grid keeps whatever it showed before.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams params=new HttpParams();
            params.put("areaid_1",area_id);
            // Four items fill exactly two rows of the two-column grid set up in
            // setFangRecyclerAdapter.
            params.put("limit",4);
            params.put("page",1);
            OkGo.<MinSuListBean>post("https://www.backend.example/index.php/home/Article/getHomestaylistData")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MinSuListBean>() {
                        @Override
                        public void onSuccess(Response<MinSuListBean> response) {
                            MinSuListBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                fangYuanList.clear();
                                fangYuanList.addAll(body.getData());
                                if (fangYuanAdapter != null) {
                                    fangYuanAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MinSuListBean> response) {
                            // Failure only gets JsonCallback's default handling; the grid keeps
                            // its current items and the refresh spinner is left to the guide
                            // request.
                            super.onError(response);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.backend.example/index.php/home/Article/getHomestaylistData"));
        }
    }

    /*房子的适配器*/
    private void setFangRecyclerAdapter() {
        // Vertical scrolling is switched off so the grid doesn't take vertical gestures itself and
        // the page's outer scrolling moves it instead.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fangRecyclerView.setLayoutManager(layoutManager);

        fangYuanAdapter = new BaseRecyclerViewAdapter(getContext(), fangYuanList, R.layout.item_stay_village) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int pos, boolean isScrolling) {
                MinSuListBean.DataBean routesBean = (MinSuListBean.DataBean)item;
                ImageView image=holder.getView(R.id.item_stay_image);
                TextView title=holder.getView(R.id.item_stay_tv_content);
                TextView type=holder.getView(R.id.item_stay_tv_type_num);
                TextView xianjia=holder.getView(R.id.item_stay_tv_xianjia);
                TextView yuanjia=holder.getView(R.id.item_tv_yuanjia);

                title.setText(routesBean.getGoods_name());
                // The type line is the room-type label followed directly by the apartment label,
                // each mapped from its raw value by StringUtils.
                type.setText(StringUtils.getHomeType(routesBean.getHotel_room_type())+ StringUtils.getHotelApartment(routesBean.getHotel_apartment()));
                // Promotion type "0" shows a single price and hides the original; any other value
                // shows both, e.g. type "1" with promotion price 88 and price 120 shows "￥88" and
                // a visible "￥120".
                if ("0".equals(routesBean.getGoods_promotion_type())) {
                    xianjia.setText("￥" + routesBean.getGoods_promotion_price());
                    // Visibility is set in both branches because recycled holders keep the
                    // previous row's state; dropping either call could show or hide the original
                    // price on the wrong item.
                    yuanjia.setVisibility(View.GONE);
                }else {
                    xianjia.setText("￥"+routesBean.getGoods_promotion_price());
                    yuanjia.setText("￥"+routesBean.getGoods_price());
                    yuanjia.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadFilletImage(getContext(),routesBean.getGoods_image(), 14,0,image);
            }
        };
        fangRecyclerView.setAdapter(fangYuanAdapter);

        fangYuanAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods_id of the tapped row is the key HomeStayDetailActivity receives, read
                // from the same list the adapter renders.
                bundle.putInt("goods_id",fangYuanList.get(position).getGoods_id());
                enterPage(HomeStayDetailActivity.class,bundle);
            }
        });
    }

    /*获取景点网络数据*/
    private void getJingDianData() {
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            // Unlike the other two requests, the parameters go in a string map, so the int area id
            // is turned into text.
            Map<String, String> params = new HashMap<>();
            params.put("areaid_1", area_id + "");
            params.put("limit", "2");
            params.put("page", "1");
            OkGo.<ArticleSightsListBean>post("https://www.backend.example/index.php/home/Article/sightsList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ArticleSightsListBean>() {
                        @Override
                        public void onSuccess(Response<ArticleSightsListBean> response) {
                            ArticleSightsListBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                jindianList.clear();
                                jindianList.addAll(body.getData());
                                if (jingDianAdapter != null) {
                                    jingDianAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            // The URL is logged as soon as the request is queued, not after the response arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.backend.example/index.php/home/Article/sightsList"));
        }
    }

    private void setJingDianRecyclerAdapter() {
        // A horizontal linear layout makes the scenic spots a strip that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jingDianRecyclerView.setLayoutManager(layoutManager);

        jingDianAdapter = new BaseRecyclerViewAdapter(getContext(), jindianList, R.layout.item_minsu_jingdian) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int pos, boolean isScrolling) {
                ArticleSightsListBean.DataBean routesBean = (ArticleSightsListBean.DataBean) item;
                TextView name = holder.getView(R.id.item_minsu_jiandian_name);
                name.setText(routesBean.getSights_title());
                // When the picture field is null, a fixed image URL is loaded instead, so the card
                // still gets an image request.
                if (routesBean.getSights_pic()!=null){
                    GlideUtils.loadFilletImage(getContext(),routesBean.getSights_pic(), 14, 0, (ImageView) holder.getView(R.id.item_minsu_jiandian_image));
                }else {
                    GlideUtils.loadFilletImage(getContext(),"http://img5.imgtn.bdimg.com/it/u=2149692678,2077815623&fm=26&gp=0"+".jpg", 14, 0, (ImageView) holder.getView(R.id.item_minsu_jiandian_image));
                }
            }
        };
        jingDianRecyclerView.setAdapter(jingDianAdapter);

        jingDianAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The sights_id of the tapped item is passed on to ScenicSpotDetailActivity.
                bundle.putInt("sights_id",jindianList.get(position).getSights_id());
                enterPage(ScenicSpotDetailActivity.class, bundle);
            }
        });
    }

    /*init views*/
    private void initView() {
        fangRecyclerView=findViewById(R.id.base_city_min_su_recycler_view);
        jingDianRecyclerView=findViewById(R.id.base_city_jingdian_recycler_view);
        gongLueListView=findViewById(R.id.base_city_min_su_gonglue_list);
        tvMoreGonglueBtn=findViewById(R.id.base_city_min_su_more_gonglue);
        tvMoreFangBtn =findViewById(R.id.base_city_min_su_more_fang_yuan);
        tvMoreJingDianBtn =findViewById(R.id.base_city_min_su_more_jingdian);
        // Every view must be found before refreshLoad and the adapter setters run, because those
        // use these fields at once; this is why initdata calls initView first.
        smart_refresh =findViewById(R.id.smart_refresh);

        tvMoreGonglueBtn.setOnClickListener(this);
        tvMoreFangBtn.setOnClickListener(this);
        tvMoreJingDianBtn.setOnClickListener(this);
    }

    /*刷新与加载更多*/
    private void refreshLoad() {
        // Load-more is disabled because each section only ever shows page 1, so pull-to-refresh is
        // the one gesture wired.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh fires all three requests at once, and they complete independently of
                // each other.
                load();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the homestay screen also gets the title; all three screens receive the area
            // under the key "areaid_1", not the "Area_id" key this fragment reads.
            case R.id.base_city_min_su_more_fang_yuan://更多房源
                Bundle bundle = new Bundle();
                bundle.putString("Title_bar",title_bar);
                bundle.putInt("areaid_1",area_id);
                enterPage(MoreFangYuanActivity.class,bundle);
                break;
            case R.id.base_city_min_su_more_gonglue://更多攻略
                Bundle gonglueBundle = new Bundle();
                gonglueBundle.putInt("areaid_1",area_id);
                enterPage(MoreGongLueActivity.class,gonglueBundle);
                break;
           case R.id.base_city_min_su_more_jingdian://更多景点
               Bundle moreScenlcBundle = new Bundle();
               moreScenlcBundle.putInt("areaid_1",area_id);
                enterPage(MoreScenicSpotActivity.class,moreScenlcBundle);
                break;
        }
    }

    /*加载数据*/
    @Override
    protected void load() {
        // Each call checks connectivity itself and posts its own request; the order here doesn't
        // matter because the three lists don't depend on each other.
        getFangYuanData();
        getJingDianData();
        getGongLueData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag after super.onDestroy keeps pending callbacks from refilling lists and
        // touching views of a destroyed fragment.
        OkGo.getInstance().cancelTag(TAG);
    }

}
