/*
 * Chat search screen that only supplies its layout resource; its initData and load hooks are
 * empty, so nothing is fetched or wired.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class ChatSearchActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_search;
    }
}
