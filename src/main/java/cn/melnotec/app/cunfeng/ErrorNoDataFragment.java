/*
 * Fragment that shows only the fragment_error_no_data layout; its load and initdata hooks do
 * nothing.
 */
package cn.melnotec.app.cunfeng;

import cn.melnotec.app.cunfeng.base.BaseFragment;

/**
 * 没有数据
 */
public class ErrorNoDataFragment extends BaseFragment {

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_error_no_data;
    }
}
