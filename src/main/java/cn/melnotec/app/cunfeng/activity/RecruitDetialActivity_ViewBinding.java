/*
 * Fills RecruitDetialActivity's four view fields from the views with matching ids and clears them
 * on unbind. The list field myRecycle is bound from the id recycleView, so the layout must supply
 * that id as a RecyclerView.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class RecruitDetialActivity_ViewBinding implements Unbinder {
  private RecruitDetialActivity target;

  @UiThread
  public RecruitDetialActivity_ViewBinding(RecruitDetialActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetialActivity_ViewBinding(RecruitDetialActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitDetialActivity target = this.target;
    // A cleared target marks the binding as used up, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.company_name = null;
    target.myRecycle = null;
  }
}
