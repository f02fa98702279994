/*
 * Binds AllPostBarFragment's four view fields to views in source and clears them again on unbind.
 * The constructor uses Utils.findRequiredViewAsType, which throws if a view is missing or of the
 * wrong type. unbind clears the target reference first, so a second call throws
 * IllegalStateException, and then sets each field to null.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllPostBarFragment_ViewBinding implements Unbinder {
  private AllPostBarFragment target;

  @UiThread
  public AllPostBarFragment_ViewBinding(AllPostBarFragment target, View source) {
    // Kept so that unbind can reach the same fields later.
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.choose_gps = Utils.findRequiredViewAsType(source, R.id.choose_gps, "field 'choose_gps'", RelativeLayout.class);
    target.tv_gps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tv_gps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPostBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmlayout = null;
    target.myRecycle = null;
    target.choose_gps = null;
    target.tv_gps = null;
  }
}
