/*
 * Attaches JobDetailsActivity's six annotated view fields to views in a layout and detaches them
 * again. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * the id is absent or the view has another type, naming the field in its message.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JobDetailsActivity_ViewBinding implements Unbinder {
  private JobDetailsActivity target;

  @UiThread
  public JobDetailsActivity_ViewBinding(JobDetailsActivity target) {
    // The decor view holds the whole window, so views anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailsActivity_ViewBinding(JobDetailsActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailsActivity target = this.target;
    // unbind can run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means this binding no longer holds the activity.
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.refreshLayout = null;
    target.ll_empty = null;
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
