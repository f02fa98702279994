/*
 * Binds the fragment's seven annotated view fields to views found in the inflated layout, and
 * clears them on unbind. The constructor looks up each view by id and type. unbind sets every
 * field to null and can run only once; a second call throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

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

public class WelfareCurrentRankingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private WelfareCurrentRankingFragment target;

  @UiThread
  public WelfareCurrentRankingFragment_ViewBinding(WelfareCurrentRankingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field name in the last argument appears in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llTopRank = Utils.findRequiredViewAsType(source, R.id.rl_sticky_top, "field 'llTopRank'", LinearLayout.class);
    target.ivMyRank = Utils.findRequiredViewAsType(source, R.id.iv_my_rank, "field 'ivMyRank'", ImageView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCurrentRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.llTopRank = null;
    target.ivMyRank = null;
    target.tvMyRank = null;
    target.tvMyName = null;
    target.tvMyMoney = null;
  }
}
