/*
 * Shows a dialog whose main text is the value given to setTitle and whose date field shows today's
 * date. Callers must call setTitle and setSkipListener before show, because onCreate reads title
 * while binding the views and the first click uses the listener. A tap on tv_changan reports the
 * dialog to the listener's onClick without closing it. A tap on tiaoguo calls onFinish and then
 * dismisses. Outside touches do not cancel the dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LuquDialog extends Dialog implements android.view.View.OnClickListener {

    private String title;
    private Context mContext;
    private String content;
    Button btnYouke;
    Button btnContinue;
    private TextView tv_content;
    private TextView tv_time;
    private CompleteInfoActivity activity;
    private TextView tv_changan;
    private TextView tiaoguo;
    private OnCloseListener onCloseListener;

    public LuquDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LuquDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public LuquDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 取消按钮文字（不做处理）
     */
    public LuquDialog setNegativeButton(String content) {

        return this;
    }

    /**
     * 确定按钮文字（不做处理）
     */
    public LuquDialog setPositiveButton(String content) {


        return this;
    }

    /**
     * 监听器
     * 接口
     */
    public interface OnCloseListener {
        void onClick(Dialog alertDialog);

        void onFinish();
    }

    /**
     * 处理按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_changan:
                // The listener must be set before any click, or this line and the onFinish call
                // throw NullPointerException. The dialog does not dismiss itself here, so the
                // listener decides whether to close it.
                onCloseListener.onClick(LuquDialog.this);
                break;
            case R.id.tiaoguo:
                // onFinish runs before dismiss, so the listener is called while the dialog is
                // still showing.
                onCloseListener.onFinish();
                this.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口布局文件
        setContentView(R.layout.dialog_luqu_info);


        setCanceledOnTouchOutside(false);
        // initView must run first, because getLoactionTime writes to tv_time, which initView looks
        // up.
        initView();
        getLoactionTime();
    }

    private void initView() {
        //根据id在布局中找到控件对象
        tv_changan = findViewById(R.id.tv_changan);
        tiaoguo = findViewById(R.id.tiaoguo);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.zs_time);
        tv_changan.setOnClickListener(this);
        tiaoguo.setOnClickListener(this);
        // The text view is filled from title, not from content. With no setTitle call before show,
        // it shows empty text.
        tv_content.setText(title);


    }

    public void setSkipListener(OnCloseListener onCloseListener) {

        this.onCloseListener = onCloseListener;


    }

    /**
     * Formats the current time with separate year, month and day patterns and joins them with
     * dots: a four-digit year, then the month and day each zero-padded to two digits. The
     * formatters use the device's default locale and time zone.
     */
    public void getLoactionTime() {
        // 日期格式化
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        // 获取当前时间
        Date now = new Date(System.currentTimeMillis());
        //得到格式化的时间
        String formatTime_ = mSimpleDateFormat.format(now);
        SimpleDateFormat mSimpleDateFormats = new SimpleDateFormat("yyyy");
        SimpleDateFormat mSimpleDateFormatm = new SimpleDateFormat("MM");
        SimpleDateFormat mSimpleDateFormatd = new SimpleDateFormat("dd");

        // 得到年
        String formatTimey = mSimpleDateFormats.format(now);
        // 得到月
        String formatTimem = mSimpleDateFormatm.format(now);
        // 得到日
        String formatTimed = mSimpleDateFormatd.format(now);
        tv_time.setText( formatTimey+"."+formatTimem+"."+formatTimed);
        Log.i("tag", formatTimey+formatTimem+formatTimed);
    }
}
