/*
 * Connects MyGrowUpActivity's annotated view fields to the views in a view tree and clears them
 * again, through butterknife's Unbinder contract.
 */
package cn.melnotec.app.cunfeng.activity;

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

public class MyGrowUpActivity_ViewBinding implements Unbinder {
  private MyGrowUpActivity target;

  /**
   * Uses the activity's decor view as the search root, so the activity's layout must already be
   * set when this runs.
   */
  @UiThread
  public MyGrowUpActivity_ViewBinding(MyGrowUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an exception if the id is absent or the view has a different
   * type, and it names the quoted field in the message. progressBarH is bound here like the rest,
   * although the activity never reads it.
   */
  @UiThread
  public MyGrowUpActivity_ViewBinding(MyGrowUpActivity target, View source) {
    this.target = target;

    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.memberPoints = Utils.findRequiredViewAsType(source, R.id.member_points, "field 'memberPoints'", TextView.class);
    target.memberLevel = Utils.findRequiredViewAsType(source, R.id.member_level, "field 'memberLevel'", TextView.class);
    target.progressBarH = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progressBarH'", ProgressBar.class);
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.member_ptp = Utils.findRequiredViewAsType(source, R.id.member_ptp, "field 'member_ptp'", ImageView.class);
  }

  /**
   * Nulls target before clearing the fields, so a second unbind throws IllegalStateException
   * instead of running again; clearing each field drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyGrowUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.btn_back = null;
    target.toolbar_title = null;
    target.tv_message = null;
    target.memberPoints = null;
    target.memberLevel = null;
    target.progressBarH = null;
    target.recyview = null;
    target.recycleView = null;
    target.member_ptp = null;
  }
}
