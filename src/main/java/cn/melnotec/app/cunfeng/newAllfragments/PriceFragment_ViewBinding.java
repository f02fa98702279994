/*
 * Fills PriceFragment's two bound fields from a layout, failing at once if either id is missing or
 * of another type; unbind nulls them and throws on a second call.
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

public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  @UiThread
  public PriceFragment_ViewBinding(PriceFragment target, View source) {
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
