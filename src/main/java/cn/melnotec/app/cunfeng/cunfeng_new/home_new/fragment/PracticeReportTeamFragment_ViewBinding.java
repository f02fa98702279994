/*
 * Connects PracticeReportTeamFragment's outer team list, two header texts and report button to
 * views found by id in the given root view. unbind clears them again.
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

public class PracticeReportTeamFragment_ViewBinding implements Unbinder {
    private PracticeReportTeamFragment target;

    @UiThread
    public PracticeReportTeamFragment_ViewBinding(PracticeReportTeamFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the view is missing or of
        // another type.
        target.rvTeamsList = Utils.findRequiredViewAsType(source, R.id.rv_teams_list, "field 'rvTeamsList'", RecyclerView.class);
        target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
        target.tvShowTeams = Utils.findRequiredViewAsType(source, R.id.tv_show_teams, "field 'tvShowTeams'", TextView.class);
        target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeReportTeamFragment target = this.target;
        // A second unbind throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTeamsList = null;
        target.tvCurrentNum = null;
        target.tvShowTeams = null;
        target.tv_report = null;

    }
}
