/*
 * Supplies only its layout. The view setup, load and click handlers have empty bodies, so the
 * fragment shows the static layout with no data or interaction.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.view.View;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;

public class StudentMessageFragment1 extends BaseFragment implements View.OnClickListener{

    private static final String TAG = StudentMessageFragment1.class.getSimpleName();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_message1;
    }

    @Override
    protected void initdata() {
        initView();
    }

    private void initView() {

    }

    @Override
    protected void load() {

    }


    @Override
    public void onClick(View view) {
    }
}
