/*
 * Shows the about screen with fixed views instead of a list: a version label, a cache-size label,
 * and rows for the user agreement and cache clearing. Clicks on the activity's views go through
 * onClick, while clicks inside the clear-cache popup go through the separate onClickListener,
 * which empties both cache directories and refreshes the size label via clean_flag. It also holds
 * a version request to the server, a background APK download task that drives a progress dialog
 * under a wake lock, and an installer launch for the downloaded file, the last two sharing
 * DOWNLOAD_NAME as the file's name under external storage.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.utils.DataCleanManager;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.view.ClearCachePopWin;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.AppInfoUtil;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.bean.VersionBean;
import cn.melnotec.app.cunfeng.utils.CommonProgressDialog;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class MyAboutActivity1 extends BaseActivity implements View.OnClickListener  {
    /**
     * Used as the OkGo request tag for the version request, so requests from this screen are
     * grouped under it.
     */
    private static final String TAG = MyAboutActivity1.class.getSimpleName();
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.rl_user_protocol)
    RelativeLayout rlUserProtocol;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    private ClearCachePopWin clearCachePopWin;
    private int clearCachePos = -1;
    /**
     * Set by cleanCache so the following caculate_cache_size call returns "0KB" without measuring;
     * that call clears it again.
     */
    private boolean clean_flag = false;
    /**
     * Created by DownloadTask before each download and shared with its progress and completion
     * callbacks.
     */
    private CommonProgressDialog pBar;
    /**
     * File name directly under the external storage root; the download writes it and update hands
     * the same path to the installer, so both must agree.
     */
    private static final String DOWNLOAD_NAME = "channelWe";

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_about);
    }

    /**
     * The cache size is measured once here; afterwards the label changes only through cleanCache.
     */
    private void initView() {
        btnBack.setOnClickListener(this);
        rlUserProtocol.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        tvVersion.setText(AppInfoUtil.getAppVersionName(this));
        tvClearCache.setText(caculate_cache_size());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_about;
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, the agreement row opens the agreement page in the in-app browser
        // with the bundle flag set to false, and the clear-cache row opens the confirmation popup.
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.rl_user_protocol:
                Bundle bundle = new Bundle();
                bundle.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle, "https://www.portal.example/index.php/home/article/agreement");
                break;
            case R.id.rl_clear_cache:
                showPopFormBottom("清除缓存");
                break;
            default:
                break;
        }
    }


    /**
     * Each call builds a fresh popup centered over rl_my_about and replaces the field, so
     * onDestroy and cleanCache act on the most recent popup only.
     */
    public void showPopFormBottom(String title) {
        clearCachePopWin = new ClearCachePopWin(this, onClickListener, title);
        clearCachePopWin.showAtLocation(MyAboutActivity1.this
                .<View>findViewById(R.id.rl_my_about), Gravity.CENTER, 0, 0);
    }


    /**
     * Deletes the internal and external cache folders, then sets clean_flag before refreshing so
     * the label reads "0KB" without measuring again, and finally closes the popup that triggered
     * it.
     */
    private void cleanCache() {
        DataCleanManager.deleteFile(getCacheDir());
        DataCleanManager.deleteFile(getExternalCacheDir());
        clean_flag = true;
        tvClearCache.setText(caculate_cache_size());
        clearCachePopWin.dismiss();
    }

    /**
     * Adds both cache folder sizes and formats them: 1 MiB or more shows two decimals in MB, less
     * shows whole KB truncated by integer division. For instance 3,145,728 bytes yields "3.00MB"
     * and 2,047 bytes yields "1KB". Any exception during measuring returns an empty string.
     */
    private String caculate_cache_size() {
        // A pending clean_flag short-circuits the measurement once and is reset, so a later call
        // measures the folders again.
        if (clean_flag) {
            clean_flag = false;
            return "0KB";
        }
        long fileSize = 0;
        try {
            fileSize = 0 + DataCleanManager.getFolderSize(getCacheDir()) + DataCleanManager.getFolderSize
                    (getExternalCacheDir());
            String fileSizeString = null;
            if (fileSize >= 1024 * 1024) {
                DecimalFormat df = new DecimalFormat("0.00");
                fileSizeString = df.format(((float) fileSize) / (float) (1024 * 1024)) + "MB";
            } else {
                fileSizeString = (fileSize / 1024) + "KB";
            }
            return fileSizeString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 清除缓存
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Given to ClearCachePopWin, so it sees clicks only from views that popup attaches it
            // to; the id tv_clear_cache triggers cleanCache and other ids are ignored.
            switch (view.getId()) {
                case R.id.tv_clear_cache:
                    cleanCache();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup left open would outlive the activity window, so it is dismissed here and the
        // reference dropped.
        if (clearCachePopWin != null) {
            clearCachePopWin.dismiss();
            clearCachePopWin = null;
        }
    }

    private void getData() {
        // Skips the request entirely when NetworkUtil reports no connection, so no error toast is
        // shown offline.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        // OkGo GET whose body JsonCallback parses into VersionBean; cacheTime is given in
        // milliseconds.
        OkGo.<VersionBean>get("https://www.portal.example/index.php/home/frmers/appVersion")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<VersionBean>() {
                    @Override
                    public void onSuccess(Response<VersionBean> response) {
                        VersionBean body = response.body();
                        // Only a non-null body whose code equals 200 counts as success; any other
                        // code is ignored here, while transport failures reach onError, which
                        // shows a busy toast.
                        if (body != null && 200 == body.getCode()) {
                            body.getData().getVersion();
                            packageCode(MyAboutActivity1.this.context);
                        }
                    }

                    @Override
                    public void onError(Response<VersionBean> response) {
                        super.onError(response);
                        ToastUtils.showShort(MyAboutActivity1.this.context, "系统繁忙，请稍后再试！");
                    }
                });
    }

    private void customMyDialog(String title, String message, String btn1, String btn2) {
    }

    /**
     * apk文件下载任务，在后台线程中下载文件并更新进度。
     * <p/>
     * 参数：
     * 1. 第一个参数为传入的下载地址，String类型。
     * 2. 第二个参数为执行中回显的进度类型，Integer。
     * 3. 第三个参数为完成后返回的结果类型，String。
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Used for the power service and for the failure toast; the progress dialog uses the outer
         * activity instead.
         */
        private Context context;
        /**
         * Held from onPreExecute until onPostExecute so the CPU keeps running while the screen may
         * turn off during the download.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * 将文件边读边写到sd卡中，避免一次性读入内存
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL argument is read.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // 这将是用于显示文件下载进度，最后传给onProgressUpdate方法
                int fileLength = connection.getContentLength();
                File file = null;
                // 通过HttpURLConnection获取数据流并下载
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    file = new File(Environment.getExternalStorageDirectory(),
                            DOWNLOAD_NAME);
                    if (!file.exists()) {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                    }
                } else {
                    Toast.makeText(MyAboutActivity1.this, "sd卡未挂载", Toast.LENGTH_LONG)
                            .show();
                    file = null;
                }
                // 根据文件保存位置获取输出流
                input = connection.getInputStream();
                output = new FileOutputStream(file);

                // Data moves through this 4096-byte buffer; count is how many bytes the last read
                // filled, and only that many are written.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // Cancellation is checked once per chunk, so a cancel takes effect before
                        // the next write; AsyncTask then calls onCancelled rather than
                        // onPostExecute.
                        input.close();
                        return null;
                    }
                    // The percent is total times 100 divided by the length in long arithmetic:
                    // with a length of 2,000,000 and 500,000 bytes read it publishes 25; a length
                    // of -1 or 0 publishes nothing.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    // 写文件流
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                // The exception text becomes the result, so onPostExecute treats it as a failure.
                return e.toString();
            } finally {
                // Output is closed before input, and an IOException from either close is swallowed
                // so disconnect still runs.
                try {
                    if (output != null) {
                        output.close();
                    }

                    if (input != null) {
                        input.close();
                    }

                } catch (IOException ignored) {
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            // null signals a complete download to onPostExecute; each failure path returns text
            // instead.
            return null;
        }

        /**
         * 第一个执行方法
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 获取电源管理器对象
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps only the CPU awake; the class name serves as the lock's
            // tag.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire(); // 设置保持唤醒状态
            // A new dialog replaces pBar for each run; it starts in the horizontal style and gets
            // its 0 to 100 scale on the first progress update.
            pBar = new CommonProgressDialog(MyAboutActivity1.this);
            pBar.setProgressStyle(CommonProgressDialog.STYLE_HORIZONTAL);
            pBar.show();
        }

        /**
         * 下载过程中不断更新下载进度，progress[0]即为当前进度，在主线程执行
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Each update makes the dialog determinate with a maximum of 100 and moves it to the
            // published percent.
            pBar.setIndeterminate(false);
            pBar.setMax(100);
            pBar.setProgress(progress[0]);
        }

        /**
         * 下载完成执行方法
         */
        @Override
        protected void onPostExecute(String result) {
            // Released first so the lock is held no longer than the download itself.
            mWakeLock.release();// 释放对象
            pBar.dismiss();// 隐藏进度条
            // A result is the error text of a failed download; only a complete file is installed.
            if (result != null) {
                ToastUtils.showShort(context, "下载失败，请稍后再试！");
            } else {
                update();
            }
        }
    }


    /**
     * 描述：获取当前APP的versionCode
     *
     * @return versionCode 数字版本版本号
     */
    public static int packageCode(Context context) {
        // Reads the versionCode of this app's own package; a NameNotFoundException leaves the
        // result at 0.
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 启动自动安装流程
     */
    private void update() {
        // An ACTION_VIEW intent with the APK MIME type on a file URI of DOWNLOAD_NAME under
        // external storage, so the system hands the file to the package installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), DOWNLOAD_NAME)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
