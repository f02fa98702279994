/*
 * Shows the same announcement data as the centered popup, but as a borderless banner at the top of
 * the screen that does not dim the activity behind it. onCreate inflates
 * dialog_top_group_announcement, and initView clears the window background and dim and then fills
 * content and time. Each show() then pins the window to the top at full width and content height,
 * with a fixed top padding. No view gets a click listener, and touching outside does not close it,
 * so closing depends on the back key or a call to dismiss().
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

/**
 * 群公告  顶部弹窗
 */
public class GroupAnnouncementTopDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private String time;
    private TextView timeTxt;
    private TextView contentTxt;
    private OnCloseListener listener;
    private SkipListener skipListener;
    private Context mContext;

    public GroupAnnouncementTopDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public GroupAnnouncementTopDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public GroupAnnouncementTopDialog(Context context, int themeResId, String content,String time) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.time = time;
    }
    public GroupAnnouncementTopDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected GroupAnnouncementTopDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public GroupAnnouncementTopDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_group_announcement);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
/*去掉弹窗边框*/
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window attributes are read, changed and written back, because changing the returned
        // object alone is not guaranteed to reach the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind the banner undarkened, so the content below
        // stays fully visible.
        lp.dimAmount = 0f;//设置不透明的度
        getWindow().setAttributes(lp);

        // These views must exist in dialog_top_group_announcement, or findViewById returns null
        // and setText fails.
        contentTxt = findViewById(R.id.tv_content);
        timeTxt = findViewById(R.id.tv_time);

        contentTxt.setText(content);
        timeTxt.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public void show() {
        // The window settings are applied after super.show(), because the first show() runs
        // onCreate, and the layout must be set before its window is shaped. Calling show() again
        // reapplies the same values.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Gravity.TOP with MATCH_PARENT width makes the window span the screen edge to edge and
        // sit against the top. WRAP_CONTENT keeps its height to the announcement's size.
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Padding is given in pixels, so the visible gap depends on screen density. For example,
        // 185 px on a screen at three times baseline density is about 62 dp.
        getWindow().getDecorView().setPadding(0, 185, 0, 0);
        getWindow().setAttributes(wl);
    }

    public GroupAnnouncementTopDialog setPositiveButton(String sure) {
        return this;
    }

    public GroupAnnouncementTopDialog setNegativeButton(String cancle) {
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface SkipListener {
        void onClick(View view);
    }
}
