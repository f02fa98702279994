/*
 * Shows the order page for one crowdfunding tier and places the order. initData reads the
 * crowdfunding and tier ids from the intent and binds the views. It then either shows an address
 * passed in a bundle or calls makesureOrder, which loads the tier details and the first server
 * address into the shared fields body, address_id and isAddress. The pay button needs isAddress
 * and a loaded spec; submitDingDan then posts the order and opens ConfirmPaymentActivity with the
 * returned pay_sn. Address picking goes through TheGoodsAddressListActivity under request code
 * 1002, and both requests show and hide a progress dialog through handler messages.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouOrderInfoBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhongchouPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZhongchouPayActivity";
    private Button bt_pay;
    private ImageView btn_back;
    private TextView tv_no_receiving_address, tv_person, tv_phone, tv_address;
    private LinearLayout tv_no_receiving_address_div;
    private RelativeLayout ral_yes_address;
    private DialogLoad progressDialog;
    private ImageView iv_icon;
    private TextView tv_zhongchoutitle, tv_price, tv_des, tv_rongyuxuzhi, tv_nodata;
    /**
     * Both ids default to 0 when the intent lacks the extra, and are then sent to the server
     * unchanged.
     */
    private int zhongchouId;
    private int dangweiId;
    /**
     * String form of the selected address id, built by concatenation (id 37 gives "37"). It is
     * null until an address is shown, and onActivityResult's 0x1002 branch leaves it as it was.
     */
    private String address_id;
    /**
     * Blocks double submission. It is set just before submitDingDan and cleared in each of its
     * callbacks and in its no-network branch, so a further tap only works after the request ends.
     */
    private boolean operateLimitFlag=false;
    private NestedScrollView ns_data;

    private AddressListBean.Data addressData;
    /**
     * Gates the pay button. It is set true whenever an address is shown and false only by the
     * 0x1002 result, so pay opens the add-address dialog while it is false.
     */
    private boolean isAddress = false;
    /**
     * Holds a copy of the addresses from the last successful order-info response; only index 0 is
     * ever displayed.
     */
    private List<ZhongchouOrderInfoBean.ListsBean.AddressBean> addresslist=new ArrayList<>();
    /**
     * Last order-info response, replaced on every makesureOrder success. submitDingDan reads
     * body.getLists().getSpec().getId(), which is why onClick checks this chain first.
     */
    private ZhongchouOrderInfoBean body;
    private AlertDialog alertDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhongchou_pay;
    }

    @Override
    public void initData() {
        zhongchouId=getIntent().getIntExtra("zhongchouId",0);
        dangweiId=getIntent().getIntExtra("dangweiId",0);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_no_receiving_address_div = (LinearLayout) findViewById(R.id.tv_no_receiving_address_div);
        tv_no_receiving_address = (TextView) findViewById(R.id.tv_no_receiving_address);
        ral_yes_address = (RelativeLayout) findViewById(R.id.ral_yes_address);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        tv_no_receiving_address_div.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_icon=(ImageView)findViewById(R.id.iv_icon);
        tv_zhongchoutitle=(TextView)findViewById(R.id.tv_zhongchoutitle);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_des=(TextView)findViewById(R.id.tv_des);
        tv_rongyuxuzhi=(TextView)findViewById(R.id.tv_rongyuxuzhi);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        ns_data=(NestedScrollView)findViewById(R.id.ns_data);
        // The optional address arrives as a parcelable in a bundle stored under "initValues", not
        // as a direct intent extra.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("addressData")) {
                addressData = bundle.getParcelable("addressData");
            }
        }
        // On first run isAddress is still false, so the no-address view is shown first and is
        // overridden just below if an address was passed in.
        if(!isAddress){
            tv_no_receiving_address.setVisibility(View.VISIBLE);
            ral_yes_address.setVisibility(View.GONE);
        }
        // With a passed address, makesureOrder is not called here, and the page data comes only
        // from load(). Without one it runs here. A later makesureOrder success that returns
        // addresses replaces the passed address with the first server address.
        if (addressData != null) {
            isAddress = true;
            ral_yes_address.setVisibility(View.VISIBLE);
            tv_no_receiving_address.setVisibility(View.GONE);
            tv_person.setText("收件人："+addressData.getAddress_realname());
            tv_phone.setText("电话："+addressData.getAddress_tel_phone());
            tv_address.setText("地址："+addressData.getAddress_detail());
            address_id=""+addressData.getAddress_id();
        }else{
            makesureOrder();
        }

    }

    @Override
    protected void load() {
        makesureOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_pay:
                // Without an address, the dialog offers to add one instead of submitting.
                if(!isAddress){
                    showDialog();
                }else{
                    // A submission is still in flight, so the tap is ignored.
                    if(operateLimitFlag){
                        return;
                    }
                    // Returns before the flag is set, so a tap made before the order info has
                    // loaded can simply be repeated later.
                    if(body==null || body.getLists()==null || body.getLists().getSpec()==null){
                        return;
                    }
                    operateLimitFlag=true;
                    submitDingDan();
                }
                break;
            case R.id.tv_no_receiving_address_div:
                // 地址
                Bundle bundle = new Bundle();
                // Passes the current address id only when one exists; otherwise the list page gets
                // an empty bundle.
                if(StringUtils.isNotEmpty(address_id)){
                    bundle.putString("address_id",address_id);
                }
                // Request code 1002 is the one onActivityResult matches; showDialog uses it too.
                enterPageForResult(TheGoodsAddressListActivity.class, bundle, 1002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AddressListBean.Data address = data.getParcelableExtra("AddressListBeanData");
                    if (address != null) {
                        isAddress = true;
                        ral_yes_address.setVisibility(View.VISIBLE);
                        tv_no_receiving_address.setVisibility(View.GONE);
                        tv_person.setText("收件人："+address.getAddress_realname());
                        tv_phone.setText("电话："+address.getAddress_tel_phone());
                        tv_address.setText("地址："+address.getAddress_detail());
                        address_id=""+address.getAddress_id();
                        // Sets this activity's own result to the same address, so the activity
                        // that opened this page receives the new choice when this page finishes.
                        Intent intent1 = new Intent();
                        intent1.putExtra("AddressListBeanData", address);
                        setResult(RESULT_OK, intent1);
                    }
                }
            }else if(resultCode == 0x1002){
                isAddress = false;
                ral_yes_address.setVisibility(View.GONE);
                tv_no_receiving_address.setVisibility(View.VISIBLE);
                setResult(0x1002);
            }
        }
    }

    /**
     * 确认下单
     */
    protected void submitDingDan() {
        // The network check comes first; when offline, the else branch clears operateLimitFlag so
        // the button works again.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            // Always orders quantity "1" of the tier whose id came from the loaded spec, delivered
            // to address_id. The keys here (crof_id, sp_id) differ from those makesureOrder sends
            // (crowd_id, spec_id).
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("crof_id", ""+zhongchouId);
            params.put("sp_id", ""+body.getLists().getSpec().getId());
            params.put("num","1");
            params.put("address_id",address_id);
            OkGo.<BaseCodeBean>post("https://www.shop-backend.example/index.php/home/buy/buy_step2_crowdfunding").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    // The flag is cleared first in both callbacks, so pay becomes tappable again
                    // whatever the outcome.
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    BaseCodeBean result = response.body();
                    if (result != null) {
                        // Only code 200 leads to payment. The pay_sn and the fromzhongchou marker
                        // are handed to ConfirmPaymentActivity, and this activity is first
                        // registered with MyApplication's activity list.
                        if (200 == result.getCode()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pay_sn", result.getData().getPay_sn());
                            bundle.putBoolean("fromzhongchou", true);
                            MyApplication.getInstance().addActivitys(ZhongchouPayActivity.this);
                            enterPage(ConfirmPaymentActivity.class, bundle);
                        } else {
                            // For a non-200 code the data object's text is shown as the message.
                            ToastUtils.showShort(context, result.getData().toString());
                        }
                    }
                }
                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "档位选择错误");
                }
            });
            // Logs the full request URL with its parameters after the request has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-backend.example/index.php/home/buy/buy_step2_crowdfunding"));

        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag=false;
        }
    }

    /**
     * 确定订单
     */
    protected void makesureOrder() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            // Sends the tier id read from the intent, while submitDingDan later sends the spec id
            // returned here.
            params.put("crowd_id", ""+zhongchouId);
            params.put("spec_id", ""+dangweiId);
            OkGo.<ZhongchouOrderInfoBean>post("https://www.shop-backend.example/index.php/Home/crowdport/order").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<ZhongchouOrderInfoBean>() {
                @Override
                public void onSuccess(Response<ZhongchouOrderInfoBean> response) {
                    // The dialog is hidden only when no submission is running, so a submit started
                    // meanwhile keeps its progress dialog visible.
                    if(!operateLimitFlag){
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                    body = response.body();
                    if(body!=null && body!=null){
                        if (200 == body.getCode()) {
                            tv_nodata.setVisibility(View.GONE);
                            ns_data.setVisibility(View.VISIBLE);
                            // Without a spec the data view is made visible but stays unfilled, and
                            // onClick will refuse to submit.
                            if(body.getLists().getSpec()!=null){
                                GlideUtils.loadFilletImage(context,body.getLists().getSpec().getImg(),8,0,iv_icon);
                                tv_zhongchoutitle.setText(body.getLists().getSpec().getTitle());
                                tv_price.setText(body.getLists().getSpec().getMoney());
                                tv_des.setText("回报方式：\n"+body.getLists().getExtra());
                                tv_rongyuxuzhi.setText("荣誉须知："+body.getLists().getContent());
                                // The button label repeats the spec's money text as the order
                                // total, since one unit is always ordered.
                                bt_pay.setText("提交订单（合计¥"+body.getLists().getSpec().getMoney()+"）");
                                // Clearing first keeps repeated loads from piling up duplicate
                                // addresses.
                                addresslist.clear();
                                if(body.getLists().getAddress()!=null){
                                    addresslist.addAll(body.getLists().getAddress());
                                }
                                // The first returned address becomes the selection. Its phone
                                // comes from getAddress_mob_phone, while addresses from the bundle
                                // or the list page use getAddress_tel_phone.
                                if(addresslist.size()>0){
                                    isAddress = true;
                                    ral_yes_address.setVisibility(View.VISIBLE);
                                    tv_no_receiving_address.setVisibility(View.GONE);
                                    tv_person.setText("收件人："+addresslist.get(0).getAddress_realname());
                                    tv_phone.setText("电话："+addresslist.get(0).getAddress_mob_phone());
                                    tv_address.setText("地址："+addresslist.get(0).getAddress_detail());
                                    address_id=""+addresslist.get(0).getAddress_id();
                                }
                            }
                        }
                    }
                }
                @Override
                public void onError(Response<ZhongchouOrderInfoBean> response) {
                    super.onError(response);
                    if(!operateLimitFlag){
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                    // Swaps the content for the no-data view, so a failed load leaves nothing to
                    // submit.
                    tv_nodata.setVisibility(View.VISIBLE);
                    ns_data.setVisibility(View.GONE);
                    ToastUtils.showShort(context, "服务器繁忙,请勿重复购买");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-backend.example/index.php/Home/crowdport/order"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
    private void showDialog() {
        // show() runs before setContentView so the window already exists when the custom address
        // layout replaces its content.
        alertDialog = new AlertDialog.Builder(context,R.style.AlertDialogStyle).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_address_layout);
        // 添加地址按钮跳转到地址列表
        TextView tv_add_address = (TextView) window.findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the address list with request code 1002, so the choice comes back through
                // the same onActivityResult branch as a tap on the address area.
                startActivityByIntent(context, TheGoodsAddressListActivity.class,false,1002);
                alertDialog.dismiss();
            }
        });
    }

    // 101 打开加载框，102 关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown by showing or dismissing the dialog is passed to
            // ExceptionUtil.handle instead of propagating.
            try {
                switch (msg.what) {
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    case Constant.MSG_SHOW_PROGRESS:
                        // Both requests can send the show message, so the isShowing check keeps
                        // the dialog from being shown twice.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });


}
