/*
 * Fragment that supplies only its layout resource to BaseFragment, leaving both data setup and
 * loading empty.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;

public class TaskHelpFragment extends BaseFragment {




    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_task_help;
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void load() {

    }
}
