/*
 * Shows a screen with two tabs under a titled toolbar, each tab backed by a fragment in a
 * swipeable pager. initData runs three setup steps in order: it sets the title, adds the back
 * button listener, then builds the tabs. Building the tabs wires both tab labels to onClick, fills
 * the fragment list and adapter, and selects the starting tab from position. Selecting a tab, at
 * start or on a click, colours the chosen label, shows only its indicator image and moves the
 * pager to the matching page. The back button closes the activity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareScholarshipDetailFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareWalletInventoryDetailFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelfareWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WelfareWalletActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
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
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;
    /**
     * Starting tab index. It is private and only read here, so its default of 0 selects the first
     * tab.
     */
    private int position;
    /**
     * Fragments in pager order: index 0 is the inventory detail fragment and index 1 the
     * scholarship detail fragment, matching the setCurrentItem calls below and in onClick.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private WelfareWalletInventoryDetailFragment fragment1;
    private WelfareScholarshipDetailFragment fragment2;
    private String fu_money;
    private String chuan_money;

    @Override
    public void initData() {
        initToolBar();
        initView();
        initTabFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_wallet;
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_welfare_wallet_income);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
    }

    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        fragment1 = new WelfareWalletInventoryDetailFragment();
        fragment2 = new WelfareScholarshipDetailFragment();
        // The add order fixes each fragment's page index, which the tv_state1 and tv_state2
        // handlers rely on.
        fragments.add(fragment1);
        fragments.add(fragment2);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A value other than 0 or 1 matches neither branch, which leaves the labels and indicators
        // as the layout set them and the pager on its first page.
        if (position == 0) {
            tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
            tvState2.setTextColor(getResources().getColor(R.color.color_666666));
            ivState1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden indicator's space, so switching tabs
            // does not shift the layout.
            ivState2.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0);
        } else if (position == 1) {
            tvState1.setTextColor(getResources().getColor(R.color.color_666666));
            tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
            ivState1.setVisibility(View.INVISIBLE);
            ivState2.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Left empty, so this screen sends no request of its own.
     */
    @Override
    protected void load() {
    }

    /**
     * The tab cases repeat the styling from initTabFragment's start selection, so a change to one
     * must be copied to the other to keep them in step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回
                finish();
                break;
            case R.id.tv_state1:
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
        }
    }
}
