/*
 * Connects the views of a MineFragment1 to its view fields and later releases them, following the
 * ButterKnife Unbinder contract. The constructor looks up fifteen views by id in the given root
 * and assigns each to the matching fragment field. unbind clears the same fields and its own
 * target reference, so each binding can be unbound only once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment1_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which marks this binding as
   * spent.
   */
  private MineFragment1 target;

  /**
   * Must run on the UI thread, with a source view that already contains every id looked up below.
   */
  @UiThread
  public MineFragment1_ViewBinding(MineFragment1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the expected type.
    // The message names the field, so a layout edit that drops or retypes one of these views fails
    // here rather than later.
    target.wdddRecycler = Utils.findRequiredViewAsType(source, R.id.mine_wddd_recycler_view, "field 'wdddRecycler'", RecyclerView.class);
    target.gwcRecycler = Utils.findRequiredViewAsType(source, R.id.mine_gwc_recycler_view, "field 'gwcRecycler'", RecyclerView.class);
    target.bottomRecycler = Utils.findRequiredViewAsType(source, R.id.mine_bottom_recycler_view, "field 'bottomRecycler'", RecyclerView.class);
    target.szImg = Utils.findRequiredViewAsType(source, R.id.mine_shezhi_img, "field 'szImg'", ImageView.class);
    target.rl_login_bg = Utils.findRequiredViewAsType(source, R.id.rl_login_bg, "field 'rl_login_bg'", RelativeLayout.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head_img, "field 'userHeadImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'userName'", TextView.class);
    target.userRank = Utils.findRequiredViewAsType(source, R.id.mine_user_rank, "field 'userRank'", TextView.class);
    target.btn_tologin = Utils.findRequiredViewAsType(source, R.id.btn_tologin, "field 'btn_tologin'", TextView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.scDiv = Utils.findRequiredViewAsType(source, R.id.mine_sc_div, "field 'scDiv'", RelativeLayout.class);
    target.gzdpDiv = Utils.findRequiredViewAsType(source, R.id.mine_gzdp_div, "field 'gzdpDiv'", RelativeLayout.class);
    target.likeDiv = Utils.findRequiredViewAsType(source, R.id.mine_like, "field 'likeDiv'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment1 target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree after its views are
    // gone.
    target.wdddRecycler = null;
    target.gwcRecycler = null;
    target.bottomRecycler = null;
    target.szImg = null;
    target.rl_login_bg = null;
    target.userHeadImg = null;
    target.userName = null;
    target.userRank = null;
    target.btn_tologin = null;
    target.text_num = null;
    target.text1 = null;
    target.scDiv = null;
    target.gzdpDiv = null;
    target.likeDiv = null;
    target.refreshLayout = null;
  }
}
