/*
 * Connects MyVillageMinsuFragment's rvTopNum field to the RecyclerView with id rv_topNum inside
 * the given view, and unbind undoes that. Construction does the binding, and unbind can succeed
 * only once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyVillageMinsuFragment_ViewBinding implements Unbinder {
  private MyVillageMinsuFragment target;

  @UiThread
  public MyVillageMinsuFragment_ViewBinding(MyVillageMinsuFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVillageMinsuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.rvTopNum = null;
  }
}
