/*
 * Binds a fragment's refresh layout and list from a root view, and clears them once in unbind; the
 * fields are null after that.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourtyardTotalIncomeFragment_ViewBinding implements Unbinder {
  private CourtyardTotalIncomeFragment target;

  /**
   * Both lookups fail with an exception naming the field if the id is absent from source or the
   * view's type differs.
   */
  @UiThread
  public CourtyardTotalIncomeFragment_ViewBinding(CourtyardTotalIncomeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtyardTotalIncomeFragment target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
