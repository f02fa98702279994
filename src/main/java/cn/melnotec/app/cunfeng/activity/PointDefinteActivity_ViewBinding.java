/*
 * Wires the point-definition screen's views into the activity's fields and clears them again. The
 * constructor looks up each view by id under a root view and stores it on the activity. unbind()
 * nulls those fields and may run only once.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PointDefinteActivity_ViewBinding implements Unbinder {
    private PointDefinteActivity target;

    @UiThread
    public PointDefinteActivity_ViewBinding(PointDefinteActivity target) {
        // With no root given, the window's decor view is searched, so every id in the activity's
        // layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointDefinteActivity_ViewBinding(PointDefinteActivity target, View source) {
        this.target = target;

        // Only this view is stored as a plain View with no type check; the other three are cast to
        // the declared widget class.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointDefinteActivity target = this.target;
        // Clearing target first makes a second unbind() fail fast with this exception instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.btn_back = null;
        target.toolbar_title = null;
        target.recycleView = null;
    }
}
