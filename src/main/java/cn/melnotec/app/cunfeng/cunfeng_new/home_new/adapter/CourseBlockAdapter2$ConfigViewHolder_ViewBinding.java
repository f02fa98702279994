/*
 * Finds the title text and the clickable layout inside one CourseBlockAdapter2 item view and
 * stores them in the ConfigViewHolder's fields. The holder's constructor calls
 * ButterKnife.bind(this, view), which creates this binding with the item view as the source.
 * unbind() clears both fields and can run only once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class CourseBlockAdapter2$ConfigViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which marks the binding as already cleared.
   */
  private CourseBlockAdapter2.ConfigViewHolder target;

  @UiThread
  public CourseBlockAdapter2$ConfigViewHolder_ViewBinding(CourseBlockAdapter2.ConfigViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.rlVideoPlayer = Utils.findRequiredViewAsType(source, R.id.rl_video_player, "field 'rlVideoPlayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseBlockAdapter2.ConfigViewHolder target = this.target;
    // A repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both holder fields so the holder no longer references the item's views.
    target.tvPoint = null;
    target.rlVideoPlayer = null;
  }
}
