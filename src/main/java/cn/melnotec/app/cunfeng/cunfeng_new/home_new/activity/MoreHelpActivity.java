/*
 * Shows a titled screen with a RecyclerView of six string entries, each drawn from the
 * item_fuli_renwu1 layout. convert fills in nothing, so every row appears as the layout defines
 * it. initData fills dataList before setData builds the adapter, so the list is complete when
 * first shown. The refresh layout is bound but has no listeners, and load does nothing, so this
 * screen makes no requests.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreHelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_help)
    RecyclerView rvHelp;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private BaseRecyclerViewAdapter listAdapter;
    private List<String> dataList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_more_help;
    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        toolbarTitle.setText("乡村创富中心");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        setData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields through MoreHelpActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void setData() {
        // Returning false from canScrollVertically means the RecyclerView never scrolls its rows
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHelp.setNestedScrollingEnabled(false);
        rvHelp.setHasFixedSize(true);
        rvHelp.setLayoutManager(manager);
        // The adapter reads from dataList, which already holds all six entries at this point.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_fuli_renwu1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        rvHelp.setAdapter(listAdapter);
        // Asks the adapter to redraw every row from the current list.
        listAdapter.notifyDataSetChanged();

    }



    @Override
    protected void load() {

    }
}
