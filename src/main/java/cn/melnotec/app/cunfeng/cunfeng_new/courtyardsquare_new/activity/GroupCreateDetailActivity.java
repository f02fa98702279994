/*
 * Shows a detail screen with two grids that never scroll on their own: a three-column image grid
 * filled by BaoGaoIconsGridAdpater, and a four-column team grid whose cells keep their inflated
 * layout. initData runs in a fixed order: title, then placeholder lists and the back listener,
 * then the two grids. The adapters are built over lists that are already filled, and no notify
 * call follows. The back button finishes the activity, and load is empty.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.student.adapter.BaoGaoIconsGridAdpater;

import java.util.ArrayList;

public class GroupCreateDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GroupCreateDetailActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rv_teams_list)
    RecyclerView rvTeamsList;



    /**
     * Holds three placeholder entries, which make one full row in the three-column image grid.
     */
    private ArrayList<String> dataList=new ArrayList<>();
    /**
     * Holds eight entries, which make exactly two rows in the four-column team grid.
     */
    private ArrayList<String> teamDataList=new ArrayList<>();

    private BaseRecyclerViewAdapter adapterTeams;
    private BaseRecyclerViewAdapter adapter;

    @Override
    public void initData() {

        initToolBar();
        // Must come before setData and setTeams, because those adapters read the lists as they
        // stand and nothing notifies them later.
        initView();

        setData();
        setTeams();

    }

    private void initToolBar() {
        mTitle.setText(R.string.group_create_detail);
    }

    private void initView() {

        dataList.add("a");
        dataList.add("a");
        dataList.add("a");

        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");
        teamDataList.add("a");

        btnBack.setOnClickListener(this);
    }


    private void setData() {

        //不可滚动的GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(context, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvImg.setLayoutManager(manager);
        BaoGaoIconsGridAdpater adapter = new BaoGaoIconsGridAdpater(context, dataList);
        rvImg.setAdapter(adapter);

    }

    private void setTeams(){

        //不可滚动的GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        // Turning off nested scrolling and overscroll stops this list from handling scroll
        // gestures itself. A fixed size lets it skip re-measuring when its items change.
        rvTeamsList.setNestedScrollingEnabled(false);
        rvTeamsList.setHasFixedSize(true);
        rvTeamsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvTeamsList.setLayoutManager(manager);

        // convert does nothing, so each of the eight cells shows item_commodities_info_adapter
        // exactly as inflated.
        adapterTeams = new BaseRecyclerViewAdapter(this, teamDataList, R.layout.item_commodities_info_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
            }

        };
        rvTeamsList.setAdapter(adapterTeams);
    }



    @Override
    public void onClick(View v) {

        int i = v.getId();
        // btnBack is the only view this listener is set on, so other ids never reach here.
        if (i == R.id.btn_back) {

            finish();

        }


    }


    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_create_detail;
    }
}
