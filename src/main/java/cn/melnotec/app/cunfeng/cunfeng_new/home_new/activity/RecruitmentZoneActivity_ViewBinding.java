/*
 * Connects the view fields of RecruitmentZoneActivity to views in a layout and releases them
 * again. The constructor looks up each id under a root view, checks its type and stores it in the
 * matching activity field; unbind nulls every one of those fields and drops the activity
 * reference, and a second unbind raises an error.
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

public class RecruitmentZoneActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks this binding as
     * spent.
     */
    private RecruitmentZoneActivity target;

    @UiThread
    public RecruitmentZoneActivity_ViewBinding(RecruitmentZoneActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecruitmentZoneActivity_ViewBinding(RecruitmentZoneActivity target, View source) {
        this.target = target;

        // Required lookups raise an error that names the field when the id is missing or the view
        // has a different type, so a layout change fails here instead of later in the activity.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
        target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
        target.tvState4 = Utils.findRequiredViewAsType(source, R.id.tv_state4, "field 'tvState4'", TextView.class);
        target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", AutoViewPager.class);
        target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
        target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
        target.ivState4 = Utils.findRequiredViewAsType(source, R.id.iv_state4, "field 'ivState4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and then clearing the field means a second unbind finds null and
        // throws instead of clearing again.
        RecruitmentZoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity no longer holds its
        // views after unbinding.
        target.mTitle = null;
        target.btnBack = null;
        target.tvState1 = null;
        target.tvState2 = null;
        target.tvState3 = null;
        target.tvState4 = null;
        target.viewPagerTuijian = null;
        target.ivState1 = null;
        target.ivState2 = null;
        target.ivState3 = null;
        target.ivState4 = null;
    }
}
