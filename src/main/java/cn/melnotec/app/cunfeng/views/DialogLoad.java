/*
 * Builds a loading dialog entirely in code: a rounded dark panel holding an indeterminate spinner
 * above one line of white text, with sizes given in dp and converted using the screen density.
 * Both constructors go through init, which must create textView before setText can run; later
 * setText calls replace the message.
 */
package cn.melnotec.app.cunfeng.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class DialogLoad extends Dialog {

    private static final String DEFAULT_TEXT = "加载中...";

    private TextView textView;

    public DialogLoad(Context context, int theme) {
        this(context, theme, DEFAULT_TEXT);
    }

    public DialogLoad(Context context, int theme, String text) {
        super(context, theme);
        init(context, text);
    }

    private void init(Context context, String text) {
        // Every size below is a dp value turned into pixels by dp.
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        layout.addView(textView, textParams);
        // setText writes into textView, so this call must stay after textView is created.
        setText(text);

        setContentView(layout);
        // Back still closes it, so a request that never answers cannot lock the screen.
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        // Null or empty text shows DEFAULT_TEXT rather than an empty line.
        textView.setText(text == null || text.length() == 0 ? DEFAULT_TEXT : text);
    }

    private static int dp(Context context, float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
