/*
 * Shows the logged-in farmer's goods whose review status is "Pending" as a paged, pull-to-refresh
 * list, and opens a detail screen when a row is tapped. initdata finds the views, attaches the
 * refresh and load-more listeners, then builds the RecyclerView and its adapter over dataList;
 * load fetches with the current page. getData posts status, farmers_id and page to the
 * farmersReview endpoint, and its callback either replaces dataList (page 1) or appends to it,
 * then toggles the empty view and stops the refresh indicators. The page field is shared by the
 * listeners and the callback: the listeners move it before calling getData, and every failure path
 * steps it back.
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

public class CommoditiesFragment2 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    private final static String TAG = "CommoditiesFragment2";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty, tv_title;
    private DialogLoad dialogLoad;
    /**
     * Backing rows for the adapter; it is handed to the adapter once in setData and afterwards
     * only cleared or appended to, never reassigned.
     */
    private List<CommoditiesEntity.DataBean.GoodsListBean> dataList = new ArrayList<CommoditiesEntity.DataBean.GoodsListBean>();
    private RecyclerView lv_list;
    /**
     * Page of the request being made, starting at 1; onRefresh resets it to 1 and onLoadmore
     * increments it before getData runs.
     */
    private int page = 1;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Overwritten by convert with whichever item was bound last; it is read only inside convert.
     */
    private CommoditiesEntity.DataBean.GoodsListBean productBean;
    private String state_type = "state_new";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment2_commodities;
    }

    @Override
    protected void initdata() {
        // initView has to come first, because refreshLoad and setData dereference refreshLayout
        // and lv_list, which are still null before it runs.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(linearLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divide_line));
        lv_list.addItemDecoration(itemDecoration);
        // Each row binds one GoodsListBean: the image through GlideUtils, the name, and the price
        // prefixed with the yuan sign, so a price of 12.5 shows as "￥12.5".
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_commodities_fragment_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                productBean = (CommoditiesEntity.DataBean.GoodsListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_product_name = (TextView) holder.getView(R.id.sale_product_name);
                TextView tv_product_money = (TextView) holder.getView(R.id.sale_product_money);
                GlideUtils.loadFilletImage(CommoditiesFragment2.this.context, productBean.getGoods_image(), 14, 0, iv_icon);
                tv_product_name.setText(productBean.getGoods_name());
                tv_product_money.setText("￥" + productBean.getGoods_price());
            }
        };
        lv_list.setAdapter(adapter);
        // Taps are handled by this fragment itself in onItemClick, which reads the tapped row from
        // dataList by position.
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void load() {
        // Fetches with whatever page currently holds, which is 1 unless a listener has already
        // moved it.
        getData();
    }

    private void getData() {
        // Without a connection no request is sent: the empty view shows the no-network image, the
        // page is rolled back and both indicators stop, the same as the failure branches.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The loading dialog is shown only on this branch; onSuccess and onError each dismiss
            // it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("status", "Pending");
            params.put("farmers_id", biz.getFmember_id());
            params.put("page", page);
            // Tagged with TAG so onDestroy can cancel it; the status "Pending" selects the list
            // this fragment shows and is passed again to the detail screen in onItemClick.
            PostRequest request = OkGo.post("https://www.farmapp.example/index.php/home/frmers/farmersReview").tag(TAG).cacheTime(5000);
            request.params(params).execute(new JsonCallback<CommoditiesEntity>() {
                @Override
                public void onSuccess(Response<CommoditiesEntity> response) {
                    CommoditiesEntity body = response.body();
                    Log.d("manman", "body" + body);
                    if (body != null) {
                        // Only code 200 counts as success; any other code is treated like a failed
                        // page.
                        if (200 == body.getCode()) {
                            List<CommoditiesEntity.DataBean.GoodsListBean> data = body.getData().getGoods_list();
                            Log.d("manman", "data" + data);
                            // Page 1 means a first load or a pull-to-refresh, so old rows are
                            // dropped; later pages append. Two pages of 10 give 20 rows, and a
                            // refresh then leaves only the new first page.
                            if (dataList != null && page == 1) {
                                dataList.clear();
                            }
                            // A null goods list adds nothing, so after a page-1 clear the list
                            // ends up empty and the empty view appears.
                            if (data != null) {
                                dataList.addAll(data);
                                Log.d("manman", "dataList" + dataList.toString());
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Emptiness is judged on all loaded rows, not on this page alone: an
                            // empty page 3 after 20 rows keeps the list visible.
                            if (dataList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.commodities_fragment2_logo);
                                tv_empty.setText("您还未上传商品");
                            }
                            // Both indicators are stopped because the same callback serves
                            // pull-to-refresh and load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            // On a non-200 code the empty view is shown with the commodities
                            // image, while tv_empty keeps whatever text it already had.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.commodities_fragment2_logo);
                            // A failed load-more gives its page back: page 3 fails, page returns
                            // to 2, and the next load-more asks for 3 again; page 1 is never
                            // lowered.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    } else {
                        // A null body is shown with the no-network image and handled like any
                        // other failed page.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                    // Dismissed once, after whichever of the three branches ran.
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<CommoditiesEntity> response) {
                    super.onError(response);
                    // After the base handling, a toast tells the user the system is busy and to
                    // try again later; the page rollback matches the other failure paths.
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    dialogLoad.dismiss();
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.farmapp.example/index.php/home/frmers/farmersReview"));
        } else {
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
     * Both listeners route through getData and differ only in how they move page first: refresh
     * jumps back to 1, load-more advances by one.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        //加载更多。
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under TAG, so its callback does not arrive after the
        // fragment is gone.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // Routes by fype: 0 opens CommoditiesInfo1Activity, 1 opens PlacesInfoActivity, and any
        // other value does nothing. Both screens get the goods id, the type, the same status
        // string used for the request, and "state".
        if (dataList.get(position).getFype() == 0) {
            Intent intent = new Intent(getActivity(), CommoditiesInfo1Activity.class);
            intent.putExtra("goods_commonid", dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            intent.putExtra("status", "Pending");
            intent.putExtra("state", "state");
            startActivity(intent);
        } else if (dataList.get(position).getFype() == 1) {
            Intent intent = new Intent(getActivity(), PlacesInfoActivity.class);
            intent.putExtra("goods_commonid", dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            intent.putExtra("status", "Pending");
            intent.putExtra("state", "state");
            startActivity(intent);
        }
    }
}
