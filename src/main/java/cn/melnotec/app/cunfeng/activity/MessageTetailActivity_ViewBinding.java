/*
 * Binds the activity's four view fields by id and clears them again on unbind.
 * findRequiredViewAsType fails when a view is missing or has a different type. unbind may run only
 * once: a second call throws IllegalStateException.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageTetailActivity_ViewBinding implements Unbinder {
  private MessageTetailActivity target;

  @UiThread
  public MessageTetailActivity_ViewBinding(MessageTetailActivity target) {
    // With no root given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTetailActivity_ViewBinding(MessageTetailActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mySmlayout = Utils.findRequiredViewAsType(source, R.id.mySmlayout, "field 'mySmlayout'", SmartRefreshLayout.class);
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, which is what makes a repeat call fail at the check
    // above.
    this.target = null;

    target.btn_back = null;
    target.toolbar_title = null;
    target.mySmlayout = null;
    target.myRecycle = null;
  }
}
