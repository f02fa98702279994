/*
 * Copies each bound view of CashActivity into its field by resource id, and nulls them all again
 * on unbind. Construction must happen after the layout is set, because every lookup is required
 * and fails if a view is missing. Unbind may run once per binding.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // With no explicit root, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(CashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted field name is used in that error message.
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.mineSetBack = Utils.findRequiredViewAsType(source, R.id.mine_set_back, "field 'mineSetBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.tv_add_weixin = Utils.findRequiredViewAsType(source, R.id.tv_add_weixin, "field 'tv_add_weixin'", TextView.class);
    target.tv_weixin_account = Utils.findRequiredViewAsType(source, R.id.tv_weixin_account, "field 'tv_weixin_account'", TextView.class);
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btn_one'", Button.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btn_two'", Button.class);
    target.true_tixian = Utils.findRequiredViewAsType(source, R.id.true_tixian, "field 'true_tixian'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so even a partial failure below leaves this binding marked
    // as used.
    this.target = null;

    target.tvRule = null;
    target.mineSetBack = null;
    target.tvMoney = null;
    target.rlWeixin = null;
    target.tv_add_weixin = null;
    target.tv_weixin_account = null;
    target.btn_one = null;
    target.btn_two = null;
    target.true_tixian = null;
  }
}
