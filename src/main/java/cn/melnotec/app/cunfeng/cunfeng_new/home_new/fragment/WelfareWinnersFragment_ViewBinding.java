/*
 * Binds WelfareWinnersFragment to its layout: the constructor finds the refresh layout, the three
 * empty-state views and the outer prize list by id and assigns them to the fragment, and unbind
 * nulls the same five fields once. rvPrizeWinners has no binding here; the fragment assigns it
 * while binding rows.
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

public class WelfareWinnersFragment_ViewBinding implements Unbinder {
  private WelfareWinnersFragment target;

  @UiThread
  public WelfareWinnersFragment_ViewBinding(WelfareWinnersFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.rvPrizeList = Utils.findRequiredViewAsType(source, R.id.rv_prize_list, "field 'rvPrizeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareWinnersFragment target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws here instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_empty = null;
    target.iv_empty = null;
    target.tv_empty = null;
    target.rvPrizeList = null;
  }
}
