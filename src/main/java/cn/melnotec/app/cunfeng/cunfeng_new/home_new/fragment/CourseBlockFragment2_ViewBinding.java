/*
 * Connects the list, sign-up text and refresh layout of a CourseBlockFragment2 to its fields by
 * view id and type in the constructor, and clears them again in unbind. A view that is missing or
 * of the wrong type makes the lookup fail, reporting the field name passed with it.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseBlockFragment2_ViewBinding implements Unbinder {
    private CourseBlockFragment2 target;

    @UiThread
    public CourseBlockFragment2_ViewBinding(CourseBlockFragment2 target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvSignup = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignup'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseBlockFragment2 target = this.target;
        // unbind works only once: it drops the target first, so a second call throws instead of
        // touching a fragment it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvSignup = null;
        target.refreshLayout = null;
    }
}
