/*
 * Assigns and clears the @BindView fields of GroupAnnouncementDetailsActivity. The constructor
 * looks up each id in a source view and casts the view to the field's type, and unbind sets the
 * fields back to null. It must be constructed after the layout is inflated, and unbind works only
 * once.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class GroupAnnouncementDetailsActivity_ViewBinding implements Unbinder {
  private GroupAnnouncementDetailsActivity target;

  @UiThread
  public GroupAnnouncementDetailsActivity_ViewBinding(GroupAnnouncementDetailsActivity target) {
    // The one-argument form searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnouncementDetailsActivity_ViewBinding(GroupAnnouncementDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPeopleandtime = Utils.findRequiredViewAsType(source, R.id.tv_peopleandtime, "field 'tvPeopleandtime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAnnouncementDetailsActivity target = this.target;
    // target is cleared first, so a second unbind call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvTitle = null;
    target.tvPeopleandtime = null;
    target.tvContent = null;
    target.rvImg = null;
  }
}
