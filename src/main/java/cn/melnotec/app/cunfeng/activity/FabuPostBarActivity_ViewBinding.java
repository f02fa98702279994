/*
 * Butter Knife binding for FabuPostBarActivity: assigns its five @BindView fields from a view tree
 * and sets them back to null on unbind.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class FabuPostBarActivity_ViewBinding implements Unbinder {
  private FabuPostBarActivity target;

  @UiThread
  public FabuPostBarActivity_ViewBinding(FabuPostBarActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuPostBarActivity_ViewBinding(FabuPostBarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name identifies the binding in that error.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.input_context = Utils.findRequiredViewAsType(source, R.id.input_context, "field 'input_context'", EditText.class);
    target.recy_xcp_phote_view = Utils.findRequiredViewAsType(source, R.id.recy_xcp_phote_view, "field 'recy_xcp_phote_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuPostBarActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.tv_message = null;
    target.input_context = null;
    target.recy_xcp_phote_view = null;
  }
}
