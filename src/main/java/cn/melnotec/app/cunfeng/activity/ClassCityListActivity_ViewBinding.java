/*
 * Connects ClassCityListActivity's back button, title and list fields to their layout views by id,
 * and unbind releases them again.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

/**
 * 类描述：选择城市
 */
public class ClassCityListActivity_ViewBinding implements Unbinder {
  private ClassCityListActivity target;

  @UiThread
  public ClassCityListActivity_ViewBinding(ClassCityListActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCityListActivity_ViewBinding(ClassCityListActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong view type stops binding with an exception
    // that names the field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCityListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.myRecycle = null;
  }
}
