/*
 * Connects SpeakTextDetailActivity's @BindView fields to views in its layout and clears them
 * again. Each constructor looks up every field's view by id in a source view, checked against the
 * field's type, and assigns it to the activity; unbind then sets the same fields to null. The
 * binding holds the activity until unbind is called, which may happen only once.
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

public class SpeakTextDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which marks the bindings as cleared.
   */
  private SpeakTextDetailActivity target;

  @UiThread
  public SpeakTextDetailActivity_ViewBinding(SpeakTextDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakTextDetailActivity_ViewBinding(SpeakTextDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout change surfaces here rather than later as a null field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pd_img = Utils.findRequiredViewAsType(source, R.id.pd_img, "field 'pd_img'", ImageView.class);
    target.pd_name = Utils.findRequiredViewAsType(source, R.id.pd_name, "field 'pd_name'", TextView.class);
    target.pd_time = Utils.findRequiredViewAsType(source, R.id.pd_time, "field 'pd_time'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rc_icons = Utils.findRequiredViewAsType(source, R.id.rc_icons, "field 'rc_icons'", RecyclerView.class);
    target.input_pinglun = Utils.findRequiredViewAsType(source, R.id.input_pinglun, "field 'input_pinglun'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.talk_title = Utils.findRequiredViewAsType(source, R.id.talk_title, "field 'talk_title'", TextView.class);
    target.talk_content = Utils.findRequiredViewAsType(source, R.id.talk_content, "field 'talk_content'", TextView.class);
    target.tv_share_page = Utils.findRequiredViewAsType(source, R.id.tv_share_page, "field 'tv_share_page'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakTextDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected even while the activity object
    // lives on.
    target.btn_back = null;
    target.toolbar_title = null;
    target.pd_img = null;
    target.pd_name = null;
    target.pd_time = null;
    target.tv_zan = null;
    target.recycleView = null;
    target.rc_icons = null;
    target.input_pinglun = null;
    target.btn_send = null;
    target.layout = null;
    target.talk_title = null;
    target.talk_content = null;
    target.tv_share_page = null;
    target.tv_message = null;
  }
}
