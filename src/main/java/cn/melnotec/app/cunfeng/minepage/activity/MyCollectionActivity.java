/*
 * Shows the user's collections as two titled tabs, 商品 and 民宿, in a NoScrollViewPager linked to a
 * TabLayout. The tv_guanli button switches a management mode on and off. Entering the mode calls
 * setNoScroll(true) on the pager and makes every tab view unclickable, so the page stays put. It
 * also posts a MessageEvent whose string names the current page and ends in "True". Leaving the
 * mode undoes both and posts the matching "False" string. isGuanli carries this state between
 * taps.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionGoodsFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionMinsuFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionSaiseFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏
 *
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyCollectionActivity";

    private ImageView btn_back;

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private CollectionGoodsFragment goodsFragment;
    private CollectionMinsuFragment minsuFragment;
    private CollectionSaiseFragment saiseFragment;
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The button starts as 管理 and isGuanli starts true, so the first tap enters management mode
     * and the next tap leaves it.
     */
    private boolean isGuanli = true;//true 管理   false 完成
    private TextView tv_guanli;


    @Override
    protected void load() {
    }

    @Override
    public void initData() {
        // initView must run first because initTabFragment uses the viewPager and tabLayout fields
        // that it looks up.
        initView();
        initTabFragment();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tv_guanli = (TextView) findViewById(R.id.tv_guanli);

        btn_back.setOnClickListener(this);
        tv_guanli.setOnClickListener(this);


    }

    /**
     * 配置标签
     */
    private void initTabFragment() {
        goodsFragment = new CollectionGoodsFragment();
        minsuFragment = new CollectionMinsuFragment();
        // setTitle returns a value that is added to the list, and the adapter takes its pages and
        // order from that list. Index 0 is the goods page and index 1 is the minsu page, which is
        // what the currentItem checks in onClick rely on.
        fragments.add(goodsFragment.setTitle("商品"));
        fragments.add(minsuFragment.setTitle("民宿"));
        MainFragmentViewPagerAdapter viewPagerFragmentAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        // The pager starts with setNoScroll(false), which matches the initial isGuanli = true
        // state.
        viewPager.setNoScroll(false);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // setupWithViewPager makes the tabs and the pager follow each other. The next line fills
        // the tabs again from the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(viewPagerFragmentAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.tv_guanli:
                // The page is read before anything changes, so the posted event names the page
                // that was on screen when the button was tapped. For example, on the minsu tab
                // (index 1), entering the mode posts "collectionMinsuFragmentTrue".
                int currentItem = viewPager.getCurrentItem();
                if (isGuanli) {
                    viewPager.setNoScroll(true);
                    isGuanli = false;
                    tv_guanli.setText("完成");
                    if (currentItem == 0) {
                        EventBus.getDefault().post(new MessageEvent("collectionGoodsFragmentTrue"));

                    } else if (currentItem == 1) {
                        EventBus.getDefault().post(new MessageEvent("collectionMinsuFragmentTrue"));

                    } else if (currentItem == 2) {
                        EventBus.getDefault().post(new MessageEvent("collectionSaiseFragmentTrue"));

                    }
                    // The TabLayout's first child is the strip holding one view per tab. Setting
                    // each tab view unclickable stops tab taps from changing the page while the
                    // mode is on.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        if (tabView != null) {
                            tabView.setClickable(false);
                        }
                    }
                } else {
                    // This reverses the entry branch step by step, so the pager flag, the button
                    // label, isGuanli and the tab clickability stay in step.
                    viewPager.setNoScroll(false);
                    tv_guanli.setText("管理");
                    isGuanli = true;
                    if (currentItem == 0) {
                        EventBus.getDefault().post(new MessageEvent("collectionGoodsFragmentFalse"));

                    } else if (currentItem == 1) {
                        EventBus.getDefault().post(new MessageEvent("collectionMinsuFragmentFalse"));

                    } else if (currentItem == 2) {
                        EventBus.getDefault().post(new MessageEvent("collectionSaiseFragmentFalse"));

                    }
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        if (tabView != null) {
                            tabView.setClickable(true);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_collection;
    }


}
