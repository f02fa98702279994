/*
 * Binds TrendsDetailActivity's back button and title view by id into its fields, failing with an
 * IllegalStateException naming the field if either view is missing or of the wrong type; unbind
 * releases them.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class TrendsDetailActivity_ViewBinding implements Unbinder {
  private TrendsDetailActivity target;

  @UiThread
  public TrendsDetailActivity_ViewBinding(TrendsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrendsDetailActivity_ViewBinding(TrendsDetailActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsDetailActivity target = this.target;
    // A second unbind throws because the first set target to null; nulling it before the fields
    // means the activity is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
  }
}
