/*
 * Looks up twenty views of PostBarTetailActivity by resource id and stores them in the activity's
 * fields, then sets every one of those fields back to null on unbind. The one-argument constructor
 * passes the window's decor view as the search root to the two-argument one. Each lookup is
 * required and type-checked, so the layout must contain every listed id with a matching widget
 * class. The binding holds the activity only until unbind, which detaches it first and then clears
 * the fields.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class PostBarTetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the binding as
   * spent.
   */
  private PostBarTetailActivity target;

  @UiThread
  public PostBarTetailActivity_ViewBinding(PostBarTetailActivity target) {
    // The ids are found only once the content view is in the window, so this constructor is meant
    // to run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostBarTetailActivity_ViewBinding(PostBarTetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when an id is missing or its view is not
    // of the requested class.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.datail_img = Utils.findRequiredViewAsType(source, R.id.datail_img, "field 'datail_img'", ImageView.class);
    target.datail_name = Utils.findRequiredViewAsType(source, R.id.datail_name, "field 'datail_name'", TextView.class);
    target.datail_school = Utils.findRequiredViewAsType(source, R.id.datail_school, "field 'datail_school'", TextView.class);
    target.datail_jianjie = Utils.findRequiredViewAsType(source, R.id.datail_jianjie, "field 'datail_jianjie'", TextView.class);
    target.datail_nuber = Utils.findRequiredViewAsType(source, R.id.datail_nuber, "field 'datail_nuber'", TextView.class);
    // Buttons and image views are checked against the exact classes listed, so a layout with, say,
    // a plain TextView at datail_choose fails here at bind time rather than later at first use.
    target.datail_choose = Utils.findRequiredViewAsType(source, R.id.datail_choose, "field 'datail_choose'", Button.class);
    target.datail_group = Utils.findRequiredViewAsType(source, R.id.datail_group, "field 'datail_group'", Button.class);
    target.datail_out = Utils.findRequiredViewAsType(source, R.id.datail_out, "field 'datail_out'", Button.class);
    target.datail_in = Utils.findRequiredViewAsType(source, R.id.datail_in, "field 'datail_in'", Button.class);
    target.pb_choose_shenhe = Utils.findRequiredViewAsType(source, R.id.pb_choose_shenhe, "field 'pb_choose_shenhe'", Button.class);
    target.pb_choose_delete = Utils.findRequiredViewAsType(source, R.id.pb_choose_delete, "field 'pb_choose_delete'", Button.class);
    target.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", ImageView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    target.publish_mes = Utils.findRequiredViewAsType(source, R.id.publish_mes, "field 'publish_mes'", Button.class);
    // Two separate lists are bound, recycleView and recycleView_icon, and the layout needs its own
    // RecyclerView for each.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView_icon = Utils.findRequiredViewAsType(source, R.id.recycleView_icon, "field 'recycleView_icon'", RecyclerView.class);
    target.school_img = Utils.findRequiredViewAsType(source, R.id.school_img, "field 'school_img'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostBarTetailActivity target = this.target;
    // Reading and clearing this.target before the fields means a repeated unbind throws instead of
    // quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments all twenty view fields are null, so activity code running after
    // unbind must not touch them.
    target.toolbar_title = null;
    target.btn_back = null;
    target.datail_img = null;
    target.datail_name = null;
    target.datail_school = null;
    target.datail_jianjie = null;
    target.datail_nuber = null;
    target.datail_choose = null;
    target.datail_group = null;
    target.datail_out = null;
    target.datail_in = null;
    target.pb_choose_shenhe = null;
    target.pb_choose_delete = null;
    target.iv_publish = null;
    target.iv_back_top = null;
    target.publish_mes = null;
    target.recycleView = null;
    target.recycleView_icon = null;
    target.school_img = null;
    target.tv_share = null;
  }
}
