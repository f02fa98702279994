/*
 * Connects MostPopleSpeakActivity's five view fields to the views with matching ids, and clears
 * them again on unbind. Utils.findRequiredViewAsType looks each view up under the source root. The
 * field description it receives names the field in the error raised when the view is missing or
 * has the wrong type.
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

public class MostPopleSpeakActivity_ViewBinding implements Unbinder {
  private MostPopleSpeakActivity target;

  @UiThread
  public MostPopleSpeakActivity_ViewBinding(MostPopleSpeakActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MostPopleSpeakActivity_ViewBinding(MostPopleSpeakActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'recycleView'", RecyclerView.class);
    target.input_pinglun = Utils.findRequiredViewAsType(source, R.id.input_pinglun, "field 'input_pinglun'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostPopleSpeakActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice. target is set to null first, so
    // this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.recycleView = null;
    target.input_pinglun = null;
    target.btn_send = null;
  }
}
