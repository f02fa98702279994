/*
 * Connects NonghuShopActivity's rvVillage field to the RecyclerView with id rv_village found under
 * a given view, and sets the field back to null on unbind.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class NonghuShopActivity_ViewBinding implements Unbinder {
  private NonghuShopActivity target;

  @UiThread
  public NonghuShopActivity_ViewBinding(NonghuShopActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonghuShopActivity_ViewBinding(NonghuShopActivity target, View source) {
    this.target = target;

    target.rvVillage = Utils.findRequiredViewAsType(source, R.id.rv_village, "field 'rvVillage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonghuShopActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVillage = null;
  }
}
