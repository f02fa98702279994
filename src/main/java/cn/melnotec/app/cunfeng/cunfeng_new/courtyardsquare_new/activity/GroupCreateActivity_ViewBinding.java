/*
 * Finds ten views of a GroupCreateActivity by id under one root view and stores them in its
 * fields; unbind sets those fields back to null. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must already be set when it runs. Each
 * lookup throws if its id is absent or the view has another type. unbind works once: it clears the
 * stored target first, so a second call throws.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
    // The decor view is the top of the window's view tree, so an id anywhere in the activity
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error, so a missing id or a wrong view type says which
    // field failed.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCreateActivity target = this.target;
    // A null target can only mean unbind already ran, so a repeated unbind fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvPublish = null;
    target.tvState1 = null;
    target.ivState1 = null;
    target.tvState2 = null;
    target.ivState2 = null;
    target.tvState3 = null;
    target.ivState3 = null;
    target.viewPager = null;
  }
}
