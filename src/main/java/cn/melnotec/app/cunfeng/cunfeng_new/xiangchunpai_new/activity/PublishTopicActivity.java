/*
 * Activity that only hands its layout resource to BaseActivity; its data setup and load hooks are
 * left empty.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.xiangchunpai_new.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class PublishTopicActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_topic;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void load() {

    }
}
