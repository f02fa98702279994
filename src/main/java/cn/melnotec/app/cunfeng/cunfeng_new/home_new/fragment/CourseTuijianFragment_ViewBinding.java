/*
 * Binds CourseTuijianFragment's rvTopNum field to the rv_topNum view and sets it back to null on
 * unbind.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class CourseTuijianFragment_ViewBinding implements Unbinder {
  private CourseTuijianFragment target;

  @UiThread
  public CourseTuijianFragment_ViewBinding(CourseTuijianFragment target, View source) {
    this.target = target;

    // Throws if rv_topNum is missing from source or is not a RecyclerView, and the error message
    // names the field.
    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTuijianFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
