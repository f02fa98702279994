/*
 * Fills the detail activity's view fields from a view tree and clears them again. The one-argument
 * constructor uses the activity window's decor view as that tree, and the two-argument constructor
 * looks up each field by its id, failing if a view is missing or has the wrong type. unbind nulls
 * every field and can be called only once.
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

public class PracticePersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it being null marks the bindings as already cleared.
   */
  private PracticePersonDetailActivity target;

  @UiThread
  public PracticePersonDetailActivity_ViewBinding(PracticePersonDetailActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticePersonDetailActivity_ViewBinding(PracticePersonDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so a missing view or wrong view type reports which field
    // failed.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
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
    target.tv_entry = Utils.findRequiredViewAsType(source, R.id.tv_entry, "field 'tv_entry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticePersonDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer keeps the activity reachable.
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.iv_img = null;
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
    target.tv_entry = null;
  }
}
