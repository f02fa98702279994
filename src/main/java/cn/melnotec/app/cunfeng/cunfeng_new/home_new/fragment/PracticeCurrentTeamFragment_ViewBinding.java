/*
 * Binds the five annotated views of PracticeCurrentTeamFragment to its fields from the inflated
 * layout and clears them on unbind. The constructor fills every field at once, and unbind may run
 * only once, because the second call finds the target already cleared.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PracticeCurrentTeamFragment_ViewBinding implements Unbinder {
  private PracticeCurrentTeamFragment target;

  @UiThread
  public PracticeCurrentTeamFragment_ViewBinding(PracticeCurrentTeamFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or the view has another type,
    // so a changed layout breaks binding at once.
    target.rvTeamsList = Utils.findRequiredViewAsType(source, R.id.rv_teams_list, "field 'rvTeamsList'", RecyclerView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvBtnJoin = Utils.findRequiredViewAsType(source, R.id.tv_btn_join, "field 'tvBtnJoin'", TextView.class);
    target.tvBtnExit = Utils.findRequiredViewAsType(source, R.id.tv_btn_exit, "field 'tvBtnExit'", TextView.class);
    target.tvShowTeams = Utils.findRequiredViewAsType(source, R.id.tv_show_teams, "field 'tvShowTeams'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeCurrentTeamFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the destroyed layout.
    target.rvTeamsList = null;
    target.tvCurrentNum = null;
    target.tvBtnJoin = null;
    target.tvBtnExit = null;
    target.tvShowTeams = null;
  }
}
