/*
 * A farmer settings menu. The back button closes the screen, and the about, feedback and exit rows
 * each open another screen through enterPage, with exit opening MainActivity.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 功能：农户设置
 */
public class NonghuSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mine_set_back;
    /**
     * Each row is wired to this activity in initData, and onClick tells them apart by view id.
     */
    private RelativeLayout rl_about, rl_feedback, rl_exit;

    @Override
    public void initData() {
        mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
        mine_set_back.setOnClickListener(this);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_exit = (RelativeLayout) findViewById(R.id.rl_exit);
        rl_about.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_exit.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_setting;
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.rl_about:
                enterPage(AboutCunfengNonghuActivity.class);
                break;
            case R.id.rl_feedback:
                enterPage(FeedbackActivity.class);
                break;
            case R.id.rl_exit:
                // The exit row opens MainActivity with enterPage; nothing else is cleared or ended
                // here.
                enterPage(MainActivity.class);
                break;
        }
    }
}
