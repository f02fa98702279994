/*
 * A ProgressDialog subclass that only passes its Context through to the parent.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
