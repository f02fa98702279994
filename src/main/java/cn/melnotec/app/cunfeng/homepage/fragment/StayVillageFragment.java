/*
 * Shows a fixed set of stay listings, passed in through the arguments, as a two-column grid.
 * Pull-to-refresh and load-more are turned off and load() does nothing, so no data is fetched
 * here. initdata reads the "optionlist" parcelable list, disables both gestures, then builds the
 * adapter over that list. Tapping a cell opens the stay detail screen with the item's goods_id.
 * Without that argument no layout manager or adapter is set, and the grid stays empty.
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
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class StayVillageFragment extends BaseFragment {

    private SmartRefreshLayout mRefeesh;
    private RecyclerView mRecyclerView;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Null unless the arguments carry "optionlist"; the adapter and the click handler both read
     * this same list.
     */
    private List<HomeDataBean.DataBean.OptionlistBean> optionList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_subitem_page;
    }

    @Override
    protected void initdata() {

        initView();
        setRefreshLoad();
        setStayVillageRecyclerAdapter();

    }

    private void initView() {
        mRefeesh = (SmartRefreshLayout) findViewById(R.id.home_sub_item_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_sub_item_view);

        Bundle bundle = getArguments();
        if(bundle!=null){
            if(bundle.containsKey("optionlist")){
                optionList = bundle.getParcelableArrayList("optionlist");
            }
        }
    }

    @Override
    protected void load() {

    }

    private void setRefreshLoad() {
        // Both gestures are turned off because the fragment makes no request that a refresh or
        // load-more could repeat or continue.
        mRefeesh.setEnableRefresh(false);
        mRefeesh.setEnableLoadmore(false);

    }

    private void setStayVillageRecyclerAdapter() {
        // A missing list skips the layout manager as well as the adapter, so the RecyclerView has
        // nothing to lay out.
        if(optionList!=null){
            // Two cells per row, so a list of odd length leaves the last row half filled.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            adapter = new BaseRecyclerViewAdapter(getContext(), optionList, R.layout.item_stay_village) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    final HomeDataBean.DataBean.OptionlistBean optionlistBean = (HomeDataBean.DataBean.OptionlistBean) item;
                    final ImageView im_stay_village = (ImageView) holder.getView(R.id.item_stay_image);
                    TextView item_stay_tv_content = (TextView) holder.getView(R.id.item_stay_tv_content);
                    TextView item_stay_tv_type_num = (TextView) holder.getView(R.id.item_stay_tv_type_num);
                    TextView item_stay_tv_xianjia = (TextView) holder.getView(R.id.item_stay_tv_xianjia);
                    TextView item_tv_yuanjia = (TextView) holder.getView(R.id.item_tv_yuanjia);
                    item_stay_tv_content.setText(optionlistBean.getGoods_name());
                    item_stay_tv_type_num.setText(StringUtils.getHomeType(optionlistBean.getHotel_room_type())+StringUtils.getHotelApartment(optionlistBean.getHotel_apartment()));
                    // Promotion type "0" shows only the promotion price; any other value also
                    // shows the original price, e.g. "￥88" next to "￥120".
                    if("0".equals(optionlistBean.getGoods_promotion_type())){
                        item_stay_tv_xianjia.setText("￥"+optionlistBean.getGoods_promotion_price() );
                        item_tv_yuanjia.setVisibility(View.GONE);
                    }else{
                        item_stay_tv_xianjia.setText("￥"+optionlistBean.getGoods_promotion_price() );
                        item_tv_yuanjia.setText("￥"+optionlistBean.getGoods_price());
                        item_tv_yuanjia.setVisibility(View.VISIBLE);
                    }
                    GlideUtils.loadFilletImage(StayVillageFragment.this.context, optionlistBean.getGoods_image(), 14,0, im_stay_village);
                }
            };
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The adapter position is used as the index into optionList, the same list the
                    // adapter was built on.
                    bundle.putInt("goods_id", optionList.get(position).getGoods_id());
                    enterPage(HomeStayDetailActivity.class, bundle);
                }
            });
        }

    }
}
