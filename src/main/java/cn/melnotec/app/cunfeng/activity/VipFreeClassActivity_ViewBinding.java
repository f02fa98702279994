/*
 * Binds the five views of VipFreeClassActivity by id and assigns them to its fields. unbind clears
 * those fields and the stored target, so a binding can be released only once.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class VipFreeClassActivity_ViewBinding implements Unbinder {
  private VipFreeClassActivity target;

  @UiThread
  public VipFreeClassActivity_ViewBinding(VipFreeClassActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipFreeClassActivity_ViewBinding(VipFreeClassActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFreeClassActivity target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecycle = null;
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
  }
}
