/*
 * Shows a payment outcome based on the "type" extra. "0" reveals the success layout and any other
 * value the failure layout. Before choosing, it posts a MessageEvent2 with its TAG and an
 * order-refresh action on the default EventBus, so subscribers are notified each time the screen
 * opens, whatever the result. The back button only finishes the screen, and load() does nothing.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class Payment_result extends BaseActivity {

    private LinearLayout layout_success;
    private LinearLayout layout_false;
    private ImageView iv_back;
    private TextView tv_title;

    private static final String TAG = "Payment_result";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_payment_result;
    }

    @Override
    public void initData() {
        iv_back = (ImageView) findViewById(R.id.base_title_bar_back);
        tv_title = (TextView) findViewById(R.id.base_title_bar_title);
        layout_success = (LinearLayout) findViewById(R.id.payment_result_success);
        layout_false = (LinearLayout) findViewById(R.id.payment_result_false);
        String result = StringUtils.toString(getIntent().getExtras().get("type"));
        EventBus.getDefault().post(new MessageEvent2(TAG,"cn.melnotec.app.cunfeng.order_refresh"));
        // Only exactly "0" counts as success; for example "1" shows the failure layout.
        if (result.equals("0")){
            layout_success.setVisibility(View.VISIBLE);
            layout_false.setVisibility(View.GONE);
        }else{
            layout_success.setVisibility(View.GONE);
            layout_false.setVisibility(View.VISIBLE);
        }
        tv_title.setText("支付结果");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void load() {

    }

}
