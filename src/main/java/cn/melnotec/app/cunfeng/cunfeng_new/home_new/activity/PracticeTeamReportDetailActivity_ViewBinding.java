/*
 * Looks up the report-detail activity's views by id and stores them in its fields, then clears
 * those fields again on unbind. The one-argument constructor searches the whole activity window,
 * while the two-argument constructor searches below any given root view. Binding covers a toolbar
 * title, a back button, an image, three status texts with matching status icons, and an
 * AutoViewPager. Call unbind only once per binding: the held target is the guard against a second
 * call.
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

public class PracticeTeamReportDetailActivity_ViewBinding implements Unbinder {
  private PracticeTeamReportDetailActivity target;

  @UiThread
  public PracticeTeamReportDetailActivity_ViewBinding(PracticeTeamReportDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeTeamReportDetailActivity_ViewBinding(PracticeTeamReportDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source tree or the view is not of the
    // stated class; the quoted field name goes into that failure message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeTeamReportDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.iv_img = null;
    target.tvState1 = null;
    target.tvState2 = null;
    target.tvState3 = null;
    target.ivState1 = null;
    target.ivState2 = null;
    target.ivState3 = null;
    target.viewPager = null;
  }
}
