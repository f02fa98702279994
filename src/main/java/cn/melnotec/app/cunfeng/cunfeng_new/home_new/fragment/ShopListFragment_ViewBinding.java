/*
 * Connects ShopListFragment's annotated fields to the views in its layout. The constructor looks
 * up each of the four required views by id and type, and unbind nulls those fields and the target
 * reference.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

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

public class ShopListFragment_ViewBinding implements Unbinder {
    private ShopListFragment target;

    @UiThread
    public ShopListFragment_ViewBinding(ShopListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.rvTopNum = Utils.findRequiredViewAsType(source, R.id.rv_topNum, "field 'rvTopNum'", RecyclerView.class);
        target.shousuo = Utils.findRequiredViewAsType(source, R.id.shousuo, "field 'shousuo'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
        target.lineLayoutRe = Utils.findRequiredViewAsType(source, R.id.line_layout_re, "field 'lineLayoutRe'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopListFragment target = this.target;
        // A second unbind call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTopNum = null;
        target.shousuo = null;
        target.etSearch = null;
        target.lineLayoutRe = null;
    }
}
