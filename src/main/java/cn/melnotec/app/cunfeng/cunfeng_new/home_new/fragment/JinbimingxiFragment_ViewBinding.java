/*
 * Binds JinbimingxiFragment to its inflated view. The constructor finds R.id.rv_topNum under
 * source and stores it as a RecyclerView in target.rvTopNum, and fails if the view is missing or
 * has another type. unbind clears that field and the stored target, so any later call throws.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class JinbimingxiFragment_ViewBinding implements Unbinder {
  private JinbimingxiFragment target;

  @UiThread
  public JinbimingxiFragment_ViewBinding(JinbimingxiFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JinbimingxiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
