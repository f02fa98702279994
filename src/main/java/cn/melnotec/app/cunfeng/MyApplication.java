package cn.melnotec.app.cunfeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.melnotec.app.cunfeng.constant.Constant;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts the SDKs the screens rely on and keeps track of the open activities.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * WeChat API, registered with the app id in onCreate; used for WeChat login, pay and share.
     */
    public static IWXAPI api;

    /**
     * Every live activity: BaseActivity adds itself in onCreate and leaves in onDestroy.
     */
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * The activities of one flow (for example the steps of a purchase or of completing the
     * profile), closed together by exit() when the flow ends.
     */
    private final List<Activity> flowActivityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 微信
        api = WXAPIFactory.createWXAPI(this, Constant.WEI_CHAT_APP_ID, true);
        api.registerApp(Constant.WEI_CHAT_APP_ID);

        // 环信聊天 + EaseUI
        EMOptions options = new EMOptions();
        EMClient.getInstance().init(this, options);
        EaseUI.getInstance().init(this, options);

        // 极光推送
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Takes the activity off both lists and finishes it if it is still running. BaseActivity
     * calls this from onDestroy, where the activity is already destroyed and is only removed.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityList.remove(activity);
        flowActivityList.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Adds an activity to the current flow, to be closed by exit().
     */
    public void addActivitys(Activity activity) {
        if (activity != null && !flowActivityList.contains(activity)) {
            flowActivityList.add(activity);
        }
    }

    /**
     * Ends the current flow: finishes only the activities added with addActivitys.
     */
    public void exit() {
        List<Activity> flow = new ArrayList<>(flowActivityList);
        flowActivityList.clear();
        for (Activity activity : flow) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
