/*
 * Connects DouYinVideoActivity's RecyclerView field to the view with ID recy_view under a root
 * view, and clears it on unbind. When only the activity is given, the root is the window's decor
 * view. The lookup throws if that view is missing or is not a RecyclerView, and a second unbind
 * also throws.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class DouYinVideoActivity_ViewBinding implements Unbinder {
  private DouYinVideoActivity target;

  @UiThread
  public DouYinVideoActivity_ViewBinding(DouYinVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DouYinVideoActivity_ViewBinding(DouYinVideoActivity target, View source) {
    this.target = target;

    target.recy_view = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recy_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouYinVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_view = null;
  }
}
