/*
 * Connects OrderDetailActivity's view fields to the views in its layout, and later releases them.
 * The two-argument constructor looks up each id under the given root view and assigns the result
 * to the matching field. The one-argument constructor passes the window's decor view as that root.
 * unbind sets every field back to null and may run only once per binding.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it, which is how a second call is
   * detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the quoted field in the message.
    target.orderCancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'orderCancel'", Button.class);
    target.orderTopay = Utils.findRequiredViewAsType(source, R.id.order_topay, "field 'orderTopay'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // line is declared as a plain View, so only its presence is checked and no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderPaystate = Utils.findRequiredViewAsType(source, R.id.order_paystate, "field 'orderPaystate'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderBaby = Utils.findRequiredViewAsType(source, R.id.order_baby, "field 'orderBaby'", TextView.class);
    target.orderOld = Utils.findRequiredViewAsType(source, R.id.order_old, "field 'orderOld'", TextView.class);
    target.orderRefund = Utils.findRequiredViewAsType(source, R.id.order_refund, "field 'orderRefund'", Button.class);
    target.orderDes = Utils.findRequiredViewAsType(source, R.id.order_des, "field 'orderDes'", TextView.class);
    target.orderZPrice = Utils.findRequiredViewAsType(source, R.id.order_zPrice, "field 'orderZPrice'", TextView.class);
    target.orderZhekou = Utils.findRequiredViewAsType(source, R.id.order_zhekou, "field 'orderZhekou'", TextView.class);
    target.orderPayMoney = Utils.findRequiredViewAsType(source, R.id.order_pay_money, "field 'orderPayMoney'", TextView.class);
    target.chat_kefu = Utils.findRequiredViewAsType(source, R.id.chat_kefu, "field 'chat_kefu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the views are released, so a repeated call
    // reaches the null check and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field keeps the activity from holding view references after unbinding.
    target.orderCancel = null;
    target.orderTopay = null;
    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.orderPaystate = null;
    target.orderName = null;
    target.orderPhone = null;
    target.orderImg = null;
    target.orderTitle = null;
    target.orderPrice = null;
    target.orderBaby = null;
    target.orderOld = null;
    target.orderRefund = null;
    target.orderDes = null;
    target.orderZPrice = null;
    target.orderZhekou = null;
    target.orderPayMoney = null;
    target.chat_kefu = null;
  }
}
