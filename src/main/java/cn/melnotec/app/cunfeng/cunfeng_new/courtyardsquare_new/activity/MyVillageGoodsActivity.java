/*
 * Hosts three fragments in a ViewPager under a three-tab header, each fragment given the same
 * Bundle holding the yardId read from the launching intent. A tab click calls its changeaState
 * method and then moves the pager; a swipe reaches the same methods through onPageSelected, so
 * both paths keep the header in step with the page. The add order fixes the indices: 0 is
 * AllVillageGoodsFragment, 1 VillageMinsuFragment, 2 VillageGoodsFragment. The publish button
 * opens NonghuAddGoodsOneClassifyActivity, passing yardId under the key store_id.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.AllVillageGoodsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.VillageGoodsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.VillageMinsuFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddGoodsOneClassifyActivity;

import java.util.ArrayList;
import java.util.List;

//本村商品
public class MyVillageGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_new)

    TextView tvNew;//最新

    @BindView(R.id.iv_state1)
    ImageView ivState1;//最新下细线
    @BindView(R.id.ll_new)
    LinearLayout llNew;

    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_state2)
    ImageView ivState2;//最热下细线
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_state3)
    ImageView ivState3;//更多下细线
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.viewPager_video)
    ViewPager viewPagerVideo;

    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    /**
     * Its order is the page order the tab clicks and onPageSelected rely on.
     */
    private List<BaseFragment> list_video = new ArrayList<>();
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;

    private AllVillageGoodsFragment allVillageGoodsFragment;//全部

    private VillageGoodsFragment villageGoodsFragment;//本村商品
    private VillageMinsuFragment villageMinsuFragment;//本村民宿
    /**
     * Read once in initData and reused by the publish click.
     */
    private String yardId;


    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        toolbarTitle.setText("本村商品");
        llNew.setOnClickListener(this);
        llHot.setOnClickListener(this);
        llMore.setOnClickListener(this);
        ivPublish.setOnClickListener(this);
        // If the extra is absent, yardId is null, and yardId + "" then stores the string "null"
        // rather than a null value.
        yardId = getIntent().getStringExtra("yardId");
        // One Bundle instance is passed to all three fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("yardId", yardId + "");

        allVillageGoodsFragment = new AllVillageGoodsFragment();
        allVillageGoodsFragment.setArguments(bundle);
        villageGoodsFragment = new VillageGoodsFragment();
        villageGoodsFragment.setArguments(bundle);
        villageMinsuFragment = new VillageMinsuFragment();
        villageMinsuFragment.setArguments(bundle);
        // Pages are added in the order 0, 1, 2 that setCurrentItem and onPageSelected use.
        list_video.add(allVillageGoodsFragment);//全部
        list_video.add(villageMinsuFragment);//本村民宿
        list_video.add(villageGoodsFragment);//本村商品

        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context,getSupportFragmentManager(), list_video);
        viewPagerVideo.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();
        /**
         *ViewPager滑动
         */
        viewPagerVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
              //页面选中时执行
            @Override
            public void onPageSelected(int position) {
                // Runs only when the page actually changes, either from a swipe or from
                // setCurrentItem in onClick; after a tab click the header is set twice to the same
                // state, which changes nothing.
                if (position==0){
                    changeaState1();
                }
                if (position==1){
                    changeaState2();

                }
                if (position==2){
                    changeaState3();
                }

            }

            //页面正在滚动时执行
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //页面滚动状态改变时执行
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_village_goods;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_publish:
                Bundle bundle = new Bundle();
                // The same yardId is sent under a different key, store_id.
                bundle.putString("store_id", yardId + "");
                enterPage(NonghuAddGoodsOneClassifyActivity.class, bundle);
                break;

            case R.id.ll_new://最新

                // The header is restyled before the page moves, so it updates even when the page
                // is already 0 and onPageSelected does not fire.
                changeaState1();
                viewPagerVideo.setCurrentItem(0);
                break;

            case R.id.ll_hot://最热

                changeaState2();
                viewPagerVideo.setCurrentItem(1);
                break;
            case R.id.ll_more://更多

                changeaState3();
                viewPagerVideo.setCurrentItem(2);
                break;

        }
    }

    /**
     * 切换顶部选项卡样式
     */
    private void changeaState1() {
        // Each changeaState method gives its own tab a 15 text size in color_333333 and the other
        // two 13 in color_666666, e.g. changeaState2 makes tvHot 15 and tvNew and tvMore 13.
        tvNew.setTextSize(15);
        tvHot.setTextSize(13);
        tvMore.setTextSize(13);
        tvHot.setTextColor(getResources().getColor(R.color.color_666666));
        tvMore.setTextColor(getResources().getColor(R.color.color_666666));
        tvNew.setTextColor(getResources().getColor(R.color.color_333333));
        // INVISIBLE rather than GONE keeps the hidden underlines' space, so the header layout does
        // not shift between tabs.
        ivState1.setVisibility(View.VISIBLE);
        ivState2.setVisibility(View.INVISIBLE);
        ivState3.setVisibility(View.INVISIBLE);
    }
    private void changeaState2() {

        // Same pattern as changeaState1, with the hot tab and ivState2 as the selected pair.
        tvNew.setTextSize(13);
        tvHot.setTextSize(15);
        tvMore.setTextSize(13);
        tvNew.setTextColor(getResources().getColor(R.color.color_666666));
        tvMore.setTextColor(getResources().getColor(R.color.color_666666));
        tvHot.setTextColor(getResources().getColor(R.color.color_333333));
        ivState2.setVisibility(View.VISIBLE);
        ivState1.setVisibility(View.INVISIBLE);
        ivState3.setVisibility(View.INVISIBLE);


    }
    private void changeaState3() {

        // Same pattern with the more tab and ivState3 selected, the state reached for page 2.
        tvNew.setTextSize(13);
        tvHot.setTextSize(13);
        tvMore.setTextSize(15);
        tvNew.setTextColor(getResources().getColor(R.color.color_666666));
        tvHot.setTextColor(getResources().getColor(R.color.color_666666));
        tvMore.setTextColor(getResources().getColor(R.color.color_333333));
        ivState3.setVisibility(View.VISIBLE);
        ivState1.setVisibility(View.INVISIBLE);
        ivState2.setVisibility(View.INVISIBLE);

    }
}
