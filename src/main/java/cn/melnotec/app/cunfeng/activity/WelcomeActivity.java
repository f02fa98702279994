/*
 * Runs the splash screen. It shows a background image and checks five runtime permissions on API
 * 23 and above, requesting them all if any is missing. It then chooses the next screen from the
 * first-launch flag and the user's identity. Navigation goes through Handler messages that are
 * delayed so the splash stays visible for at least 2 seconds from startTime. onDestroy drops any
 * pending message, so a destroyed splash launches nothing.
 */
package cn.melnotec.app.cunfeng.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WelcomeActivity extends BaseActivity {

    //==============成员变量===========================
    private static final String TAG = "WelcomeActivity";

    private ImageView welcome_iv_bg;
    /**
     * 权限申请请求码
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    // 用户是否首次登录
    private boolean isFirstLoad;
    private static final int MSG_INTENT_FIRST = 0x1;
    private static final int MSG_INTENT_MAIN = 0x2;
    private static final int MSG_INTENT_MAIN2 = 0x3;
    private static final int MSG_INTENT_LOGIN = 0x4;
    private static final int MSG_INTENT_NONGHUMAIN = 0x5;
    /**
     * Set in initData before any enterActivity call, and used to measure how long the splash has
     * been visible.
     */
    private long startTime;
    private boolean isStudent = false;
    private int type;

    //================成员函数=======================

    @Override
    public void initData() {
        welcome_iv_bg = (ImageView) findViewById(R.id.welcome_iv_bg);
        // The placeholder and error image are the same as the image itself, and disk caching is
        // off, so the same local image shows in every case.
        Glide.with(context).load(R.mipmap.yindaolll).asBitmap().centerCrop().placeholder(R.mipmap.yindaolll).
                error(R.mipmap.yindaolll).diskCacheStrategy(DiskCacheStrategy.NONE).into(welcome_iv_bg);
        // Setting a null listener still makes the image clickable, so taps on it are consumed with
        // no action.
        welcome_iv_bg.setOnClickListener(null);
        //记录启动时间
        startTime = System.currentTimeMillis();
        //动态权限检查
        if (Build.VERSION.SDK_INT >= 23) {
            // All five permissions must be granted to go on at once; if any one is missing, all
            // five are requested and navigation waits for the result.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                isFirstLoad();
            }else {
                Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                                .permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS}, BAIDU_READ_PHONE_STATE);
            }
        } else {
            isFirstLoad();
        }

    }

    /**
     * 判断是否首次登录
     */
    private void isFirstLoad() {
        // The first-launch flag takes priority. Otherwise identity 1 goes to the student main
        // screen, 2 goes to the farmer main screen, and any other value goes to MainFrameActivity.
        isFirstLoad = biz.getFirstApp();
        type = biz.getIdentity();
        if (isFirstLoad) {
            enterActivity(MSG_INTENT_FIRST);
        } else if (type==1){
            enterActivity(MSG_INTENT_MAIN2);
        }else if (type==2) {
            enterActivity(MSG_INTENT_NONGHUMAIN);//进入农户主页面
        }else {
            enterActivity(MSG_INTENT_MAIN);
        }
    }

    /**
     * 进入Activity
     *
     * @param messageWhat handler的消息标识
     */
    private void enterActivity(int messageWhat) {
        // Delay = 2000 minus the elapsed time. For example, 600 ms elapsed gives a 1400 ms delay,
        // and 2500 ms elapsed gives -500, so the message is sent at once.
        long endTime = System.currentTimeMillis()-startTime;
        //判断是否显示了2s
        long time = 2000-endTime;
        //如果显示不足2S
        if (time>0) {
            handler.sendEmptyMessageDelayed(messageWhat,time);
        }else{
            handler.sendEmptyMessage(messageWhat);
        }
    }

    /**
     * Created with the activity on the main thread, so messages run on the main thread, where
     * starting activities is allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_INTENT_FIRST://引导页
                        // Only the first-launch case calls finish here before starting its screen.
                        finish();
                        Intent intent = new Intent(WelcomeActivity.this, FirstInViewImgActivity.class);
                        startActivityByIntent(intent, true);
                        break;
                    case MSG_INTENT_MAIN://主页面
                        Intent intent1 = new Intent(context, MainFrameActivity.class);
                        startActivityByIntent(intent1, true);
                        break;
                    case MSG_INTENT_MAIN2://主页面 学生
                        startActivityByIntent(new Intent(context, MainActivity2.class), true);
                        break;
                    case MSG_INTENT_NONGHUMAIN://主页面 农户
                        Intent intent3 = new Intent(context, NonghuMainActivity.class);
                        startActivityByIntent(intent3, true);
                        break;
                    case MSG_INTENT_LOGIN://登录页面
                        Intent intent4 = new Intent(context, LoginActivity.class);
                        startActivityByIntent(intent4, true);
                        break;

                }
            } catch (Exception e) {
                // 异常处理
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                LogUtils.i(TAG, "onRequestPermissionsResult------ok");
                // Only the first result, coarse location, is checked. Whether permission was
                // granted or not, isFirstLoad runs, so navigation always goes ahead after the
                // dialog.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                isFirstLoad();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Removes delayed navigation messages so a destroyed splash does not start another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welcome;
    }


}
