/*
 * Connects a WelfareRankingActivity's view fields to the views in its layout and later releases
 * them. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup finds a view by id, checks its type
 * and stores it in the matching field, and fails with an exception naming that field when the view
 * is missing or of another type. unbind may be called at most once after binding: it drops the
 * activity reference and nulls every bound field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;

public class WelfareRankingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value marks a binding that was
     * already released.
     */
    private WelfareRankingActivity target;

    @UiThread
    public WelfareRankingActivity_ViewBinding(WelfareRankingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareRankingActivity_ViewBinding(WelfareRankingActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
        target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
        target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.tvState1 = null;
        target.tvState2 = null;
        target.ivState1 = null;
        target.ivState2 = null;
        target.viewPager = null;
    }
}
