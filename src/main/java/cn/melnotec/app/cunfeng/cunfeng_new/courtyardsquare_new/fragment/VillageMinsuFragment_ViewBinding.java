/*
 * Binds and releases the two views of `VillageMinsuFragment`. The constructor finds `rv_topNum`
 * and `sr_list_refresh` in the given view, checks their types and stores them in the fragment.
 * `unbind` sets those fields to null and drops the target.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VillageMinsuFragment_ViewBinding implements Unbinder {
  private VillageMinsuFragment target;

  @UiThread
  public VillageMinsuFragment_ViewBinding(VillageMinsuFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VillageMinsuFragment target = this.target;
    // A second call to `unbind` lands here, because the first call already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
    target.srListRefresh = null;
  }
}
