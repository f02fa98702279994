/*
 * Binds NoWebViewActivity's four view fields by resource id, and releases them on unbind. When no
 * source view is given, it searches the window's decor view. Each lookup throws if the id is
 * absent; line is taken as a plain View, and the other three are checked against their field
 * types.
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

public class NoWebViewActivity_ViewBinding implements Unbinder {
  private NoWebViewActivity target;

  @UiThread
  public NoWebViewActivity_ViewBinding(NoWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoWebViewActivity_ViewBinding(NoWebViewActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoWebViewActivity target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.webView = null;
  }
}
