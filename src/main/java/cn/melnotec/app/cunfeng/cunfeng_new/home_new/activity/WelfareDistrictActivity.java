/*
 * Builds the welfare zone screen: two vertical lists that do not scroll on their own, plus an
 * image banner loaded from the server. Both lists share dataList, which initData fills with two
 * "a" entries before the adapters are made, so each list shows two rows of item_fuli_renwu1. The
 * banner request fills lunBoImages and lunboData from the same response, and the click listener
 * reads lunboData by banner position, so the two must stay in step. A tap on the money row opens
 * MyBenefitsActivity and the back button closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader2;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareDistrictActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "WelfareDistrictActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cunfengbi)
    TextView tvCunfengbi;
    @BindView(R.id.tv_duihuan)
    TextView tvDuihuan;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.home_page_banner)
    Banner homePageBanner;
    @BindView(R.id.rv_kuangzhuanxianjin)
    RecyclerView rvKuangzhuanxianjin;
    @BindView(R.id.rv_bencunfuli)
    RecyclerView rvBencunfuli;
    private BaseRecyclerViewAdapter listAdapter;
    private BaseRecyclerViewAdapter listAdapter2;
    /**
     * Shared by both adapters; only its size matters, since neither convert reads the item value.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Banner image strings, rebuilt from lunboData on each successful response.
     */
    private List<String> lunBoImages = new ArrayList<>();
    /**
     * Last banner data from the server; index i matches banner position i, which the click handler
     * relies on.
     */
    private List<HomeLunBoBean.Data> lunboData;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_district;
    }
    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        toolbarTitle.setText("福利专区");
        // Added before setData and setData2 so both adapters have two rows when first laid out.
        dataList.add("a");
        dataList.add("a");
        setData();
        setData2();
        getHomeLunBo();

        // tvMoney has no case in onClick, so its taps reach the default branch and do nothing.
        tvMoney.setOnClickListener(this);
    }
    private void setData() {
        // Turning off vertical scrolling here, and nested scrolling below, keeps this list from
        // scrolling by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvKuangzhuanxianjin.setNestedScrollingEnabled(false);
        rvKuangzhuanxianjin.setHasFixedSize(true);
        rvKuangzhuanxianjin.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_fuli_renwu1) {
            // Rows keep the layout as inflated; nothing is bound per item in this list.
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
            }
        };
        rvKuangzhuanxianjin.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }
    private void setData2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBencunfuli.setNestedScrollingEnabled(false);
        rvBencunfuli.setHasFixedSize(true);
        rvBencunfuli.setLayoutManager(layoutManager);
        listAdapter2 = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_fuli_renwu1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_img = holder.getView(R.id.iv_img);
                // The picture is hidden on every row of the second list.
                iv_img.setVisibility(View.GONE);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_des = holder.getView(R.id.tv_des);
                TextView tv_num = holder.getView(R.id.tv_num);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                LinearLayout ll_fuli = holder.getView(R.id.ll_fuli);
                //红包
                if (position==1){
                ll_fuli.setBackgroundResource(R.drawable.yaun_jiao_cccccc);
                iv_icon.setImageResource(R.drawable.icon_fuli_redpaper);
                }
            }
        };
        rvBencunfuli.setAdapter(listAdapter2);
        listAdapter2.notifyDataSetChanged();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
              finish();
                break;
            case R.id.ll_money:
              enterPage(MyBenefitsActivity.class);
                break;
            default:
                break;
        }
    }

    private void getHomeLunBo() {
        Map<String, String> params = new HashMap<>();
        // Sent as a form parameter of the POST, with the string value "1".
        params.put("ap_id", "1");
        OkGo.<HomeLunBoBean>post("https://www.app.example/index.php/home/goods/lunbo").tag(TAG).cacheTime(5000).params(params)
                .execute(new JsonCallback<HomeLunBoBean>() {

                    @Override
                    public void onSuccess(Response<HomeLunBoBean> response) {
                        HomeLunBoBean body = response.body();
                        // A null body, a code other than 200 or null data all leave the banner as
                        // it was.
                        if (body != null) {
                            if (body.getCode() == 200) {
                                lunboData = body.getData();
                                if (lunboData != null) {
                                    // Cleared first so a repeat response replaces the images
                                    // instead of adding to them; three entries in lunboData give
                                    // exactly three image strings.
                                    lunBoImages.clear();
                                    for (int i = 0; i < lunboData.size(); i++) {
                                        lunBoImages.add(lunboData.get(i).getAdv_code());
                                    }
                                    showLunboimgs();
                                }
                            }
                        }

                    }
                });
        // Logs the string StringUtils.getRequstUrl builds from the params and address; it runs
        // right after the request is queued, before any reply arrives.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.app.example/index.php/home/goods/lunbo"));

    }

    /**
     * 展示轮播图
     */
    private void showLunboimgs() {
        // One JumpTypeBean is reused for all clicks; each click overwrites its type, link and
        // object id before skipTypeClass is called.
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        //设置图片加载器
        homePageBanner.setImageLoader(new GlideImageLoader2());
        //设置指示器位置（当banner模式中有指示器时）
        homePageBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置自动轮播
        homePageBanner.isAutoPlay(true);
        //设置轮播间隔时间
        homePageBanner.setDelayTime(5000);
        //设置图片集合
        homePageBanner.setImages(lunBoImages);
        //banner设置方法全部调用完毕时最后调用
        homePageBanner.start();
        // A click at position p reads lunboData.get(p), the same entry whose image is lunBoImages
        // at index p.
        homePageBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                jumpTypeBean.setType(lunboData.get(position).getType());
                jumpTypeBean.setAdv_link(lunboData.get(position).getAdv_link());
                jumpTypeBean.setObj_id(lunboData.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });
    }
}
