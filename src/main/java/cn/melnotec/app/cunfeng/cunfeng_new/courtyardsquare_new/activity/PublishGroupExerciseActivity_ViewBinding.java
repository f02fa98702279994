/*
 * Binds PublishGroupExerciseActivity's thirteen view fields, covering buttons, text fields, image
 * views and layout rows, to the views with matching ids, and releases them again. The
 * single-argument constructor uses the window's decor view as the root to search from. Each lookup
 * is required and cast to the field's declared type, so a missing id or a view of another type
 * makes binding fail at once rather than at first use. unbind takes the target and nulls the
 * stored reference before touching fields, so calling it twice throws. It then sets back to null
 * every field the constructor filled, in the same order.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PublishGroupExerciseActivity_ViewBinding implements Unbinder{

    private PublishGroupExerciseActivity target;

    @UiThread
    public PublishGroupExerciseActivity_ViewBinding(PublishGroupExerciseActivity target) {
        // Delegates to the two-argument constructor with the decor view as source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishGroupExerciseActivity_ViewBinding(PublishGroupExerciseActivity target, View source) {
        this.target = target;

        // Assigned directly, which needs the activity's fields to be non-private and in the same
        // package as this class.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.ivSelectimg = Utils.findRequiredViewAsType(source, R.id.iv_selectimg, "field 'ivSelectimg'", ImageView.class);
        target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
        target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
        target.etPeoplenum = Utils.findRequiredViewAsType(source, R.id.et_peoplenum, "field 'etPeoplenum'", EditText.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.llGuanlian = Utils.findRequiredViewAsType(source, R.id.ll_guanlian, "field 'llGuanlian'", LinearLayout.class);
        target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
        target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishGroupExerciseActivity target = this.target;
        // Throws on a second unbind, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.toolbarTitle = null;
        target.tvPublish = null;
        target.ivImg = null;
        target.etTitle = null;
        target.ivSelectimg = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
        target.etPeoplenum = null;
        target.ivSelect = null;
        target.llGuanlian = null;
        target.llDescribe = null;
        target.llPublish = null;
    }
}
