/*
 * Assigns mineSetBack, rlTop, webview and toolbarTitle into SchoolDescribeActivity's
 * package-visible fields, then nulls them on unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class SchoolDescribeActivity_ViewBinding implements Unbinder {
  private SchoolDescribeActivity target;

  @UiThread
  public SchoolDescribeActivity_ViewBinding(SchoolDescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDescribeActivity_ViewBinding(SchoolDescribeActivity target, View source) {
    this.target = target;

    // All lookups are required: a missing id, or a view of another class, stops construction with
    // the field name in the error.
    target.mineSetBack = Utils.findRequiredViewAsType(source, R.id.mine_set_back, "field 'mineSetBack'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // toolbarTitle is read from the mine_set_title id, so the field name and the id differ.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.mine_set_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDescribeActivity target = this.target;
    // Calling unbind again throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineSetBack = null;
    target.rlTop = null;
    target.webview = null;
    target.toolbarTitle = null;
  }
}
