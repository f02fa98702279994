/*
 * A dialog that shows a sign-up result message with a close icon. The content string given to the
 * constructor decides how the message is drawn. For either of two exact success messages, the
 * characters at offsets 7 to 10 become a green clickable link: one opens
 * `StudentMyCourseActivity`, the other opens `StudentTaskActivity`. Any other text is shown
 * unchanged. Touching outside does not close the dialog, and the close icon dismisses it.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 *      课程 点击提交报名提示框
 *
 */
public class CourseDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_close;
    private String title;
    private String content;
    private TextView contentTxt;
    private OnCloseListener listener;
    private SkipListener skipListener;

    /**
     * Leaves `content` null, while `initView` calls `content.equals`; only the constructors that
     * take a content string set it.
     */
    public CourseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CourseDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CourseDialog(Context context, int themeResId, String content,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CourseDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Stores the title and returns this dialog so calls can be chained.
     */
    public CourseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CourseDialog setPositiveButton(String name) {
        return this;
    }

    public CourseDialog setNegativeButton(String name) {

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before `initView`, because `findViewById` searches the content
        // view set here.
        setContentView(R.layout.dialog_course);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        contentTxt = (TextView)findViewById(R.id.content);
        iv_close.setOnClickListener(this);
        // The exact text decides the branch, so a message differing by even one character falls
        // through to the plain-text case.
        if (content.equals("报名成功！可在我的课程查看")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            ClickableSpan myCourseSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getContext().startActivity(new Intent(getContext(), StudentMyCourseActivity.class));
                    // After starting the course screen, calls the application object's `exit` from
                    // the click handler.
                    MyApplication.getInstance().exit();
                }
            };
            //绑定点击事件
            builder.setSpan(myCourseSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTxt.setText(builder);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2DA438")), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            // Set again once the color span is attached, so the text shown is the builder carrying
            // both the click span and the green color.
            contentTxt.setText(builder);
        } else if (content.equals("报名成功！可在我的实践查看")) {
            SpannableStringBuilder builderTask = new SpannableStringBuilder();
            builderTask.append(content);
            ClickableSpan myCourseSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getContext().startActivity(new Intent(getContext(), StudentTaskActivity.class));
                }
            };
            //绑定点击事件
            builderTask.setSpan(myCourseSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTxt.setText(builderTask);
            builderTask.setSpan(new ForegroundColorSpan(Color.parseColor("#2DA438")), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            // Set last, after both spans are attached, just as in the course branch.
            contentTxt.setText(builderTask);
        } else {
            // Plain text with no spans, so nothing in it is clickable.
            contentTxt.setText(content);
        }
    }

    public void onClick(View view) {
        // Only the close icon is registered with this listener, so any other id falls through to
        // the default branch and does nothing.
        switch (view.getId()) {

            case R.id.iv_close:
                this.dismiss();
                break;
            default:
                break;
        }

    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface SkipListener{
        void onClick(View view);
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }
}
