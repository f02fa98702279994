/*
 * Receives results from the WeChat open SDK through the shared MyApplication.api, forwards them to
 * the rest of the app, and then closes. onResp sends a cancelled result or a SendAuth login result
 * as a login broadcast carrying an initValues bundle. A response with an openId goes as a message
 * to OneKeyShareCallback.handler instead.
 */
package cn.melnotec.app.cunfeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.OneKeyShareCallback;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    private String code;
    private String errcode;
    private String state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application-wide api instance; handleIntent dispatches to onReq or onResp on
        // this activity.
        MyApplication.api.handleIntent(getIntent(),this);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent matches the one being handled.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    // 微信返回的结果将回调到onResp方法
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.i(TAG,"baseResp.errcode："+baseResp.errCode);
        LogUtils.i(TAG,"baseResp.errstr："+baseResp.errStr);
        LogUtils.i(TAG,"baseResp.transction："+baseResp.transaction);
        LogUtils.i(TAG,"baseResp.openid："+baseResp.openId);
        // Checked first, so a cancelled auth response goes out here with "-2" under "code" and
        // never reaches the SendAuth branch. This broadcast has no package set.
        if(-2 == baseResp.errCode){
            ToastUtils.showShort(WXEntryActivity.this,"取消授权");
            Bundle bundle = new Bundle();
            bundle.putString("code", ""+baseResp.errCode);
            Intent intent = new Intent();
            intent.setAction("cn.melnotec.app.cunfeng.weixin.login");
            intent.putExtra("initValues", bundle);
            WXEntryActivity.this.sendBroadcast(intent);
        }else if(StringUtils.isNotEmpty(baseResp.openId)){
            LogUtils.i(TAG, "成功------------------");
            Message msg = new Message();
            msg.what = Constant.MSG_SHARE_HANDLE;
            msg.arg1=1;
            OneKeyShareCallback.handler.sendMessage(msg);
        }else if(baseResp instanceof SendAuth.Resp){
            // Auth responses are handled as a login result. errCode, errStr, state and code
            // go out in the initValues bundle on the login broadcast.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            code = resp.code;
            errcode = StringUtils.toString(resp.errCode);
            state = resp.state;
            Bundle bundle = new Bundle();
            bundle.putInt("errCode", resp.errCode);
            bundle.putString("errStr", resp.errStr);
            bundle.putString("state", resp.state);
            bundle.putString("code", code);
            Intent intent = new Intent();
            // Limits delivery to receivers in this app's package.
            intent.setPackage(getPackageName());
            intent.setAction("cn.melnotec.app.cunfeng.weixin.login");
            intent.putExtra("initValues", bundle);
            WXEntryActivity.this.sendBroadcast(intent);

        }
        // Runs after every branch, including responses that match none of them, so the activity
        // closes after any response.
        finish();
    }
}
