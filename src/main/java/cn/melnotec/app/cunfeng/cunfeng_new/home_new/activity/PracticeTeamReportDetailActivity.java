/*
 * Shows a practice as a three-page pager: a PracticeTeamDetailFragment in report mode, a
 * PracticeReportTeamFragment and a PracticeMyReportFragment, each given the practice id from the
 * launching intent. The @BindView fields must be bound before initData, which sets the title,
 * loads the header image and builds the pages in that order. Three state tabs select the pages; a
 * click marks its own tab with color_2DA438 and a visible indicator, and greys the other two.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeMyReportFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeReportTeamFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeTeamDetailFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PracticeTeamReportDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PracticeTeamReportDetailActivity";

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.tv_state3)
    TextView tvState3;

    /**
     * Pages in order: team detail, team reports, my report. The tab handler moves the pager to
     * indices 0, 1 and 2 on that basis.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private PracticeTeamDetailFragment fragment1;
    private PracticeReportTeamFragment fragment2;
    private PracticeMyReportFragment fragment3;
    private int practiceId;
    private String practiceUrl;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_team_report_detail;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
        initTabFragment();
    }


    private void initToolBar() {
        mTitle.setText(R.string.home_course_practice);
    }

    private void initView() {
        // If the extra is missing this is 0, and that 0 is passed to all three fragments.
        practiceId = getIntent().getIntExtra("practiceId",0);
        practiceUrl = getIntent().getStringExtra("practiceUrl");
        // practiceUrl, possibly null if the extra is missing, is the header image source for
        // iv_img.
        GlideUtils.loadFilletImage(context,practiceUrl,14,0,iv_img);
        btnBack.setOnClickListener(this);

    }

    /**
     * 初始化TabFragMent
     */
    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        fragment1 = new PracticeTeamDetailFragment();
        fragment2 = new PracticeReportTeamFragment();
        fragment3 = new PracticeMyReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("practiceId",practiceId);
        // "yes" puts the shared detail fragment in report mode. Unlike PracticeTeamDetailActivity,
        // no titleId is passed to it here.
        bundle.putString("report","yes");
        fragment1.setArguments(bundle);
        // Each fragment gets its own Bundle holding just the practice id.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("practiceId",practiceId);
        fragment2.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("practiceId",practiceId);
        fragment3.setArguments(bundle2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(this.context, this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The adapter only sees the list as it is now, so fragments added later will not show up
        // without another notify call.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_state1:
                // Each case sets all three tabs, so the previous selection is always cleared
                // whichever tab was selected before.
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
            default:
                break;
        }

    }

    /**
     * Empty, because the fragments load their own data from the practice id in their arguments.
     */
    @Override
    protected void load() {

    }


}
