/*
 * Looks up the activity's views by id inside a root view, assigns them to the activity's bound
 * fields, and sets them back to null on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the activity's layout has been set. Each lookup
 * uses findRequiredViewAsType, which fails when the view is missing or has the wrong type.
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

public class MostPeopleSpeakDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null to mark the binding as released.
   */
  private MostPeopleSpeakDetailActivity target;

  @UiThread
  public MostPeopleSpeakDetailActivity_ViewBinding(MostPeopleSpeakDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MostPeopleSpeakDetailActivity_ViewBinding(MostPeopleSpeakDetailActivity target,
      View source) {
    this.target = target;

    // Each string names its field, so a failed lookup can report which view is missing.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.eve_speak_img = Utils.findRequiredViewAsType(source, R.id.eve_speak_img, "field 'eve_speak_img'", ImageView.class);
    target.eve_speak_name = Utils.findRequiredViewAsType(source, R.id.eve_speak_name, "field 'eve_speak_name'", TextView.class);
    target.eve_speak_con = Utils.findRequiredViewAsType(source, R.id.eve_speak_con, "field 'eve_speak_con'", TextView.class);
    target.eve_speak_time = Utils.findRequiredViewAsType(source, R.id.eve_speak_time, "field 'eve_speak_time'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.eve_recy_count = Utils.findRequiredViewAsType(source, R.id.eve_recy_count, "field 'eve_recy_count'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.input_pinglun = Utils.findRequiredViewAsType(source, R.id.input_pinglun, "field 'input_pinglun'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostPeopleSpeakDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed along with the activity's window.
    target.btn_back = null;
    target.toolbar_title = null;
    target.eve_speak_img = null;
    target.eve_speak_name = null;
    target.eve_speak_con = null;
    target.eve_speak_time = null;
    target.tv_zan = null;
    target.eve_recy_count = null;
    target.recycleView = null;
    target.input_pinglun = null;
    target.btn_send = null;
  }
}
