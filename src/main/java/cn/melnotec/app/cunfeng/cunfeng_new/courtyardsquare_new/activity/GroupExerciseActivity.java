/*
 * Hosts two pages in a NoScrollViewPager: a group-activity page and a personal center. The two tab
 * labels switch between them. initData creates and titles both fragments, passes them in order to
 * MainFragmentViewPagerAdapter, and makes this activity the click listener for back, publish and
 * both tabs. onClick keeps the tab look and the page in step. The tapped label turns green and its
 * indicator shows, the other goes grey and hides its indicator, and the pager moves to index 0 or
 * 1. Publish opens PublishGroupExerciseActivity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.GroupExerciseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.PersonalCenterFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

//本群活动 Activity
public class GroupExerciseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_publish)
    ImageView tvPublish;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private GroupExerciseFragment fragment1;
    private PersonalCenterFragment fragment2;

    /**
     * List order fixes the pager index: the group-activity fragment is 0 and the personal center
     * is 1, the same indices onClick passes to setCurrentItem.
     */
    private List<BaseFragment> fragments = new ArrayList<>();


    @Override
    public void initData() {

        btnBack.setOnClickListener(this);

        fragment1 = new GroupExerciseFragment();
        fragment2 = new PersonalCenterFragment();


        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);

        tvPublish.setOnClickListener(this);


        //设置ViewPager
        fragments.add(fragment1.setTitle("本群活动"));
        fragments.add(fragment2.setTitle("个人中心"));


        // The adapter uses the support fragment manager, so the two fragments are attached as
        // pages of viewPager.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields from this activity's view tree.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_publish:
                enterPage(PublishGroupExerciseActivity.class);
                break;

            case R.id.tv_state1://本群活动
                // Selects tab 0. The first label turns green and shows its indicator; the second
                // turns grey. INVISIBLE hides the second indicator but keeps its space, so the
                // layout does not shift.
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);


                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2://个人中心
                // This mirrors the tab 0 branch, with the colors and indicators swapped.
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));

                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);

                // Index 1 is the personal-center fragment, added second in initData.
                viewPager.setCurrentItem(1);

                break;

        }

    }


    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_exercise;
    }
}
