/*
 * Binds the recy_view RecyclerView in the layout to Page2Activity.rvPage2, and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class Page2Activity_ViewBinding implements Unbinder {
  private Page2Activity target;

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target, View source) {
    this.target = target;

    // Fails with an error naming rvPage2 if the view is missing or not a RecyclerView.
    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'rvPage2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Page2Activity target = this.target;
    // Setting target to null makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPage2 = null;
  }
}
