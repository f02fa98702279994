/*
 * Tab page used twice by the student search screen; it supplies fragment_search_student_layout,
 * and its load hook and its initdata-to-initView setup are empty.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;

public class SearchStudentFragment extends BaseFragment {
    private static final String TAG = "SearchStudentFragment";
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_student_layout;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        initView();

    }

    private void initView(){

    }
}
