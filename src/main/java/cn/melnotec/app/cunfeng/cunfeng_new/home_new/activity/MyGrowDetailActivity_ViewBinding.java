/*
 * Fills twelve view fields of MyGrowDetailActivity from its window or a given view: toolbar title
 * and back button, a RecyclerView, a SmartRefreshLayout, a ProgressBar, and the level name, icon,
 * total, rank, title, welfare and nickname views. Each lookup fails at once if its id is missing
 * or its view has another type, so the layout must hold every one. unbind nulls the same twelve
 * fields and, since it clears target first, throws when called a second time.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGrowDetailActivity_ViewBinding implements Unbinder {
  private MyGrowDetailActivity target;

  @UiThread
  public MyGrowDetailActivity_ViewBinding(MyGrowDetailActivity target) {
    // Without a view given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGrowDetailActivity_ViewBinding(MyGrowDetailActivity target, View source) {
    this.target = target;

    // toolbar_title and the later tv_title are separate ids, bound to mTitle and tvTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // refreshLayout is typed as the library's SmartRefreshLayout, so the view under this id must
    // be one.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvDetailRank = Utils.findRequiredViewAsType(source, R.id.tv_detail_rank, "field 'tvDetailRank'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'tvWelfare'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGrowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.progress_bar_h = null;
    target.tvLevelName = null;
    target.iv_icon = null;
    target.tvTotal = null;
    target.tvDetailRank = null;
    target.tvTitle = null;
    target.tvWelfare = null;
    target.nickname = null;
  }
}
