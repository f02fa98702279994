/*
 * Shows a group announcement detail screen. onCreate binds the annotated views with ButterKnife.
 * initData then sets the toolbar title and fills a three-column, non-scrolling image grid with
 * three strings through BaoGaoIconsGridAdpater. The back button closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.student.adapter.BaoGaoIconsGridAdpater;

import java.util.ArrayList;

public class GroupAnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_peopleandtime)
    TextView tvPeopleandtime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;

    private BaseRecyclerViewAdapter adapter;
    private ArrayList<String> dataList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_announcement_details;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        toolbarTitle.setText("村广场");
        // Three entries in three columns fill exactly one row of the grid.
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        btnBack.setOnClickListener(this);
        //Gridview样式
        GridLayoutManager GridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvImg.setLayoutManager(GridLayoutManager);
        BaoGaoIconsGridAdpater baoGaoIconsGridAdpater = new BaoGaoIconsGridAdpater(context,dataList);
        rvImg.setAdapter(baoGaoIconsGridAdpater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks up the @BindView ids in the activity's window, so the
        // layout must already be set when it runs.
        ButterKnife.bind(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
