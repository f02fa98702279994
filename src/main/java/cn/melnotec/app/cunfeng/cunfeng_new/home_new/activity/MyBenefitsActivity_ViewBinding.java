/*
 * Attaches MyBenefitsActivity's eleven annotated view fields to views in a layout and detaches
 * them again. The one-argument constructor searches the activity's decor view. Each lookup throws
 * if the id is absent or the view has another type, and the message names the field so a layout
 * mismatch is easy to locate. unbind nulls all eleven fields and refuses to run twice.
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

public class MyBenefitsActivity_ViewBinding implements Unbinder {
  private MyBenefitsActivity target;

  @UiThread
  public MyBenefitsActivity_ViewBinding(MyBenefitsActivity target) {
    // The decor view is the root of the activity's window, so every view in its content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBenefitsActivity_ViewBinding(MyBenefitsActivity target, View source) {
    // Kept so unbind can reach the same activity and clear its fields.
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCunfengbi = Utils.findRequiredViewAsType(source, R.id.tv_cunfengbi, "field 'tvCunfengbi'", TextView.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.ivState5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'ivState5'", ImageView.class);
    target.llKecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'llKecheng'", LinearLayout.class);
    target.tvShangpin = Utils.findRequiredViewAsType(source, R.id.tv_shangpin, "field 'tvShangpin'", TextView.class);
    target.ivState6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'ivState6'", ImageView.class);
    // The pager is looked up as NoScrollViewPager, so the layout must declare that class for this
    // id.
    target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBenefitsActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so later calls fail fast and this binding no longer refers to the
    // activity.
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMoney = null;
    target.tvCunfengbi = null;
    target.tvGuize = null;
    target.tvKecheng = null;
    target.ivState5 = null;
    target.llKecheng = null;
    target.tvShangpin = null;
    target.ivState6 = null;
    target.viewPagerTuijian = null;
  }
}
