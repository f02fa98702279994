/*
 * Activity that only supplies its layout; initData and load do nothing.
 */
package cn.melnotec.app.cunfeng.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class NewLogingActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_loging;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }
}
