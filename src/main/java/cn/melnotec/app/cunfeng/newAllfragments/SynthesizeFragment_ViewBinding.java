/*
 * Attaches the refresh layout and the course list from the inflated layout to SynthesizeFragment's
 * mySmlayout and myRecycle fields. unbind sets both fields back to null.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SynthesizeFragment_ViewBinding implements Unbinder {
  private SynthesizeFragment target;

  @UiThread
  public SynthesizeFragment_ViewBinding(SynthesizeFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in source, so a missing or mismatched view
    // fails the binding.
    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SynthesizeFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
