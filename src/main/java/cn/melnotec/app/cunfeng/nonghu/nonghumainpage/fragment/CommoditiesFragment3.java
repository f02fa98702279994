/*
 * Shows the logged-in farmer's goods whose review status is "no" as a paged, pull-to-refresh list,
 * and opens a detail screen when a row is tapped. initdata finds the views, attaches the refresh
 * and load-more listeners, then builds the RecyclerView and adapter over dataList; load fetches
 * with the current page. getData posts status, farmers_id and page to the farmersReview endpoint;
 * on success page 1 replaces dataList and later pages append, and every callback outcome ends by
 * stopping both indicators and the loading dialog. The page field is shared by the listeners and
 * the callback: listeners move it before getData, and failures step it back.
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

public class CommoditiesFragment3 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    private final static String TAG = "CommoditiesFragment3";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty, tv_title;
    private DialogLoad dialogLoad;
    /**
     * Rows the adapter draws; passed to the adapter once in setData and afterwards only cleared or
     * appended to in place.
     */
    private List<CommoditiesEntity.DataBean.GoodsListBean> dataList = new ArrayList<CommoditiesEntity.DataBean.GoodsListBean>();
    private RecyclerView lv_list;
    /**
     * Page of the request being made, starting at 1; onRefresh sets it to 1 and onLoadmore adds
     * one before calling getData.
     */
    private int page = 1;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Reassigned by convert on every bind, so it holds the last bound item and is read only inside
     * convert.
     */
    private CommoditiesEntity.DataBean.GoodsListBean productBean;
    private String state_type = "state_new";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata() {
        // refreshLoad and setData use refreshLayout and lv_list, so initView must fill those
        // fields before either runs.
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
        // Binds one GoodsListBean per row: image through GlideUtils, name, and price behind the
        // yuan sign, e.g. 30 becomes "￥30".
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_commodities_fragment_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                productBean = (CommoditiesEntity.DataBean.GoodsListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_product_name = (TextView) holder.getView(R.id.sale_product_name);
                TextView tv_product_money = (TextView) holder.getView(R.id.sale_product_money);
                GlideUtils.loadFilletImage(CommoditiesFragment3.this.context, productBean.getGoods_image(), 14, 0, iv_icon);
                tv_product_name.setText(productBean.getGoods_name());
                tv_product_money.setText("￥" + productBean.getGoods_price());
            }
        };
        lv_list.setAdapter(adapter);
        // Row taps come back to this fragment's onItemClick, which looks the row up in dataList by
        // position.
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void load() {
        // Uses the current page, 1 on a first load unless a listener has changed it.
        getData();
    }

    private void getData() {
        // With no connection the request is skipped; the no-network image is shown, page is rolled
        // back and both indicators are stopped.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Status "no" picks which review list the endpoint returns; onItemClick forwards the
            // same value to the detail screen.
            params.put("status", "no");
            params.put("farmers_id", biz.getFmember_id());
            params.put("page", page);
            // The TAG lets onDestroy cancel this request if the fragment is destroyed first.
            PostRequest request = OkGo.post("https://www.farmapp.example/index.php/home/frmers/farmersReview").tag(TAG).cacheTime(5000);
            request.params(params).execute(new JsonCallback<CommoditiesEntity>() {
                @Override
                public void onSuccess(Response<CommoditiesEntity> response) {
                    CommoditiesEntity body = response.body();
                    Log.d("manman", "body" + body);
                    if (body != null) {
                        // Any code other than 200 falls to the no_data branch below and counts as
                        // a failed page.
                        if (200 == body.getCode()) {
                            List<CommoditiesEntity.DataBean.GoodsListBean> data = body.getData().getGoods_list();
                            Log.d("manman", "data" + data);
                            // On page 1, from a first load or a pull-to-refresh, the previous rows
                            // are discarded; higher pages add to them, so 10 rows plus a page of 8
                            // gives 18.
                            if (dataList != null && page == 1) {
                                dataList.clear();
                            }
                            // A null list adds no rows; after a page-1 clear that leaves the list
                            // empty and the empty view shows.
                            if (data != null) {
                                dataList.addAll(data);
                                Log.d("manman", "dataList" + dataList.toString());
                            }
                            // The check covers all loaded rows, so an empty later page does not
                            // hide rows already shown. The adapter is notified in both branches so
                            // cleared rows disappear too.
                            if (dataList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();

                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                // The empty text reads "no data" and is set only here, so the
                                // non-200 branch below reuses whatever text tv_empty last had.
                                tv_empty.setText("没有数据哦！");
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            // Rolls back a failed load-more, e.g. page 4 fails, returns to 3, and
                            // the next load-more requests 4 again; page never drops below 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        // A null body is shown with the no-network image and rolls back page like
                        // other failures.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Placed after all branches, so the indicators and the dialog are always
                    // released once a response arrives.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<CommoditiesEntity> response) {
                    super.onError(response);
                    // A toast tells the user the system is busy and to try again later, then the
                    // page and indicators are reset as in the other failure paths.
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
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
     * Pull-to-refresh and load-more share getData; only how they set page differs.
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
        // Cancels requests still pending under TAG so their callbacks do not come back after the
        // fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // fype 0 opens CommoditiesInfo1Activity and 1 opens PlacesInfoActivity; other values are
        // ignored. Each intent carries the goods id, the type, status "no" and "state".
        if (dataList.get(position).getFype() == 0) {
            Intent intent = new Intent(getActivity(), CommoditiesInfo1Activity.class);
            intent.putExtra("goods_commonid", dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            intent.putExtra("status", "no");
            intent.putExtra("state", "state");
            startActivity(intent);
        } else if (dataList.get(position).getFype() == 1) {
            Intent intent = new Intent(getActivity(), PlacesInfoActivity.class);
            intent.putExtra("goods_commonid", dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype", dataList.get(position).getFype());
            intent.putExtra("status", "no");
            intent.putExtra("state", "state");
            startActivity(intent);
        }
    }
}
