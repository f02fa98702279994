/*
 * Shows an account screen as a one-row RecyclerView whose row carries a title, an empty message
 * and a drawable id in a Bean. initData builds the list data before the adapter, which takes
 * setListData at construction. Tapping the row at position 0 opens ModifyPhoneActivity, and the
 * back button closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.main.bean.Bean;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.mine_set_recycler_view)
    RecyclerView mineSetRecycler;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Row order drives the click routing; position 0 is the only row, the one that opens
     * ModifyPhoneActivity.
     */
    private List<Bean> setListData;

    @Override
    public void initData() {
        initToolBar();
        initView();
        getData();
        setSetRecyclerAdapter();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_account);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
    }

    private void getData() {
        setListData = new ArrayList<>();
        // The message starts empty; the drawable id goes into Bean's third argument.
        setListData.add(new Bean("手机号", "", R.drawable.icon_student_zhongchou1));
    }

    private void setSetRecyclerAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mineSetRecycler.setLayoutManager(manager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, setListData, R.layout.item_my_account) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean flag) {
                Bean bean = (Bean) item;
                TextView bottom_title=(TextView) holder.getView(R.id.bottom_title);
                TextView bottom_content=(TextView) holder.getView(R.id.bottom_content);
                bottom_title.setText(bean.getTitle());
                bottom_content.setText(bean.getTitleMessage());
            }
        };
        mineSetRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                if (position == 0){
                    // Passes false as the third argument of BaseActivity's startActivityByIntent;
                    // any other position does nothing, and with one row none can occur.
                    startActivityByIntent(MyAccountActivity.this,ModifyPhoneActivity.class,false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is wired to this listener in initView, so other ids fall through
        // untouched.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        // The layout must contain the toolbar_title, mine_set_recycler_view and btn_back ids the
        // binding looks up.
        return R.layout.activity_my_account;
    }

    @Override
    protected void load() {

    }

}
