/*
 * Shows the member's orders that match a search keyword, fetched from the server one page at a
 * time, with pull-to-refresh and load-more. The keyword arrives as a MessageEvent2 tagged
 * "OrderSearchActivity". Each keyword event resets to page 1 and reloads. Responses land in the
 * shared list that the adapter renders, and isEmpty decides whether a page replaces or extends
 * that list. Item clicks route by commodity type and order state to detail, payment or evaluation
 * screens, or to a confirm-receipt dialog whose request removes the order. initdata must find the
 * views before the listener and adapter are attached to them.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MinSuOrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderEvaluateActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderReceivingGoodsActivity;
import cn.melnotec.app.cunfeng.minepage.adapter.MyOrderRecyclerAdapter;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.GoodsBean;
import cn.melnotec.app.cunfeng.minepage.entity.MyOrderListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果页 - 商品页面
 */
public class OrderSearchGoodsFragment extends BaseFragment implements ClickCallbackInterface{

    private RecyclerView           rv_view_data;
    private SmartRefreshLayout     smart_refresh;
    private LinearLayout           ll_empty;
    private ImageView              im_empty;
    private TextView               tv_empty;
    /**
     * Backing list owned by this fragment and handed to MyOrderRecyclerAdapter; every change here
     * must be followed by notifyDataSetChanged so the list on screen stays in step with it.
     */
    private List<MyOrderListBean.DataBean>   list = new ArrayList<>();
    private MyOrderRecyclerAdapter adapter;
    /**
     * True means the next successful response replaces the list (refresh or new keyword); false
     * means it is appended (load-more); finishAfterFailure also reads it to decide whether to roll
     * back the page.
     */
    private boolean                isEmpty = true; // 用于上拉加载、下拉刷新
    /**
     * One-based page number sent as the "page" request parameter; refresh and new keywords reset
     * it to 1, load-more increments it before the request.
     */
    private int                    page = 1;
    private String                 keyword;
    private static final String    TAG = "OrderSearchGoodsFragment";
    private Map<String, GoodsBean.DataBean>map = new HashMap<>();
    private AlertDialog            alertDialog;

    @Override
    protected void initdata() {
        // Order matters: refreshLoad and setListAdapter use the views looked up in initView, so
        // calling them first would hit null fields.
        initView();
        refreshLoad();
        setListAdapter();
    }

    private void initView() {
        rv_view_data  = findViewById(R.id.rv_view_data);
        smart_refresh = findViewById(R.id.smart_refresh);
        ll_empty      = findViewById(R.id.ll_empty);
        im_empty      = findViewById(R.id.im_empty);
        tv_empty      = findViewById(R.id.tv_empty);
        // The isRegistered check keeps a second initdata call from registering this subscriber
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is advanced before the request; if the request fails, finishAfterFailure
                // steps it back so the same page is asked for again next time.
                page++;
                isEmpty = false;
                load();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the refresh indicator to close after 10000 ms even when no response
                // callback closes it sooner.
                refreshlayout.finishRefresh(10000);
                // Resetting to page 1 with isEmpty true makes the response replace the whole list
                // instead of appending to it.
                page    = 1;
                isEmpty = true;
                load();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(getContext())){
            HttpParams params = new HttpParams();
            params.put("member_id",biz.getMember_id());
            params.put("keyword",keyword);
            params.put("commodity_type",1);
            params.put("page",page);
            OkGo.<MyOrderListBean>get("https://www.shop.example/index.php/home/memberorder/search_order")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MyOrderListBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderListBean> response) {
                            MyOrderListBean data = response.body();
                            // A null body finishes neither the refresh nor the load-more indicator
                            // here; only the non-200 branch and onError do.
                            if (data != null){
                                if (data.getCode() == 200){
                                    List<MyOrderListBean.DataBean> result = data.getData();
                                    if (result != null){
                                        // On refresh the old rows are cleared only once the new
                                        // page has arrived, so a failed refresh keeps showing the
                                        // previous results.
                                        if (isEmpty){
                                            list.clear();
                                        }
                                        list.addAll(result);
                                        if (adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                        // The empty view depends on the whole list, not the page:
                                        // a load-more that returns no rows after earlier rows
                                        // still hides it.
                                        if (list.size() > 0){
                                            ll_empty.setVisibility(View.GONE);
                                        }else{
                                            ll_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context,R.drawable.no_data,im_empty);
                                            tv_empty.setText("暂时没有相关的订单！");
                                        }
                                    }
                                    // Both indicators are finished whether or not result was null,
                                    // since only one of them is active at a time and finishing the
                                    // other has no visible effect.
                                    smart_refresh.finishLoadmore();
                                    smart_refresh.finishRefresh();
                                }else{
                                    finishAfterFailure();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MyOrderListBean> response) {
                            super.onError(response);
                            finishAfterFailure();
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),"https://www.shop.example/index.php/home/memberfavorites/fglist_a"));
        }else{
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(),R.drawable.no_network,im_empty);
            finishAfterFailure();
        }
    }

    /**
     * 请求失败时关闭刷新/加载状态，加载更多时回退页码
     */
    private void finishAfterFailure(){
        // Example: a load-more for page 3 fails, isEmpty is false and 3 > 1, so page returns to 2
        // and the next load-more asks for page 3 again; a failed refresh leaves page at 1.
        if (!isEmpty && page > 1){
            page--;
        }
        smart_refresh.finishLoadmore();
        smart_refresh.finishRefresh();
    }

    /**
     * Layout holding the RecyclerView, the SmartRefreshLayout and the empty-state views that
     * initView looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.base_recycler_view_layout;
    }

    /**
     * 设置适配器
     */
    private void setListAdapter(){

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_view_data.setLayoutManager(mLinearLayoutManager);
        // The adapter gets the same list instance that getData clears and fills, so getData only
        // has to notify it after changing the data.
        adapter = new MyOrderRecyclerAdapter(getContext(),list);
        rv_view_data.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Registers this fragment for the three onRecyclerClickListener callbacks that route item
        // clicks below.
        adapter.setClickCallbackInterface(this);
    }

    /**
     * Single entry point for fetching the current page; refresh, load-more and keyword events all
     * go through it.
     */
    @Override
    protected void load() {
        getData();
    }

    /**
     * Runs on the main thread, so the list and views are changed on the UI thread; events with any
     * other tag are ignored.
     */
    @Subscribe( threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 event){
        if ("OrderSearchActivity".equals(event.getTag())){
            // A new keyword starts a fresh search: page 1 and isEmpty true so the results replace
            // the previous keyword's rows.
            keyword = event.getMessage();
            page = 1;
            isEmpty = true;
            load();
        }
    }

    /**
     * RecyclerView点击回调
     */
    @Override
    public void onRecyclerClickListener1(View view, int position, int clickType) {
        // clickType 4 does nothing here; any other click opens the order detail, the MinSu detail
        // screen for commodity_type 2 and OrderDetailsActivity otherwise.
        if(clickType != 4){ // clickType 不为4时进入订单详情
            if (list.get(position).getCommodity_type() != 2){
                Bundle bundle = new Bundle();
                bundle.putInt("order_id",list.get(position).getOrder_id());
                bundle.putInt("commodity_type",list.get(position).getCommodity_type());
                enterPage(OrderDetailsActivity.class,bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putInt("order_id",list.get(position).getOrder_id());
                bundle.putInt("commodity_type",list.get(position).getCommodity_type());
                enterPage(MinSuOrderDetailsActivity.class,bundle);
            }
        }
    }

    /**
     * RecyclerView点击回调
     */
    @Override
    public void onRecyclerClickListener2(View view, int position, int clickType) {
        // Orders with a positive lock_state ignore this action; after that the order_state picks
        // the action, and states other than 10, 20, 30 and 40 do nothing.
        if (list.get(position).getLock_state() > 0) return;
        // State 10 opens payment, passing pay_sn and order_sn rather than order_id.
        if(list.get(position).getOrder_state() == 10){
            Bundle bundle = new Bundle();
            bundle.putString("pay_sn",list.get(position).getPay_sn());
            bundle.putString("order_sn",list.get(position).getOrder_sn());
            bundle.putInt("commodity_type",list.get(position).getCommodity_type());
            enterPage(ConfirmPaymentActivity.class,bundle);
        }else if(list.get(position).getOrder_state() == 20){
            if (list.get(position).getCommodity_type() != 2){
                Bundle bundle = new Bundle();
                bundle.putInt("order_id",list.get(position).getOrder_id());
                bundle.putInt("commodity_type",list.get(position).getCommodity_type());
                enterPage(OrderDetailsActivity.class,bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putInt("order_id",list.get(position).getOrder_id());
                bundle.putInt("commodity_type",list.get(position).getCommodity_type());
                enterPage(MinSuOrderDetailsActivity.class,bundle);
            }
        }else if(list.get(position).getOrder_state() == 30){
            showOrderReceivingGoodsDialogLoad(list.get(position));
        }else if(list.get(position).getOrder_state() == 40){
            // State 40 opens the evaluation screen only while evaluation_state is 0, so an order
            // can't be sent to evaluation again once it has a nonzero evaluation state.
            if(list.get(position).getEvaluation_state() != 0){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_id",list.get(position).getOrder_id());
            enterPage(OrderEvaluateActivity.class,bundle);
        }
    }

    /**
     * RecyclerView点击回调
     */
    @Override
    public void onRecyclerClickListener3(View view, int position, int clickType) {
        // Unlike onRecyclerClickListener1 there is no clickType filter: every call opens the
        // detail screen chosen by commodity_type, 2 going to MinSuOrderDetailsActivity.
        if (list.get(position).getCommodity_type() != 2){
            Bundle bundle = new Bundle();
            bundle.putInt("order_id",list.get(position).getOrder_id());
            bundle.putInt("commodity_type",list.get(position).getCommodity_type());
            enterPage(OrderDetailsActivity.class,bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("order_id",list.get(position).getOrder_id());
            bundle.putInt("commodity_type",list.get(position).getCommodity_type());
            enterPage(MinSuOrderDetailsActivity.class,bundle);
        }
    }

    /**
     * 显示确认收货的对话框
     */
    private void showOrderReceivingGoodsDialogLoad(MyOrderListBean.DataBean bean){
        // The dialog is kept in a field so the request callback and onDestroy can dismiss it.
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("确定收货").setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderConfirmReceipt(bean);
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 订单 确定收货
     */
    private void orderConfirmReceipt(MyOrderListBean.DataBean bean){
        // Without a network connection this returns silently: no request, no toast, and the dialog
        // stays as the button left it.
        if (NetworkUtil.isNetWorkConnected(context)){
            HttpParams params = new HttpParams();
            params.put("member_id",biz.getMember_id());
            params.put("state_type","order_receive");
            params.put("order_id",bean.getOrder_id());
            OkGo.<CodeBean>post("https://www.shop.example/index.php/home/memberorder/change_state_a")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean data = response.body();
                            if (data != null){
                                if (data.getCode() == 200){
                                    if (list != null && list.size() > 0){
                                        // Removes the bean object the dialog was opened for, so
                                        // the confirmed order drops out of the search results
                                        // without reloading.
                                        list.remove(bean);
                                        if (adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (alertDialog != null){
                                        alertDialog.dismiss();
                                    }
                                    // After a successful receipt every commodity type except 3
                                    // goes on to OrderReceivingGoodsActivity with the order_id.
                                    if (bean.getCommodity_type() != 3){ // 类型不为3时进入确认收货页
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id",bean.getOrder_id());
                                        enterPage(OrderReceivingGoodsActivity.class,bundle);
                                    }
                                }else{
                                    // On a non-200 code the getData() value of the CodeBean
                                    // response is shown as the toast text, and the order stays in
                                    // the list.
                                    ToastUtils.showShort(context,data.getData());
                                }
                            }
                        }
                    });
            LogUtils.e(TAG,StringUtils.getRequstUrl(params.toString(),"https://www.shop.example/index.php/home/memberorder/change_state_a"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //订阅者将自己从订阅者的主题中移除
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //        取消网络请求
        OkGo.getInstance().cancelTag(TAG);
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }
}
