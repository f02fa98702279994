/*
 * Binds every view that `VillageSquareFragment` uses from its inflated layout and releases them
 * again. The constructor looks up each id in `source` as a required view of a given type and
 * assigns it to the matching fragment field. `unbind` drops the stored target and then sets
 * exactly the same fields back to null. The fragment can use these fields only between
 * construction and unbind. After unbind the fields are null, and a second unbind throws.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class VillageSquareFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first `unbind`; null means the bindings have already
   * been cleared.
   */
  private VillageSquareFragment target;

  /**
   * Must run on the main thread. `source` has to be the fragment's inflated root, holding every id
   * listed below.
   */
  @UiThread
  public VillageSquareFragment_ViewBinding(VillageSquareFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has a different type, and
    // uses the field text in its message. One failing lookup stops construction, so the fields
    // after it stay unset.
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.ivState5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'ivState5'", ImageView.class);
    target.llKecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'llKecheng'", LinearLayout.class);
    target.tvShangpin = Utils.findRequiredViewAsType(source, R.id.tv_shangpin, "field 'tvShangpin'", TextView.class);
    target.ivState6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'ivState6'", ImageView.class);
    // The element with id `viewPager_tuijian` must be a `NoScrollViewPager` or a subclass of it,
    // not a plain `ViewPager`.
    target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", NoScrollViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // `llNoshop` and `llHaveshop` are both required, so the layout must contain both of them
    // whichever one is on screen.
    target.llNoshop = Utils.findRequiredViewAsType(source, R.id.ll_noshop, "field 'llNoshop'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // The field named `normal` receives a `CollapsibleTextView`, so that view's id must map to
    // that class in the layout.
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", CollapsibleTextView.class);
    target.tvLovewall = Utils.findRequiredViewAsType(source, R.id.tv_lovewall, "field 'tvLovewall'", TextView.class);
    target.tvXiangcunzhenxingguan = Utils.findRequiredViewAsType(source, R.id.tv_xiangcunzhenxingguan, "field 'tvXiangcunzhenxingguan'", TextView.class);
    target.tvQunzu = Utils.findRequiredViewAsType(source, R.id.tv_qunzu, "field 'tvQunzu'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.ivTohelp = Utils.findRequiredViewAsType(source, R.id.iv_tohelp, "field 'ivTohelp'", ImageView.class);
    target.tvShijianMore = Utils.findRequiredViewAsType(source, R.id.tv_shijian_more, "field 'tvShijianMore'", TextView.class);
    target.tvMinsuMore = Utils.findRequiredViewAsType(source, R.id.tv_minsu_more, "field 'tvMinsuMore'", TextView.class);
    // `rv_minsu`, `rv_goods`, `rv_videos`, `rv_zhaopin` and `rv_topic` are all bound with the
    // `RecyclerView` type, so any `RecyclerView` subclass in the layout satisfies the check.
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
    // This pager is bound as a plain `ViewPager`, unlike `viewPagerTuijian` above, which requires
    // the more specific class.
    target.viewPagerTrends = Utils.findRequiredViewAsType(source, R.id.viewPager_trends, "field 'viewPagerTrends'", ViewPager.class);
    target.llHaveshop = Utils.findRequiredViewAsType(source, R.id.ll_haveshop, "field 'llHaveshop'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llTwopic = Utils.findRequiredViewAsType(source, R.id.ll_twopic, "field 'llTwopic'", LinearLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    // Last lookup. The order of the lookups only matters when one of them fails.
    target.ivOnetopic = Utils.findRequiredViewAsType(source, R.id.iv_onetopic, "field 'ivOnetopic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VillageSquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding holds no reference to the fragment
    // from here on.
    this.target = null;

    // Each field assigned in the constructor is set to null, which releases the view references.
    // Fragment code that runs after this sees null in every one of them.
    target.tvKecheng = null;
    target.ivState5 = null;
    target.llKecheng = null;
    target.tvShangpin = null;
    target.ivState6 = null;
    target.viewPagerTuijian = null;
    target.toolbarTitle = null;
    target.llNoshop = null;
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
    target.rlToolbar = null;
    target.ivBack = null;
    target.llTwopic = null;
    target.rvTopic = null;
    // This list must match the constructor field for field; a field left out here would keep its
    // view after unbind.
    target.ivOnetopic = null;
  }
}
