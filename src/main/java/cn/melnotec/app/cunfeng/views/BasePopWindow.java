/*
 * Popup window base that inflates the given layout as its content, gives it a white background,
 * and lets callers look up views inside that layout by id.
 */
package cn.melnotec.app.cunfeng.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.melnotec.app.cunfeng.R;

public class BasePopWindow extends PopupWindow {
    private Context activity;
    private final View inflate;
    @SuppressLint("WrongConstant")
    public BasePopWindow(Context activity, int layoutId){
        super(activity);
         // Inflated with a null parent, so no container supplies layout parameters for the root
         // view.
         inflate = LayoutInflater.from(activity).inflate(layoutId,null);
        this.activity = activity;
        setContentView(inflate);
        //基本参数设置
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorWhite)));
        // Focusable and outside-touchable together with a non-null background let a touch outside
        // the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
    /**
     * The generic return type lets callers assign the found view without a cast, and the type is
     * checked only at the assignment.
     */
    public <T extends View> T getView(int id){
            if (inflate!=null){
                return inflate.findViewById(id);
            }
            return null;
    }
}
