/*
 * Shows the activity_mine_message layout; initData and load are empty, so it adds no data or
 * listeners.
 */
package cn.melnotec.app.cunfeng.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 我的消息
 */
public class MineMessageActivity extends BaseActivity{
    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_message;
    }
    @Override
    public void initData() {

    }
    @Override
    protected void load() {

    }
}
