/*
 * Confirms that an order's goods have been received. It reads order_id from the "initValues"
 * bundle extra. The close icon, the back key and the 返回首页 button each post a MessageEvent2
 * carrying the order-refresh action before they leave. 返回首页 leaves by going to MainActivity. The
 * 去评价 button instead opens OrderEvaluateActivity with the same order_id and finishes without
 * posting that event.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单收取货成功
 *
 */

public class OrderReceivingGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This tag is also the sender field of every MessageEvent2 posted here.
     */
    private static final String TAG = "OrderReceivingGoodsActi";

    private TextView base_title_bar_title;
    private ImageView base_title_bar_back;
    private TextView tv_send_evaluate;//去评价
    private TextView tv_back_home;//返回首页
    /**
     * This stays 0 when the intent has no "order_id", and that 0 is then passed on to the evaluate
     * page.
     */
    private int order_id;

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        tv_send_evaluate = (TextView) findViewById(R.id.tv_send_evaluate);
        tv_back_home = (TextView) findViewById(R.id.tv_back_home);

        base_title_bar_back.setOnClickListener(this);
        tv_send_evaluate.setOnClickListener(this);
        tv_back_home.setOnClickListener(this);
        base_title_bar_title.setText("确认收货");

        //获取跳转传递过来的值
        Bundle initValues = this.getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            boolean order_id_key = initValues.containsKey("order_id");
            if (order_id_key) {
                order_id = initValues.getInt("order_id");
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back://关闭界面
                // The close icon and the back key post the same event, so the order list is told
                // to refresh however the user leaves this screen.
                EventBus.getDefault().post(new MessageEvent2(TAG,"cn.melnotec.app.cunfeng.order_refresh"));
                finish();
                break;
            case R.id.tv_back_home://返回首页
                EventBus.getDefault().post(new MessageEvent2(TAG,"cn.melnotec.app.cunfeng.order_refresh"));
                startActivityByIntent(context, MainActivity.class, true);
                break;
            case R.id.tv_send_evaluate://去评价
                Bundle bundle = new Bundle();
                // The id read in initView is passed under the same "order_id" key.
                bundle.putInt("order_id", order_id);
                enterPage(OrderEvaluateActivity.class, bundle);
                // finish comes after enterPage, so going back from the evaluate page skips this
                // confirmation screen.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent2(TAG, "cn.melnotec.app.cunfeng.order_refresh"));
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_receiving_goods;
    }


}
