/*
 * Shows a vertical list where each row holds a three-column grid of images. The outer list is
 * driven by dataList, four fixed strings, and each row's grid is filled from the same fileList2 of
 * five image URLs, loaded through GlideUtils. initData fills both lists and finds the views before
 * setData builds the layout managers and adapters over them. The back arrow closes the screen.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员-------------已审核商品详细
 */

public class StudentYishenheShangpinDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RecyclerView rv_yishenhe_shangpin;

    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Rows for the outer list. The outer convert never reads its item or position, so only the
     * size matters: four entries give four identical rows.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Image URLs shared by every row's grid. Each inner adapter indexes this list by its own
     * position, so each row shows the same five images.
     */
    private List<String> fileList2 = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_yishenhe_shangpin_detail;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        // Both lists are filled before setData runs, so the adapters created there have every
        // entry when the first layout happens.
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215365276311.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304_480.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304_240.jpg");

        dataList.add("AAA");
        dataList.add("BBB");
        dataList.add("CCC");
        dataList.add("DDD");

        // The back arrow is routed through onClick, which finishes the activity.
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // setData sets the layout manager, divider and adapter on this view, so the view must be
        // found before that call.
        rv_yishenhe_shangpin= (RecyclerView) findViewById(R.id.rv_yishenhe_shangpin);
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.iv_back:
                finish();
                break;
        }
    }

    private void setData() {
        // Returning true keeps vertical scrolling for the outer list, while the nested grids turn
        // theirs off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_yishenhe_shangpin.setLayoutManager(layoutManager);
        // 设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context,
                R.drawable.divide_line));
        rv_yishenhe_shangpin.addItemDecoration(divider);
        // convert runs each time a row is bound. It builds a fresh inner grid layout manager and
        // adapter for that row instead of reusing the ones from a recycled view.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_student_shenhe_shangpin_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean isScrolling) {
                //套图
                RecyclerView rv_pic = (RecyclerView) holder.getView(R.id.rv_pic);
                // Three columns put the five images in two grid rows (3 + 2). Blocking vertical
                // scroll stops the inner grid from scrolling on its own inside the outer row.
                LinearLayoutManager layoutManager1 = new GridLayoutManager(StudentYishenheShangpinDetailActivity.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // With nested scrolling off, flings on the images go to the outer list rather than
                // being handled by the grid.
                rv_pic.setNestedScrollingEnabled(false);

                rv_pic.setHasFixedSize(true);
                layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
                rv_pic.setLayoutManager(layoutManager1);
                BaseRecyclerViewAdapter fileAdapter2 = new BaseRecyclerViewAdapter(StudentYishenheShangpinDetailActivity.this.context, fileList2, R.layout.item_image_add3) {
                    @Override
                    public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean isScrolling) {
                        ImageView publish_photo_photograph = (ImageView) holder.getView(R.id.publish_photo_photograph);
                        // position here is the inner grid position, 0 to 4, so it indexes
                        // fileList2 directly and never dataList.
                        GlideUtils.loadImage(StudentYishenheShangpinDetailActivity.this, fileList2.get(position), publish_photo_photograph);

                    }
                };
                rv_pic.setAdapter(fileAdapter2);

            }
        };
        rv_yishenhe_shangpin.setAdapter(listAdapter);
    }
}
