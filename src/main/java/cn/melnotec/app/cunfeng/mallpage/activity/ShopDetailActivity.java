/*
 * Shows one store's header (avatar, name, fan count, follow button) above three swipeable tabs of
 * goods, recommended and new products, each built for the store_id read from the launching intent.
 * initData reads that id before the tabs are built, so each fragment gets it in its arguments.
 * load() fetches the header, which also sets followState. The follow button sends followState to
 * the server, flips the button and state on a 200 reply, and then fetches the header again.
 * Leaving with back returns isRefresh so the caller can tell whether a follow request got a reply.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.adapter.AgricultureProductsViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.mallpage.entity.ShopDetailBean;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailGoodsFragment;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailNewProductsFragment;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailRecommendFragment;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺详情
 */
public class ShopDetailActivity extends BaseActivity implements XTabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Tags both network requests and the log lines they write.
     */
    private static final String TAG = "ShopDetailActivity";
    private XTabLayout mTab;
    private ViewPager mVp;
    private ImageView mBack;
    private RelativeLayout mSouSuo;
    private TextView tv_shop_name, tv_shop_fs_num, tv_is_gz;
    /**
     * Set to true by any follow reply that has a body, whether or not its code is 200, and handed
     * back in the result intent on exit.
     */
    private boolean isRefresh = false;
    private ImageView shopHeadImage;
    /**
     * Created in initView, so a progress message handled before initData runs would meet a null
     * dialog.
     */
    private DialogLoad progressDialog;

    /**
     * Progress messages are posted here so that network callbacks change the dialog only through
     * this handler; any exception is passed to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://显示对话框
                        // Guarded so that a second show message while the dialog is up does
                        // nothing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://隐藏对话框
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false leaves the message unconsumed, so Handler.handleMessage also runs
            // after this callback.
            return false;
        }
    });

    /**
     * Stays 0 when the intent carries no "initValues" bundle or the bundle has no store_id.
     */
    private int store_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initData() {
        // Order matters: initView fills store_id, which getFragmentList copies into every
        // fragment's arguments.
        initView();
        setViewPagerAdapter();
    }

    private void initView() {
        mTab = (XTabLayout) findViewById(R.id.shop_detail_tab);
        mVp = (ViewPager) findViewById(R.id.shop_detail_view_pager);
        mBack = (ImageView) findViewById(R.id.base_sousuo_back_hei);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re_hei);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_fs_num = (TextView) findViewById(R.id.tv_shop_fs_num);
        tv_is_gz = (TextView) findViewById(R.id.tv_is_gz);
        shopHeadImage = (ImageView) findViewById(R.id.shop_business_head_image);
        mBack.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
        tv_is_gz.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // The id arrives inside a nested bundle under "initValues", not as a top-level extra.
        Bundle mBundle = getIntent().getBundleExtra("initValues");
        if (mBundle != null) {
            if (mBundle.containsKey("store_id")) {
                store_id = mBundle.getInt("store_id");
            }
        }
    }

    public void setViewPagerAdapter() {
        // The adapter gets the three fragments in list order, and that order is the tab order.
        AgricultureProductsViewPagerAdapter adapter = new AgricultureProductsViewPagerAdapter(context, getSupportFragmentManager(), getFragmentList());
        mVp.setAdapter(adapter);
        // Links the tabs to the pager so that swiping moves the selected tab.
        mTab.setupWithViewPager(mVp);
        mTab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        // The second setTabMode overrides the first, so the tabs end up fixed and filled to the
        // full width.
        mTab.setTabMode(XTabLayout.MODE_FIXED);
        mTab.setTabGravity(XTabLayout.GRAVITY_FILL);
        // Registered after setupWithViewPager, so a tap on a tab drives the pager through
        // onTabSelected.
        mTab.setOnTabSelectedListener(this);
        adapter.notifyDataSetChanged();
    }

    private List<BaseFragment> getFragmentList() {
        List<BaseFragment> mList = new ArrayList<>();
        StopDetailGoodsFragment goodsFragment = new StopDetailGoodsFragment();//商品
        StopDetailRecommendFragment recommendFragment = new StopDetailRecommendFragment();//推荐
        StopDetailNewProductsFragment shopDetailNewProductsFragment = new StopDetailNewProductsFragment();//新品

        // Each fragment gets its own bundle holding the same store_id and its own tab title.
        Bundle mBundle = new Bundle();
        mBundle.putInt("store_id", store_id);
        mBundle.putString("title", "商品");

        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("store_id", store_id);
        mBundle1.putString("title", "推荐");

        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("store_id", store_id);
        mBundle2.putString("title", "新品");

        goodsFragment.setArguments(mBundle);
        recommendFragment.setArguments(mBundle1);
        shopDetailNewProductsFragment.setArguments(mBundle2);

        mList.add(goodsFragment);
        mList.add(recommendFragment);
        mList.add(shopDetailNewProductsFragment);
        return mList;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // True makes the pager scroll smoothly to the tapped page instead of jumping.
        mVp.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    protected void load() {
        // The header is fetched only here, and again after each successful follow toggle.
        getShopDetailData();
    }

    private void getShopDetailData() {
        // When offline nothing is requested and no message is shown, so the header keeps whatever
        // it showed before.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.mall-api.example/index.php/home/goods/get_store_info";

            HttpParams params = new HttpParams();
            params.put("store_id", store_id);
            // Sends the member id so the reply's is_fan flag refers to the current user.
            params.put("member_id", biz.getMember_id());

            OkGo.<ShopDetailBean>get(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ShopDetailBean>() {
                        @Override
                        public void onSuccess(Response<ShopDetailBean> response) {
                            ShopDetailBean entity = response.body();
                            // A body with a code other than 200 is ignored, leaving the header and
                            // followState unchanged.
                            if (entity != null && entity.getCode() == 200) {
                                ShopDetailBean.DataBean data = entity.getData();
                                GlideUtils.loadCircleImage(context, data.getStore_avatar(), shopHeadImage);
                                tv_shop_fs_num.setText("粉丝数：" + data.getFans());
                                tv_shop_name.setText(data.getStore_name());

                                // is_fan 1 shows the followed style and sets followState to 2, so
                                // the next tap sends 2 (unfollow); any other value shows the
                                // follow style and sets followState to 1.
                                if (data.getIs_fan() == 1) {//已关注
                                    tv_is_gz.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape3));
                                    tv_is_gz.setText("已关注");
                                    tv_is_gz.setTextColor(getResources().getColor(R.color.color_8abe2e));
                                    followState = 2;
                                } else {//未关注
                                    tv_is_gz.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape));
                                    tv_is_gz.setText("关注店铺");
                                    tv_is_gz.setTextColor(getResources().getColor(R.color.colorWhite));
                                    followState = 1;
                                }

                                // Sets a result code of 4098, which stays in place unless a later
                                // setResult replaces it; leaving with back replaces it with
                                // RESULT_OK.
                                setResult(4098);
                            }
                        }

                        @Override
                        public void onError(Response<ShopDetailBean> response) {
                            super.onError(response);
                            // Also dismisses any dialog left from a follow request.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the full request URL built from the params and the endpoint.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei:
                Intent mintent = new Intent();
                // The back icon does the same as onBackPressed: it returns isRefresh with
                // RESULT_OK, then closes.
                mintent.putExtra("isRefresh", isRefresh);
                setResult(Activity.RESULT_OK, mintent);
                finish();
                break;
            case R.id.line_layout_re_hei:
                //搜索
                Bundle mbundle = new Bundle();
                mbundle.putInt("store_id", store_id);
                // The search page gets the store_id in the "initValues" bundle that enterPage
                // builds.
                enterPage(ShopProductionSearchListActivity.class, mbundle);
                break;
            case R.id.tv_is_gz:
                //关注
                focusOn();
                break;
        }
    }


    /**
     * 1表示关注 2表示取消关注
     */
    private int followState;

    /**
     * Sends the current followState as "fla", 1 to follow and 2 to unfollow. Before the header
     * reply arrives, followState is still 0, and a 200 reply to that request takes the unfollow
     * branch and sets it to 1.
     */
    private void focusOn() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shows the dialog only when a request is actually sent; offline, a tap does nothing.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.mall-api.example/index.php/home/Memberfavorites/favoritesstore_a";

            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // The type value "store" and the fid field mark this as a favourite of a store rather
            // than of goods.
            params.put("fla", followState);
            params.put("type", "store");
            params.put("fid", store_id);

            OkGo.<Object>get(url)
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // Dismissed first so the dialog closes on every success path,
                            // including the one with an error code.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> mMap;
                            // The body is treated as an untyped map; "code" is turned into an int
                            // by StringUtils.toInt.
                            mMap = (Map<String, Object>) response.body();
                            if (mMap != null && !"".equals(mMap)) {
                                int code = StringUtils.toInt(mMap.get("code"));
                                // On 200 the button and followState flip together: 1 becomes the
                                // followed style with 2, and anything else becomes the follow
                                // style with 1.
                                if (200 == code) {//返回200
                                    //关注
                                    if (followState == 1) {
                                        tv_is_gz.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape3));
                                        tv_is_gz.setText("已关注");
                                        tv_is_gz.setTextColor(getResources().getColor(R.color.color_8abe2e));
                                        followState = 2;
                                    } else {//取消关注
                                        tv_is_gz.setBackground(getResources().getDrawable(R.drawable.ll_bg_goods_detail_get_shape));
                                        tv_is_gz.setText("关注店铺");
                                        tv_is_gz.setTextColor(getResources().getColor(R.color.colorWhite));
                                        followState = 1;
                                    }
                                    // Fetches the header again so the fan count reflects the
                                    // change; that reply also sets followState from is_fan.
                                    getShopDetailData();
                                    // Posts a follow-change event on the default EventBus for any
                                    // registered subscriber.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                } else {
                                    // On a non-200 code the server's "data" field is shown as the
                                    // message; a missing "data" key makes toString throw.
                                    ToastUtils.showShort(context, mMap.get("data").toString());
                                }
                                isRefresh = true;
                            } else {
                                ToastUtils.showShort(context, "请检查网络2");
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            // The dialog is dismissed here as well, so it never stays up after a
                            // failed request.
                            ToastUtils.showShort(context, "服务器繁忙");
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), url));
        }
    }

    @Override
    public void onBackPressed() {
        // Puts isRefresh in the result before leaving, so the caller can decide whether to reload.
        Intent mintent = new Intent();
        mintent.putExtra("isRefresh", isRefresh);
        setResult(Activity.RESULT_OK, mintent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending show and dismiss messages so none reach the dialog after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
