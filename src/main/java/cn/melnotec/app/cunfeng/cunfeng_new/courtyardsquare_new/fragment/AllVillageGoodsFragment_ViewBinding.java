/*
 * Binds the fragment's two view fields: the constructor finds the RecyclerView and
 * SmartRefreshLayout in source by id and casts them to their types, and unbind nulls both fields
 * and drops the fragment reference. Each instance unbinds once; a second unbind call throws
 * IllegalStateException.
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

public class AllVillageGoodsFragment_ViewBinding implements Unbinder {
  private AllVillageGoodsFragment target;

  @UiThread
  public AllVillageGoodsFragment_ViewBinding(AllVillageGoodsFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVillageGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails the check above.
    this.target = null;

    target.rvTopNum = null;
    target.srListRefresh = null;
  }
}
