/*
 * Base activity for the app's screens, built on AppCompatActivity. onCreate inflates the layout a
 * subclass names in getLayoutResource, binds views, fills the shared context and SharedDataBiz
 * fields, calls the subclass initData, then registers a connectivity receiver and a chat message
 * listener; onDestroy undoes both registrations. Navigation helpers all start the target with a
 * right-to-left slide, and finish and back press play the reverse slide. It also offers camera
 * capture into a temp file, upload-token requests that pass files to the Qiniu upload manager,
 * chat login and logout for three user kinds, and small view, keyboard, string and click-throttle
 * utilities.
 */
package cn.melnotec.app.cunfeng.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.activity.MessageListActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.GongLueDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.raiseprackage.activity.RaiseDetailActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.qiniu.QiniuUploadFile;
import cn.melnotec.app.cunfeng.utils.qiniu.QiniuUploadManager;

import com.baidu.mobstat.StatService;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the layout id, one-time setup in initData, and load, which re-runs on every
 * connectivity broadcast.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Wraps stored user and location values; it is created in onCreate before initData runs, so
     * subclasses may use it there.
     */
    protected SharedDataBiz biz;
    protected Context context;
    /**
     * Also used as the OkGo request tag and as the sender name on chat refresh events.
     */
    private static String TAG = BaseActivity.class.getSimpleName();

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetWorkStatusReceiver networkChangeReceiver;
    /**
     * Uptime of the last click that isSoFastClick let through, or 0 when no click is being timed.
     */
    private long startClickTime;
    /**
     * Request code for the camera intent; subclasses match it in onActivityResult and then read
     * tempFile.
     */
    public static final int PAIZHAO_PHOTO = 1006;
    /**
     * JPEG file the camera writes into, replaced on each openCame call.
     */
    public File tempFile;
    private Uri imageUri;
    /**
     * The listener that getMessage adds; romeMessageListener removes this same instance.
     */
    private EMMessageListener messageListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window and its decor
        // are built.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View contentView = LayoutInflater.from(this)
                .inflate(getLayoutResource(), null, false);
        setContentView(contentView);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated hierarchy.
        ButterKnife.bind(this);

        context = this;
        biz = new SharedDataBiz(context);
        // Registers this activity with the application; onDestroy makes the matching
        // finishActivity call.
        MyApplication.getInstance().addActivity(this);

        // initData runs before the network receiver and message listener are registered.
        initData();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetWorkStatusReceiver();
        registerReceiver(networkChangeReceiver, mFilter);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each activity instance adds its own chat listener here; it is removed in onDestroy.
        getMessage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 大于等于 23
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Asks for camera permission on API 23 and above when it is missing; 1001 is the
                // request code the result callback will get.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
    }

    public abstract int getLayoutResource();

    public abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are keyed by the activity title; onPause ends the same page name.
        StatService.onPageStart(this, getTitle().toString());
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getTitle().toString());
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: leave the application's activity list, unregister the
        // receiver, then drop the chat listener.
        MyApplication.getInstance().finishActivity(this);
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        romeMessageListener();
    }

    /**
     * Every overload starts the target, optionally finishes this screen, then asks for the forward
     * slide; because that call comes after finish(), it is the last transition requested.
     */
    protected void startActivityByIntent(Context context, Class<?> clazz, Boolean is_finish) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
        if (is_finish) {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void startActivityByIntent(Intent intent, Boolean is_finish) {
        startActivity(intent);
        if (is_finish) {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * resultCode is passed to startActivityForResult as the request code, so onActivityResult
     * receives it as requestCode.
     */
    protected void startActivityByIntent(Context context, Class<?> clazz,
                                         Boolean is_finish, int resultCode) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, resultCode);
        if (is_finish) {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void startActivityByIntent(Intent intent, Boolean is_finish, int resultCode) {
        startActivityForResult(intent, resultCode);
        if (is_finish) {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /*==============================    照片选择    ================ */

    public void openCame(Context context) {
        // Any failure in this block, including a null tempFile reaching FileProvider after
        // createTempFile threw, ends in the permission toast instead of a crash.
        try {
            Intent showCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Photos go into a myHeadImage folder under the root of external storage, created on
            // first use.
            File savePath = Environment.getExternalStoragePublicDirectory("");
            // 判断文件是否存在，异常情况
            File dir = new File(savePath + "/myHeadImage/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                // The current time in milliseconds is the file name prefix; createTempFile adds a
                // random part and the .jpg suffix.
                tempFile = File.createTempFile(System.currentTimeMillis() + "", ".jpg", dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On API 23 and above the file is exposed through a FileProvider with the authority
            // package name plus ".fileProvider", which must match the manifest provider; older
            // versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= 23) {
                imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", tempFile);
                showCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = Uri.fromFile(tempFile);
                showCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            // Lets the camera app use the Uri passed in EXTRA_OUTPUT.
            showCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            showCamera.putExtra(MediaStore.ACTION_IMAGE_CAPTURE, imageUri);
            startActivityForResult(showCamera, PAIZHAO_PHOTO);
        } catch (Exception e) {
            Toast.makeText(context, "抱歉,当前相机的权限您已经拒绝，请重新赋予其权限", Toast.LENGTH_SHORT).show();
        }
    }

    /*==========================    图片上传七牛    ========================*/
    private void sendFile(QiniuUploadFile qiniuUploadFile) {
        QiniuUploadManager.getInstance(context).upload(qiniuUploadFile);
    }

    /**
     * Gets an image upload token and then uploads filePath under fileName; with no network it
     * returns silently and nothing is uploaded.
     */
    public void getToken(final String filePath, final String fileName) {
        if (!NetworkUtil.isNetWorkConnected(context))
            return;
        // The response may be served from cache for up to 5 seconds (5 * 1000 ms), so calls close
        // together may reuse the same token.
        GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://api.example/index.php/home/qiniuupload/getToken").tag(TAG).cacheTime(5 * 1000);
        request.execute(new JsonCallback<BaseCodeBean>() {
            @Override
            public void onSuccess(Response<BaseCodeBean> response) {
                BaseCodeBean bean = response.body();
                // The upload starts only when the body parsed, the code is 200 and data is
                // present; any other reply is dropped without notice.
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    String token = bean.getData().getToken();
                    sendFile(new QiniuUploadFile(filePath, fileName, "image", token));
                }

            }

        });
    }

    /**
     * Same flow as getToken, but it asks the video token endpoint and tags the upload as "video".
     */
    public void getVideoToken(final String filePath, final String fileName) {
        if (!NetworkUtil.isNetWorkConnected(context))
            return;
        GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://api.example/index.php/home/qiniuupload/getToken_video").tag(TAG).cacheTime(5 * 1000);
        request.execute(new JsonCallback<BaseCodeBean>() {

            @Override
            public void onSuccess(Response<BaseCodeBean> response) {
                BaseCodeBean bean = response.body();
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    String token = bean.getData().getToken();
                    sendFile(new QiniuUploadFile(filePath, fileName, "video", token));
                }
            }

        });
    }

    /**
     * Returns false when the path is missing or building the File throws; for example, a null path
     * makes the File constructor throw NullPointerException.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Sizes a dialog as a fraction of the screen: on a 1080 by 1920 display with ratios 0.8 and
     * 0.5 the window becomes 864 by 960 pixels, truncated toward zero.
     */
    public static void setDialogWindowAttr1(Dialog dlg, Context ctx, double w_ratio, double h_ratio) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        int hight = dm.heightPixels;

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) ((double) width * w_ratio);
        lp.height = (int) ((double) hight * h_ratio);
        dlg.getWindow().setAttributes(lp);
    }

    // 生成视频缩略图
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Bitmap createVideoThumbnail(String url, int width, int height) {
        // Returns null if the source cannot be opened or yields no frame; the retriever is always
        // released in finally.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 the overload with a header map is used, which also accepts network URLs;
            // here the map is empty.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            // With no time argument the retriever picks a representative frame.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    /**
     * Joins the keys with "/" and trims the trailing separator, so keys a and b give "a/b"; the
     * order follows HashMap iteration, and an empty map gives "".
     */
    public String getMapKey(HashMap<String, String> map) {
        StringBuffer sbf = new StringBuffer();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            sbf.append(key).append("/");

        }
        if (sbf.length() > 0) {
            return sbf.substring(0, sbf.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Same join as getMapKey but over values with ","; a null value is appended as the text
     * "null".
     */
    public String getMapValues(HashMap<String, String> map) {
        StringBuffer sbf = new StringBuffer();
        for (String s : map.values()) {
            sbf.append(s).append(",");
        }
        if (sbf.length() > 0) {
            return sbf.substring(0, sbf.length() - 1);
        } else {
            return "";
        }
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean haveNav = false;
        // check is support navigationBar
        Resources resources = context.getResources();
        // First reads the framework flag config_showNavigationBar; the system property below can
        // then override it either way.
        int id = resources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (id > 0) {
            haveNav = resources.getBoolean(id);
        }

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // qemu.hw.mainkeys "1" means hardware keys, so no on-screen bar; "0" forces the bar;
            // any other value keeps the resource answer.
            if ("1".equals(navBarOverride)) {
                haveNav = false;
            } else if ("0".equals(navBarOverride)) {
                haveNav = true;
            }
        } catch (Exception e) {
            // If reflection fails, the resource-based answer is returned unchanged.
            ExceptionUtil.handle(e);
        }
        return haveNav;
    }

    public void callPhone(String phone, boolean isservice) {
        Intent intent;
        // true uses ACTION_CALL, which dials at once and needs the CALL_PHONE permission; false
        // uses ACTION_DIAL, which only opens the dialer with the number filled in.
        if (isservice) {
            intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
        } else {
            intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
        }
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide when leaving, the mirror of the forward slide used when pages
        // open.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 加载网络
     */
    protected abstract void load();

    /**
     * 网络变化监听
     */
    class NetWorkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads connectivity from the application context, so the check does not depend on
            // this activity's context.
            ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // load() runs on each connectivity broadcast, whether or not a network is available.
            if (networkInfo != null && networkInfo.isAvailable()) {
                load();
            } else {
                load();
            }
        }
    }
    /**
     * 跳转登录页面
     */
    public void toLogin() {
        try {
            enterPage(LoginActivity.class);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * All enterPage and enterPageForResult overloads end in the four-argument version; a null
     * class is ignored.
     */
    public void enterPage(Class<?> clzz) {
        if (clzz == null)
            return;
        enterPage(clzz, null);
    }

    public void enterPage(Class<?> clzz, Bundle bundle) {
        if (clzz == null)
            return;
        // A request code of 0 makes the target start with startActivity, so no result comes back.
        enterPageForResult(clzz, bundle, 0);
    }

    public void enterPageForResult(Class<?> clzz, int requestCode) {
        if (clzz == null)
            return;
        enterPageForResult(clzz, null, requestCode);
    }

    public void enterPageForResult(Class<?> clzz, Bundle bundle, int requestCode) {
        if (clzz == null)
            return;
        Intent intent = new Intent(context, clzz);
        // Extras travel as a single Bundle under the "initValues" key, which target screens must
        // read.
        if (bundle != null)
            intent.putExtra("initValues", bundle);

        // Only positive request codes use startActivityForResult; 0 or negatives start the
        // activity plainly.
        if (requestCode > 0)
            startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void enterBrowserPage(String url) {
        enterBrowserPage(null, url);
    }

    public void enterBrowserPage(String url, int requestCode) {
        enterBrowserPage(null, url, requestCode);
    }

    public void enterBrowserPage(Bundle bundle, String url) {
        enterBrowserPage(bundle, url, 0);
    }

    public void enterBrowserPage(Bundle bundle, String url, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtra("initValues", bundle);
        if (!StringUtils.isEmpty(url)) {
            intent.setData(Uri.parse("cunfeng://" + url));
            LogUtils.i(TAG, url);
        }
        if (requestCode > 0)
            startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**=============================== 表情上传 不了 则弹 ===============================*/

    public static boolean containsEmoji(String source) {
        // Returns true as soon as any char falls outside the ranges in isEmojiCharacter; for
        // example, U+1F600 is stored as surrogates 0xD83D and 0xDE00, and both lie outside every
        // range.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts tab, line feed, carriage return, 0x0, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; a
        // char is at most 0xFFFF, so surrogate halves and 0xFFFE or 0xFFFF are never accepted.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    // --------------------------------防止快速点击---------------------------------------------
    //使用方法  if (isSoFastClick()) {return;}
    public boolean isSoFastClick() {
        // startClickTime is an instance field, so all buttons in one activity share one 500 ms
        // window.
        long curTime = SystemClock.uptimeMillis();

        // The 500 ms window runs from the last click let through. Example: click at 1000 returns
        // false and stores 1000; click at 1300 returns true and resets to 0; click at 1400 returns
        // false and stores 1400; click at 2000 returns false and stores 2000.
        if (startClickTime <= 0) {
            startClickTime = SystemClock.uptimeMillis();
            return false;
        }

        if (curTime - startClickTime < 500) {
            startClickTime = 0;
            return true;
        }
        startClickTime = curTime;
        return false;
    }

    public void openkeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hiddenKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
        // Hiding needs a window token, so nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    // ----------------------------退出登录----------------------------

    /**
     * 清空用户数据
     */
    public void delateLocation() {
        // Resets the stored location and member session fields to empty strings, which later
        // checks such as toMessage read as logged out.
        biz.setLat("");
        biz.setLng("");
        biz.setMember_id("");
        biz.setMember_ease_psw("");
        biz.setMember_ease_id("");
        biz.setMember_icon("");
        biz.setMember_name("");
        biz.setStore_id("");
    }

    /**
     * 清空保存的学生用户数据
     */
    public void delateSLocation() {
        biz.setSmember_id("");
        biz.setSmember_ease_psw("");
        biz.setSmember_ease_id("");
        biz.setSmember_icon("");
        biz.setSmember_name("");
        // Clearing the student session also clears the student login flag.
        biz.setStudentLogin(false);
    }

    /**
     * 清空保存的农户用的数据
     */
    public void delateFLocation() {
        biz.setFmember_id("");
        biz.setFmember_ease_psw("");
        biz.setFmember_ease_id("");
        // The farmer logout also resets the student login flag.
        biz.setStudentLogin(false);
    }

    /*========================= 获取消息================*/

    public void toMessage() {
        // Without a member id the user is sent to login; when the chat server is not connected,
        // nothing opens and the failure is only logged.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
        } else if (EMClient.getInstance().isConnected()) {
            startActivityByIntent(context, MessageListActivity.class, false);
        } else {
            LogUtils.e(TAG, "环信聊天服务器连接失败！");
        }
    }

    /**
     * @description: 跳转对应页面
     */
    public void skipTypeClass(JumpTypeBean typeBean) {
        // A null bean is ignored. For cases that parse the link as an int, a non-numeric adv_link
        // throws NumberFormatException out of this method.
        if(typeBean==null){
            return;
        }
        Bundle mBundle = new Bundle();
        switch (typeBean.getType()) {
            case 1://民宿跳转
                mBundle.putInt("goods_id", Integer.parseInt(typeBean.getAdv_link()));
                enterPage(HomeStayDetailActivity.class,mBundle);
                break;
            case 2://商品跳转
                mBundle.putString("goods_id", typeBean.getAdv_link());
                enterPage(GoodsDetailActivity.class,mBundle);
                break;
            case 3://攻略跳转
                mBundle.putInt("article_id", Integer.parseInt(typeBean.getAdv_link()));
                enterPage(GongLueDetailActivity.class,mBundle);
                break;
            case 8://特产跳转
            case 4://培训跳转
                mBundle.putInt("training_id", Integer.parseInt(typeBean.getAdv_link()));
                break;
            case 7://专题跳转
            case 5://H5跳转
                enterBrowserPage(typeBean.getAdv_link());
                break;
            case 6://惠农跳转
                mBundle.putString("rid", typeBean.getAdv_link());
                enterPage(RaiseDetailActivity.class,mBundle);
                break;
        }
    }

    /**=========================== 登录---会话--环信--SDK -===========================*/

    /**
     * 游客登录
     */
    public void loginEaseUser() {
        // The last argument tells the user kinds apart: 1 for the regular member, 2 for the
        // student and 3 for the farmer.
        loginHuanXin(biz.getMember_ease_id(), biz.getMember_ease_psd(),1);
    }

    /**
     * 学员登录
     */
    public void loginSEaseUser() {
        loginHuanXin(biz.getSmember_ease_id(), biz.getSmember_ease_psd(),2);
    }
    /**
     * 农饭登录
     */
    public void loginFEaseUser() {
        loginHuanXin(biz.getFmember_ease_id(), biz.getFmember_ease_psd(),3);
    }

    /**
     * 环信登录
     */
    public void loginHuanXin(final String easeId, final String easePsw, final int type) {
        // Stops with a log entry when either credential is empty, so no login is attempted.
        if (StringUtils.isEmpty(easeId) || StringUtils.isEmpty(easePsw)) {
            LogUtils.e(TAG, "s登录聊天服务器失败环信账号或密码为空！");
            return;
        }
        // If the chat SDK already holds a session, it is reused and no new login is made.
        if (EMClient.getInstance().isLoggedInBefore()) {
            LogUtils.i(TAG, "之前登录聊天服务器成功！");
        } else {
            EMClient.getInstance().login(easeId, easePsw, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // 加载所有群组到内存，此方法需要在子线程中运行
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // Loading conversations into memory lets chat screens read them after login.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    LogUtils.i(TAG, "登录聊天服务器成功！");
                }

                @Override
                public void onError(int code, String error) {
                    LogUtils.e(TAG, "登录聊天服务器失败" + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * 游客退出登录
     */
    public void outLogin() {
        // 清楚用户信息
        delateLocation();
        // 清空个人中心数据
        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.logout.success.event"));
        // 跳转到首页
        enterPage(MainFrameActivity.class);
        // Logs out of chat with true as the first argument, asking the SDK to unbind the push
        // token; this screen finishes only on success and stays open on error.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                BaseActivity.this.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 学员方式退出登录
     */
    public void outLoginStudent() {
        // 清楚用户信息
        delateSLocation();
        // 清空个人中心数据
        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.logout.success.event"));
        // 跳转到首页
        enterPage(MainActivity.class);
        // Same flow as outLogin, but it clears the student data and opens MainActivity instead of
        // MainFrameActivity.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                BaseActivity.this.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 农饭方式退出登录
     */
    public void outLoginFarmer() {
        // 清楚用户信息
        delateFLocation();
        // 清空个人中心数据
        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.logout.success.event"));
        // 跳转到首页
        enterPage(MainActivity.class);
        // Same flow as outLogin, but it clears the farmer data and opens MainActivity.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                BaseActivity.this.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**=========================== 环信获取消息（调用监听是实现此三个） -===========================*/

    public void getMessage() {
        // The listener is stored in a field so romeMessageListener can remove the same object.
        messageListener = getMessagetListener();
        EMClient.getInstance().chatManager().addMessageListener(
                messageListener);
    }

    public void romeMessageListener() {
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    private EMMessageListener getMessagetListener() {
        return new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                EMMessage message = list.get(list.size() - 1);
                // Each received batch triggers a notification, then an EventBus refresh event that
                // message-list screens can react to.
                EaseUI.getInstance().getNotifier().notify(list);
                EventBus.getDefault().post(new MessageEvent2(TAG, "cn.melnotec.app.cunfeng.chat.message.list.refresh"));
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                // 收到透传消息模块

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                // 收到已读回执

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                // 收到已送达回执

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object change) {
                // 消息状态变动

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
            }
        };
    }

    /*===========================        全局 沉浸式 弃用          ===========================*/
    protected void setStatusBarFullTransparent() {
        // On API 21 and above, content is laid out behind a transparent status bar; on API 19 and
        // 20 the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initWindows() {
        Window window = getWindow();
        int mColor = getResources().getColor(android.R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0 及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mColor);
            window.setNavigationBarColor(mColor);

            ViewGroup vContent = (ViewGroup) findViewById(android.R.id.content);
            View vRootView = vContent.getChildAt(0);

            if (vRootView != null) {
                vRootView.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            ViewGroup vContent = (ViewGroup) findViewById(android.R.id.content);
            View vRootView = vContent.getChildAt(0);

            if (vRootView != null) {
                vRootView.setFitsSystemWindows(true);
            }

            View vDummy = new View(this);
            vDummy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(this)));
            vDummy.setBackgroundColor(mColor);
            vContent.addView(vDummy);
        }
    }

}
