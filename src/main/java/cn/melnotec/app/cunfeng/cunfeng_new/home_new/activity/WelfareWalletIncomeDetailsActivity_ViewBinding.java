/*
 * Connects the income details screen to its layout. Each constructor looks up seven view ids in a
 * root view (the window's decor view by default) and stores each typed view in the matching
 * package-visible activity field. unbind clears those fields and drops the activity, so it can run
 * only once.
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

public class WelfareWalletIncomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private WelfareWalletIncomeDetailsActivity target;

  @UiThread
  public WelfareWalletIncomeDetailsActivity_ViewBinding(WelfareWalletIncomeDetailsActivity target) {
    // Uses the decor view so that the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareWalletIncomeDetailsActivity_ViewBinding(WelfareWalletIncomeDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, naming the
    // field in the message, so a layout that lacks any of these ids fails at binding time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareWalletIncomeDetailsActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity stop referencing its views after unbinding.
    target.mTitle = null;
    target.btnBack = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.ll_empty = null;
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
