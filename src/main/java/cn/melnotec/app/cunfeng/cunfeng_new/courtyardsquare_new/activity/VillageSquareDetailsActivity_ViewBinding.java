/*
 * Fills thirteen view fields of VillageSquareDetailsActivity by id. These are the title bar with
 * its back and more buttons, the user icon, user name, time and content views, recyXcpDetail, the
 * tvZan and tvComment text views, the comment list and the reply layout. unbind nulls every one of
 * these fields after clearing target, so the activity must not use them once unbound.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class VillageSquareDetailsActivity_ViewBinding implements Unbinder {
    private VillageSquareDetailsActivity target;

    @UiThread
    public VillageSquareDetailsActivity_ViewBinding(VillageSquareDetailsActivity target) {
        // Searches from the window's decor view, so the layout must be attached before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VillageSquareDetailsActivity_ViewBinding(VillageSquareDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws at bind time,
        // with the quoted field name in the message, rather than leaving a null field.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
        target.reTitleBarDiv = Utils.findRequiredViewAsType(source, R.id.re_title_bar_div, "field 'reTitleBarDiv'", RelativeLayout.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.recyXcpDetail = Utils.findRequiredViewAsType(source, R.id.recy_xcp_detail, "field 'recyXcpDetail'", RecyclerView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.layoutReplay = Utils.findRequiredViewAsType(source, R.id.layout_replay, "field 'layoutReplay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VillageSquareDetailsActivity target = this.target;
        // target is read and cleared before the fields are nulled, so a repeated unbind throws
        // IllegalStateException instead of touching an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.btnMore = null;
        target.reTitleBarDiv = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.recyXcpDetail = null;
        target.tvZan = null;
        target.tvComment = null;
        target.rvComment = null;
        target.layoutReplay = null;
    }
}
