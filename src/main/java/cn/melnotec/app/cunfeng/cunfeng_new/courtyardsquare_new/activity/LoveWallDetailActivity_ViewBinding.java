/*
 * Finds the four views LoveWallDetailActivity uses by id, including the refresh layout and the
 * list, and stores them in its fields; unbind sets them back to null. The one-argument constructor
 * searches from the window's decor view. A missing id or wrong view type throws an error naming
 * the field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoveWallDetailActivity_ViewBinding implements Unbinder {
  private LoveWallDetailActivity target;

  @UiThread
  public LoveWallDetailActivity_ViewBinding(LoveWallDetailActivity target) {
    // The decor view roots the search, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoveWallDetailActivity_ViewBinding(LoveWallDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveWallDetailActivity target = this.target;
    // The target is set to null before the fields are cleared, so calling unbind a second time
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
