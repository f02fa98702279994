/*
 * Assigns DianHelpFragment's rv_help from the view with that id under the given root, failing if
 * that view is missing or of another type. unbind sets the field back to null.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class DianHelpFragment_ViewBinding implements Unbinder {
  private DianHelpFragment target;

  @UiThread
  public DianHelpFragment_ViewBinding(DianHelpFragment target, View source) {
    this.target = target;

    target.rv_help = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rv_help'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianHelpFragment target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_help = null;
  }
}
