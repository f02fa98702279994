/*
 * Thank-you popup that shows a round head image and a sentence naming what the user helped with,
 * both from the four-argument constructor. Tapping the background view rl_bg hands control to the
 * OnCloseListener given to setOnCloseListener, and that listener decides what happens next.
 * Touching outside the dialog closes it. The one-argument constructor leaves img and content null,
 * so the sentence would show the text "null" inside the quotes.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

/**
 * 助力感谢弹窗
 */
public class FuliZhuliDialog extends Dialog {
    Button btnContinue;
    Button btnYouke;
    private String content;
    private String img;
    OnCloseListener onCloseListener;
    private Context mContext;
    private TextView tv_name;
    private RelativeLayout rl_bg;
    private ImageView iv_headimg;

    public FuliZhuliDialog(Context context) {
        super(context);
        this.mContext = context;

    }

    public FuliZhuliDialog(Context context, int themeResId, String img, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.img = img;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhuli_fuli);
        setCanceledOnTouchOutside(true);
        rl_bg = findViewById(R.id.rl_bg);
        tv_name = findViewById(R.id.tv_name);
        iv_headimg = findViewById(R.id.iv_headimg);


        // mContext, the context passed to the constructor, is handed to GlideUtils along with the
        // image address and target view.
        GlideUtils.loadCircleImage(mContext, img, iv_headimg);

        // content is joined straight into a fixed sentence. For example, content "X" gives 感谢您在
        // [振兴学院] 中为“X”助力.
        tv_name.setText("感谢您在 [振兴学院] 中为“" + content + "”助力");
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnCloseListener must be called before the user can tap the background,
                // because the field is read here at click time with no check.
                onCloseListener.onClick();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismiss();
            }
        });
    }

    /**
     * The listener may be set before or after show(), since onCreate only reads it inside the
     * click handler.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private void initView() {
    }

    public FuliZhuliDialog setTitle(String title) {
        return this;
    }


    public FuliZhuliDialog setPositiveButton(String sure) {
        return this;
    }

    public FuliZhuliDialog setNegativeButton(String cancle) {
        return this;
    }

    /**
     * The callback takes no arguments, so an implementer that wants to close the popup must keep
     * its own reference to the dialog.
     */
    public interface OnCloseListener {
        void onClick();
    }
}
