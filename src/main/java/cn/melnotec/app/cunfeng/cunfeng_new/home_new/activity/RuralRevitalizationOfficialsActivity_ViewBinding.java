/*
 * Connects the five view fields of RuralRevitalizationOfficialsActivity, the title, back button,
 * list, refresh layout and header text, to views in a layout and clears them. The constructor
 * finds each id under a root view and checks its type; unbind nulls the fields and the stored
 * activity, and a second call throws.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RuralRevitalizationOfficialsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null to mark the binding as used.
     */
    private RuralRevitalizationOfficialsActivity target;

    @UiThread
    public RuralRevitalizationOfficialsActivity_ViewBinding(RuralRevitalizationOfficialsActivity target) {
        // Searches from the window's decor view, which contains the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RuralRevitalizationOfficialsActivity_ViewBinding(RuralRevitalizationOfficialsActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type makes this lookup raise an error that names the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_officials_title = Utils.findRequiredViewAsType(source, R.id.tv_officials_title, "field 'tv_officials_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RuralRevitalizationOfficialsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.tv_officials_title = null;
    }
}
