/*
 * Connects JobReportFragment's two view fields to views found by id under a given root view, and
 * clears them again. findRequiredViewAsType fails if a view is missing or has another type. unbind
 * nulls both fields and can run only once.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JobReportFragment_ViewBinding implements Unbinder {
  private JobReportFragment target;

  @UiThread
  public JobReportFragment_ViewBinding(JobReportFragment target, View source) {
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobReportFragment target = this.target;
    // A second unbind finds target already null and throws, so every bind must be matched by
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
