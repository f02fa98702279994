/*
 * Lets the user request a refund for one course order. initData reads the order fields that
 * OrderDetailActivity puts in the intent and shows them, and the refund button sends them together
 * with the typed message. The quantity sent is childnum plus grownnum, e.g. 2 children and 1 adult
 * give "3". A code-200 reply shows the server's text and reopens MainFrameActivity at position 2
 * before this screen closes.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class OrderPleaseRefundActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderPleaseRefundActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_moeny)
    TextView orderMoeny;
    @BindView(R.id.order_bNumber)
    TextView orderBNumber;
    @BindView(R.id.order_oNumber)
    TextView orderONumber;
    @BindView(R.id.order_des)
    EditText orderDes;
    @BindView(R.id.order_refund)
    Button orderRefund;
    /**
     * Kept from the intent for refundMoney; objid and order_id1 arrive as strings because the
     * sender converted them.
     */
    private String money;
    private int childnum;
    private int grownnum;
    private String objid;
    private String order_id1;

    @Override
    public void initData() {
        toolbarTitle.setText("申请退款");
        String images = getIntent().getStringExtra("images");
        money = getIntent().getStringExtra("money");
        // A missing count defaults to 0, so the label shows "x0" and the quantity sum ignores it.
        childnum = getIntent().getIntExtra("childnum", 0);
        grownnum = getIntent().getIntExtra("grownnum", 0);
        String title = getIntent().getStringExtra("title");
        objid = getIntent().getStringExtra("objid");
        //订单id
        order_id1 = getIntent().getStringExtra("order_id1");
        GlideUtils.loadFilletImage(context, images, 0, 0, orderImg);
        orderBNumber.setText("x" + childnum);
        orderONumber.setText("x" + grownnum);
        orderTitle.setText(title);
        orderMoeny.setText("￥" + money);
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        orderRefund.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_please_refund;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.order_refund:
                // The message is read when the button is pressed, so an empty box sends an empty
                // buyer_message; the counts are summed as ints before the conversion to text.
                refundMoney(order_id1, objid, money, orderDes.getText().toString(), (childnum + grownnum) + "");
                break;
        }
    }

    /**
     * Arguments map onto request keys by position: order_id, curriculum_id, refund_amount,
     * buyer_message and goods_num, plus the member id taken from the inherited biz object.
     */
    public void refundMoney(String order_id, String curriculum_id, String refund_amount, String buyer_message, String goods_num) {
        // Without a connection nothing is sent and no message appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> params = new HashMap<>();
            params.put("order_id", order_id);
            params.put("curriculum_id", curriculum_id);
            params.put("member_id", biz.getMember_id());
            // The refund amount is the full money string received from the detail screen.
            params.put("refund_amount", refund_amount);
            params.put("buyer_message", buyer_message);
            params.put("goods_num", goods_num);
            OkGo.<CreatPostBarBean>post("https://www.shop.example/index.php/home/Curriculum/applyrefund")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {

                            CreatPostBarBean bean = response.body();
                            // Only the string code "200" counts as success; any other code keeps
                            // the screen open without a message.
                            if (bean != null && bean.getCode().equals("200")) {
                                ToastUtils.showShort(context, bean.getData());
                                Intent intent = new Intent(OrderPleaseRefundActivity.this, MainFrameActivity.class);
                                // CLEAR_TOP with SINGLE_TOP removes the screens stacked above an
                                // existing MainFrameActivity and delivers this intent to that
                                // instance.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("position", 2);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            // Only a failed request shows this toast.
                            ToastUtils.showShort(context, "申请退款失败，请稍后重试");
                        }
                    });
        }
    }
}
