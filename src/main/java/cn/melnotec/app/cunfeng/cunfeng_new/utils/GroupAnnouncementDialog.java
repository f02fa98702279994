/*
 * Modal popup for a group announcement. A constructor stores the announcement text and,
 * optionally, a time string. On the first show, onCreate inflates dialog_group_announcement, and
 * initView copies both strings into tv_content and tv_time. The only click handled is on the close
 * icon, which dismisses the dialog, and touching outside does nothing. The constructors differ
 * only in which of content, time and listener they fill, and any field left unfilled stays null.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

/**
 * 群公告 _弹窗
 */
public class GroupAnnouncementDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private String time;
    private TextView timeTxt;
    private TextView contentTxt;
    private OnCloseListener listener;
    private SkipListener skipListener;
    private Context mContext;
    private ImageView iv_close;

    public GroupAnnouncementDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * With this constructor, time stays null and is passed unchanged to tv_time.
     */
    public GroupAnnouncementDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }
    public GroupAnnouncementDialog(Context context, int themeResId, String content,String time) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.time = time;
    }

    /**
     * This constructor also leaves time null, so tv_time receives null just as with the
     * three-argument form.
     */
    public GroupAnnouncementDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Protected constructor for subclasses. It forwards cancelable and the cancel listener to
     * Dialog and leaves content and time null.
     */
    protected GroupAnnouncementDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public GroupAnnouncementDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_group_announcement);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Runs once from onCreate. Content and time can come only from a constructor, and they are
     * copied into the views at that single point.
     */
    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        contentTxt = findViewById(R.id.tv_content);
        timeTxt = findViewById(R.id.tv_time);
        // Only iv_close gets this dialog as its click listener, so it is the only id that onClick
        // can receive.
        iv_close.setOnClickListener(this);
        contentTxt.setText(content);
        timeTxt.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public GroupAnnouncementDialog setPositiveButton(String sure) {
        return this;
    }

    public GroupAnnouncementDialog setNegativeButton(String cancle) {
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface SkipListener {
        void onClick(View view);
    }
}
