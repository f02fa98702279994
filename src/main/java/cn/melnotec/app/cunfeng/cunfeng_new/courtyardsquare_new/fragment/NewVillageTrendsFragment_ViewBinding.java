/*
 * Generated ButterKnife binding that looks up rv_topNum in the inflated view and assigns it to the
 * fragment's rvTopNum, failing at once if it is missing.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class NewVillageTrendsFragment_ViewBinding implements Unbinder {
  private NewVillageTrendsFragment target;

  @UiThread
  public NewVillageTrendsFragment_ViewBinding(NewVillageTrendsFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVillageTrendsFragment target = this.target;
    // unbind clears the field and the target once; a second call throws because the target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
