/*
 * Sets up a two-column grid list for train-class items. initData first looks up the RecyclerView,
 * then attaches a grid layout manager and an adapter backed by the list field, so the two steps
 * must run in that order.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.trainingpage.entity.TrainModel;

import java.util.ArrayList;
import java.util.List;

public class HomeSubTrainActivity extends BaseActivity{
    private static final String TAG = "HomeSubTrainActivity";
    private RecyclerView lv_list;
    /**
     * Starts empty and is the data source handed to the grid adapter built in setListAdapter.
     */
    private List<TrainModel.DataBean.NewlistBean> list=new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_sub_train;
    }

    @Override
    public void initData() {
        // Order matters: setListAdapter calls methods on lv_list, which stays null until initView
        // has looked it up.
        initView();
        setListAdapter();
    }

    @Override
    protected void load() {

    }

private void initView(){
    lv_list=findViewById(R.id.lv_list);
}

    private void setListAdapter(){
        // Two spans per row. The layout manager is given the application context, not this
        // activity.
        GridLayoutManager layoutManager = new GridLayoutManager(MyApplication.getContext(),2);
        lv_list.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), list, R.layout.item_hot_train_class) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        lv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
