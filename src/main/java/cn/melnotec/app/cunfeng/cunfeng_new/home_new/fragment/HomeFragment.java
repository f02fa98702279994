/*
 * Shows the fragment_home layout. initView runs once the activity is created and initdata is
 * required by the base class, both with empty bodies.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.base.BaseFragment;

public class HomeFragment extends BaseFragment {


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void initdata() {

    }


}
