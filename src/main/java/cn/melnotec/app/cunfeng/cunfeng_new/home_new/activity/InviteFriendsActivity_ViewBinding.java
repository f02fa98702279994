/*
 * Assigns InviteFriendsActivity's three bound views from a root view, by default the window's
 * decor view, and unbind() sets them back to null. Each lookup fails if its id is missing or its
 * view has the wrong type. A second unbind() throws IllegalStateException because target has
 * already been cleared.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRedPaper = Utils.findRequiredViewAsType(source, R.id.iv_red_paper, "field 'ivRedPaper'", ImageView.class);
    target.btnCreat = Utils.findRequiredViewAsType(source, R.id.btn_creat, "field 'btnCreat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRedPaper = null;
    target.btnCreat = null;
  }
}
