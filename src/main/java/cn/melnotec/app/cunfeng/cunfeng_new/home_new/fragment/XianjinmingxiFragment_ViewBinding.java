/*
 * Binds the rvTopNum field of XianjinmingxiFragment from the layout by id. On unbind it nulls that
 * field and drops the fragment reference, and a second unbind throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class XianjinmingxiFragment_ViewBinding implements Unbinder {
  private XianjinmingxiFragment target;

  @UiThread
  public XianjinmingxiFragment_ViewBinding(XianjinmingxiFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XianjinmingxiFragment target = this.target;
    // Repeated unbind calls land here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
  }
}
