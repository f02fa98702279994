/*
 * Fills thirty-one view fields of MyCourtyardActivity by looking up each id in a root view and
 * casting it to the declared class, then sets all thirty-one back to null in unbind. Lookups run
 * in the constructor, so the views must already exist under the root when it is built; a missing
 * id or wrong type throws at once and names the field. The target reference is the only state
 * kept, and unbind clears it first, which makes unbind a one-shot call.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class MyCourtyardActivity_ViewBinding implements Unbinder {
  private MyCourtyardActivity target;

  @UiThread
  public MyCourtyardActivity_ViewBinding(MyCourtyardActivity target) {
    // Uses the window's decor view as root, so every id below is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourtyardActivity_ViewBinding(MyCourtyardActivity target, View source) {
    // Kept so unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup passes the field's name into the error text, so a failure reports which field
    // could not be bound.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivTohelp = Utils.findRequiredViewAsType(source, R.id.iv_tohelp, "field 'ivTohelp'", ImageView.class);
    target.tvShijianMore = Utils.findRequiredViewAsType(source, R.id.tv_shijian_more, "field 'tvShijianMore'", TextView.class);
    target.tvMinsuMore = Utils.findRequiredViewAsType(source, R.id.tv_minsu_more, "field 'tvMinsuMore'", TextView.class);
    // RecyclerView fields are bound only as views here; their layout managers and adapters are not
    // touched by this class.
    target.rvMinsu = Utils.findRequiredViewAsType(source, R.id.rv_minsu, "field 'rvMinsu'", RecyclerView.class);
    target.tvGoodsMore = Utils.findRequiredViewAsType(source, R.id.tv_goods_more, "field 'tvGoodsMore'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tvVideoMore'", TextView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.tvGuangchangMore = Utils.findRequiredViewAsType(source, R.id.tv_guangchang_more, "field 'tvGuangchangMore'", TextView.class);
    target.tvLovewall = Utils.findRequiredViewAsType(source, R.id.tv_lovewall, "field 'tvLovewall'", TextView.class);
    target.tvXiangcunzhenxingguan = Utils.findRequiredViewAsType(source, R.id.tv_xiangcunzhenxingguan, "field 'tvXiangcunzhenxingguan'", TextView.class);
    target.tvQunzu = Utils.findRequiredViewAsType(source, R.id.tv_qunzu, "field 'tvQunzu'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    // The view under the id normal is cast to CollapsibleTextView, so the layout must declare that
    // class for this id or the lookup throws.
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", CollapsibleTextView.class);
    target.tvZhaopinMore = Utils.findRequiredViewAsType(source, R.id.tv_zhaopin_more, "field 'tvZhaopinMore'", TextView.class);
    target.rvZhaopin = Utils.findRequiredViewAsType(source, R.id.rv_zhaopin, "field 'rvZhaopin'", RecyclerView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    // Cast to NoScrollViewPager; a plain ViewPager at this id would fail the type check.
    target.viewPagerTrends = Utils.findRequiredViewAsType(source, R.id.viewPager_trends, "field 'viewPagerTrends'", NoScrollViewPager.class);
    target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
    target.ivOnetopic = Utils.findRequiredViewAsType(source, R.id.iv_onetopic, "field 'ivOnetopic'", ImageView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    // The last lookup; if any earlier one throws, the fields after it stay unassigned.
    target.llTwopic = Utils.findRequiredViewAsType(source, R.id.ll_twopic, "field 'llTwopic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourtyardActivity target = this.target;
    // A second unbind, or one on a binding whose target was already cleared, throws here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that reentrant or repeated calls hit the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so after unbind every one
    // of these fields is null and any later use of them throws a NullPointerException.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvJoin = null;
    target.ivTop = null;
    target.ivTohelp = null;
    target.tvShijianMore = null;
    target.tvMinsuMore = null;
    target.rvMinsu = null;
    target.tvGoodsMore = null;
    target.rvGoods = null;
    target.tvVideoMore = null;
    target.rvVideos = null;
    target.tvGuangchangMore = null;
    target.tvLovewall = null;
    target.tvXiangcunzhenxingguan = null;
    target.tvQunzu = null;
    target.tvManage = null;
    target.normal = null;
    target.tvZhaopinMore = null;
    target.rvZhaopin = null;
    target.tvNew = null;
    target.ivState1 = null;
    target.llNew = null;
    target.tvHot = null;
    target.ivState2 = null;
    target.llHot = null;
    target.viewPagerTrends = null;
    target.tvShouyi = null;
    target.ivOnetopic = null;
    target.rvTopic = null;
    target.llTwopic = null;
  }
}
