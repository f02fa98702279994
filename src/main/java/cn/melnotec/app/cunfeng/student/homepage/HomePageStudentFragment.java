/*
 * Shows a store summary on the home tab and opens the related management screens. initdata binds
 * the views and sets up pull-to-refresh, whose gesture calls load. load sends a GET with the
 * member id, fills the avatar, the name and four counters from the reply, and keeps the reply's
 * data in a field for later clicks. The click handler reads store_id from that field, so the pages
 * it opens get a store id only after a successful load. A Handler created with the fragment shows
 * or dismisses the loading dialog by message code, and onDestroy clears its pending messages.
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
import cn.melnotec.app.cunfeng.base.BaseFragment;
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

public class HomePageStudentFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomePageStudentFragment";

    private SmartRefreshLayout refreshLayout;
    /**
     * Stays null until a 200 reply arrives, and is replaced by whatever data the next 200 reply
     * carries, even null.
     */
    private ShomeBean.Data data;
    private ImageView iv_icon;
    private TextView tv_name, tv_fansnum, tv_num1, tv_num2, tv_num3, tv_num4;
    private LinearLayout ll_kehuguali, ll_dingdanguanli, ll_shangpinguanli, ll_shouruchaxun, ll_jingyingfenxi, ll_shenheshangpin;
    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_homepage;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num3 = (TextView) findViewById(R.id.tv_num3);
        tv_num4 = (TextView) findViewById(R.id.tv_num4);

        ll_kehuguali = (LinearLayout) findViewById(R.id.ll_kehuguali);
        ll_dingdanguanli = (LinearLayout) findViewById(R.id.ll_dingdanguanli);
        ll_shangpinguanli = (LinearLayout) findViewById(R.id.ll_shangpinguanli);
        ll_shouruchaxun = (LinearLayout) findViewById(R.id.ll_shouruchaxun);
        ll_jingyingfenxi = (LinearLayout) findViewById(R.id.ll_jingyingfenxi);
        ll_shenheshangpin = (LinearLayout) findViewById(R.id.ll_shenheshangpin);

        ll_kehuguali.setOnClickListener(this);
        ll_dingdanguanli.setOnClickListener(this);
        ll_shangpinguanli.setOnClickListener(this);
        ll_shouruchaxun.setOnClickListener(this);
        ll_jingyingfenxi.setOnClickListener(this);
        ll_shenheshangpin.setOnClickListener(this);

        // Created once here; the handler shows and dismisses this same dialog, so it must exist
        // before any message reaches it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

    }

    @Override
    protected void load() {
        // Without a network connection a toast is shown, and an ongoing pull-to-refresh is
        // finished here.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The member id comes from biz.getSmember_id() and is sent as the only query
            // parameter.
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getSmember_id());
            String url = "https://www.shop-host.example/index.php/home/dynamic/student_port";
            GetRequest getRequest = OkGo.get(url).params(map).tag(HomePageStudentFragment.TAG);
            // cacheTime gives this GET a 5000 ms cache period.
            getRequest.cacheTime(5000);
            getRequest.execute(new JsonCallback<ShomeBean>() {
                @Override
                public void onSuccess(Response<ShomeBean> response) {
                    // The dismiss message is sent before the body is checked, so the dialog closes
                    // on every successful reply.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ShomeBean shomeBean = response.body();
                    if (shomeBean != null) {
                        if (200 == shomeBean.getCode()) {
                            // Assigned before the null check, so a 200 reply without data clears
                            // the store id that onClick reads.
                            data = shomeBean.getData();
                            if (data != null) {
                                if (StringUtils.isNotEmpty(shomeBean.getData().getStore_avatar())) {
                                    GlideUtils.loadCircleImage(context, shomeBean.getData().getStore_avatar(), iv_icon);
                                }
                                if (StringUtils.isNotEmpty(shomeBean.getData().getStore_name())) {
                                    tv_name.setText(shomeBean.getData().getStore_name());
                                }
                                // Appending "" turns the value into text before the emptiness
                                // check; the store_collect value fills both the fans line and the
                                // third counter.
                                if (StringUtils.isNotEmpty(shomeBean.getData().getStore_collect() + "")) {
                                    tv_fansnum.setText("粉丝数：" + shomeBean.getData().getStore_collect());
                                    tv_num3.setText(shomeBean.getData().getStore_collect() + "");
                                }
                                if (StringUtils.isNotEmpty(shomeBean.getData().getCustomer_num() + "")) {
                                    tv_num1.setText(shomeBean.getData().getCustomer_num() + "");
                                }
                                if (StringUtils.isNotEmpty(shomeBean.getData().getDeal_num() + "")) {
                                    tv_num2.setText(shomeBean.getData().getDeal_num() + "");
                                }
                                if (StringUtils.isNotEmpty(shomeBean.getData().getViews_num() + "")) {
                                    tv_num4.setText(shomeBean.getData().getViews_num() + "");
                                }
                            }
                        } else {
                            // Any code other than 200 shows the server's msg as a toast and leaves
                            // the views and the data field unchanged.
                            ToastUtils.showShort(context, shomeBean.getMsg());
                        }
                    }

                    // Runs on every success path, a null body included, so the indicator stops
                    // after any successful reply.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onError(Response<ShomeBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Errors show a fixed busy-server toast, and the previous values stay on
                    // screen.
                    ToastUtils.showShort(context, "服务器繁忙");
                    refreshLayout.finishRefresh();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, url));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // The null check lets this branch run even when the views have not been bound yet.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    private void refreshLoad() {
        // Load-more is switched off; each pull-to-refresh reruns the full load.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kehuguali:
                Bundle bundle = new Bundle();
                if (data != null) {
                    // Passed as a string in a Bundle through enterPage; while data is still null,
                    // the page opens without store_id.
                    bundle.putString("store_id", data.getStore_id() + "");
                }
                enterPage(StudentKeHuGuanLiActivity.class, bundle);
                break;
            case R.id.ll_dingdanguanli:
                Intent mIntent = new Intent(context, StudentDingDanGuanLiActivity.class);
                startActivityByIntent(mIntent, false);
                break;
            case R.id.ll_shangpinguanli:
                Intent shangpinIntent = new Intent(context, StudentShangPinGuanLiActivity.class);
                if (data != null) {
                    // Here store_id goes on the Intent in the type getStore_id returns, not
                    // converted to a string as for the customer page, so the receiver must read it
                    // with that matching type.
                    shangpinIntent.putExtra("store_id", data.getStore_id());
                }
                startActivityByIntent(shangpinIntent, false);
                break;
            case R.id.ll_shouruchaxun:
                Intent shouruIntent = new Intent(context, StudentShouRuChaYueActivity.class);
                startActivityByIntent(shouruIntent, false);
                break;
            case R.id.ll_jingyingfenxi:
                Intent jingyingfenxiIntent = new Intent(context, StudentJingYingFenXiActivity.class);
                startActivityByIntent(jingyingfenxiIntent, false);
                break;
            case R.id.ll_shenheshangpin:
                // This entry opens no page and only shows a toast.
                ToastUtils.showShort(context, "功能正在开发中，请小主耐心等待");
                break;
        }
    }

    // 101 shows the loading dialog, 102 dismisses it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from showing or dismissing the dialog is passed to
            // ExceptionUtil.handle rather than thrown out of the message loop.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
            // Returning false marks the message as not consumed, so Handler's own handleMessage is
            // called too.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued message and posted callback, so no dialog call runs
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
