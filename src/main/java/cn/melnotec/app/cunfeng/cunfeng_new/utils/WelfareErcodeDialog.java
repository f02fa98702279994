/*
 * Shows a fixed-layout welfare QR-code dialog that puts no per-call data on its views. onCreate
 * inflates dialog_welfare_ercode, turns off cancelling by outside touch and calls initView, which
 * binds no views. No view registers this class as its click listener, so onClick has nothing to
 * react to. Closing therefore depends on the back key while the dialog is cancelable, or on a
 * dismiss call from the code that showed it.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

/*
* 福利二维码自定义弹出框
* */
public class WelfareErcodeDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private String time;
    private Context mContext;
    private WelfareErcodeDialog.OnCloseListener listener;
    private WelfareErcodeDialog.SkipListener skipListener;
    private ImageView iv_close;
    private TextView contentTxt;

    private TextView tv_click;
    public WelfareErcodeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public WelfareErcodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public WelfareErcodeDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public WelfareErcodeDialog(Context context, int themeResId, String content, String time) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.time = time;

    }

    public WelfareErcodeDialog(Context context, int themeResId, String content, WelfareErcodeDialog.OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param cancelable 是否可以取消
     * @param cancelListener 取消监听接口
     */
    protected WelfareErcodeDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        // Passing cancelable false also turns off back-key cancelling, so only a dismiss call from
        // outside the dialog can close it.
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public WelfareErcodeDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 取消按钮文字（不做处理）
     */
    public WelfareErcodeDialog setNegativeButton(String content) {

        return this;
    }

    /**
     * 确定按钮文字（不做处理）
     */
    public WelfareErcodeDialog setPositiveButton(String content) {


        return this;
    }

    /**
     * 监听器
     * 接口
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * 监听器
     * 接口
     */
    public interface SkipListener {
        void onClick(View view);
    }
    /**
     * 点击不做处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // What the dialog shows is defined entirely by this layout, because no view's content is
        // set in code.
        setContentView(R.layout.dialog_welfare_ercode);

        // With outside taps ignored, the user's own way to close the dialog is the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
    }

    public void setSkipListener(WelfareErcodeDialog.SkipListener skipListener){

        this.skipListener = skipListener;


    }
}
