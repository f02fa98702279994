/*
 * Connects the seven view fields of FaBuSpeakTextActivity to views looked up by id in the layout,
 * and clears them again on unbind. Each lookup names the field so a missing or mistyped view
 * reports which field failed.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class FaBuSpeakTextActivity_ViewBinding implements Unbinder {
  private FaBuSpeakTextActivity target;

  @UiThread
  public FaBuSpeakTextActivity_ViewBinding(FaBuSpeakTextActivity target) {
    // With no root given, views are searched from the activity window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaBuSpeakTextActivity_ViewBinding(FaBuSpeakTextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.input_context = Utils.findRequiredViewAsType(source, R.id.input_context, "field 'input_context'", EditText.class);
    target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
    target.recy_xcp_phote_view = Utils.findRequiredViewAsType(source, R.id.recy_xcp_phote_view, "field 'recy_xcp_phote_view'", RecyclerView.class);
    target.creat_ht = Utils.findRequiredViewAsType(source, R.id.creat_ht, "field 'creat_ht'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaBuSpeakTextActivity target = this.target;
    // A second unbind call fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the activity is not held by this
    // binding afterward.
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.tv_message = null;
    target.input_context = null;
    target.input_title = null;
    target.recy_xcp_phote_view = null;
    target.creat_ht = null;
  }
}
