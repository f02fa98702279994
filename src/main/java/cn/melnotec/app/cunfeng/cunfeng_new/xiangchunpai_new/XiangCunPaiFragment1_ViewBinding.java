/*
 * Binds three views of XiangCunPaiFragment1 from a root view by id and later releases them. The
 * constructor fills the fields and unbind clears them, and unbind may run only once per binding.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.xiangchunpai_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class XiangCunPaiFragment1_ViewBinding implements Unbinder {
  private XiangCunPaiFragment1 target;

  @UiThread
  public XiangCunPaiFragment1_ViewBinding(XiangCunPaiFragment1 target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is absent or
    // the view is not of the given class, naming the field in its message.
    target.ivBublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivBublish'", ImageView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiangCunPaiFragment1 target = this.target;
    // A second unbind finds target already null and throws, so a caller must release these
    // bindings exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBublish = null;
    target.ivBackTop = null;
    target.scrollView = null;
  }
}
