/*
 * Looks up the views of a YardManagerActivity's layout by id, stores each one in the matching
 * activity field, and later clears those fields again. The one-argument constructor passes the
 * window's decor view to the two-argument constructor, which does all the lookups against that
 * view tree. Each lookup checks both that the id exists and that the view has the expected class.
 * unbind() may succeed only once per binding: it drops the stored activity reference and then sets
 * each of the 35 bound fields back to null, so the activity stops holding the views.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class YardManagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it becomes null in unbind(), which is how a
   * second unbind() is detected.
   */
  private YardManagerActivity target;

  @UiThread
  public YardManagerActivity_ViewBinding(YardManagerActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found from it; the layout must already be set on the window before this runs, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YardManagerActivity_ViewBinding(YardManagerActivity target, View source) {
    // The target is kept so unbind() can later reach the same fields it fills below.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the tree or the view is not of the
    // given class, and the quoted field description is used in that exception's message to name
    // the field that failed.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.ivState5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'ivState5'", ImageView.class);
    target.llKecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'llKecheng'", LinearLayout.class);
    target.tvShangpin = Utils.findRequiredViewAsType(source, R.id.tv_shangpin, "field 'tvShangpin'", TextView.class);
    target.ivState6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'ivState6'", ImageView.class);
    // The view pager is cast to the app's own NoScrollViewPager type, so the layout must declare
    // that class for this id, not a plain pager.
    target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", NoScrollViewPager.class);
    target.llNoshop = Utils.findRequiredViewAsType(source, R.id.ll_noshop, "field 'llNoshop'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // The collapsible text view is checked against the app's CollapsibleTextView class in the same
    // way.
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", CollapsibleTextView.class);
    target.tvLovewall = Utils.findRequiredViewAsType(source, R.id.tv_lovewall, "field 'tvLovewall'", TextView.class);
    target.tvXiangcunzhenxingguan = Utils.findRequiredViewAsType(source, R.id.tv_xiangcunzhenxingguan, "field 'tvXiangcunzhenxingguan'", TextView.class);
    target.tvQunzu = Utils.findRequiredViewAsType(source, R.id.tv_qunzu, "field 'tvQunzu'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.ivTohelp = Utils.findRequiredViewAsType(source, R.id.iv_tohelp, "field 'ivTohelp'", ImageView.class);
    target.tvShijianMore = Utils.findRequiredViewAsType(source, R.id.tv_shijian_more, "field 'tvShijianMore'", TextView.class);
    target.tvMinsuMore = Utils.findRequiredViewAsType(source, R.id.tv_minsu_more, "field 'tvMinsuMore'", TextView.class);
    // This is one of four RecyclerView lists; each one's "more" text view is bound on the line
    // before it.
    target.rvMinsu = Utils.findRequiredViewAsType(source, R.id.rv_minsu, "field 'rvMinsu'", RecyclerView.class);
    target.tvGoodsMore = Utils.findRequiredViewAsType(source, R.id.tv_goods_more, "field 'tvGoodsMore'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tvVideoMore'", TextView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.tvZhaopinMore = Utils.findRequiredViewAsType(source, R.id.tv_zhaopin_more, "field 'tvZhaopinMore'", TextView.class);
    target.rvZhaopin = Utils.findRequiredViewAsType(source, R.id.rv_zhaopin, "field 'rvZhaopin'", RecyclerView.class);
    target.tvGuangchangMore = Utils.findRequiredViewAsType(source, R.id.tv_guangchang_more, "field 'tvGuangchangMore'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    // A second NoScrollViewPager; its layout entry must also use the custom class.
    target.viewPagerTrends = Utils.findRequiredViewAsType(source, R.id.viewPager_trends, "field 'viewPagerTrends'", NoScrollViewPager.class);
    target.llHaveshop = Utils.findRequiredViewAsType(source, R.id.ll_haveshop, "field 'llHaveshop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YardManagerActivity target = this.target;
    // Calling unbind() a second time fails here instead of silently clearing fields that may
    // belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Each field set in the constructor is reset to null, so the activity keeps no references to
    // views once they are gone.
    target.toolbarTitle = null;
    target.rlToolbar = null;
    target.tvKecheng = null;
    target.ivState5 = null;
    target.llKecheng = null;
    target.tvShangpin = null;
    target.ivState6 = null;
    target.viewPagerTuijian = null;
    target.llNoshop = null;
    target.ivBack = null;
    target.ivTop = null;
    target.normal = null;
    target.tvLovewall = null;
    target.tvXiangcunzhenxingguan = null;
    target.tvQunzu = null;
    target.tvManage = null;
    target.ivTohelp = null;
    target.tvShijianMore = null;
    target.tvMinsuMore = null;
    target.rvMinsu = null;
    target.tvGoodsMore = null;
    target.rvGoods = null;
    target.tvVideoMore = null;
    target.rvVideos = null;
    target.tvZhaopinMore = null;
    target.rvZhaopin = null;
    target.tvGuangchangMore = null;
    target.tvNew = null;
    target.ivState1 = null;
    target.llNew = null;
    target.tvHot = null;
    target.ivState2 = null;
    target.llHot = null;
    target.viewPagerTrends = null;
    target.llHaveshop = null;
  }
}
