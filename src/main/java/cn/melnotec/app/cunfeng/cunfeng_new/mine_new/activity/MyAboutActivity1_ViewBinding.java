/*
 * Connects MyAboutActivity1's six bound fields to their views and clears them again. The
 * one-argument constructor looks them up under the activity's decor view, the two-argument one
 * under any given source view; every lookup is required, so a layout missing one of the ids fails
 * at construction. unbind nulls all six fields and can run only once per binding.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class MyAboutActivity1_ViewBinding implements Unbinder {
  private MyAboutActivity1 target;

  @UiThread
  public MyAboutActivity1_ViewBinding(MyAboutActivity1 target) {
    // Delegates to the two-argument form with the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAboutActivity1_ViewBinding(MyAboutActivity1 target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.rlUserProtocol = Utils.findRequiredViewAsType(source, R.id.rl_user_protocol, "field 'rlUserProtocol'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAboutActivity1 target = this.target;
    // A second unbind throws instead of passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.tvVersion = null;
    target.tvClearCache = null;
    target.rlUserProtocol = null;
    target.rlClearCache = null;
  }
}
