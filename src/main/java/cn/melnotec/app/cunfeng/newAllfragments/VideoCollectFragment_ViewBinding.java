/*
 * Finds the RecyclerView with id recy_story_list in the inflated view, checks its type and stores
 * it in the fragment, then clears it on unbind. findRequiredViewAsType throws if the view is
 * missing or of another class.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class VideoCollectFragment_ViewBinding implements Unbinder {
  private VideoCollectFragment target;

  @UiThread
  public VideoCollectFragment_ViewBinding(VideoCollectFragment target, View source) {
    this.target = target;

    target.recy_story_list = Utils.findRequiredViewAsType(source, R.id.recy_story_list, "field 'recy_story_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above and throw.
    this.target = null;

    target.recy_story_list = null;
  }
}
