/*
 * Shows the student's message screen: a back button over two swipeable tabs, one for notices and
 * one for interactions. Each tab is its own fragment, so this screen does no loading itself and
 * load() is empty. initData binds the views first because initTabFragment dereferences viewPager
 * and tabLayout.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.messagepage.MessageStudentFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员--消息页面（点开推送通知时打开）：通知消息和互动消息两个标签页，同学员首页的消息标签。
 */
public class StudentMessageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentMessageActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * The page order in this list is the tab order, and the adapter is given this same list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_message;
    }

    @Override
    public void initData() {
        initView();
        initTabFragment();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_back.setOnClickListener(this);
    }

    private void initTabFragment() {
        // Tab order: notices first, served by StudentMessageFragment2, then interactions from
        // MessageStudentFragment.
        fragments.add(new StudentMessageFragment2().setTitle("通知消息"));
        fragments.add(new MessageStudentFragment().setTitle("互动消息"));
        // A limit of 2 is at least the page count, so neither page is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, labelled with the adapter's page
        // title, and keeps the selected tab and the page in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * Only the back button is wired to this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
