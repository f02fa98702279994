/*
 * Fills PersonRewardActivity's annotated view fields by looking each one up by id in a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that source. unbind may run only once per binding.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.RoundImageView;

public class PersonRewardActivity_ViewBinding implements Unbinder {
  private PersonRewardActivity target;

  @UiThread
  public PersonRewardActivity_ViewBinding(PersonRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRewardActivity_ViewBinding(PersonRewardActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name appears in that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // line is bound as a plain View, so no type is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.reward_img = Utils.findRequiredViewAsType(source, R.id.reward_img, "field 'reward_img'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRewardActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call fails here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
    target.myRecycle = null;
    target.reward_img = null;
  }
}
