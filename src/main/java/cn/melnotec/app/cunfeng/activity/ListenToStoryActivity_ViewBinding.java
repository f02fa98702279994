/*
 * Binds the views of ListenToStoryActivity to its annotated fields and clears them again. The
 * one-argument constructor looks the views up in the window's decor view. Each lookup throws if
 * the id is missing or the view has a different type. unbind nulls the same six fields and may be
 * called only once.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class ListenToStoryActivity_ViewBinding implements Unbinder {
  private ListenToStoryActivity target;

  @UiThread
  public ListenToStoryActivity_ViewBinding(ListenToStoryActivity target) {
    // Uses the decor view, so the activity's content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenToStoryActivity_ViewBinding(ListenToStoryActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when this view cannot be found.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.listenStoryTitle = Utils.findRequiredViewAsType(source, R.id.listen_story_title, "field 'listenStoryTitle'", ImageView.class);
    target.listenStoryDes = Utils.findRequiredViewAsType(source, R.id.listen_story_des, "field 'listenStoryDes'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenToStoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbind.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.listenStoryTitle = null;
    target.listenStoryDes = null;
    target.recycleView = null;
  }
}
