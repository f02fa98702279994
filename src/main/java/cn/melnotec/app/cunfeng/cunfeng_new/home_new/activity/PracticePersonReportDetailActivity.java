/*
 * Shows a practice task's image above a two-page pager: team details first, then the user's own
 * report. initView reads the task id and image address from the Intent. initTabFragment gives both
 * fragments that id, with the team page also told it is opened from a report. Two tab labels
 * switch the pager and move a green highlight and an indicator icon. load() fetches nothing,
 * because the fragments request their own data.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeTeamDetailFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PracticePersonReportDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PracticePersonReportDetailActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.viewPager)
    AutoViewPager viewPager;


    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_state3)
    TextView tvState3;

    @BindView(R.id.iv_state3)
    ImageView ivState3;
    private int practiceId;
    private String practiceUrl;
    private PracticeTeamDetailFragment fragment1;
    private PracticeMyReportFragment fragment3;
    /**
     * Pager pages in order: index 0 is the team detail and index 1 is the report page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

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
        // A missing practiceId extra gives 0, which is passed on unchanged to both fragments.
        practiceId = getIntent().getIntExtra("practiceId", 0);
        practiceUrl = getIntent().getStringExtra("practiceUrl");
        GlideUtils.loadFilletImage(context, practiceUrl,0,0,iv_img);
        btnBack.setOnClickListener(this);
    }

    /**
     * Must run after initView, since both fragments' arguments take practiceId from there.
     */
    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        fragment1 = new PracticeTeamDetailFragment();
        fragment3 = new PracticeMyReportFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("practiceId", practiceId);
        // Only the team page receives this extra, marking that it is shown from the report screen.
        bundle1.putString("report","yes");
        fragment1.setArguments(bundle1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("practiceId", practiceId);
        fragment3.setArguments(bundle3);
        fragments.add(fragment1);
        fragments.add(fragment3);
        // A limit of 2 with two pages keeps both fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2); //缓存limit个
        MainFragmentViewPagerAdapter factoryAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(factoryAdapter);
        factoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_state1:
                //团队详情
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            // Mirrors the branch above: the report tab turns green and only its indicator is
            // visible.
            case R.id.tv_state3:
                //我的报告
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_person_report_detail;
    }
}
