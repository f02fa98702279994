/*
 * Shows a screen whose only action is its back button, which finishes the activity. initData sets
 * the toolbar title from a string resource and wires the button. load does nothing.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class CashZhifubaoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_zhifubao;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_cash_zhifubao);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view id other than btn_back is ignored.
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void load() {

    }
}
