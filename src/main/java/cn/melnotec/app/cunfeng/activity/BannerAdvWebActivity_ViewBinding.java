/*
 * Connects BannerAdvWebActivity's four view fields to their layout views by id, and unbind
 * releases those references again.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class BannerAdvWebActivity_ViewBinding implements Unbinder {
  private BannerAdvWebActivity target;

  @UiThread
  public BannerAdvWebActivity_ViewBinding(BannerAdvWebActivity target) {
    // The single-argument constructor looks the views up in the window's decor view, which holds
    // the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerAdvWebActivity_ViewBinding(BannerAdvWebActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes binding fail with an
    // exception that names the field.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerAdvWebActivity target = this.target;
    // unbind works only once. The target is cleared first, so a second call throws; the fields are
    // then nulled so the activity no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.webView = null;
  }
}
