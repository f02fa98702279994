/*
 * Links the activity's annotated view fields to views looked up by id under a root view, and
 * clears those links on unbind. The one-argument constructor uses the window's decor view as the
 * root and passes it to the two-argument constructor, which does every lookup. Each required
 * lookup throws an exception naming the field if the view is missing or has the wrong type.
 * Unbinding works once and then drops the activity reference.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PersonVipCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; unbind uses that null to detect a second call.
   */
  private PersonVipCenterActivity target;

  @UiThread
  public PersonVipCenterActivity_ViewBinding(PersonVipCenterActivity target) {
    // Uses the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonVipCenterActivity_ViewBinding(PersonVipCenterActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // line is bound as a plain View, so no type check happens for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.vipTag = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'vipTag'", TextView.class);
    target.vip_icon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vip_icon'", ImageView.class);
    target.vip_name = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vip_name'", TextView.class);
    target.vipYuePrice = Utils.findRequiredViewAsType(source, R.id.vip_yue_price, "field 'vipYuePrice'", TextView.class);
    target.vipYue = Utils.findRequiredViewAsType(source, R.id.vip_yue, "field 'vipYue'", RelativeLayout.class);
    target.vipJiPrice = Utils.findRequiredViewAsType(source, R.id.vip_ji_price, "field 'vipJiPrice'", TextView.class);
    target.vipJi = Utils.findRequiredViewAsType(source, R.id.vip_ji, "field 'vipJi'", RelativeLayout.class);
    target.vipYearPrice = Utils.findRequiredViewAsType(source, R.id.vip_year_price, "field 'vipYearPrice'", TextView.class);
    target.vipYear = Utils.findRequiredViewAsType(source, R.id.vip_year, "field 'vipYear'", RelativeLayout.class);
    target.vipOpen = Utils.findRequiredViewAsType(source, R.id.vip_open, "field 'vipOpen'", Button.class);
    target.tvFeedMore = Utils.findRequiredViewAsType(source, R.id.tv_feed_more, "field 'tvFeedMore'", TextView.class);
    target.vipMianClass = Utils.findRequiredViewAsType(source, R.id.vip_mian_class, "field 'vipMianClass'", RecyclerView.class);
    target.tvYouhuiMore = Utils.findRequiredViewAsType(source, R.id.tv_youhui_more, "field 'tvYouhuiMore'", TextView.class);
    target.vipYouClass = Utils.findRequiredViewAsType(source, R.id.vip_you_class, "field 'vipYouClass'", RecyclerView.class);
    // The toolbar and collapsing layout are bound last. initData calls methods on them, so the
    // binding must finish before initData runs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
  }

  /**
   * Subclasses that override this must call it. It clears target before nulling the fields, so a
   * second call throws IllegalStateException instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonVipCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the activity's references to its views once binding ends.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
    target.vipTag = null;
    target.vip_icon = null;
    target.vip_name = null;
    target.vipYuePrice = null;
    target.vipYue = null;
    target.vipJiPrice = null;
    target.vipJi = null;
    target.vipYearPrice = null;
    target.vipYear = null;
    target.vipOpen = null;
    target.tvFeedMore = null;
    target.vipMianClass = null;
    target.tvYouhuiMore = null;
    target.vipYouClass = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
  }
}
