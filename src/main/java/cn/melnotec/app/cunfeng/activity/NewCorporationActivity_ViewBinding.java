/*
 * Binds NewCorporationActivity's annotated view fields to the views with matching resource ids,
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches the given view. Each lookup throws at once if the id is
 * missing or the view has the wrong type.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class NewCorporationActivity_ViewBinding implements Unbinder {
  private NewCorporationActivity target;

  @UiThread
  public NewCorporationActivity_ViewBinding(NewCorporationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCorporationActivity_ViewBinding(NewCorporationActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.myTablayout = Utils.findRequiredViewAsType(source, R.id.myTablayout, "field 'myTablayout'", TabLayout.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    target.creat_tb = Utils.findRequiredViewAsType(source, R.id.creat_tb, "field 'creat_tb'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCorporationActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar_title = null;
    target.btn_back = null;
    target.tv_message = null;
    target.myTablayout = null;
    target.myViewPager = null;
    target.creat_tb = null;
  }
}
