/*
 * Binds the eight views that ShopManagementActivity uses (toolbar, two tab labels with their
 * indicator images, the tab row and the pager) and releases them. The constructor looks up each id
 * under a root view. unbind clears the activity reference and then each field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class ShopManagementActivity_ViewBinding implements Unbinder {
  private ShopManagementActivity target;

  @UiThread
  public ShopManagementActivity_ViewBinding(ShopManagementActivity target) {
    // The root is the window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManagementActivity_ViewBinding(ShopManagementActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type. viewPager_tuijian must be a NoScrollViewPager.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.ivState5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'ivState5'", ImageView.class);
    target.llKecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'llKecheng'", LinearLayout.class);
    target.tvShangpin = Utils.findRequiredViewAsType(source, R.id.tv_shangpin, "field 'tvShangpin'", TextView.class);
    target.ivState6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'ivState6'", ImageView.class);
    target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManagementActivity target = this.target;
    // Clearing the reference first makes a second unbind throw instead of repeating the work, and
    // the activity must not use these fields afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvKecheng = null;
    target.ivState5 = null;
    target.llKecheng = null;
    target.tvShangpin = null;
    target.ivState6 = null;
    target.viewPagerTuijian = null;
  }
}
