/*
 * Shows the details of one student order. initData reads an order id and a finished flag from the
 * launching intent's extras and binds the detail views. load then fetches the order detail JSON
 * over HTTP with OkGo, and the callback writes its fields into those views. The request runs
 * asynchronously, and the views are filled only when the body, a code of 200 and its data object
 * are all present, so any other result leaves the layout's own text in place. The finished flag
 * decides whether the review area is shown, and the back button closes the screen.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.entity.StudentOrderDetailBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */

public class StudentDingdanDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used both as the OkGo request tag and as the log tag, so requests from this screen can be
     * grouped or cancelled by this one value.
     */
    private static final String TAG = "StudentDingdanDetailsActivity";
    /**
     * Sent to the server as the order_id query parameter; it stays 0 when the intent has no
     * extras.
     */
    private int order_id;
    private ImageView btn_back;
    ///头部-----------------------------------------------
    private TextView tv_dingdanhao;
    private TextView tv_dinggouzhuangtai;
    private TextView tv_dinggoushijian;
    private TextView tv_zhifushijian;
    private TextView tv_wanchengshijian;
    ///基本信息--------------------------------------------
    private TextView tv_personname;
    private TextView tv_yonghuzhanghao;
    private TextView tv_shoujianren;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView peisongfangshi;
    private TextView tv_paystate;
    private TextView tv_zhifufangshi;
    ///商品属性---------------------------------------------
    private ImageView im_icon;
    private TextView tv_goods_details;
    private TextView tv_goods_num;
    private TextView tv_danjia;
    private TextView tv_geshu;
    ///商品价格---------------------------------------------
    private TextView tv_jifen;
    private TextView tv_youhuiquan;
    private TextView tv_yunfei;
    private TextView tv_zongjia;
    private TextView tv_des;
    private String state_type;
    private LinearLayout ll_pingjia;
    /**
     * Set from the intent; when true, the success callback shows the review text and the
     * completion-time row.
     */
    private boolean isFinish;


    /**
     * Supplies the layout whose ids initData looks up below.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_dingdan_details;
    }


    @Override
    public void initData() {
        // Bundle.getInt and getBoolean return 0 and false for missing keys, so an intent without
        // these extras requests order 0 with the review area hidden.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order_id = extras.getInt("order_id");
            isFinish = extras.getBoolean("isFinish");
        }
        // Every view is looked up here, and the success callback writes to these fields, so this
        // lookup must happen before the request's response arrives.
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_dingdanhao= (TextView) findViewById(R.id.tv_dingdanhao);
        tv_dinggouzhuangtai= (TextView) findViewById(R.id.tv_dinggouzhuangtai);
        tv_dinggoushijian= (TextView) findViewById(R.id.tv_dinggoushijian);
        tv_zhifushijian= (TextView) findViewById(R.id.tv_zhifushijian);
        tv_wanchengshijian= (TextView) findViewById(R.id.tv_wanchengshijian);
        tv_personname= (TextView) findViewById(R.id.tv_personname);
        tv_yonghuzhanghao= (TextView) findViewById(R.id.tv_yonghuzhanghao);
        tv_shoujianren= (TextView) findViewById(R.id.tv_shoujianren);
        tv_address= (TextView) findViewById(R.id.tv_address);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        peisongfangshi= (TextView) findViewById(R.id.peisongfangsji);
        tv_paystate= (TextView) findViewById(R.id.tv_paystate);
        tv_zhifufangshi= (TextView) findViewById(R.id.zhifufangshi);
        im_icon= (ImageView) findViewById(R.id.im_icon);
        tv_goods_details= (TextView) findViewById(R.id.tv_goods_details);
        tv_goods_num= (TextView) findViewById(R.id.tv_goods_num);
        tv_danjia= (TextView) findViewById(R.id.tv_danjia);
        tv_geshu= (TextView) findViewById(R.id.tv_geshu);
        tv_jifen= (TextView) findViewById(R.id.tv_jifen);
        tv_youhuiquan= (TextView) findViewById(R.id.tv_youhuiquan);
        tv_yunfei= (TextView) findViewById(R.id.tv_yunfei);
        tv_zongjia= (TextView) findViewById(R.id.tv_zongjia);
        tv_des= (TextView) findViewById(R.id.tv_des);
        ll_pingjia=(LinearLayout)findViewById(R.id.ll_pingjia);
    }

    @Override
    protected void load() {
        // Depends on order_id and the views set in initData, so initData has to run first.
        getDetails();
    }

    private void getDetails() {
        // With no network connection nothing is requested or logged, and the screen keeps its
        // layout defaults.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // Concatenating with an empty string turns the int into text, e.g. 42 becomes "42".
            params.put("order_id", "" + order_id);
            // Sends a GET with the order id as a query parameter, tagged and given a 5000 ms cache
            // time, and parses the body into StudentOrderDetailBean through JsonCallback.
            OkGo.<StudentOrderDetailBean>get("https://www.app-server.example/index.php/home/Article/order_detail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StudentOrderDetailBean>() {
                        @Override
                        public void onSuccess(Response<StudentOrderDetailBean> response) {
                            // Runs on success with the parsed bean, which may be null, so each
                            // level is checked before any view is touched.
                            StudentOrderDetailBean orderDetailBean = response.body();
                            if (orderDetailBean != null) {
                                // Any code other than 200 is ignored silently, with no message to
                                // the user.
                                if (orderDetailBean.getCode() == 200) {
                                    StudentOrderDetailBean.DataBean data = orderDetailBean.getData();
                                    if (data != null) {
                                        tv_dingdanhao.setText("订单号："+data.getOrder_sn());
                                        tv_dinggouzhuangtai.setText("订购状态:"+data.getOrder_state());
                                        tv_dinggoushijian.setText("订购时间："+data.getAdd_time());
                                        tv_zhifushijian.setText("支付时间："+data.getPayment_time());

                                        tv_personname.setText("用户名："+data.getMember_nickname());
                                        tv_yonghuzhanghao.setText("用户账号："+data.getMember_name());
                                        tv_zhifufangshi.setText("支付方式："+data.getPayment_name());

                                        tv_shoujianren.setText("收件人："+data.getReciver_name());
                                        // The receiver block may be absent; then the address and
                                        // phone views keep their layout text, while the receiver
                                        // name above is still written.
                                        if(data.getReciver_info()!=null){
                                            tv_address.setText("收货地址："+data.getReciver_info().getAddress());
                                            tv_phone.setText("手机号码："+data.getReciver_info().getMob_phone());
                                        }
                                        peisongfangshi.setText("支付状态："+data.getGoods_amount()+"("+data.getOrder_state()+")");
                                        tv_paystate.setText("配送方式："+data.getExpress_method());

                                        // The goods image URL from the response is loaded
                                        // asynchronously into im_icon.
                                        GlideUtils.loadImage(StudentDingdanDetailsActivity.this,data.getGoods_image(),im_icon);
                                        tv_goods_details.setText(data.getGoods_name());
                                        tv_danjia.setText("单价");
                                        // The quantity is shown with an "x" prefix, so a num of 3
                                        // reads "x3".
                                        tv_geshu.setText("x"+data.getNum());
                                        tv_goods_num.setText("商品编号："+data.getGoods_serial());
                                        // Points, discount, shipping fee and paid price are each
                                        // prefixed with the yuan sign and shown as the server sent
                                        // them, with no rounding or arithmetic done here.
                                        tv_jifen.setText("￥"+data.getIntegral());
                                        tv_youhuiquan.setText("￥"+data.getDiscount());
                                        tv_yunfei.setText("￥"+data.getShipping_fee());
                                        tv_zongjia.setText("￥"+data.getGoods_pay_price());
                                        // Only a finished order shows its review; for others these
                                        // views keep their layout visibility.
                                        if(isFinish){
                                            tv_des.setVisibility(View.VISIBLE);
                                            ll_pingjia.setVisibility(View.VISIBLE);
                                            //评论
                                            if(!"".equals(data.getComment().getGeval_content())){
                                                tv_des.setText(data.getComment().getGeval_content());
                                            }else{
                                                tv_des.setText("暂无评论");
                                            }
                                            //完成时间
                                            tv_wanchengshijian.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Response<StudentOrderDetailBean> response) {
                            // Errors are passed to JsonCallback's handling only, and the views
                            // stay unchanged.
                            super.onError(response);
                        }
                    });
            // Logs the full request URL built from the same params; because execute is
            // asynchronous, this runs before the response arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/Article/order_detail"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the activity.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Other view ids are ignored.
            default:
        }
    }
}
