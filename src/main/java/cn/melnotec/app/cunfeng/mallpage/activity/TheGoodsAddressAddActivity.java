/*
 * Collects a recipient name, phone number and address, checks them, and posts them to the server
 * as a new delivery address for the current member. A save tap is handled in onClick, which copies
 * the three inputs into fields, validates them, and only then calls saveAddress, which reads those
 * fields. operateLimitFlag stays set from the tap until validation fails, the network check fails,
 * or the server replies, so extra taps in that window are ignored. The loading dialog is shown and
 * hidden only through messages to the handler, and onDestroy drops pending messages and cancels
 * requests carrying TAG.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：添加收货地址<p>
 */

public class TheGoodsAddressAddActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used both as the OkGo request tag, so onDestroy can cancel this screen's requests, and as
     * the log tag.
     */
    private final static String TAG = "TheGoodsAddressAddActivity";
    private ImageView btn_back;
    private TextView tv_save;
    private EditText et_person,et_phone,et_address;

    private String username;
    private String userphone;
    private String useraddress;
    private DialogLoad progressDialog;
    /**
     * Set true at the start of a save tap; every exit path (each failed check, no network,
     * success, error) sets it false again.
     */
    private boolean operateLimitFlag = false; // 操作限制标记-避免重复操作

    @Override
    public int getLayoutResource() {
        return R.layout.activity_the_goods_address_add;
    }

    @Override
    public void initData() {
        initview();
    }

    @Override
    protected void load() {

    }

    /**
     * Binds the views and creates the loading dialog; progressDialog must exist before any handler
     * message arrives, since the handler calls it without a null check.
     */
    private void initview(){
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_person = (EditText) findViewById(R.id.et_person);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        btn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    /**
     *保存地址
     */
    private void saveAddress(){
        // When there is no network, nothing is sent and the flag is released in the else branch so
        // the user can retry.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            // username, userphone and useraddress are only filled in by onClick, so this method
            // depends on being called from there after validation.
            map.put("true_name", username);
            map.put("member_id", biz.getMember_id());
            map.put("address", useraddress);
            map.put("tel_phone", userphone);
            // New addresses are always sent as non-default with empty city, area and area_info
            // values; only name, phone and detailed address come from the form.
            map.put("is_default", "0");
            map.put("city_id", "");
            map.put("area_id", "");
            map.put("area_info", "");
            OkGo.<Object>post("https://shop.example/index.php/home/memberaddress/add_a")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {

                            // Released before the result is checked, so a rejected save (code
                            // other than 200) can be retried straight away.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> reMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "添加地址：" + reMap);

                            if (reMap != null && !"".equals(reMap)) {
                                // The reply's code field is converted to an int; only 200 counts
                                // as success, and any other code shows the server's data field as
                                // the message.
                                int code = StringUtils.toInt(reMap.get("code"));
                                if (200 == code) {
                                    ToastUtils.showShort(context, "添加成功");
                                    // Returns result code 4098 with no data to the calling screen
                                    // before closing.
                                    setResult(4098);
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, reMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);

                            // The flag and the dialog are released on failure too, otherwise the
                            // save button would stay blocked and the dialog would stay up.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // execute runs asynchronously, so this log of the full request URL is written before
            // the reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://shop.example/index.php/home/memberaddress/add_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_save:
                // Ignores taps while an earlier save is still being checked or sent.
                if (operateLimitFlag){
                    return;
                }
                operateLimitFlag  = true;
                username = et_person.getText().toString();
                userphone = et_phone.getText().toString();
                useraddress = et_address.getText().toString();
                // Checks run in a fixed order and the first failure wins: empty name, empty phone,
                // empty address, phone format, then emoji in name or address. For example, an
                // empty name with a badly formed phone shows only the "enter recipient" message.
                if (StringUtils.isEmpty(username)){
                    ToastUtils.showShort(context,"请输入收件人");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(userphone)){
                    ToastUtils.showShort(context,"请输入收件人电话号码");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(useraddress)){
                    ToastUtils.showShort(context,"请输入收货地址");
                    operateLimitFlag = false;
                    return;
                }
                if(!StringUtils.isInputPhone(userphone)){ // 验证手机号码
                    ToastUtils.showShort(context,"您输入的手机号格式不正确");
                    operateLimitFlag = false;
                    return;
                }
                // 验证收件人和收货地址
                if (containsEmoji(username) || containsEmoji(useraddress)){
                    ToastUtils.showShort(context,"输入不能含有表情符号");
                    operateLimitFlag = false;
                    return;
                }
                // Reached only when every check passed; the flag is still true here and is
                // released by saveAddress or its callbacks.
                saveAddress();
        }
    }

    /**
     * 处理机制
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the thread whose looper was current when the activity was built, so dialog calls
        // from the request callbacks are done by posting messages here.
        @Override
        public boolean handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://开始加载
                        // The isShowing checks make duplicate show or dismiss messages harmless.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://加载完成
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    protected void onDestroy() {
        super.onDestroy();
        // Drops queued show and dismiss messages so none reach the dialog after the activity is
        // gone.
        this.handler.removeCallbacksAndMessages(null);
        // Cancels any request still in flight under this TAG so its callbacks do not act on a
        // destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}
