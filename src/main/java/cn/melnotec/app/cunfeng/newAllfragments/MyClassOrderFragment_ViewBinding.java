/*
 * ButterKnife binding for MyClassOrderFragment. The constructor finds the back button, the toolbar
 * title, the tab recycler and the order recycler in the inflated view and assigns them to the
 * fragment's fields. Those views must exist before initdata uses them. unbind clears all four
 * fields and the back-reference, and fails if it is called twice.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyClassOrderFragment_ViewBinding implements Unbinder {
  private MyClassOrderFragment target;

  @UiThread
  public MyClassOrderFragment_ViewBinding(MyClassOrderFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has a
    // different type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.product_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'product_list_recycler_view'", RecyclerView.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassOrderFragment target = this.target;
    // Nulling target after the check makes any repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.product_list_recycler_view = null;
    target.myRecycle = null;
  }
}
