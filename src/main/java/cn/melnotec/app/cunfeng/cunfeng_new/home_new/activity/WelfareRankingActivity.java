/*
 * Shows a two-tab page for a welfare event. The first page is always
 * WelfareExerciseDetailsFragment, and the second is the current ranking or the winners list,
 * chosen from the "isEnding" intent extra. The "objId" extra is passed to the fragments as an
 * argument. Tapping either tab label recolours both labels, swaps which marker image is visible
 * and switches the pager page without animation.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareCurrentRankingFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareExerciseDetailsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareWinnersFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class  WelfareRankingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WelfareRankingActivity1";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;

    private WelfareExerciseDetailsFragment fragment1;
    private WelfareCurrentRankingFragment fragment2;
    private WelfareWinnersFragment fragment3;
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * From the "isEnding" extra, default 0; only 1 and 0 pick a second page, and any other value
     * adds no fragments.
     */
    private int isEnd;
    /**
     * From the "objId" extra, default 0, and handed to the fragments under the same key.
     */
    private int objId;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_ranking;
    }

    @Override
    public void initData() {
        initToolBar();
        // Must run before initTabFragment, which reads the isEnd and objId that initView sets.
        initView();
        initTabFragment();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_welfare_ranking);
    }

    @Override
    protected void load() {

    }

    private void initView() {
        isEnd=getIntent().getIntExtra("isEnding",0);
        objId=getIntent().getIntExtra("objId",0);
        btnBack.setOnClickListener(this);
    }

    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        fragment1 = new WelfareExerciseDetailsFragment();
        fragment2 = new WelfareCurrentRankingFragment();
        fragment3 = new WelfareWinnersFragment();
        // Every fragment ends up with the same "objId" argument; with an extra of 7, each one
        // reads 7 under that key.
        Bundle bundle1=new Bundle();
        bundle1.putInt("objId",objId);
        fragment1.setArguments(bundle1);
        Bundle bundle2=new Bundle();
        bundle2.putInt("objId",objId);
        fragment2.setArguments(bundle1);
        Bundle bundle3=new Bundle();
        bundle3.putInt("objId",objId);
        fragment3.setArguments(bundle1);

        // With isEnd 1 the details page is paired with the current ranking and the second label
        // reads "当前排名"; with 0 it is paired with the winners list and the label reads "获奖名单".
        if(isEnd==1){
            tvState2.setText("当前排名");
            fragments.add(fragment1);
            fragments.add(fragment2);
        }else if(isEnd==0){
            tvState2.setText("获奖名单");
            fragments.add(fragment1);
            fragments.add(fragment3);
        }
        // The adapter is built from the fragments list as filled above, so its page count is 2 for
        // isEnd 0 or 1 and 0 otherwise.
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
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                // Page 0 is always the details fragment; passing false switches without a smooth
                // scroll.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                // Page 1 is whichever second fragment initTabFragment added, the ranking or the
                // winners list.
                viewPager.setCurrentItem(1, false);
                break;


        }
    }
}
