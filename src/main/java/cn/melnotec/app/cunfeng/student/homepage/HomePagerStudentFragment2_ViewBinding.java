/*
 * Binds views into HomePagerStudentFragment2. The constructor looks up twelve views by id in
 * source, checks each one's type, and stores it in the target's package-visible field. unbind sets
 * those twelve fields and its own target reference to null, so the fragment stops holding the
 * views. A second unbind throws.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePagerStudentFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private HomePagerStudentFragment2 target;

  @UiThread
  public HomePagerStudentFragment2_ViewBinding(HomePagerStudentFragment2 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The text naming the field goes
    // into the error message.
    target.iconHeadimg = Utils.findRequiredViewAsType(source, R.id.icon_headimg, "field 'iconHeadimg'", ImageView.class);
    target.progressBarH = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progressBarH'", ProgressBar.class);
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    target.tvGap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvFuli = Utils.findRequiredViewAsType(source, R.id.tv_fuli, "field 'tvFuli'", TextView.class);
    target.llEntershop = Utils.findRequiredViewAsType(source, R.id.ll_entershop, "field 'llEntershop'", LinearLayout.class);
    target.llEntershijian = Utils.findRequiredViewAsType(source, R.id.ll_entershijian, "field 'llEntershijian'", LinearLayout.class);
    target.llEntercourse = Utils.findRequiredViewAsType(source, R.id.ll_entercourse, "field 'llEntercourse'", LinearLayout.class);
    target.srSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'srSmartrefreshlayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    HomePagerStudentFragment2 target = this.target;
    // Makes unbind work only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the fragment no longer keeps the old view tree in memory.
    target.iconHeadimg = null;
    target.progressBarH = null;
    target.tvPaiming = null;
    target.tvGap = null;
    target.tvJifen = null;
    target.tvFuli = null;
    target.llEntershop = null;
    target.llEntershijian = null;
    target.llEntercourse = null;
    target.srSmartrefreshlayout = null;
    target.viewPager = null;
    target.rlBg = null;
  }
}
