/*
 * Shows the member's shopping cart as a list of stores, each holding a nested list of goods, and
 * lets the user select goods, change quantities, delete selected lines or send them to checkout.
 * load fetches the cart into listAll, which both adapters bind from and which also holds every
 * selection flag. Store checkboxes, the bottom select-all icon and the total are all recomputed
 * from those flags by the row binding, seeAllData and getAllMoney. Quantity changes, deletion and
 * checkout each go through one network call guarded by operateLimitFlag, which is set before the
 * call and cleared in every success, error and no-network path. Network callbacks drive the
 * progress dialog and refresh animation by posting messages to handler.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.MakeSureTheOrderActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.XiaDanModel;
import cn.melnotec.app.cunfeng.minepage.entity.ShoppingCar;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class TheShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag for every call made here.
     */
    private static final String TAG = "TheShoppingCartActivity";
    /**
     * Set by a click handler just before a quantity, delete or checkout request and cleared when
     * that request ends, so further clicks return early while one is pending.
     */
    private boolean operateLimitFlag = false;//防止重复提交
    private ImageView btn_back;//返回
    /**
     * Its label doubles as the mode state: tv_jiesuan's label is switched along with it, and the
     * tv_jiesuan click reads that label to choose between checkout and delete.
     */
    private TextView btn_more;//管理
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;//空布局
    private ImageView iv_empty;//空图标
    private TextView tv_empty;//空描述
    private RecyclerView lv_list;//内容列表
    /**
     * An ImageView whose drawable is the only visible checkbox state; the matching boolean lives
     * in isbottomall.
     */
    private ImageView cb_bottom;//全选
    private TextView tv_allmoney, tv_jiesuan;//合计、去结算

    private DialogLoad progressDialog;
    /**
     * Once a pull-to-refresh sets it, every later successful load also posts the finish-refresh
     * message.
     */
    private boolean isRefresh = false;
    /**
     * Single source of truth for the cart: both adapters bind from it, and the selection flags on
     * its stores and goods are what every checkbox and the total are derived from.
     */
    private List<ShoppingCar.Data.Stores> listAll = new ArrayList<>();
    private BaseRecyclerViewAdapter recyclerAdapter;
    /**
     * Goods ids, as strings, captured by getidsList before a reload so that load can reselect the
     * same goods in the fresh data.
     */
    private List<String> goodsids = new ArrayList<>();
    /**
     * Pending quantity-change state: goodsnum is the quantity being requested, and positionItem
     * and pItem are the store and goods indexes whose model the reply updates.
     */
    private int goodsnum, positionItem, pItem;
    /**
     * Cart id of the line whose quantity change is in flight; changePriceNum reads it as a request
     * parameter instead of taking an argument.
     */
    private String changeid;
    /**
     * Quantity label of the row being changed, so the reply can update it directly without
     * rebinding the list.
     */
    private TextView tv_ggnumitem;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_the_shopping_cart;
    }

    @Override
    public void initData() {
        // Views must be found first because refreshLoad and setData use refreshLayout, lv_list and
        // the other fields; load is not called from here.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_more = (TextView) findViewById(R.id.btn_more);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        cb_bottom = (ImageView) findViewById(R.id.cb_check_bottom);
        tv_allmoney = (TextView) findViewById(R.id.tv_allmoney);
        tv_jiesuan = (TextView) findViewById(R.id.tv_jiesuan);

        btn_back.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        cb_bottom.setOnClickListener(this);
        tv_jiesuan.setOnClickListener(this);

        // One dialog instance is reused for every request and is shown or hidden only through
        // handler messages.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(mLinearLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // The outer adapter binds one row per store. Each row builds its own inner adapter over
        // that store's goods list, so both levels share the same model objects held in listAll.
        recyclerAdapter = new BaseRecyclerViewAdapter(context, listAll, R.layout.item_shopping_cart_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, final int position, boolean isScrolling) {
                // The store checkbox is derived rather than trusted: it starts true and turns
                // false if any goods item is unselected, and the result is written back to the
                // store. A store with no goods therefore comes out selected.
                boolean flag = true;
                final ImageView cb_checkall = (ImageView) helper.getView(R.id.cb_check);
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                final RecyclerView rvGoods = (RecyclerView) helper.getView(R.id.lv_list);
                final View divider = helper.getView(R.id.v_divider);
                tvName.setText(listAll.get(position).getStore_info().getStore_name());
                if (position == listAll.size() - 1) {
                    divider.setVisibility(View.GONE);//最后一条隐藏
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < listAll.get(position).getGoods().size(); i++) {
                    if (!listAll.get(position).getGoods().get(i).isIsselected()) {
                        flag = false;
                    }
                }
                listAll.get(position).setIsselected(flag);
                if (flag) {
                    cb_checkall.setImageResource(R.drawable.xuanzhong);
                } else {
                    cb_checkall.setImageResource(R.drawable.wei_xuan_zhong);
                }

                // Tapping the store name opens ShopDetailActivity with that store's id.
                tvName.setOnClickListener(new View.OnClickListener() {//店铺名称，进入店铺详情
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("store_id", listAll.get(position).getStore_info().getStore_id());
                        enterPage(ShopDetailActivity.class, bundle);
                    }
                });

                // The inner list does not scroll on its own, so all of a store's goods lay out
                // inside the outer row.
                rvGoods.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A new goods adapter is built every time a store row is bound, and the listeners
                // below capture the store index position and the goods index posi as they were at
                // bind time.
                final BaseRecyclerViewAdapter goodsAdapter = new BaseRecyclerViewAdapter(context, listAll.get(position).getGoods(), R.layout.item_shopping_goods_list_adapter) {
                    @Override
                    public void convert(BaseRecyclerViewHolder helper, Object item, final int posi, boolean isScrolling) {
                        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
                        final ImageView cb_check = (ImageView) helper.getView(R.id.cb_check);
                        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
                        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                        TextView tvAddress = (TextView) helper.getView(R.id.tv_address);
                        TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
                        final TextView tv_ggnum = (TextView) helper.getView(R.id.tv_ggnum);
                        TextView btnSub = (TextView) helper.getView(R.id.btn_ggsub);
                        TextView btnAdd = (TextView) helper.getView(R.id.btn_ggadd);

                        GlideUtils.loadFilletImage(context, listAll.get(position).getGoods().get(posi).getGoods_image(), 14, 0, ivIcon);
                        tvTitle.setText(listAll.get(position).getGoods().get(posi).getGoods_name());
                        // Shows the city followed by the remaining storage; the price line shows
                        // the promotion price, not the line total.
                        tvAddress.setText(listAll.get(position).getGoods().get(posi).getCity() + " 剩余库存：" + listAll.get(position).getGoods().get(posi).getGoods_storage());
                        tvMoney.setText("￥" + listAll.get(position).getGoods().get(posi).getGoods_promotion_price());
                        tv_ggnum.setText(listAll.get(position).getGoods().get(posi).getGoods_num() + "");
                        if (listAll.get(position).getGoods().get(posi).isIsselected()) {
                            cb_check.setImageResource(R.drawable.xuanzhong);
                        } else {
                            cb_check.setImageResource(R.drawable.wei_xuan_zhong);
                        }
                        cb_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deselecting one item means neither its store nor the whole cart
                                // can be fully selected, so both flags and icons are cleared
                                // directly without a scan.
                                if (listAll.get(position).getGoods().get(posi).isIsselected()) {
                                    listAll.get(position).getGoods().get(posi).setIsselected(false);
                                    listAll.get(position).setIsselected(false);
                                    isbottomall = false;
                                    cb_check.setImageResource(R.drawable.wei_xuan_zhong);
                                    cb_checkall.setImageResource(R.drawable.wei_xuan_zhong);
                                    cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                                } else {
                                    // Selecting may complete the store, so all its goods are
                                    // rescanned; for example, a store with three goods where two
                                    // are already selected becomes selected when the third is
                                    // ticked.
                                    listAll.get(position).getGoods().get(posi).setIsselected(true);
                                    cb_check.setImageResource(R.drawable.xuanzhong);
                                    boolean flag = true;
                                    for (int i = 0; i < listAll.get(position).getGoods().size(); i++) {
                                        if (!listAll.get(position).getGoods().get(i).isIsselected()) {
                                            flag = false;
                                        }
                                    }
                                    if (flag) {
                                        listAll.get(position).setIsselected(true);
                                        cb_checkall.setImageResource(R.drawable.xuanzhong);
                                    } else {
                                        listAll.get(position).setIsselected(false);
                                        cb_checkall.setImageResource(R.drawable.wei_xuan_zhong);
                                    }
                                    // Only the selected icon is set after the scan: in this branch
                                    // the item was unselected before the click, so the bottom icon
                                    // already shows unselected.
                                    seeAllData();
                                    if (isbottomall) {
                                        cb_bottom.setImageResource(R.drawable.xuanzhong);
                                    }
                                }
                                // The total is recomputed on every toggle from the selection
                                // flags.
                                getAllMoney();
                            }
                        });
                        llItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("goods_id", listAll.get(position).getGoods().get(posi).getGoods_id() + "");
                                // Returning with result code 4098 for this request makes
                                // onActivityResult keep the selection and reload.
                                enterPageForResult(GoodsDetailActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                            }
                        });

                        btnSub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The decrement is ignored at quantity 1, so this button never
                                // requests less than 1. The increment has no client-side ceiling
                                // and relies on the server's reply.
                                if (listAll.get(position).getGoods().get(posi).getGoods_num() > 1) {
                                    // A click that arrives while a request is in flight returns
                                    // here, before it can replace the pending fields below.
                                    if (operateLimitFlag) {
                                        return;
                                    }
                                    // All pending fields are written before the flag and the call,
                                    // because changePriceNum and its callback read them rather
                                    // than taking parameters.
                                    changeid = listAll.get(position).getGoods().get(posi).getCart_id() + "";
                                    goodsnum = listAll.get(position).getGoods().get(posi).getGoods_num() - 1;
                                    positionItem = position;
                                    pItem = posi;
                                    tv_ggnumitem = tv_ggnum;
                                    operateLimitFlag = true;
                                    changePriceNum();
                                }
                            }
                        });

                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (operateLimitFlag) {
                                    return;
                                }
                                changeid = listAll.get(position).getGoods().get(posi).getCart_id() + "";
                                // The requested quantity is one more than the model's current
                                // value; the displayed count changes only when the server answers.
                                goodsnum = listAll.get(position).getGoods().get(posi).getGoods_num() + 1;
                                positionItem = position;
                                pItem = posi;
                                tv_ggnumitem = tv_ggnum;
                                operateLimitFlag = true;
                                changePriceNum();
                            }
                        });
                    }
                };
                rvGoods.setAdapter(goodsAdapter);

                cb_checkall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles every goods item in this store to the store's new state and
                        // redraws the inner list.
                        if (listAll.get(position).isIsselected()) {
                            listAll.get(position).setIsselected(false);
                            cb_checkall.setImageResource(R.drawable.wei_xuan_zhong);
                            for (int i = 0; i < listAll.get(position).getGoods().size(); i++) {
                                listAll.get(position).getGoods().get(i).setIsselected(false);
                                goodsAdapter.notifyDataSetChanged();
                            }
                            // Clearing any store makes the whole cart unselected, so the bottom
                            // flag is cleared without scanning.
                            isbottomall = false;
                            cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                        } else {
                            listAll.get(position).setIsselected(true);
                            cb_checkall.setImageResource(R.drawable.xuanzhong);
                            for (int i = 0; i < listAll.get(position).getGoods().size(); i++) {
                                listAll.get(position).getGoods().get(i).setIsselected(true);
                                goodsAdapter.notifyDataSetChanged();
                            }

                            // Selecting a whole store can complete the cart, so all stores are
                            // rescanned before the bottom icon is set.
                            seeAllData();
                            if (isbottomall) {
                                cb_bottom.setImageResource(R.drawable.xuanzhong);
                            }
                        }
                        getAllMoney();
                    }
                });
            }
        };
        lv_list.setAdapter(recyclerAdapter);
    }

    private void refreshLoad() {
        // While both pull gestures are disabled, a pull does not trigger this listener. When it
        // does run, it snapshots the selection before load replaces listAll.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // getidsList must run before load, because load clears listAll and the fresh goods
                // arrive unselected.
                getidsList();
                load();
            }
        });
    }

    /**
     * Fetches the member's cart. On code 200 it refills listAll, shows or hides the empty layout,
     * restores the saved selection, then recomputes the bottom icon and total. Every failure path
     * resets the bottom icon and the total to "0.00".
     */
    @Override
    protected void load() {
        // Without a connection no request is sent; the empty layout shows the no-network icon and
        // the total resets.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            OkGo.<ShoppingCar>get("https://www.shop.example/index.php/home/cart/index_a").params(params)
                    .tag(TAG).cacheTime(5000)
                    .execute(new JsonCallback<ShoppingCar>() {
                        @Override
                        public void onSuccess(Response<ShoppingCar> response) {
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ShoppingCar body = response.body();
                            // A null body is treated as a network failure and shown with the
                            // no-network state.
                            if (body != null) {
                                if (200 == body.getCode()) {
                                    // The list is cleared and refilled in place, because the outer
                                    // adapter was constructed with this same list object.
                                    if (listAll != null && listAll.size() > 0) {
                                        listAll.clear();
                                    }
                                    if (body.getData().getStores() != null) {
                                        listAll.addAll(body.getData().getStores());
                                    }
                                    if (listAll.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }

                                    //恢复之前选中的商品
                                    if (goodsids.size() > 0 && body.getData().getStores() != null) {
                                        for (int i = 0; i < body.getData().getStores().size(); i++) {
                                            for (int j = 0; j < body.getData().getStores().get(i).getGoods().size(); j++) {
                                                String goodsId = body.getData().getStores().get(i).getGoods().get(j).getGoods_id() + "";
                                                for (int k = 0; k < goodsids.size(); k++) {
                                                    if (goodsids.get(k).equals(goodsId)) {
                                                        body.getData().getStores().get(i).getGoods().get(j).setIsselected(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // After rebinding, the bottom icon and total are recomputed
                                    // from the restored flags; with an empty cart they are reset
                                    // directly.
                                    recyclerAdapter.notifyDataSetChanged();
                                    if (listAll != null && listAll.size() > 0) {
                                        seeAllData();
                                        if (isbottomall) {
                                            cb_bottom.setImageResource(R.drawable.xuanzhong);
                                        }
                                        getAllMoney();
                                    } else {
                                        cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                                        tv_allmoney.setText("0.00");
                                    }
                                } else {
                                    // A non-200 code shows the failure text but leaves listAll and
                                    // the list as they were.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                    cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                                    tv_allmoney.setText("0.00");
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("请检查网络！");
                                cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                                tv_allmoney.setText("0.00");
                            }
                        }

                        @Override
                        public void onError(Response<ShoppingCar> response) {
                            super.onError(response);
                            // A request error also leaves listAll in place and only switches to
                            // the empty layout with the busy message.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                            tv_allmoney.setText("0.00");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/cart/index_a"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
            tv_allmoney.setText("0.00");
        }
    }

    /**
     * Deletes all selected cart lines in one request and reloads on success; the caller has
     * already set operateLimitFlag.
     */
    private void deleteShoppingCar() {
        // An empty id string means nothing is selected, so no request is sent.
        if (!StringUtils.isEmpty(getCartidStr())) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("cart_id", getCartidStr());
            OkGo.<Object>get("https://www.shop.example/index.php/home/Cart/del_a").params(params)
                    .tag(TAG).cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The flag is cleared before the body is checked, so a null body still
                            // unblocks the buttons.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> body = (Map<String, Object>) response.body();
                            if (body != null && !"".equals(body)) {
                                if (200 == StringUtils.toInt(body.get("code"))) {
                                    // The saved selection is cleared before reloading, so nothing
                                    // is reselected after the deletion.
                                    goodsids.clear();
                                    load();
                                } else {
                                    // On a non-200 code, the server's data field is shown as the
                                    // message.
                                    ToastUtils.showShort(context, body.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cart/del_a"));
        } else {
            ToastUtils.showShort(context, "没有可删除的商品");
            // The flag is cleared here because no request will clear it.
            operateLimitFlag = false;
        }
    }

    /**
     * Sends the pending change set by the plus or minus handler (changeid, goodsnum) and applies
     * the reply to the row at positionItem and pItem.
     */
    private void changePriceNum() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("cart_id", changeid);
            params.put("quantity", goodsnum);
            OkGo.<Object>get("https://www.shop.example/index.php/home/Cart/update_a").params(params)
                    .tag(TAG).cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> body = (Map<String, Object>) response.body();
                            if (body != null && !"".equals(body)) {
                                if (200 == StringUtils.toInt(body.get("code"))) {
                                    Map<String, Object> map = (Map<String, Object>) body.get("data");
                                    String msg = StringUtils.toString(map.get("msg"));
                                    // An empty msg in data means the update was applied. A
                                    // non-empty msg is shown and the local model is left
                                    // unchanged.
                                    if (StringUtils.isEmpty(msg)) {
                                        // The server's subtotal, unit price and quantity overwrite
                                        // the local model, so getAllMoney then totals server
                                        // prices; for example, a reply of goods_num 3 and subtotal
                                        // 29.7 sets the label to 3 and that line's total to
                                        // "29.7".
                                        double promotPrice = StringUtils.toDouble(map.get("subtotal"));
                                        double goods_promotion_price = StringUtils.toDouble(map.get("goods_promotion_price"));
                                        int goods_num = StringUtils.toInt(map.get("goods_num"));
                                        tv_ggnumitem.setText(goods_num + "");
                                        listAll.get(positionItem).getGoods().get(pItem).setGoods_num(goods_num);
                                        listAll.get(positionItem).getGoods().get(pItem).setGoods_promotion_price(goods_promotion_price + "");
                                        listAll.get(positionItem).getGoods().get(pItem).setGoods_total(promotPrice + "");
                                        getAllMoney();
                                    } else {
                                        ToastUtils.showShort(context, msg);
                                    }
                                } else {
                                    ToastUtils.showShort(context, body.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cart/update_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // No request was sent, so the flag set by the click is cleared here.
            operateLimitFlag = false;
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. Returning false lets the Handler also run its own handleMessage for each message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while handling a message is passed to ExceptionUtil.handle
            // instead of propagating.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://显示加载框
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://关闭加载框
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_more://管理
                // The two labels are switched together because the tv_jiesuan branch below decides
                // between checkout and delete by reading its label.
                if ("管理".equals(btn_more.getText().toString())) {
                    btn_more.setText("完成");
                    tv_jiesuan.setText("删除");
                } else {
                    btn_more.setText("管理");
                    tv_jiesuan.setText("去结算");
                }
                break;
            case R.id.cb_check_bottom://全选
                // Select-all flips isbottomall, writes the new state to every store and goods
                // item, and rebinds. Each store row then recomputes its own checkbox from its
                // goods.
                if (listAll != null && listAll.size() > 0) {
                    if (isbottomall) {
                        isbottomall = false;
                        cb_bottom.setImageResource(R.drawable.wei_xuan_zhong);
                        setSelectedStateAll(false);
                        recyclerAdapter.notifyDataSetChanged();
                    } else {
                        isbottomall = true;
                        cb_bottom.setImageResource(R.drawable.xuanzhong);
                        setSelectedStateAll(true);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                    getAllMoney();
                } else {
                    ToastUtils.showShort(context, "当前购物车没有商品");
                }
                break;
            case R.id.tv_jiesuan:
                // Checkout mode requires at least one selected line; any other label means delete
                // mode.
                if ("去结算".equals(tv_jiesuan.getText().toString())) {
                    if (StringUtils.isNotEmpty(getCart_ids())) {
                        // The flag is checked only after the selection test, so an empty selection
                        // shows the prompt even while a request is pending.
                        if (operateLimitFlag) {
                            return;
                        }
                        operateLimitFlag = true;
                        goBuyGoods();
                    } else {
                        ToastUtils.showShort(context, "请选择");
                    }
                } else {
                    if (operateLimitFlag) {
                        return;
                    }
                    operateLimitFlag = true;
                    deleteShoppingCar();
                }
                break;
        }
    }

    /**
     * Posts the selected lines in "cart_id|quantity" form with ifcart set to "1". On code 200 it
     * opens the order confirmation page with the whole reply and frompage "1".
     */
    private void goBuyGoods() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("ifcart", "1");
            params.put("member_id", biz.getMember_id());
            params.put("cart_ids", getCart_ids());
            OkGo.<XiaDanModel>post("https://www.shop.example/index.php/home/buy/buy_step1_a").params(params)
                    .tag(TAG).cacheTime(5000)
                    .execute(new JsonCallback<XiaDanModel>() {
                        @Override
                        public void onSuccess(Response<XiaDanModel> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            XiaDanModel body = response.body();
                            // A null body only closes the dialog and unblocks the buttons, with no
                            // message shown.
                            if (body != null) {
                                if (200 == body.getCode()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("frompage", "1");
                                    bundle.putSerializable("model", body);
                                    // Returning from this request with result 4102 brings control
                                    // to onActivityResult, which clears the selection and reloads.
                                    enterPageForResult(MakeSureTheOrderActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE6);
                                } else {
                                    ToastUtils.showShort(context, "数据请求失败3");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<XiaDanModel> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/buy/buy_step1_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request and result pairs below trigger a reload; any other return leaves
        // the list as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //从商品详情返回，保留选中状态后刷新
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            // The snapshot must be taken before load rebuilds listAll with unselected goods.
            getidsList();
            load();
        }
        //从确认订单返回，清空选中状态后刷新
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE6 && resultCode == 4102) {
            goodsids.clear();
            load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no dialog or refresh call runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Collects the goods ids of selected items across all stores. Clearing first means the result
     * reflects only the current selection.
     */
    public void getidsList() {
        goodsids.clear();
        if (listAll != null && listAll.size() > 0) {
            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    if (listAll.get(i).getGoods().get(j).isIsselected()) {
                        goodsids.add(listAll.get(i).getGoods().get(j).getGoods_id() + "");
                    }
                }
            }
        }
    }

    /**
     * Joins selected cart ids with commas and trims the trailing one; for example, selected cart
     * ids 12 and 15 give "12,15", and no selection gives "".
     */
    public String getCartidStr() {
        String cartid = "";
        if (listAll != null && listAll.size() > 0) {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    if (listAll.get(i).getGoods().get(j).isIsselected()) {
                        buffer.append(listAll.get(i).getGoods().get(j).getCart_id());
                        buffer.append(",");
                    }
                }
            }
            if (buffer.length() > 0) {
                cartid = buffer.substring(0, buffer.length() - 1);
            }
        }
        return cartid;
    }

    /**
     * Same walk as getCartidStr, but each entry is the cart id and quantity separated by "|"; for
     * example, cart 12 with quantity 2 and cart 15 with quantity 1 give "12|2,15|1".
     */
    private String getCart_ids() {
        String cartid = "";
        if (listAll != null && listAll.size() > 0) {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    if (listAll.get(i).getGoods().get(j).isIsselected()) {
                        buffer.append(listAll.get(i).getGoods().get(j).getCart_id());
                        buffer.append("|");
                        buffer.append(listAll.get(i).getGoods().get(j).getGoods_num());
                        buffer.append(",");
                    }
                }
            }
            if (buffer.length() > 0) {
                cartid = buffer.substring(0, buffer.length() - 1);
            }
        }
        return cartid;
    }

    /**
     * Sums the selected lines' goods_total in hundredths and rounds once; for example, "12.5" and
     * "3.35" give 1250 + 334.99999999999994, which rounds to 1585 and is shown as 15.85. The
     * result prints as a plain double, so a sum of 15 shows "15.0". A non-numeric total makes
     * parseDouble throw.
     */
    public void getAllMoney() {
        double allprice = 0.00;
        tv_allmoney.setText("");
        if (listAll != null && listAll.size() > 0) {

            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    if (listAll.get(i).getGoods().get(j).isIsselected()) {
                        allprice += Double.parseDouble(listAll.get(i).getGoods().get(j).getGoods_total()) * 100;
                    }
                }
            }
            tv_allmoney.setText((Math.round(allprice) / 100.0) + "");
        } else {
            tv_allmoney.setText("0.00");
        }
    }

    /**
     * True only when every goods item in the cart is selected. seeAllData, the select-all click
     * and the deselect paths set it, and it picks the bottom icon.
     */
    private boolean isbottomall = false;

    /**
     * Starts true and is lowered by any unselected item, so an empty cart, or stores without
     * goods, leave it true. Callers read it only in branches where something was just selected or
     * where the list is known to be non-empty.
     */
    private void seeAllData() {
        isbottomall = true;
        if (listAll != null && listAll.size() > 0) {
            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    if (!listAll.get(i).getGoods().get(j).isIsselected()) {
                        isbottomall = false;
                    }
                }
            }
        }
    }

    /**
     * Writes the flag to each store and to each of its goods. It does not redraw, so callers
     * follow it with notifyDataSetChanged.
     */
    private void setSelectedStateAll(boolean selected) {
        if (listAll != null && listAll.size() > 0) {
            for (int i = 0; i < listAll.size(); i++) {
                listAll.get(i).setIsselected(selected);
                for (int j = 0; j < listAll.get(i).getGoods().size(); j++) {
                    listAll.get(i).getGoods().get(j).setIsselected(selected);
                }
            }
        }
    }

}
