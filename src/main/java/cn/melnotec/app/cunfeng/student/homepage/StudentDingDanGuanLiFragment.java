/*
 * Lists a store's orders under four status tabs plus an after-sale refund view, fetches each page
 * from the server, and lets the user ship paid orders or view and edit the receiver address of
 * shipped ones. A tab click sets state_type and resets pageNo, then load() hands off to getData.
 * getData picks the refund or the order endpoint, fills refundDataList or dataList, updates the
 * four tab badges and the shared empty view, and shows whichever RecyclerView matches the tab.
 * Pull-to-refresh and load-more move pageNo before calling load(), and failures step it back. A
 * row's action button leads into showDialog: the shipping form takes its courier code from the
 * picker result in onActivityResult and posts through editDindanSend, while the address path runs
 * getGoodsAddressInfo, showDialog(1), showDialog(2) and editGoodsAddress.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.student.entity.EditGoodsAddressInfoEntity;
import cn.melnotec.app.cunfeng.student.entity.RefundGoodsListEntity;
import cn.melnotec.app.cunfeng.student.entity.StudentDingDanGuanLiEntity;
import cn.melnotec.app.cunfeng.student.entity.StudentGoodsAddressInfoEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SerializableMap;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.NoScrollListview;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class StudentDingDanGuanLiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the tag on each network request built here and as the log tag. At this length
     * it is over the 23-character limit that Android lint checks for log tags, and the LongLogTag
     * suppressions on the request methods silence that check.
     */
    private static final String TAG = "StudentDingDanGuanLiFragment";

    //标题
    private RecyclerView refund_list;
    /**
     * lv_list shows dataList for the first three tabs and refund_list shows refundDataList for the
     * refund tab. Before each request getData sets one to VISIBLE and the other to GONE, so from
     * the first load on only one list is on screen.
     */
    private RecyclerView lv_list;

    private TextView tv_two2;
    private LinearLayout ll_two;

    private TextView tv_one2;
    private LinearLayout ll_one;

    private TextView tv_three2;
    private LinearLayout ll_three;

    private TextView tv_four2;
    private LinearLayout ll_four;
    /**
     * Holds the three refund filter rows below. Only the refund tab (ll_four) makes it visible,
     * and each of the other three tabs hides it again.
     */
    private LinearLayout ll_mold;
    //退款审核
    private TextView tv_shenheall;
    /**
     * Audit filter choices. onClick highlights the tapped one and stores all, auited, pass or
     * refuse in tuikuan_shenhe_state.
     */
    private TextView tv_daishenhe;
    private TextView tv_yishenhe;
    private TextView tv_shenheweiguo;

    //退款物流
    private TextView tv_wuliuall;
    /**
     * Logistics filter choices. onClick stores all, shipped, serceived or success in
     * tuikuan_wuliu_state.
     */
    private TextView tv_daifahuo;
    private TextView tv_daishouhuo;
    private TextView tv_yifahuo;

    //退款时间
    private TextView tv_tuikuanshijianall;
    /**
     * Refund time filter choices. onClick stores all, day, week or month in
     * tuikuan_tuikuanshijian_state.
     */
    private TextView tv_tuikuantoday;
    private TextView tv_tuikuanweek;
    private TextView tv_tuikuanmounth;

    //EmptyView
    private LinearLayout ll_empty;
    /**
     * Empty view shared by both lists. showEmpty sets it from dataList and showEmpty1 from
     * refundDataList, so whichever of the two ran last decides its visibility.
     */
    private TextView tv_empty;
    private ImageView iv_empty;

    //数据
    private SmartRefreshLayout refreshLayout;
    /**
     * Row data for listAdapter. getData clears it or appends to it, then calls
     * notifyDataSetChanged. The row and goods click handlers read it by adapter position, so it
     * has to match what the adapter is showing.
     */
    private List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;

    /**
     * Same role for refundListAdapter on the refund tab. The refund success path clears it on page
     * 1 and on any non-200 code.
     */
    private List<RefundGoodsListEntity.DataBean.RefundDataBean> refundDataList = new ArrayList<>();
    private BaseRecyclerViewAdapter refundListAdapter;

    /**
     * Current page, starting at 1. Refresh, tab switches, filter taps and a successful shipping
     * submit reset it to 1, and load-more raises it. The error and offline paths lower it only
     * when it is above 1, so these paths never take it below 1.
     */
    private int pageNo = 1;

    /**
     * Count badges on the four tab labels: qBadgeView1 on tv_two2 (state_new), qBadgeView2 on
     * tv_one2 (state_pay), qBadgeView3 on tv_three2 (state_send) and qBadgeView4 on tv_four2
     * (state_refund). getData feeds them the waiting, paid, received and afterSale counts in that
     * order.
     */
    private QBadgeView qBadgeView1;
    private QBadgeView qBadgeView2;
    private QBadgeView qBadgeView3;
    private QBadgeView qBadgeView4;

    /**
     * Selected tab: state_new, state_pay, state_send or state_refund. getData uses it to choose
     * the endpoint, and the order rows read it again both when binding and when the action button
     * is tapped.
     */
    private String state_type = "state_new";
    /**
     * Order id of the row whose action button was last tapped, kept as a string. The shipping
     * dialog's confirm button passes it to editDindanSend, so it must be set before showDialog(3)
     * runs.
     */
    private String itemOrderId;
    /**
     * Overwritten with each order, and with each goods item, as rows bind. After scrolling they
     * hold whichever row was bound last; the click handlers use position and the captured datum
     * instead.
     */
    private StudentDingDanGuanLiEntity.DataBean.OrderListBean dataBean;
    private StudentDingDanGuanLiEntity.DataBean.OrderListBean.ExtendOrderGoodsBean goodsBean;
    /**
     * Refund filters sent to the refund endpoint as refund_seller, refund_goods and refund_time.
     * All three start at all and are not reset on tab changes, so an earlier choice still applies
     * when the refund tab is reopened.
     */
    private String tuikuan_shenhe_state = "all";
    private String tuikuan_wuliu_state = "all";
    private String tuikuan_tuikuanshijian_state = "all";

    /**
     * The current address or shipping dialog. showDialog replaces it on each call, and
     * editGoodsAddress dismisses whichever one it holds when a save succeeds.
     */
    private AlertDialog sendGoodAddressInfo;
    /**
     * Courier label of the dialog most recently built by showDialog. onActivityResult writes the
     * picked company name into it.
     */
    private TextView tv_send_express;
    /**
     * Courier code chosen in ExpressCompanyListActivity. onActivityResult sets it, showDialog
     * passes it back to the picker in a bundle, editDindanSend sends it as shipping_express_id,
     * and the dialog's close icon clears it to an empty string.
     */
    private  String expressCompanyCode;
    private String expressCompany;
    /**
     * Loading dialog, created in initView and shown or hidden only through handler messages.
     */
    private DialogLoad progressDialog;


    /**
     * Usage   ： 控制加载框的显示与隐藏
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to the looper of the thread that constructs the fragment, so
            // MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS act on the dialog from that thread. The
            // isShowing checks keep a repeated show or dismiss from acting twice, and any
            // exception goes to ExceptionUtil instead of escaping.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected int getLayoutResource() {
        // Layout that holds the tab bar, filter panel, both lists, refresh container and empty
        // view that initView looks up.
        return R.layout.fragment_ding_dan_guan_li_student;
    }

    /**
     * Usage   ： 初始化控件的功能
     */
    @Override
    protected void initdata() {
        // initView runs first because refreshLoad, setData and setRefundAdapter all use the views
        // it assigns. No request is sent here; the lists fill once load() or getData is called.
        initView();
        refreshLoad();
        setData();
        setRefundAdapter();
    }

    /**
     * Usage   ： 初始化控件
     */
    private void initView() {
        //标题
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        tv_two2 = (TextView) findViewById(R.id.tv_two2);
        // Each badge is attached to its tab's label, uses a text size of 5 (the true flag marks it
        // as an sp value), and sits at the label's top end corner.
        qBadgeView1 = new QBadgeView(context);
        qBadgeView1.bindTarget(tv_two2);
        qBadgeView1.setBadgeTextSize(5, true);
        qBadgeView1.setBadgeGravity(Gravity.END | Gravity.TOP);

        ll_mold = (LinearLayout) findViewById(R.id.ll_mold);

        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        tv_one2 = (TextView) findViewById(R.id.tv_one2);
        qBadgeView2 = new QBadgeView(context);
        qBadgeView2.bindTarget(tv_one2);
        qBadgeView2.setBadgeTextSize(5, true);
        qBadgeView2.setBadgeGravity(Gravity.END | Gravity.TOP);

        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        tv_three2 = (TextView) findViewById(R.id.tv_three2);
        qBadgeView3 = new QBadgeView(context);
        qBadgeView3.bindTarget(tv_three2);
        qBadgeView3.setBadgeTextSize(5, true);
        qBadgeView3.setBadgeGravity(Gravity.END | Gravity.TOP);

        ll_four = (LinearLayout) findViewById(R.id.ll_four);
        tv_four2 = (TextView) findViewById(R.id.tv_four2);
        qBadgeView4 = new QBadgeView(context);
        qBadgeView4.bindTarget(tv_four2);
        qBadgeView4.setBadgeTextSize(5, true);
        qBadgeView4.setBadgeGravity(Gravity.END | Gravity.TOP);

        //数据
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        refund_list = (RecyclerView) findViewById(R.id.refund_list);

        //退款审核
        tv_shenheall= (TextView) findViewById(R.id.tv_shenheall);
        tv_daishenhe = (TextView) findViewById(R.id.tv_daishenhe);
        tv_yishenhe = (TextView) findViewById(R.id.tv_yishenhe);
        tv_shenheweiguo = (TextView) findViewById(R.id.tv_shenheweiguo);
        tv_shenheall.setOnClickListener(this);
        tv_daishenhe.setOnClickListener(this);
        tv_yishenhe.setOnClickListener(this);
        tv_shenheweiguo.setOnClickListener(this);

        //退款物流
        tv_wuliuall= (TextView) findViewById(R.id.tv_wuliuall);
        tv_daifahuo = (TextView) findViewById(R.id.tv_daifahuo);
        tv_daishouhuo = (TextView) findViewById(R.id.tv_daishouhuo);
        tv_yifahuo = (TextView) findViewById(R.id.tv_yifahuo);
        tv_wuliuall.setOnClickListener(this);
        tv_daifahuo.setOnClickListener(this);
        tv_daishouhuo.setOnClickListener(this);
        tv_yifahuo.setOnClickListener(this);

        //退款时间
        tv_tuikuanshijianall= (TextView) findViewById(R.id.tv_tuikuanshijianall);
        tv_tuikuantoday = (TextView) findViewById(R.id.tv_tuikuantoday);
        tv_tuikuanweek = (TextView) findViewById(R.id.tv_tuikuanweek);
        tv_tuikuanmounth = (TextView) findViewById(R.id.tv_tuikuanmounth);
        tv_tuikuanshijianall.setOnClickListener(this);
        tv_tuikuantoday.setOnClickListener(this);
        tv_tuikuanweek.setOnClickListener(this);
        tv_tuikuanmounth.setOnClickListener(this);

        ll_two.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);

        // The handler's messages use this dialog, so no request may start before it exists. A
        // message that arrives earlier would fail and land in the catch in handleMessage.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    /**
     * Usage   ： 设置数据
     */
    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

        };
        //设置LinearLayoutManager
        lv_list.setLayoutManager(layoutManager);
        //设置ItemDecoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(itemDecoration);
        //设置Adapter
        listAdapter = new BaseRecyclerViewAdapter<StudentDingDanGuanLiEntity.DataBean.OrderListBean>(context, dataList, R.layout.item_my_order_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final StudentDingDanGuanLiEntity.DataBean.OrderListBean datum, final int position, boolean isScrolling) {
                dataBean = datum;
                //处理数据
                TextView tv_order_shop_title = (TextView) holder.getView(R.id.tv_order_shop_title);
                Button btn_see = (Button) holder.getView(R.id.btn_see);
                Button btn_next = (Button) holder.getView(R.id.btn_next);
                NoScrollListview item_order_no_List = (NoScrollListview) holder.getView(R.id.item_order_no_List);
                LinearLayout ll_div = (LinearLayout) holder.getView(R.id.ll_div);
                RelativeLayout rel_btn_see_layout_div = (RelativeLayout) holder.getView(R.id.rel_btn_see_layout_div);

                // Rows are recycled, so each bind first restores the default look (title hidden,
                // button row and action button shown, see button hidden) before the tab rules
                // below change it. Without this reset, a row could keep a state set for a
                // different tab or order.
                tv_order_shop_title.setVisibility(View.GONE);
                rel_btn_see_layout_div.setVisibility(View.VISIBLE);
                btn_next.setVisibility(View.VISIBLE);
                btn_see.setVisibility(View.GONE);

                // The checks run in order and later ones win. In state_send, a commodity_type 1
                // row gets its button row hidden but the button shown with the edit-shipping
                // label, while a commodity_type 2 row has its button hidden by the next check. In
                // state_pay, a type 2 row also loses its button.
                if ("state_pay".equals(state_type))
                {
                    btn_next.setText("填写单号并发货");
                }
                if ("state_new".equals(state_type))
                {
                    btn_next.setVisibility(View.GONE);
                    rel_btn_see_layout_div.setVisibility(View.GONE);

                }
                if ("state_send".equals(state_type) && datum.getCommodity_type() == 1)
                {
                    rel_btn_see_layout_div.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                    btn_next.setText("查看或修改发货信息");
                }
                if (datum.getCommodity_type() == 2)
                {
                    btn_next.setVisibility(View.GONE);
                }
                // The refund tab hides the button row whatever the earlier checks set.
                if ("state_refund".equals(state_type))
                {
                    rel_btn_see_layout_div.setVisibility(View.GONE);
                }

                // The inner list gets an adapter only when the order carries goods. Each bind
                // builds a fresh BaseListViewAdapter over that order's goods.
                if (datum.getExtend_order_goods() != null)
                {
                    item_order_no_List.setAdapter(new BaseListViewAdapter<StudentDingDanGuanLiEntity.DataBean.OrderListBean.ExtendOrderGoodsBean>(context, datum.getExtend_order_goods(), R.layout.item_ding_dan_guan_li_list_adapter) {
                        @Override
                        public void convert(ViewHolder holder, StudentDingDanGuanLiEntity.DataBean.OrderListBean.ExtendOrderGoodsBean datum, int position) {
                            // Inside this inner adapter, datum is the goods item, shadowing the
                            // order of the same name. goodsBean is set to it before its fields are
                            // read.
                            goodsBean = datum;
                            //处理数据
                            ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                            TextView tv_no = (TextView) holder.getView(R.id.tv_no);
                            TextView tv_yes = (TextView) holder.getView(R.id.tv_yes);
                            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                            TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                            TextView tv_check = (TextView) holder.getView(R.id.tv_check);
                            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                            TextView tv_danjia = (TextView) holder.getView(R.id.tv_danjia);

                            tv_title.setText(goodsBean.getGoods_name());
                            // tv_money shows goods_pay_price after a yuan sign and tv_danjia shows
                            // goods_price followed by 元. For goods_num 3, the count labels read
                            // 共3件商品合计： and x3.
                            tv_money.setText("￥" + goodsBean.getGoods_pay_price());
                            tv_price.setText("共" + goodsBean.getGoods_num() + "件商品合计：");
                            GlideUtils.loadFilletImage(context, goodsBean.getGoods_image(), 14, 0, iv_icon);
                            tv_num.setText("x" + goodsBean.getGoods_num());
                            tv_danjia.setText(goodsBean.getGoods_price() + "元");

                            // Only the state_pay tab hides tv_check.
                            if ("state_pay".equals(state_type)) {
                                tv_check.setVisibility(View.GONE);
                            }
                        }
                    });

                    // 点击商品时打开所在订单的详情
                    item_order_no_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            Intent intent = new Intent(getActivity(), StudentDingdanDetailsActivity.class);
                            // This uses the enclosing row's position, not itemPosition, so tapping
                            // any goods line opens the same order as tapping the row. isFinish is
                            // passed as false in both places.
                            intent.putExtra("order_id", dataList.get(position).getOrder_id());
                            intent.putExtra("isFinish", false);
                            startActivity(intent);
                        }
                    });
                }



                btn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When isSoFastClick() returns true, the tap is ignored entirely.
                        if (isSoFastClick())
                        {
                            return;
                        }
                        // The tapped order's id is saved before branching because the state_pay
                        // path reaches editDindanSend only later, from the dialog's confirm
                        // button.
                        itemOrderId = dataList.get(position).getOrder_id() + "";
                        // state_type is read when the button is tapped, not when the row was
                        // bound. state_pay opens the shipping form, state_new opens the detail
                        // page through enterPage, and state_send fetches this row's receiver
                        // address before any dialog appears. The refund tab does nothing here.
                        if ("state_pay".equals(state_type))
                        {
                            showDialog(3, null, null, null);
                        }
                        if ("state_new".equals(state_type))
                        {
                            enterPage(StudentDingdanDetailsActivity.class);
                        }
                        if ("state_send".equals(state_type))
                        {
                            getGoodsAddressInfo(datum);
                        }

                    }
                });
            }
        };
        lv_list.setAdapter(listAdapter);
        // Tapping the row itself opens the same order detail as tapping one of its goods lines.
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), StudentDingdanDetailsActivity.class);
                intent.putExtra("order_id", dataList.get(position).getOrder_id());
                intent.putExtra("isFinish", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up refund_list the same way setData sets up lv_list, but over refundDataList. Its rows
     * have no action buttons, only status labels, title, request time and image.
     */
    private void setRefundAdapter()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

        };
        //设置LinearLayoutManager
        refund_list.setLayoutManager(layoutManager);
        //设置ItemDecoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        refund_list.addItemDecoration(itemDecoration);
        //设置Adapter
        refundListAdapter = new BaseRecyclerViewAdapter<RefundGoodsListEntity.DataBean.RefundDataBean>(context, refundDataList, R.layout.item_ding_dan_guan_li_list_refund_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final RefundGoodsListEntity.DataBean.RefundDataBean data_bean, int position, boolean isScrolling) {
                //处理数据
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_fahuostate = (TextView) holder.getView(R.id.tv_fahuostate);
                TextView tv_shenhestate = (TextView) holder.getView(R.id.tv_shenhestate);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);

                tv_title.setText(data_bean.getGoods_name());
                // tv_fahuostate shows the server's goods_state text as it is, while the audit
                // label is built from the numeric seller_state below.
                tv_price.setText("申请退款时间：" + data_bean.getAdd_time());
                tv_fahuostate.setText(data_bean.getGoods_state());
                // seller_state 1, 2 and 3 map to pending, passed and refused. Any other value clears
                // the audit text and keeps both labels visible.
                if (1 == data_bean.getSeller_state())
                {
                    tv_shenhestate.setText("待审核");
                }else if (2 == data_bean.getSeller_state())
                {
                    tv_shenhestate.setText("审核通过");
                }else if (3 == data_bean.getSeller_state())
                {
                    tv_shenhestate.setText("审核不通过");
                }else
                {
                    tv_shenhestate.setText("");
                    tv_shenhestate.setVisibility(View.VISIBLE);
                    tv_fahuostate.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadFilletImage(context, data_bean.getGoods_image(), 14, 0, iv_icon);
            }
        };
        refundListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), StudentDingdanRefundDetailsActivity.class);
                intent.putExtra("order_id", refundDataList.get(position).getOrder_id());
                // The detail screen gets the refund's order_id and its numeric seller_state. The
                // state goes under the key sller_state, so the receiving activity must read it
                // with that exact spelling.
                intent.putExtra("sller_state", refundDataList.get(position).getSeller_state());
                startActivity(intent);
            }
        });
        refund_list.setAdapter(refundListAdapter);
    }

    /**
     * Usage   ： 获取数据
     */
    @SuppressLint("LongLogTag")
    private void getData() {
        // When offline, a toast appears and no request is sent. The refresh header and footer are
        // finished, and a page number raised by load-more is stepped back.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The loading dialog is requested before the tab branch. Each branch's success and
            // error callbacks send the matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            // The refund tab uses its own endpoint and list. The other three tabs share the order
            // endpoint and send state_type as a parameter.
            if ("state_refund".equals(state_type))
            {
                lv_list.setVisibility(View.GONE);
                refund_list.setVisibility(View.VISIBLE);

                // 创建请求对象
                HttpParams httpParams = new HttpParams();
                httpParams.put("store_id", biz.getSStore_id());
                // The three refund filters reach the server only on this branch.
                httpParams.put("refund_seller", tuikuan_shenhe_state);
                httpParams.put("refund_goods", tuikuan_wuliu_state);
                httpParams.put("refund_time", tuikuan_tuikuanshijian_state);
                // Sends the page as it stands at call time; for load-more it has already been
                // raised.
                httpParams.put("page", pageNo);

                PostRequest<RefundGoodsListEntity> request = OkGo.<RefundGoodsListEntity>post("https://www.shop.example/index.php/home/article/afterSaleRefund").tag(TAG);//请求方式和请求url
                // Gives the request a 5000 ms cache time. The request is also tagged with TAG so
                // it can be found by that tag.
                request.cacheTime(5000);
                request.params(httpParams);
                request.execute(new JsonCallback<RefundGoodsListEntity>() {
                    @Override
                    public void onSuccess(Response<RefundGoodsListEntity> response) {
                        RefundGoodsListEntity data = response.body();

                        if (data != null) {
                            int code = data.getCode();
                            if (code == 200) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, refresh sets pageNo to 1 and the old rows are dropped;
                                // the next load-more asks for page 2 and adds its rows after them.
                                if (pageNo == 1) {
                                    refundDataList.clear();
                                }
                                if (refund_list != null) {
                                    List<RefundGoodsListEntity.DataBean.RefundDataBean> list = data.getData().getRefund_data();
                                    refundDataList.addAll(list);
                                }

                                if (refundListAdapter != null) {
                                    refundListAdapter.notifyDataSetChanged();
                                }

                                // Badge counts come back with the refund data too, so all four
                                // tabs stay current whichever list was loaded. A count of 0 hides
                                // its badge with animation instead of showing 0.
                                if (data.getData().getSign_num().getWaiting() != 0)
                                {
                                    qBadgeView1.setBadgeNumber(data.getData().getSign_num().getWaiting());
                                }else
                                {
                                    qBadgeView1.hide(true);
                                }

                                if (data.getData().getSign_num().getPaid() != 0)
                                {
                                    qBadgeView2.setBadgeNumber(data.getData().getSign_num().getPaid());
                                }else
                                {
                                    qBadgeView2.hide(true);
                                }

                                if (data.getData().getSign_num().getReceived() != 0)
                                {
                                    qBadgeView3.setBadgeNumber(data.getData().getSign_num().getReceived());
                                }else
                                {
                                    qBadgeView3.hide(true);
                                }

                                if (data.getData().getSign_num().getAfterSale() != 0)
                                {
                                    qBadgeView4.setBadgeNumber(data.getData().getSign_num().getAfterSale());
                                }else
                                {
                                    qBadgeView4.hide(true);
                                }

                                showEmpty1();
                            } else {
                                // A non-200 code empties the refund list and shows the empty view.
                                // The order branch below empties dataList on a non-200 code only
                                // for page 1.
                                refundDataList.clear();
                                showEmpty1();
                            }
                        }
                        // Whether or not the body parsed, the loading dialog is dismissed and both
                        // the refresh header and the load-more footer are finished, so neither
                        // gesture keeps spinning.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Response<RefundGoodsListEntity> response) {
                        super.onError(response);
                        // Rolls back a load-more so the failed page is requested again next time.
                        // For example, pageNo 3 after a load-more falls back to 2; page 1 stays 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        showEmpty1();
                        ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                    }
                });
                // Logs the full request URL built from the parameters. The request has already
                // been queued at this point.
                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/article/afterSaleRefund"));
            }
            else
            {
                lv_list.setVisibility(View.VISIBLE);
                refund_list.setVisibility(View.GONE);

                // 创建请求对象
                HttpParams httpParams = new HttpParams();
                httpParams.put("store_id", biz.getSStore_id());
                httpParams.put("state_type", state_type);
                httpParams.put("page", pageNo);

                PostRequest<StudentDingDanGuanLiEntity> request = OkGo.<StudentDingDanGuanLiEntity>post("https://www.shop.example/index.php/home/Article/order_management").tag(TAG);//请求方式和请求url
                request.cacheTime(5000);
                request.params(httpParams);
                request.execute(new JsonCallback<StudentDingDanGuanLiEntity>() {
                    @Override
                    public void onSuccess(Response<StudentDingDanGuanLiEntity> response) {
                        // Unlike the refund branch, this one dismisses the loading dialog before
                        // reading the body.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                        StudentDingDanGuanLiEntity data = response.body();

                        if (data != null) {
                            int code = data.getCode();
                            if (code == 200) {
                                List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> list = data.getData().getOrder_list();

                                if (pageNo == 1) {
                                    dataList.clear();
                                }
                                // A null order_list is skipped rather than appended, so a page
                                // with no list leaves the earlier pages in place.
                                if (list != null) {
                                    dataList.addAll(list);
                                }

                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }

                                if (data.getData().getSign_num().getWaiting() != 0)
                                {
                                    qBadgeView1.setBadgeNumber(data.getData().getSign_num().getWaiting());
                                }else
                                {
                                    qBadgeView1.hide(true);
                                }

                                if (data.getData().getSign_num().getPaid() != 0)
                                {
                                    qBadgeView2.setBadgeNumber(data.getData().getSign_num().getPaid());
                                }else
                                {
                                    qBadgeView2.hide(true);
                                }

                                if (data.getData().getSign_num().getReceived() != 0)
                                {
                                    qBadgeView3.setBadgeNumber(data.getData().getSign_num().getReceived());
                                }else
                                {
                                    qBadgeView3.hide(true);
                                }

                                if (data.getData().getSign_num().getAfterSale() != 0)
                                {
                                    qBadgeView4.setBadgeNumber(data.getData().getSign_num().getAfterSale());
                                }else
                                {
                                    qBadgeView4.hide(true);
                                }

                                // showEmpty checks dataList after the merge, so an empty later
                                // page still shows the rows from earlier pages.
                                showEmpty();
                            } else if (pageNo == 1) {
                                dataList.clear();
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                                showEmpty();
                            }
                        }
                        // Both refresh indicators are finished even when the body is null or a
                        // later page returns a non-200 code.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Response<StudentDingDanGuanLiEntity> response) {
                        super.onError(response);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        showEmpty();
                        ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                    }
                });
                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/Article/order_management"));
            }
        } else {
            // Offline: no loading dialog was shown, so only the page rollback and the indicator
            // reset are needed.
            if (pageNo > 1) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
        }
    }

    /**
     * Usage   ： 刷新加载
     */
    @SuppressLint("WrongConstant")
    private void refreshLoad() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1, and the success path then clears the
                // list.
                pageNo = 1;
                load();
            }
        });

        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more raises the page before loading, for example from 1 to 2. The error and
                // offline paths in getData undo that step.
                pageNo++;
                load();
            }
        });
    }

    @Override
    protected void load() {
        getData();
    }

    /**
     * Des     ：判断空状态
     */
    private void showEmpty() {
        // Shows the empty placeholder with the no-data image when dataList has no rows, and hides
        // it otherwise. It is called after each order response.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无相关的订单！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Des     ：判断退款列表空状态
     */
    private void showEmpty1() {
        // Same check against refundDataList for the refund tab. Both methods share ll_empty,
        // tv_empty and iv_empty.
        if (refundDataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无相关的订单！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // The four tab cases highlight the tapped label, hide or show the filter panel, set
        // state_type and reload from page 1. The twelve filter cases only recolor their row, store
        // a filter value and call getData directly from page 1, leaving state_type unchanged.
        switch (v.getId()) {
            case R.id.ll_one:
                ll_mold.setVisibility(View.GONE);
                tv_one2.setTextColor(getResources().getColor(R.color.color_50b359));
                tv_two2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_three2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_four2.setTextColor(getResources().getColor(R.color.color_999999));

                // Switching tabs discards the paging position, so the new tab starts on its first
                // page.
                state_type = "state_pay";
                pageNo = 1;
                load();
                break;
            case R.id.ll_two://未成交
                ll_mold.setVisibility(View.GONE);
                tv_one2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_two2.setTextColor(getResources().getColor(R.color.color_50b359));
                tv_three2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_four2.setTextColor(getResources().getColor(R.color.color_999999));

                state_type = "state_new";
                pageNo = 1;
                load();
                break;
            case R.id.ll_three:
                ll_mold.setVisibility(View.GONE);
                tv_one2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_two2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_three2.setTextColor(getResources().getColor(R.color.color_50b359));
                tv_four2.setTextColor(getResources().getColor(R.color.color_999999));

                state_type = "state_send";
                pageNo = 1;
                load();
                break;
            case R.id.ll_four://售后退款
                // Only this tab shows the filter panel, since the filters are sent only with the
                // refund request.
                ll_mold.setVisibility(View.VISIBLE);

                tv_one2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_two2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_three2.setTextColor(getResources().getColor(R.color.color_999999));
                tv_four2.setTextColor(getResources().getColor(R.color.color_50b359));

                state_type = "state_refund";
                pageNo = 1;
                load();
                break;

            case  R.id.tv_shenheall://退款审核
                tv_shenheall.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_daishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_shenheweiguo.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_shenhe_state = "all";
                pageNo = 1;
                getData();
                break;

            case R.id.tv_daishenhe:
                tv_shenheall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishenhe.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_yishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_shenheweiguo.setTextColor(getResources().getColor(R.color.color_333333));

                // This string is sent unchanged as the refund_seller parameter.
                tuikuan_shenhe_state = "auited";
                pageNo = 1;
                getData();
                break;

            case R.id.tv_yishenhe:
                tv_shenheall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yishenhe.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_shenheweiguo.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_shenhe_state = "pass";
                pageNo = 1;
                getData();
                break;

            case R.id.tv_shenheweiguo:
                tv_shenheall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yishenhe.setTextColor(getResources().getColor(R.color.color_333333));
                tv_shenheweiguo.setTextColor(getResources().getColor(R.color.color_2dA438));

                tuikuan_shenhe_state = "refuse";
                pageNo = 1;
                getData();
                break;

            case  R.id.tv_wuliuall://退款物流
                tv_wuliuall.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_daifahuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishouhuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yifahuo.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_wuliu_state = "all";
                pageNo = 1;
                getData();
                break;

            case R.id.tv_daifahuo:
                tv_wuliuall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daifahuo.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_daishouhuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yifahuo.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_wuliu_state = "shipped";//待发货
                pageNo = 1;
                getData();
                break;

            case R.id.tv_daishouhuo:
                tv_wuliuall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daifahuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishouhuo.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_yifahuo.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_wuliu_state = "serceived";
                pageNo = 1;
                getData();
                break;

            case R.id.tv_yifahuo:
                tv_wuliuall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daifahuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_daishouhuo.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yifahuo.setTextColor(getResources().getColor(R.color.color_2dA438));

                tuikuan_wuliu_state = "success";
                pageNo = 1;
                getData();
                break;

            case  R.id.tv_tuikuanshijianall://退款时间
                tv_tuikuanshijianall.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_tuikuantoday.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanweek.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanmounth.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_tuikuanshijian_state = "all";
                pageNo = 1;
                getData();
                break;

            case  R.id.tv_tuikuantoday:
                tv_tuikuanshijianall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuantoday.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_tuikuanweek.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanmounth.setTextColor(getResources().getColor(R.color.color_333333));

                // Sent unchanged as refund_time. all, day, week and month are the four values this
                // row can store.
                tuikuan_tuikuanshijian_state = "day";
                pageNo = 1;
                getData();
                break;

            case  R.id.tv_tuikuanweek:
                tv_tuikuanshijianall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuantoday.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanweek.setTextColor(getResources().getColor(R.color.color_2dA438));
                tv_tuikuanmounth.setTextColor(getResources().getColor(R.color.color_333333));

                tuikuan_tuikuanshijian_state = "week";
                pageNo = 1;
                getData();
                break;

            case  R.id.tv_tuikuanmounth:
                tv_tuikuanshijianall.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuantoday.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanweek.setTextColor(getResources().getColor(R.color.color_333333));
                tv_tuikuanmounth.setTextColor(getResources().getColor(R.color.color_2dA438));

                tuikuan_tuikuanshijian_state = "month";
                pageNo = 1;
                getData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds one of three bottom dialogs from the same layout. Type 1 shows the receiver read-only
     * and needs dataBean to be a ReciverInfoBean plus receiverName. Type 2 shows empty edit fields
     * and needs order to save them. Type 3 shows the courier and tracking-number form and uses
     * itemOrderId. Any other type leaves the sections as the layout defines them, and the confirm
     * button does nothing.
     */
    private void showDialog(final int type, Object dataBean, final String receiverName, final StudentDingDanGuanLiEntity.DataBean.OrderListBean order){
        // A new dialog is built on every call and stored in sendGoodAddressInfo, replacing the
        // reference to any earlier one.
        sendGoodAddressInfo = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        // The dialog is not cancelable, so back presses and outside taps leave it open. It closes
        // only through the close icon or the confirm paths that dismiss it.
        sendGoodAddressInfo.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_goods_address_info__layout, null);
        sendGoodAddressInfo.setView(view);
        sendGoodAddressInfo.show();

        //弹框显示的数据
        ImageView im_student_dialog_close = (ImageView) view.findViewById(R.id.im_student_dialog_close);
        TextView tv_dialog = (TextView) view.findViewById(R.id.btn_tv);

        //发货信息
        LinearLayout student_goods_write_address_info_div = (LinearLayout) view.findViewById(R.id.student_goods_write_address_info_div);
        tv_send_express = (TextView) view.findViewById(R.id.tv_send_express);
        final EditText et_danNum = (EditText) view.findViewById(R.id.et_dannum);
        // Only the hint is set, so getText stays empty until onActivityResult writes a company
        // name. The type 3 confirm check relies on this to detect a missing courier.
        tv_send_express.setHint("请选择快递公司");

        //商品收货地址信息
        LinearLayout student_goods_address_info_div = (LinearLayout) view.findViewById(R.id.student_goods_address_info_div);
        TextView tv_addressee = (TextView) view.findViewById(R.id.tv_addressee);
        TextView tv_addressee_phone = (TextView) view.findViewById(R.id.tv_addressee_phone);
        TextView tv_addressee_address = (TextView) view.findViewById(R.id.tv_addressee_address);

        LinearLayout student_goods_edit_address_info_div = (LinearLayout) view.findViewById(R.id.student_goods_edit_address_info_div);
        final EditText ed_addressee = (EditText) view.findViewById(R.id.ed_addressee);
        final EditText ed_addressee_phone = (EditText) view.findViewById(R.id.ed_addressee_phone);
        final EditText ed_addressee_sheng = (EditText) view.findViewById(R.id.ed_addressee_sheng);
        final EditText ed_addressee_shi = (EditText) view.findViewById(R.id.ed_addressee_shi);
        final EditText ed_addressee_address = (EditText) view.findViewById(R.id.ed_addressee_address);

        switch (type){
            case 1:
                // The cast requires the caller to pass a ReciverInfoBean as dataBean;
                // getGoodsAddressInfo passes one.
                StudentGoodsAddressInfoEntity.DataBean.ExtendOrderCommonBean.ReciverInfoBean reciverInfoBeans = (StudentGoodsAddressInfoEntity.DataBean.ExtendOrderCommonBean.ReciverInfoBean) dataBean;

                student_goods_address_info_div.setVisibility(View.VISIBLE);
                student_goods_edit_address_info_div.setVisibility(View.GONE);
                student_goods_write_address_info_div.setVisibility(View.GONE);

                tv_addressee.setText("收件人：" + receiverName);
                tv_addressee_address.setText("收货地址：" + reciverInfoBeans.getAddress());
                tv_addressee_phone.setText("电  话：" + reciverInfoBeans.getMob_phone());
                tv_dialog.setText("修改");
                break;
            case 2:
                student_goods_edit_address_info_div.setVisibility(View.VISIBLE);
                student_goods_address_info_div.setVisibility(View.GONE);
                student_goods_write_address_info_div.setVisibility(View.GONE);
                tv_dialog.setText("修改");
                break;
            case 3:
                student_goods_write_address_info_div.setVisibility(View.VISIBLE);
                student_goods_edit_address_info_div.setVisibility(View.GONE);
                student_goods_address_info_div.setVisibility(View.GONE);
                tv_dialog.setText("确认");
                break;
            default:
                break;
        }

        // Opens the courier picker with request code 1010 and passes the current
        // expressCompanyCode in the bundle. The choice comes back through onActivityResult, which
        // updates this dialog's label through tv_send_express.
        tv_send_express.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("expressCompanyCode", expressCompanyCode);
                enterPageForResult(ExpressCompanyListActivity.class,bundle, 1010);
            }
        });

        tv_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the type this dialog was built with.
                switch (type){
                    case 1:
                        sendGoodAddressInfo.dismiss();
                        // The read-only dialog is closed and replaced by an edit dialog for the
                        // same order. The receiver data is not carried over, so the edit fields
                        // start empty.
                        showDialog(2, null, null, order);
                        break;
                    case 2:
                        if (order != null) {
                            // Province and city are joined with no separator into area, and
                            // editGoodsAddress then appends the street address. For example, P, C
                            // and S become the reciver_area PCS. The dialog stays open until the
                            // server reports success.
                            editGoodsAddress(order.getOrder_id()+"", order.getStore_id()+"", ed_addressee.getText().toString()+"",
                                    ed_addressee_sheng.getText().toString() + ed_addressee_shi.getText().toString(), ed_addressee_address.getText().toString()+"",
                                    ed_addressee_phone.getText().toString()+"");
                        }
                        break;
                    case 3:
                        // The courier is checked first, then the tracking number. Only when both
                        // are non-empty is the dialog dismissed and the shipment sent for
                        // itemOrderId.
                        if (StringUtils.isEmpty(tv_send_express.getText().toString()))
                        {
                            ToastUtils.showShort(context, "请选择快递公司");
                        }
                        else if (StringUtils.isEmpty(et_danNum.getText().toString()))
                        {
                            ToastUtils.showShort(context, "请填写订单号");
                        }else
                        {
                            sendGoodAddressInfo.dismiss();
                            editDindanSend(itemOrderId, et_danNum.getText().toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        im_student_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the chosen courier code so it is not sent with a later shipment.
                // The label text belongs to this dialog and goes with it.
                expressCompanyCode = "";
                sendGoodAddressInfo.dismiss();
            }
        });
    }

    /**
     * Usage   ：修改收货地址
     */
    @SuppressLint("LongLogTag")
    private void editGoodsAddress(String order_id, String store_id, String reciverName, String area, String address, String phone) {
        // Posts the edited receiver. With code 200 and a non-null data object, the server's
        // message is toasted, and a success flag of 1 also dismisses the open dialog. Other codes,
        // a null body or null data show nothing.
        if (NetworkUtil.isNetWorkConnected(context)) {

            // 创建请求对象
            HttpParams httpParams = new HttpParams();
            httpParams.put("store_id", store_id);
            httpParams.put("reciver_name", reciverName);
            httpParams.put("reciver_area", area + address);
            httpParams.put("reciver_mob_phone", phone);
            httpParams.put("order_id", order_id);

            PostRequest<EditGoodsAddressInfoEntity> request = OkGo.<EditGoodsAddressInfoEntity>post("https://www.shop.example/index.php/home/Article/buyer_address_save").tag(TAG);//请求方式和请求url
            request.cacheTime(5000);
            request.params(httpParams);
            request.execute(new JsonCallback<EditGoodsAddressInfoEntity>() {
                @SuppressLint("NewApi")
                @Override
                public void onSuccess(Response<EditGoodsAddressInfoEntity> response) {

                    EditGoodsAddressInfoEntity data = response.body();

                    if (data != null) {
                        int code = data.getCode();
                        if (code == 200) {
                            EditGoodsAddressInfoEntity.DataBean datum = data.getData();
                            if (datum != null)
                            {
                                if (datum.getSuccess().equals("1") && sendGoodAddressInfo != null)
                                {
                                    sendGoodAddressInfo.dismiss();
                                }
                                ToastUtils.showShort(context, datum.getMessage()+"");
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<EditGoodsAddressInfoEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/Article/buyer_address_save"));
        } else {
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
        }
    }


    /**
     * 提交订单的快递公司和快递单号
     *
     * @param order_id
     * @param shipping_code
     */
    @SuppressLint("LongLogTag")
    private void editDindanSend(String order_id, String shipping_code) {
        // Sends the shipment as a GET with the store, order, courier code and tracking number. A
        // 200 code shows a success toast and reloads the current tab from page 1. Any other code,
        // a missing body and a request error each show their own failure toast.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map params = new HashMap<>();
            params.put("store_id", biz.getSStore_id());
            params.put("order_id", order_id);
            params.put("shipping_express_id", expressCompanyCode);
            params.put("shipping_code", shipping_code);

            GetRequest<Object> getRequest = OkGo.<Object>get("https://www.shop.example/index.php/home/Article/fill_send_m").tag(TAG);//请求的方式和请求的url
            getRequest.cacheTime(5000);
            getRequest.params(params);
            getRequest.execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The body is handled as a generic map, and its code entry is converted with
                    // StringUtils.toInt before the 200 comparison.
                    Map<String, Object> map = (Map<String, Object>) response.body();
                    if (null != map) {
                        int code = StringUtils.toInt(map.get("code"));
                        if (code == 200) {
                            ToastUtils.showShort(context, "添加成功");
                            pageNo = 1;
                            load();
                        } else {
                            ToastUtils.showShort(context, "添加失败");
                        }
                    } else {
                        ToastUtils.showShort(context, "添加失败1");
                    }

                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "添加失败2");
                }

            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.shop.example/index.php/home/Article/fill_send_m"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Usage   ：提示用户付款
     */
    @SuppressLint("LongLogTag")
    private void promptPayMent(String order_sn) {
        // Asks the server to send a pay reminder for order_sn. The server's message appears only
        // when code is 200 and success is 1. A 200 with any other success value shows nothing, and
        // a non-200 code shows a failure toast.
        if (NetworkUtil.isNetWorkConnected(context)) {

            // 创建请求对象
            HttpParams httpParams = new HttpParams();
            httpParams.put("order_sn", order_sn);

            PostRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>post("https://www.shop.example/index.php/home/article/promptUserPay").tag(TAG);//请求方式和请求url
            request.cacheTime(5000);
            request.params(httpParams);
            request.execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {

                    BaseCodeBean data = response.body();

                    if (data != null) {
                        int code = data.getCode();
                        if (code == 200) {
                            BaseCodeBean.DataBean datum = data.getData();
                            if (datum != null) {
                                if ("1".equals(datum.getSuccess())) {
                                    ToastUtils.showShort(context, datum.getMessage());
                                }
                            }
                        }else{
                            ToastUtils.showShort(context, "提示用户付款失败，请稍后再试！");
                        }
                    }
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/article/promptUserPay"));
        } else {
            ToastUtils.showShort(context, "网络连接错误，请稍后再试！");
        }
    }

    /**查看学生的发货信息
     *
     * @param order
     */
    @SuppressLint("LongLogTag")
    private void getGoodsAddressInfo(final StudentDingDanGuanLiEntity.DataBean.OrderListBean order) {

        // Fetches the receiver info for a shipped order and opens showDialog(1) with it. The order
        // is passed along so the later edit step can save against its ids.
        if (NetworkUtil.isNetWorkConnected(context)) {

            // 创建请求对象
            final HttpParams httpParams = new HttpParams();
            // A null order sends the request without order_id or store_id.
            if (order != null)
            {
                httpParams.put("order_id", order.getOrder_id());
                httpParams.put("store_id", order.getStore_id());
            }


            PostRequest<StudentGoodsAddressInfoEntity> request = OkGo.<StudentGoodsAddressInfoEntity>post("https://www.shop.example/index.php/home/Article/send_m").tag(TAG);//请求方式和请求url
            request.cacheTime(5000);
            request.params(httpParams);
            request.execute(new JsonCallback<StudentGoodsAddressInfoEntity>() {
                @Override
                public void onSuccess(Response<StudentGoodsAddressInfoEntity> response) {

                    StudentGoodsAddressInfoEntity data = response.body();

                    if (data != null) {
                        int code = data.getCode();
                        if (code == 200) {
                            StudentGoodsAddressInfoEntity.DataBean datum = data.getData();
                            // The dialog opens only when data, extend_order_common and
                            // reciver_info are all present. A 200 response that lacks any of them
                            // ends silently.
                            if (datum != null){
                                StudentGoodsAddressInfoEntity.DataBean.ExtendOrderCommonBean commonBean = datum.getExtend_order_common();
                                if (commonBean != null)
                                {
                                    StudentGoodsAddressInfoEntity.DataBean.ExtendOrderCommonBean.ReciverInfoBean reciverInfoBeans = commonBean.getReciver_info();
                                    if (reciverInfoBeans != null)
                                    {
                                        showDialog(1, reciverInfoBeans, commonBean.getReciver_name(), order);
                                    }
                                }
                            }
                        }else{
                            ToastUtils.showShort(context, "请求失败，请稍后再试！");
                        }
                    }
                }

                @Override
                public void onError(Response<StudentGoodsAddressInfoEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/Article/send_m"));
        } else {
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
        }
    }

    /*接收选择的快递公司*/
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the courier picker's request code 1010 with RESULT_OK and an intent.
        // Cancelling the picker leaves the previous choice in place.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            SerializableMap sm = (SerializableMap) data.getSerializableExtra("map");//获取SerializableMap，再获取里面的map集合即可
            Map<String, String> mp = sm.getMap();
            // The picker returns a map whose keys feed expressCompanyCode and whose values feed
            // expressCompany. Each loop keeps the last item it sees, so with a one-entry map the
            // code is its key and the label shows its value in the black_deep color.
            Iterator<String> values = mp.values().iterator();
            Iterator<String> keys = mp.keySet().iterator();
            while (keys.hasNext()){
                expressCompanyCode = keys.next();
            }
            while(values.hasNext()){
                expressCompany = values.next();//获取集合中的value
                tv_send_express.setText(expressCompany);
                tv_send_express.setTextColor(ContextCompat.getColor(context, R.color.black_deep));
            }
        }
    }
}
