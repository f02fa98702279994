/*
 * ButterKnife view binding for CompleteInfoActivity. A constructor looks up each required view by
 * resource id inside a source view, casts it to the field's type and stores it in the matching
 * activity field. unbind later sets every one of those fields back to null. The two calls run once
 * each and in that order: bind when the layout is ready, unbind when the views are no longer
 * needed.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and becomes null afterwards; unbind treats null as
   * "already cleared".
   */
  private CompleteInfoActivity target;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field text is used in that error message. So every id listed here must exist in the
    // layout being bound.
    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", ImageView.class);
    target.mineSetTitle = Utils.findRequiredViewAsType(source, R.id.mine_set_title, "field 'mineSetTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivUserHeadImge = Utils.findRequiredViewAsType(source, R.id.iv_user_head_imge, "field 'ivUserHeadImge'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlChoise = Utils.findRequiredViewAsType(source, R.id.rl_choise, "field 'rlChoise'", RelativeLayout.class);
    target.tvSchoolads = Utils.findRequiredViewAsType(source, R.id.tv_schoolads, "field 'tvSchoolads'", TextView.class);
    target.rlSchoolads = Utils.findRequiredViewAsType(source, R.id.rl_schoolads, "field 'rlSchoolads'", RelativeLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.rlMajor = Utils.findRequiredViewAsType(source, R.id.rl_major, "field 'rlMajor'", RelativeLayout.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.tvCountrysideads = Utils.findRequiredViewAsType(source, R.id.tv_countrysideads, "field 'tvCountrysideads'", TextView.class);
    target.rlCountrysideads = Utils.findRequiredViewAsType(source, R.id.rl_countrysideads, "field 'rlCountrysideads'", RelativeLayout.class);
    target.tvCountryside = Utils.findRequiredViewAsType(source, R.id.tv_countryside, "field 'tvCountryside'", TextView.class);
    target.rlCountryside = Utils.findRequiredViewAsType(source, R.id.rl_countryside, "field 'rlCountryside'", RelativeLayout.class);
    target.llNonghu = Utils.findRequiredViewAsType(source, R.id.ll_nonghu, "field 'llNonghu'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so this binding no longer holds the activity
    // after unbind returns.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the activity no longer
    // holds on to its old view hierarchy.
    target.icBack = null;
    target.mineSetTitle = null;
    target.tvSave = null;
    target.ivUserHeadImge = null;
    target.rlIcon = null;
    target.editUserName = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.tvStatus = null;
    target.rlChoise = null;
    target.tvSchoolads = null;
    target.rlSchoolads = null;
    target.tvSchool = null;
    target.rlSchool = null;
    target.tvMajor = null;
    target.rlMajor = null;
    target.llStudent = null;
    target.tvCountrysideads = null;
    target.rlCountrysideads = null;
    target.tvCountryside = null;
    target.rlCountryside = null;
    target.llNonghu = null;
  }
}
