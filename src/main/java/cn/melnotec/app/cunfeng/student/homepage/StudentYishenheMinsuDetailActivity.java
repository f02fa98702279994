/*
 * Shows a back button and a three-column grid of five images whose addresses are fixed in
 * initData, so the page fetches no server data and load is empty. setData2 builds the grid only
 * after the list is filled, and each cell loads its image through GlideUtils.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.support.v7.widget.GridLayoutManager;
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

public class StudentYishenheMinsuDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;

    private RecyclerView rv_img;
    private BaseRecyclerViewAdapter photoAdapter2;
    /**
     * Filled once in initData, before the adapter that reads it is built.
     */
    private List<String> fileList2 = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_yishenhe_minsu_detail;
    }

    @Override
    public void initData() {
        rv_img = findViewById(R.id.rv_pic);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //设置图
        fileList2.add("https://image-host.example//uploads//home//store//goods//42//42_2019021215365276311.jpg");
        fileList2.add("https://image-host.example//uploads//home//store//goods//42//42_2019021215370613304.jpg");
        fileList2.add("https://image-host.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg");
        fileList2.add("https://image-host.example//uploads//home//store//goods//42//42_2019021215370613304_480.jpg");
        fileList2.add("https://image-host.example//uploads//home//store//goods//42//42_2019021215370613304_240.jpg");

        // Runs after the five addresses are added, so the adapter starts with all of them.
        setData2();
    }

    //图片设置适配器
    private void setData2() {
        // With three columns, the five images fill two rows: three in the first, two in the
        // second.
        GridLayoutManager glm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁掉RecyclerView的滑动，改为自适应
            }
        };
        // Turning off nested scrolling together with canScrollVertically stops the grid from
        // scrolling on its own.
        rv_img.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter the grid's own size.
        rv_img.setHasFixedSize(true);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        rv_img.setLayoutManager(glm);
        photoAdapter2 = new BaseRecyclerViewAdapter(context, fileList2, R.layout.item_image_add3) {
            @Override
            public void convert(BaseRecyclerViewHolder viewHolder, Object item, int position, boolean isScrolling) {

                ImageView publish_photo_photograph = (ImageView) viewHolder.getView(R.id.publish_photo_photograph);
                // Looks up the address by position in fileList2 instead of using the item
                // argument.
                GlideUtils.loadImage(StudentYishenheMinsuDetailActivity.this, fileList2.get(position), publish_photo_photograph);
            }
        };
        rv_img.setAdapter(photoAdapter2);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
        }
    }
}
