/*
 * Shows a two-column grid of products handed in through the fragment arguments and opens a goods
 * detail screen for a tapped item. initdata runs initView, which finds the views and reads the
 * "productslist" parcelable list, then turns off refresh and load-more, then builds the grid only
 * if that list was found. Nothing is fetched from the network, so the grid keeps the list it got
 * for the fragment's whole life.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 农副产品fragment
 */

public class AgricultureProductsFragment extends BaseFragment {

    private SmartRefreshLayout mRefeesh;
    private RecyclerView mRecyclerView;
    private List<HomeDataBean.DataBean.ProductslistBean> productsList;
    private BaseRecyclerViewAdapter adapter;

    @Override
    protected void initdata() {
        // initView must run first: both later steps use mRefeesh, mRecyclerView and productsList,
        // which it fills.
        initView();
        setRefreshLoad();
        setAgricultureRecyclerAdapter();
    }

    /**
     * Does nothing, because all data comes from the arguments read in initView.
     */
    @Override
    protected void load() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_subitem_page;
    }

    private void initView() {
        mRefeesh = (SmartRefreshLayout) findViewById(R.id.home_sub_item_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_sub_item_view);
        Bundle arguments = getArguments();
        // With no arguments or no "productslist" key, productsList stays null and the RecyclerView
        // gets neither a layout manager nor an adapter.
        if (arguments != null && arguments.containsKey("productslist")) {
            productsList = arguments.getParcelableArrayList("productslist");
        }
    }

    /**
     * 设置 刷新 加载更多
     */
    private void setRefreshLoad() {
        //关闭刷新 加载功能
        mRefeesh.setEnableRefresh(false);
        // With both turned off, the SmartRefreshLayout acts only as a container and the list is
        // never reloaded here.
        mRefeesh.setEnableLoadmore(false);
    }

    /**
     * 为 农副产品   列表  设置 数据适配器
     */
    private void setAgricultureRecyclerAdapter() {
        if (productsList != null) {//判断有数据
            //布局管理器
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);//列数
            // Two columns fill row by row: positions 0 and 1 share the first row, 2 and 3 the
            // second, and so on.
            mRecyclerView.setLayoutManager(manager);//为RecyclerView 设置 布局管理器
            //适配器
            adapter = new BaseRecyclerViewAdapter(getContext(), productsList, R.layout.item_agriculture_layout) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean isScrolling) {
                    //数据实体类
                    HomeDataBean.DataBean.ProductslistBean data = (HomeDataBean.DataBean.ProductslistBean) o;
                    //item 控件
                    ImageView item_agriculture_image = (ImageView) holder.getView(R.id.item_agriculture_image);
                    TextView item_agriculture_name = (TextView) holder.getView(R.id.item_agriculture_tv_xianjia);
                    TextView item_agriculture_num = (TextView) holder.getView(R.id.item_agriculture_num);
                    TextView item_agriculture_count = (TextView) holder.getView(R.id.item_agriculture_tv_content);
                    // The view named item_agriculture_name holds the price, prefixed with ￥, and
                    // item_agriculture_count holds the goods name.
                    item_agriculture_name.setText("￥" + data.getGoods_promotion_price());
                    item_agriculture_count.setText(data.getGoods_name());
                    // The sale count is joined with 人购买, so a count of 35 shows as 35人购买.
                    item_agriculture_num.setText(data.getGoods_salenum() + "人购买");
                    //设置图片
                    GlideUtils.loadFilletImage(AgricultureProductsFragment.this.getContext(), data.getGoods_image(),
                            14, 0, item_agriculture_image);
                }
            };
            mRecyclerView.setAdapter(adapter);
            //item 点击事件
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes productsList, the same list the adapter was built on, so
                    // row and item match; the goods id is sent as a string made by concatenation.
                    bundle.putString("goods_id", productsList.get(position).getGoods_id() + "");
                    enterPage(GoodsDetailActivity.class, bundle);
                }
            });
        }
    }

}
