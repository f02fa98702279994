/*
 * Connects the fragment's two annotated fields to their views. The constructor looks up rv_topNum
 * and sr_list_refresh in the given root and fails if either is missing or of another type. unbind
 * nulls both fields and the target.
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

public class NewVillageVideoFragment_ViewBinding implements Unbinder {
  private NewVillageVideoFragment target;

  @UiThread
  public NewVillageVideoFragment_ViewBinding(NewVillageVideoFragment target, View source) {
    this.target = target;

    target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVillageVideoFragment target = this.target;
    // A second unbind throws, because the target is already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopNum = null;
    target.srListRefresh = null;
  }
}
