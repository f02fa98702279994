/*
 * Farmer points-rule page: it only supplies its layout, and initdata and load do nothing, so the
 * screen is just that layout.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;

/**
 * 农户积分规则
 */
public class NonghuIntegralRuleFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_nonghu_integral_rule;
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void load() {

    }
}
