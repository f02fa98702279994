/*
 * Looks up each bound view of WelfareDistrictActivity by id under a root view, stores it in the
 * activity's field, and sets those fields back to null on unbind. The one-argument constructor
 * passes the window's decor view as the root. A missing id or a view of the wrong class, such as a
 * home_page_banner that is not a Banner, makes the lookup fail with a message naming the field.
 * The activity's fields must keep these names and types, because this class assigns them directly.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.youth.banner.Banner;

public class WelfareDistrictActivity_ViewBinding implements Unbinder {
  private WelfareDistrictActivity target;

  @UiThread
  public WelfareDistrictActivity_ViewBinding(WelfareDistrictActivity target) {
    // The decor view is the window's top view, so every id in the activity layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareDistrictActivity_ViewBinding(WelfareDistrictActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCunfengbi = Utils.findRequiredViewAsType(source, R.id.tv_cunfengbi, "field 'tvCunfengbi'", TextView.class);
    target.tvDuihuan = Utils.findRequiredViewAsType(source, R.id.tv_duihuan, "field 'tvDuihuan'", TextView.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    // The banner is checked against the Banner class from the banner library, not a platform view
    // type.
    target.homePageBanner = Utils.findRequiredViewAsType(source, R.id.home_page_banner, "field 'homePageBanner'", Banner.class);
    target.rvKuangzhuanxianjin = Utils.findRequiredViewAsType(source, R.id.rv_kuangzhuanxianjin, "field 'rvKuangzhuanxianjin'", RecyclerView.class);
    target.rvBencunfuli = Utils.findRequiredViewAsType(source, R.id.rv_bencunfuli, "field 'rvBencunfuli'", RecyclerView.class);
    // llMoney is the row the activity listens to for opening MyBenefitsActivity.
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareDistrictActivity target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so no view stays referenced after
    // unbinding.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMoney = null;
    target.tvCunfengbi = null;
    target.tvDuihuan = null;
    target.tvGuize = null;
    target.homePageBanner = null;
    target.rvKuangzhuanxianjin = null;
    target.rvBencunfuli = null;
    target.llMoney = null;
  }
}
