/*
 * Connects OrderPleaseRefundActivity's view fields to the views in its layout, and releases them
 * when unbound. Each view is found by id under a root view, which defaults to the window's decor
 * view, and is checked against its field's class. unbind sets every field back to null and throws
 * on a second call.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class OrderPleaseRefundActivity_ViewBinding implements Unbinder {
  private OrderPleaseRefundActivity target;

  @UiThread
  public OrderPleaseRefundActivity_ViewBinding(OrderPleaseRefundActivity target) {
    // Passing the decor view lets ids from the whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPleaseRefundActivity_ViewBinding(OrderPleaseRefundActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // line is a plain View, so no type check is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderMoeny = Utils.findRequiredViewAsType(source, R.id.order_moeny, "field 'orderMoeny'", TextView.class);
    target.orderBNumber = Utils.findRequiredViewAsType(source, R.id.order_bNumber, "field 'orderBNumber'", TextView.class);
    target.orderONumber = Utils.findRequiredViewAsType(source, R.id.order_oNumber, "field 'orderONumber'", TextView.class);
    // The message box must be an EditText, because the activity reads its text when the refund
    // button is pressed.
    target.orderDes = Utils.findRequiredViewAsType(source, R.id.order_des, "field 'orderDes'", EditText.class);
    target.orderRefund = Utils.findRequiredViewAsType(source, R.id.order_refund, "field 'orderRefund'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPleaseRefundActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.orderImg = null;
    target.orderTitle = null;
    target.orderMoeny = null;
    target.orderBNumber = null;
    target.orderONumber = null;
    target.orderDes = null;
    target.orderRefund = null;
  }
}
