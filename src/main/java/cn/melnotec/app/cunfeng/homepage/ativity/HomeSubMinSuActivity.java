/*
 * Shows one ItemStayVillageFragment page per city fetched from the server, with tabs titled by
 * city name. Unlike HomeSubGongLueActivity, initData only wires the views. No adapter exists until
 * the request started in load returns code 200, which fills listData and builds the pager and
 * tabs. When offline, no request goes out and the pager is left without an adapter. onDestroy
 * cancels any request still running under TAG.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
import cn.melnotec.app.cunfeng.homepage.fragment.ItemStayVillageFragment;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeSubMinSuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag string of this screen's requests, distinct from HomeSubGongLueActivity's.
     */
    private static final String TAG = "HomeSubMinSuActivity";
    private ImageView mBack;
    private XTabLayout mTab;
    private ViewPager mViewPager;
    private RelativeLayout sousuo;
    private ImageView message;

    /**
     * 当前城市列表数据
     */
    private List<CityBean.DataBean> listData = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        // This layout lacks the 1 suffix used by HomeSubGongLueActivity, but it must hold the same
        // view ids that initView reads.
        return R.layout.activity_home_sub_gonelue;
    }

    @Override
    public void initData() {
        // There is no setViewPagerAdapter call here, so until the city list arrives the ViewPager
        // has no adapter and the tab strip is not yet linked to it.
        initView();
    }

    @Override
    protected void load() {
        getCityListData();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.base_sousuo_back_hei);
        message = (ImageView)findViewById(R.id.message_hei);
        sousuo = (RelativeLayout) findViewById(R.id.line_layout_re_hei);
        mTab = (XTabLayout) findViewById(R.id.home_sub_gonglue_tab);
        mViewPager = (ViewPager) findViewById(R.id.home_sub_gonglue_vp);
        mBack.setOnClickListener(this);
        message.setOnClickListener(this);
        sousuo.setOnClickListener(this);
    }

    private void setViewPagerAdapter() {
        List<BaseFragment> baseFragments = getBaseFragments();
        // A new adapter and new fragments are built on every success, so a repeated reply replaces
        // all pages.
        MainFragmentViewPagerAdapter mAdapter = new MainFragmentViewPagerAdapter(MyApplication.getContext(),getSupportFragmentManager(), baseFragments);

        mViewPager.setAdapter(mAdapter);
        // Up to two pages on each side of the visible one are kept alive.
        mViewPager.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(mViewPager);
        mAdapter.notifyDataSetChanged();
    }

    private List<BaseFragment> getBaseFragments() {
        List<BaseFragment> temp = new ArrayList<>();
        temp.clear();
        for (int i = 0; i < listData.size(); i++) {
            BaseFragment baseFragment = new ItemStayVillageFragment();
            Bundle bundle = new Bundle();
            // Only area_id is passed, with no ismRefresh flag as in the strategy pages; for
            // example, cities A and B in reply order produce two pages whose area_ids match A and
            // B.
            bundle.putInt("area_id",listData.get(i).getArea_id());
            baseFragment.setArguments(bundle);
            // The tab title comes from area_name, and the value returned by setTitle is what gets
            // stored.
            temp.add(baseFragment.setTitle(listData.get(i).getArea_name()));
        }
        return temp;
    }

    //获取当前城市列表数据
    private void getCityListData() {
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams params = new HttpParams();
            params.put("fla", "");
            OkGo.<CityBean>get("https://www.shop.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean cityBean = response.body();
                            // Anything but a non-null body with code 200 is ignored and leaves the
                            // screen as it was, which on the first load means no pages.
                            if (cityBean != null && cityBean.getCode() == 200) {
                                listData.clear();
                                // Clearing before addAll makes a repeated reply replace the cities
                                // rather than append to them.
                                listData.addAll(cityBean.getData());
                                setViewPagerAdapter();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_sousuo_back_hei:
                finish();
                break;
            case R.id.message_hei:
                toMessage();
                break;
            case R.id.line_layout_re_hei:
                Bundle bundle2 = new Bundle();
                // The search screen is opened with frompage 0, whereas HomeSubGongLueActivity
                // passes 1.
                bundle2.putInt("frompage", 0);
                enterPage(SearchActivity.class, bundle2);
                break;
        }
    }
}
