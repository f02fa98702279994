/*
 * Binds the eleven header, tab and pager views of TACenterActivity's layout to the activity's
 * fields and clears them again. The one-argument constructor searches the activity window's decor
 * view; the two-argument one searches any given root. Each lookup goes through ButterKnife's
 * Utils, which throws if the id is missing or the view is of another type, so the layout must
 * contain every id used here.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class TACenterActivity_ViewBinding implements Unbinder {
  private TACenterActivity target;

  @UiThread
  public TACenterActivity_ViewBinding(TACenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TACenterActivity_ViewBinding(TACenterActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.ta_img = Utils.findRequiredViewAsType(source, R.id.ta_img, "field 'ta_img'", ImageView.class);
    target.ta_name = Utils.findRequiredViewAsType(source, R.id.ta_name, "field 'ta_name'", TextView.class);
    target.ta_follow = Utils.findRequiredViewAsType(source, R.id.ta_follow, "field 'ta_follow'", Button.class);
    target.ta_isfollow = Utils.findRequiredViewAsType(source, R.id.ta_isfollow, "field 'ta_isfollow'", Button.class);
    target.ta_chart = Utils.findRequiredViewAsType(source, R.id.ta_chart, "field 'ta_chart'", Button.class);
    target.ta_status = Utils.findRequiredViewAsType(source, R.id.ta_status, "field 'ta_status'", TextView.class);
    target.ta_fensi = Utils.findRequiredViewAsType(source, R.id.ta_fensi, "field 'ta_fensi'", TextView.class);
    target.myTablayout = Utils.findRequiredViewAsType(source, R.id.myTablayout, "field 'myTablayout'", TabLayout.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    // line is bound as a plain View with no type check, as the activity only changes its
    // visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TACenterActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, so the activity no longer
    // holds the views.
    target.btn_back = null;
    target.ta_img = null;
    target.ta_name = null;
    target.ta_follow = null;
    target.ta_isfollow = null;
    target.ta_chart = null;
    target.ta_status = null;
    target.ta_fensi = null;
    target.myTablayout = null;
    target.myViewPager = null;
    target.line = null;
  }
}
