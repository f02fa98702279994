/*
 * Shows a paged list of the member's stock orders from the welfare wallet details endpoint, with
 * pull-to-refresh, load-more and rows that expand to show order details. initdata creates the
 * loading dialog, attaches the refresh listeners and installs an adapter over dataList; load() and
 * both listeners call getData, which requests one page of 10 orders through the orderpage and
 * orderlimit parameters and merges the order section of the reply into dataList. Refresh resets
 * the shared page counter to 1, load-more raises it before the request, and each failure path
 * lowers it again. onDestroy cancels this fragment's tagged requests and dismisses the dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareWalletDetailsEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利钱包-进货明细
 */
public class WelfareWalletInventoryDetailFragment extends BaseFragment {
    /**
     * Used as the OkGo request tag for cancellation in onDestroy and as the log tag.
     */
    private static final String TAG = "WelfareWalletInventoryDetailFragment";


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private BaseRecyclerViewAdapter adapter;
    private DialogLoad dialogLoad;
    /**
     * The adapter reads orders from this same list by position, so it is only changed in place
     * with clear and addAll.
     */
    private List<WelfareWalletDetailsEntity.DataBean.OrderBean> dataList = new ArrayList<>();
    private WelfareWalletDetailsEntity.DataBean dataBean;
    /**
     * 1-based order page sent as orderpage; it is reset to 1 by refresh and raised by one per
     * load-more.
     */
    private int page = 1;
    private int wallet_type;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_welfare_scholarship_detail;
    }

    @Override
    protected void initdata() {
        // initView must come first because getData shows dialogLoad; setData creates the adapter
        // notified after each page.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG drops every request this fragment still has in flight.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected void load() {
        getData();
    }

    /**
     * A single flag for the whole fragment, toggled by any row's arrow. Each row's own ll_bottom
     * visibility decides whether its tap expands.
     */
    private boolean isClose;

    private void setData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        rvList.setHasFixedSize(true);
        // convert takes each order from dataList by position and ignores itemData.
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList, R.layout.item_welfare_wallet_inventory_details) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object itemData, int position, boolean isScrolling) {
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_money = holder.getView(R.id.tv_money);
                TextView tv_title = holder.getView(R.id.tv_title);

                // Time is time_year and time_hour joined by a space, and the amount is prefixed
                // with "+".
                tv_time.setText(dataList.get(position).getTime_year() + " " + dataList.get(position).getTime_hour());
                tv_money.setText("+" + dataList.get(position).getOrder_amount());
                // Title and goods name both come from the first goods entry, so each order must
                // carry at least one goods item.
                tv_title.setText(dataList.get(position).getGoods().get(0).getGoods_name());


                TextView tv_getTime = holder.getView(R.id.tv_getTime);
                TextView tv_orderNum = holder.getView(R.id.tv_orderNum);
                TextView tv_people = holder.getView(R.id.tv_people);
                TextView tv_goodsname = holder.getView(R.id.tv_goodsname);
                tv_getTime.setText("收货时间：" + dataList.get(position).getFinnshed_time());
                tv_orderNum.setText("订单编号：" + dataList.get(position).getOrder_sn());
                tv_people.setText("用户：" + dataList.get(position).getBuyer_name());
                tv_goodsname.setText("购买商品：" + dataList.get(position).getGoods().get(0).getGoods_name());

                final LinearLayout llBottom = holder.getView(R.id.ll_bottom);
                final ImageView ivClose = holder.getView(R.id.iv_close);
                // Every bind starts the row collapsed with the open icon, so expansion is not kept
                // when a row is rebound after scrolling or after notifyDataSetChanged.
                llBottom.setVisibility(View.GONE);
                ivClose.setImageResource(R.drawable.welfare_wallet_open);
                // The click handler captures this holder's own llBottom and ivClose, so tapping an
                // arrow expands or collapses only that row.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own visibility decides the direction: a hidden bottom part is
                        // shown with the close icon, a visible one is hidden with the open icon.
                        if (llBottom.getVisibility() != View.VISIBLE) {//打开状态
                            llBottom.setVisibility(View.VISIBLE);
                            ivClose.setImageResource(R.drawable.welfare_wallet_close);
                            isClose = !isClose;
                        } else {//关闭状态
                            llBottom.setVisibility(View.GONE);
                            ivClose.setImageResource(R.drawable.welfare_wallet_open);
                            isClose = !isClose;
                        }


                    }
                });
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            //加载
            dialogLoad.show();

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            // The order list is paged with orderpage and orderlimit rather than page and limit, so
            // paging orders does not shift the other lists in the same reply.
            httpParams.put("orderpage", page);
            httpParams.put("orderlimit", 10);

            OkGo.<WelfareWalletDetailsEntity>get("https://app.example/index.php/api/WelfareIndex/incomeDetai")
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .params(httpParams)
                    .execute(new JsonCallback<WelfareWalletDetailsEntity>() {

                        @Override
                        public void onSuccess(Response<WelfareWalletDetailsEntity> response) {
                            WelfareWalletDetailsEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    // Only the order section of the reply is used here.
                                    List<WelfareWalletDetailsEntity.DataBean.OrderBean> row = entity.getData().getOrder();

                                    // Page 1 replaces the list, later pages append; for example a
                                    // refresh clears the list and loads 10 orders, and a load-more
                                    // adds orders 11 to 20.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    if (row != null) {
                                        dataList.addAll(row);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The empty view follows the merged list, so a load-more that
                                    // returns nothing keeps the earlier orders shown.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                } else {
                                    // A non-200 code shows the empty image but leaves tv_empty's
                                    // text as it was.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                            // A failed load-more undoes its increment; for example if page 3
                            // fails, page goes back to 2 and the next load-more asks for 3 again.
                            if ((entity == null || entity.getCode() != 200) && page > 1) {
                                page--;
                            }
                            // Both finish calls are made whichever gesture started the request, so
                            // neither indicator stays spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareWalletDetailsEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Same rollback as in onSuccess, so a network error does not skip a
                            // page.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });


            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://app.example/index.php/api/WelfareIndex/makeRich"));
        } else {
            //加载没有网络视图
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
     * Page is set before getData is called, because getData reads it both for the request and for
     * the clear-or-append choice in onSuccess.
     */
    private void refreshLoad() {
        //刷新与加载更多监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }
}
