/*
 * Fetches recommended goods with a POST request (type 2) and shows them three to a page in a
 * ViewPager. Each page is a three-column grid, and a row of dots marks the current page when there
 * is more than one page. load starts the request. A code 200 response with data replaces dataList,
 * and showPlaces then rebuilds the pages, the dots and the page listener from scratch. Tapping a
 * grid item opens the goods detail screen with that item's id. Requests are tagged with the
 * fragment itself and cancelled in onDestroy.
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
import cn.melnotec.app.cunfeng.main.bean.HomeCommoditiesRecomEntity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

public class HomeCommoditiesFragment extends BaseFragment {
    private static final String TAG = HomeCommoditiesFragment.class.getSimpleName();
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    /**
     * Replaced as a whole on each accepted response; showPlaces reads it by index in slices of
     * three.
     */
    private List<HomeCommoditiesRecomEntity.DataBean> dataList = new ArrayList<>();
    /**
     * One dot per page, indexed the same as the pages; it stays empty when there is only a single
     * page.
     */
    private List<ImageView> pointsxcp;
    /**
     * Page count, the ceiling of dataList.size() / 3.
     */
    private int pagexcp;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_places;
    }

    @Override
    protected void initdata() {
        initView();
    }

    private void initView() {
        vp_xc_places = (CustomViewPager) findViewById(R.id.vp_xc_places);
        ll_places_point = (LinearLayout) findViewById(R.id.ll_places_point);
    }

    @Override
    protected void load() {
        getHomeIndexRecom();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged with this fragment before the base teardown runs.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    private void getHomeIndexRecom() {
        boolean networkConnected = NetworkUtil.isNetWorkConnected(context);
        if (networkConnected) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("type", 2);
            OkGo.<HomeCommoditiesRecomEntity>post("https://www.app-host.example/index.php/Home/article/getHomeIndexRecom")
                    .tag(this)
                    .cacheTime(5000L)
                    .params(httpParams)
                    .execute(new JsonCallback<HomeCommoditiesRecomEntity>() {
                        @Override
                        public void onSuccess(Response<HomeCommoditiesRecomEntity> response) {
                            HomeCommoditiesRecomEntity homeCommoditiesRecom = response.body();
                            if (homeCommoditiesRecom != null) {
                                int code = homeCommoditiesRecom.getCode();
                                if (code == 200) {
                                    List<HomeCommoditiesRecomEntity.DataBean> data = homeCommoditiesRecom.getData();
                                    // The list is cleared before the null check. A null data field
                                    // therefore empties dataList without calling showPlaces, and
                                    // the old pages stay on screen.
                                    if (dataList != null) {
                                        dataList.clear();
                                    }
                                    if (data != null) {
                                        dataList.addAll(data);
                                        showPlaces();
                                        Log.d("manman", "dataList" + dataList.toString());
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Response<HomeCommoditiesRecomEntity> response) {
                            super.onError(response);
                            // Only transport or parse errors reach here; a non-200 code in
                            // onSuccess shows nothing.
                            ToastUtils.showShort(HomeCommoditiesFragment.this.context, "系统繁忙，请稍后再试！");
                        }
                    });
            // Runs right after execute, before any response, and logs the request URL built from
            // the parameters.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-host.example/index.php/Home/article/getHomeIndexRecom"));
        }
    }

    /**
     * 每页3个商品，分页展示推荐商品
     */
    private void showPlaces() {
        //初始化要展示的ViewPager页
        List<View> views = new ArrayList<>();
        views.clear();

        // Removes the old dots so that a repeated load does not stack a second row.
        ll_places_point.removeAllViews();

        // Ceiling division: 7 items give 7 % 3 = 1, so 7 / 3 + 1 = 3 pages; 6 items give 2 pages;
        // 0 items give 0 pages and an empty pager.
        if (dataList.size() % 3 == 0) {
            pagexcp = dataList.size() / 3;
        } else {
            pagexcp = (dataList.size() / 3) + 1;
        }

        if (pointsxcp == null) {
            pointsxcp = new ArrayList<>();
        } else {
            pointsxcp.clear();
        }

        for (int j = 0; j < pagexcp; j++) {
            // A single page gets no dots. That is why every later access to pointsxcp is guarded
            // by pagexcp > 1.
            if (pagexcp > 1) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(R.drawable.dot_main_xcp1);
                LinearLayout.LayoutParams layoutParamsxcp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 4));
                layoutParamsxcp.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3),
                        DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3));
                iv.setLayoutParams(layoutParamsxcp);
                pointsxcp.add(iv);
                ll_places_point.addView(iv);
                // Every dot starts enabled. After the loop, the dot for page 0 is disabled to mark
                // it as current.
                pointsxcp.get(j).setEnabled(true);
            }

            //对每个ViewPager的赋值
            View view = View.inflate(context, R.layout.layout_main_xc_goods_view, null);//加载xml的展示方式
            RecyclerView gv_goods = (RecyclerView) view.findViewById(R.id.gv_goods);
            // Vertical scrolling is turned off so the grid of at most three items stays fixed
            // inside its page.
            gv_goods.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                // 禁止纵向滚动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            List<HomeCommoditiesRecomEntity.DataBean> goodsList = new ArrayList<>();
            // Page j takes items j*3 to j*3+2, bounded by the list size. With 7 items, page 2
            // holds only index 6.
            if (j * 3 + 0 < dataList.size()) {
                goodsList.add(dataList.get(j * 3 + 0));
            }
            if (j * 3 + 1 < dataList.size()) {
                goodsList.add(dataList.get(j * 3 + 1));
            }
            if (j * 3 + 2 < dataList.size()) {
                goodsList.add(dataList.get(j * 3 + 2));
            }
            BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<HomeCommoditiesRecomEntity.DataBean>(getContext(), goodsList, R.layout.item_main_good_list_adapter23) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, HomeCommoditiesRecomEntity.DataBean bean, int position, boolean isScrolling) {
                    if (position == 0 || position == 1 || position == 2 || position == 3) {
                        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                        // Reads from the page's own goodsList, so position is relative to this
                        // page rather than to dataList.
                        GlideUtils.loadFilletImage(HomeCommoditiesFragment.this.context, goodsList.get(position).getGoods_image(), 8, 0, iv_image);
                        tv_name.setText(goodsList.get(position).getGoods_name());

                    }
                }
            };

            gv_goods.setAdapter(adapter);
            // 设置条目点击事件
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView RecyclerView, View itemView, int position) {
                    Bundle bundle = new Bundle();
                    // Position indexes this page's slice, so the id belongs to the tapped item; it
                    // is passed as a string.
                    bundle.putString("goods_id", "" + goodsList.get(position).getGoods_id());
                    enterPage(GoodsDetailActivity.class, bundle);
                }
            });

            views.add(view);//将xml的展示方式addview
        }

        if (pagexcp > 1) {
            // Page 0 shows first, so its dot is marked current with the same rule that
            // onPageSelected applies.
            pointsxcp.get(0).setEnabled(false);
        }
        ExpressionPagerAdapter expressionPagerAdapter = new ExpressionPagerAdapter(views);
        vp_xc_places.setAdapter(expressionPagerAdapter);
        // setOnPageChangeListener replaces any earlier listener, so repeated loads do not pile up
        // listeners.
        vp_xc_places.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //修改小圆点
                if (pagexcp > 1) {
                    // Exactly one dot, the one for the selected page, ends up disabled; all the
                    // others are enabled.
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

}
