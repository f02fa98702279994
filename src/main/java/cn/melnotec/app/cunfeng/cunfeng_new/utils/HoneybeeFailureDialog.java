/*
 * Result popup for a sign-up that shows a message passed to the constructor. When the message
 * equals one of two fixed success texts, initView turns four of its characters into a colored
 * link. The first text's link opens StudentMyCourseActivity and then calls the application's
 * exit(), and the second text's link opens StudentTaskActivity. Any other message, null included,
 * is shown as plain text. Only the close icon dismisses the dialog, and touching outside does not.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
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
import cn.melnotec.app.cunfeng.student.sminepage.StudentTaskActivity;
import cn.melnotec.app.cunfeng.student.studentmainpage.activity.StudentMyCourseActivity;

/**
 * 报名结果弹窗
 */
public class HoneybeeFailureDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private TextView contentTxt;
    private OnCloseListener listener;
    private SkipListener skipListener;
    private Context mContext;
    private ImageView iv_close;

    public HoneybeeFailureDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * content may be null, in which case initView shows it as plain empty text.
     */
    public HoneybeeFailureDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    /**
     * Same as the three-argument constructor, but also stores a close listener alongside the
     * message.
     */
    public HoneybeeFailureDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Protected constructor for subclasses. It leaves content null, so initView falls through to
     * the plain-text branch.
     */
    protected HoneybeeFailureDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public HoneybeeFailureDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_honeybee_failure);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Runs once from onCreate, so the link setup depends on the content value the dialog had when
     * it was first shown.
     */
    private void initView() {
        iv_close = findViewById(R.id.iv_close);

        contentTxt = findViewById(R.id.content);


        iv_close.setOnClickListener(this);
        // equals is called on the literal, so a null content skips both branches and reaches
        // setText without throwing.
        if ("报名成功！可在我的课程查看".equals(content)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The link starts the activity from the dialog's own context and then calls
                    // exit(). The dialog itself is not dismissed here.
                    getContext().startActivity(new Intent(getContext(), StudentMyCourseActivity.class));
                    MyApplication.getInstance().exit();

                }
            };
            // The span runs from index 7 up to but not including 11. Counting 报=0 through 可=5 and
            // 在=6, that covers the four characters 我的课程, so only those are tappable. Both fixed
            // texts have the same length and prefix, so the second branch reuses the range for
            // 我的实践.
            builder.setSpan(clickableSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//设置文字
            contentTxt.setText(builder);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2DA438"));
            // The color span covers the same four characters as the link, so the tappable words
            // are set apart from the rest of the message.
            builder.setSpan(colorSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//配置给TextView
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            // This second setText runs after both spans are on the builder, so the displayed text
            // carries both the link and the color.
            contentTxt.setText(builder);
        }


        /*点击我的实践文字跳转*/
        else if ("报名成功！可在我的实践查看".equals(content)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Unlike the course link, this one does not call exit() and does not dismiss
                    // the dialog, so the dialog is left open.
                    getContext().startActivity(new Intent(getContext(), StudentTaskActivity.class));
                }
            };
            builder.setSpan(clickableSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//设置文字
            contentTxt.setText(builder);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2DA438"));
            builder.setSpan(colorSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//配置给TextView
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            contentTxt.setText(builder);
        } else {
            // Any other message, including null, is shown unstyled and has no clickable part.
            contentTxt.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_close is registered with this listener, so it is the only id that can arrive
        // here.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public HoneybeeFailureDialog setPositiveButton(String sure) {
        return this;
    }

    public HoneybeeFailureDialog setNegativeButton(String cancle) {
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface SkipListener {
        void onClick(View view);
    }
}
