/*
 * Attaches the story list view from the inflated layout to StroyCollectFragment's recy_story_list
 * field, and clears that field again when the binding is released.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class StroyCollectFragment_ViewBinding implements Unbinder {
  private StroyCollectFragment target;

  @UiThread
  public StroyCollectFragment_ViewBinding(StroyCollectFragment target, View source) {
    this.target = target;

    // The view with id recy_story_list must exist in source and be a RecyclerView, or binding
    // fails here.
    target.recy_story_list = Utils.findRequiredViewAsType(source, R.id.recy_story_list, "field 'recy_story_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StroyCollectFragment target = this.target;
    // unbind may run only once, because target is set to null on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_story_list = null;
  }
}
