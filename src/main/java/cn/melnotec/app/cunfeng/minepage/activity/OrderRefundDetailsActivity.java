/*
 * Shows the details of one refund, picked by the "refund_id" extra of the launching intent.
 * initData finds the views, reads that id and binds a list adapter to the shared list field. load
 * then posts the member id and refund id to the server. On success the callback fills the text
 * views, appends four label-value rows to the list and refreshes the adapter. refund_id is set
 * only in initView, so the request carries it only once initData has run, and tapping the back
 * arrow closes the screen.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.minepage.entity.RefundDetailsEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情
 */
public class OrderRefundDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderRefundDetailsActiv";
    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    private TextView tv_refund_state;
    private TextView tv_refund_estimated_completion;
    private TextView tv_refund_money;
    private TextView tv_refund_whereabouts;
    private ListView lv_refund_info_list;
    private TextView tv_goods_specifications;
    private TextView tv_goods_details;
    private ImageView im_icon;
    /**
     * Backing rows for the info ListView. The adapter holds this same list, so rows added in the
     * success callback appear once notifyDataSetChanged is called.
     */
    private List<String> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    /**
     * Filled from the intent extra in initView. It stays null when the intent lacks that extra,
     * and is then passed to the request as is.
     */
    private String refund_id;

    @Override
    protected void load() {
        getRefundDetails();
    }

    @Override
    public void initData() {
        initView();
        setAdapter();
    }

    private void setAdapter() {
        // Each row shows only the tv_more view of item_text_view, with tv hidden, as grey 12sp
        // text with no background; the text is taken from list by position rather than from item.
        adapter = new BaseListViewAdapter(context, list, R.layout.item_text_view) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView tv_more = (TextView) holder.getView(R.id.tv_more);
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv_more.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tv_more.setText(list.get(position));
                tv_more.setTextColor(getResources().getColor(R.color.text_color_959ea6));
                tv_more.setTextSize(12);
                tv_more.setBackground(null);
            }
        };
        lv_refund_info_list.setAdapter(adapter);
    }

    private void initView() {
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        tv_refund_state = (TextView) findViewById(R.id.tv_refund_state);
        tv_refund_estimated_completion = (TextView) findViewById(R.id.tv_refund_estimated_completion);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_whereabouts = (TextView) findViewById(R.id.tv_refund_whereabouts);
        tv_goods_specifications = (TextView) findViewById(R.id.tv_goods_specifications);
        tv_goods_details = (TextView) findViewById(R.id.tv_goods_details);
        im_icon = (ImageView) findViewById(R.id.im_icon);
        lv_refund_info_list = (ListView) findViewById(R.id.lv_refund_info_list);

        base_title_bar_title.setText("退款详情");
        base_title_bar_back.setOnClickListener(this);


          // With no intent, refund_id keeps its previous value, which is null on a fresh screen.
          Intent intent=getIntent();
        if (intent!=null){
           refund_id=intent.getStringExtra("refund_id");
        }

    }
    /**
     * 退单详情
     */
    private void getRefundDetails() {
        // Without a connection, only a toast is shown and no request is made.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://api.shop.example/index.php/home/memberrefund/view_a";
            HttpParams params = new HttpParams();
            params.put("member_id",biz.getMember_id());
            params.put("refund_id",refund_id);
            // The request is tagged with TAG and given a cache time of 5 * 1000 = 5000 ms. execute
            // only enqueues it, so the log line below runs at once, before any response arrives.
            OkGo.<RefundDetailsEntity>post(url)
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .params(params)
                    .execute(new JsonCallback<RefundDetailsEntity>() {
                        @Override
                        public void onSuccess(Response<RefundDetailsEntity> response) {
                            RefundDetailsEntity refundDetailsEntity = response.body();
                            // Only a non-null body with code 200 updates the screen; any other
                            // code, or an empty body or data, changes nothing and shows no
                            // message.
                            if (refundDetailsEntity != null && refundDetailsEntity.getCode() == 200) {
                                RefundDetailsEntity.DataBean dataBean = refundDetailsEntity.getData();
                                if (dataBean != null){
                                    // Rows are appended without clearing the list, so each
                                    // successful response adds four more: reason, amount,
                                    // application time and refund number, in that order.
                                    list.add("退款原因："+dataBean.getReason_info());
                                    list.add("退款金额："+dataBean.getRefund_amount());
                                    list.add("申请时间："+dataBean.getAdd_time());
                                    list.add("退款编号："+dataBean.getRefund_sn());
                                    tv_goods_details.setText(dataBean.getGoods_name());
                                    tv_goods_specifications.setText("X"+dataBean.getGoods_num());
                                    // The refund amount appears twice, here in the header and in
                                    // the second list row.
                                    tv_refund_money.setText(dataBean.getRefund_amount());
                                    tv_refund_whereabouts.setText(dataBean.getPay_from());
                                    GlideUtils.loadFilletImage(context,dataBean.getGoods_image(),14,0,im_icon);
                                    if (adapter!=null){
                                        adapter.notifyDataSetChanged();
                                    }
                                    // seller_state values 1, 2 and 3 select the processing,
                                    // completed and failed messages; any other value leaves
                                    // tv_refund_state as the layout set it.
                                    switch (dataBean.getSeller_state()){
                                        case 1:
                                            tv_refund_state.setText("订单退款正在处理中...");
                                            break;
                                        case 2://已完成
                                            tv_refund_state.setText("订单退款已完成！");
                                            break;
                                        case 3://退款失败
                                            tv_refund_state.setText("订单退款失败！");
                                            break;

                                    }
                                }

                            }

                        }
                        @Override
                        public void onError(Response<RefundDetailsEntity> response) {
                            super.onError(response);
                            // After the callback's own error handling, a generic "server busy"
                            // toast is shown; the screen keeps whatever it showed before.
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));

        } else {
            ToastUtils.showShort(context, "请检查你的网络连接！");

        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view given this listener, so any click ends the activity.
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_refund_details;
    }
}
