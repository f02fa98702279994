/*
 * ViewHolder for one cart goods row. The constructor looks up the row container, check box, icon,
 * title, address, price, quantity text and the minus and plus controls once, and the getters hand
 * them to whatever binds the row. The minus and plus controls are typed as TextViews, not Buttons.
 * An id missing from the layout makes findViewById return null, and the matching getter then
 * returns null.
 */
package cn.melnotec.app.cunfeng.minepage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

public class ShoppingGoodsHolder extends RecyclerView.ViewHolder {
    private CheckBox cb_check;
    private ImageView iv_icon;
    private TextView tv_title, tv_address, tv_money, btn_ggsub, btn_ggadd, tv_ggnum;

    private LinearLayout ll_item;

    public ShoppingGoodsHolder(View itemView) {
        super(itemView);
        ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_ggnum = (TextView) itemView.findViewById(R.id.tv_ggnum);
        btn_ggsub = (TextView) itemView.findViewById(R.id.btn_ggsub);
        btn_ggadd = (TextView) itemView.findViewById(R.id.btn_ggadd);

    }

    public LinearLayout getLl_item() {
        return ll_item;
    }

    public CheckBox getCb_check() {
        return cb_check;
    }

    /**
     * Replaces only the stored reference; the check box inside itemView stays in place, and later
     * getCb_check calls return the view passed here.
     */
    public void setCb_check(CheckBox cb_check) {
        this.cb_check = cb_check;
    }

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_address() {
        return tv_address;
    }

    public TextView getTv_money() {
        return tv_money;
    }

    public TextView getTv_ggnum() {
        return tv_ggnum;
    }

    public TextView getBtn_ggsub() {
        return btn_ggsub;
    }

    public TextView getBtn_ggadd() {
        return btn_ggadd;
    }
}
