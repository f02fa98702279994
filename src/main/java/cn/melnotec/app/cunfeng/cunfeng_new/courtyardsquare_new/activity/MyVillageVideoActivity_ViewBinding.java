/*
 * Fills the @BindView fields of MyVillageVideoActivity with views from its layout and clears them
 * on request. Construction resolves all thirteen ids against a root view and writes the results
 * into the activity's package-private fields. unbind runs once, nulling those fields and dropping
 * the activity reference.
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

public class MyVillageVideoActivity_ViewBinding implements Unbinder {
  private MyVillageVideoActivity target;

  @UiThread
  public MyVillageVideoActivity_ViewBinding(MyVillageVideoActivity target) {
    // Defaulting to the decor view means the ids are searched across the whole window, which must
    // exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVillageVideoActivity_ViewBinding(MyVillageVideoActivity target, View source) {
    this.target = target;

    // The order of these lines does not matter, but every id must resolve to a view of the named
    // class. If one does not, the lookup throws with the quoted field name in its message. A new
    // @BindView field in the activity needs a matching line here and one in unbind.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.viewPagerVideo = Utils.findRequiredViewAsType(source, R.id.viewPager_video, "field 'viewPagerVideo'", ViewPager.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVillageVideoActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so any later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code that touches the activity's bound fields gets null instead
    // of a stale view.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvNew = null;
    target.ivState1 = null;
    target.tvHot = null;
    target.ivState2 = null;
    target.ivState3 = null;
    target.viewPagerVideo = null;
    target.ivPublish = null;
    target.llNew = null;
    target.llHot = null;
    target.tvMore = null;
    target.llMore = null;
  }
}
