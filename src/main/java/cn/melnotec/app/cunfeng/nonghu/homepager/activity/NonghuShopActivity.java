/*
 * Shows the logged-in farmer's store page, or a prompt to create a store, depending on what the
 * server returns. initData finds the views and sets up pull-to-refresh; each refresh calls load,
 * which calls getFMemberShop. That request posts fmember_id. With code 200 and is_stroe of 1 it
 * fills the store header and stores the has-shop flag and store id in biz; any other is_stroe
 * shows the no-shop layout. A non-200 code, a null body or a request error other than IOException
 * logs the user out. The tiles open goods, sales and product screens, and onDestroy cancels
 * requests tagged with this activity.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的店铺
 */
public @RequiresApi(api = 3)
class NonghuShopActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NonghuShopActivity";
    private int pageNo = 1;
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ShareInfoBean share_info;
    /**
     * Read only in onClick to pass store_id; while it is null, the bundle sent on stays empty.
     */
    private ShomeBean.Data data;
    private ImageView info_back;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_fansnum;
    private TextView tv_ruzhunum;
    private TextView tv_shangjianum;
    private LinearLayout ll_kehuguali;
    private LinearLayout ll_dingdanguanli;
    private LinearLayout ll_shangpinguanli;
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.rv_village)
    RecyclerView rvVillage;
    private DialogLoad progressDialog;
    private LinearLayout ll_item;
    private TextView tv_create;
    private LinearLayout ll_top;
    private LinearLayout ll_noshop;
    /**
     * Same show and hide switch as the create-store screen: the isShowing checks ignore repeats,
     * and exceptions go to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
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
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_shop;
    }

    @Override
    public void initData() {
        // initView must run first, because refreshLoad uses the refreshLayout that it finds.
        initView();
        refreshLoad();
    }

    private void initView() {
        info_back = (ImageView) findViewById(R.id.info_back);
        info_back.setOnClickListener(this);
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
        // This dialog is built without message text.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void refreshLoad() {
        // Load-more is turned off, so pull-to-refresh is the only gesture, and each refresh
        // reloads the store.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load();
            }
        });
    }

    @Override
    protected void load() {
        getFMemberShop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_back:
                finish();
                break;
            case R.id.ll_kehuguali:
                Bundle bundle = new Bundle();
                // store_id is added only when data is set; `+ ""` turns the id into a string.
                if (data != null) {
                    bundle.putString("store_id", data.getStore_id() + "");
                }
                enterPage(NonghuAddGoodsOneClassifyActivity.class, bundle);
                break;
            case R.id.ll_dingdanguanli:
                startActivityByIntent(new Intent(context, SaleRecordActivity.class), false);
                break;
            case R.id.ll_shangpinguanli:
                startActivityByIntent(new Intent(context, CommoditiesListActivity.class), false);
                break;
            case R.id.tv_create:
                //创建店铺
                enterPage(CreateShopDingweiActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView field rvVillage from this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag that getFMemberShop sets.
        OkGo.getInstance().cancelTag(this);
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Store flag from the last response: 1 means a store exists, and any other value shows the
     * no-shop layout.
     */
    private int is_stroe;
    private FarmerShopBean farmerShopBean;

    private void getFMemberShop() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // The farmer login keeps its id under fmember_id.
            map.put("fmember_id", biz.getFmember_id());
            PostRequest<FarmerShopBean> post = OkGo.post("https://www.api-host.example/index.php/home/frmers/fmember_store");
            post.params(map);
            post.tag(this);
            post.cacheTime(5 * 1000);
            post.execute(new JsonCallback<FarmerShopBean>() {
                @Override
                public void onSuccess(Response<FarmerShopBean> response) {
                    // Every outcome closes the dialog and ends the refresh spinner before the body
                    // is read.
                    progressDialog.dismiss();
                    refreshLayout.finishRefresh();

                    if (response.body() != null) {
                        farmerShopBean = response.body();
                        // The code is parsed with StringUtils.toInt; for example "200" becomes 200
                        // and passes. A 200 response with null data changes no view.
                        if (200 == StringUtils.toInt(farmerShopBean.getCode())) {
                            if (farmerShopBean.getData() != null) {
                                // The getter's value is joined with "" and then parsed, so 1
                                // becomes "1" and then 1, which takes the has-store branch.
                                is_stroe = StringUtils.toInt(farmerShopBean.getData().getIs_stroe() + "");
                                if (is_stroe == 1) {
                                    //已有店铺
                                    biz.setIsHaveShop(true);
                                    ll_top.setVisibility(View.VISIBLE);
                                    ll_item.setVisibility(View.VISIBLE);
                                    ll_noshop.setVisibility(View.GONE);
                                    GlideUtils.loadCircleImage(context, farmerShopBean.getData().getStore_avatar
                                            (), iv_icon);
                                    tv_name.setText(farmerShopBean.getData().getStore_name());
                                    // tv_fansnum shows the store id; the next two views show the
                                    // person and goods counts.
                                    tv_fansnum.setText(farmerShopBean.getData().getStore_id() + "");
                                    tv_ruzhunum.setText(farmerShopBean.getData().getPersoNum() + "");
                                    tv_shangjianum.setText(farmerShopBean.getData().getGoodsNum() + "");
                                    // The store id is kept in biz as a string.
                                    biz.setFStore_id(farmerShopBean.getData().getStore_id() + "");
                                } else {
                                    //没有店铺
                                    biz.setIsHaveShop(false);
                                    ll_top.setVisibility(View.GONE);
                                    ll_item.setVisibility(View.GONE);
                                    ll_noshop.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            //提示并退出登录
                            ToastUtils.showShort(context, farmerShopBean.getMsg());
                            // Any non-200 code shows the server message and then logs out.
                            outLogin();
                        }
                    } else {
                        // A null body is treated as a missing account, with a message and a
                        // logout.
                        ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                        outLogin();
                    }
                }

                @Override
                public void onError(Response<FarmerShopBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    refreshLayout.finishRefresh();
                    // An IOException only shows a network message and keeps the user logged in.
                    if (response.getException() instanceof IOException) {
                        ToastUtils.showShort(context, "请检查网络");
                        return;
                    }
                    // On any other request error the event is posted first, then the toast is
                    // shown, then outLogin runs.
                    EventBus.getDefault().post(new MessageEvent
                            ("cn.melnotec.app.cunfeng.login1.success.event"));
                    ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                    outLogin();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map,
                    "https://www.api-host.example/index.php/home/frmers/fmember_store"));
        } else {
            // With no network, the dialog and spinner are closed and only a message is shown.
            progressDialog.dismiss();
            refreshLayout.finishRefresh();
            ToastUtils.showShort(context, "请检查网络");

        }
    }
}
