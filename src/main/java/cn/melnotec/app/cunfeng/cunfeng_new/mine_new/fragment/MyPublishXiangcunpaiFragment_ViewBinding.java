/*
 * Binds the rvMypublish RecyclerView of a MyPublishXiangcunpaiFragment from its root view and
 * nulls it on unbind, following the ButterKnife Unbinder contract.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyPublishXiangcunpaiFragment_ViewBinding implements Unbinder {
  private MyPublishXiangcunpaiFragment target;

  @UiThread
  public MyPublishXiangcunpaiFragment_ViewBinding(MyPublishXiangcunpaiFragment target,
      View source) {
    this.target = target;

    // Throws if rv_mypublish is absent from source or is not a RecyclerView.
    target.rvMypublish = Utils.findRequiredViewAsType(source, R.id.rv_mypublish, "field 'rvMypublish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishXiangcunpaiFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMypublish = null;
  }
}
