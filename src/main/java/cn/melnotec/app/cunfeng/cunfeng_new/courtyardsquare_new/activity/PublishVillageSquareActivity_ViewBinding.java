/*
 * Fills the activity's six view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so it must run after the layout is set. unbind nulls the stored activity first, so a
 * second call fails with the bindings-already-cleared error.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.EditTextWithScrollView;

/**
 * 自动生成Butterknife的文件
 */
public class PublishVillageSquareActivity_ViewBinding implements Unbinder {
    private PublishVillageSquareActivity target;

    @UiThread
    public PublishVillageSquareActivity_ViewBinding(PublishVillageSquareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishVillageSquareActivity_ViewBinding(PublishVillageSquareActivity target, View source) {
        this.target = target;

        // Each lookup is required and checks the view's type; the quoted field name identifies
        // which field failed if the id is absent or of another type.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content,"field 'etContent'", EditTextWithScrollView.class);
        target.rcIconAdd = Utils.findRequiredViewAsType(source, R.id.rc_icon_add, "field 'rcIconAdd'", RecyclerView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishVillageSquareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.toolbarTitle = null;
        target.etTitle = null;
        target.etContent = null;
        target.rcIconAdd = null;
        target.btnSubmit = null;
    }
}
