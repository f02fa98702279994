/*
 * ViewHolder for one order row. The constructor finds the shop title, the see and next buttons,
 * the NoScrollListview of order items and two container layouts once. The getters then hand these
 * references to whatever binds the row.
 */
package cn.melnotec.app.cunfeng.minepage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.NoScrollListview;

public class MyOrderHolder extends RecyclerView.ViewHolder {
    private Button btn_see, btn_next;
    private TextView tv_title;
    private NoScrollListview lv_list;
    private LinearLayout ll_div;
    private RelativeLayout rel_btn_see_layout_div;

    /**
     * Each lookup searches itemView only once per holder. An id missing from the layout makes
     * findViewById return null, and the matching getter then returns null.
     */
    public MyOrderHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_order_shop_title);
        btn_see = (Button) itemView.findViewById(R.id.btn_see);
        btn_next = (Button) itemView.findViewById(R.id.btn_next);
        lv_list = (NoScrollListview) itemView.findViewById(R.id.item_order_no_List);
        ll_div = (LinearLayout) itemView.findViewById(R.id.ll_div);
        rel_btn_see_layout_div = (RelativeLayout) itemView.findViewById(R.id.rel_btn_see_layout_div);
    }

    public RelativeLayout getRel_btn_see_layout_div() {
        return rel_btn_see_layout_div;
    }

    public TextView getTv_title() {
        return tv_title;
    }


    public Button getBtn_see() {
        return btn_see;
    }

    public Button getBtn_next() {
        return btn_next;
    }

    public NoScrollListview getLv_list() {
        return lv_list;
    }

    public LinearLayout getLl_div() {
        return ll_div;
    }
}
