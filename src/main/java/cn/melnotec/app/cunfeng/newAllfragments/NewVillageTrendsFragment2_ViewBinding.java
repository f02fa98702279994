/*
 * Finds the required RecyclerView with id rv_topNum in the source view, stores it in the
 * fragment's rvTopNum, and clears that field on unbind.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class NewVillageTrendsFragment2_ViewBinding implements Unbinder {
    private NewVillageTrendsFragment2 target;

    @UiThread
    public NewVillageTrendsFragment2_ViewBinding(NewVillageTrendsFragment2 target, View source) {
        this.target = target;

        // Binding fails at once if the view is missing or is not a RecyclerView.
        target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVillageTrendsFragment2 target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTopNum = null;
    }
}
