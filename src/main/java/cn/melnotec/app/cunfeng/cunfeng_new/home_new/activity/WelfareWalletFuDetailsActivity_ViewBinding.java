/*
 * Binds WelfareWalletFuDetailsActivity's title, back button, list, refresh layout and the three
 * empty-state views to its layout, and releases them on unbind. Given only the activity, it
 * searches the window's decor view; given a root view, it searches that instead. Each required
 * lookup fails with an exception naming the field when its id is missing or the view has another
 * type, so the layout must contain all seven ids. unbind nulls the target reference and each
 * field, and throws if it is called again.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfareWalletFuDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a later unbind sees null and throws.
     */
    private WelfareWalletFuDetailsActivity target;

    @UiThread
    public WelfareWalletFuDetailsActivity_ViewBinding(WelfareWalletFuDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareWalletFuDetailsActivity_ViewBinding(WelfareWalletFuDetailsActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields can still
        // be nulled through it.
        WelfareWalletFuDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.ll_empty = null;
        target.iv_empty = null;
        target.tv_empty = null;
    }
}
