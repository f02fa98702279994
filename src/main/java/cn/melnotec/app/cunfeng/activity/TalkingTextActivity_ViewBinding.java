/*
 * Copies the views of the activity's layout into its annotated fields, and clears them again on
 * unbind. The one-argument constructor looks the views up from the window's decor view, so it
 * works only after the content view is set; the two-argument one takes any root view. Each lookup
 * fails with an exception naming the field if the id is absent or the view has another type, so a
 * layout change shows up at bind time rather than as a later null.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalkingTextActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private TalkingTextActivity target;

  @UiThread
  public TalkingTextActivity_ViewBinding(TalkingTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkingTextActivity_ViewBinding(TalkingTextActivity target, View source) {
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    // The layout id myRecycle is bound to the field rv_huati, so renaming either side needs this
    // line changed.
    target.rv_huati = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'rv_huati'", RecyclerView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.myTablayout = Utils.findRequiredViewAsType(source, R.id.myTablayout, "field 'myTablayout'", TabLayout.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.product_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'product_list_recycler_view'", RecyclerView.class);
    target.publish_mes = Utils.findRequiredViewAsType(source, R.id.publish_mes, "field 'publish_mes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkingTextActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mySmlayout = null;
    target.rv_huati = null;
    target.btn_back = null;
    target.toolbar_title = null;
    target.myTablayout = null;
    target.myViewPager = null;
    target.tv_message = null;
    target.product_list_recycler_view = null;
    target.publish_mes = null;
  }
}
