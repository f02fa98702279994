/*
 * Shows a rules dialog with a message and a second clickable line of text, both taken from
 * constructor arguments. onCreate inflates the layout, turns off cancelling by outside touch and
 * binds the views. A tap on the close icon or on the tv_click line dismisses the dialog in the
 * same way. The message goes into tv_content and the time argument becomes the tv_click label, so
 * only the constructor that takes a String time fills that label.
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
* 规则说明自定义弹出框
* */
public class RuleDescriptionDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private String time;
    private Context mContext;
    private RuleDescriptionDialog.OnCloseListener listener;
    private RuleDescriptionDialog.SkipListener skipListener;
    private ImageView iv_close;
    private TextView contentTxt;

    private TextView tv_click;
    public RuleDescriptionDialog(Context context) {
        super(context);
        mContext = context;
    }

    public RuleDescriptionDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;

    }

    /**
     * The only constructor that sets time, which initView shows as the label of the tv_click line.
     */
    public RuleDescriptionDialog(Context context, int themeResId, String content, String time) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.time = time;

    }

    public RuleDescriptionDialog(Context context, int themeResId, String content, RuleDescriptionDialog.OnCloseListener listener) {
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
    protected RuleDescriptionDialog(Context context, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        // Passing cancelable false also turns off back-key cancelling, which leaves the two
        // dismissing views as the ways to close the dialog.
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public RuleDescriptionDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 取消按钮文字（不做处理）
     */
    public RuleDescriptionDialog setNegativeButton(String content) {

        return this;
    }

    /**
     * 确定按钮文字（不做处理）
     */
    public RuleDescriptionDialog setPositiveButton(String content) {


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
     * 处理关闭按钮的点击
     */
    @Override
    public void onClick(View v) {
        // Both ids registered in initView lead to dismiss, and the default branch ignores anything
        // else.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_click:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until a
        // content view exists.
        setContentView(R.layout.dialog_rule_description);

        // Outside taps are ignored, so closing goes through the close icon, the tv_click line or
        // the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        contentTxt = findViewById(R.id.tv_content);
        tv_click = findViewById(R.id.tv_click);
        iv_close.setOnClickListener(this);
        tv_click.setOnClickListener(this);
        // A null content or time leaves the matching view empty, because TextView displays null as
        // empty text.
        contentTxt.setText(content);
        tv_click.setText(time);
    }

    public void setSkipListener(RuleDescriptionDialog.SkipListener skipListener){

        this.skipListener = skipListener;


    }
}
