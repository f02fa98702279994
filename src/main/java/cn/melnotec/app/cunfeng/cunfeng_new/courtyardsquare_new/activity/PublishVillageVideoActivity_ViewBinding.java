/*
 * Binds the publish-video screen's views into fields of a PublishVillageVideoActivity and clears
 * them again. The one-argument constructor looks the views up from the activity's window decor
 * view, while the two-argument one accepts any root view. Each lookup throws when the id is absent
 * or the view has another type, and names the quoted field in the message. unbind may run only
 * once after construction, since it drops the stored target and then nulls every bound field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PublishVillageVideoActivity_ViewBinding implements Unbinder {
  private PublishVillageVideoActivity target;

  @UiThread
  public PublishVillageVideoActivity_ViewBinding(PublishVillageVideoActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity's
    // content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVillageVideoActivity_ViewBinding(PublishVillageVideoActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_addVideo, "field 'ivAddVideo'", ImageView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    target.reXcpVideoColse = Utils.findRequiredViewAsType(source, R.id.re_xcp_video_colse, "field 'reXcpVideoColse'", RelativeLayout.class);
    target.reXcpVideoPlay = Utils.findRequiredViewAsType(source, R.id.re_xcp_video_play, "field 'reXcpVideoPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVillageVideoActivity target = this.target;
    // A null target means unbind already ran; because target is cleared before the fields, a
    // second call fails here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvPublish = null;
    target.etTitle = null;
    target.ivAddVideo = null;
    target.videoplayer = null;
    target.reXcpVideoColse = null;
    target.reXcpVideoPlay = null;
  }
}
