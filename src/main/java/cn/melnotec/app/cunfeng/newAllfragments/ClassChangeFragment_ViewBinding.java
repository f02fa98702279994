/*
 * Connects ClassChangeFragment to its inflated view. The constructor looks up mySmlayout and
 * myRecycle in the source view and assigns them to the fragment's fields. unbind sets both fields
 * and its own target to null. Calling unbind a second time throws IllegalStateException, because
 * target is already null by then.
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

public class ClassChangeFragment_ViewBinding implements Unbinder {
  private ClassChangeFragment target;

  @UiThread
  public ClassChangeFragment_ViewBinding(ClassChangeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong view type. The quoted field name is
    // used in that error message.
    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassChangeFragment target = this.target;
    // Clearing target on the first unbind makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views are released so the fragment stops referencing them after unbinding.
    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
