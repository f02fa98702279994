/*
 * Fills ToHelpActivity's seven view fields from a root view and clears them on unbind. These are
 * the back button, the title, the three entry rows, the description view and the image.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;

public class ToHelpActivity_ViewBinding implements Unbinder {
  private ToHelpActivity target;

  @UiThread
  public ToHelpActivity_ViewBinding(ToHelpActivity target) {
    // The root is the window decor view, so the lookups succeed only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToHelpActivity_ViewBinding(ToHelpActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is of another class. tv_introduce_content must be a CollapsibleTextView, and the three rows
    // must be RelativeLayouts.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlStudent = Utils.findRequiredViewAsType(source, R.id.rl_student, "field 'rlStudent'", RelativeLayout.class);
    target.rlFarmer = Utils.findRequiredViewAsType(source, R.id.rl_farmer, "field 'rlFarmer'", RelativeLayout.class);
    target.rlAixinrenshi = Utils.findRequiredViewAsType(source, R.id.rl_aixinrenshi, "field 'rlAixinrenshi'", RelativeLayout.class);
    target.tvIntroduceContent = Utils.findRequiredViewAsType(source, R.id.tv_introduce_content, "field 'tvIntroduceContent'", CollapsibleTextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToHelpActivity target = this.target;
    // Reading and clearing the target first makes a second unbind throw, and the activity must not
    // use these fields afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.rlStudent = null;
    target.rlFarmer = null;
    target.rlAixinrenshi = null;
    target.tvIntroduceContent = null;
    target.ivImg = null;
  }
}
