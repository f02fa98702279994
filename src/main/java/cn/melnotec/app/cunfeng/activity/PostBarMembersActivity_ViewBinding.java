/*
 * Connects PostBarMembersActivity's four view fields to the views with matching ids under a source
 * view, and clears them again on unbind. Each lookup checks that the view exists and has the
 * requested class. Unbind nulls its own target reference before clearing the fields, so it can
 * succeed only once per binding.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostBarMembersActivity_ViewBinding implements Unbinder {
  private PostBarMembersActivity target;

  @UiThread
  public PostBarMembersActivity_ViewBinding(PostBarMembersActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostBarMembersActivity_ViewBinding(PostBarMembersActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when an id is missing or its view has
    // another class.
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostBarMembersActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecycle = null;
    target.mySmlayout = null;
    target.toolbar_title = null;
    target.btn_back = null;
  }
}
