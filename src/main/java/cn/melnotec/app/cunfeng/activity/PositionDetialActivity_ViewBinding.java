/*
 * Binds each view of the position-detail layout into the matching field of PositionDetialActivity,
 * and nulls those fields again on unbind. Lookups search under a given root view. Each one is
 * required and cast to the field's widget type. After unbind() clears the target, any further call
 * throws.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PositionDetialActivity_ViewBinding implements Unbinder {
    private PositionDetialActivity target;

    @UiThread
    public PositionDetialActivity_ViewBinding(PositionDetialActivity target) {
        // Defaults the search root to the window's decor view, so the activity's whole content
        // layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PositionDetialActivity_ViewBinding(PositionDetialActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent under the root or the view is
        // not of the given class. A layout change that drops or retypes any of these views fails
        // here when the binding is constructed.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.pos_zw = Utils.findRequiredViewAsType(source, R.id.pos_zw, "field 'pos_zw'", TextView.class);
        target.pos_xz = Utils.findRequiredViewAsType(source, R.id.pos_xz, "field 'pos_xz'", TextView.class);
        target.pos_dz = Utils.findRequiredViewAsType(source, R.id.pos_dz, "field 'pos_dz'", TextView.class);
        target.pos_gl = Utils.findRequiredViewAsType(source, R.id.pos_gl, "field 'pos_gl'", TextView.class);
        target.pos_xl = Utils.findRequiredViewAsType(source, R.id.pos_xl, "field 'pos_xl'", TextView.class);
        target.pos_zz = Utils.findRequiredViewAsType(source, R.id.pos_zz, "field 'pos_zz'", TextView.class);
        target.pos_yq = Utils.findRequiredViewAsType(source, R.id.pos_yq, "field 'pos_yq'", TextView.class);
        target.pos_mc = Utils.findRequiredViewAsType(source, R.id.pos_mc, "field 'pos_mc'", TextView.class);
        target.pos_zs = Utils.findRequiredViewAsType(source, R.id.pos_zs, "field 'pos_zs'", TextView.class);
        // The apply control is bound as a Button, unlike the other views, which are ImageView or
        // TextView. A layout change to this view must keep that type.
        target.pos_sq = Utils.findRequiredViewAsType(source, R.id.pos_sq, "field 'pos_sq'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionDetialActivity target = this.target;
        // Because target was set to null on the first unbind, a second call throws instead of
        // silently nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.toolbar_title = null;
        target.pos_zw = null;
        target.pos_xz = null;
        target.pos_dz = null;
        target.pos_gl = null;
        target.pos_xl = null;
        target.pos_zz = null;
        target.pos_yq = null;
        target.pos_mc = null;
        target.pos_zs = null;
        target.pos_sq = null;
    }
}
