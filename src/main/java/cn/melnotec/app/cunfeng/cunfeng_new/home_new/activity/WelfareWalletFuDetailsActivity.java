/*
 * Shows the current member's records in a paged list with pull-to-refresh. Each row shows a time,
 * an amount with a plus sign and an optional advert title. initData sets the title, creates the
 * loading dialog and back listener, registers the refresh and load-more listeners, then builds the
 * adapter over the shared dataList. load calls getData, which sends a GET with the member id, page
 * and a page size of 10. Its callback replaces the list on page 1 or appends to it on later pages,
 * then updates the adapter and the empty-state view. page is shared state: refresh resets it to 1,
 * load more increments it, and finishOnFailure steps it back after a later page fails.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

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
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FunongMoneyBean;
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

public class WelfareWalletFuDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WelfareWalletFuDetailsActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;//刷新布局
    /**
     * Shown before each request and dismissed when its callback finishes or when the activity is
     * destroyed.
     */
    private DialogLoad dialogLoad;
    /**
     * Starts at 1. A load more from 1 requests page 2, and if that request fails, finishOnFailure
     * returns it to 1.
     */
    private int page = 1;//当前页
    /**
     * Backing list for the adapter. onSuccess changes it in place and then notifies the adapter.
     */
    private List<FunongMoneyBean.DataBean> dataList = new ArrayList<>();//数据
    private BaseRecyclerViewAdapter adapter;//recyclerview适配器
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    public void initData() {
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_fu_details;
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_welfare_wallet_fu);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void load() {
        getData();
    }

    //设置数据
    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force it to re-measure itself.
        rvList.setHasFixedSize(true);
        // Each row reads its values from dataList at the given position.
        adapter = new BaseRecyclerViewAdapter<FunongMoneyBean.DataBean>(this, dataList, R.layout.item_welfare_wallet_fu_details) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, FunongMoneyBean.DataBean itemData, int position, boolean isScrolling) {
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_mony = (TextView) holder.getView(R.id.tv_money);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                // Concatenating with an empty string gives a String, so a null value shows as the
                // text null rather than failing.
                tv_time.setText("" + dataList.get(position).getCreated_at());
                // The amount gets a leading plus sign; a money value of 5 shows as +5.
                tv_mony.setText("+" + dataList.get(position).getMoney());
                // The advert is optional; without one the title is cleared.
                if (dataList.get(position).getAdvert() != null) {
                    tv_title.setText("" + dataList.get(position).getAdvert().getAdv_title());
                } else {
                    tv_title.setText("");
                }
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    //获取数据
    private void getData() {
        // When offline, no request is sent and the no-network placeholder is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Every request shows the dialog, and both callbacks dismiss it, so it stays up until
            // a response or an error arrives.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Requests 10 records per page for the member id taken from biz.
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            params.put("limit", 10);
            // The TAG tag lets onDestroy cancel this request.
            OkGo.<FunongMoneyBean>get("https://api.shop.example/index.php/api/WelfareIndex/makeRich")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<FunongMoneyBean>() {
                        @Override
                        public void onSuccess(Response<FunongMoneyBean> response) {
                            FunongMoneyBean ret = response.body();
                            if (ret != null) {
                                if (ret.getCode() == 200) {
                                    List<FunongMoneyBean.DataBean> listData = ret.getData();
                                    // Page 1 means a refresh or the first load, so the old rows
                                    // are cleared first; later pages append, so page 2's rows
                                    // follow the ones already shown.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    // A null or empty list adds nothing and leaves the existing
                                    // rows in place.
                                    if (listData != null && listData.size() > 0) {
                                        dataList.addAll(listData);
                                    }
                                    // The check keeps a response from failing if it arrives before
                                    // setData has created the adapter.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The empty view depends on the whole list rather than on this
                                    // page, so an empty later page keeps the loaded rows visible.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    // Both finish calls are made whichever gesture started the
                                    // request, because one method serves both refresh and load
                                    // more.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {//状态不正常走这里
                                    // A non-200 code shows the empty image without changing
                                    // tv_empty's text.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                    finishOnFailure();
                                }
                            } else {
                                // A null body is treated like a network problem and shows the
                                // no-network image.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                finishOnFailure();
                            }
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<FunongMoneyBean> response) {
                            // After the base callback handles the error, a toast is shown and the
                            // page counter is rolled back.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            finishOnFailure();
                            dialogLoad.dismiss();
                        }
                    });
            // Runs right after execute returns, before any response, and logs the request URL
            // built from the parameters.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.shop.example/index.php/api/WelfareIndex/makeRich"));
        } else {//断网后显示
            // No request is sent, but finishOnFailure still runs, so a pending refresh or
            // load-more indicator stops and a load more gives back its page.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            finishOnFailure();
        }
    }

    // A failed load more gives back its page so the next attempt requests it again.
    private void finishOnFailure() {
        // Page 1 is never decremented, so page stays at 1 or above.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    //刷新、加载更多
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the list before adding the fresh first
                // page.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent; finishOnFailure undoes this if the
                // request fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests tagged with TAG that are still pending.
        OkGo.getInstance().cancelTag(TAG);
        // dialogLoad is null if initView never ran, hence the check.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //点击返回键
                finish();
                break;
        }
    }
}
