/*
 * Shows the user's published content as two pages, switched by two text tabs above a pager.
 * onCreate binds the views, and initData sets the title, builds the pages and wires the clicks.
 * One onClick handler serves both tabs and the back button. Each tab tap restyles both tabs and
 * both indicator images and moves the pager, so the visible tab state and the page index stay
 * paired.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment.MyPublishDailyFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment.MyPublishXiangcunpaiFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity  extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar_title)
    TextView     toolbarTitle;
    @BindView(R.id.tv_xiangcunpai)
    TextView     tvXiangcunpai;
    @BindView(R.id.iv_state1)
    ImageView    ivState1;
    @BindView(R.id.tv_rizhi)
    TextView     tvRizhi;
    @BindView(R.id.iv_state2)
    ImageView    ivState2;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Page order here fixes the pager indexes: 0 is MyPublishXiangcunpaiFragment and 1 is
     * MyPublishDailyFragment, matching the indexes onClick passes to setCurrentItem.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Reads bound view fields, so the views must be bound before this runs.
     */
    @Override
    public void initData() {
        toolbarTitle.setText("我发布的");
        initTabFragment();

        btnBack.setOnClickListener(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout through the matching
        // MyPublishActivity_ViewBinding class.
        ButterKnife.bind(this);
    }

    private void initTabFragment() {
        tvXiangcunpai.setOnClickListener(this);
        tvRizhi.setOnClickListener(this);
        fragments.add(new MyPublishXiangcunpaiFragment());
        fragments.add(new MyPublishDailyFragment());
        // The adapter receives this same list, and both fragments are already in it before the
        // adapter is attached to the pager.
        MainFragmentViewPagerAdapter fragmentAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiangcunpai:
                tvXiangcunpai.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvRizhi.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;

            // Example: tapping tv_rizhi turns it color_2DA438 and tv_xiangcunpai color_666666. It
            // shows ivState2 and hides ivState1 with INVISIBLE, so the layout keeps its space, and
            // the pager moves to page 1.
            case R.id.tv_rizhi:
                tvXiangcunpai.setTextColor(getResources().getColor(R.color.color_666666));
                tvRizhi.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void load() {

    }
}
