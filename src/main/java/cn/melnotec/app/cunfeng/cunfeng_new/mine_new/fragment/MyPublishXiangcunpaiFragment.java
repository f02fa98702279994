/*
 * Shows a three-level nested list: year rows, a month list inside each year row, and timeline rows
 * inside each month row. initdata fills three placeholder string lists and calls setData, which
 * attaches the outer adapter to rvMypublish. Each year-row bind calls setData_momth on that row's
 * inner RecyclerView, and each month-row bind calls setData_item. The single bound view exists
 * only between onCreateView and onDestroyView, and setData must run within that window.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPublishXiangcunpaiFragment extends BaseFragment {
    @BindView(R.id.rv_mypublish)
    RecyclerView rvMypublish;


    /**
     * The month and item adapter fields are overwritten on every row bind, so each holds only the
     * adapter from the latest call.
     */
    private BaseRecyclerViewAdapter listAdapter;
    private BaseRecyclerViewAdapter listAdapter_month;
    private BaseRecyclerViewAdapter listAdapter_item;
    Unbinder unbinder;
    /**
     * Only the sizes of these lists matter, because every convert writes fixed text or nothing and
     * never reads item.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> dataList2 = new ArrayList<>();
    private List<String> dataList3 = new ArrayList<>();


    @Override
    protected void initdata() {
        // Three years, two months and four items give 3 × 2 = 6 month rows and 3 × 2 × 4 = 24
        // timeline rows. Repeated calls keep appending to all three lists.
        dataList.add("2020");
        dataList.add("2020");
        dataList.add("2020");
        dataList2.add("7");
        dataList2.add("7");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        // This needs rvMypublish, which is bound in onCreateView, to be non-null.
        setData();
    }
    private void setData() {
        LinearLayoutManager manager;
        // The manager subclass changes only canScrollVertically, which always returns true.
        manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvMypublish.setLayoutManager(manager);
        // Nested scrolling is off, so this list does not join nested scrolling with a scrolling
        // parent. Fixed size lets adapter changes skip re-measuring the list itself.
        rvMypublish.setNestedScrollingEnabled(false);
        rvMypublish.setHasFixedSize(true);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_mypublish_year) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // A fresh month adapter is built for each bound year row, and the year text is a
                // fixed string rather than the row's item.
                TextView tv_year = (TextView) holder.getView(R.id.tv_year);
                RecyclerView rv_month = (RecyclerView) holder.getView(R.id.rv_month);
                setData_momth(rv_month);
                tv_year.setText("2020");
            }
        };
        rvMypublish.setAdapter(listAdapter);
    }
    private void setData_momth(RecyclerView recyclerView) {
        LinearLayoutManager manager;
        manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        listAdapter_month = new BaseRecyclerViewAdapter(context, dataList2, R.layout.item_mypublish_month) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Each month row gets a fixed label, then its inner list receives the timeline
                // adapter.
                TextView tv_month = (TextView) holder.getView(R.id.tv_month);
                RecyclerView rv_item = (RecyclerView) holder.getView(R.id.rv_item);
                tv_month.setText("7月");

                setData_item(rv_item);
            }
        };
        recyclerView.setAdapter(listAdapter_month);
    }

    private void setData_item(RecyclerView recyclerView) {
        LinearLayoutManager manager;
        manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The empty convert leaves each timeline row exactly as item_timeaxis lays it out.
        listAdapter_item = new BaseRecyclerViewAdapter(context, dataList3, R.layout.item_timeaxis) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        recyclerView.setAdapter(listAdapter_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view from the base class and stores the Unbinder so onDestroyView
        // can release the field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvMypublish, and calling it again on the same binder throws.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResource() {
        // The view bound in onCreateView must contain rv_mypublish for binding to succeed.
        return R.layout.fragment_mypublish;
    }

    @Override
    protected void load() {

    }
}
