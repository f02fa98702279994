/*
 * Loads a list of areas from the server and shows each area as its own page in a ViewPager, with
 * an XTabLayout linked to that pager. initdata binds the views and click handlers, and load starts
 * the request. A response with code 200 replaces listData, and the pager adapter is then rebuilt
 * from it. Requests carry TAG so onDestroy can cancel them, and clicks open either the message
 * screen or the search screen.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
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

public class CountrysideStayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Serves both as the request tag and as the key cancelled in onDestroy.
     */
    private static final String TAG = CountrysideStayFragment.class.getSimpleName();
    private XTabLayout mTab;
    private ViewPager mViewPager;
    private ImageView message;
    private TextView et_search;
    private RelativeLayout mSouSuo;
    /**
     * Holds the areas from the last accepted response, one pager page per entry, in the server's
     * order.
     */
    private List<CityBean.DataBean> listData = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_countryside_stay_layout;
    }

    @Override
    protected void initdata() {
        initView();
    }

    private void getCityListData() {
        // Without a connection no request is made, no tabs are built and nothing retries here.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("fla", "");
            // A 5000 ms cache time lets a recent cached response be reused for repeated loads.
            OkGo.<CityBean>get("https://www.app-host.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(httpParams)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean cityBean = response.body();
                            if (cityBean != null) {
                                int code = cityBean.getCode();
                                // Only code 200 replaces the data; any other code leaves the
                                // current tabs as they are.
                                if (code == 200) {
                                    listData.clear();
                                    listData.addAll(cityBean.getData());
                                    setViewPagerAdapter();
                                }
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
     * Needs mViewPager and mTab from initView, so it must run after initdata has bound the views.
     */
    private void setViewPagerAdapter() {
        List<BaseFragment> baseFragments = getBaseFragments();
        // Uses the child fragment manager because the area pages are nested inside this fragment.
        MainFragmentViewPagerAdapter mainFragmentViewPagerAdapter = new MainFragmentViewPagerAdapter(getContext(), this.getChildFragmentManager(), baseFragments);
        mViewPager.setAdapter(mainFragmentViewPagerAdapter);
        // Linking after setAdapter lets the tabs be built from the adapter's pages.
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Builds a new fragment per area on every call, so an empty listData gives a pager with no
     * pages.
     */
    private List<BaseFragment> getBaseFragments() {
        List<BaseFragment> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < listData.size(); i++) {
            BaseFragment baseFragment = new BaseCityFragment();
            Bundle bundle = new Bundle();
            // Each page receives its area id and name through its arguments under these keys.
            bundle.putInt("Area_id", listData.get(i).getArea_id());
            bundle.putString("Title_bar", listData.get(i).getArea_name());
            baseFragment.setArguments(bundle);
            // The fragment returned by setTitle is the one added to the page list.
            BaseFragment fragment = baseFragment.setTitle(listData.get(i).getArea_name());
            list.add(fragment);
        }
        return list;
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.countryside_vp);
        mTab = (XTabLayout) findViewById(R.id.countryside_tab);
        message = (ImageView) findViewById(R.id.message);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re);
        mSouSuo = (RelativeLayout) findViewById(R.id.line_layout_re);

        mViewPager.setEnabled(false);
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
        // Drops any pending area request so its callback does not rebuild the pager after the
        // fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 消息
            case R.id.message:
                toMessage();
                break;
            case R.id.line_layout_re:
                Bundle bundle = new Bundle();
                // Tells SearchActivity which page opened it, with 0 for this screen.
                bundle.putInt("frompage", 0);
                enterPage(SearchActivity.class, bundle);
                break;
        }
    }
}
