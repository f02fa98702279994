/*
 * Search screen with a text field, a two-page tab pager and a panel of saved search tags. Keys of
 * type "0" are read from SearchKeyBiz2 into listHistory, and the tag adapter shares that list, so
 * refilling it and calling notifyDataChanged redraws the tags. A search from the keyboard's search
 * action or from a tag tap is posted on the default EventBus as a MessageEvent2 tagged
 * "SearchActivity". Typed searches are also stored as type "0". isHistoryShowing tracks the panel,
 * so emptying the field reloads and reshows it only when it is hidden.
 */
package cn.melnotec.app.cunfeng.student.homepage;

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
import cn.melnotec.app.cunfeng.bll.SearchKeyBiz2;
import cn.melnotec.app.cunfeng.dao.SearchEntity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStudentActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {
    private static final String TAG = "SearchStudentActivity";
    private ImageView btn_back;
    private EditText et_search_content;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagetadapter mFragmentAdapteradapter;
    private List<String> titles = new ArrayList<>();    //用户界面显示的标题
    private List<Fragment> fragments = new ArrayList<>();   //ViewPager需要显示的Fragment
    private SearchStudentFragment fragment1,fragment2;
    private NestedScrollView ll_history;

    /**
     * Mirrors whether ll_history is visible; every place that shows or hides the panel sets it
     * too.
     */
    private boolean isHistoryShowing = false;

    private SearchKeyBiz2 searchbiz; //数据库操作对象
    private List<SearchEntity> keys; //存放所有的搜索key
    /**
     * Copies of the type "0" entries read by showHistoryLayout; the clear button deletes from the
     * store by these, and this class only appends to it.
     */
    private List<SearchEntity> keys2; //存放0类型的搜索key

    private List<String> listHistory; //历史记录显示项
    private ImageView tv_clean;// 移除历史列表
    private TagFlowLayout mTagFlowLayout; //标签流式布局
    private TagAdapter<String> tagAdapter; //标签流式布局

    /**
     * Tab index passed by the caller as the "frompage" int in the "initValues" bundle, and 0 when
     * either is absent; with two tabs it must be 0 or 1.
     */
    private int frompage = 0;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_student;
    }

    @Override
    public void initData() {
        // Order matters: initView reads frompage, which initTabFragment then selects, and setData
        // needs the views that initView found.
        initView();
        initTabFragment();
        setData();
    }

    private void initView(){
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
        if (initValues != null) {
            if (initValues.containsKey("frompage")) {
                frompage = initValues.getInt("frompage");
            }
        }
    }

    private void initTabFragment(){

        // The adapter reads both lists, so titles and fragments must keep the same length.
        titles.clear();
        fragments.clear();
        mFragmentAdapteradapter = null;
        titles.add("不知");
        titles.add("不知");


        // setupWithViewPager later rebuilds the tabs from the adapter's page titles, so the tab
        // labels come from titles either way.
        for(int i = 0;i<titles.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        fragment1 = new SearchStudentFragment();
        fragment2 = new SearchStudentFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);

        mFragmentAdapteradapter = new ViewPagetadapter(getSupportFragmentManager());
        viewPager.setAdapter(mFragmentAdapteradapter);
        //viewpager加载adapter
        viewPager.setOffscreenPageLimit(3);
        //左右预加载页面的个数
        tabLayout.setupWithViewPager(viewPager);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        //给Tabs设置适配器
        viewPager.setCurrentItem(frompage);
        tabLayout.getTabAt(frompage).select();
    }
    private void setData() {
        keys2 = new ArrayList<>();
        listHistory = new ArrayList<>();
        searchbiz = new SearchKeyBiz2(context);
        //初始化输入框里面的内容，显示查询历史
        showHistoryLayout();

        // The adapter holds the same listHistory instance, so the clear-and-refill in
        // showHistoryLayout followed by notifyDataChanged updates the tags; on this first pass the
        // list was filled before the adapter existed, which is why that method checks tagAdapter
        // for null.
        tagAdapter = new TagAdapter<String>(listHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_text_view, mTagFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv)).setText(o);
                return view;
            }
        };
        //设置适配器
        mTagFlowLayout.setAdapter(tagAdapter);
        //设置标签item点击事件
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            // Posts the tapped key as a typed search does, but does not store it again. The field
            // is filled only while the panel shows, and the flag is cleared before setText, so the
            // afterTextChanged that follows sees non-empty text and does nothing.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //使用广播
                EventBus.getDefault().post(new MessageEvent2("SearchActivity", listHistory.get(position)));

                //隐藏完整布局
                if (isHistoryShowing) {
                    ll_history.setVisibility(View.GONE);
                    isHistoryShowing = false;
                    et_search_content.setText(listHistory.get(position));
                    et_search_content.setSelection(listHistory.get(position).length());
                }
                return false;
            }
        });

    }
    /**
     * 读取历史记录并显示历史布局
     */
    private void showHistoryLayout() {
        // Rebuilds the tag list from the store on every call.
        listHistory.clear();
        //查找所有的key
        keys = searchbiz.getAllKeys();
        if (keys != null && keys.size() > 0) {
            //只显示type为0的历史记录项
            for (int i = 0; i < keys.size(); i++) {
                // Only type "0" keys become tags: stored keys (a,"0") and (b,"1") give listHistory
                // [a].
                if (keys.get(i).getType().equals("0")) {
                    listHistory.add(keys.get(i).getKey());
                    SearchEntity entity = new SearchEntity();
                    entity.setType(keys.get(i).getType());
                    entity.setKey(keys.get(i).getKey());
                    keys2.add(entity);
                }
            }
        }
        // Visibility depends on keys of any type, so with only (b,"1") stored the panel shows with
        // no tags; with nothing stored, or a null result, it is hidden.
        if (keys != null && keys.size() > 0) {
            if (tagAdapter != null){
                tagAdapter.notifyDataChanged();
            }
            ll_history.setVisibility(View.VISIBLE);
            isHistoryShowing = true;
        } else {
            ll_history.setVisibility(View.GONE);
            isHistoryShowing = false;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back: //返回按钮
                finish();
                break;
            // Empties the shown tags and deletes each key recorded in keys2, together with its
            // type; the panel stays visible and the store is not read again.
            case R.id.tv_clean:
                listHistory.clear();
                if (keys2 != null && keys2.size() > 0) {
                    for (int i = 0; i < keys2.size(); i++) {
                        searchbiz.deleteByKey(keys2.get(i).getKey(), keys2.get(i).getType());
                    }
                }
                if (tagAdapter != null){
                    tagAdapter.notifyDataChanged();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, yet true is returned for every action, so
        // this listener consumes all of them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //处理事件
            //非空判断
            String key = et_search_content.getText().toString();
            // getText().toString() gives a non-null string, so this check rejects an empty field
            // or the literal text "null" with a toast and runs no search.
            if (key == null || "".equals(key) || "null".equals(key)) {
                ToastUtils.showShort(getApplicationContext(), "请输入要搜索的内容");
                return true;
            }

            InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The key is posted and then saved as type "0", but it is not added to listHistory, so
            // its tag appears only on the next showHistoryLayout, for example after the field is
            // emptied.
            EventBus.getDefault().post(new MessageEvent2("SearchActivity", key));

            //保存搜索记录
            searchbiz.addKey(key, "0");
            //隐藏完整布局
            if (isHistoryShowing) {
                ll_history.setVisibility(View.GONE);
                isHistoryShowing = false;
            }

        }
        return true;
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
     * 该方法会在输入框内容改变后再次触发
     *
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Example: after a search for "abc" the panel is hidden; deleting the text brings "" here,
        // so showHistoryLayout reloads the store, now holding "abc", and shows the panel again.
        // The flag check stops repeat reloads while the panel is already up.
        String text = s.toString();
        //显示或者隐藏历史记录
        if ((text == null || "".equals(text) || "null".equals(text))) {
            //显示搜索布局
            if(isHistoryShowing != true){
                showHistoryLayout();
            }
        }
    }

    /**
     * Inner class that reads the activity's fragments and titles lists on each call; getCount
     * follows fragments, so every position must also have a title.
     */
    class ViewPagetadapter extends FragmentPagerAdapter {

        public ViewPagetadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //得到每个Item的fragment(从fragments这个集合中获取))
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            //返回所有的fragment的个数
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //返回tab上的标签
            return titles.get(position);
        }
    }
}
