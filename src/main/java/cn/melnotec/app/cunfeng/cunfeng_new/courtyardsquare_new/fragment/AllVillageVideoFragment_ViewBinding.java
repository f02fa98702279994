/*
 * Finds the fragment's recycler view and refresh layout by id when constructed, and
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind sets both
 * fields back to null.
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

public class AllVillageVideoFragment_ViewBinding implements Unbinder {
  private AllVillageVideoFragment target;

  @UiThread
  public AllVillageVideoFragment_ViewBinding(AllVillageVideoFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVillageVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is why a second unbind throws instead of running again.
    this.target = null;

    // Once these are null, fragment code that runs later, such as the list callbacks, has to check
    // srListRefresh before using it.
    target.rvTopNum = null;
    target.srListRefresh = null;
  }
}
