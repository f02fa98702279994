/*
 * Binds PublishGroupAnnouncementActivity's six view fields to the views with matching ids and
 * later releases them. The single-argument constructor searches from the window's decor view. Each
 * lookup is required and cast to the field's type, so a missing view or a view of the wrong type
 * fails while binding instead of later. unbind clears the stored target before anything else, so a
 * second call throws, and then sets every field it filled back to null.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PublishGroupAnnouncementActivity_ViewBinding implements Unbinder {

    private PublishGroupAnnouncementActivity target;

    @UiThread
    public PublishGroupAnnouncementActivity_ViewBinding(PublishGroupAnnouncementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishGroupAnnouncementActivity_ViewBinding(PublishGroupAnnouncementActivity target, View source) {
        this.target = target;

        // Fields are written directly, which needs them to be non-private and in this same
        // package.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rcIconAdd = Utils.findRequiredViewAsType(source, R.id.rc_icon_add, "field 'rcIconAdd'", RecyclerView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishGroupAnnouncementActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.toolbarTitle = null;
        target.etTitle = null;
        target.etContent = null;
        target.rcIconAdd = null;
        target.tvPublish = null;
    }
}
