/*
 * Binds CourseAndPracticeActivity's seven view fields to views found by id and clears them on
 * unbind, following the same rules as the other binding class. Each lookup is required and
 * type-checked, so a missing id or a wrong view class fails at bind time with the field's name.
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

public class CourseAndPracticeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind.
     */
    private CourseAndPracticeActivity target;

    @UiThread
    public CourseAndPracticeActivity_ViewBinding(CourseAndPracticeActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseAndPracticeActivity_ViewBinding(CourseAndPracticeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
        target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
        // The layout's viewPager must really be an AutoViewPager, or this required lookup throws.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAndPracticeActivity target = this.target;
        // A second unbind throws here, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields by the activity sees null.
        target.mTitle = null;
        target.btnBack = null;
        target.tvState1 = null;
        target.tvState2 = null;
        target.ivState1 = null;
        target.ivState2 = null;
        target.viewPager = null;
    }
}
