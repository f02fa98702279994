/*
 * Assigns and clears the @BindView fields of GroupAnnouncementListActivity. Each constructor
 * resolves the eight ids against a source view and assigns the cast views to the activity. unbind
 * sets all eight fields back to null and lets go of the activity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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

public class GroupAnnouncementListActivity_ViewBinding implements Unbinder {
  private GroupAnnouncementListActivity target;

  @UiThread
  public GroupAnnouncementListActivity_ViewBinding(GroupAnnouncementListActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnouncementListActivity_ViewBinding(GroupAnnouncementListActivity target,
      View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_publish is bound as an ImageView; findRequiredViewAsType throws, with this field
    // description, if the view is missing or has another type.
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", ImageView.class);
    target.imEmpty = Utils.findRequiredViewAsType(source, R.id.im_empty, "field 'imEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvGroupAnnouncement = Utils.findRequiredViewAsType(source, R.id.rv_groupAnnouncement, "field 'rvGroupAnnouncement'", RecyclerView.class);
    target.srListRefresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'srListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAnnouncementListActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvPublish = null;
    target.imEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.rvGroupAnnouncement = null;
    target.srListRefresh = null;
  }
}
