/*
 * Connects RewardDetailActivity's annotated view fields to views in its layout and later releases
 * them. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor looks up each id under the given root and assigns the view, cast to the field's
 * type. ButterKnife's Utils throws when a required id is absent or has the wrong type. unbind
 * nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.RoundImageView;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private RewardDetailActivity target;

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception text if the lookup fails.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Bound as a plain View, so no type check or cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rewardImg = Utils.findRequiredViewAsType(source, R.id.reward_img, "field 'rewardImg'", RoundImageView.class);
    target.rewardTitle = Utils.findRequiredViewAsType(source, R.id.reward_title, "field 'rewardTitle'", TextView.class);
    target.rewardTitleTwo = Utils.findRequiredViewAsType(source, R.id.reward_title_two, "field 'rewardTitleTwo'", TextView.class);
    target.rewardContent = Utils.findRequiredViewAsType(source, R.id.reward_content, "field 'rewardContent'", TextView.class);
    target.rewardPoint = Utils.findRequiredViewAsType(source, R.id.reward_point, "field 'rewardPoint'", TextView.class);
    target.rewardPointDes = Utils.findRequiredViewAsType(source, R.id.reward_point_des, "field 'rewardPointDes'", TextView.class);
    target.rewardGet = Utils.findRequiredViewAsType(source, R.id.reward_get, "field 'rewardGet'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the activity is no longer referenced from here.
    this.target = null;

    // Nulling each field drops the view references, and later access to these fields in the
    // activity then finds null.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
    target.rewardImg = null;
    target.rewardTitle = null;
    target.rewardTitleTwo = null;
    target.rewardContent = null;
    target.rewardPoint = null;
    target.rewardPointDes = null;
    target.rewardGet = null;
  }
}
