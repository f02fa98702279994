/*
 * Builds the '我的收藏' screen: a back button, a RecyclerView of favourite rows, and a TabLayout tied
 * to a ViewPager of three favourites fragments. initData creates the recycler adapter over
 * hDataBeans. It then fills list_title and fragments in matching order before setting the pager
 * adapter, which reads both lists from the outer instance. allClassList fetches page 1, up to 100
 * favourites, for the logged-in member. On a non-empty result it replaces hDataBeans and refreshes
 * the adapter.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.MyCollectBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.newAllfragments.ClassCollectFragment;
import cn.melnotec.app.cunfeng.newAllfragments.StroyCollectFragment;
import cn.melnotec.app.cunfeng.newAllfragments.VideoCollectFragment;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyCollectActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    /**
     * Tab titles. Their count sets the page count, so this list must stay the same length as
     * fragments.
     */
    private List<String> list_title = new ArrayList<>();
    /**
     * Pages in the same order as list_title: index 0 is 故事, 1 is 视频 and 2 is 活动.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseRecyclerViewAdapter hotshijianAdapter;
    /**
     * Backing list for hotshijianAdapter. allClassList changes it in place, so the adapter keeps
     * the same reference.
     */
    private List<MyCollectBean.DataBean> hDataBeans = new ArrayList<>();

    @Override
    public void initData() {
        toolbarTitle.setText("我的收藏");
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        hotshijianAdapter = new BaseRecyclerViewAdapter(context, hDataBeans, R.layout.collect_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object bean, int position, boolean isScrolling) {
                // MyCollectBean.DataBean holds no fields, so a row keeps its layout as it is.
            }
        };
        recycleView.setAdapter(hotshijianAdapter);

        list_title.add("故事");
        list_title.add("视频");
        list_title.add("活动");

        fragments.add(new StroyCollectFragment());
        fragments.add(new VideoCollectFragment());
        fragments.add(new ClassCollectFragment());

        // The adapter is set before setupWithViewPager, so the tabs are created at once from
        // getPageTitle.
        myViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        myTablayout.setupWithViewPager(myViewPager);


    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_collect;
    }

    /*收藏列表
    * */
    public void allClassList() {
        // With no connection nothing is requested, and the list stays as it was.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("limit", "100");
            map.put("page", "1");
            // Uses cache-then-network delivery with a 5000 ms cache lifetime, keyed on these
            // member, page and limit values.
            OkGo.<MyCollectBean>post("https://www.appserver.example/index.php/home/Curriculum/myfavorites")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyCollectBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<MyCollectBean> response) {
                            MyCollectBean myCollectBean = response.body();
                            if (myCollectBean != null) {
                                if (myCollectBean.getCode() == 200) {
                                    List<MyCollectBean.DataBean> hDataList = myCollectBean.getData();
                                    // An empty or missing list keeps the old rows, but the adapter
                                    // is still notified.
                                    if(hDataList != null && hDataList.size() > 0){
                                        hDataBeans.clear();
                                        hDataBeans.addAll(hDataList);
                                    }
                                    hotshijianAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<MyCollectBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }


    /**
     * An inner class, so it reads the activity's fragments and list_title directly. getItem
     * returns the same stored instances instead of building new fragments.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the ViewPager, which stays below getCount, so it is a valid
            // index only while fragments has at least as many entries as list_title.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return list_title.size();//页卡数
        }

        // ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);

        }
    }
}
