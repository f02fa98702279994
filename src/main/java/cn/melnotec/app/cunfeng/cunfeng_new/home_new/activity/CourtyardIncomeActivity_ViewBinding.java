/*
 * Binds the eight views of CourtyardIncomeActivity and clears them on unbind. The one-argument
 * constructor looks each view up in the activity's decor view; each typed field is found and cast
 * with findRequiredViewAsType, which reports the quoted field name if an id is missing or of the
 * wrong type.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;

public class CourtyardIncomeActivity_ViewBinding implements Unbinder {
    private CourtyardIncomeActivity target;

    @UiThread
    public CourtyardIncomeActivity_ViewBinding(CourtyardIncomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourtyardIncomeActivity_ViewBinding(CourtyardIncomeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        // line is declared as a plain View, so findRequiredView is used with no cast type.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
        target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourtyardIncomeActivity target = this.target;
        // A second unbind throws because target is already null; fields are cleared only on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.line = null;
        target.viewPager = null;
        target.tvState1 = null;
        target.tvState2 = null;
        target.ivState1 = null;
        target.ivState2 = null;
    }
}
