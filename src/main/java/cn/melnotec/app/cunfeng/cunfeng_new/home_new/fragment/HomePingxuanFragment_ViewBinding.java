/*
 * Connects HomePingxuanFragment.rvTopNum to the rv_topNum view found in source, typed as
 * RecyclerView. unbind nulls that field and the stored target, so it works once: calling it again
 * throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class HomePingxuanFragment_ViewBinding implements Unbinder {
  private HomePingxuanFragment target;

  @UiThread
  public HomePingxuanFragment_ViewBinding(HomePingxuanFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePingxuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is cleared is what makes a repeated unbind fail instead of
    // running twice.
    this.target = null;

    target.rvTopNum = null;
  }
}
