/*
 * Runs a recruitment screen with four tab labels, each paired with an indicator image, above a
 * paging view that holds four pages of the same fragment type. initData sets the toolbar title,
 * then builds the page list and makes the activity the click listener for the back button and the
 * four labels. Clicking a label restyles all four labels and indicators so only the clicked one
 * stands out, records its number in flag and moves the pager to the page with the same index. The
 * back button closes the activity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.RecruitmentZoneFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘专区
 */

public class RecruitmentZoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RecruitmentZoneActivity";
    /**
     * Fields marked with BindView are filled from the layout by
     * RecruitmentZoneActivity_ViewBinding and set back to null by its unbind, so they can only be
     * used while bound.
     */
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.viewPager_tuijian)
    AutoViewPager viewPagerTuijian;
    /**
     * Kept as a field because it wraps list, which maps pager positions 0 to 3 onto tabs 1 to 4.
     */
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    /**
     * Pager pages in display order; onClick relies on index n holding the page for tv_state(n+1).
     */
    private List<BaseFragment> list = new ArrayList<>();
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.iv_state4)
    ImageView ivState4;
    /**
     * Holds the last tab chosen, as "1" to "4", and starts at "1", the first tab.
     */
    private String flag = "1";

    @Override
    public void initData() {
        // Both helpers touch bound views, so this must run after view binding.
        initToolBar();
        initView();
    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recruitment_zone;
    }


    private void initToolBar() {
        mTitle.setText(R.string.home_recruitment_zone);
    }


    private void initView() {
        // Clearing first keeps a repeated call from stacking pages; without it a second call would
        // leave eight pages and break the tab-to-index mapping.
        list.clear();
        // Four plain instances with no arguments, one per tab, so every tab shows the same
        // fragment type.
        list.add(new RecruitmentZoneFragment());
        list.add(new RecruitmentZoneFragment());
        list.add(new RecruitmentZoneFragment());
        list.add(new RecruitmentZoneFragment());

        // The adapter gets this activity, its support fragment manager and the shared list, then
        // is attached to the pager.
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(this, getSupportFragmentManager(), list);
        viewPagerTuijian.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();

        // One listener serves all five views; onClick tells them apart by view id.
        btnBack.setOnClickListener(this);
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        tvState4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Each tab case follows the same pattern: the chosen label gets color_333333 at size
            // 15, the other three get color_666666 at size 13, only its indicator is VISIBLE, and
            // the pager moves to tab number minus one. For example, tapping tv_state3 sets flag
            // "3" and shows page 2.
            case R.id.tv_state1:
                flag = "1";
                // getColor resolves the color resource into a color int before it is applied.
                tvState1.setTextColor(getResources().getColor(R.color.color_333333));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                // setTextSize with a single float uses scaled pixels, so 15 against 13 is a small
                // size bump that follows the user's font scale.
                tvState1.setTextSize(15);
                tvState2.setTextSize(13);
                tvState3.setTextSize(13);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps each indicator's space, so the row layout does
                // not shift between tabs.
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                // Pager index 0 is the first page in list.
                viewPagerTuijian.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                flag = "2";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_333333));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(13);
                tvState2.setTextSize(15);
                tvState3.setTextSize(13);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                // Index 1, the second page.
                viewPagerTuijian.setCurrentItem(1);
                break;
            case R.id.tv_state3:
                flag = "3";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_333333));
                tvState4.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(13);
                tvState2.setTextSize(13);
                tvState3.setTextSize(15);
                tvState4.setTextSize(13);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);
                ivState4.setVisibility(View.INVISIBLE);
                // Index 2, the third page.
                viewPagerTuijian.setCurrentItem(2);
                break;
            case R.id.tv_state4:
                flag = "4";
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                tvState4.setTextColor(getResources().getColor(R.color.color_333333));
                tvState1.setTextSize(13);
                tvState2.setTextSize(13);
                tvState3.setTextSize(13);
                tvState4.setTextSize(15);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                ivState4.setVisibility(View.VISIBLE);
                // Index 3, the last of the four pages.
                viewPagerTuijian.setCurrentItem(3);
                break;
        }
    }
}
