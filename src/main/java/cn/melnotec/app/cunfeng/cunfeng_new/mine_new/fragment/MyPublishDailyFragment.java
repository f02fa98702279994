/*
 * Shows a three-level nested list: year rows, a month list inside each year row, and a list of
 * timeline rows inside each month row. initdata fills three string lists with placeholder entries
 * and calls setData, which attaches the outer adapter. Binding a year row calls setData_momth on
 * that row's inner RecyclerView, and binding a month row calls setData_item in the same way. The
 * list view is bound in onCreateView and released in onDestroyView, so setData works only between
 * those two calls.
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

public class MyPublishDailyFragment extends BaseFragment {

    @BindView(R.id.rv_mypublish)
    RecyclerView rvMypublish;

    /**
     * These are the adapters for the three levels. The month and item fields are reassigned on
     * every row bind, so each keeps only the adapter created last.
     */
    private BaseRecyclerViewAdapter listAdapter;
    private BaseRecyclerViewAdapter listAdapter_month;
    private BaseRecyclerViewAdapter listAdapter_item;
    Unbinder unbinder;
    /**
     * These lists are the row sources for the year, month and timeline levels. Only their sizes
     * matter, because no convert reads its item.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> dataList2 = new ArrayList<>();
    private List<String> dataList3 = new ArrayList<>();

    @Override
    protected void initdata() {
        // Three year entries, two month entries and four timeline entries give 3 × 2 = 6 month
        // rows and 3 × 2 × 4 = 24 timeline rows. Each call appends again, so running initdata
        // twice doubles every list.
        dataList.add("aaaa");
        dataList.add("aaaa");
        dataList.add("aaaa");
        dataList2.add("aaaa");
        dataList2.add("aaaa");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        dataList3.add("aaaa");
        // setData dereferences rvMypublish, so this needs the binding from onCreateView to have
        // run first.
        setData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view returned by the base class and keeps the Unbinder so
        // onDestroyView can release the field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvMypublish, and a second unbind on the same binder throws.
        unbinder.unbind();
    }

    private void setData() {
        LinearLayoutManager manager;
        // All three levels use a LinearLayoutManager subclass whose only change is that
        // canScrollVertically returns true.
        manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvMypublish.setLayoutManager(manager);
        // Nested scrolling is turned off, so this list does not take part in nested scrolling with
        // a scrolling parent. It is also marked fixed-size, so adapter changes do not make it
        // re-measure itself.
        rvMypublish.setNestedScrollingEnabled(false);
        rvMypublish.setHasFixedSize(true);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_mypublish_year) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Each bind of a year row builds a new month adapter for that row's inner list. It
                // writes a fixed year text instead of reading item.
                TextView tv_year = (TextView) holder.getView(R.id.tv_year);
                RecyclerView rv_month = (RecyclerView) holder.getView(R.id.rv_month);
                setData_momth(rv_month);
                tv_year.setText("2019");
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
                // Month rows set a fixed label and then fill their own inner list with timeline
                // rows.
                TextView tv_month = (TextView) holder.getView(R.id.tv_month);
                RecyclerView rv_item = (RecyclerView) holder.getView(R.id.rv_item);
                tv_month.setText("8月");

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
        // convert leaves the holder untouched, so timeline rows show the item_timeaxis layout as
        // it is.
        listAdapter_item = new BaseRecyclerViewAdapter(context, dataList3, R.layout.item_timeaxis) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        recyclerView.setAdapter(listAdapter_item);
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
