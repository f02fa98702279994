/*
 * Binds ClassCollectFragment's recy_story_list field to the view with that id under the given root
 * when constructed, and clears the field again in unbind.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ClassCollectFragment_ViewBinding implements Unbinder {
  private ClassCollectFragment target;

  @UiThread
  public ClassCollectFragment_ViewBinding(ClassCollectFragment target, View source) {
    this.target = target;

    target.recy_story_list = Utils.findRequiredViewAsType(source, R.id.recy_story_list, "field 'recy_story_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCollectFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_story_list = null;
  }
}
