/*
 * Connects PersonFragment's bound fields to views in a given layout and clears them again. The
 * constructor looks up each id under source and casts it to the field's type;
 * findRequiredViewAsType fails, naming the quoted field, when a view is missing or of another
 * type. unbind nulls the same twenty fields and the target, so the fragment keeps no views
 * afterwards, and a second unbind throws.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private PersonFragment target;

  /**
   * Must run on the UI thread after the layout holding all twenty ids exists; a missing or
   * mistyped view fails here, at once, rather than at first use.
   */
  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    target.personSetting = Utils.findRequiredViewAsType(source, R.id.person_setting, "field 'personSetting'", ImageView.class);
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'personIcon'", ImageView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.mineUserRank = Utils.findRequiredViewAsType(source, R.id.mine_user_rank, "field 'mineUserRank'", TextView.class);
    target.btnTologin = Utils.findRequiredViewAsType(source, R.id.btn_tologin, "field 'btnTologin'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.mineScDiv = Utils.findRequiredViewAsType(source, R.id.mine_sc_div, "field 'mineScDiv'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.mineGzdpDiv = Utils.findRequiredViewAsType(source, R.id.mine_gzdp_div, "field 'mineGzdpDiv'", RelativeLayout.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.mineLike = Utils.findRequiredViewAsType(source, R.id.mine_like, "field 'mineLike'", RelativeLayout.class);
    target.mineGuanZhuDiv = Utils.findRequiredViewAsType(source, R.id.mine_guan_zhu_div, "field 'mineGuanZhuDiv'", LinearLayout.class);
    target.rlLoginBg = Utils.findRequiredViewAsType(source, R.id.rl_login_bg, "field 'rlLoginBg'", CardView.class);
    target.personVip = Utils.findRequiredViewAsType(source, R.id.person_vip, "field 'personVip'", RelativeLayout.class);
    target.personMessage = Utils.findRequiredViewAsType(source, R.id.person_message, "field 'personMessage'", RelativeLayout.class);
    target.personGrow = Utils.findRequiredViewAsType(source, R.id.person_grow, "field 'personGrow'", RelativeLayout.class);
    target.personCall = Utils.findRequiredViewAsType(source, R.id.person_call, "field 'personCall'", RelativeLayout.class);
    target.personIdea = Utils.findRequiredViewAsType(source, R.id.person_idea, "field 'personIdea'", RelativeLayout.class);
    target.person_shoucang = Utils.findRequiredViewAsType(source, R.id.person_shoucang, "field 'person_shoucang'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the null check above and throws.
    this.target = null;

    target.personSetting = null;
    target.personIcon = null;
    target.mineUserName = null;
    target.mineUserRank = null;
    target.btnTologin = null;
    target.textNum = null;
    target.textView = null;
    target.mineScDiv = null;
    target.text1 = null;
    target.mineGzdpDiv = null;
    target.text2 = null;
    target.mineLike = null;
    target.mineGuanZhuDiv = null;
    target.rlLoginBg = null;
    target.personVip = null;
    target.personMessage = null;
    target.personGrow = null;
    target.personCall = null;
    target.personIdea = null;
    target.person_shoucang = null;
  }
}
