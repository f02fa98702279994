/*
 * Runs a keyword search with a history panel above a three-page pager. Keys reach search() from
 * the keyboard's search action or from a history tag. search stores the key through SearchKeyBiz
 * under KEY_TYPE and then posts it on the default EventBus. The panel's visibility and the flag
 * isHistoryShowing change only in showHistoryLayout and hideHistoryLayout, which keeps the two in
 * step.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.bll.SearchKeyBiz;
import cn.melnotec.app.cunfeng.dao.SearchEntity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.main.fragment.SearchCountrySideFragment;
import cn.melnotec.app.cunfeng.main.fragment.SearchGongLueFragment;
import cn.melnotec.app.cunfeng.main.fragment.SearchNongcpFragment;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Search screen: a history tag panel above three result pages (homestays, travel guides, farm
 * products). A submitted key is saved in the history and broadcast as a MessageEvent2 tagged
 * "SearchActivity", which every result page listens for. The "frompage" value of the
 * "initValues" bundle (0, 1 or 2) picks the page shown first.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {
    private static final String TAG = "SearchActivity";
    /**
     * History entries of this screen are stored under this type; the student search keeps "0".
     */
    private static final String KEY_TYPE = "1";
    private ImageView btn_back;
    private EditText et_search_content;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagetadapter mFragmentAdapteradapter;
    private List<String> titles = new ArrayList<>();    //用户界面显示的标题
    private List<Fragment> fragments = new ArrayList<>();   //ViewPager需要显示的Fragment
    private NestedScrollView ll_history;

    /**
     * Mirrors ll_history's visibility. afterTextChanged reads it so that an emptied box reloads
     * the history only while the panel is hidden.
     */
    private boolean isHistoryShowing = false;

    private SearchKeyBiz searchbiz; //数据库操作对象
    private List<String> listHistory = new ArrayList<>(); //历史记录显示项
    private ImageView tv_clean;// 移除历史列表
    private TagFlowLayout mTagFlowLayout; //标签流式布局
    private TagAdapter<String> tagAdapter; //标签流式布局

    /**
     * 0 homestays, 1 travel guides, 2 farm products, matching the pages built in initTabFragment.
     */
    private int frompage = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Order matters: initView reads frompage before initTabFragment selects a page with it,
        // and setData creates searchbiz and tagAdapter before showHistoryLayout uses them.
        initView();
        initTabFragment();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_history = (NestedScrollView) findViewById(R.id.ll_history);
        tv_clean = (ImageView) findViewById(R.id.tv_clean);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);
        btn_back.setOnClickListener(this);
        et_search_content.setOnEditorActionListener(this);
        et_search_content.addTextChangedListener(this);
        tv_clean.setOnClickListener(this);
        //获取上个页面传递进来的参数
        Bundle initValues = getIntent().getBundleExtra("initValues");
        // Without the bundle or the key, frompage stays 0. Out-of-range values are filtered later
        // in initTabFragment.
        if (initValues != null && initValues.containsKey("frompage")) {
            frompage = initValues.getInt("frompage");
        }
    }

    private void initTabFragment() {
        // Cleared first, so a repeated call does not append duplicate titles and pages.
        titles.clear();
        fragments.clear();
        titles.add("民宿");
        titles.add("攻略");
        titles.add("农产品");
        // Each page asks the search endpoint for its own type: 1 homestays, 2 guides, 3 products.
        fragments.add(new SearchCountrySideFragment());
        fragments.add(new SearchGongLueFragment());
        fragments.add(new SearchNongcpFragment());

        mFragmentAdapteradapter = new ViewPagetadapter(getSupportFragmentManager());
        viewPager.setAdapter(mFragmentAdapteradapter);
        // With three pages, a limit of 3 makes the pager create every page up front and keep all
        // of them while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // For example, frompage 2 opens the third page, while 5 or -1 fails the check and leaves
        // the pager on page 0.
        if (frompage >= 0 && frompage < fragments.size()) {
            viewPager.setCurrentItem(frompage);
        }
    }

    private void setData() {
        searchbiz = new SearchKeyBiz(context);
        // The adapter is built over this same listHistory object, so tags are refreshed by
        // clearing or filling that list and calling notifyDataChanged. Assigning a new list to the
        // field would leave the adapter on the old one.
        tagAdapter = new TagAdapter<String>(listHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_text_view, mTagFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv)).setText(o);
                return view;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes listHistory directly, which matches the tag order because
                // the adapter draws from that list.
                String key = listHistory.get(position);
                // The panel is hidden before setText. The text set is not empty, so
                // afterTextChanged does not bring the panel back.
                hideHistoryLayout();
                et_search_content.setText(key);
                et_search_content.setSelection(key.length());
                search(key);
                return false;
            }
        });
        //显示查询历史
        showHistoryLayout();
    }

    /**
     * 读取历史记录并显示历史布局
     */
    private void showHistoryLayout() {
        listHistory.clear();
        // getAllKeys can hold entries of other types. Only those whose type equals KEY_TYPE become
        // tags, in the order they are returned, and a null result leaves the list empty.
        List<SearchEntity> keys = searchbiz.getAllKeys();
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                if (KEY_TYPE.equals(keys.get(i).getType())) {
                    listHistory.add(keys.get(i).getKey());
                }
            }
        }
        // The adapter is notified before the visibility decision, so the tags match the list even
        // when the panel is then hidden.
        tagAdapter.notifyDataChanged();
        // With no matching keys the panel is hidden rather than shown empty.
        if (listHistory.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
            isHistoryShowing = true;
        } else {
            hideHistoryLayout();
        }
    }

    private void hideHistoryLayout() {
        ll_history.setVisibility(View.GONE);
        isHistoryShowing = false;
    }

    /**
     * Saves the key and sends it to the result pages.
     */
    private void search(String key) {
        // The key is stored before it is posted, so the next showHistoryLayout lists it.
        searchbiz.addKey(key, KEY_TYPE);
        // The first argument is the literal screen name rather than TAG, although both hold the
        // same text.
        EventBus.getDefault().post(new MessageEvent2("SearchActivity", key));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回按钮
                finish();
                break;
            case R.id.tv_clean:
                // listHistory holds only KEY_TYPE entries, so entries stored under other types
                // remain in the database.
                for (int i = 0; i < listHistory.size(); i++) {
                    searchbiz.deleteByKey(listHistory.get(i), KEY_TYPE);
                }
                listHistory.clear();
                tagAdapter.notifyDataChanged();
                hideHistoryLayout();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; for any other action the method returns
        // false and the EditText keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = et_search_content.getText().toString().trim();
            // The key is trimmed first, so "   " counts as empty, and the literal text "null" is
            // refused too. In both cases the event is consumed and the keyboard is left up.
            if ("".equals(key) || "null".equals(key)) {
                ToastUtils.showShort(getApplicationContext(), "请输入要搜索的内容");
                return true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view holds focus; the keyboard is then left as
            // it is.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            search(key);
            if (isHistoryShowing) {
                hideHistoryLayout();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void load() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * An emptied search box brings the history back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Only a box that becomes empty reloads the history. For example, after a search hides the
        // panel, deleting the last letter of "tea" gives length 0 and the tags are read again from
        // the database. Typing or clearing while the panel is already up does nothing here.
        if (s.toString().length() == 0 && !isHistoryShowing) {
            showHistoryLayout();
        }
    }

    /**
     * Serves the activity's fragments and titles by position. getCount uses only fragments, so the
     * two lists must keep the same length and order.
     */
    class ViewPagetadapter extends FragmentPagerAdapter {

        public ViewPagetadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
