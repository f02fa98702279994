/*
 * Fills ExerciseDescribeActivity's @BindView fields by looking each view id up in a source view
 * and casting the result, and clears those fields again on unbind.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ExerciseDescribeActivity_ViewBinding implements Unbinder {
  private ExerciseDescribeActivity target;

  @UiThread
  public ExerciseDescribeActivity_ViewBinding(ExerciseDescribeActivity target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseDescribeActivity_ViewBinding(ExerciseDescribeActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a required view is missing or has the
    // wrong type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rcIconAdd = Utils.findRequiredViewAsType(source, R.id.rc_icon_add, "field 'rcIconAdd'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDescribeActivity target = this.target;
    // A second unbind call throws because target is nulled on the first call; the fields are then
    // reset so the activity drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.etContent = null;
    target.rcIconAdd = null;
    target.tvSubmit = null;
  }
}
