/*
 * Does the same view lookup and casting for FarmerHelpCountrysideActivity's five fields, by
 * default from its window's decor view. unbind nulls those five fields, and a second call throws.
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

public class FarmerHelpCountrysideActivity_ViewBinding implements Unbinder {
  private FarmerHelpCountrysideActivity target;

  @UiThread
  public FarmerHelpCountrysideActivity_ViewBinding(FarmerHelpCountrysideActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root searched for each
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarmerHelpCountrysideActivity_ViewBinding(FarmerHelpCountrysideActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view has the wrong type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmerHelpCountrysideActivity target = this.target;
    // Same one-shot rule as above: target is nulled first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvTop = null;
    target.tvReport = null;
    target.tvProvince = null;
  }
}
