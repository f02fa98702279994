/*
 * Fills and clears the @BindView fields of AssociationGroupsActivity. The constructors look up
 * each id under a source view, by default the window's decor view, and assign the typed view to
 * the matching field. unbind nulls every field and works once only, since it also clears its own
 * target reference.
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

public class AssociationGroupsActivity_ViewBinding implements Unbinder {
  private AssociationGroupsActivity target;

  @UiThread
  public AssociationGroupsActivity_ViewBinding(AssociationGroupsActivity target) {
    // Uses the decor view as the root, so every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationGroupsActivity_ViewBinding(AssociationGroupsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has a different type, so a layout change that drops one of these ids fails at binding.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivSelectall = Utils.findRequiredViewAsType(source, R.id.iv_selectall, "field 'ivSelectall'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rvGrouplist = Utils.findRequiredViewAsType(source, R.id.rv_grouplist, "field 'rvGrouplist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationGroupsActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected and makes any later use of them fail with a
    // NullPointerException.
    target.btnBack = null;
    target.toolbarTitle = null;
    target.ivSelectall = null;
    target.tv = null;
    target.tvSelectNum = null;
    target.tvNum = null;
    target.llMycollectionBottomDialog = null;
    target.tvSubmit = null;
    target.rvGrouplist = null;
  }
}
