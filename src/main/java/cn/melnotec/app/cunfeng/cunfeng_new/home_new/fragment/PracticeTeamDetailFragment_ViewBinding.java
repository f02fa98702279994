/*
 * ButterKnife view binding for PracticeTeamDetailFragment. The constructor looks up each of the 13
 * TextViews by id inside source and assigns them to the fragment's fields. unbind clears those
 * fields and the stored target so the fragment no longer holds the views. Binding has to come
 * before any use of the fields, and unbind may be called only once per binding.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PracticeTeamDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks a binding that has already
   * been released.
   */
  private PracticeTeamDetailFragment target;

  @UiThread
  public PracticeTeamDetailFragment_ViewBinding(PracticeTeamDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or is not a TextView. The
    // quoted field name appears in that error message.
    target.grow_task_name = Utils.findRequiredViewAsType(source, R.id.grow_task_name, "field 'grow_task_name'", TextView.class);
    target.grow_task_title = Utils.findRequiredViewAsType(source, R.id.grow_task_title, "field 'grow_task_title'", TextView.class);
    target.grow_task_base = Utils.findRequiredViewAsType(source, R.id.grow_task_base, "field 'grow_task_base'", TextView.class);
    target.grow_task_form = Utils.findRequiredViewAsType(source, R.id.grow_task_form, "field 'grow_task_form'", TextView.class);
    target.grow_task_participation_requirements = Utils.findRequiredViewAsType(source, R.id.grow_task_participation_requirements, "field 'grow_task_participation_requirements'", TextView.class);
    target.grow_task_mode = Utils.findRequiredViewAsType(source, R.id.grow_task_mode, "field 'grow_task_mode'", TextView.class);
    target.grow_task_numerus_clausus = Utils.findRequiredViewAsType(source, R.id.grow_task_numerus_clausus, "field 'grow_task_numerus_clausus'", TextView.class);
    target.grow_task_entry_time = Utils.findRequiredViewAsType(source, R.id.grow_task_entry_time, "field 'grow_task_entry_time'", TextView.class);
    target.grow_task_active_time = Utils.findRequiredViewAsType(source, R.id.grow_task_active_time, "field 'grow_task_active_time'", TextView.class);
    target.grow_task_entry_requirements = Utils.findRequiredViewAsType(source, R.id.grow_task_entry_requirements, "field 'grow_task_entry_requirements'", TextView.class);
    target.grow_task_info = Utils.findRequiredViewAsType(source, R.id.grow_task_info, "field 'grow_task_info'", TextView.class);
    target.grow_task_provide_resources = Utils.findRequiredViewAsType(source, R.id.grow_task_provide_resources, "field 'grow_task_provide_resources'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeTeamDetailFragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding stops holding the fragment even if a
    // later step fails.
    this.target = null;

    // Each bound field is nulled so the fragment keeps no references to the released view
    // hierarchy.
    target.grow_task_name = null;
    target.grow_task_title = null;
    target.grow_task_base = null;
    target.grow_task_form = null;
    target.grow_task_participation_requirements = null;
    target.grow_task_mode = null;
    target.grow_task_numerus_clausus = null;
    target.grow_task_entry_time = null;
    target.grow_task_active_time = null;
    target.grow_task_entry_requirements = null;
    target.grow_task_info = null;
    target.grow_task_provide_resources = null;
    target.tv_report = null;
  }
}
