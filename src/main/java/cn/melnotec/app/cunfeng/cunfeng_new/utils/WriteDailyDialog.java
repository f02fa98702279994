/*
 * Shows a dialog with a text field for a daily report and a submit button, and passes the typed
 * text back to the caller. Callers must call setSkipListener before show. A tap on btn_youke hands
 * the dialog and the field's current text to that listener's onClick and leaves closing to it.
 * Touching outside the window cancels the dialog without calling the listener.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;

public class WriteDailyDialog extends Dialog implements android.view.View.OnClickListener {
    private EditText et_daily;
    private String title;
    private Context mContext;
    private String content;
    private OnCloseListener onCloseListener;
    Button btnYouke;
    Button btnContinue;
    private CompleteInfoActivity activity;

    public WriteDailyDialog(Context context) {
        super(context);
        mContext = context;
    }

    public WriteDailyDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public WriteDailyDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 取消按钮文字（不做处理）
     */
    public WriteDailyDialog setNegativeButton(String content) {

        return this;
    }

    /**
     * 确定按钮文字（不做处理）
     */
    public WriteDailyDialog setPositiveButton(String content) {


        return this;
    }

    /**
     * 监听器
     * 接口
     */
    public interface OnCloseListener {
        void onClick(Dialog alertDialog,String txt);
    }

    /**
     * 处理提交按钮的点击，回传输入的日报内容
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_youke:
                // Passes the text as typed, which may be empty, with no trimming or checks. A null
                // listener throws NullPointerException here.
                onCloseListener.onClick(WriteDailyDialog.this,et_daily.getText().toString());
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口布局文件
        setContentView(R.layout.dialog_write_daily);


        // Set to true here, so an outside tap cancels the dialog without reporting the text.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        //根据id在布局中找到控件对象
        btnYouke = (Button) findViewById(R.id.btn_youke);
        btnYouke.setOnClickListener(this);
        // The field is bound before any click can happen, so onClick always finds et_daily set.
        et_daily = findViewById(R.id.et_daily);


    }

    public void setSkipListener(OnCloseListener onCloseListener) {

        this.onCloseListener = onCloseListener;


    }

}
