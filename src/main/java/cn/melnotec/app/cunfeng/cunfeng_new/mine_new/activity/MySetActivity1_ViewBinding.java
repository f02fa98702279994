/*
 * Assigns MySetActivity1's four bound views from a root view and nulls them on unbind. The
 * one-argument constructor uses the activity window's decor view as that root.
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

public class MySetActivity1_ViewBinding implements Unbinder {
  private MySetActivity1 target;

  @UiThread
  public MySetActivity1_ViewBinding(MySetActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySetActivity1_ViewBinding(MySetActivity1 target, View source) {
    this.target = target;

    // Each view is required: a missing id, or a view of another class, fails construction and
    // names the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.mineSetRecycler = Utils.findRequiredViewAsType(source, R.id.mine_set_recycler_view, "field 'mineSetRecycler'", RecyclerView.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySetActivity1 target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.mineSetRecycler = null;
    // Every field set in the constructor is cleared here, so a new binding needs a matching null
    // line.
    target.tv_logout = null;
  }
}
