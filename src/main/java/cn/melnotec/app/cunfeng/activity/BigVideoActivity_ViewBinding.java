/*
 * Binds BigVideoActivity's two video player views by id into its fields, and unbind clears them
 * again. Each lookup fails with an IllegalStateException naming the field if the view is missing
 * or of another type.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.MyVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class BigVideoActivity_ViewBinding implements Unbinder {
  private BigVideoActivity target;

  @UiThread
  public BigVideoActivity_ViewBinding(BigVideoActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigVideoActivity_ViewBinding(BigVideoActivity target, View source) {
    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    target.mp_video = Utils.findRequiredViewAsType(source, R.id.mp_video, "field 'mp_video'", MyVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.mp_video = null;
  }
}
