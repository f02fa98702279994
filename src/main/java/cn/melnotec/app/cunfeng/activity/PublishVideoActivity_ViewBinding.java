/*
 * Finds the eight views PublishVideoActivity uses, by id and class, and assigns them to its
 * fields; unbind sets the same eight fields to null. The activity's load and onClick read these
 * fields, so they only work between binding and unbind. Unbind detaches the activity before
 * clearing, so each binding is good for one unbind.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Searches from the window's decor view, which holds the whole content view set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when an id is missing or its view has the
    // wrong class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", Button.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_addVideo, "field 'ivAddVideo'", ImageView.class);
    // The view at videoplayer must be a JCVideoPlayerStandard or a subclass of it; any other view
    // with that id fails the type check here.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    target.reXcpVideoColse = Utils.findRequiredViewAsType(source, R.id.re_xcp_video_colse, "field 'reXcpVideoColse'", RelativeLayout.class);
    target.reXcpVideoPlay = Utils.findRequiredViewAsType(source, R.id.re_xcp_video_play, "field 'reXcpVideoPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Throwing on a second call makes a double unbind fail at once instead of quietly repeating
    // it.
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
