/*
 * Binds the eight view fields of ClassOrderPayActivity to views found by id, and clears them
 * again. The constructors search a source view, which defaults to the window's decor view, and
 * cast each match to the field's type. unbind nulls every field and can succeed only once per
 * binding.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ClassOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is null once unbind has run.
   */
  private ClassOrderPayActivity target;

  @UiThread
  public ClassOrderPayActivity_ViewBinding(ClassOrderPayActivity target) {
    // With no source given, the whole window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassOrderPayActivity_ViewBinding(ClassOrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, and the quoted
    // field name identifies the culprit in that message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.order_pay_zfb = Utils.findRequiredViewAsType(source, R.id.order_pay_zfb, "field 'order_pay_zfb'", CheckBox.class);
    target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    target.order_pay_wx = Utils.findRequiredViewAsType(source, R.id.order_pay_wx, "field 'order_pay_wx'", CheckBox.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.order_pay_money = Utils.findRequiredViewAsType(source, R.id.order_pay_money, "field 'order_pay_money'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassOrderPayActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.btn_back = null;
    target.toolbar_title = null;
    target.order_pay_zfb = null;
    target.ll_zfb = null;
    target.order_pay_wx = null;
    target.ll_wx = null;
    target.order_pay_money = null;
    target.tv_sure = null;
  }
}
