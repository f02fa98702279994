/*
 * Shows recommended places as a paged carousel. load() posts one request with type=1. A code-200
 * response refills dataList, and showPlaces then rebuilds every page from it. Items are split
 * three per page. Each page is its own three-column RecyclerView inflated from a layout, and the
 * pages go into a CustomViewPager through ExpressionPagerAdapter. When there is more than one
 * page, a row of dot ImageViews is rebuilt alongside them. The page-change listener disables the
 * current page's dot and enables the others. Tapping an item opens the stay detail screen with its
 * goods_id.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.main.bean.HomePlacesRecomEntity;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.CustomViewPager;
import cn.melnotec.app.cunfeng.views.ExpressionPagerAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class HomePlacesFragment extends BaseFragment{
    private static final String TAG = "HomePlacesFragment";
    private CustomViewPager vp_xc_places;//装内容的滚动栏
    private LinearLayout ll_places_point;//装“点”的容器

    /**
     * Number of three-item pages, the ceiling of dataList.size()/3. It is recomputed on every
     * showPlaces call.
     */
    private int pageCount ;//总页数
    /**
     * Holds one dot per page, and is filled only when pageCount > 1. The current page's dot is the
     * one left disabled.
     */
    private List<ImageView> pointViews;//标记点以及其资源
    private List<HomePlacesRecomEntity.DataBean> dataList = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_places;
    }

    @Override
    protected void initdata() {
       // Only looks up views. Data is requested in load().
       initView();
    }

    private void initView() {
        vp_xc_places=(CustomViewPager)findViewById(R.id.vp_xc_places);
        ll_places_point=(LinearLayout)findViewById(R.id.ll_places_point);
    }

    @Override
    protected void load() {
       getHomeIndexRecom();
    }

    @Override
    public void onDestroy() {
        // Requests are tagged with this fragment instance, so cancelling by this reaches the
        // recommendation request.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    private void getHomeIndexRecom() {
        // With no connection nothing is sent, the pages already shown stay as they are, and no
        // message appears.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("type",1);

        PostRequest<HomePlacesRecomEntity> request = OkGo.<HomePlacesRecomEntity>post("https://www.village-service.example/index.php/Home/article/getHomeIndexRecom").tag(this).cacheTime(5000).params(httpParams);
        request.execute(new JsonCallback<HomePlacesRecomEntity>() {

            @Override
            public void onSuccess(Response<HomePlacesRecomEntity> response) {
                HomePlacesRecomEntity places = response.body();

                if (places != null) {
                    if (places.getCode()==200){
                        List<HomePlacesRecomEntity.DataBean> data = places.getData();
                        // A code-200 reply always empties dataList. showPlaces runs only when data
                        // is non-null, so with null data the pages already shown are not rebuilt.
                        if (dataList != null) {
                            dataList.clear();
                        }
                        if (data != null) {
                            dataList.addAll(data);
                            showPlaces();
                            Log.d("placesdebug","dataList"+dataList.toString());
                        }
                        int size = dataList.size();
                    }


                }
            }

            @Override
            public void onError(Response<HomePlacesRecomEntity> response) {
                super.onError(response);
                // A failed request shows a toast. A reply with any code other than 200 arrives in
                // onSuccess and changes nothing.
                ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
            }
        });
        // Logs the request URL built from the string form of the parameters.
        LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(),"https://www.village-service.example/index.php/Home/article/getHomeIndexRecom"));

    }
    private void showPlaces() {

        //每页展示3个，页数为总数除以3向上取整

        final List<View> pageViews = new ArrayList<>();
        pageViews.clear();
        // Each call starts over: the dot row is emptied and all pages are inflated again.
        ll_places_point.removeAllViews();
        // Ceiling division. With 7 items, 7/3 = 2 with remainder 1, giving 3 pages. 6 items give
        // exactly 2 pages, and 0 items give 0 pages with an empty pager.
        if (dataList.size() % 3 == 0) {
            pageCount = dataList.size() / 3;
        } else {
            pageCount = (dataList.size() / 3) + 1;
        }

        if (pointViews == null) {
            pointViews = new ArrayList<>();
        } else {
            pointViews.clear();
        }

        for (int pi = 0; pi < pageCount; pi++) {
            // A single page gets no dots, so pointViews stays empty, and each later access to it
            // sits behind the same pageCount > 1 check.
            if (pageCount > 1) {
                //动态创建圆点
                final ImageView iv_point = new ImageView(context);
                iv_point.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv_point.setImageResource(R.drawable.dot_main_xcp1);
                LinearLayout.LayoutParams pointL = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 4));
                pointL.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3),
                        DensityUtil.dip2px(context, 3));
                iv_point.setLayoutParams(pointL);
                pointViews.add(iv_point);//添加到集合中 等待控制
                ll_places_point.addView(iv_point);//添加到界面 显示总数
                // Enabled marks a page that is not current. The dot of the shown page is disabled
                // further down.
                pointViews.get(pi).setEnabled(true);
            }

            final View pageView = View.inflate(context, R.layout.layout_main_xc_goods_view, null);
            RecyclerView rcPlace = (RecyclerView) pageView.findViewById(R.id.gv_goods);
            // 设置layoutManager
            rcPlace.setLayoutManager(new GridLayoutManager(getContext(),3) {
                // 禁止垂直滚动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            final List<HomePlacesRecomEntity.DataBean> pageGoodsList = new ArrayList<>();

            //-----------------每页实际展示数 和 所需数据列表 操作------------------

            int ps = (pi * 3) + 0;
            // Page pi takes indices 3pi, 3pi+1 and 3pi+2 and skips any past the end. With 7 items,
            // the last page (pi=2) gets only index 6.
            if (ps < dataList.size()) {
                pageGoodsList.add(dataList.get(ps));//给当前页面加数据
            }
            int ps1 = (pi * 3) + 1;
            if (ps1 < dataList.size()) {
                pageGoodsList.add(dataList.get(ps1));//给当前页面加数据
            }
            int ps2 = (pi * 3) + 2;
            if (ps2 < dataList.size()) {
                pageGoodsList.add(dataList.get(ps2));//给当前页面加数据
            }

        // Each page has its own adapter over pageGoodsList, so positions here run 0–2 within the
        // page and are not indices into dataList.
        BaseRecyclerViewAdapter placesAdapter = new BaseRecyclerViewAdapter<HomePlacesRecomEntity.DataBean>(getContext(), pageGoodsList, R.layout.item_main_good_list_adapter23) {
                @Override
                public void convert(BaseRecyclerViewHolder hoder, HomePlacesRecomEntity.DataBean dataBean, int position, boolean isScrolling) {
                    // pageGoodsList holds at most three items, so every position reaches the
                    // binding below.
                    switch (position){
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                    ImageView iv_image = hoder.getView(R.id.iv_image);
                    TextView tv_name = hoder.getView(R.id.tv_name);
                    GlideUtils.loadFilletImage(HomePlacesFragment.this.context, pageGoodsList.get(position).getGoods_image(),8,0,iv_image);
                    tv_name.setText(pageGoodsList.get(position).getGoods_name());
                }}};
            rcPlace.setAdapter(placesAdapter);
            placesAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Bundle bundle = new Bundle();
                    // goods_id comes from this page's own list, so the tapped position needs no
                    // page offset.
                    bundle.putInt("goods_id",  pageGoodsList.get(position).getGoods_id());
                    enterPage(HomeStayDetailActivity.class, bundle);
                }

        });




            pageViews.add(pageView);
        }

        //-----------------对ViewPager的Adapter和OnPageChangeListener监听的操作----------------
        //初始化 默认选中
        if (pageCount > 1) {
            // Page 0 is shown first, so its dot starts disabled.
            pointViews.get(0).setEnabled(false);
        }

        // A new pager adapter built from this call's pages replaces any earlier one.
        vp_xc_places.setAdapter(new ExpressionPagerAdapter(pageViews));
        vp_xc_places.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int page) {
                //控制标记点的点击和不可点
                if (pageCount > 1) {
                    // Only the dot at the selected index is disabled, and all the others are
                    // enabled again.
                    for (int pi = 0; pi < pageCount; pi++) {
                        if (pi == page) {
                            pointViews.get(pi).setEnabled(false);
                        } else {
                            pointViews.get(pi).setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
