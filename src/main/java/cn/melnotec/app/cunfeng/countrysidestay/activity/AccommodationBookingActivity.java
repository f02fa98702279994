/*
 * Collects a guest name, phone number, SMS code and check-in date to book a homestay, then sends
 * the booking and hands the returned pay_sn to the payment screen. Stay details such as the title,
 * image, ids and price come in through a bundle named "initValues" and are read once in initView,
 * which initData calls. onClick routes each tap to the code request, the date picker or the
 * booking request. Both requests carry TAG, so onDestroy can cancel whichever is still pending.
 * The countdown timer is shared between the code button and that request's callbacks.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.PhoneCodeBean;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.MyCountDownTimer;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.CustomDatePicker;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 民宿预约页
 */
public class AccommodationBookingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the OkGo request tag for both requests, which lets onDestroy cancel them together.
     */
    private static final String TAG = "AccommodationBookingAct";
    private TextView mTitle;
    private ImageView mBack;
    private TextView tv_min_su_yu_yue_time, tv_min_su_detail, tv_min_su_title, tv_min_su_time, tv_get_phone_msg_code,
            confirm_payment, accommodation_booking_heji;
    private RadioButton accommodation_booking_wx_rbt, accommodation_booking_zfb_rbt;
    private CustomDatePicker customDatePicker;
    private EditText ed_min_su_yu_yue_name, ed_min_su_yu_yue_phone, ed_min_su_yu_yue_phone_msg;
    private DialogLoad dialogLoad;
    private ImageView im_min_su_detail;
    private MyCountDownTimer downTimer;
    /**
     * These stay 0 when the bundle lacks their keys, and are then sent as 0 in the booking
     * request.
     */
    private int home_stay_id, areaid_1, store_ids;
    /**
     * Stays null if the bundle has no price; it is appended to the total label as it is.
     */
    private String goods_promotion_price;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_accommodation_booking;
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.base_title_bar_back);
        mTitle = (TextView) findViewById(R.id.base_title_bar_title);
        mTitle.setText("民宿预约");
        mBack.setOnClickListener(this);
        tv_get_phone_msg_code = findViewById(R.id.tv_get_phone_msg_code);
        tv_min_su_yu_yue_time = findViewById(R.id.tv_min_su_yu_yue_time);
        tv_min_su_detail = findViewById(R.id.tv_min_su_detail);
        tv_min_su_title = findViewById(R.id.tv_min_su_title);
        tv_min_su_time = findViewById(R.id.tv_min_su_time);
        accommodation_booking_heji = findViewById(R.id.accommodation_booking_heji);
        confirm_payment = findViewById(R.id.confirm_payment);
        ed_min_su_yu_yue_name = findViewById(R.id.ed_min_su_yu_yue_name);
        ed_min_su_yu_yue_phone = findViewById(R.id.ed_min_su_yu_yue_phone);
        ed_min_su_yu_yue_phone_msg = findViewById(R.id.ed_min_su_yu_yue_phone_msg);
        accommodation_booking_zfb_rbt = findViewById(R.id.accommodation_booking_zfb_rbt);
        accommodation_booking_wx_rbt = findViewById(R.id.accommodation_booking_wx_rbt);
        im_min_su_detail = findViewById(R.id.im_min_su_detail);
        confirm_payment.setOnClickListener(this);
        tv_get_phone_msg_code.setOnClickListener(this);
        tv_min_su_yu_yue_time.setOnClickListener(this);
        // Limits the name field to 10 characters through the shared helper.
        EditTextUtils.setEditextMax(ed_min_su_yu_yue_name, 10);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog, "正在预约中...");
        // Runs before any click is possible, so the date label already holds today's date when the
        // picker first opens from it.
        initDatePicker();
        // Each value is read only when its key is present; getString and getInt need the caller to
        // have stored it with the matching type.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("stay_title")) {
                tv_min_su_title.setText(bundle.getString("stay_title"));
            }
            if (bundle.containsKey("apartment")) {
                tv_min_su_detail.setText(bundle.getString("apartment"));
            }
            if (bundle.containsKey("stay_img")) {
                GlideUtils.loadFilletImage(context, bundle.getString("stay_img"), 14, 0, im_min_su_detail);
            }
            if (bundle.containsKey("home_days")) {
                // For example, a home_days of "3" shows as 可住3天.
                tv_min_su_time.setText("可住" + bundle.getString("home_days") + "天");
            }
            if (bundle.containsKey("home_stay_id")) {
                home_stay_id = bundle.getInt("home_stay_id");
            }
            if (bundle.containsKey("areaid_1")) {
                areaid_1 = bundle.getInt("areaid_1");
            }
            if (bundle.containsKey("store_ids")) {
                store_ids = bundle.getInt("store_ids");
            }
            if (bundle.containsKey("goods_promotion_price")) {
                goods_promotion_price = bundle.getString("goods_promotion_price");
            }
        }
        // Builds the total as 合计 followed by the price in bold, at 1.5 times the size and in the
        // red colour; a price of "199" shows 合计199.
        accommodation_booking_heji.setText(SpannableStringUtils
                .getBuilder("合计")
                .append(goods_promotion_price)
                .setBold()
                .setProportion(1.5f)
                .setForegroundColor(getResources().getColor(R.color.color_ff5050))
                .create());
        // Created once with a 60000 ms (60 s) span and bound to the code button; every code
        // request reuses this one instance.
        downTimer = new MyCountDownTimer(tv_get_phone_msg_code,
                60000,
                R.drawable.btn_get_vercode_shape1,
                R.drawable.btn_get_vercode_shape2,
                R.color.color_get_vercode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
            case R.id.tv_get_phone_msg_code: //获取手机验证码
                getPhoneCode();
                break;
            case R.id.tv_min_su_yu_yue_time: //选择预约日期
                // Passes the date currently shown, so the picker opens at that date and not at a
                // fixed default.
                customDatePicker.show(tv_min_su_yu_yue_time.getText().toString());
                break;
            case R.id.confirm_payment: //确认支付
                accommodationBooking();
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneCode() {
        // Checks run in order: network, then a non-empty phone, then the phone format. Each
        // failure only shows a toast, and no request is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!StringUtils.isEmpty(ed_min_su_yu_yue_phone.getText().toString())) {
                if (StringUtils.isInputPhone(ed_min_su_yu_yue_phone.getText().toString())) {
                    // The countdown starts before the request goes out. Both failure callbacks
                    // below end it early.
                    downTimer.start();
                    HttpParams params = new HttpParams();
                    params.put("type", 4);
                    params.put("sms_mobile", ed_min_su_yu_yue_phone.getText().toString());
                    // The member id and name come from biz, which BaseActivity supplies.
                    params.put("member_id", biz.getMember_id());
                    params.put("member_name", biz.getMember_name());
                    OkGo.<PhoneCodeBean>post("https://www.app-server.example/index.php/home/Connectsms/get_captcha_m")//
                            .tag(TAG)//
                            .cacheTime(5000)//
                            .params(params)//
                            .execute(new JsonCallback<PhoneCodeBean>() {
                                @Override
                                public void onSuccess(Response<PhoneCodeBean> response) {
                                    PhoneCodeBean bean = response.body();
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            ToastUtils.showShort(context, "获取验证码成功");
                                        } else {
                                            // A reply that is not 200 ends the countdown early
                                            // through onFinish and shows no toast.
                                            downTimer.onFinish();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<PhoneCodeBean> response) {
                                    super.onError(response);
                                    // A network or parsing error also ends the countdown, after
                                    // the base callback has run.
                                    downTimer.onFinish();
                                }
                            });

                } else {
                    ToastUtils.showShort(context, "请输入正确的手机号！");
                }
            } else {
                ToastUtils.showShort(context, "请输入手机号！");
            }
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.ssdk_sms_dialog_net_error));
        }
    }

    /**
     * 民宿预约
     */
    private void accommodationBooking() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Fields are checked in order, and only the first failure is shown. The SMS code is
            // checked only for being non-empty here; matching it is left to the server.
            if (StringUtils.isEmpty(ed_min_su_yu_yue_name.getText().toString())) {
                ToastUtils.showShort(context, "请输入预约人姓名！");
            } else if (StringUtils.isEmpty(ed_min_su_yu_yue_phone.getText().toString())) {
                ToastUtils.showShort(context, "请输入预约的手机号！");
            } else if (!StringUtils.isInputPhone(ed_min_su_yu_yue_phone.getText().toString())) {
                ToastUtils.showShort(context, "请输入正确的手机号！");
            } else if (StringUtils.isEmpty(ed_min_su_yu_yue_phone_msg.getText().toString())) {
                ToastUtils.showShort(context, "请输入手机验证码！");
            } else {
                // The loading dialog stays up until one of the callbacks dismisses it.
                dialogLoad.show();
                HttpParams params = new HttpParams();
                params.put("member_id", biz.getMember_id());
                // The stay id and a fixed 1 are joined with a bar; home_stay_id 12 gives "12|1".
                params.put("cart_ids", home_stay_id + "|" + 1);
                // The province-level area id from the bundle goes in the address_id parameter.
                params.put("address_id", areaid_1);
                params.put("store_ids", store_ids);
                params.put("makename", ed_min_su_yu_yue_name.getText().toString());
                // The check-in time is whatever the date label shows: today's date from
                // initDatePicker, or the last date picked.
                params.put("checktime", tv_min_su_yu_yue_time.getText().toString());
                params.put("mobile", ed_min_su_yu_yue_phone.getText().toString());
                params.put("code", ed_min_su_yu_yue_phone_msg.getText().toString());
                OkGo.<BaseCodeBean>post("https://www.app-server.example/index.php/home/buy/buy_step2_m")//
                        .tag(TAG)//
                        .cacheTime(5000)//
                        .params(params)//
                        .execute(new JsonCallback<BaseCodeBean>() {
                            @Override
                            public void onSuccess(Response<BaseCodeBean> response) {
                                BaseCodeBean bean = response.body();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        // Success is the string "1" inside data. Calling equals on
                                        // the literal keeps a null success from throwing.
                                        if ("1".equals(bean.getData().getSuccess())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("pay_sn", bean.getData().getPay_sn());
                                            bundle.putInt("commodity_type", 2);
                                            // Payment gets the server's pay_sn and commodity_type
                                            // 2. Finishing this screen means going back from
                                            // payment does not return to the form.
                                            enterPage(ConfirmPaymentActivity.class, bundle);
                                            finish();
                                        } else {
                                            // When data reports failure, the server's own message
                                            // is shown instead of the generic one.
                                            ToastUtils.showShort(context, bean.getData().getMessage());
                                        }
                                    } else {
                                        ToastUtils.showShort(context, "预约失败！");
                                    }
                                    // Dismissed after both the 200 and the non-200 branch.
                                    dialogLoad.dismiss();
                                }
                            }

                            @Override
                            public void onError(Response<BaseCodeBean> response) {
                                super.onError(response);
                                ToastUtils.showShort(context, "预约失败！");
                                dialogLoad.dismiss();
                            }
                        });

            }
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.ssdk_sms_dialog_net_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged TAG, so its callbacks do not touch views or the
        // dialog after destruction.
        OkGo.getInstance().cancelTag(TAG);
        if (downTimer != null) {
            // Stops the countdown so it no longer updates the button of a destroyed screen.
            downTimer.cancel();
        }
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }

    }

    /**
     * 初始化日期
     */
    private void initDatePicker() {
        // Upper bound of the selectable range, in the yyyy-MM-dd HH:mm form the picker expects.
        // The lower bound is the DateUtils.getTime() result passed below.
        String endTime = "2048-01-01 00:00";
        // The label starts at today's date, and this same text is what show() and the booking
        // request read.
        tv_min_su_yu_yue_time.setText(DateUtils.getTimeYmd());
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // An empty result leaves the previously shown date in place.
                if (!TextUtils.isEmpty(time)) {
                    tv_min_su_yu_yue_time.setText(time);
                }
            }
        }, DateUtils.getTime(), endTime);
        // Only the date is picked, so the hour and minute columns are hidden.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }
}
