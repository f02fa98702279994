/*
 * Popup menu with two entries whose clicks are passed on to a PopCallBack. The constructor
 * inflates headine_share_popwindow, points both entries at this class's onClick and sizes the
 * window. Callers then register the callback through getShare and show the popup with
 * showAtBottom. A click that arrives before a callback is set does nothing, and the popup does not
 * dismiss itself on a click.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.melnotec.app.cunfeng.R;

public class HeadineSharePopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View ll_creatgroup, ll_addfriend;
    private PopCallBack popCallBack;

    public HeadineSharePopWindow(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    public void getShare(PopCallBack popCallBack) {
        this.popCallBack = popCallBack;
    }

    private void initalize() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.headine_share_popwindow, null);
        ll_creatgroup = rootView.findViewById(R.id.ll_creatgroup);
        ll_addfriend = rootView.findViewById(R.id.ll_addfriend);
        ll_creatgroup.setOnClickListener(this);
        ll_addfriend.setOnClickListener(this);
        setContentView(rootView);
        initWindow();
    }

    private void initWindow() {
        // For example, 324 px on a display 1080 px wide.
        this.setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.3));//将宽设置为屏幕宽度的 30%
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);//设置窗口的高度
        this.setFocusable(true);//设置窗口是否可以获取焦点
        this.setOutsideTouchable(true);//点击窗口以外区域，窗口消失
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 设置背景
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the host activity's window alpha to bgAlpha, for example 0.5f while the popup
        // shows. It adds FLAG_DIM_BEHIND, and nothing in this class clears that flag or calls this
        // method itself.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 测量并按照传入的parent的位置显示方式
     */
    public void showAtBottom(View parent) {
        // Measuring with UNSPECIFIED gives the content its natural size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset of 120 minus the width puts the popup's right edge 120 px to the right of
        // the anchor's left edge, 10 px below the anchor. At a width of 324 px, the popup starts
        // 204 px left of the anchor.
        showAsDropDown(parent, -this.getWidth() + 120, 10);
    }

    public View getView() {
        // Returns only the second entry's view.
        return ll_addfriend;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the callback is null-checked because getShare may not have been
        // called yet.
        switch (v.getId()) {
            case R.id.ll_creatgroup:
                if (popCallBack != null) {
                    popCallBack.creatgroup();
                }
                break;
            case R.id.ll_addfriend:
                if (popCallBack != null) {
                    popCallBack.addfriend();
                }
                break;
        }
    }


    /**
     * 点击事件接口
     */
    public interface PopCallBack {
        public void creatgroup();

        public void addfriend();
    }
}
