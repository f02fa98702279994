/*
 * Connects the study activity's view fields to its layout: the constructor looks up each id under
 * a source view, checks its type and stores it on the target, and unbind clears the same fields so
 * the activity no longer holds the views. The one-argument constructor uses the activity window's
 * decor view as the source, so the layout must already be set when it runs.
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CourseStudyActivity_ViewBinding implements Unbinder {
    private CourseStudyActivity target;

    @UiThread
    public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseStudyActivity_ViewBinding(CourseStudyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the quoted
        // field name appears in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
        target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
        target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
        target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseStudyActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and any later code that dereferences
        // them throws NullPointerException.
        target.mTitle = null;
        target.btnBack = null;
        target.tvState1 = null;
        target.tvState2 = null;
        target.tvState3 = null;
        target.ivState1 = null;
        target.ivState2 = null;
        target.ivState3 = null;
        target.viewPager = null;
        target.videoplayer = null;
        target.iv_video = null;
        target.iv_play = null;
    }
}
