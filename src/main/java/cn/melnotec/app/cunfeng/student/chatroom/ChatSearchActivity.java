/*
 * Activity that only inflates the chat search layout; its initData and load hooks do nothing.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class ChatSearchActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_search;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }
}
