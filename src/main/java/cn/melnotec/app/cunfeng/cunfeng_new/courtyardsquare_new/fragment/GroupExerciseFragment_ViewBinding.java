/*
 * Binds the five view fields of GroupExerciseFragment from a root view and sets them back to null
 * on unbind. A second unbind throws, because the first one clears target.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupExerciseFragment_ViewBinding implements Unbinder {
  private GroupExerciseFragment target;

  @UiThread
  public GroupExerciseFragment_ViewBinding(GroupExerciseFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the description string
    // names the field in the error raised when the view is missing or has the wrong type.
    target.rvExercise = Utils.findRequiredViewAsType(source, R.id.rv_exercise, "field 'rvExercise'", RecyclerView.class);
    target.imEmpty = Utils.findRequiredViewAsType(source, R.id.im_empty, "field 'imEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupExerciseFragment target = this.target;
    // Unbinding twice is an error, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are set to null, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.rvExercise = null;
    target.imEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.srListRefresh = null;
  }
}
