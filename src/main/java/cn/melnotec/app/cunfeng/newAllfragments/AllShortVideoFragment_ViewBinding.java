/*
 * Connects AllShortVideoFragment to its inflated view. The constructor looks up recy_video_list in
 * the source view and assigns it to the fragment. unbind clears that field and its own target, so
 * unbind may run only once.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class AllShortVideoFragment_ViewBinding implements Unbinder {
  private AllShortVideoFragment target;

  @UiThread
  public AllShortVideoFragment_ViewBinding(AllShortVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView. The
    // quoted field name is used in that error message.
    target.recy_video_list = Utils.findRequiredViewAsType(source, R.id.recy_video_list, "field 'recy_video_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShortVideoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the fragment stop holding the view after unbinding.
    target.recy_video_list = null;
  }
}
