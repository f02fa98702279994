/*
 * Shows three pages, one GroupCreateFragment each, in a view pager that three tab labels switch
 * between. Each fragment gets a type argument of 1, 2 or 3 and a title, and the order of the list
 * fixes which pager index each tab selects. Tapping a tab recolors the labels, shows only that
 * tab's indicator image and moves the pager. The publish button opens
 * PublishGroupExerciseActivity, and back finishes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.GroupCreateFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are injected by ButterKnife from the layout. They must be bound before initData
     * runs, since initData sets listeners on them right away.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_publish)
    ImageView tvPublish;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private GroupCreateFragment fragment1;
    private GroupCreateFragment fragment2;
    private GroupCreateFragment fragment3;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        // Three separate instances of the same fragment class; only the type string in their
        // arguments tells them apart.
        fragment1 = new GroupCreateFragment();
        fragment2 = new GroupCreateFragment();
        fragment3 = new GroupCreateFragment();
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        fragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "3");
        fragment3.setArguments(bundle3);


        // The list order is the pager order: index 0 is not started, 1 is in progress and 2 is
        // ended, matching the setCurrentItem calls in onClick.
        fragments.add(fragment1.setTitle("未开始"));
        fragments.add(fragment2.setTitle("进行中"));
        fragments.add(fragment3.setTitle("已结束"));
        MainFragmentViewPagerAdapter viewPagerAdapter = new MainFragmentViewPagerAdapter(context,
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        btnBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_create;
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the publish screen through BaseActivity's enterPage without waiting for a
            // result.
            case R.id.tv_publish:
                enterPage(PublishGroupExerciseActivity.class);
                break;
            // Each tab case sets its own label to the highlight color and the other two to grey,
            // and shows only its own indicator; INVISIBLE keeps the hidden indicators' space. It
            // then selects the matching page.
            case R.id.tv_state1:
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_state3:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
