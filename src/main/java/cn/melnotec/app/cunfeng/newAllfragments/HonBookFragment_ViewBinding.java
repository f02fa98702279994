/*
 * Looks up mySmlayout and myRecycle for HonBookFragment under the given root when constructed,
 * requiring each view to exist with the right type. unbind nulls both fields so the fragment holds
 * no views afterwards.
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

public class HonBookFragment_ViewBinding implements Unbinder {
  private HonBookFragment target;

  @UiThread
  public HonBookFragment_ViewBinding(HonBookFragment target, View source) {
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonBookFragment target = this.target;
    // Once target has been cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
