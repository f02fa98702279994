/*
 * Binds the four views that CourseTutorListActivity marks with @BindView and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType looks up each id and casts it, using the quoted field name in its failure
 * message.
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

public class CourseTutorListActivity_ViewBinding implements Unbinder {
    private CourseTutorListActivity target;

    @UiThread
    public CourseTutorListActivity_ViewBinding(CourseTutorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseTutorListActivity_ViewBinding(CourseTutorListActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseTutorListActivity target = this.target;
        // unbind works only once: target is set to null first, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.rvList = null;
        target.refreshLayout = null;
    }
}
