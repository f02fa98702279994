/*
 * Binds the member's orders to RecyclerView rows, choosing which action buttons each order card
 * shows from its lock state, order state, commodity type and evaluation state. Each card holds a
 * nested ListView of its goods, built with a fresh adapter on every bind. When type is 4, every
 * goods row also shows refund-status buttons that open the refund details screen. Taps on the card
 * and its two buttons are passed to the ClickCallbackInterface with the row position and the
 * current type, so the owner decides what each action does.
 */
package cn.melnotec.app.cunfeng.minepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.minepage.activity.OrderRefundDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.entity.MyOrderListBean;
import cn.melnotec.app.cunfeng.minepage.holder.MyOrderHolder;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

/**
 * 说明：我的订单列表
 */

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<MyOrderHolder> {

    private Context context;
    private ClickCallbackInterface clickCallbackInterface;
    private List<MyOrderListBean.DataBean> list;
    /**
     * Set through setType and passed to every click callback. The value 4 switches the goods rows
     * to their refund-status buttons.
     */
    private int type = 0;

    /**
     * Keeps the caller's list by reference, so later changes to it appear after the caller
     * notifies the adapter.
     */
    public MyOrderRecyclerAdapter(Context context, List<MyOrderListBean.DataBean> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public MyOrderHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyOrderHolder(LayoutInflater.from(
                context).inflate(R.layout.item_my_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyOrderHolder holder, final int position) {

        // A lock_state above 0 hides the whole button area whatever the order state is, and the
        // state checks below run only for unlocked orders.
        if(list.get(position).getLock_state()>0){
            //锁定状态
            holder.getRel_btn_see_layout_div().setVisibility(View.GONE);
        }else{
            // Order states: 10 is awaiting payment, 20 awaiting shipment, 30 awaiting receipt, 40
            // completed and 0 cancelled. 0 and any other value hide the button area.
            if(list.get(position).getOrder_state() == 10){
                //待付款
                holder.getRel_btn_see_layout_div().setVisibility(View.VISIBLE);

                // Holders are reused, so each branch sets the visibility of both buttons and does
                // not rely on what an earlier order left there.
                holder.getBtn_see().setVisibility(View.GONE);

                holder.getBtn_next().setVisibility(View.VISIBLE);
                holder.getBtn_next().setText("去付款");

            }else if(list.get(position).getOrder_state()== 20){
                //待发货
                holder.getRel_btn_see_layout_div().setVisibility(View.VISIBLE);

                holder.getBtn_next().setVisibility(View.GONE);

                holder.getBtn_see().setVisibility(View.VISIBLE);
                holder.getBtn_see().setBackground(context.getResources().getDrawable(R.drawable.btn_order_list_shape1));
                holder.getBtn_see().setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                holder.getBtn_see().setText("查看单号");


            }else if(list.get(position).getOrder_state()== 30){
                //待收货
                holder.getRel_btn_see_layout_div().setVisibility(View.VISIBLE);
                // Commodity type 2 is a hotel stay, so the next button reads as a check-in
                // confirmation instead of a receipt confirmation.
                if(list.get(position).getCommodity_type()!=2){
                    holder.getBtn_next().setVisibility(View.VISIBLE);
                    holder.getBtn_next().setText("确认收货");
                }else{
                    //住店
                    holder.getBtn_next().setVisibility(View.VISIBLE);
                    holder.getBtn_next().setText("确认入住");
                }

                holder.getBtn_see().setVisibility(View.VISIBLE);
                holder.getBtn_see().setBackground(context.getResources().getDrawable(R.drawable.btn_order_list_shape1));
                holder.getBtn_see().setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                holder.getBtn_see().setText("查看单号");

            }else if(list.get(position).getOrder_state()== 40){
                //已完成
                holder.getRel_btn_see_layout_div().setVisibility(View.VISIBLE);

                // An evaluation_state of 0 means not yet reviewed and shows the review action; any
                // other value shows the reviewed label on the same button.
                if(list.get(position).getEvaluation_state() == 0){
                    //未评价
                    holder.getBtn_next().setVisibility(View.VISIBLE);


                    holder.getBtn_see().setVisibility(View.VISIBLE);
                    holder.getBtn_see().setBackground(context.getResources().getDrawable(R.drawable.btn_order_list_shape1));
                    holder.getBtn_see().setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                    holder.getBtn_see().setText("查看单号");

                    holder.getBtn_next().setText("评价");

                }else{
                    //已评价
                    holder.getBtn_next().setVisibility(View.VISIBLE);

                    holder.getBtn_see().setVisibility(View.VISIBLE);
                    holder.getBtn_see().setBackground(context.getResources().getDrawable(R.drawable.btn_order_list_shape1));
                    holder.getBtn_see().setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                    holder.getBtn_see().setText("查看单号");

                    holder.getBtn_next().setText("已评价");
                }

            }else if(list.get(position).getOrder_state() == 0){
                //已取消
                holder.getRel_btn_see_layout_div().setVisibility(View.GONE);
            }else{
                holder.getRel_btn_see_layout_div().setVisibility(View.GONE);
            }
            
        }







        //商铺名称
        holder.getTv_title().setText(list.get(position).getStore_name());

        //子列表
        if(list.get(position).getExtend_order_goods()!=null){
            BaseListViewAdapter baseListViewAdapter = new BaseListViewAdapter(context, list.get(position).getExtend_order_goods(), R.layout.item_my_order_list_adapter) {
                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    final MyOrderListBean.DataBean.ExtendOrderGoodsBean data = (MyOrderListBean.DataBean.ExtendOrderGoodsBean) item;

                    ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                    TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                    TextView tv_money = (TextView) holder.getView(R.id.tv_money);

                    Button btn_see = (Button) holder.getView(R.id.item_btn_see);
                    Button btn_next = (Button) holder.getView(R.id.item_btn_next);

                    GlideUtils.loadFilletImage(MyOrderRecyclerAdapter.this.context,data.getGoods_image(),5,0,iv_icon);
                    tv_title.setText(data.getGoods_name());
                    tv_price.setText(data.getGoods_price()+"元");
                    tv_money.setText("￥"+data.getGoods_pay_price());
                    tv_num.setText("X"+data.getGoods_num());

                    // Refund mode. Seller state 2 with refund state 3 means refunded and paid out;
                    // seller state 2 otherwise, or 1, means the refund is in progress; 3 means it
                    // was rejected.
                    if(MyOrderRecyclerAdapter.this.type == 4){
                        //退款中的钮
                        btn_see.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.VISIBLE);
                        //商家的售后状态
                        if(data.getSeller_state() == 2){
                            if(data.getRefund_state() == 3){
                                //退款已通过，平台已打款
                                btn_see.setBackground(null);
                                btn_see.setTextColor(MyOrderRecyclerAdapter.this.context.getResources().getColor(R.color.text_color_959ea6));
                                btn_see.setText("已退款");

                                btn_next.setBackground(MyOrderRecyclerAdapter.this.context.getResources().getDrawable(R.drawable.btn_order_list_shape1));
                                btn_next.setTextColor(MyOrderRecyclerAdapter.this.context.getResources().getColor(R.color.color_666666));
                                btn_next.setText("查看详情");


                            }else{
                                //退款已通过，平台未打款
                                btn_see.setBackground(null);
                                btn_see.setTextColor(MyOrderRecyclerAdapter.this.context.getResources().getColor(R.color.text_color_959ea6));
                                btn_see.setText("正在退款中");

                                btn_next.setText("取消退款");

                            }
                        }else if(data.getSeller_state() == 1){
                            //申请待审核
                            btn_see.setBackground(null);
                            btn_see.setTextColor(MyOrderRecyclerAdapter.this.context.getResources().getColor(R.color.text_color_959ea6));
                            btn_see.setText("正在退款中");

                            btn_next.setText("取消退款");

                        }else if(data.getSeller_state() == 3){
                            //退款已拒绝
                            btn_see.setBackground(null);
                            btn_see.setTextColor(MyOrderRecyclerAdapter.this.context.getResources().getColor(R.color.text_color_959ea6));
                            btn_see.setText("退款失败");


                            btn_next.setText("重新退款");


                        }

                    }else{
                        // Outside refund mode both goods buttons are GONE, so the listener below
                        // can only be reached when type is 4.
                        btn_see.setVisibility(View.GONE);
                        btn_next.setVisibility(View.GONE);
                    }


                    // Opens the refund details screen for this goods row's refund_id, whatever
                    // text the button currently shows.
                    btn_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击跳转到退款详情
                            Intent intent1 = new Intent(MyOrderRecyclerAdapter.this.context,OrderRefundDetailsActivity.class);
                            intent1.putExtra("refund_id",data.getRefund_id());
                            MyOrderRecyclerAdapter.this.context.startActivity(intent1);

                        }
                    });

                }
            };
            // The nested ListView is disabled and made not clickable, so taps are handled by the
            // card's own listeners rather than by the goods rows.
            holder.getLv_list().setClickable(false);
            holder.getLv_list().setPressed(false);
            holder.getLv_list().setEnabled(false);
            holder.getLv_list().setAdapter(baseListViewAdapter);
        }else{
            holder.getLv_list().setAdapter(null);
        }



        // The position is captured at bind time. setClickCallbackInterface must be called before
        // any tap, since the listeners call the interface directly. Callback 2 is for the next
        // button, 3 for the see button and 1 for the whole card.
        holder.getBtn_next().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallbackInterface.onRecyclerClickListener2(v,position,type);
            }
        });
        holder.getBtn_see().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallbackInterface.onRecyclerClickListener3(v,position,type);
            }
        });
        holder.getLl_div().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallbackInterface.onRecyclerClickListener1(v,position,type);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClickCallbackInterface(ClickCallbackInterface clickCallbackInterface){
        this.clickCallbackInterface = clickCallbackInterface;
    }


    /**
     * notifyDataSetChanged rebinds every row, so changing the type shows or hides the refund
     * buttons on all visible goods rows at once.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

}
