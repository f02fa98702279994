/*
 * Binds the rv_topNum view from the given root into the fragment's rvTopNum field, and fails with
 * an exception if the view is absent or is not a RecyclerView. unbind nulls that field and drops
 * the target, so a second call throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ShangpinTuijianFragment_ViewBinding implements Unbinder {
  private ShangpinTuijianFragment target;

  @UiThread
  public ShangpinTuijianFragment_ViewBinding(ShangpinTuijianFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangpinTuijianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
