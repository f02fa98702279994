/*
 * Shows a list of rows with a checkbox each and lets the user toggle them, showing the selected
 * count in tvNum. initData fills dataList with twelve new GoodsManageListEntity.DataBean items and
 * builds the adapter; tapping a row flips that item's select flag and adds or removes it in map
 * under its position, and the checkbox is redrawn from the flag. View fields are bound by
 * ButterKnife in onCreate, and load does nothing, so no data is fetched.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.student.entity.GoodsManageListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociationGroupsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_selectall)
    ImageView ivSelectall;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout llMycollectionBottomDialog;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_grouplist)
    RecyclerView rvGrouplist;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Passed to the adapter and read by position in the click listener, so both index the same
     * items.
     */
    private List<GoodsManageListEntity.DataBean> dataList = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * Keyed by adapter position, so its size is the selected count; tapping rows 0, 3 and then 0
     * again leaves only key 3 and the text reads 已选择1个群组.
     */
    private Map<Integer, GoodsManageListEntity.DataBean> map = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated AssociationGroupsActivity_ViewBinding,
        // which looks them up in the activity's window.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_association_groups;
    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        // Drops any earlier selections before the rows are added, so the count starts from an
        // empty map.
        map.clear();
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        dataList.add(new GoodsManageListEntity.DataBean());
        setData();

    }

    @Override
    protected void load() {
    }


    private void setData() {
        // Returns true, the same as a default vertical LinearLayoutManager, so the list scrolls on
        // its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvGrouplist.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_choiseuser) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The checkbox only mirrors isSelect; the flag is changed by the row click
                // listener, which then redraws the rows.
                GoodsManageListEntity.DataBean dataBean = (GoodsManageListEntity.DataBean) item;
                CheckBox ckSelectImage = (CheckBox) holder.getView(R.id.ck_select_image);
                ckSelectImage.setChecked(dataBean.isSelect());
            }
        };
        rvGrouplist.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Selecting puts the item under its position and deselecting removes that key, so
                // map never holds a position twice and its size always matches the rows currently
                // flagged.
                GoodsManageListEntity.DataBean dataBean = dataList.get(position);
                if (dataBean.isSelect()) {
                    dataBean.setSelect(false);
                    map.remove(position);
                    tvNum.setText("已选择" + map.size() + "个群组");
                } else {
                    dataBean.setSelect(true);
                    map.put(position, dataBean);
                    tvNum.setText("已选择" + map.size() + "个群组");
                }
                // Redraws all rows so the tapped row's checkbox picks up the new flag.
                listAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only btnBack is given this listener in initData, so its id is the only one handled.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
