/*
 * Binds the ten views of LoveHavePlaceActivity to its annotated fields and later clears them. The
 * one-argument constructor searches the activity's decor view, so the content view must already be
 * set; the two-argument constructor takes any root view. Each lookup throws when the id is absent
 * or the view is not the stated type.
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

public class LoveHavePlaceActivity_ViewBinding implements Unbinder {
  private LoveHavePlaceActivity target;

  @UiThread
  public LoveHavePlaceActivity_ViewBinding(LoveHavePlaceActivity target) {
    // Delegates to the two-argument constructor, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoveHavePlaceActivity_ViewBinding(LoveHavePlaceActivity target, View source) {
    this.target = target;

    // The quoted field name ends up in the error message if this view cannot be found.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.shop_img = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shop_img'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.shop_number = Utils.findRequiredViewAsType(source, R.id.shop_number, "field 'shop_number'", TextView.class);
    target.shop_money = Utils.findRequiredViewAsType(source, R.id.shop_money, "field 'shop_money'", TextView.class);
    target.shop_top = Utils.findRequiredViewAsType(source, R.id.shop_top, "field 'shop_top'", TextView.class);
    target.shop_money_top = Utils.findRequiredViewAsType(source, R.id.shop_money_top, "field 'shop_money_top'", TextView.class);
    target.shop_top_yd = Utils.findRequiredViewAsType(source, R.id.shop_top_yd, "field 'shop_top_yd'", TextView.class);
    target.shop_time = Utils.findRequiredViewAsType(source, R.id.shop_time, "field 'shop_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveHavePlaceActivity target = this.target;
    // Because target is cleared first, any second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all ten bound fields so the activity stops holding its views after unbind.
    target.btn_back = null;
    target.toolbar_title = null;
    target.shop_img = null;
    target.shop_name = null;
    target.shop_number = null;
    target.shop_money = null;
    target.shop_top = null;
    target.shop_money_top = null;
    target.shop_top_yd = null;
    target.shop_time = null;
  }
}
