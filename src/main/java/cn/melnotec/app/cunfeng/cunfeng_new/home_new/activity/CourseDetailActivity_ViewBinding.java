/*
 * Binds each of the activity's ten annotated view fields to the view with the matching id under a
 * source view, and sets them back to null on unbind. findRequiredViewAsType throws when an id is
 * missing or its view has another type, so the layout and the fields must agree.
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

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by id; the quoted field name is used in the exception raised when
   * a lookup fails.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvStudyCourse = Utils.findRequiredViewAsType(source, R.id.tv_study_course, "field 'tvStudyCourse'", TextView.class);
    target.tvTakePractice = Utils.findRequiredViewAsType(source, R.id.tv_take_practice, "field 'tvTakePractice'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.courseDetailTitle = Utils.findRequiredViewAsType(source, R.id.course_detail_title, "field 'courseDetailTitle'", TextView.class);
    target.courseDetailAdvantage = Utils.findRequiredViewAsType(source, R.id.course_detail_advantage, "field 'courseDetailAdvantage'", TextView.class);
    target.courseDetailHonor = Utils.findRequiredViewAsType(source, R.id.course_detail_honor, "field 'courseDetailHonor'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.courseTutorMore = Utils.findRequiredViewAsType(source, R.id.course_tutor_more, "field 'courseTutorMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.tvStudyCourse = null;
    target.tvTakePractice = null;
    target.ivImg = null;
    target.courseDetailTitle = null;
    target.courseDetailAdvantage = null;
    target.courseDetailHonor = null;
    target.rvList = null;
    target.courseTutorMore = null;
  }
}
