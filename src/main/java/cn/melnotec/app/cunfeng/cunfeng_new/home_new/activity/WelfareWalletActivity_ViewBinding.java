/*
 * Ties WelfareWalletActivity's toolbar title, back button, two tab labels, two indicator images
 * and pager to views in its layout. Without a root view, the lookup uses the activity window's
 * decor view. Every field is required: a missing id or a view of the wrong type raises an
 * exception that names the field. unbind releases the activity and sets each of these fields back
 * to null, and a second call throws because the target is already gone.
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

public class WelfareWalletActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and a null value marks an unbind that has already
     * happened.
     */
    private WelfareWalletActivity target;

    @UiThread
    public WelfareWalletActivity_ViewBinding(WelfareWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareWalletActivity_ViewBinding(WelfareWalletActivity target, View source) {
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
        WelfareWalletActivity target = this.target;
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
