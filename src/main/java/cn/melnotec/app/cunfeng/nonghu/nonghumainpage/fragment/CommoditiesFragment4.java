/*
 * Shows a farmer's approved goods that are currently off sale as a paged, refreshable list, and
 * lets each one be put back on sale. initdata binds the views first, then registers the refresh
 * and load-more listeners, then builds the adapter; load() starts the first fetch. The shared page
 * counter drives getData: pull-to-refresh resets it to 1, load-more increments it, and any failed
 * fetch steps it back. A row's button posts the new state for that item and then reloads from page
 * 1. Tapping a row opens a detail screen chosen by the item's ftype.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.CommoditiesEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.CommoditiesOnOrOffEntity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesInfo1Activity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.PlacesInfoActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理已下架
 */
public class CommoditiesFragment4 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    // log打印标示
    private static final String TAG = "CommoditiesFragment1";
    // 下拉和上拉刷新
    private SmartRefreshLayout refreshLayout;
    // 页数
    private int page = 1;
    //空布局
    private LinearLayout ll_empty;
    // 暂无数据文本
    private TextView tv_empty;
    // 暂无数据图片
    private ImageView iv_empty;

    //进度加载dialog
    private DialogLoad dialogLoad;

    // 商品管理标题
    private TextView tv_title;
    // 商品管理列表
    private RecyclerView lv_list;
    // 商品管理数据类型
    private List<CommoditiesEntity.DataBean.GoodsListBean> dataList = new ArrayList<>();
    // 商品管理数据适配器
    private BaseRecyclerViewAdapter adapter;
    // 商品管理数据实体
    private CommoditiesEntity.DataBean.GoodsListBean productBean;
    //状态type
    private String state_type ="state_new";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata() {
        // Must run first, because refreshLoad and setData dereference refreshLayout and lv_list,
        // which are only assigned here.
        initView();//加载界面
        refreshLoad();//刷新加载
        setData();//设置适配器数据
    }

    /**
     * 加载界面
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // One dialog is reused by every request: getData and onCommodities show it before posting
        // and dismiss it in their callbacks.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog); // 进度加载dialog
    }

    /**
     * 设置适配器数据
     */
    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(linearLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        // Item changes never resize the RecyclerView itself, so it can skip re-measuring on
        // updates.
        lv_list.setHasFixedSize(true);
        DividerItemDecoration decoration=new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divide_line));
        lv_list.addItemDecoration(decoration);
        // The adapter wraps the same dataList instance, so getData edits the list in place and
        // only needs notifyDataSetChanged.
        adapter = new BaseRecyclerViewAdapter(getContext(),dataList,R.layout.item_commodities_off_fragment_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, final int position, boolean b) {
                // Overwritten on every bind, so the field only ever refers to the row currently
                // being bound.
                productBean = (CommoditiesEntity.DataBean.GoodsListBean) o;
                ImageView productImage = holder.getView(R.id.iv_icon);
                TextView productName = holder.getView(R.id.sale_product_name);
                TextView productMoney = holder.getView(R.id.sale_product_money);
                TextView tvOn = holder.getView(R.id.tv_on);

                GlideUtils.loadFilletImage(context, productBean.getGoods_image(),14, 0,productImage);
                productName.setText(productBean.getGoods_name());
                productMoney.setText("￥"+productBean.getGoods_price());
                // A new listener is set on each bind, so a recycled row's button always captures
                // the position it is bound to now.
                tvOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCommodities(position);
                    }
                });

            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void load() {
        // 获取数据
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){

        // Offline: no request is sent and the dialog is not shown, but the page is rolled back and
        // both refresh animations are stopped.
        if (NetworkUtil.isNetWorkConnected(context)){
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("status", "adopt");
            params.put("farmers_id",biz.getFmember_id());//会员ID
            // Asks only for goods in the "off" state, which is what this list shows.
            params.put("goods_state","off");//状态
            params.put("page",page);//页数
            PostRequest<CommoditiesEntity> request = OkGo.<CommoditiesEntity>post("https://shop.example/index.php/home/frmers/farmersReview")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params);
            request.execute(new JsonCallback<CommoditiesEntity>() {
                @Override
                public void onSuccess(Response<CommoditiesEntity> response) {

                    CommoditiesEntity body = response.body();
                    Log.d("manman","body"+body);
                    if (body!=null){
                        // Only code 200 updates the list; any other code falls to the failure
                        // branch below.
                        if (body.getCode() == 200){
                            List<CommoditiesEntity.DataBean.GoodsListBean> goods_list = body.getData().getGoods_list();
                            Log.d("manman","data"+goods_list);

                            // Page 1 replaces the list and later pages append. For example, a
                            // refresh sets page 1 and clears then refills, while a load-more that
                            // sets page 2 adds to the rows already shown.
                            if (dataList != null && page==1) {
                                dataList.clear();
                            }

                            // A null goods_list keeps the current rows, so a page-1 answer without
                            // a list leaves the list empty.
                            if (goods_list!=null){
                                dataList.addAll(goods_list);
                                Log.d("manman","dataList"+dataList.toString());
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // The empty view follows the total list size, not the size of this
                            // page, so an empty later page keeps earlier rows visible.
                            if (dataList.size() > 0) {

                                ll_empty.setVisibility(View.GONE);

                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");

                            }
                        }else {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            // Stepping back keeps page equal to the last page that loaded. For
                            // example, if page 3 fails, page returns to 2 and the next load-more
                            // asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }else {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Both are finished because either gesture may have started this fetch.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<CommoditiesEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context,"系统繁忙，请稍后再试！");
                    // Same rollback as the other failure branches, so a failed load-more is
                    // retried with the same page number.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }
            });

            // Logs the request URL built from the posted parameters.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),"https://shop.example/index.php/home/frmers/farmersReview"));

        }else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }

    }
    /**
     * SmartRefreshLayout 实现下拉刷新和上拉加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts over from the first page, which makes getData clear the
                // old rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; getData decrements it again if the fetch fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with TAG, list fetches and state changes alike, so
        // their callbacks do not touch views after the fragment is gone.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // ftype 0 opens the goods detail screen and 1 opens the places detail screen; any other
        // value does nothing.
        if (dataList.get(position).getFype()==0){
            Intent intent = new Intent(getActivity(), CommoditiesInfo1Activity.class);
            intent.putExtra("goods_commonid",dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            // The fixed status and state extras match this list's query of approved goods in the
            // "off" state.
            intent.putExtra("status", "adopt");
            intent.putExtra("state", "off");
            startActivity(intent);
        }else if (dataList.get(position).getFype()==1){
            Intent intent = new Intent(getActivity(), PlacesInfoActivity.class);
            intent.putExtra("goods_commonid",dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            intent.putExtra("status", "adopt");
            intent.putExtra("state", "off");
            startActivity(intent);
        }
    }

    /**
     * 点击上架操作接口
     */
    private void onCommodities(int position){
        if (NetworkUtil.isNetWorkConnected(context)){
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // The goods_id parameter is filled with the item's goods_commonid.
            params.put("goods_id", dataList.get(position).getGoods_commonid());//商品ID
            // Sends the state "on", the opposite of what this list holds.
            params.put("state","on");//上架下架商品状态
            PostRequest<CommoditiesOnOrOffEntity> request = OkGo.<CommoditiesOnOrOffEntity>post("https://shop.example/index.php/home/frmers/goodsState")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params);
            request.execute(new JsonCallback<CommoditiesOnOrOffEntity>() {
                @Override
                public void onSuccess(Response<CommoditiesOnOrOffEntity> response) {

                    CommoditiesOnOrOffEntity body = response.body();
                    Log.d("manman","body"+body);
                    if (body!=null){
                        if (body.getCode() == 200){
                            ToastUtils.showShort(context,body.getMsg());
                            // The list is fetched again from the first page so it reflects
                            // the new state from the server.
                            dialogLoad.dismiss();
                            // The dialog is dismissed before this call because getData shows it
                            // again for its own request.
                            page = 1;
                            getData();
                        }else{
                            ToastUtils.showShort(context,body.getMsg());
                            dialogLoad.dismiss();
                        }
                    }else {
                        // A null body only closes the dialog; no message is shown and the list is
                        // left unchanged.
                        dialogLoad.dismiss();
                    }
                }

                @Override
                public void onError(Response<CommoditiesOnOrOffEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context,"系统繁忙，请稍后再试！");
                    dialogLoad.dismiss();
                }
            });

            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),"https://shop.example/index.php/home/frmers/goodsState"));

        }else {
            // Offline: nothing is posted, and the no-network empty view is shown even if rows are
            // still listed.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }

    }

}
