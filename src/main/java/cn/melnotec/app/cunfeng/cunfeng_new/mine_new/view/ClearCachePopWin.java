/*
 * Shows a full-screen popup over a dimmed backdrop, offering a clear-cache button and a cancel
 * button. The caller supplies the clear-cache click handler, while cancel simply dismisses the
 * popup.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

public class ClearCachePopWin extends PopupWindow {

    private Context mContext;
    private View view;
    private TextView tv_cancel;
    private TextView tv_clear_cache;

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public ClearCachePopWin(Context mcontext, final OnClickListener listener, final String type_steData) {
        // Inflated with a null parent, so any size set on the layout's root is ignored; the
        // popup's size comes from setWidth and setHeight below.
        view = LayoutInflater.from(mcontext).inflate(R.layout.pop_clear_cache, null);
        tv_clear_cache = (TextView) view.findViewById(R.id.tv_clear_cache);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clear-cache clicks go straight to the caller's listener, and nothing here dismisses the
        // popup on that path, so the caller must call dismiss itself.
        tv_clear_cache.setOnClickListener(listener);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB color: alpha 0xB0 is 176 of 255, about 69% opaque black, which dims the screen
        // behind the popup.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.clear_cache_anim);
    }
}
