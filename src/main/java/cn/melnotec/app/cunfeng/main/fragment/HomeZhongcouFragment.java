/*
 * Requests a recommendation list (post parameter type 4) and shows the returned items three per
 * page in a swipeable pager, with a row of dot indicators when there is more than one page.
 * initdata binds the pager and dot container, and load starts the request. A successful response
 * replaces dataList and calls showPlaces, which rebuilds every page and indicator from that list.
 * Tapping an item opens ZhongchouDetailsActivity with that item's id. Requests are tagged with
 * this fragment and cancelled in onDestroy.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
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
import cn.melnotec.app.cunfeng.main.bean.HomeZhongcouRecomEntity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouDetailsActivity;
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

import java.util.ArrayList;
import java.util.List;

public class HomeZhongcouFragment extends BaseFragment {
    private static final String TAG = "HomeZhongcouFragment";
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    /**
     * Holds the items from the latest successful response. It is cleared and refilled on each
     * success, and showPlaces slices it into pages.
     */
    private List<HomeZhongcouRecomEntity.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_places;
    }

    @Override
    protected void initdata() {
        // showPlaces uses both views bound here, so they must be bound before any response
        // arrives.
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
        // Cancels in-flight requests tagged with this fragment, so no callback runs against the
        // destroyed fragment's views.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getHomeIndexRecom() {
        // When there is no connection, no request is sent and no message is shown, so any pages
        // already built stay on screen.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("type", 4);

            // The tag(this) call ties the request to the cancelTag call in onDestroy. The cache
            // time is 5000 milliseconds.
            OkGo.<HomeZhongcouRecomEntity>post("https://www.app-server.example/index.php/Home/article/getHomeIndexRecom")
                    .tag(this)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<HomeZhongcouRecomEntity>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<HomeZhongcouRecomEntity> response) {
                            HomeZhongcouRecomEntity body = response.body();
                            // A null body or a code other than 200 returns early, leaving the
                            // current list and pages unchanged.
                            if (body == null) {
                                return;
                            }
                            if (body.getCode() != 200) {
                                return;
                            }
                            List<HomeZhongcouRecomEntity.DataBean> data = body.getData();

                            // Clearing before adding makes a refresh replace the items instead of
                            // appending to them. If data is null, the list is left empty but
                            // showPlaces is not called, so the old pages keep showing.
                            if (dataList != null) {
                                dataList.clear();
                            }
                            if (data != null) {
                                dataList.addAll(data);
                                showPlaces();
                                Log.d("mmmmmmmm66", "dataList" + dataList.toString());
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<HomeZhongcouRecomEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        }
                    });

            // Logs the request URL with its parameters. This runs right after the request is
            // queued, before any response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/Home/article/getHomeIndexRecom"));
        }
    }

    /**
     * Number of pages, set by showPlaces and read again by the page-change listener.
     */
    private int pagexcp;
    /**
     * One indicator dot per page, filled only when there is more than one page. Index i matches
     * page i.
     */
    private List<ImageView> pointsxcp;

    /**
     * 每页三项，分页显示众筹推荐
     */
    private void showPlaces() {
        List<View> viewList = new ArrayList<>();
        viewList.clear();
        ll_places_point.removeAllViews();
        int size = dataList.size();
        // Rounds the page count up. For example, 6 items give 2 pages, while 7 items give 7/3 = 2
        // plus 1 = 3 pages. With 0 items there are 0 pages and the pager gets an empty view list.
        if (size % 3 == 0) {
            pagexcp = size / 3;
        } else {
            pagexcp = (size / 3) + 1;
        }

        if (pointsxcp == null) {
            pointsxcp = new ArrayList<>();
        } else {
            pointsxcp.clear();
        }
        for (int i = 0; i < pagexcp; i++) {
            // A single page gets no dots, so pointsxcp stays empty and every later dot access is
            // guarded by pagexcp > 1.
            if (pagexcp > 1) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.dot_main_xcp1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3));
                params.width = DensityUtil.dip2px(context, 15);
                params.height = DensityUtil.dip2px(context, 4);
                imageView.setLayoutParams(params);

                pointsxcp.add(imageView);
                ll_places_point.addView(imageView);

                // Every dot starts enabled. After the loop, the first page's dot is disabled, and
                // onPageSelected moves the disabled state to the current page.
                pointsxcp.get(i).setEnabled(true);
            }

            View view = View.inflate(context, R.layout.layout_main_xc_goods_view, null);
            RecyclerView gv_goods = (RecyclerView) view.findViewById(R.id.gv_goods);
            // A three-column grid with vertical scrolling turned off, so each page lays out its
            // items without scrolling inside the pager.
            gv_goods.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            List<HomeZhongcouRecomEntity.DataBean> goodsList2 = new ArrayList<>();
            // Page i takes items 3i, 3i+1 and 3i+2. The bounds checks leave the last page short;
            // with 7 items, page 2 holds only index 6.
            int num = i * 3;
            if ((num + 0) < dataList.size()) {
                goodsList2.add(dataList.get(num + 0));
            }
            if ((num + 1) < dataList.size()) {
                goodsList2.add(dataList.get(num + 1));
            }
            if ((num + 2) < dataList.size()) {
                goodsList2.add(dataList.get(num + 2));
            }
            BaseRecyclerViewAdapter adapter2 = new BaseRecyclerViewAdapter<HomeZhongcouRecomEntity.DataBean>(getContext(), goodsList2, R.layout.item_main_good_list_adapter23) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, HomeZhongcouRecomEntity.DataBean item, int position, boolean isScrolling) {
                    if (position == 0 || position == 1 || position == 2 || position == 3) {
                        ImageView ivImage = holder.getView(R.id.iv_image);
                        TextView tvName = holder.getView(R.id.tv_name);
                        // Reads from goodsList2, the list captured for this page, so each page's
                        // adapter only binds its own slice of up to three items.
                        GlideUtils.loadFilletImage(HomeZhongcouFragment.this.context, goodsList2.get(position).getImg(), 8, 0, ivImage);
                        tvName.setText(goodsList2.get(position).getTitle());
                    }
                }
            };
            gv_goods.setAdapter(adapter2);
            adapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {

                    Intent intent = new Intent(context, ZhongchouDetailsActivity.class);
                    intent.putExtra("type", 1);
                    // Position is relative to this page's slice, so goodsList2 maps the tap back
                    // to the right item's id.
                    intent.putExtra("zhongchouId", goodsList2.get(position).getId());
                    startActivity(intent);
                    Log.d("mmmmmmmm66", "zhongchouId:" + goodsList2.get(position).getId());
                }
            });
            viewList.add(view);

        }

        if (pagexcp > 1) {
            // The pager starts on page 0, so its dot starts disabled to mark it as current.
            pointsxcp.get(0).setEnabled(false);
        }

        // A new adapter is set on every call, replacing all pages built by earlier responses.
        vp_xc_places.setAdapter(new ExpressionPagerAdapter(viewList));

        vp_xc_places.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables the dot for the selected page and re-enables every other dot. It is
                // skipped for a single page, which has no dots.
                if (pagexcp > 1) {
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
