/*
 * Binds the ranking activity's twelve view fields from its layout and clears them again on unbind.
 * These fields cover the toolbar, the ranking list, the member's own top row, the refresh
 * container and the empty-state panel. Lookups run from the window decor view by default or from a
 * root the caller supplies. The held target both links the binding to the activity and guards
 * against a second unbind.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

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

public class RankingListActivity_ViewBinding implements Unbinder {
  private RankingListActivity target;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target) {
    // Searches the whole window, so the ids must be present in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately when the id is missing or the view has another class, so the
    // layout and field types must agree before the activity uses them.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvRankinglistFuli = Utils.findRequiredViewAsType(source, R.id.rv_rankinglist_fuli, "field 'rvRankinglistFuli'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llTopRank = Utils.findRequiredViewAsType(source, R.id.ll_top_rank, "field 'llTopRank'", LinearLayout.class);
    // The field name differs from the id here, and the field name given is the one reported if the
    // lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity target = this.target;
    // A null target shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to its views after unbind.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.rvRankinglistFuli = null;
    target.ivIcon = null;
    target.tvNum = null;
    target.tvName = null;
    target.tvMoney = null;
    target.llTopRank = null;
    target.refreshLayout = null;
    target.ll_empty = null;
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
