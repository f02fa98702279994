/*
 * Fills the enterprise detail activity's six view fields by looking each one up by id, and nulls
 * those fields again on unbind. Lookups start from the window decor view unless the caller passes
 * a different root. The field held for the target also records whether unbind has already run.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class QiyeDetailActivity_ViewBinding implements Unbinder {
  private QiyeDetailActivity target;

  @UiThread
  public QiyeDetailActivity_ViewBinding(QiyeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiyeDetailActivity_ViewBinding(QiyeDetailActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Only a plain View is needed here, so this lookup does no type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiyeDetailActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
