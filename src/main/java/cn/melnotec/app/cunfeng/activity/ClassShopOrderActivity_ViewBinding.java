/*
 * Binds ClassShopOrderActivity's annotated view fields to the views in its layout and clears them
 * again, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity window's decor view, so it must run after the content layout is set. unbind nulls every
 * bound field and may be called only once.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.RoundImageView;

public class ClassShopOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind; null marks the bindings as cleared.
   */
  private ClassShopOrderActivity target;

  /**
   * Uses the window decor view as the search root, so any id in the activity's content can be
   * found.
   */
  @UiThread
  public ClassShopOrderActivity_ViewBinding(ClassShopOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds one id under source and casts it to the field's type; Utils fails with an
   * error that includes the given field description if an id is missing or the view has the wrong
   * type.
   */
  @UiThread
  public ClassShopOrderActivity_ViewBinding(ClassShopOrderActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    // line is declared as a plain View, so no cast is needed and findRequiredView is used.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.order_img = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'order_img'", RoundImageView.class);
    target.order_title = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'order_title'", TextView.class);
    target.order_content = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'order_content'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.order_baby = Utils.findRequiredViewAsType(source, R.id.order_baby, "field 'order_baby'", TextView.class);
    target.order_baby_con = Utils.findRequiredViewAsType(source, R.id.order_baby_con, "field 'order_baby_con'", TextView.class);
    target.order_old = Utils.findRequiredViewAsType(source, R.id.order_old, "field 'order_old'", TextView.class);
    target.order_old_con = Utils.findRequiredViewAsType(source, R.id.order_old_con, "field 'order_old_con'", TextView.class);
    target.order_name = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'order_name'", EditText.class);
    target.order_phone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'order_phone'", EditText.class);
    target.order_des = Utils.findRequiredViewAsType(source, R.id.order_des, "field 'order_des'", EditText.class);
    target.order_allmoney = Utils.findRequiredViewAsType(source, R.id.order_allmoney, "field 'order_allmoney'", TextView.class);
    target.order_allmoney_two = Utils.findRequiredViewAsType(source, R.id.order_allmoney_two, "field 'order_allmoney_two'", TextView.class);
    target.tv_upper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tv_upper'", CheckBox.class);
    target.order_allmoney_three = Utils.findRequiredViewAsType(source, R.id.order_allmoney_three, "field 'order_allmoney_three'", TextView.class);
    target.order_truepay = Utils.findRequiredViewAsType(source, R.id.order_truepay, "field 'order_truepay'", TextView.class);
    target.baby_clear = Utils.findRequiredViewAsType(source, R.id.baby_clear, "field 'baby_clear'", ImageView.class);
    target.baby_add = Utils.findRequiredViewAsType(source, R.id.baby_add, "field 'baby_add'", ImageView.class);
    target.old_clear = Utils.findRequiredViewAsType(source, R.id.old_clear, "field 'old_clear'", ImageView.class);
    target.old_add = Utils.findRequiredViewAsType(source, R.id.old_add, "field 'old_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassShopOrderActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.toolbar_title = null;
    target.btn_back = null;
    target.line = null;
    target.order_img = null;
    target.order_title = null;
    target.order_content = null;
    target.order_time = null;
    target.order_baby = null;
    target.order_baby_con = null;
    target.order_old = null;
    target.order_old_con = null;
    target.order_name = null;
    target.order_phone = null;
    target.order_des = null;
    target.order_allmoney = null;
    target.order_allmoney_two = null;
    target.tv_upper = null;
    target.order_allmoney_three = null;
    target.order_truepay = null;
    target.baby_clear = null;
    target.baby_add = null;
    target.old_clear = null;
    target.old_add = null;
  }
}
