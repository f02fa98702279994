/*
 * ViewHolder for one cart group row. The constructor finds the group check box, the name, the
 * nested RecyclerView for the group's goods and the divider, and the getters expose them for
 * binding.
 */
package cn.melnotec.app.cunfeng.minepage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

public class ShoppingCartHolder extends RecyclerView.ViewHolder {
    private TextView tv_name;
    private CheckBox cb_check;
    private View v_divider;
    private RecyclerView lv_list;

    /**
     * Lookups run once per holder, so each rebind reuses these references instead of searching the
     * view tree again.
     */
    public ShoppingCartHolder(View itemView) {
        super(itemView);
        cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        lv_list = (RecyclerView) itemView.findViewById(R.id.lv_list);
        v_divider = itemView.findViewById(R.id.v_divider);
    }

    public CheckBox getCb_check() {
        return cb_check;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    public RecyclerView getLv_list() {
        return lv_list;
    }

    public View getV_divider() {
        return v_divider;
    }
}
