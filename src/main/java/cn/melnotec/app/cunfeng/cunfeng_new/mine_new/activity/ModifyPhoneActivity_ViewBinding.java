/*
 * Attaches ModifyPhoneActivity's annotated view fields, including the captcha image and the
 * ClearEditText captcha input, to the views found by id under a root view. The one-argument
 * constructor uses the activity window's decor view as that root. findRequiredViewAsType fails if
 * an id is missing or the view has the wrong type, so every listed field is set once construction
 * finishes. unbind nulls the same eight fields and clears target, so calling it twice throws
 * IllegalStateException.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.ClearEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // Looked up as ClearEditText so the field's declared type matches; a plain EditText at this id
    // would fail the type check.
    target.et_img_ver_code = Utils.findRequiredViewAsType(source, R.id.et_img_ver_code, "field 'et_img_ver_code'", ClearEditText.class);
    target.tvGetVerify = Utils.findRequiredViewAsType(source, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtVerify = Utils.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // target is non-null only between construction and the first unbind, which guards against a
    // double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.iv_code = null;
    target.et_img_ver_code = null;
    target.tvGetVerify = null;
    target.tvSubmit = null;
    target.edtPhone = null;
    target.edtVerify = null;
  }
}
