/*
 * Shows a store dashboard with avatar, name, fan count and four counters fetched from the server,
 * plus tiles that open management pages. initData finds the views and then wires pull-to-refresh
 * so that each pull calls load. load sends a GET with the member id and fills the views from the
 * reply. A reply with code 200 is kept in data, which onClick later reads to pass the store id to
 * two of the pages. A main-thread Handler shows or dismisses the loading dialog on request, and
 * onDestroy empties its queue.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.ShomeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class StudentShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Besides labelling log output, this value tags the request in load, so that request can be
     * cancelled by the same tag.
     */
    private static final String TAG = "HomePageStudentFragment";//日志输出标志

    private ImageView info_back;
    private ImageView iv_icon;
    private TextView tv_fansnum,tv_name,tv_num1,tv_num2,tv_num3,tv_num4;
    private LinearLayout ll_kehuguali,ll_dingdanguanli,ll_shangpinguanli,ll_shouruchaxun,ll_jingyingfenxi,ll_shenheshangpin;
    private SmartRefreshLayout refreshLayout;
    /**
     * Null until a reply with code 200 arrives; onClick checks it and leaves out store_id while it
     * is null.
     */
    private ShomeBean.Data data;//数据对象
    private DialogLoad progressDialog;//进度对话框

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_shop;
    }

    @Override
    public void initData() {
        // initView must run first: refreshLoad calls methods on refreshLayout, which is only
        // assigned inside initView, so swapping the two calls would throw a NullPointerException.
        initView();
        refreshLoad();
    }

    private void initView() {
        info_back = findViewById(R.id.info_back);
        // The back button and all six tiles register this activity as their listener, so every tap
        // on them ends up in onClick.
        info_back.setOnClickListener(this);
        refreshLayout = findViewById(R.id.sr_smartrefreshlayout);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_fansnum = findViewById(R.id.tv_fansnum);
        tv_num1 = findViewById(R.id.tv_num1);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_num3 = findViewById(R.id.tv_num3);
        tv_num4 = findViewById(R.id.tv_num4);
        ll_kehuguali = findViewById(R.id.ll_kehuguali);
        ll_dingdanguanli = findViewById(R.id.ll_dingdanguanli);
        ll_shangpinguanli = findViewById(R.id.ll_shangpinguanli);
        ll_shouruchaxun = findViewById(R.id.ll_shouruchaxun);
        ll_jingyingfenxi = findViewById(R.id.ll_jingyingfenxi);
        ll_shenheshangpin = findViewById(R.id.ll_shenheshangpin);
        ll_kehuguali.setOnClickListener(this);
        ll_dingdanguanli.setOnClickListener(this);
        ll_shangpinguanli.setOnClickListener(this);
        ll_shouruchaxun.setOnClickListener(this);
        ll_jingyingfenxi.setOnClickListener(this);
        ll_shenheshangpin.setOnClickListener(this);
        //进度条
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void refreshLoad() {
        // With load-more switched off, only pull-to-refresh remains; every branch of load ends in
        // finishRefresh, so the pull indicator always stops.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's Looper and may
     * touch the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing guards make repeated messages harmless; for example, a
                        // dismiss that arrives when the dialog was never shown does nothing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Android go on to the Handler's own handleMessage after this
            // callback.
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.info_back ://返回
                finish();
                break;
            case R.id.ll_kehuguali ://客户管理
                Bundle bundle = new Bundle();
                if(data != null) {
                    // store_id goes in as a String built by appending "", while the product page
                    // receives getStore_id() with its own type; each target page must read the
                    // extra with the type it is given.
                    bundle.putString("store_id", data.getStore_id() + "");
                }
                enterPage(StudentKeHuGuanLiActivity.class, bundle);
                break;
            case R.id.ll_dingdanguanli ://订单管理
                // The order, income and analysis pages are opened without any extras.
                Intent intent2 = new Intent(context, StudentDingDanGuanLiActivity.class);
                startActivityByIntent(intent2, false);
                break;
            case R.id.ll_shangpinguanli ://商品管理
                Intent intent = new Intent(context, StudentShangPinGuanLiActivity.class);
                if(data != null) {
                    intent.putExtra("store_id", data.getStore_id());
                }
                startActivityByIntent(intent, false);
                break;
            case R.id.ll_shouruchaxun ://收入查询
                Intent intent3 = new Intent(context, StudentShouRuChaYueActivity.class);
                startActivityByIntent(intent3,false);
                break;
            case R.id.ll_jingyingfenxi ://经营分析
                Intent intent4 = new Intent(context, StudentJingYingFenXiActivity.class);
                startActivityByIntent(intent4, false);
                break;
            case R.id.ll_shenheshangpin ://审核商品
                ToastUtils.showShort(context, "功能正在开发中，请小主耐心等待");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null matches every pending message and callback, so nothing queued is handled
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void load() {
        //1.网络连接
        if (NetworkUtil.isNetWorkConnected(context)) {
            //2.请求服务，获取响应
            Map<String, String> map = new HashMap<>();
            // The member id from biz is the only parameter of this GET.
            map.put("member_id", biz.getMember_id());
            GetRequest<ShomeBean> request = OkGo.<ShomeBean>get("https://app-server.example/index.php/home/dynamic/student_port")
                    .params(map)
                    .tag(TAG)//请求的 tag, 主要用于取消对应的请求
                    .cacheTime(5000);//缓存时间5秒
            // execute returns at once and the callbacks run later, so the logging after this call
            // happens before any reply.
            request.execute(new JsonCallback<ShomeBean>() {

                @Override
                public void onSuccess(Response<ShomeBean> response) {
                    // The dismiss is sent for every successful callback, including a null body or
                    // a code other than 200.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ShomeBean shomeBean = response.body();
                    if (shomeBean != null) {
                        if (200 == shomeBean.getCode()) {
                            // data is assigned before the null check, so a 200 reply without data
                            // clears any store data from earlier and the next tile tap sends no
                            // store_id.
                            data = shomeBean.getData();
                            if (data != null) {
                                //用户头像
                                if (StringUtils.isNotEmpty(shomeBean.getData().getStore_avatar())) {
                                    // Avatar and name change only when the reply holds a non-empty
                                    // value; otherwise the values already on screen stay.
                                    GlideUtils.loadCircleImage(context, shomeBean.getData().getStore_avatar(), iv_icon);
                                }
                                if (StringUtils.isNotEmpty(shomeBean.getData().getStore_name())) {
                                    tv_name.setText(shomeBean.getData().getStore_name());
                                }
                                if(StringUtils.isNotEmpty(shomeBean.getData().getStore_collect()+"")){
                                    tv_fansnum.setText("粉丝数："+shomeBean.getData().getStore_collect());
                                    // store_collect fills both the fans label and tv_num3, so
                                    // after a reply both show the same count.
                                    tv_num3.setText(shomeBean.getData().getStore_collect()+"");
                                }
                                if(StringUtils.isNotEmpty(shomeBean.getData().getCustomer_num()+"")){
                                    // tv_num1, tv_num2 and tv_num4 take the customer, deal and
                                    // views counts in turn.
                                    tv_num1.setText(shomeBean.getData().getCustomer_num()+"");
                                }
                                if(StringUtils.isNotEmpty(shomeBean.getData().getDeal_num()+"")){
                                    tv_num2.setText(shomeBean.getData().getDeal_num()+"");
                                }
                                if(StringUtils.isNotEmpty(shomeBean.getData().getViews_num()+"")){
                                    tv_num4.setText(shomeBean.getData().getViews_num()+"");
                                }
                            }
                        } else {
                            // For any code other than 200, the server's msg text is shown and the
                            // views keep their earlier values.
                            ToastUtils.showShort(context, shomeBean.getMsg());
                        }
                    }
                    // Reached even when the body is null, so a success callback never leaves the
                    // pull indicator spinning.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onError(Response<ShomeBean> response) {
                    // super.onError runs JsonCallback's own error handling before the dismiss and
                    // the toast.
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                    refreshLayout.finishRefresh();
                }
            });
            // Logs the full URL built from the endpoint and map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://app-server.example/index.php/home/dynamic/student_port"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // Stops the pull indicator even though no request was sent.
            refreshLayout.finishRefresh();
        }
    }

}
