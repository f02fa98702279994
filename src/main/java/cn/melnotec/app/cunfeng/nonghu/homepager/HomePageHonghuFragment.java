/*
 * Shows a farmer's shop dashboard by asking the server whether the signed-in member has a shop. It
 * then either fills the shop header and management tiles or shows a create-shop panel. initdata
 * finds the views and wires pull-to-refresh, and load, also run on every pull, calls
 * getFMemberShop. That method's callbacks update the views, record the shop state and store id in
 * biz, and end the refresh, and a non-200 or unreadable reply logs the user out. Requests are
 * tagged with the fragment, and both they and the progress handler's messages are cleared in
 * onDestroy.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager;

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
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.CreateShopDingweiActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddGoodsOneClassifyActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.bean.FarmerShopBean;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesListActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.SaleRecordActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePageHonghuFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "HomePageNonghuFragment";
    private LinearLayout ll_kehuguali;
    private LinearLayout ll_dingdanguanli;
    private LinearLayout ll_shangpinguanli;

    private TextView tv_name;
    private TextView tv_fansnum;
    private TextView tv_ruzhunum;
    private TextView tv_shangjianum;

    private DialogLoad progressDialog;
    private FarmerShopBean farmerShopBean;
    private ShomeBean.Data data;

    private LinearLayout ll_item;
    private ImageView iv_icon;
    /**
     * Shop flag from the last successful reply: 1 means the member has a shop, and any other value
     * means not.
     */
    private int is_stroe;
    private LinearLayout ll_noshop;
    private TextView tv_create;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_top;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nonghu_homepage;
    }

    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad uses the refreshLayout found there.
        initView();
        refreshLoad();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_ruzhunum = (TextView) findViewById(R.id.tv_ruzhunum);
        tv_shangjianum = (TextView) findViewById(R.id.tv_shangjianum);
        ll_kehuguali = (LinearLayout) findViewById(R.id.ll_kehuguali);
        ll_dingdanguanli = (LinearLayout) findViewById(R.id.ll_dingdanguanli);
        ll_shangpinguanli = (LinearLayout) findViewById(R.id.ll_shangpinguanli);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        tv_create = (TextView) findViewById(R.id.tv_create);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_noshop = (LinearLayout) findViewById(R.id.ll_noshop);
        ll_kehuguali.setOnClickListener(this);
        ll_dingdanguanli.setOnClickListener(this);
        ll_shangpinguanli.setOnClickListener(this);
        tv_create.setOnClickListener(this);
        // The dialog is created here, so the handler and the request callbacks that dismiss it
        // depend on initView having run.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

    }

    @Override
    protected void load() {
        getFMemberShop();
    }

    private void refreshLoad() {
        // Only pull-to-refresh is used, and each pull re-runs load, which queries the shop state
        // again.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kehuguali:
                //商品管理
                Bundle bundle = new Bundle();
                // store_id is added only when data is set; otherwise the page gets an empty
                // bundle.
                if (data != null) {
                    bundle.putString("store_id", "" + data.getStore_id());
                }
                enterPage(NonghuAddGoodsOneClassifyActivity.class, bundle);
                break;
            case R.id.ll_dingdanguanli:
                //订单管理
                Intent intent = new Intent(context, SaleRecordActivity.class);
                // The order tile opens the sale record list and the goods tile opens the commodity
                // list, each through a plain Intent passed with false.
                startActivityByIntent(intent, false);
                break;
            case R.id.ll_shangpinguanli:
                //商品管理
                Intent intent1 = new Intent(context, CommoditiesListActivity.class);
                startActivityByIntent(intent1, false);
                break;
            case R.id.tv_create:
                //开店认证
                enterPage(CreateShopDingweiActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this fragment, which includes the shop request.
        OkGo.getInstance().cancelTag(this);
        // Drops pending show or dismiss messages so they are not handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //消耗性进度条
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Checks isShowing first, so a repeated message neither shows the dialog twice nor
            // dismisses one that is hidden; other message codes are ignored, and any exception is
            // passed to ExceptionUtil.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    //是否开店
    private void getFMemberShop() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // The member id comes from biz, the member state inherited from BaseFragment.
            params.put("fmember_id", this.biz.getFmember_id());
            // Responses are cached for 5000 ms. The request is tagged with this fragment, so
            // onDestroy cancels it.
            OkGo.<FarmerShopBean>post("https://www.farmstore.example/index.php/home/frmers/fmember_store")
                    .params(params)
                    .tag(this)
                    .cacheTime(5000)
                    .execute(new JsonCallback<FarmerShopBean>() {
                        @Override
                        public void onSuccess(Response<FarmerShopBean> response) {
                            // The dialog is dismissed on every reply, before the body is checked.
                            progressDialog.dismiss();
                            if (response.body() != null) {
                                farmerShopBean = response.body();
                                // The code string is parsed with StringUtils.toInt, and only 200
                                // counts as success; any other code shows the server message and
                                // logs the user out.
                                if (200 == StringUtils.toInt(farmerShopBean.getCode())) {
                                    if (farmerShopBean.getData() != null) {
                                        // The flag is turned into a string before parsing, so this
                                        // works whatever type getIs_stroe returns; e.g. a flag of
                                        // 1 gives is_stroe 1 and takes the shop branch.
                                        is_stroe = StringUtils.toInt(farmerShopBean.getData().getIs_stroe() + "");
                                        if (1 == is_stroe) {
                                            // Shop exists: biz records it, the header and tiles
                                            // are shown, the create panel is hidden, and the
                                            // avatar, name, id and counts are filled in.
                                            biz.setIsHaveShop(true);
                                            ll_top.setVisibility(View.VISIBLE);
                                            ll_item.setVisibility(View.VISIBLE);
                                            ll_noshop.setVisibility(View.GONE);
                                            GlideUtils.loadCircleImage(getContext(), farmerShopBean.getData().getStore_avatar(), iv_icon);
                                            tv_name.setText(farmerShopBean.getData().getStore_name());
                                            tv_fansnum.setText(farmerShopBean.getData().getStore_id() + "");//用来显示店铺ID
                                            tv_ruzhunum.setText(farmerShopBean.getData().getPersoNum() + "");
                                            tv_shangjianum.setText(farmerShopBean.getData().getGoodsNum() + "");
                                            // The store id is kept in biz as a string.
                                            biz.setFStore_id(farmerShopBean.getData().getStore_id() + "");
                                        } else {
                                            // No shop: biz records that, and only the create-shop
                                            // panel stays visible.
                                            biz.setIsHaveShop(false);
                                            ll_top.setVisibility(View.GONE);
                                            ll_item.setVisibility(View.GONE);
                                            ll_noshop.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The refresh ends on any 200 reply, even one without data,
                                    // and in that case the views keep their previous state.
                                    refreshLayout.finishRefresh();
                                } else {
                                    ToastUtils.showShort(context, farmerShopBean.getMsg());
                                    outLogin();
                                }
                            } else {
                                // With no body, farmerShopBean still holds the previous reply, or
                                // null on the first load, so any message shown here comes from
                                // that earlier reply.
                                if (farmerShopBean != null) {
                                    ToastUtils.showShort(context, farmerShopBean.getMsg());
                                }
                                outLogin();
                            }
                        }

                        @Override
                        public void onError(Response<FarmerShopBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            // An IOException marks a network failure: the refresh ends and a
                            // "check the network" toast is shown, without logging out.
                            if (response.getException() instanceof IOException) {
                                refreshLayout.finishRefresh();
                                ToastUtils.showShort(context, "请检查网络");
                                return;
                            }
                            // A network failure only shows a toast. Any other failure, such as a
                            // parse failure, is treated as a missing account. A
                            // login event is posted, a fixed "account does not exist or was
                            // deleted, please register again" toast is shown, and the user is
                            // logged out.
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.login1.success.event"));
                            ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                            outLogin();
                        }
                    });
            // Logs the request URL built from the params; this runs right after the request is
            // queued, before any reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.farmstore.example/index.php/home/frmers/fmember_store"));
        } else {
            // When offline, no request is sent. The dialog is dismissed, the refresh ends and a
            // "check the network" toast is shown.
            progressDialog.dismiss();
            // Ending the refresh here stops the pull spinner when a pull happens while offline.
            refreshLayout.finishRefresh();
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
