/*
 * Binds CourseActivity's annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. Every lookup is required: a missing id or a view of the wrong class
 * throws, and the error names the field. unbind works once; a second call throws
 * IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CourseActivity target;

    @UiThread
    public CourseActivity_ViewBinding(CourseActivity target) {
        // Searching the decor view only finds these ids once the activity's content layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseActivity_ViewBinding(CourseActivity target, View source) {
        this.target = target;

        // The quoted string is used only in the error message when the view is missing or has
        // another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.tvCourseAndPractice = Utils.findRequiredViewAsType(source, R.id.tv_course_and_practice, "field 'tvCourseAndPractice'", TextView.class);
        target.tvGrow = Utils.findRequiredViewAsType(source, R.id.tv_grow, "field 'tvGrow'", TextView.class);
        target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'tvWelfare'", TextView.class);
        // The layout id and the field name differ here; the message names the field,
        // refreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mine_user_head_img = Utils.findRequiredViewAsType(source, R.id.mine_user_head_img, "field 'mine_user_head_img'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
        target.ivLevelBadge = Utils.findRequiredViewAsType(source, R.id.iv_level_badge, "field 'ivLevelBadge'", ImageView.class);
        target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvDetailRank = Utils.findRequiredViewAsType(source, R.id.tv_detail_rank, "field 'tvDetailRank'", TextView.class);
        target.tvJifenRule = Utils.findRequiredViewAsType(source, R.id.tv_jifen_rule, "field 'tvJifenRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseActivity target = this.target;
        // A second unbind call ends here with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Drops every view reference so the views can be released; activity code that touches
        // these fields afterwards gets null.
        target.ivBack = null;
        target.rvList = null;
        target.viewPager = null;
        target.rlBg = null;
        target.tvCourseAndPractice = null;
        target.tvGrow = null;
        target.tvWelfare = null;
        target.refreshLayout = null;
        target.mine_user_head_img = null;
        target.nickname = null;
        target.tvLevelName = null;
        target.ivLevelBadge = null;
        target.progress_bar_h = null;
        target.tvTotal = null;
        target.tvDetailRank = null;
        target.tvJifenRule = null;
    }
}
