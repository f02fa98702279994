/*
 * Hosts a MyChatFragment in R.id.conversation_container and hands it the launching intent's extras
 * unchanged as its arguments.
 */
package cn.melnotec.app.cunfeng.activity;

import android.os.Bundle;

import cn.melnotec.app.cunfeng.MyChatFragment;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class MyChatActivity extends BaseActivity {

    private String TAG = "MyChatActivity";
    private MyChatFragment myChatFragment;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        myChatFragment = new MyChatFragment();
        // If the intent has no extras, the null bundle is passed through as null arguments.
        myChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, myChatFragment).commit();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_chat_layout;
    }

    @Override
    protected void load() {

    }
}
