/*
 * Activity that only shows its layout: initData and load are empty, so it loads no data and sets
 * no listeners.
 */
package cn.melnotec.app.cunfeng.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class NewUserZbookActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_user_zbook;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }
}
