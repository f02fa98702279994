/*
 * Hosts the student journal list. initView places a DailyListFragment1, given type "2", into the
 * container. The add button opens DailyAddActivity for a result, and a matching result tells that
 * same fragment instance to refresh its list.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.dailypage.DailyAddActivity;
import cn.melnotec.app.cunfeng.student.dailypage.DailyListFragment1;

public class StudentDailyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudentDailyActivity";

    private ImageView btn_back;
    private ImageView btn_add;
    /**
     * Kept so onActivityResult can call upDataList on the instance that was committed.
     */
    private DailyListFragment1 fragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_history_student;
    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        Bundle bundle = new Bundle();
        // The list fragment receives type "2" in its arguments bundle.
        bundle.putString("type", "2");
        fragment = new DailyListFragment1();
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // replace removes any fragment already in fl_mha before adding this one.
        fm.beginTransaction().replace(R.id.fl_mha, fragment).commit();
    }


    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    protected void load() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                enterPageForResult(DailyAddActivity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when the add screen returns result code 0x1002 (4098) under this
        // request code; any other result leaves the list as it is.
        if(requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 0x1002){  // 上传返回
            fragment.upDataList();
        }
    }
}
