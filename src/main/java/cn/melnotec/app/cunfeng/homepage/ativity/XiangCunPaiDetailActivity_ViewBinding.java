/*
 * Binds XiangCunPaiDetailActivity's ivFirstimg field to the view with id iv_firstimg, looking in
 * the activity's decor view when no source view is given, and clears the field again on unbind.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class XiangCunPaiDetailActivity_ViewBinding implements Unbinder {
  private XiangCunPaiDetailActivity target;

  @UiThread
  public XiangCunPaiDetailActivity_ViewBinding(XiangCunPaiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiangCunPaiDetailActivity_ViewBinding(XiangCunPaiDetailActivity target, View source) {
    this.target = target;

    target.ivFirstimg = Utils.findRequiredViewAsType(source, R.id.iv_firstimg, "field 'ivFirstimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiangCunPaiDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFirstimg = null;
  }
}
