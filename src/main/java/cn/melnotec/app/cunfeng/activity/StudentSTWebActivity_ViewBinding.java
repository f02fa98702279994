/*
 * Binds the four views of StudentSTWebActivity's layout to the activity's fields and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each lookup goes through ButterKnife's Utils, which
 * throws if the id is absent or the view has another type.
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

public class StudentSTWebActivity_ViewBinding implements Unbinder {
  private StudentSTWebActivity target;

  @UiThread
  public StudentSTWebActivity_ViewBinding(StudentSTWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSTWebActivity_ViewBinding(StudentSTWebActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSTWebActivity target = this.target;
    // unbind works once: it nulls target first, so a second call reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.line = null;
    target.webView = null;
  }
}
