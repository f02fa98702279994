/*
 * Shows a three-page video screen for one yard, whose id arrives as the intent extra "yardId".
 * initData wires up the clicks and builds three fragments that all receive that id. It puts them
 * in a ViewPager in the order new, hot, all. The tab row and the pager stay in step: tapping a tab
 * highlights it and moves the pager, and swiping the pager calls the same highlight method through
 * onPageSelected. The publish button opens PublishVillageVideoActivity for the same yard.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.AllVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.HotVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.NewVillageVideoFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyVillageVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.viewPager_video)
    ViewPager viewPagerVideo;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    private List<BaseFragment> list_video = new ArrayList<BaseFragment>();
    private String yardId;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    private HotVillageVideoFragment hotVillageVideoFragment;//热门视频
    private NewVillageVideoFragment newVillageVideoFragment;//最新视频
    private AllVillageVideoFragment allVillageVideoFragment;//全部视频

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        toolbarTitle.setText("本村视频");
        llNew.setOnClickListener(this);
        llHot.setOnClickListener(this);
        llMore.setOnClickListener(this);
        ivPublish.setOnClickListener(this);
        // Stays null when the launching intent carries no such extra.
        yardId = getIntent().getStringExtra("yardId");

        Bundle bundle = new Bundle();
        // All three fragments get this one Bundle. Appending an empty string turns a missing id
        // into the text "null" instead of a null value, so the fragments always receive a non-null
        // string.
        bundle.putString("yardId", yardId + "");
        newVillageVideoFragment = new NewVillageVideoFragment();
        newVillageVideoFragment.setArguments(bundle);
        hotVillageVideoFragment = new HotVillageVideoFragment();
        hotVillageVideoFragment.setArguments(bundle);
        allVillageVideoFragment = new AllVillageVideoFragment();
        allVillageVideoFragment.setArguments(bundle);
        // The insertion order defines the page indexes: 0 is the new-video fragment, 1 is hot, 2
        // is all. The position checks in onPageSelected and the setCurrentItem calls in onClick
        // assume exactly this order.
        list_video.add(newVillageVideoFragment);
        list_video.add(hotVillageVideoFragment);
        list_video.add(allVillageVideoFragment);

        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_video);
        viewPagerVideo.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();
        viewPagerVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only reports the new position, so the tab highlight has to be set here.
                // With three pages, no position outside 0 to 2 can arrive.
                if (position == 0) {
                    changeaState1();
                }
                if (position == 1) {
                    changeaState2();
                }
                if (position == 2) {
                    changeaState3();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so any content view set there is already in the
        // window. If a bound id is missing from it, the bind throws.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_new:
                // The highlight is applied before moving the pager because setCurrentItem reports
                // onPageSelected only when the page actually changes. Tapping the tab already on
                // screen still refreshes the highlight; otherwise the highlight is simply applied
                // twice.
                changeaState1();
                viewPagerVideo.setCurrentItem(0);
                break;
            case R.id.ll_hot:
                changeaState2();
                viewPagerVideo.setCurrentItem(1);
                break;
            case R.id.ll_more:
                changeaState3();
                viewPagerVideo.setCurrentItem(2);
                break;
            case R.id.iv_publish:
                // Passes the raw yardId, which, unlike the fragment argument, can still be null
                // here.
                Intent intent_video = new Intent(context, PublishVillageVideoActivity.class);
                intent_video.putExtra("yardId", yardId);
                startActivity(intent_video);
                break;
        }
    }

    /**
     * Marks the first tab as selected: its label grows to 15sp and takes color_333333, while the
     * other two drop to 13sp with color_666666. Only its indicator is visible. INVISIBLE rather
     * than GONE keeps the space of the other indicators, so the tab row does not shift.
     */
    private void changeaState1() {
        tvNew.setTextSize(15);
        tvHot.setTextSize(13);
        tvMore.setTextSize(13);
        tvHot.setTextColor(getResources().getColor(R.color.color_666666));
        tvMore.setTextColor(getResources().getColor(R.color.color_666666));
        tvNew.setTextColor(getResources().getColor(R.color.color_333333));
        ivState1.setVisibility(View.VISIBLE);
        ivState2.setVisibility(View.INVISIBLE);
        ivState3.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern with the second (hot) tab selected. Each of the three methods sets every label
     * and indicator, because it overwrites whatever the previous call left.
     */
    private void changeaState2() {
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

    /**
     * Highlights the third tab, which matches page 2, the fragment that lists all videos.
     */
    private void changeaState3() {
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

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_village_video;
    }
}
