/*
 * Shows an order confirmation screen. The order data passed in the "initValues" bundle is laid out
 * as a list of stores, each with a nested list of goods. The delivery address is taken from the
 * bundle when present; otherwise the member's first saved address is fetched. Confirming posts the
 * order with the chosen address id, and a 200 reply opens the payment page with the returned
 * pay_sn and finishes this screen. A handler shows and dismisses the loading dialog around both
 * requests, and address picks arrive through onActivityResult under request code 1002 and are
 * passed on to this screen's caller via setResult.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.mallpage.entity.XiaDanModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 确认订单界面
 */
public class MakeSureTheOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags every OkGo request made here, so onDestroy can cancel them all with one cancelTag call.
     */
    private static final String TAG = "MakeSureTheOrderActivity";
    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    private LinearLayout tv_no_receiving_address_div;//无收货地址点击跳转的
    private TextView tv_no_receiving_address;//无收货地址时显示
    private RelativeLayout ral_yes_address;//有收货地址时显示
    private TextView tv_person, tv_phone, tv_address;
    private RecyclerView lv_order_list;
    private TextView tv_money2;
    private TextView tv_sure;
    private BaseRecyclerViewAdapter adapter;

    /**
     * Holds the prompt built by showDialog, so onDestroy can dismiss it if it is still open.
     */
    private AlertDialog alertDialog;

    /**
     * Set in onClick just before submitDingDan and cleared on each outcome (success, error, no
     * network), so repeated taps are ignored while a submit is in flight.
     */
    private boolean operateLimitFlag = false;

    /**
     * One inner list per store, with the store name read from its first entry. The outer adapter
     * holds this same list object, so it is filled in place after the adapter exists and then
     * notified.
     */
    private List<List<XiaDanModel.Data.Store_cart_list>> list = new ArrayList<List<XiaDanModel.Data.Store_cart_list>>();

    private XiaDanModel model;
    /**
     * Decides whether confirming submits or shows the add-address prompt. It becomes true once an
     * address is displayed from the bundle, the fetched list or a pick, and false again when the
     * picker returns 4098.
     */
    private boolean isAddress = false;
    private List<AddressListBean.Data> addresslist = new ArrayList<AddressListBean.Data>();
    private String frompage = "";
    /**
     * String form of the displayed address id, sent as address_id with the order; it stays null
     * until some address is shown.
     */
    private String address_id;
    private AddressListBean.Data addressData;
    private DialogLoad progressDialog;

    // 101 显示加载框，102 关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Skips show() when the dialog is already visible, so a second show
                        // request does nothing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception ex) {
                ExceptionUtil.handle(ex);
            }
            return false;
        }
    });

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_make_sure_the_order;
    }

    @Override
    public void initData() {
        // initView must run first because it reads model from the bundle. setData dereferences
        // model.getData() without a null check, so a launch without the "model" extra fails there.
        initView();
        setData();
    }

    private void initView() {
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        tv_no_receiving_address_div = (LinearLayout) findViewById(R.id.tv_no_receiving_address_div);
        tv_no_receiving_address = (TextView) findViewById(R.id.tv_no_receiving_address);
        ral_yes_address = (RelativeLayout) findViewById(R.id.ral_yes_address);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lv_order_list = (RecyclerView) findViewById(R.id.lv_order_list);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        base_title_bar_title.setText("确认订单");

        base_title_bar_back.setOnClickListener(this);
        tv_no_receiving_address_div.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // isAddress still holds its initial false here, so the no-address state is shown first and
        // replaced below if an address is known.
        if (!isAddress) {
            tv_no_receiving_address.setVisibility(View.VISIBLE);
            ral_yes_address.setVisibility(View.GONE);
        }

        // All launch values arrive inside one nested bundle; each key is optional, and missing
        // keys keep the field defaults.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("frompage")) {
                frompage = bundle.getString("frompage");
            }
            if (bundle.containsKey("addressData")) {
                addressData = bundle.getParcelable("addressData");
            }
            if (bundle.containsKey("model")) {
                model = (XiaDanModel) bundle.getSerializable("model");
            }
        }

        if (addressData != null) {
            isAddress = true;
            ral_yes_address.setVisibility(View.VISIBLE);
            tv_no_receiving_address.setVisibility(View.GONE);

            tv_person.setText("收件人：" + addressData.getAddress_realname());
            tv_phone.setText("电话：" + addressData.getAddress_tel_phone());
            tv_address.setText("地址：" + addressData.getAddress_detail());
            // Appending "" turns the id into text whatever type the getter returns.
            address_id = addressData.getAddress_id() + "";
        } else {
            // With no address handed in, the member's saved addresses are fetched and the first
            // one becomes the default.
            getAddress();
        }
    }

    private void setData() {

        //用于解决嵌套RecyclerView滑动冲突问题
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_order_list.setLayoutManager(layoutManager);
        lv_order_list.setNestedScrollingEnabled(false);//禁用嵌套滑动
        lv_order_list.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_order_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TextView itemShop = (TextView) holder.getView(R.id.item_tv_shop);
                RecyclerView lvList = (RecyclerView) holder.getView(R.id.lv_list);
                View rlDivider = holder.getView(R.id.v_divider);

                // Each store group must hold at least one item, because the store name comes from
                // its first entry.
                itemShop.setText(list.get(position).get(0).getStore_name());

                // The divider is hidden only under the last store; with three stores, position 2
                // hides it and positions 0 and 1 show it.
                if (position == list.size() - 1) {
                    rlDivider.setVisibility(View.GONE);
                } else {
                    rlDivider.setVisibility(View.VISIBLE);
                }

                // A new layout manager and inner adapter are created every time a store row is
                // bound, so the goods list always reflects list.get(position).
                lvList.setLayoutManager(new LinearLayoutManager(context) {
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                lvList.setAdapter(new BaseRecyclerViewAdapter(context, list.get(position), R.layout.item_order_list_layout1) {
                    @Override
                    public void convert(BaseRecyclerViewHolder holder, Object item, int childPosition, boolean isScrolling) {
                        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                        TextView tvDescribe = (TextView) holder.getView(R.id.tv_describe);
                        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                        tvDescribe.setText(list.get(position).get(childPosition).getGoods_name());
                        tvPrice.setText(list.get(position).get(childPosition).getGoods_price());
                        tvMoney.setText("￥" + list.get(position).get(childPosition).getGoods_total());
                        // A non-empty goods status is shown in place of the quantity; otherwise a
                        // quantity of 3 displays as "x3".
                        if (StringUtils.isNotEmpty(list.get(position).get(childPosition).getGoods_status())) {
                            tvNum.setText(list.get(position).get(childPosition).getGoods_status());
                        } else {
                            tvNum.setText("x" + list.get(position).get(childPosition).getGoods_num());
                        }
                        GlideUtils.loadFilletImage(context, list.get(position).get(childPosition).getGoods_image(), 14, 0, ivImage);
                    }
                });
            }
        };
        lv_order_list.setAdapter(adapter);

        // The list is filled after the adapter is attached, so the notifyDataSetChanged below is
        // what makes the rows appear.
        if (model.getData().getStore_cart_list() != null) {
            list.addAll(model.getData().getStore_cart_list());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The total is converted to text first, and the price line is set only when that text is
        // not empty.
        if (StringUtils.isNotEmpty(model.getData().getStore_goods_total() + "")) {
            tv_money2.setText("￥" + model.getData().getStore_goods_total());
        }

    }

    /***
     * 获取所有物流地址
     */
    private void getAddress() {
        // Without a network the fetch is skipped silently, leaving the no-address state on screen.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            OkGo.<AddressListBean>get("https://api.shop.example/index.php/home/memberaddress/index_a")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<AddressListBean>() {
                        @Override
                        public void onSuccess(Response<AddressListBean> response) {
                            // The dialog is dismissed before the body is checked, so it closes
                            // even when the reply is unusable.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            AddressListBean body = response.body();
                            if (body != null) {
                                // Clearing before refilling keeps a repeated fetch from
                                // duplicating addresses.
                                addresslist.clear();
                                if (body.getCode() == 200) {
                                    if (body.getData() != null) {
                                        addresslist.addAll(body.getData());
                                    }
                                    // The first address is used as the default; a 200 reply with
                                    // no addresses leaves the no-address state as it was.
                                    if (addresslist.size() > 0) {
                                        isAddress = true;
                                        ral_yes_address.setVisibility(View.VISIBLE);
                                        tv_no_receiving_address.setVisibility(View.GONE);

                                        tv_person.setText("收件人：" + addresslist.get(0).getAddress_realname());
                                        tv_phone.setText("电话：" + addresslist.get(0).getAddress_tel_phone());
                                        tv_address.setText("地址：" + addresslist.get(0).getAddress_detail());
                                        address_id = addresslist.get(0).getAddress_id() + "";

                                        // Returns the default address to the caller as this
                                        // screen's result, under the same extra key the picker
                                        // uses.
                                        Intent intent = new Intent();
                                        intent.putExtra("AddressListBeanData", addresslist.get(0));
                                        setResult(RESULT_OK, intent);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<AddressListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i("MakeSureTheOrderActivity", StringUtils.getRequstUrl(map, "https://api.shop.example/index.php/home/memberaddress/index_a"));
        }
    }

    /***
     * 提交生成订单
     */
    protected void submitDingDan() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("cart_ids", model.getData().getCan_buy_ids());
            map.put("member_email", "");
            // frompage "1" marks a checkout started from the shopping cart and sends ifcart "1";
            // any other origin sends an empty ifcart.
            if ("1".equals(frompage)) {//从我的购物车结算
                map.put("ifcart", "1");//标记 购物车
            } else {
                map.put("ifcart", "");//标记 购物车
            }
            // Only reached when isAddress is true, so address_id has been set by the bundle, the
            // fetch or a pick.
            map.put("address_id", address_id);
            map.put("buy_city_id", "");
            map.put("store_ids", model.getData().getStord_ids());
            OkGo.<BaseCodeBean>post("https://api.shop.example/index.php/home/buy/buy_step2_a")
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            BaseCodeBean body = response.body();
                            if (body == null) {
                                return;
                            }
                            if (null == model) {
                                return;
                            }
                            // On code 200 the payment page opens with the new pay_sn, the caller
                            // gets result code 4102, and this screen closes; any other code only
                            // shows a toast.
                            if (200 == body.getCode()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pay_sn", body.getData().getPay_sn());
                                enterPage(ConfirmPaymentActivity.class, bundle);
                                // setResult is called before finish() so the caller receives 4102.
                                setResult(4102);
                                finish();
                            } else {
                                ToastUtils.showShort(context, "服务器繁忙");
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i("MakeSureTheOrderActivity", StringUtils.getRequstUrl(map, "https://api.shop.example/index.php/home/buy/buy_step2_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back://返回
                finish();
                break;
            case R.id.tv_no_receiving_address_div://添加收货地址
                Bundle bundleAddress = new Bundle();
                // The current address id is forwarded to the address list only when one is set.
                if (StringUtils.isNotEmpty(address_id)) {
                    bundleAddress.putString("address_id", address_id);
                }
                // Request code 1002 is the one onActivityResult handles; the dialog's add-address
                // action uses it too.
                enterPageForResult(TheGoodsAddressListActivity.class, bundleAddress, 1002);
                break;
            case R.id.tv_sure://确认提交
                // Without an address, confirming opens the add-address prompt instead of
                // submitting.
                if (!isAddress) {
                    showDialog();
                } else {
                    if (operateLimitFlag) {
                        return;
                    }
                    operateLimitFlag = true;
                    submitDingDan();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and queued show/dismiss messages are dropped before the
        // loading dialog is dismissed, so no message can reopen it.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the address row and the add-address dialog start the picker with 1002, so both land
        // here.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {//选择地址列表返回
                if (data != null) {
                    AddressListBean.Data address = data.getParcelableExtra("AddressListBeanData");
                    if (address != null) {
                        isAddress = true;
                        ral_yes_address.setVisibility(View.VISIBLE);
                        tv_no_receiving_address.setVisibility(View.GONE);

                        tv_person.setText("收件人：" + address.getAddress_realname());
                        tv_phone.setText("电话：" + address.getAddress_tel_phone());
                        tv_address.setText("地址：" + address.getAddress_detail());
                        // Updates the id sent by submitDingDan, so the next submit uses the picked
                        // address.
                        address_id = address.getAddress_id() + "";

                        Intent intent = new Intent();
                        intent.putExtra("AddressListBeanData", address);
                        setResult(RESULT_OK, intent);
                    }
                }
            } else if (resultCode == 4098) {//没有可用的收货地址
                isAddress = false;
                ral_yes_address.setVisibility(View.GONE);
                tv_no_receiving_address.setVisibility(View.VISIBLE);
                setResult(4098);
            }
        }
    }

    /**
     * A new dialog is built on each call. Its layout is set on the window after show(), replacing
     * the default alert content with dialog_address_layout.
     */
    private void showDialog() {
        alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_address_layout);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_add_address);
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address list with request code 1002, so the pick is handled by
                // onActivityResult like one made from the address row.
                startActivityByIntent(context, TheGoodsAddressListActivity.class, false, 1002);
                alertDialog.dismiss();
            }
        });
    }

}
