/*
 * Shows a small popup with two rows, set-as-default and delete, and forwards their clicks to a
 * PopCallBack the caller supplies. The constructor inflates the bottom-variant layout, points both
 * rows at this window's own onClick, and sizes the window from the screen width. The caller then
 * registers the callback through getShare, can dim its activity with backgroundAlpha, and opens
 * the window with showAtBottom.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.melnotec.app.cunfeng.R;

public class BottomEditCountrysidePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 设为默认
     */
    private View ll_default;
    /**
     * 删除
     */
    private View ll_del;
    private Context context;

    private PopCallBack popCallBack;

    public BottomEditCountrysidePopWindow(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    /**
     * 回调接口
     */
    public void getShare(PopCallBack popCallBack) {
        // Until this is called, popCallBack stays null and taps on either row do nothing.
        this.popCallBack = popCallBack;
    }

    /**
     * 初始化布局控件
     */
    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.headine_editcountryside_popwindow_bottom, null);
        ll_default = (View) view.findViewById(R.id.ll_default);
        ll_del = (View) view.findViewById(R.id.ll_del);

        ll_default.setOnClickListener(this);
        ll_del.setOnClickListener(this);

        this.setContentView(view);
        initWindow();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        //宽度为屏幕宽度的五分之一
        double weightWindow = 0.2;
        // The cast truncates the product, so a 1080-pixel-wide screen gives a 216-pixel window.
        this.setWidth((int) (weightWindow * context.getResources().getDisplayMetrics().widthPixels));
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //可获取焦点，点击外部可关闭
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //更新popwindow
        this.update();
        //设置PopWindow中的背景为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    /**
     * 设置界面背景透明度
     * 用于弹出PopupWindow之后使背景变暗
     *
     * @param f (0.0-1.0),数值越小背景越透明
     */
    public void backgroundAlpha(Activity activity, float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This changes the alpha of the whole activity window, not just what lies behind the
        // popup. FLAG_DIM_BEHIND stays set, and nothing in this class resets either value, so
        // passing 1.0f is how full opacity comes back.
        lp.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 显示popwindow,在底部弹出
     */
    public void showAtBottom(View v) {
        BottomEditCountrysidePopWindow.this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Offsets count from the anchor's bottom-left corner. With a 216-pixel width, the popup's
        // left edge sits 116 pixels left of the anchor's left edge and 220 pixels above its
        // bottom.
        this.showAsDropDown(v, -this.getWidth() + 100, -220);
    }

    public View getView() {
        return ll_default;
    }




    public interface PopCallBack {
        /**
         * 设为默认
         */
        void todefault();

        /**
         * 删除
         */
        void todelete();

    }


    @Override
    public void onClick(View v) {
        // The click is only forwarded to the callback. The window does not dismiss itself here.
        switch (v.getId()) {
            case R.id.ll_default://设为默认
                if (popCallBack != null) {
                    popCallBack.todefault();
                }
                break;

            case R.id.ll_del://删除
                if (popCallBack != null) {
                    popCallBack.todelete();
                }
                break;
        }
    }
}
