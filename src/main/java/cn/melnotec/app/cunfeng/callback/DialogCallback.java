/*
 * Subclasses JsonCallback but ignores the Activity passed in and replaces the start and finish
 * hooks with empty ones, so no work happens at either point.
 */
package cn.melnotec.app.cunfeng.callback;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;

/**
 * 接收Activity参数的回调封装，开始和结束时不做任何处理
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    public DialogCallback(Activity activity) {
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onFinish() {
    }
}
