/*
 * Order search screen with a tab bar above a pager that holds two order-search fragments. When the
 * keyboard's search action fires with real text, the keyboard is hidden. The query is then posted
 * on the default EventBus as a MessageEvent2 tagged "OrderSearchActivity", so any subscriber can
 * run the search. initData calls initView before initTabFragment because the latter uses the
 * tabLayout and viewPager fields that initView fills.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.minepage.fragment.OrderSearchGoodsFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.OrderSearchMinsuFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.OrderSearchSaiseFragment;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索页面
 */

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "OrderSearchActivity";
    private ImageView btn_back;
    private EditText et_search_content;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Pages in tab order, filled once by initTabFragment and handed to the pager adapter.
     */
    private List<BaseFragment> fragments=new ArrayList<>();
    private OrderSearchMinsuFragment minsuFragment;
    private OrderSearchGoodsFragment goodsFragment;
    private OrderSearchSaiseFragment saiseFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_search;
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
        btn_back=(ImageView)findViewById(R.id.btn_back);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        viewPager=(NoScrollViewPager)findViewById(R.id.viewPager);
        et_search_content=(EditText)findViewById(R.id.et_search_content);
        btn_back.setOnClickListener(this);
        et_search_content.setOnEditorActionListener(this);
    }

    private void initTabFragment() {
        minsuFragment=new OrderSearchMinsuFragment();
        goodsFragment=new OrderSearchGoodsFragment();
        // The pager holds whatever BaseFragment setTitle returns, so the title is set before the
        // page is added.
        fragments.add(minsuFragment.setTitle("民宿"));
        fragments.add(goodsFragment.setTitle("农产品"));
        MainFragmentViewPagerAdapter adapter=new MainFragmentViewPagerAdapter(context,getSupportFragmentManager(),fragments);
        viewPager.setNoScroll(false);
        // The tabs are tied to the pager before its adapter is set; both calls run once, when the
        // screen is built.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
       finish();
    }


    //EditText监听器
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent=et_search_content.getText().toString();
            // Rejects an empty query and also the literal text "null", showing a toast and
            // returning without posting anything.
            if (searchContent==null||"".equals(searchContent)||"null".equals(searchContent)){
                ToastUtils.showShort(getApplicationContext(),"请输入要搜索的内容");
                return true;
            }
            //隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a focused view's window token; with nothing focused, the
            // keyboard is left as is.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            //搜索内容
            EventBus.getDefault().post(new MessageEvent2("OrderSearchActivity",searchContent));
        }
        // Returns true for every action id, so the editor's default handling never runs, for
        // example for IME_ACTION_DONE as well.
        return true;
    }

}
