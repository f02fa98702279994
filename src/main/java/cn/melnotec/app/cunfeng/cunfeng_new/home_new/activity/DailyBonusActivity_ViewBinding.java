/*
 * Fills DailyBonusActivity's view fields by looking up each id in a root view and casting the
 * result to the field's type, then clears them again. The one-argument constructor uses the
 * activity window's decor view as that root. unbind nulls every field set in the constructor and
 * drops the target, so a second call fails.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.haibin.calendarview.CalendarView;

public class DailyBonusActivity_ViewBinding implements Unbinder {
  private DailyBonusActivity target;

  @UiThread
  public DailyBonusActivity_ViewBinding(DailyBonusActivity target) {
    // The decor view is the root of the activity's whole window, so every id must be found inside
    // the content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyBonusActivity_ViewBinding(DailyBonusActivity target, View source) {
    this.target = target;

    // "Required" means a missing id or a view of the wrong type fails here, not later; the quoted
    // field name is used in that failure's message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'ivBack'", ImageView.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitile'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.rvTimeaxis = Utils.findRequiredViewAsType(source, R.id.rv_timeaxis, "field 'rvTimeaxis'", RecyclerView.class);
    target.ivWritedaily = Utils.findRequiredViewAsType(source, R.id.iv_writedaily, "field 'ivWritedaily'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.progressBarH = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progressBarH'", ProgressBar.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyBonusActivity target = this.target;
    // The cleared target marks the binding as spent, so calling unbind twice throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitile = null;
    target.ivBg = null;
    target.calendarView = null;
    target.rvTimeaxis = null;
    target.ivWritedaily = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.progressBarH = null;
    target.tvPercentage = null;
    target.layout = null;
  }
}
