/*
 * Connects NewCashActivity's annotated title, two amount buttons, confirm button and back button
 * to the views in a view tree, and clears them again on unbind.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class NewCashActivity_ViewBinding implements Unbinder {
  private NewCashActivity target;

  /**
   * Searches the activity's decor view, so the content view must be set before this constructor is
   * called.
   */
  @UiThread
  public NewCashActivity_ViewBinding(NewCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the message
   * names the quoted field.
   */
  @UiThread
  public NewCashActivity_ViewBinding(NewCashActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btn_one'", Button.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btn_two'", Button.class);
    target.true_tixian = Utils.findRequiredViewAsType(source, R.id.true_tixian, "field 'true_tixian'", Button.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw IllegalStateException; the activity then
   * no longer holds any of its bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.btn_one = null;
    target.btn_two = null;
    target.true_tixian = null;
    target.btn_back = null;
  }
}
