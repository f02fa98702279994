/*
 * Finds the eight views GroupExerciseActivity uses by id under one root and stores them in its
 * fields; unbind sets all eight back to null. The one-argument constructor uses the window's decor
 * view as the root. Each lookup throws with the field's name if its id is missing or the view has
 * another type. unbind can run only once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class GroupExerciseActivity_ViewBinding implements Unbinder {
  private GroupExerciseActivity target;

  @UiThread
  public GroupExerciseActivity_ViewBinding(GroupExerciseActivity target) {
    // Searches from the decor view so ids anywhere in the activity layout resolve, which requires
    // the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupExerciseActivity_ViewBinding(GroupExerciseActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_publish must be an ImageView in the layout; any other type fails this lookup.
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupExerciseActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvPublish = null;
    target.tvState1 = null;
    target.ivState1 = null;
    target.tvState2 = null;
    target.ivState2 = null;
    target.viewPager = null;
  }
}
