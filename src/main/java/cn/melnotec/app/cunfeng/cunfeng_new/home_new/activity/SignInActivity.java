/*
 * Only supplies activity_sign_in as its layout. initData and load do nothing, so the layout alone
 * is shown.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class SignInActivity extends BaseActivity {


    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }



    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in;
    }

}
