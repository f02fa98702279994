/*
 * Connects MoneyAsforFragment's mySmlayout and myRecycle fields to views found by id under a given
 * root view. A missing view or a view of the wrong type makes the lookup fail. unbind nulls both
 * fields and is allowed once.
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

public class MoneyAsforFragment_ViewBinding implements Unbinder {
  private MoneyAsforFragment target;

  @UiThread
  public MoneyAsforFragment_ViewBinding(MoneyAsforFragment target, View source) {
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyAsforFragment target = this.target;
    // A second unbind throws here because target was already set to null, so each bind needs
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
