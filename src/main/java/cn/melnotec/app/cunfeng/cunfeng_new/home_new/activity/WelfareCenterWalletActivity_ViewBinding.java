/*
 * Fills WelfareCenterWalletActivity's bound view fields by looking up each id under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, and the two-argument constructor does the lookups. A missing id or a
 * view of the wrong class makes a lookup fail with a message that names the field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class WelfareCenterWalletActivity_ViewBinding implements Unbinder {
  private WelfareCenterWalletActivity target;

  @UiThread
  public WelfareCenterWalletActivity_ViewBinding(WelfareCenterWalletActivity target) {
    // The decor view is the top of the window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareCenterWalletActivity_ViewBinding(WelfareCenterWalletActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_cash_withdrawal, "field 'tvCashWithdrawal'", TextView.class);
    target.tvIncomeDetails = Utils.findRequiredViewAsType(source, R.id.tv_income_details, "field 'tvIncomeDetails'", TextView.class);
    target.tvFuDetails = Utils.findRequiredViewAsType(source, R.id.tv_fu_details, "field 'tvFuDetails'", TextView.class);
    target.tvInviteDetails = Utils.findRequiredViewAsType(source, R.id.tv_invite_details, "field 'tvInviteDetails'", TextView.class);
    // line is declared as a plain View, so it is looked up without a class check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRemainMoney = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'tvRemainMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterWalletActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared here, so the activity keeps no view references
    // after unbinding.
    target.mTitle = null;
    target.btnBack = null;
    target.tvCashWithdrawal = null;
    target.tvIncomeDetails = null;
    target.tvFuDetails = null;
    target.tvInviteDetails = null;
    target.line = null;
    target.tvMoney = null;
    target.tvRemainMoney = null;
  }
}
