/*
 * Course-and-practice screen: a title, a back button and two tabs over a pager. The pager holds a
 * course fragment at index 0 and a practice fragment at index 1. Tapping a tab colours its label,
 * shows its indicator, hides the other one and moves the pager to the matching page. load is
 * empty, so any data loading happens inside the two fragments.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.OneCourseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.OnePracticeFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/*
*
*
* 课程实践
*
*
* */
public class CourseAndPracticeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CourseAndPracticeActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    /**
     * The order of this list defines the pager positions, and onClick's setCurrentItem(0) and
     * setCurrentItem(1) rely on course first and practice second.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course_and_practice;
    }

    @Override
    public void initData() {
        // The toolbar title comes from a string resource; no intent extras are read.
        initToolBar();
        initView();
        initTabFragment();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_practice);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    /**
     * 初始化fragment
     */
    private void initTabFragment() {
        // The tab click listeners are attached together with the fragments they switch between.
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        fragments.add(new OneCourseFragment());
        fragments.add(new OnePracticeFragment());

        // The pager adapter is built on the support fragment manager and the fragment list above.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_state1:
                // Active tab uses color_2DA438 and the other color_666666. INVISIBLE rather than
                // GONE keeps the hidden indicator's space, so the tab row does not shift.
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                // Page 0 is OneCourseFragment, added first in initTabFragment.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                // Page 1 is OnePracticeFragment, added second.
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
