/*
 * Dialog that shows a text message with a close icon. The content and an optional OnCloseListener
 * come through the constructors. onCreate inflates dialog_rankinglist, turns off closing by
 * touching outside and fills in the text. Tapping the close icon reports false to the listener, if
 * there is one, and then dismisses the dialog.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

public class RankingListDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_close;
    private TextView contentTxt;
    private String title,content;
    private OnCloseListener listener;
    private SkipListener skipListener;

    /**
     * Leaves content null, so the text view shows nothing.
     */
    public RankingListDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RankingListDialog(Context context, int themeResId, String contentTxt) {
        super(context, themeResId);
        this.mContext = context;
        this.content = contentTxt;
    }

    public RankingListDialog(Context context, int themeResId, String contentTxt,OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = contentTxt;
        this.listener=listener;
    }

    protected RankingListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public RankingListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RankingListDialog setPositiveButton(String content) {

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rankinglist);
        // Outside touches do not close the dialog, so the close icon or the back key is the way
        // out.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public interface OnCloseListener{
        public void onClick(Dialog dialog, boolean confirm);
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        // initView must run after setContentView, because findViewById searches the inflated
        // layout.
        contentTxt = findViewById(R.id.content);
        iv_close.setOnClickListener(this);
        contentTxt.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    // false tells the listener that the dialog was closed, not confirmed.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public interface SkipListener{
        void onClick(View view);
    }

    /**
     * Returns this so that calls can be chained, like setPositiveButton.
     */
    public RankingListDialog setNegativeButton(String s) {

        return this ;
    }
}
