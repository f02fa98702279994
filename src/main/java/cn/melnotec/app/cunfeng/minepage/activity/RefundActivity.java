/*
 * Builds the refund form from the passed goods row, fetches the reason list into reasonList, and
 * turns a tapped tag into the selected index used when the form is submitted. reasonList and
 * selected are shared by the tag adapter, the reason callback, the click handler and refund(): the
 * callback replaces the list and resets selected, the tag listener sets selected, and submit reads
 * it. tagAdapter must exist before the reason response arrives, because the callback notifies it.
 * Both requests carry TAG, so onDestroy can cancel whichever one is still pending.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.RefundReasonBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款 for one goods row of an order. OrderDetailsActivity passes the row in the "initValues"
 * bundle (order_id, goods_id, goods_icon, goods_name, refund_amount, goods_num); the reason comes
 * from the server's list. After a successful request the screen closes and the order page reloads
 * in its onResume.
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the request tag for both calls and as the log tag; the cancelTag call in onDestroy
     * relies on every request here using it.
     */
    private static final String TAG = "RefundActivity";
    private ImageView btn_back;
    private TextView toolbar_title;
    private ImageView iv_goods_icon;
    private TextView tv_goods_name;
    private TextView tv_goods_num;
    private TextView tv_refund_amount;
    private TagFlowLayout mTagFlowLayout;
    private EditText et_refund_des;
    private TextView btn_submit;

    /**
     * Copied from initValues and sent unchanged in the refund request. They stay 0 or null when
     * the bundle is missing.
     */
    private int order_id;
    private int goods_id;
    private String goods_icon;
    private String goods_name;
    private String refund_amount;
    private int goods_num;

    /**
     * The adapter is built over this list object, so the callback refills it in place with clear
     * and addAll. Assigning a new list would leave the adapter on the old one.
     */
    private List<RefundReasonBean.DataBean> reasonList = new ArrayList<>();
    private TagAdapter<RefundReasonBean.DataBean> tagAdapter;
    /**
     * Position of the chosen reason, -1 until one is tapped.
     */
    private int selected = -1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_refund;
    }

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        iv_goods_icon = (ImageView) findViewById(R.id.iv_goods_icon);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_refund_amount = (TextView) findViewById(R.id.tv_refund_amount);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);
        et_refund_des = (EditText) findViewById(R.id.et_refund_des);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        toolbar_title.setText("申请退款");
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // A null bundle skips every read, and getInt returns 0 for a missing key, so the screen
        // still opens with default values instead of failing.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            order_id = initValues.getInt("order_id");
            goods_id = initValues.getInt("goods_id");
            goods_icon = initValues.getString("goods_icon");
            goods_name = initValues.getString("goods_name");
            refund_amount = initValues.getString("refund_amount");
            goods_num = initValues.getInt("goods_num");
        }
        GlideUtils.loadImage(context, goods_icon, iv_goods_icon);
        tv_goods_name.setText(goods_name);
        // With goods_num 3 this shows x3; string concatenation turns a null refund_amount into the
        // text null in the next line.
        tv_goods_num.setText("x" + goods_num);
        tv_refund_amount.setText("退款金额：￥" + refund_amount);
        // Creates tagAdapter over the still empty reasonList. The reason callback later only
        // notifies it, so this has to run before that response comes back.
        setReasonAdapter();
    }

    @Override
    protected void load() {
        // The fetched reasons only refill the list that setReasonAdapter already bound.
        getRefundReasonData();
    }

    /**
     * Binds reasonList to the flow layout and wires taps to selected. Each getView call reads
     * selected, so one notifyDataChanged redraws every tag: only the tapped one gets round_c6a700
     * and the rest get round2_c6a700.
     */
    private void setReasonAdapter() {
        tagAdapter = new TagAdapter<RefundReasonBean.DataBean>(reasonList) {
            @Override
            public View getView(FlowLayout parent, int position, RefundReasonBean.DataBean dataBean) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_text_view, mTagFlowLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(dataBean.getReason_info());
                // While selected is -1 no position matches, so every tag gets the second drawable
                // until one is tapped.
                if (selected == position) {
                    tv.setBackground(getResources().getDrawable(R.drawable.round_c6a700));
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.round2_c6a700));
                }
                return view;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the same tag again keeps it selected; the choice is cleared only when a
                // fresh reason list arrives.
                selected = position;
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    /**
     * 退款原因列表
     */
    private void getRefundReasonData() {
        // Without a connection it shows a toast and returns with reasonList unchanged. If the list
        // is still empty, submit stays blocked because no index can pass the check in onClick.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查您的网络连接！");
            return;
        }
        OkGo.<RefundReasonBean>get("https://www.app-server.example/index.php/home/memberorder/refundreason_list")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<RefundReasonBean>() {
                    @Override
                    public void onSuccess(Response<RefundReasonBean> response) {
                        RefundReasonBean body = response.body();
                        // Only a 200 code with a non-null list replaces the reasons; any other
                        // answer leaves the current list and selection untouched.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            reasonList.clear();
                            reasonList.addAll(body.getData());
                            // Reset because the old index could point at a different reason, or
                            // past the end, in the new list; for example, index 3 in a new list of
                            // 2 items.
                            selected = -1;
                            tagAdapter.notifyDataChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // Guards the reasonList.get(selected) call in refund(). With 4 reasons, -1 or 4
                // shows the toast, while 0 to 3 go on to submit.
                if (selected < 0 || selected >= reasonList.size()) {
                    ToastUtils.showShort(context, "请选择退款原因");
                    return;
                }
                refund();
                break;
        }
    }

    /**
     * 申请退款
     */
    private void refund() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查您的网络连接！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        params.put("order_id", order_id);
        params.put("goods_id", goods_id);
        // Sends the server's reason_id for the chosen row, not its list position; selected was
        // bounds-checked in onClick just before this call.
        params.put("reason_id", reasonList.get(selected).getReason_id());
        params.put("refund_amount", refund_amount);
        params.put("goods_num", goods_num);
        // The description is optional and trimmed, so input of only spaces is sent as an empty
        // string.
        params.put("buyer_message", et_refund_des.getText().toString().trim());
        OkGo.<CodeBean>post("https://www.app-server.example/index.php/home/memberrefund/add_refund_a")
                .tag(TAG)
                .params(params)
                .execute(new JsonCallback<CodeBean>() {
                    @Override
                    public void onSuccess(Response<CodeBean> response) {
                        CodeBean body = response.body();
                        if (body != null) {
                            // The server's data text is shown for success and failure codes alike.
                            // Only code 200 closes the screen, so a rejected request keeps the
                            // form open for another try.
                            ToastUtils.showShort(context, body.getData());
                            if (body.getCode() == 200) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CodeBean> response) {
                        super.onError(response);
                        // A failed request gets a fixed message after the base callback's
                        // handling, and the form stays open.
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    }
                });
        // Logs the request URL with its parameters. It runs right after the request is queued,
        // before any response, because execute is asynchronous.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/memberrefund/add_refund_a"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending reason or refund request, so their callbacks do not show toasts,
        // notify the adapter or call finish on a destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
    }
}
