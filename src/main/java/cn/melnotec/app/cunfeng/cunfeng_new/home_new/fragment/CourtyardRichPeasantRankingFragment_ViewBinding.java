/*
 * Binds a fragment's views in one step and clears them in another. The constructor looks up the
 * icon, the list and the refresh layout inside the given root view and writes them into the
 * fragment's fields. unbind nulls the same fields once, and the fragment must not touch them
 * afterwards.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourtyardRichPeasantRankingFragment_ViewBinding implements Unbinder {
  private CourtyardRichPeasantRankingFragment target;

  /**
   * Each lookup fails with an exception naming the field if its id is missing from source or the
   * view has another type, so a layout change breaks here at once rather than later.
   */
  @UiThread
  public CourtyardRichPeasantRankingFragment_ViewBinding(CourtyardRichPeasantRankingFragment target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtyardRichPeasantRankingFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the binding keeps no reference to the fragment
    // once unbind returns.
    this.target = null;

    target.ivIcon = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
