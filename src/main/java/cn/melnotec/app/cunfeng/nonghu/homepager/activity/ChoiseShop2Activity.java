/*
 * Lists service stations near the position saved in the shared store and lets the user pick one.
 * initView runs first and creates rv_shop and progressDialog, which loadStore's callbacks use.
 * load copies biz into biz1 and calls loadStore. loadStore posts the stored longitude and
 * latitude, and on a 200 code it builds a ChoiseShop2Adapter from the returned list and sets it on
 * rv_shop. The handler only shows or hides progressDialog and checks isShowing first.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.entity.JudgeHaveStoreEntity;
import cn.melnotec.app.cunfeng.nonghu.homepager.adapter.ChoiseShop2Adapter;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 选择服务站
 */
public class ChoiseShop2Activity  extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChoiseShop2Activity";
    private ImageView iv_back;
    private RecyclerView rv_shop;

    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> dataList1;

    private DialogLoad progressDialog;
    private ChoiseShop2Adapter choiseShop2Adapter;
    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> vehicleList;
    private JudgeHaveStoreEntity.DataBeanX.DataBean dataBean1;
    public LinearLayout btn_ll_join;
    public SharedDataBiz biz1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choise_shop;
    }

    @Override
    public void initData() {

        initView();
    }
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_shop = (RecyclerView) findViewById(R.id.rv_shop);//选择的服务站
        btn_ll_join = (LinearLayout) findViewById(R.id.btn_ll_join);
        iv_back.setOnClickListener(this);

        // Shown only through the handler's MSG_SHOW_PROGRESS case; both request callbacks dismiss
        // it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在创建中...");
        // The layout manager is set before any adapter arrives, because RecyclerView lays out
        // nothing without one.
        rv_shop.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void load() {
        // Exposes the inherited biz through the public field biz1, set before the request starts.
        biz1 =biz;
        loadStore();

    }

    private void loadStore() {
        // Without a network no request is sent and the list stays empty with no message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            // Longitude and latitude are read from biz, where CreateShopDingweiActivity's listener
            // stores them as strings after a fix.
            params.put("farmers_longitude", biz.getLng());
            params.put("farmers_latitude", biz.getLat());
            // Same check_geo endpoint the locating screen calls; JsonCallback parses the reply
            // into JudgeHaveStoreEntity and calls onSuccess or onError.
            OkGo.<JudgeHaveStoreEntity>post("https://api.example/index.php/home/frmers/check_geo")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<JudgeHaveStoreEntity>() {
                        @Override
                        public void onSuccess(Response<JudgeHaveStoreEntity> response) {

                            // The message is queued while the direct dismiss runs at once, so when
                            // the handler runs isShowing is already false and its dismiss is
                            // skipped.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            progressDialog.dismiss();
                            // A null body leaves the list unchanged and shows nothing.
                            if (null != response.body()) {
                                if (200 == response.body().getCode()) {
                                    // The station list is the inner data list of the payload; the
                                    // adapter also gets this activity and rv_shop.
                                    vehicleList = response.body().getData().getData();
                                    choiseShop2Adapter = new ChoiseShop2Adapter(vehicleList, ChoiseShop2Activity.this,rv_shop);
                                    rv_shop.setAdapter(choiseShop2Adapter);
                                    choiseShop2Adapter.updateItems(vehicleList);


                                } else {
                                    // Any code other than 200 shows the server's message as a
                                    // toast and leaves any earlier adapter in place.
                                    ToastUtils.showShort(context, response.body().getMsg());

                                }
                            }
                        }

                        @Override
                        public void onError(Response<JudgeHaveStoreEntity> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });

            // Logs the request URL with its parameters; it runs right after execute, before any
            // reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/frmers/check_geo"));
        }

        }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Runs on the thread that created the activity; returning false also lets Handler's own
     * handleMessage run, which does nothing in a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // An exception thrown by a dialog call goes to ExceptionUtil and is not rethrown to
            // the message loop.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

            return false;
        }
    });
}
