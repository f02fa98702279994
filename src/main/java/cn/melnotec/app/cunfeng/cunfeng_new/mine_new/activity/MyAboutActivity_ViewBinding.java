/*
 * Assigns MyAboutActivity's title, list and back-button fields from the view tree and nulls them
 * in unbind. Lookups are required, so a layout without toolbar_title, mine_set_recycler_view or
 * btn_back fails when the binding is built, and a second unbind throws because the first one
 * clears target.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyAboutActivity_ViewBinding implements Unbinder {
  private MyAboutActivity target;

  @UiThread
  public MyAboutActivity_ViewBinding(MyAboutActivity target) {
    // Searches from the activity window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAboutActivity_ViewBinding(MyAboutActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mineSetRecycler = Utils.findRequiredViewAsType(source, R.id.mine_set_recycler_view, "field 'mineSetRecycler'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mineSetRecycler = null;
    target.btnBack = null;
  }
}
