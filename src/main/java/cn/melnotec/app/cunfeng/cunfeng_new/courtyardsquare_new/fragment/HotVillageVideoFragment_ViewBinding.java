/*
 * Fills and clears HotVillageVideoFragment's two bound views: the constructor looks up the
 * RecyclerView and the SmartRefreshLayout by id in the inflated view and assigns them to the
 * fragment's fields, and unbind sets both fields back to null.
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

public class HotVillageVideoFragment_ViewBinding implements Unbinder {
  private HotVillageVideoFragment target;

  @UiThread
  public HotVillageVideoFragment_ViewBinding(HotVillageVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // name is quoted in the error message.
    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVillageVideoFragment target = this.target;
    // A second unbind throws. After the first, the fragment's fields are null, which the null
    // check on srListRefresh in the list callback handles.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
    target.srListRefresh = null;
  }
}
