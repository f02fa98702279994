/*
 * Connects the fields of PipologyDetailActivity to views in its layout and releases them again.
 * The constructors fill every field in one pass, using the activity's decor view as the search
 * root unless a root view is given. unbind nulls the same fields and makes the binder unusable.
 * Each field must be declared in the activity with a type that matches the class named in its
 * lookup.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

import com.shizhefei.view.largeimage.LargeImageView;

public class PipologyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PipologyDetailActivity target;

  @UiThread
  public PipologyDetailActivity_ViewBinding(PipologyDetailActivity target) {
    // Searches the whole window through the decor view, so the views must already be in the
    // content view when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PipologyDetailActivity_ViewBinding(PipologyDetailActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Bound as a plain View with no type check, because the field is declared as View; cang_view
    // below is handled the same way.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.product_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'product_list_recycler_view'", RecyclerView.class);
    target.layout_big = Utils.findRequiredViewAsType(source, R.id.layout_big, "field 'layout_big'", ImageView.class);
    target.p_detail_title = Utils.findRequiredViewAsType(source, R.id.p_detail_title, "field 'p_detail_title'", TextView.class);
    target.p_detail_yprice = Utils.findRequiredViewAsType(source, R.id.p_detail_yprice, "field 'p_detail_yprice'", TextView.class);
    target.p_detail_address = Utils.findRequiredViewAsType(source, R.id.p_detail_address, "field 'p_detail_address'", TextView.class);
    target.p_detail_xprice = Utils.findRequiredViewAsType(source, R.id.p_detail_xprice, "field 'p_detail_xprice'", TextView.class);
    target.p_detail_type = Utils.findRequiredViewAsType(source, R.id.p_detail_type, "field 'p_detail_type'", TextView.class);
    target.p_detail_person = Utils.findRequiredViewAsType(source, R.id.p_detail_person, "field 'p_detail_person'", TextView.class);
    target.p_detail_time = Utils.findRequiredViewAsType(source, R.id.p_detail_time, "field 'p_detail_time'", TextView.class);
    target.p_detail_teacher = Utils.findRequiredViewAsType(source, R.id.p_detail_teacher, "field 'p_detail_teacher'", TextView.class);
    target.p_detail_guize = Utils.findRequiredViewAsType(source, R.id.p_detail_guize, "field 'p_detail_guize'", TextView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
    target.everyone_speak_recy = Utils.findRequiredViewAsType(source, R.id.everyone_speak_recy, "field 'everyone_speak_recy'", RecyclerView.class);
    target.p_detail_shoucang = Utils.findRequiredViewAsType(source, R.id.p_detail_shoucang, "field 'p_detail_shoucang'", TextView.class);
    target.tv_speak_more = Utils.findRequiredViewAsType(source, R.id.tv_speak_more, "field 'tv_speak_more'", TextView.class);
    target.p_detail_baoming = Utils.findRequiredViewAsType(source, R.id.p_detail_baoming, "field 'p_detail_baoming'", TextView.class);
    target.p_detail_kefu = Utils.findRequiredViewAsType(source, R.id.p_detail_kefu, "field 'p_detail_kefu'", TextView.class);
    target.rv_pintuan = Utils.findRequiredViewAsType(source, R.id.rv_pintuan, "field 'rv_pintuan'", RecyclerView.class);
    target.tv_huati_more = Utils.findRequiredViewAsType(source, R.id.tv_huati_more, "field 'tv_huati_more'", TextView.class);
    target.cang_layout = Utils.findRequiredViewAsType(source, R.id.cang_layout, "field 'cang_layout'", RelativeLayout.class);
    target.cang_view = Utils.findRequiredView(source, R.id.cang_view, "field 'cang_view'");
    // The field name does not follow the id: tvMessage is bound to tv_message and tvShare to
    // tv_share, so a search by id will not find these fields by name.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // The scroll container is bound as a NestedScrollView; if the layout uses another scroll
    // class, construction fails here.
    target.coolayout = Utils.findRequiredViewAsType(source, R.id.coolayout, "field 'coolayout'", NestedScrollView.class);
    target.vip_price = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vip_price'", TextView.class);
    target.person_price = Utils.findRequiredViewAsType(source, R.id.person_price, "field 'person_price'", TextView.class);
    target.pin_price = Utils.findRequiredViewAsType(source, R.id.pin_price, "field 'pin_price'", TextView.class);
    // Bound as the large-image view class from the imported library, not as an ImageView, so the
    // field type must match that class.
    target.try_img = Utils.findRequiredViewAsType(source, R.id.try_img, "field 'try_img'", LargeImageView.class);
    target.shanchu_price = Utils.findRequiredViewAsType(source, R.id.shanchu_price, "field 'shanchu_price'", TextView.class);
    target.huodongjia = Utils.findRequiredViewAsType(source, R.id.huodongjia, "field 'huodongjia'", TextView.class);
  }

  /**
   * Must run once only: the first call clears target, and any later call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PipologyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches a repeated call.
    this.target = null;

    // Each field set during construction is set back to null here, in the same order, so the
    // activity does not keep its views after unbinding.
    target.btn_back = null;
    target.toolbar_title = null;
    target.line = null;
    target.product_list_recycler_view = null;
    target.layout_big = null;
    target.p_detail_title = null;
    target.p_detail_yprice = null;
    target.p_detail_address = null;
    target.p_detail_xprice = null;
    target.p_detail_type = null;
    target.p_detail_person = null;
    target.p_detail_time = null;
    target.p_detail_teacher = null;
    target.p_detail_guize = null;
    target.myWebView = null;
    target.everyone_speak_recy = null;
    target.p_detail_shoucang = null;
    target.tv_speak_more = null;
    target.p_detail_baoming = null;
    target.p_detail_kefu = null;
    target.rv_pintuan = null;
    target.tv_huati_more = null;
    target.cang_layout = null;
    target.cang_view = null;
    target.tvMessage = null;
    target.tvShare = null;
    target.layout = null;
    target.coolayout = null;
    target.vip_price = null;
    target.person_price = null;
    target.pin_price = null;
    target.try_img = null;
    target.shanchu_price = null;
    target.huodongjia = null;
  }
}
