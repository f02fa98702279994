/*
 * Connects CreatPostBarActivity's eight annotated view fields to views looked up by ID under a
 * root view, and sets them back to null on unbind. The constructor that takes only the activity
 * uses the window's decor view as that root.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class CreatPostBarActivity_ViewBinding implements Unbinder {
  private CreatPostBarActivity target;

  @UiThread
  public CreatPostBarActivity_ViewBinding(CreatPostBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatPostBarActivity_ViewBinding(CreatPostBarActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the ID is missing or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", EditText.class);
    target.input_context = Utils.findRequiredViewAsType(source, R.id.input_context, "field 'input_context'", EditText.class);
    target.input_icon = Utils.findRequiredViewAsType(source, R.id.input_icon, "field 'input_icon'", ImageView.class);
    target.creat_tb = Utils.findRequiredViewAsType(source, R.id.creat_tb, "field 'creat_tb'", Button.class);
    target.spinner_address = Utils.findRequiredViewAsType(source, R.id.spinner_address, "field 'spinner_address'", Spinner.class);
    target.spinner_school = Utils.findRequiredViewAsType(source, R.id.spinner_school, "field 'spinner_school'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatPostBarActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.btn_back = null;
    target.input_name = null;
    target.input_context = null;
    target.input_icon = null;
    target.creat_tb = null;
    target.spinner_address = null;
    target.spinner_school = null;
  }
}
