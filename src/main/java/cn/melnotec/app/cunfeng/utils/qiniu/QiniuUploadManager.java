/*
 * Starts a single form upload of a QiniuUploadFile through one shared UploadManager and only logs
 * what happens. getInstance keeps one instance built from the application context. upload skips a
 * null file, logs and stops when there is no network, and otherwise calls put with a MIME type
 * chosen by mimeType. The completion callback runs on the main thread, logs success or failure and
 * tells no caller.
 */
package cn.melnotec.app.cunfeng.utils.qiniu;

import android.content.Context;

import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadManager;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;

import org.json.JSONObject;

import java.net.URLConnection;

/**
 * 七牛上传：把文件按表单上传，结果只记入日志
 */
public class QiniuUploadManager {
    private static final String TAG = "QiniuUploadManager";
    private static QiniuUploadManager instance;

    private final Context context;
    private final UploadManager uploadManager = new UploadManager();

    private QiniuUploadManager(Context context) {
        // The application context is kept because the single instance lives as long as the
        // process, and an activity context would be held along with it.
        this.context = context.getApplicationContext();
    }

    public static synchronized QiniuUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuUploadManager(context);
        }
        return instance;
    }

    public void upload(final QiniuUploadFile file) {
        if (file == null) {
            return;
        }
        if (!NetworkUtil.isNetWorkConnected(context)) {
            LogUtils.e(TAG, "无网络，未上传：" + file.getFilePath());
            return;
        }
        LogUtils.i(TAG, "开始上传：" + file.getType() + " " + file.getFilePath() + " -> " + file.getKey());
        uploadManager.put(file.getFilePath(), file.getKey(), file.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    LogUtils.i(TAG, "上传完成：" + key + " " + response);
                } else {
                    LogUtils.e(TAG, "上传失败：" + key + " " + info);
                }
            }
        }, new UploadOptions(null, mimeType(file), false, null, null));
    }

    private static String mimeType(QiniuUploadFile file) {
        // The type is guessed from the file name first, e.g. "a.png" gives image/png; only when
        // that fails does the kind decide, and null lets UploadOptions fall back to
        // application/octet-stream.
        String mime = file.getFilePath() == null ? null : URLConnection.guessContentTypeFromName(file.getFilePath());
        if (mime != null) {
            return mime;
        }
        if ("image".equals(file.getType())) {
            return "image/jpeg";
        }
        if ("video".equals(file.getType())) {
            return "video/mp4";
        }
        return null;
    }
}
