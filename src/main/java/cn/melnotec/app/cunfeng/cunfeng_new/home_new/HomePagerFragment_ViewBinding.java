/*
 * Connects HomePagerFragment's view fields to the views of an inflated layout and later clears
 * them, following the ButterKnife Unbinder contract. The constructor looks up each view by
 * resource id inside the given source view, casts it to the field's type and assigns it straight
 * to the fragment. The unbind method then nulls the same fields in the same order. Between the two
 * calls the binding holds the fragment in target, and that reference also marks whether the
 * binding is still live, so unbind works once per constructed binding. Every lookup is required,
 * so the layout passed as source must contain all listed ids.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Each instance serves one fragment and one inflated view. A fresh layout needs a new instance,
 * because unbind leaves this one cleared for good.
 */
public class HomePagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind reads it to decide whether
   * clearing is still allowed.
   */
  private HomePagerFragment target;

  /**
   * Must run on the main thread, as the annotation declares, because it reads the view hierarchy
   * of source; every id below is searched only within that view.
   */
  @UiThread
  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    // Stored first so unbind can later reach the fragment. The fragment fields are written
    // directly from this class, which requires them to be non-private.
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the class passed
    // last. If the id is absent or the view has another type, it throws IllegalStateException, and
    // the quoted string names the field in that message. Fields assigned before a failure keep
    // their values, since nothing here is rolled back.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.shousuo = Utils.findRequiredViewAsType(source, R.id.shousuo, "field 'shousuo'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.lineLayoutRe = Utils.findRequiredViewAsType(source, R.id.line_layout_re, "field 'lineLayoutRe'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.citySousuoDiv = Utils.findRequiredViewAsType(source, R.id.city_sousuo_div, "field 'citySousuoDiv'", RelativeLayout.class);
    target.homePageBanner = Utils.findRequiredViewAsType(source, R.id.home_page_banner, "field 'homePageBanner'", Banner.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvHonourMore = Utils.findRequiredViewAsType(source, R.id.tv_honour_more, "field 'tvHonourMore'", TextView.class);
    // The honour, recommendation and selection pagers are bound as the project's
    // NoScrollViewPager, so the layout must declare that class, or a subclass, at these ids or the
    // type check fails.
    target.viewPagerHonour = Utils.findRequiredViewAsType(source, R.id.viewPager_honour, "field 'viewPagerHonour'", NoScrollViewPager.class);
    target.tvTuijianMore = Utils.findRequiredViewAsType(source, R.id.tv_tuijian_more, "field 'tvTuijianMore'", TextView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.tvState4 = Utils.findRequiredViewAsType(source, R.id.tv_state4, "field 'tvState4'", TextView.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.tvShangpin = Utils.findRequiredViewAsType(source, R.id.tv_shangpin, "field 'tvShangpin'", TextView.class);
    target.viewPagerTuijian = Utils.findRequiredViewAsType(source, R.id.viewPager_tuijian, "field 'viewPagerTuijian'", NoScrollViewPager.class);
    // The refresh container comes from the SmartRefreshLayout library; the fragment field must
    // have a type this value can be assigned to.
    target.srSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'srSmartrefreshlayout'", SmartRefreshLayout.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.ivState4 = Utils.findRequiredViewAsType(source, R.id.iv_state4, "field 'ivState4'", ImageView.class);
    target.ivState5 = Utils.findRequiredViewAsType(source, R.id.iv_state5, "field 'ivState5'", ImageView.class);
    target.ivState6 = Utils.findRequiredViewAsType(source, R.id.iv_state6, "field 'ivState6'", ImageView.class);
    target.tvShijianMore = Utils.findRequiredViewAsType(source, R.id.tv_shijian_more, "field 'tvShijianMore'", TextView.class);
    target.rvShijian = Utils.findRequiredViewAsType(source, R.id.rv_shijian, "field 'rvShijian'", RecyclerView.class);
    target.rlKechengshijian = Utils.findRequiredViewAsType(source, R.id.rl_kechengshijian, "field 'rlKechengshijian'", RelativeLayout.class);
    target.llKecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'llKecheng'", LinearLayout.class);
    target.ivTohelp = Utils.findRequiredViewAsType(source, R.id.iv_tohelp, "field 'ivTohelp'", ImageView.class);
    // Bound as Banner even though its prefix matches the image views around it. Both the layout
    // element and the fragment field must be Banner-compatible for the lookup and the assignment
    // to succeed.
    target.ivZhuanti = Utils.findRequiredViewAsType(source, R.id.iv_zhuanti, "field 'ivZhuanti'", Banner.class);
    target.tvStateXueyuan = Utils.findRequiredViewAsType(source, R.id.tv_state_xueyuan, "field 'tvStateXueyuan'", TextView.class);
    target.ivStateXueyuan = Utils.findRequiredViewAsType(source, R.id.iv_state_xueyuan, "field 'ivStateXueyuan'", ImageView.class);
    target.tvStateJidi = Utils.findRequiredViewAsType(source, R.id.tv_state_jidi, "field 'tvStateJidi'", TextView.class);
    target.ivStateJidi = Utils.findRequiredViewAsType(source, R.id.iv_state_jidi, "field 'ivStateJidi'", ImageView.class);
    target.tvStateQiye = Utils.findRequiredViewAsType(source, R.id.tv_state_qiye, "field 'tvStateQiye'", TextView.class);
    target.ivStateQiye = Utils.findRequiredViewAsType(source, R.id.iv_state_qiye, "field 'ivStateQiye'", ImageView.class);
    target.viewPagerPingxuan = Utils.findRequiredViewAsType(source, R.id.viewPager_pingxuan, "field 'viewPagerPingxuan'", NoScrollViewPager.class);
    // From here on the fields use underscore names. The quoted strings still copy each field name
    // exactly, so a renamed field needs its string changed too for error messages to stay
    // accurate.
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tv_fuli = Utils.findRequiredViewAsType(source, R.id.tv_fuli, "field 'tv_fuli'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", RecyclerView.class);
    target.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", ImageView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
    target.group_bao = Utils.findRequiredViewAsType(source, R.id.group_bao, "field 'group_bao'", ImageView.class);
    target.tv_yxclass = Utils.findRequiredViewAsType(source, R.id.tv_yxclass, "field 'tv_yxclass'", TextView.class);
    target.tv_rwCenter = Utils.findRequiredViewAsType(source, R.id.tv_rwCenter, "field 'tv_rwCenter'", TextView.class);
    target.rv_hotshijian = Utils.findRequiredViewAsType(source, R.id.rv_hotshijian, "field 'rv_hotshijian'", RecyclerView.class);
    target.tv_hotshijian_more = Utils.findRequiredViewAsType(source, R.id.tv_hotshijian_more, "field 'tv_hotshijian_more'", TextView.class);
    target.rv_huati = Utils.findRequiredViewAsType(source, R.id.rv_huati, "field 'rv_huati'", RecyclerView.class);
    target.tv_huati_more = Utils.findRequiredViewAsType(source, R.id.tv_huati_more, "field 'tv_huati_more'", TextView.class);
    target.tv_sp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tv_sp'", TextView.class);
    target.tv_rwListen = Utils.findRequiredViewAsType(source, R.id.tv_rwListen, "field 'tv_rwListen'", TextView.class);
    target.rv_stroy = Utils.findRequiredViewAsType(source, R.id.rv_stroy, "field 'rv_stroy'", RecyclerView.class);
    target.tv_story_more = Utils.findRequiredViewAsType(source, R.id.tv_story_more, "field 'tv_story_more'", TextView.class);
    target.iv_tohuodong = Utils.findRequiredViewAsType(source, R.id.iv_tohuodong, "field 'iv_tohuodong'", ImageView.class);
    target.tv_huod_more = Utils.findRequiredViewAsType(source, R.id.tv_huod_more, "field 'tv_huod_more'", TextView.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.tv_video_more = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tv_video_more'", TextView.class);
    // Last of 63 lookups. A newly bound view needs a line here and a matching null assignment in
    // unbind, or the fragment keeps a reference to the old view after unbinding.
    target.scroll_nest = Utils.findRequiredViewAsType(source, R.id.scroll_nest, "field 'scroll_nest'", NestedScrollView.class);
  }

  /**
   * The annotation obliges any overriding subclass to call this method, so these fields are still
   * cleared when a subclass adds its own cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the fragment's view fields are
    // written.
    HomePagerFragment target = this.target;
    // A second call finds the field already null and fails with IllegalStateException instead of
    // silently passing, so callers must unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the binding stops holding the fragment; together with the
    // check above, this makes the instance single-use.
    this.target = null;

    // Nulls the same 63 fields the constructor set, in the same order, so the fragment drops its
    // references to views of the released layout. Any code that reads these fields afterwards must
    // handle null.
    target.tvCity = null;
    target.shousuo = null;
    target.etSearch = null;
    target.lineLayoutRe = null;
    target.message = null;
    target.citySousuoDiv = null;
    target.homePageBanner = null;
    target.tvRegister = null;
    target.tvCourse = null;
    target.tvInvitation = null;
    target.tvShop = null;
    target.tvHonourMore = null;
    target.viewPagerHonour = null;
    target.tvTuijianMore = null;
    target.tvState1 = null;
    target.tvState2 = null;
    target.tvState3 = null;
    target.tvState4 = null;
    target.tvKecheng = null;
    target.tvShangpin = null;
    target.viewPagerTuijian = null;
    target.srSmartrefreshlayout = null;
    target.ivState1 = null;
    target.ivState2 = null;
    target.ivState3 = null;
    target.ivState4 = null;
    target.ivState5 = null;
    target.ivState6 = null;
    target.tvShijianMore = null;
    target.rvShijian = null;
    target.rlKechengshijian = null;
    target.llKecheng = null;
    target.ivTohelp = null;
    target.ivZhuanti = null;
    target.tvStateXueyuan = null;
    target.ivStateXueyuan = null;
    target.tvStateJidi = null;
    target.ivStateJidi = null;
    target.tvStateQiye = null;
    target.ivStateQiye = null;
    target.viewPagerPingxuan = null;
    target.tv_group = null;
    target.tv_fuli = null;
    target.lv_list = null;
    target.iv_publish = null;
    target.iv_back_top = null;
    target.more_layout = null;
    target.group_bao = null;
    target.tv_yxclass = null;
    target.tv_rwCenter = null;
    target.rv_hotshijian = null;
    target.tv_hotshijian_more = null;
    target.rv_huati = null;
    target.tv_huati_more = null;
    target.tv_sp = null;
    target.tv_rwListen = null;
    target.rv_stroy = null;
    target.tv_story_more = null;
    target.iv_tohuodong = null;
    target.tv_huod_more = null;
    target.rv_video = null;
    target.tv_video_more = null;
    // Only the fragment's fields are cleared; this method does not remove or alter the views
    // themselves.
    target.scroll_nest = null;
  }
}
