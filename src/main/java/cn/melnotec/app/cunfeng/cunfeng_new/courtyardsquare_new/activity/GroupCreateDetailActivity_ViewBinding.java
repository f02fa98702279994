/*
 * Finds the four views GroupCreateDetailActivity uses by id and stores them in its fields; unbind
 * sets them back to null. The one-argument constructor searches from the window's decor view. Each
 * lookup throws an error naming the field if the id is missing or the view has the wrong type.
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

public class GroupCreateDetailActivity_ViewBinding implements Unbinder {
  private GroupCreateDetailActivity target;

  @UiThread
  public GroupCreateDetailActivity_ViewBinding(GroupCreateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCreateDetailActivity_ViewBinding(GroupCreateDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.rvTeamsList = Utils.findRequiredViewAsType(source, R.id.rv_teams_list, "field 'rvTeamsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCreateDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.rvImg = null;
    target.rvTeamsList = null;
  }
}
