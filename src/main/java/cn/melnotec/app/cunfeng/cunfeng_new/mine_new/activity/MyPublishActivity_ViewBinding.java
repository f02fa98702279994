/*
 * Looks up the eight views MyPublishActivity declares with @BindView and assigns them to its
 * package-visible fields, then clears the same fields on unbind. Built from the activity alone, it
 * searches the window's decor view. The two-argument form accepts any root view that holds every
 * id.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target, View source) {
    this.target = target;

    // Every lookup is required. A layout missing one of these ids, or holding a view of another
    // class under it, fails the whole binding, and viewPager must be a NoScrollViewPager.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvXiangcunpai = Utils.findRequiredViewAsType(source, R.id.tv_xiangcunpai, "field 'tvXiangcunpai'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.tvRizhi = Utils.findRequiredViewAsType(source, R.id.tv_rizhi, "field 'tvRizhi'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", android.support.v4.widget.NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // Clearing a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were set, and a field added to the constructor needs a
    // matching line here.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvXiangcunpai = null;
    target.ivState1 = null;
    target.tvRizhi = null;
    target.ivState2 = null;
    target.viewPager = null;
    target.scrollView = null;
  }
}
