/*
 * Connects TaFabuFragment's two @BindView fields to views found by id under the given root view,
 * and clears them again on unbind. The constructor requires both views to exist with the expected
 * types. unbind may run only once, because a second call finds target already null and throws.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaFabuFragment_ViewBinding implements Unbinder {
    private TaFabuFragment target;

    @UiThread
    public TaFabuFragment_ViewBinding(TaFabuFragment target, View source) {
        this.target = target;

        target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
        target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaFabuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySmlayout = null;
        target.myRecycle = null;
    }
}
