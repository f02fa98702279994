/*
 * Connects PracticeMyReportFragment's list, report button and refresh layout fields to views found
 * by id in the given root view. unbind clears them again.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 实践我的报告列表
 */

public class PracticeMyReportFragment_ViewBinding implements Unbinder {
    private PracticeMyReportFragment target;

    @UiThread
    public PracticeMyReportFragment_ViewBinding(PracticeMyReportFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the view is missing or of
        // another type.
        target.rv_progress_list = Utils.findRequiredViewAsType(source, R.id.rv_progress_list, "field 'rv_progress_list'", RecyclerView.class);
        target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.sr_smartrefreshlayout,"field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeMyReportFragment target = this.target;
        // unbind may run only once per binding. A second call throws because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_progress_list = null;
        target.tv_report = null;
        target.refreshLayout = null;

    }
}
