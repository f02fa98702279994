/*
 * Shows one crowdfunding reward by its order id and lets the member mark it as used on a chosen
 * day. The screen starts locked, with isUsed true. getData then asks the server for the reward,
 * fills the text views and unlocks the use button and date row only when the reward has no use
 * time yet. Tapping the date row opens a year-month-day picker bounded by the reward's valid start
 * and end. Its choice goes into tv_time, and useQuanli turns that text into a stamp and sends it.
 * Both requests show and hide the loading dialog by posting messages to one shared Handler.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouquanliDetailsBean;
import cn.melnotec.app.cunfeng.minepage.entity.UseZhongchouquanliBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 使用众筹权力
 */
public class UseZhongchouQuanliActivity extends BaseActivity implements View.OnClickListener{

    private Button bt_use;
    private TextView tv_name, tv_type, tv_huibaofangshi, tv_rongyuxuzhi, tv_quanli, tv_time;
    private ImageView btn_back;
    private LinearLayout ll_time;
    private TextView tv_address;

    private DialogLoad progressDialog;

    /**
     * Read from the launching intent's "orderId" extra, defaulting to 0, and sent as "id" in both
     * requests.
     */
    private int orderId = 0;
    /**
     * Last detail response, kept so onClick can read its valid time and date range without another
     * request.
     */
    private ZhongchouquanliDetailsBean bean;
    private static final String TAG = UseZhongchouQuanliActivity.class.getSimpleName();
    /**
     * Starts true so the use button and the date row do nothing until a detail response with an
     * empty valid time sets it false.
     */
    private boolean isUsed = true;

    @Override
    public void initData() {
        progressDialog = new DialogLoad(this, R.style.CustomDialog);
        // The callbacks in getData write to the views found below, so these fields must be set
        // before any response arrives.
        orderId = getIntent().getIntExtra("orderId", 0);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_huibaofangshi = (TextView) findViewById(R.id.tv_huibaofangshi);
        tv_rongyuxuzhi = (TextView) findViewById(R.id.tv_rongyuxuzhi);
        bt_use = (Button) findViewById(R.id.bt_use);
        bt_use.setOnClickListener(this);
        tv_quanli = (TextView) findViewById(R.id.tv_quanli);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_back.setOnClickListener(this);
        ll_time.setOnClickListener(this);

    }

    @Override
    protected void load() {
        getData();
    }


    /**
     * Does nothing when offline, so the screen keeps its layout defaults and stays locked.
     */
    private void getData() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

        Map<String, String> params = new HashMap<>();
        params.put("member_id", biz.getMember_id());
        params.put("id", orderId + "");

        // Tagging with TAG lets OkGo cancel these requests by tag, and the cache mode with a 5000
        // ms cache time lets a recent cached copy be used along with the network call.
        OkGo.<ZhongchouquanliDetailsBean>get("https://www.village-service.example/index.php/Home/crowdport/makeValid")
                .params(params)
                .tag(TAG)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(5000L)
                .execute(new JsonCallback<ZhongchouquanliDetailsBean>() {
                    @Override
                    public void onSuccess(Response<ZhongchouquanliDetailsBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        bean = response.body();
                        if (bean != null) {
                            // Any code other than 200 leaves the views unfilled and isUsed
                            // unchanged.
                            if (200 == bean.getCode()) {
                                tv_name.setText(bean.getLists().getTitle());
                                tv_type.setText("荣誉价值" + bean.getLists().getMoney() + "元");
                                tv_huibaofangshi.setText("回报方式：\n" + bean.getLists().getExtra());
                                tv_rongyuxuzhi.setText("荣誉须知：" + bean.getLists().getDes());
                                tv_address.setText(bean.getLists().getAddress());
                                tv_quanli.setText(bean.getLists().getMake());
                                // An empty or null valid time means the reward is still unused.
                                // This branch unlocks both controls. The else branch shows the
                                // stored time and disables both, so an already used reward cannot
                                // be sent again.
                                if (bean.getLists().getValitime() == null || bean.getLists().getValitime() == "" || bean.getLists().getValitime().isEmpty()) {
                                    tv_time.setText("");
                                    bt_use.setText("立即使用");
                                    isUsed = false;
                                    bt_use.setClickable(true);
                                    ll_time.setClickable(true);
                                } else {
                                    tv_time.setText(bean.getLists().getValitime());
                                    bt_use.setText("已使用");
                                    isUsed = true;
                                    bt_use.setClickable(false);
                                    ll_time.setClickable(false);
                                }
                            }
                        }
                        // The dialog is dismissed both before and after the body is handled; the
                        // Handler checks isShowing, so the second message has no effect.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }

                    @Override
                    public void onError(Response<ZhongchouquanliDetailsBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "众筹信息错误");
                        // Only the use button is disabled here; isUsed keeps its earlier value.
                        bt_use.setClickable(false);
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.village-service.example/index.php/Home/crowdport/makeValid"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_use:
                // Both guards must pass: isUsed false, and the detail's valid time still empty.
                if (!isUsed) {
                    if (bean.getLists().getValitime() == null || bean.getLists().getValitime() == "" || bean.getLists().getValitime().isEmpty()) {
                        useQuanli();
                    }
                }
                break;
            case R.id.ll_time:
                if (!isUsed) {
                    // The picker range comes from the detail's valid start and end strings, parsed
                    // as yyyy-MM-dd.
                    initTimePicker1(bean.getLists().getValidstart(), bean.getLists().getValidend());
                }
                break;
        }
    }

    /**
     * 打开使用众筹权利
     */
    private void useQuanli() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

        Map<String, String> params = new HashMap<>();
        params.put("member_id", biz.getMember_id());
        params.put("id", orderId + "");
        try {
            // The text is whatever the picker last wrote in yyyy-MM-dd. Only the first ten
            // characters of the stamp are sent; a 13-digit stamp keeps its first 10 digits.
            String time = StringUtils.dateToStamp(tv_time.getText().toString());
            params.put("time", time.substring(0,10));
        } catch (ParseException e) {
            // No date chosen yet: nothing is sent without one.
            e.printStackTrace();
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请选择使用日期");
            return;
        }


        OkGo.<UseZhongchouquanliBean>get("https://www.village-service.example/index.php/Home/crowdport/deValid")
                .params(params)
                .tag(TAG)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(5000L)
                .execute(new JsonCallback<UseZhongchouquanliBean>() {
                    @Override
                    public void onSuccess(Response<UseZhongchouquanliBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        UseZhongchouquanliBean bean = response.body();
                        if (bean != null) {
                            // On 200 the button text changes and isUsed blocks further sends.
                            // Other codes show the server's lists text as a toast.
                            if (200 == bean.getCode()) {
                                bt_use.setText("已使用");
                                isUsed = true;
                            } else {
                                ToastUtils.showShort(context, bean.getLists());
                            }
                        }
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                    }

                    @Override
                    public void onError(Response<UseZhongchouquanliBean> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "服务器繁忙");
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.village-service.example/index.php/Home/crowdport/deValid"));
    }

    /**
     * Built in a field initializer, so it uses the Looper of the thread that creates the activity,
     * and the dialog is shown and hidden there. The isShowing checks make repeated show or dismiss
     * messages harmless. Returning false lets Handler's own handleMessage run afterward.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_SHOW_PROGRESS:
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

    /**
     * 时间选择器
     * */
    private TimePickerView pvTime1;
    /**
     * startDate and endDate bound the picker, and selectedDate, the current moment, is where it
     * opens.
     */
    private void initTimePicker1(String startTime, String endTime) {

        //设置中止日期
        Date end = parseServerTime(endTime,"yyyy-MM-dd");
        // The pattern ends in a space, and Double.parseDouble trims it. For example, "07 " becomes
        // 7.0 and then 7. The day is read in China time, as it was parsed.
        int year2 = (int) Double.parseDouble(formatGmt8(end, "yyyy "));
        int month2 = (int) Double.parseDouble(formatGmt8(end, "MM "));
        int day2 = (int) Double.parseDouble(formatGmt8(end, "dd "));

        //开始时间
        Date start = parseServerTime(startTime,"yyyy-MM-dd");
        int year1 = (int) Double.parseDouble(formatGmt8(start, "yyyy "));
        int month1 = (int) Double.parseDouble(formatGmt8(start, "MM "));
        int day1 = (int) Double.parseDouble(formatGmt8(start, "dd "));

        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 from the formatted text is set as 2.
        startDate.set(year1, month1 - 1, day1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year2, month2 - 1, day2);

        // Each selection overwrites tv_time, which useQuanli later reads.
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String time = getTime(date);
                tv_time.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        pvTime1.show();
    }

    /**
     * Formats in the device's default time zone, unlike formatGmt8, which is fixed to GMT+8.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
     */
    private static String formatGmt8(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return format.format(date);
    }

    /***
     * 按东八区解析服务器时间，解析失败返回 null
     */
    public static Date parseServerTime(String time, String format) {
        Date date = null;
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINESE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            date = dateFormat.parse(time);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Layout resource this activity returns to BaseActivity.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_use_zhongchou_quanli;
    }
}
