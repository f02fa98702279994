/*
 * Binds five views of MyHelpCountrySideActivity, looked up in its window or a given view: back
 * button, toolbar title, the countryside RecyclerView, an add text and a SmartRefreshLayout. Every
 * id must be present with the right type or binding fails; unbind nulls all five and throws if run
 * a second time.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHelpCountrySideActivity_ViewBinding implements Unbinder {
  private MyHelpCountrySideActivity target;

  @UiThread
  public MyHelpCountrySideActivity_ViewBinding(MyHelpCountrySideActivity target) {
    // The decor view lets the one-argument form search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHelpCountrySideActivity_ViewBinding(MyHelpCountrySideActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvCountryside = Utils.findRequiredViewAsType(source, R.id.rv_countryside, "field 'rvCountryside'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The field is typed as the library's SmartRefreshLayout, so the view under this id must be
    // one.
    target.srSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'srSmartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpCountrySideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.rvCountryside = null;
    target.tvAdd = null;
    target.srSmartrefreshlayout = null;
  }
}
