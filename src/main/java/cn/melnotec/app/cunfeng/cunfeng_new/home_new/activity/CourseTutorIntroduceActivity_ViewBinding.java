/*
 * Connects the tutor introduction activity's view fields to its layout: the constructor finds each
 * id under a source view, checks its type and stores it on the target, and unbind clears every
 * field again. The one-argument form takes the window decor view as the source, so the layout must
 * already be set on the activity.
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

public class CourseTutorIntroduceActivity_ViewBinding implements Unbinder {
    private CourseTutorIntroduceActivity target;

    @UiThread
    public CourseTutorIntroduceActivity_ViewBinding(CourseTutorIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseTutorIntroduceActivity_ViewBinding(CourseTutorIntroduceActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tutorNickname = Utils.findRequiredViewAsType(source, R.id.tutor_nickname, "field 'tutorNickname'", TextView.class);
        target.tutorReview = Utils.findRequiredViewAsType(source, R.id.tutor_review, "field 'tutorReview'", TextView.class);
        target.tutorTraincount = Utils.findRequiredViewAsType(source, R.id.tutor_traincount, "field 'tutorTraincount'", TextView.class);
        target.tutorStucount = Utils.findRequiredViewAsType(source, R.id.tutor_stucount, "field 'tutorStucount'", TextView.class);
        target.tutorPratime = Utils.findRequiredViewAsType(source, R.id.tutor_pratime, "field 'tutorPratime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseTutorIntroduceActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so later code that still uses them would
        // throw NullPointerException.
        target.mTitle = null;
        target.btnBack = null;
        target.ivIcon = null;
        target.tutorNickname = null;
        target.tutorReview = null;
        target.tutorTraincount = null;
        target.tutorStucount = null;
        target.tutorPratime = null;
    }
}
