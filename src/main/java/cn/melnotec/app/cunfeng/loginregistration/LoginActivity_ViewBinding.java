/*
 * Binds five views of LoginActivity to its fields and clears them again on unbind. Each view is
 * found by id under a root view and cast to the type its field expects, and ButterKnife's required
 * lookup throws if the view is missing or has the wrong type. The one-argument constructor uses
 * the activity's window decor view as the root, so the layout must already be set.
 */
package cn.melnotec.app.cunfeng.loginregistration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tv_upper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tv_upper'", CheckBox.class);
    target.wechart_log = Utils.findRequiredViewAsType(source, R.id.wechart_log, "field 'wechart_log'", ImageView.class);
    target.phone_log = Utils.findRequiredViewAsType(source, R.id.phone_log, "field 'phone_log'", ImageView.class);
    target.layout_big = Utils.findRequiredViewAsType(source, R.id.layout_big, "field 'layout_big'", LinearLayout.class);
    target.layout_small = Utils.findRequiredViewAsType(source, R.id.layout_small, "field 'layout_small'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws. Nulling target first means this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_upper = null;
    target.wechart_log = null;
    target.phone_log = null;
    target.layout_big = null;
    target.layout_small = null;
  }
}
