/*
 * Looks up the seven views that SyudentHelpCountrysideActivity uses (the toolbar back button and
 * title plus five text views) and stores them in its fields. unbind sets them back to null.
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

public class SyudentHelpCountrysideActivity_ViewBinding implements Unbinder {
  private SyudentHelpCountrysideActivity target;

  @UiThread
  public SyudentHelpCountrysideActivity_ViewBinding(SyudentHelpCountrysideActivity target) {
    // Uses the window decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root can be any view that holds these ids, such as an inflated layout.
   */
  @UiThread
  public SyudentHelpCountrysideActivity_ViewBinding(SyudentHelpCountrysideActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw IllegalStateException naming the
    // field, so the failure happens at bind time and not on first use.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvSchoolads = Utils.findRequiredViewAsType(source, R.id.tv_schoolads, "field 'tvSchoolads'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyudentHelpCountrysideActivity target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvReport = null;
    target.tvProvince = null;
    target.tvSchoolads = null;
    target.tvSchool = null;
    target.tvMajor = null;
  }
}
