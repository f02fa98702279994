/*
 * Connects the views of MyVillageGoodsActivity's layout to its fields and clears them again later.
 * The constructor looks up each id under a root view and writes the result straight into the
 * activity. unbind nulls the same thirteen fields and drops the activity reference, so the
 * bindings can be released only once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyVillageGoodsActivity_ViewBinding implements Unbinder {
  private MyVillageGoodsActivity target;

  @UiThread
  public MyVillageGoodsActivity_ViewBinding(MyVillageGoodsActivity target) {
    // Uses the window's decor view as the search root. Every bound id may therefore sit anywhere
    // in the activity's window, but the window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVillageGoodsActivity_ViewBinding(MyVillageGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not of the stated class. A layout change that drops or retypes one of these views therefore
    // fails here instead of leaving a null field.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.viewPagerVideo = Utils.findRequiredViewAsType(source, R.id.viewPager_video, "field 'viewPagerVideo'", ViewPager.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVillageGoodsActivity target = this.target;
    // A second call to unbind throws instead of doing nothing. Clearing target on the first call
    // is what marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views. Any code that reads
    // these fields after unbinding gets null.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvNew = null;
    target.ivState1 = null;
    target.llNew = null;
    target.tvHot = null;
    target.ivState2 = null;
    target.llHot = null;
    target.tvMore = null;
    target.ivState3 = null;
    target.llMore = null;
    target.viewPagerVideo = null;
    target.ivPublish = null;
  }
}
