/*
 * Shows two income pages in a swipe pager, switched by two tab labels. initView fills list with a
 * total-income fragment and a ranking fragment, in that order, and hands it to the pager adapter.
 * onClick maps the first tab to page 0 and the second to page 1. Each tab click restyles both tabs
 * so the chosen one is darker and larger and shows its indicator.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourtyardRichPeasantRankingFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourtyardTotalIncomeFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourtyardIncomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CourtyardIncomeActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;
    // 切换选项卡
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.line)
    View line;

    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    /**
     * The order of fragments here sets the pager positions that onClick uses.
     */
    private List<BaseFragment> list = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.activity_courtyard_income;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_courtyard_income);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
        // Hides the line view under the toolbar on this screen.
        line.setVisibility(View.GONE);
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        // Cleared first so that running initView again does not add the two fragments twice.
        list.clear();
        list.add(new CourtyardTotalIncomeFragment());
        list.add(new CourtyardRichPeasantRankingFragment());
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(this, getSupportFragmentManager(), list);
        viewPager.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The chosen tab gets colour 333333 at 15sp with its indicator visible; the other gets
            // 666666 at 13sp and an invisible indicator, which still keeps its space.
            case R.id.tv_state1:
                tvState1.setTextColor(getResources().getColor(R.color.color_333333));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState1.setTextSize(15);
                tvState2.setTextSize(13);
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                // Only tab clicks restyle the tabs; swiping the pager does not change their styles
                // here.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_333333));
                tvState1.setTextSize(13);
                tvState2.setTextSize(15);
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void load() {

    }
}
