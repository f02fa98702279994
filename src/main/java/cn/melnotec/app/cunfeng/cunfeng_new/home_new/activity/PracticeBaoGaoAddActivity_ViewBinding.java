/*
 * Binds the two limit texts of PracticeBaoGaoAddActivity, tvLimitTitle and tvLimitDes, from its
 * window or a given view, and unbind nulls them; a missing id fails the binding and a second
 * unbind throws.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PracticeBaoGaoAddActivity_ViewBinding implements Unbinder {
  private PracticeBaoGaoAddActivity target;

  @UiThread
  public PracticeBaoGaoAddActivity_ViewBinding(PracticeBaoGaoAddActivity target) {
    // With only the activity given, the search starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeBaoGaoAddActivity_ViewBinding(PracticeBaoGaoAddActivity target, View source) {
    this.target = target;

    // Both are required, so the layout needs tv_limit_title and tv_limit_des as TextViews.
    target.tvLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_limit_title, "field 'tvLimitTitle'", TextView.class);
    target.tvLimitDes = Utils.findRequiredViewAsType(source, R.id.tv_limit_des, "field 'tvLimitDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeBaoGaoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLimitTitle = null;
    target.tvLimitDes = null;
  }
}
