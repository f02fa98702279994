/*
 * Shows a closable notice dialog whose body text comes from the content passed to a constructor.
 * Callers build it with a theme and a message, then show it. onCreate inflates the layout, turns
 * off cancelling by outside touch and binds the views in initView. When the message equals the
 * fixed enrolment-success sentence, part of that sentence becomes a green tappable link that opens
 * CourseAndPracticeActivity; any other message is shown as plain text. A tap on the close icon
 * dismisses the dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseAndPracticeActivity;

/*
* 我的蜜蜂自定义弹出框
* */
public class HoneybeeSuccessDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private Context mContext;
    private HoneybeeSuccessDialog.OnCloseListener listener;
    private HoneybeeSuccessDialog.SkipListener skipListener;
    private ImageView iv_close;
    private TextView contentTxt;
    /**
     * Leaves content null, so initView takes the plain-text branch and the message view shows
     * empty text, because TextView displays null as empty.
     */
    public HoneybeeSuccessDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HoneybeeSuccessDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;

    }

    public HoneybeeSuccessDialog(Context context, int themeResId, String content, HoneybeeSuccessDialog.OnCloseListener listener) {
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
    protected HoneybeeSuccessDialog(Context context, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        // Passing cancelable false here also turns off back-key cancelling, which leaves the close
        // icon as the way to close the dialog.
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public HoneybeeSuccessDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 取消按钮文字（不做处理）
     */
    public HoneybeeSuccessDialog setNegativeButton(String content) {

        return this;
    }

    /**
     * 确定按钮文字（不做处理）
     */
    public HoneybeeSuccessDialog setPositiveButton(String content) {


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
        // Dispatches on the clicked view's id. iv_close is the only view that initView registers
        // with this listener, so the default branch ignores anything else.
        switch (v.getId()) {
            case R.id.iv_close:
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
        setContentView(R.layout.dialog_honeybee_success);

        // Outside taps are ignored, so the user closes the dialog with the close icon or, while
        // the dialog is cancelable, with the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        contentTxt = findViewById(R.id.content);
        iv_close.setOnClickListener(this);
        // Putting the literal first keeps a null content from throwing. Only an exact match of the
        // whole sentence, punctuation included, builds the link.
        if ("报名成功！可在我的课程实践查看".equals(content)){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan onClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Starts the activity from the dialog's own context and then calls the
                    // application's exit method.
                    getContext().startActivity(new Intent(getContext(), CourseAndPracticeActivity.class));
                    MyApplication.getInstance().exit();
                }
            };
            // Span ends are half-open, so 7 to 13 covers characters 7 through 12. In the
            // 15-character sentence that is the six characters 我的课程实践, so both spans depend on the
            // sentence text staying exactly as matched.
            builder.setSpan(onClick, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //click
            contentTxt.setText(builder);
            //color
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2DA438"));
            // Uses the same range as the click span so that the green text and the tappable text
            // coincide. The colour is added after the first setText, which is why the builder is
            // set on the view again below.
            builder.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // and the link would not react.
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            contentTxt.setText(builder);
        }else {
            // Any other message, null included, is shown as plain text with no spans.
            contentTxt.setText(content);
        }

        if ("报名成功！可在我的课程实践查看".equals(content)){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan onClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getContext().startActivity(new Intent(getContext(), CourseAndPracticeActivity.class));
                }
            };
            builder.setSpan(onClick, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //click
            contentTxt.setText(builder);
            //color
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2DA438"));
            builder.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            contentTxt.setText(builder);
        }else {
            contentTxt.setText(content);
        }
    }

    public void setSkipListener(HoneybeeSuccessDialog.SkipListener skipListener){

        this.skipListener = skipListener;


    }
}
