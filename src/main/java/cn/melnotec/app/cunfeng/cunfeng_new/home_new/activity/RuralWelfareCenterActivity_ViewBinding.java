/*
 * Connects a RuralWelfareCenterActivity to the views of its layout and later lets go of them. The
 * constructor looks up each id under a root view, casts the view to the declared widget type and
 * stores it in the matching activity field. unbind first clears the activity reference and then
 * sets each of those fields back to null. One instance serves one bind and unbind cycle, because a
 * second unbind throws.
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

import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class RuralWelfareCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private RuralWelfareCenterActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups below find nothing and throw.
   */
  @UiThread
  public RuralWelfareCenterActivity_ViewBinding(RuralWelfareCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains these ids, for example an inflated layout instead of
   * the window.
   */
  @UiThread
  public RuralWelfareCenterActivity_ViewBinding(RuralWelfareCenterActivity target, View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws IllegalStateException naming the
    // quoted field if the id is absent under source or the view is not of the given class, so a
    // layout change that drops or retypes one of these ids fails here at bind time.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // MarqueeView and Banner come from external libraries, so the layout must declare these
    // classes, or subclasses of them, at these ids.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    target.tvMoneyBangfu = Utils.findRequiredViewAsType(source, R.id.tv_money_bangfu, "field 'tvMoneyBangfu'", TextView.class);
    target.tvMoneyBangfu2 = Utils.findRequiredViewAsType(source, R.id.tv_money_bangfu2, "field 'tvMoneyBangfu2'", TextView.class);
    target.tvXiangcunfulibang = Utils.findRequiredViewAsType(source, R.id.tv_xiangcunfulibang, "field 'tvXiangcunfulibang'", TextView.class);
    target.tvXueshengchuangyebang = Utils.findRequiredViewAsType(source, R.id.tv_xueshengchuangyebang, "field 'tvXueshengchuangyebang'", TextView.class);
    target.tvGaoxiaobangfubang = Utils.findRequiredViewAsType(source, R.id.tv_gaoxiaobangfubang, "field 'tvGaoxiaobangfubang'", TextView.class);
    target.tvNonghufulibang = Utils.findRequiredViewAsType(source, R.id.tv_nonghufulibang, "field 'tvNonghufulibang'", TextView.class);
    target.tvAixinrenshibang = Utils.findRequiredViewAsType(source, R.id.tv_aixinrenshibang, "field 'tvAixinrenshibang'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvHelp = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rvHelp'", RecyclerView.class);
    target.tvWelfareRanking = Utils.findRequiredViewAsType(source, R.id.tv_welfare_ranking, "field 'tvWelfareRanking'", TextView.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCountryside = Utils.findRequiredViewAsType(source, R.id.tv_countryside, "field 'tvCountryside'", TextView.class);
    target.llMoneydetail = Utils.findRequiredViewAsType(source, R.id.ll_moneydetail, "field 'llMoneydetail'", LinearLayout.class);
    target.dian_help = Utils.findRequiredViewAsType(source, R.id.dian_help, "field 'dian_help'", TextView.class);
    target.task_help = Utils.findRequiredViewAsType(source, R.id.task_help, "field 'task_help'", TextView.class);
    target.iv_state5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'iv_state5'", ImageView.class);
    target.iv_state6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'iv_state6'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    RuralWelfareCenterActivity target = this.target;
    // The reference is read and cleared before the fields, so a second call finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its hold on the view hierarchy, so the activity
    // must not touch these fields after unbind.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.ivShare = null;
    target.marqueeView = null;
    target.tvGuize = null;
    target.tvMoneyBangfu = null;
    target.tvMoneyBangfu2 = null;
    target.tvXiangcunfulibang = null;
    target.tvXueshengchuangyebang = null;
    target.tvGaoxiaobangfubang = null;
    target.tvNonghufulibang = null;
    target.tvAixinrenshibang = null;
    target.banner = null;
    target.rvHelp = null;
    target.tvWelfareRanking = null;
    target.rvGift = null;
    target.tvState = null;
    target.tvCountryside = null;
    target.llMoneydetail = null;
    target.dian_help = null;
    target.task_help = null;
    target.iv_state5 = null;
    target.iv_state6 = null;
  }
}
