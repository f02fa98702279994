/*
 * Binds the rvMypublish RecyclerView of a MyPublishDailyFragment from its root view and clears it
 * again on unbind, following the ButterKnife Unbinder contract.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyPublishDailyFragment_ViewBinding implements Unbinder {
  private MyPublishDailyFragment target;

  @UiThread
  public MyPublishDailyFragment_ViewBinding(MyPublishDailyFragment target, View source) {
    this.target = target;

    // Throws if rv_mypublish is missing from source or is not a RecyclerView.
    target.rvMypublish = Utils.findRequiredViewAsType(source, R.id.rv_mypublish, "field 'rvMypublish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishDailyFragment target = this.target;
    // Rejects a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMypublish = null;
  }
}
