/*
 * Looks up eight views in a PracticePersonReportDetailActivity's layout and stores them in that
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument form searches any root it is
 * given, so the layout must already be set when either runs. The tab views bound are the state1
 * and state3 pairs only; there is no state2 pair.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;

public class PracticePersonReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null here marks the binding as already released.
   */
  private PracticePersonReportDetailActivity target;

  @UiThread
  public PracticePersonReportDetailActivity_ViewBinding(PracticePersonReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticePersonReportDetailActivity_ViewBinding(PracticePersonReportDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source view or the view is not the given
    // class; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticePersonReportDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is dropped before the fields are cleared, so the check above catches any later call
    // even if clearing is interrupted.
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.iv_img = null;
    target.tvState1 = null;
    target.tvState3 = null;
    target.ivState1 = null;
    target.ivState3 = null;
    target.viewPager = null;
  }
}
