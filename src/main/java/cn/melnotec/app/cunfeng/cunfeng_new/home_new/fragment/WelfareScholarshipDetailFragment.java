/*
 * Shows a paged list of a member's income rows from the welfare wallet details endpoint, with
 * pull-to-refresh and load-more. initdata creates the loading dialog, attaches the refresh
 * listeners and installs an adapter over dataList; load() and both listeners go through getData,
 * which requests one page of 10 rows and merges it into dataList. The page counter is the shared
 * state: refresh resets it to 1, load-more raises it before the request, and every failure path
 * lowers it again so the next load-more asks for the same page. onDestroy cancels this fragment's
 * tagged requests and dismisses the dialog.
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
 * 福利钱包-助学金到账明细
 */
public class WelfareScholarshipDetailFragment extends BaseFragment {
    /**
     * Used both as the OkGo request tag, so onDestroy can cancel exactly this fragment's requests,
     * and as the log tag.
     */
    private static final String TAG = "WelfareScholarshipDetailFragment";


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
     * The adapter reads rows from this same list by position, so it is changed in place with clear
     * and addAll and never replaced, otherwise the adapter would keep showing the old list.
     */
    private List<WelfareWalletDetailsEntity.DataBean.RowBean> dataList = new ArrayList<>();
    private WelfareWalletDetailsEntity.DataBean dataBean;
    /**
     * 1-based page number sent to the server; it is only ever 1 after a refresh and grows by one
     * per load-more.
     */
    private int page = 1;
    private int wallet_type;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_welfare_scholarship_detail;
    }

    @Override
    protected void initdata() {
        // initView must run first because getData shows dialogLoad; setData creates the adapter
        // that onSuccess notifies after each page arrives.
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

    private void setData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        rvList.setHasFixedSize(true);
        // convert takes the row from dataList by position and ignores itemData; for example a
        // chuan_money of 5.00 is shown as "+5.00", and the title is set only when the row has an
        // advert.
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList, R.layout.item_welfare_wallet_fu_details) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object itemData, int position, boolean isScrolling) {
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_money = holder.getView(R.id.tv_money);
                TextView tv_title = holder.getView(R.id.tv_title);
                if (dataList.get(position).getAdvert() != null) {
                    tv_title.setText(dataList.get(position).getAdvert().getAdv_title());
                }

                tv_time.setText(dataList.get(position).getCreated_at());
                tv_money.setText("+" + dataList.get(position).getChuan_money());
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Alternative binding with the scholarship item layout: time is created_year and created_time
     * joined by a space, and the amount reads as 获取 plus chuan_money plus 元.
     */
    private void setData2() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList, R.layout.item_welfare_scholarship_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object itemData, final int position, boolean isScrolling) {
                WelfareWalletDetailsEntity.DataBean data = (WelfareWalletDetailsEntity.DataBean) itemData;
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_money = holder.getView(R.id.tv_money);


                tv_time.setText(dataList.get(position).getCreated_year() + " " + dataList.get(position).getCreated_time());
                tv_money.setText("获取" + dataList.get(position).getChuan_money() + "元");

            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Without a network connection no request is made; the no-network empty view is shown and the
     * page counter is rolled back.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            //加载
            dialogLoad.show();

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("page", page);
            // Page size is fixed at 10 rows per request.
            httpParams.put("limit", 10);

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
                                    List<WelfareWalletDetailsEntity.DataBean.RowBean> row = entity.getData().getRow();

                                    // Page 1 replaces the list, later pages append to it; for
                                    // example a refresh clears the list and loads 10 rows, and a
                                    // load-more then adds rows 11 to 20.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    if (row != null) {
                                        dataList.addAll(row);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The empty view follows the merged list, not the last page,
                                    // so a load-more that returns no rows still leaves the list
                                    // visible.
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
                            // neither the refresh nor the load-more indicator stays spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareWalletDetailsEntity> response) {
                            super.onError(response);
                            // Same rollback as in onSuccess, so a network error does not skip a
                            // page.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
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
            // The dialog was never shown on this path, so only the refresh indicators are stopped.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }


    /**
     * Page is changed before getData is called, because getData reads it both for the request and
     * for the clear-or-append choice in onSuccess.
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
