/*
 * Shows a screen with a back button and the app's version name, read once through
 * AppInfoUtil.getAppVersionName; pressing back finishes the activity.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.AppInfoUtil;

/**
 * 功能：农户设置--关于我们，显示当前版本
 */
public class AboutCunfengNonghuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AboutCunfengNonghuActivity";
    private ImageView btn_back;
    private TextView tv_version;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_cunfeng_nonghu;
    }

    /**
     * Finds the views in the layout returned by getLayoutResource, wires the back click, and
     * writes the version label once; it is not refreshed later.
     */
    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_version = (TextView) findViewById(R.id.tv_version);
        btn_back.setOnClickListener(this);
        tv_version.setText("当前版本：" + AppInfoUtil.getAppVersionName(this));
    }

    /**
     * Left empty because everything this screen shows is set in initData.
     */
    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered with this listener, so any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
