/*
 * Connects PostBarListTetailActivity's view fields to its layout. The constructor looks up each id
 * under a root view, by default the window's decor view, and casts the view to the field's type.
 * findRequiredViewAsType fails with the quoted field name when a view is missing or has the wrong
 * type. unbind clears the stored target and sets every field to null, and a second call throws.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PostBarListTetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings cleared.
   */
  private PostBarListTetailActivity target;

  @UiThread
  public PostBarListTetailActivity_ViewBinding(PostBarListTetailActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostBarListTetailActivity_ViewBinding(PostBarListTetailActivity target, View source) {
    this.target = target;

    // Every lookup is required; none of these fields is left null after construction.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pd_img = Utils.findRequiredViewAsType(source, R.id.pd_img, "field 'pd_img'", ImageView.class);
    target.pd_name = Utils.findRequiredViewAsType(source, R.id.pd_name, "field 'pd_name'", TextView.class);
    target.pd_time = Utils.findRequiredViewAsType(source, R.id.pd_time, "field 'pd_time'", TextView.class);
    target.pd_content = Utils.findRequiredViewAsType(source, R.id.pd_content, "field 'pd_content'", TextView.class);
    target.pd_photo = Utils.findRequiredViewAsType(source, R.id.pd_photo, "field 'pd_photo'", ImageView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rc_icons = Utils.findRequiredViewAsType(source, R.id.rc_icons, "field 'rc_icons'", RecyclerView.class);
    target.input_pinglun = Utils.findRequiredViewAsType(source, R.id.input_pinglun, "field 'input_pinglun'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostBarListTetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an already released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the view references, so later code must not touch these views.
    target.btn_back = null;
    target.toolbar_title = null;
    target.pd_img = null;
    target.pd_name = null;
    target.pd_time = null;
    target.pd_content = null;
    target.pd_photo = null;
    target.tv_zan = null;
    target.recycleView = null;
    target.rc_icons = null;
    target.input_pinglun = null;
    target.btn_send = null;
    target.layout = null;
  }
}
