/*
 * Looks up each @BindView field of HonourListActivity in a view tree and assigns it, and unbind()
 * clears those fields again. The one-argument constructor uses the activity's window decor view as
 * the root. findRequiredViewAsType fails when an id is missing or its view has another type.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HonourListActivity_ViewBinding implements Unbinder {
  private HonourListActivity target;

  @UiThread
  public HonourListActivity_ViewBinding(HonourListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonourListActivity_ViewBinding(HonourListActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvHonour = Utils.findRequiredViewAsType(source, R.id.rv_honour, "field 'rvHonour'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonourListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which lets the check above reject a second unbind()
    // with IllegalStateException.
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.rvHonour = null;
    target.srListRefresh = null;
  }
}
