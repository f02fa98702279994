/*
 * Shows an existing delivery address passed in by the caller, lets the user edit and save it, or
 * delete it after a confirmation dialog. initview fills the inputs from the Parcelable in the
 * "initValues" bundle and keeps the original values in username, userphone and useraddress. On
 * save, onClick validates the current text, compares it with those originals, and calls
 * saveAddress only when something changed; otherwise it just closes. Delete goes through
 * createDeleteDialog and then deleteItem. Both requests show and hide the loading dialog through
 * handler messages, report back to the caller with the address id, and are cancelled by TAG in
 * onDestroy.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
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
 * 功能描述：修改收货地址<p>
 */

public class TheGoodsAddressEditActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = "TheGoodsAddressEditActivity";
    private ImageView btn_back;
    private TextView tv_save,tv_delete;
    private EditText et_person,et_phone,et_address;
    /**
     * Filled once from the passed-in bean and sent with both the edit and the delete request to
     * identify the record.
     */
    private String address_id; // 收货地址id
    /**
     * These three hold the values loaded at start, not the current input, so onClick can tell
     * whether anything was edited.
     */
    private String username;
    private String userphone;
    private String useraddress;
    private DialogLoad progressDialog;
    /**
     * Guards only the save path; deleteItem never sets or clears it.
     */
    private boolean operateLimitFlag = false; // 操作限制标记-避免重复操作
    /**
     * Once set true it is never set back to false within this activity.
     */
    private boolean ischange = false; // 内容是否有修改

    @Override
    public int getLayoutResource() {
        return R.layout.activity_the_goods_address_edit;
    }

    @Override
    public void initData() {
        initview();
    }

    @Override
    protected void load() {

    }

    private void initview(){
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_person = (EditText) findViewById(R.id.et_person);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        btn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // 获取打包的数据，并设置数据
        Bundle initBundle = getIntent().getBundleExtra("initValues");
        // If the bundle or key is missing, the inputs stay empty and address_id and the
        // original-value fields stay null.
        if(initBundle!=null && initBundle.containsKey("AddressListBeanData")){
            AddressListBean.Data resultBean = initBundle.getParcelable("AddressListBeanData");
            if(resultBean!=null){
                // The id is turned into a String by concatenating it with an empty string, because
                // the request maps hold only String values.
                address_id = resultBean.getAddress_id()+"";
                username = resultBean.getAddress_realname();
                userphone = resultBean.getAddress_tel_phone();
                useraddress = resultBean.getAddress_detail();
                et_person.setText(username);
                et_phone.setText(userphone);
                et_address.setText(useraddress);
                }
        }
        // Applied after the initial text has been set on et_person.
        EditTextUtils.setEditextMax(et_person,50);
    }

    /**
     *保存地址
     */
    private void saveAddress() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            // Sends the current input text rather than the stored originals, which must stay
            // unchanged for the change check in onClick.
            map.put("true_name", et_person.getText().toString());
            map.put("member_id", biz.getMember_id());
            map.put("address", et_address.getText().toString());
            map.put("tel_phone", et_phone.getText().toString());
            map.put("is_default","0");
            // Unlike the add screen, the edit request carries address_id and no city or area
            // fields.
            map.put("address_id", address_id);
            OkGo.<Object>post("https://shop.example/index.php/home/memberaddress/edit_a")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {

                            // Released on any reply, so a save the server rejects can be tried
                            // again.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> resultMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "编辑地址：" + resultMap);

                            if (resultMap != null && !"".equals(resultMap)) {
                                // Only a code of 200 counts as success; any other code shows the
                                // server's data field as the message.
                                int code = StringUtils.toInt(resultMap.get("code"));
                                if (200 == code) {
                                    ToastUtils.showShort(context, "编辑成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("addressid", address_id);
                                    // Success returns RESULT_OK with the address id under
                                    // "addressid", while a successful delete returns 4098 with the
                                    // same extra, so the caller can tell them apart by result
                                    // code.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, resultMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);

                            // Releasing the flag on error keeps the save button usable after a
                            // failed request.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://shop.example/index.php/home/memberaddress/edit_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 删除item
     */
    private void deleteItem() {
        // Delete is a GET request keyed only by address_id; with no network it shows a toast and
        // sends nothing.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("address_id", address_id);
            OkGo.<Object>get("https://shop.example/index.php/home/memberaddress/drop_a")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {

                            // No tap guard here; the confirmation dialog is the only step before
                            // each delete request.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> reMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "删除地址：" + reMap);

                            if (reMap != null && !"".equals(reMap)) {
                                int code = StringUtils.toInt(reMap.get("code"));
                                if (200 == code) {
                                    ToastUtils.showShort(context, "删除成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("addressid", address_id);
                                    // Returns 4098 together with the deleted address id, then
                                    // closes this screen.
                                    setResult(4098, intent);
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, reMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);

                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://shop.example/index.php/home/memberaddress/drop_a"));
        } else {
            // Nothing is sent when offline, and no flag needs releasing because delete does not
            // use one.
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onClick(View view) {

        // Back closes without returning a result; delete opens a confirmation dialog first; save
        // validates and may send the edit.
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;

            // 删除地址
            case R.id.tv_delete:
                createDeleteDialog();
                break;

            // 修改收货地址
            case R.id.tv_save:
                // Ignores save taps while an earlier save is still being checked or sent.
                if (operateLimitFlag){
                    return;
                }
                operateLimitFlag  = true;
                // Checks use the live input text and the first failure wins: empty name, empty
                // phone, empty address, phone format, then emoji in name or address.
                if (StringUtils.isEmpty(et_person.getText().toString())){
                    ToastUtils.showShort(context,"请输入收件人");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(et_phone.getText().toString())){
                    ToastUtils.showShort(context,"请输入收件人电话号码");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(et_address.getText().toString())){
                    ToastUtils.showShort(context,"请输入收货地址");
                    operateLimitFlag = false;
                    return;
                }
                if(!StringUtils.isInputPhone(et_phone.getText().toString())){ // 验证手机号码
                    ToastUtils.showShort(context,"您输入的手机号格式不正确");
                    operateLimitFlag = false;
                    return;
                }
                // 验证收件人和收货地址
                if (containsEmoji(et_person.getText().toString()) || containsEmoji(et_address.getText().toString())){
                    ToastUtils.showShort(context,"输入不能含有表情符号");
                    operateLimitFlag = false;
                    return;
                }

                // 验证内容是否有改变
                if (!username.equals(et_person.getText().toString()) || !userphone.equals(et_phone.getText().toString())
                    || !useraddress.equals(et_address.getText().toString())){
                    ischange = true;
                }
                if (ischange){
                    saveAddress();
                }else{
                    // Closes without a request or result when nothing changed; operateLimitFlag is
                    // left true because the activity is finishing.
                    finish();
                }
        }
    }

    /**
     * Hold the current confirmation dialog and its two buttons; each delete tap builds a new
     * dialog and reassigns these.
     */
    AlertDialog dlg;
    Window window;
    TextView tv_cancle, tv_sure;
    /**
     * 删除确认弹出框
     */
    private void createDeleteDialog(){
        dlg = new AlertDialog.Builder(context,R.style.AlertDialogStyle).create();
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own layout when it is first created during show, which would replace a custom view set
        // earlier.
        dlg.show();
        // 得到dialog所在的Window
        window = dlg.getWindow();
        window.setContentView(R.layout.activity_the_goods_address_editd_dl);
        tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before deleteItem, so it is gone by the time the loading
                // dialog appears.
                dlg.dismiss();
                deleteItem();
            }
        });
    }
    /**
     * 处理机制
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the thread whose looper was current when the activity was built; both request
        // flows use it to show and hide the loading dialog.
        @Override
        public boolean handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://开始加载
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
        // Drops queued progress messages so none touch the dialog after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        // Cancels any edit or delete request still in flight under this TAG so its callbacks do
        // not act on a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}
