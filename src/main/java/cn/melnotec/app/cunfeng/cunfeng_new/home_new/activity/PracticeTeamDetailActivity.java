/*
 * Shows a practice's details in a two-page pager: a PracticeTeamDetailFragment and a
 * PracticeCurrentTeamFragment, each given the practice id from the launching intent. The @BindView
 * fields are filled by PracticeTeamDetailActivity_ViewBinding and must be bound before initData
 * runs, since every step uses them. The two state tabs recolor themselves, swap their indicator
 * icons and move the pager to the matching page.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeCurrentTeamFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeTeamDetailFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PracticeTeamDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PracticeTeamDetailActivity";

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_img)
    ImageView ivImg;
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

    /**
     * List order is page order. The tab clicks depend on the detail fragment being at index 0 and
     * the current-team fragment at index 1.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private PracticeTeamDetailFragment fragment1;
    private PracticeCurrentTeamFragment fragment2;
    private int courseId;
    private String pictureId;
    private String titleId;
    private int practiceId;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_team_detail_person;
    }

    @Override
    public void initData() {
        // initView has to precede initTabFragment, because the fragment arguments are built from
        // practiceId and titleId, which initView reads.
        initToolBar();
        initView();
        initTabFragment();
    }


    private void initToolBar() {
        mTitle.setText(R.string.home_course_detail);
    }

    private void initView() {
        // A missing int extra reads as 0 here. A missing string extra below reads as null.
        courseId = getIntent().getIntExtra("courseId",0);
        practiceId = getIntent().getIntExtra("practiceId",0);
        // pictureId is used as the image source for the header loaded into ivImg.
        pictureId = getIntent().getStringExtra("pictureId");
        titleId = getIntent().getStringExtra("titleId");
        btnBack.setOnClickListener(this);
        GlideUtils.loadFilletImage(context,pictureId,0,0,ivImg);
    }

    /**
     * 初始化TabFragMent
     */
    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        fragment1 = new PracticeTeamDetailFragment();
        fragment2 = new PracticeCurrentTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("practiceId",practiceId);
        // The detail fragment gets "report" set to "no". PracticeTeamReportDetailActivity passes
        // "yes" to the same fragment class.
        bundle.putString("report","no");
        bundle.putString("titleId",titleId);
        fragment1.setArguments(bundle);
        // The second page receives only the practice id, with no title or report flag.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("practiceId",practiceId);
        fragment2.setArguments(bundle1);
        fragments.add(fragment1);
        fragments.add(fragment2);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(this.context, this.getSupportFragmentManager(), fragments);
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
                // The chosen tab gets color_2DA438 and the other gets color_666666. INVISIBLE
                // hides the unused indicator but keeps its space, so the tab layout does not
                // shift.
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    /**
     * Nothing is fetched at this level; each page gets its ids through fragment arguments.
     */
    @Override
    protected void load() {

    }


}
