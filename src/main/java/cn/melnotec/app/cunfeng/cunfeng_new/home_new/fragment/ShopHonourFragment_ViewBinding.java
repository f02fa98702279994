/*
 * Binds the rv_topNum view from the given root into ShopHonourFragment's rvTopNum field, and
 * throws if the view is missing or has the wrong type. unbind nulls that field and releases the
 * target, so calling it twice throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ShopHonourFragment_ViewBinding implements Unbinder {
  private ShopHonourFragment target;

  @UiThread
  public ShopHonourFragment_ViewBinding(ShopHonourFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHonourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
