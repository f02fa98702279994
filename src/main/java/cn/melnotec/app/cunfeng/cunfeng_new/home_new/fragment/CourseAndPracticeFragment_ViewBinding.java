/*
 * Connects CourseAndPracticeFragment's seven view fields to the views in its layout, and later
 * clears them. The constructor looks up each id under the given source view and casts it to the
 * field's type. unbind nulls both the stored target and every field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class CourseAndPracticeFragment_ViewBinding implements Unbinder {
  private CourseAndPracticeFragment target;

  @UiThread
  public CourseAndPracticeFragment_ViewBinding(CourseAndPracticeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of the wrong type, using the quoted
    // field name in its message.
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAndPracticeFragment target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared right
    // below, before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState1 = null;
    target.tvState2 = null;
    target.tvState3 = null;
    target.ivState1 = null;
    target.ivState2 = null;
    target.ivState3 = null;
    target.viewPager = null;
  }
}
