/*
 * Finds the eight views the fragment marks with @BindView by id in the inflated source, checks
 * their classes and stores them in the fragment's fields; unbind nulls the same fields.
 * findRequiredViewAsType throws when an id is absent or its view has another class, so the layout
 * must contain all eight ids.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YanXueClassFragment_ViewBinding implements Unbinder {
  private YanXueClassFragment target;

  @UiThread
  public YanXueClassFragment_ViewBinding(YanXueClassFragment target, View source) {
    // target is kept so unbind can reach the fragment later.
    this.target = target;

    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.myTablayout = Utils.findRequiredViewAsType(source, R.id.myTablayout, "field 'myTablayout'", TabLayout.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.product_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'product_list_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanXueClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check above instead
    // of clearing twice.
    this.target = null;

    // Nulling every bound field stops the fragment from holding these views after unbinding.
    target.mySmlayout = null;
    target.myRecycle = null;
    target.btn_back = null;
    target.toolbar_title = null;
    target.myTablayout = null;
    target.myViewPager = null;
    target.tv_message = null;
    target.product_list_recycler_view = null;
  }
}
