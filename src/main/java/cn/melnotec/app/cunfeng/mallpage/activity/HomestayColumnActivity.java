/*
 * Shows homestay listings split by city in a tabbed pager with a search bar. load() fetches the
 * city list when a connection is available. A successful response with code 200 replaces listData,
 * and the pager is rebuilt with one BaseCityFragment per city, each given its area id and name.
 * The tabs are then bound to the pager. Clicks on back, message and the search bar are handled in
 * onClick, and pending requests are cancelled by tag in onDestroy.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.BaseCityFragment;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 民宿栏目页
 */
public class HomestayColumnActivity extends BaseActivity implements  View.OnClickListener{
    private static final String TAG = "CountrysideStayFragment";

    private ImageView mBack,message;
    private ViewPager mViewPager;
    private XTabLayout mTab;
    private RelativeLayout mSouSuo;
    private TextView et_search;
    /**
     * City entries behind the tabs, in response order. They are cleared before each refill, so
     * repeated loads never duplicate tabs.
     */
    private List<CityBean.DataBean> listData = new ArrayList<>();

    @Override
    public void initData() {
        initView();
    }
    private void getCityListData() {
        // Without a connection nothing is requested and no message is shown.
        if (NetworkUtil.isNetWorkConnected(this)) {
            HttpParams params = new HttpParams();
            params.put("fla", "");
            OkGo.<CityBean>get("https://www.mall-api.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean cityBeans = response.body();
                            if (cityBeans != null && cityBeans.getCode() == 200) {
                                listData.clear();
                                listData.addAll(cityBeans.getData());
                                // Each successful load builds a new adapter, replacing the earlier
                                // set of fragments.
                                setViewPagerAdapter();
                            }
                        }

                        @Override
                        public void onError(Response<CityBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * 设置viewpager数据
     */
    private void setViewPagerAdapter() {
        List<BaseFragment> list = getBaseFragments();
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(HomestayColumnActivity.this, getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // Tabs are bound after the adapter is set, so they take their titles from the fragments'
        // set titles.
        mTab.setupWithViewPager(mViewPager);
    }

    private List<BaseFragment> getBaseFragments() {
        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.clear();
        // One fragment per city, carrying "Area_id" and "Title_bar" as arguments; three cities
        // give three tabs in response order.
        for (int i = 0; i < listData.size(); i++) {
            BaseFragment baseFraagment = new BaseCityFragment();
            Bundle extrar = new Bundle();
            extrar.putInt("Area_id", listData.get(i).getArea_id());
            extrar.putString("Title_bar", listData.get(i).getArea_name());
            baseFraagment.setArguments(extrar);
            // The value returned by setTitle is what gets added to the list, and the city name
            // becomes the tab title.
            baseFragments.add(baseFraagment.setTitle(listData.get(i).getArea_name()));
        }
        return baseFragments;
    }

    private void initView() {
        mViewPager = findViewById(R.id.countryside_vp);
        mBack = (ImageView) findViewById(R.id.base_sousuo_back_hei);
        mTab = findViewById(R.id.countryside_tab);
        message = (ImageView) findViewById(R.id.message);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re);
        mViewPager.setEnabled(false);
        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        mSouSuo.setOnClickListener(this);
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setHint("搜索优质民宿");
    }
    @Override
    protected void load() {
        getCityListData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei:
                finish();
                break;
            case R.id.message:
                toMessage();
                break;
            case R.id.line_layout_re:
                Bundle mBundle = new Bundle();
                // Opens the search page with "frompage" set to 0.
                mBundle.putInt("frompage", 0);
                enterPage(SearchActivity.class,mBundle);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_countryside_stay_layout;
    }
}
