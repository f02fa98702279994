package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/**
 * First-run guide: shows the guide art for a few seconds, or until the enter button is tapped, then
 * records the first run as done and opens the main frame. WelcomeActivity opens this screen while
 * SharedDataBiz.getFirstApp() is true.
 */
public class FirstInViewImgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FirstInViewImgActivity";
    private ImageView iv_guide;
    private TextView tv_enter;
    // 引导页停留时间
    private static final int GUIDE_TIME = 3000;
    private final Handler handler = new Handler();
    private final Runnable enter = new Runnable() {
        @Override
        public void run() {
            // From now on WelcomeActivity routes by identity instead of opening this guide.
            biz.setFirstApp(false);
            Intent intent = new Intent(context, MainFrameActivity.class);
            startActivityByIntent(intent, true);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_first_in_view_img;
    }

    @Override
    public void initData() {
        iv_guide = (ImageView) findViewById(R.id.iv_guide);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        iv_guide.setImageResource(R.mipmap.yindaolll);
        tv_enter.setOnClickListener(this);
        handler.postDelayed(enter, GUIDE_TIME);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
                handler.removeCallbacks(enter);
                enter.run();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(enter);
        super.onDestroy();
    }
}
