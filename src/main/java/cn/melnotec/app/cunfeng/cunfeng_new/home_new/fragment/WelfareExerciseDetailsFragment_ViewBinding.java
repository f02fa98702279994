/*
 * Binds a fragment's description TextView from a root view and nulls it once in unbind.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class WelfareExerciseDetailsFragment_ViewBinding implements Unbinder {
  private WelfareExerciseDetailsFragment target;

  /**
   * The lookup fails with an exception naming tvDesc if the id is missing or the view is not a
   * TextView.
   */
  @UiThread
  public WelfareExerciseDetailsFragment_ViewBinding(WelfareExerciseDetailsFragment target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareExerciseDetailsFragment target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
  }
}
