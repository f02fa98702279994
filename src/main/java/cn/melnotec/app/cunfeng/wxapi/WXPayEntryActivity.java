/*
 * Receives payment results from the WeChat open SDK and then routes the user. onCreate and
 * onNewIntent pass the incoming intent to an IWXAPI created in onCreate, which calls back onResp.
 * For payment-type responses, onResp posts an order refresh event. For error codes 0, -1 and -2 it
 * then either just finishes or reopens MainFrameActivity at position 2, depending on the stored
 * tag id. enterPage and enterPageForResult start other activities with an initValues bundle and a
 * slide transition.
 */
package cn.melnotec.app.cunfeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // api must exist before handleIntent is called, and onNewIntent reuses this same instance.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent before handling, so getIntent matches the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 5 为微信支付的回调类型
        if (resp.getType() == 5) {
            if (resp.getType() == 5) {
                // Posted before the errCode switch, so every payment response triggers the order
                // refresh event, whatever its code.
                EventBus.getDefault().post(new MessageEvent2("WXPayEntryActivity", "cn.melnotec.app.cunfeng.order_refresh"));
                // Codes 0, -1 and -2 share the same navigation, and only -2 adds a toast. Any
                // other code skips both the navigation and finish().
                switch (resp.errCode) {
                    case 0:
                        SharedDataBiz sharedDataBiz = new SharedDataBiz(this);
                        int tagId = sharedDataBiz.getTagId();
                        // A tag id of 1 only finishes, returning to the screen below; any other
                        // value brings MainFrameActivity forward first.
                        if (tagId == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent(this, MainFrameActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainFrameActivity in
                            // the task and drops the activities above it. Position 2 travels as an
                            // extra for that activity to read.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                        finish();
                        break;
                    case -1:
                        SharedDataBiz sharedDataBiz2 = new SharedDataBiz(this);
                        int tagId2 = sharedDataBiz2.getTagId();
                        if (tagId2 == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent(this, MainFrameActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                        finish();
                        break;
                    case -2:
                        ToastUtils.showInfo(getApplicationContext(), "取消支付");
                        SharedDataBiz sharedDataBiz1 = new SharedDataBiz(this);
                        int tagId1 = sharedDataBiz1.getTagId();
                        if (tagId1 == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent(this, MainFrameActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * 带CallBack的进入新界面，如果requestCode为0或小于0，则新页面不接收返回值，否则接收
     *
     * @param cls         要跳转到的页面
     * @param initValues  传递参数
     * @param requestCode 请求的值,requestCode为0或小于0，则新页面不接收返回值，否则接收
     */
    public void enterPageForResult(Class<?> cls, Bundle initValues,
                                   int requestCode) {
        // A null class does nothing, not even the transition.
        if (cls == null)
            return;
        Intent intent = new Intent(getApplicationContext(), cls);
        if (initValues != null)
            intent.putExtra("initValues", initValues);
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        // Applied on both start paths, right after the new activity is launched.
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * 跳转到新的控制层
     *
     * @param cls        要跳转到的页面
     * @param initValues 传递参数
     */
    public void enterPage(Class<?> cls, Bundle initValues) {
        if (cls == null)
            return;
        // requestCode 0 selects the startActivity path, so the opened page sends no result back
        // here.
        enterPageForResult(cls, initValues, 0);

    }
}
