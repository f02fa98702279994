/*
 * Binds the back button and toolbar title of PracticeDetailActivity to btnBack and mTitle from its
 * window or a given view; unbind nulls both and throws if called again.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PracticeDetailActivity_ViewBinding implements Unbinder {
  private PracticeDetailActivity target;

  @UiThread
  public PracticeDetailActivity_ViewBinding(PracticeDetailActivity target) {
    // The decor view covers the whole window, so both ids are found wherever they sit in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeDetailActivity_ViewBinding(PracticeDetailActivity target, View source) {
    this.target = target;

    // The back button must be an ImageView and the title a TextView, or binding fails.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mTitle = null;
  }
}
