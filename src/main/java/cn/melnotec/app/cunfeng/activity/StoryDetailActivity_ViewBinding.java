/*
 * Connects StoryDetailActivity's sixteen view fields to the views of its layout, including the
 * seek bar, playback buttons, time labels and a MiniMusicView. The one-argument constructor passes
 * the activity window's decor view as the source. The two-argument constructor looks up each id in
 * that source and assigns it to the matching package-private field. unbind drops the activity
 * reference first and then sets every field back to null, so a second call fails instead of
 * clearing twice.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.hrb.library.MiniMusicView;

public class StoryDetailActivity_ViewBinding implements Unbinder {
  private StoryDetailActivity target;

  @UiThread
  public StoryDetailActivity_ViewBinding(StoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryDetailActivity_ViewBinding(StoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the requested class;
    // the quoted text names the field in that error.
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.ibCang = Utils.findRequiredViewAsType(source, R.id.ib_cang, "field 'ibCang'", ImageButton.class);
    target.ibPre = Utils.findRequiredViewAsType(source, R.id.ib_pre, "field 'ibPre'", ImageButton.class);
    // ibPlay is bound as ImageView to match the field's declared type, while the other playback
    // buttons are ImageButton.
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageView.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", ImageButton.class);
    target.ibShared = Utils.findRequiredViewAsType(source, R.id.ib_shared, "field 'ibShared'", ImageButton.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // line needs no class check because its field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.storyDeImg = Utils.findRequiredViewAsType(source, R.id.story_de_img, "field 'storyDeImg'", ImageView.class);
    target.mmvMusic = Utils.findRequiredViewAsType(source, R.id.mmv_music, "field 'mmvMusic'", MiniMusicView.class);
    target.storyDeTitle = Utils.findRequiredViewAsType(source, R.id.story_de_title, "field 'storyDeTitle'", TextView.class);
    target.storyDeDes = Utils.findRequiredViewAsType(source, R.id.story_de_des, "field 'storyDeDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the fields be cleared after the instance reference is already
    // null.
    StoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentTimeTv = null;
    target.totalTimeTv = null;
    target.seekBar = null;
    target.ibCang = null;
    target.ibPre = null;
    target.ibPlay = null;
    target.ibNext = null;
    target.ibShared = null;
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
    target.storyDeImg = null;
    target.mmvMusic = null;
    target.storyDeTitle = null;
    target.storyDeDes = null;
  }
}
