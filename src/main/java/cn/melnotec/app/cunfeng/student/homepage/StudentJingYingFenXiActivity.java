/*
 * Shows one member's store figures (store, customer, goods, order and income) on a single screen,
 * loaded in one POST request. The activity's load step calls getJingYingFenXiData, which checks
 * the network, asks the handler to show a loading dialog and posts the member id; its callback
 * fills the text views and then asks the handler to dismiss the dialog. Show and dismiss both go
 * through handler messages. The handler uses progressDialog, so initView must have run before any
 * request is sent. Each response section that is null leaves its views as the layout set them.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.JingYingFenXiEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class StudentJingYingFenXiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the OkGo request tag and as the log tag.
     */
    private static final String TAG = StudentJingYingFenXiActivity.class.getSimpleName();
    private ImageView btn_back;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_khnum;//客户数
    private TextView tv_scnum;//收藏数
    private TextView tv_bykf;//本月访客
    private TextView tv_bycj;//本月成交
    private TextView tv_zfda;//支付单数
    private TextView tv_zfje;  //支付金额
    private TextView tv_zrfk;
    private TextView tv_zrll;
    private TextView tv_zrxl; //昨日销量
    private TextView tv_zszs;
    private TextView tv_zrzf;
    private TextView tv_zrtk;
    private TextView tv_zrze;
    private TextView tv_zrte; //昨日退款


    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;
    /**
     * Built on the creating thread's looper, which is the main thread for an activity, so the
     * dialog is always shown or dismissed on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: //显示对话框
                        // The isShowing check keeps repeated show messages from calling show on a
                        // dialog that is already up; the dismiss branch below does the same in
                        // reverse.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS: //取消对话框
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
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_jingying_fenxi_student;
    }


    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        iv_icon = findViewById(R.id.iv_icon);

        tv_name = findViewById(R.id.tv_name);
        tv_khnum = findViewById(R.id.tv_khnum);
        tv_scnum = findViewById(R.id.tv_scnum);
        tv_bykf =  findViewById(R.id.tv_bykf);
        tv_bycj = findViewById(R.id.tv_bycj);
        tv_zfda =findViewById(R.id.tv_zfda);
        tv_zfje = findViewById(R.id.tv_zfje);
         tv_zrfk = findViewById(R.id.tv_zrfk);
         tv_zrll = findViewById(R.id.tv_zrll);
         tv_zrxl = findViewById(R.id.tv_zrxl);
         tv_zszs = findViewById(R.id.tv_zszs);
         tv_zrzf = findViewById(R.id.tv_zrzf);
         tv_zrtk = findViewById(R.id.tv_zrtk);
         tv_zrze = findViewById(R.id.tv_zrze);
         tv_zrte = findViewById(R.id.tv_zrte);
        btn_back.setOnClickListener(this);

        // Must exist before the first MSG_SHOW_PROGRESS is handled, or the handler's isShowing
        // call fails and the exception goes to ExceptionUtil.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    protected void load() {
        // The only place the analysis request is started.
        getJingYingFenXiData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending show or dismiss message, so none of them runs against
        // a destroyed activity's dialog.
        handler.removeCallbacksAndMessages(null);
    }

    private void getJingYingFenXiData() {
        // When offline, no request is made and no dialog appears; only the toast is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The member id is the request's only parameter.
            params.put("member_id", biz.getSmember_id());
            // Tagging with TAG lets OkGo find or cancel this request by that tag.
            OkGo.<JingYingFenXiEntity>post("https://api.example/index.php/home/dynamic/analysis").tag(TAG).cacheTime(5000L).params(params)
                    .execute(new JsonCallback<JingYingFenXiEntity>() {
                        @Override
                        public void onSuccess(Response<JingYingFenXiEntity> response) {
                            JingYingFenXiEntity jingyingfenxientity = response.body();
                            if (jingyingfenxientity != null) {
                                // Only code 200 fills the views; any other code skips straight to
                                // dismissing the dialog.
                                if (jingyingfenxientity.getCode() == 200) {
                                    JingYingFenXiEntity.DataBean.StoreBean data_store = jingyingfenxientity.getData().getStore();
                                    if (data_store != null) {
                                        GlideUtils.loadCircleImage(context, data_store.getStore_avatar(), iv_icon);
                                        tv_name.setText(data_store.getStore_name());
                                        // The two counts get a text label in front; the remaining
                                        // fields show the bare value.
                                        tv_khnum.setText("客户数：" + data_store.getCustomer_num());
                                        tv_scnum.setText("收藏数："+data_store.getStore_collect());
                                        // Appending an empty string turns whatever the getter
                                        // returns into text, so setText never receives a bare
                                        // number that it would read as a string resource id.
                                        tv_bykf.setText(data_store.getVisitor_month()+"");
                                        tv_bycj.setText(data_store.getDeal_num_month()+"");
                                        tv_zfda.setText(data_store.getPayorder_num()+"");
                                        tv_zfje.setText(data_store.getOrder_amount()+"");
                                    }
                                    JingYingFenXiEntity.DataBean.CustomerBean  before = jingyingfenxientity.getData().getCustomer();
                                    if(before!=null){
                                        tv_zrfk.setText(before.getCustomer_yesterday()+"");
                                        tv_zrll.setText(before.getVisitor_yesterday()+"");
                                    }
                                    JingYingFenXiEntity.DataBean.GoodsBean  goodsBean = jingyingfenxientity.getData().getGoods();
                                    if(goodsBean!=null){
                                        tv_zrxl.setText(goodsBean.getSale_num()+"");
                                        tv_zszs.setText(goodsBean.getSale_goods()+"");
                                    }
                                    JingYingFenXiEntity.DataBean.OrderBean  orderBean = jingyingfenxientity.getData().getOrder();
                                    if(orderBean!=null){
                                        tv_zrzf.setText(orderBean.getOrder_num()+"");
                                        tv_zrtk.setText(orderBean.getRefund_num()+"");
                                    }
                                    JingYingFenXiEntity.DataBean.IncomeBean  incomeBean = jingyingfenxientity.getData().getIncome();
                                    if(incomeBean!=null){

                                        // A null refund count shows "0"; the order amount is
                                        // written either way.
                                        tv_zrze.setText(incomeBean.getOrder_amount()+"");
                                        // A null refund count is written as "0"; the concatenation
                                        // below would otherwise show the text "null".
                                        if(incomeBean.getRefund_num()==null){
                                            tv_zrte.setText("0");
                                        }else{
                                            tv_zrte.setText(incomeBean.getRefund_num()+"");
                                        }


                                    }

                                }
                                // Sent for every non-null body, whether or not the code was 200.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<JingYingFenXiEntity> response) {
                            // JsonCallback's own error handling runs first, then the dialog is
                            // closed.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // Runs as soon as the request is queued, before any response, and logs the endpoint
            // together with the parameters.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/dynamic/analysis"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

}
