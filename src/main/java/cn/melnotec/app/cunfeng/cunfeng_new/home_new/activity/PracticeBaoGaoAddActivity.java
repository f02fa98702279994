/*
 * Lets a user write a practice report with a title, body text, up to nine images and one video,
 * then submit it. On submit, the input is checked, then each image is uploaded in turn through
 * QiNiuUpload with a freshly fetched token, and the resulting URLs are collected in qnpath. After
 * the last image, the video is uploaded with a progress dialog and a cancel button, and on success
 * addDaily posts the title, content, comma-joined image URLs and video URL to the report endpoint.
 * The shared index field drives the image loop, operateLimitFlag blocks a second submit until a
 * path ends, and dialog and progress changes are routed as messages through handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.main.activity.SelectVideoActivity;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.utils.ngqiniu.QiNiuUpload;
import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCancellationSignal;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpProgressHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;
import cn.melnotec.app.cunfeng.views.CircleProgressView;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实践基地--添加实践报告
 */
public class PracticeBaoGaoAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private EditText et_title, et_content;
    private RecyclerView rc_icon_add, rc_video_add;///二级 recyclerview
    private PhotoSelectionAdapter photoAdapter;
    private Button btn_submit;
    /**
     * Set when a submit starts and cleared on every validation failure, error path, cancellation
     * and server reply, so repeated taps on submit are ignored while an upload chain is running.
     */
    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;
    /**
     * title and content are captured at submit time and read again later by addDaily. taskid stays
     * null when the launching intent has no "taskid" in its "initValues" bundle, and is sent that
     * way.
     */
    private String taskid, title, content;
    @BindView(R.id.tv_limit_title)
    TextView tvLimitTitle;
    @BindView(R.id.tv_limit_des)
    TextView tvLimitDes;
    /**
     * Message codes handled by handler: START builds the video dialog, LODING updates its circular
     * progress from arg1, and STOP shows the completion text.
     */
    protected static final int FLAG_REQ_LODING_ANIMATON_START = 113;
    protected static final int FLAG_REQ_LODING_ANIMATON_STOP = 112;
    protected static final int FLAG_REQ_LODING_ANIMATON_LODING = 110;
    /**
     * Created only in createVideoDialog, so progress messages must arrive after the START message
     * has been handled.
     */
    private CircleProgressView ccpv;
    private AlertDialog dlg;
    private static final String TAG = "BaoGaoAddActivity";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_baogao_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        try {
            initView();
            setData();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        rc_icon_add = findViewById(R.id.rc_icon_add);
        rc_video_add = findViewById(R.id.rc_video_add);
        btn_submit = findViewById(R.id.btn_submit);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null && initValues.containsKey("taskid")) {
            taskid = initValues.getString("taskid");
        }
        // Caps the title at 30 characters by undoing any edit that would go past the limit.
        // Example: with 29 characters, pasting 5 at the end makes beforeTextChanged see
        // 29+5-0=34>30 and save the replaced slice, which is empty. onTextChanged then records
        // start 29 and count 5, and afterTextChanged replaces 29..34 with that empty slice,
        // restoring 29 characters.
        et_title.addTextChangedListener(new TextWatcher() {
            private int limit = 30;
            private int afterStart;
            private int afterCount;
            private CharSequence beforeSeq;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after minus count is the net growth of this edit, so the check predicts the
                // length the text will have once the edit is applied.
                if (s.length()
                        + (after - count) > limit) {
                    beforeSeq = s.subSequence(start, start
                            + count);
                    tvLimitTitle.setText("不能超过" + limit + "字！");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the inserted range only when the edit grew the text past the limit.
                // Deletions leave the stored range untouched.
                if (count > before && s.length() > limit) {
                    this.afterStart = start;
                    this.afterCount = count;
                }
                // Shows a running counter such as "12/30". This overwrites the warning set just
                // before, but the replace in afterTextChanged fires the watcher again and leaves
                // the counter at the restored length.
                tvLimitTitle.setText(String.format("%s/" + limit, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limit) {
                    try {
                        // Swaps the inserted characters back for the text they overwrote. A stale
                        // range from an earlier edit can fall outside the current text, which is
                        // why the index error is caught and only logged.
                        s.replace(this.afterStart, this.afterStart
                                + this.afterCount, this.beforeSeq);
                    } catch (IndexOutOfBoundsException e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                }

            }
        });
        // Same undo-on-overflow scheme as the title watcher, with a 500-character cap for the
        // report body and the counter shown in tvLimitDes.
        et_content.addTextChangedListener(new TextWatcher() {
            private int limit = 500;
            private int afterStart;
            private int afterCount;
            private CharSequence beforeSeq;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length()
                        + (after - count) > limit) {
                    beforeSeq = s.subSequence(start, start
                            + count);
                    tvLimitDes.setText("不能超过" + limit + "字！");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > before && s.length() > limit) {
                    this.afterStart = start;
                    this.afterCount = count;
                }
                tvLimitDes.setText(String.format("%s/" + limit, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limit) {
                    try {
                        s.replace(this.afterStart, this.afterStart
                                + this.afterCount, this.beforeSeq);
                    } catch (IndexOutOfBoundsException e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                }

            }
        });
    }

    //图片
    private int maxPhoto = 9;//第一级最大添加数
    /**
     * fileList holds image paths for display and upload. paths1 holds the matching picker items.
     * Both are filled together and removed by the same position, so their indexes stay aligned.
     */
    private List<String> fileList = new ArrayList<>();
    private ArrayList<ImageItem> paths1 = new ArrayList<>();

    //视频
    private PhotoSelectionAdapter videoAdapter;//视频
    /**
     * The video list never holds more than one entry, because each pick clears it before adding.
     */
    private int maxVideo = 1;//第二级最大添加数
    private List<String> videoList = new ArrayList<>();

    private void setData() {
        // Passes the nine-image cap along with a true flag to GlideUtils before the picker can be
        // opened.
        GlideUtils.pictureSelector(true, maxPhoto);
        // Three-column grid. The overridden canScrollVertically and the disabled nested scrolling
        // keep the grid from scrolling on its own.
        GridLayoutManager manager1 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //滚动方向为垂直方向时不可滚动
                return false;
            }
        };
        rc_icon_add.setNestedScrollingEnabled(false);
        rc_icon_add.setHasFixedSize(true);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add.setLayoutManager(manager1);
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add4);
        rc_icon_add.setAdapter(photoAdapter);
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removes the entry at the same position from both parallel lists so the selection
                // passed back to the picker matches what is shown.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                int itemViewType = photoAdapter.getItemViewType(position);
                // View type 1 is treated as the add cell and opens the picker. Any other cell
                // opens a full-screen pager at that position over the current image paths.
                if (itemViewType == 1) {
                    //选择图片
                    Intent intent1 = new Intent(context, ImageGridActivity.class);
                    /* 进入选择时显示已经选中的图片 */
                    intent1.putExtra("IMAGES", paths1);
                    startActivityForResult(intent1, 1005);
                } else {
                    // This cast holds because fileList is created as an ArrayList.
                    ArrayList<String> mListSelect = (ArrayList<String>) fileList;
                    PictureConfig config = new PictureConfig.Builder().setListData(mListSelect).setPosition(position).setIsShowNumber(true)
                            .needDownload(true).setPlacrHolder(R.drawable.icon_default_2).build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });

        /**
         * 视频展位设置
         */
        GridLayoutManager manager2 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //滚动方向为垂直方向时不可滚动
                return false;
            }
        };
        rc_video_add.setNestedScrollingEnabled(false);
        rc_video_add.setHasFixedSize(true);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rc_video_add.setLayoutManager(manager2);
        videoAdapter = new PhotoSelectionAdapter(maxVideo, this, videoList, R.layout.item_image_add4);
        rc_video_add.setAdapter(videoAdapter);
        // Deleting the only video empties videoList, which submit then rejects.
        videoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                videoList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }
        });
        videoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                int itemViewType = videoAdapter.getItemViewType(position);
                // Only the add cell reacts here. Tapping an existing video cell does nothing.
                if (itemViewType == 1) {
                    //选择视频
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PracticeBaoGaoAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent = new Intent(PracticeBaoGaoAddActivity.this, SelectVideoActivity.class);
                        startActivityForResult(intent, 5);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // The flag guards against a second upload chain while one is running. Each early
                // return below clears it again so the form can be resubmitted.
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                title = et_title.getText().toString();
                content = et_content.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showShort(context, "请填报告标题");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort(context, "请填报告内容");
                    operateLimitFlag = false;
                    return;
                }
                // The body must be at least 80 characters. Together with the watcher's cap,
                // accepted content is 80 to 500 characters long.
                if (content.length() < 80) {
                    ToastUtils.showShort(context, "报告内容不得少于80字");
                    operateLimitFlag = false;
                    return;
                }
                // Input is rejected if containsEmoji reports true for either field.
                if (containsEmoji(title) || containsEmoji(content)) {
                    ToastUtils.showShort(context, "不能含有表情");
                    operateLimitFlag = false;
                    return;
                }
                // Both an image and a video are required before any upload starts.
                if (fileList.size() <= 0) {
                    ToastUtils.showShort(context, "请添加报告图片");
                    operateLimitFlag = false;
                    return;
                }
                if (videoList.size() <= 0) {
                    ToastUtils.showShort(context, "请添加报告视频");
                    operateLimitFlag = false;
                    return;
                }
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                // Resets the image loop to the first file and drops URLs left from an earlier
                // failed attempt, so qnpath only holds this submission's uploads.
                index = 0;
                qnpath.clear();
                caiChengGetImGToken();
                break;
        }
    }

    /**
     * Position in fileList of the image being uploaded. It is read when each token arrives and
     * advanced by MyUpCompletionHandler1.
     */
    private int index = 0;
    private String qnVideo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video pick replaces the current video unless the returned path is the string "null",
        // which is treated as nothing chosen.
        if (requestCode == 5) {//Video
            if (requestCode == 5) {
                String path = data.getStringExtra("path");
                if (!path.equals("null")) {
                    videoList.clear();
                    videoList.add(path);
                    videoAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1005 && resultCode == 1004 && data != null) {//Icon
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            //添加图片展示对象
            /**
             * 返回结果包含已选中的图片，替换原有图片
             */
            fileList.clear();
            paths1.clear();
            for (int i = 0; i < images.size(); i++) {
                fileList.add(images.get(i).path);
                paths1.add(images.get(i));
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Public URLs of uploaded images, in upload order. addDaily joins them into the "images"
     * parameter.
     */
    protected List<String> qnpath = new ArrayList<>();

    @Override
    protected void load() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued progress and dialog messages so none of them touch dialogs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    // Both progress cases check isShowing first, so repeated show or dismiss
                    // messages are harmless.
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case FLAG_REQ_LODING_ANIMATON_LODING:
                        // arg1 carries a whole percent from MyUpProgressHandler. Reaching exactly
                        // 100 queues STOP to show the completion text.
                        int count = msg.arg1;
                        ccpv.setProgress(count);
                        if (100 == count) {
                            handler.sendEmptyMessage(FLAG_REQ_LODING_ANIMATON_STOP);
                        }
                        break;
                    case FLAG_REQ_LODING_ANIMATON_STOP:
                        ccpv.setComplateText("上传完成！");
                        break;
                    case FLAG_REQ_LODING_ANIMATON_START:
                        createVideoDialog();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    /**
     * Fetches an upload token and uploads fileList.get(index) under a timestamped .jpg key. A
     * token is requested again for every image, and each completion in MyUpCompletionHandler1
     * either calls this again for the next image or moves on to the video. A non-200 code, a
     * request error or no network ends the submit through stopSubmit.
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.cunfeng-api.example/index.php/home/qiniuupload/getToken";
            OkGo.<BaseCodeBean>get(url).tag(TAG).cacheTime(5000).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean body = response.body();
                    if (body != null) {
                        if (200 == body.getCode()) {
                            if (body.getData() != null) {
                                String data = body.getData().getToken();
                                // These upload options carry no progress handler or cancel signal,
                                // so image uploads show only the "uploaded N" text and cannot be
                                // cancelled.
                                QiNiuUpload.upload("android_cunfeng_" + System.currentTimeMillis() + ".jpg", fileList.get(index), data, new MyUpCompletionHandler1(), new UploadOptions(null, null, false, null, null));
                            }
                        } else {
                            stopSubmit("服务器繁忙");
                        }
                    }
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    stopSubmit("服务器繁忙");
                }
            });
        } else {
            stopSubmit("请检查网路");
        }
    }

    /**
     * Shared failure exit: it re-enables submit, hides the progress dialog and shows msg.
     */
    private void stopSubmit(String msg) {
        operateLimitFlag = false;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, msg);
    }

    /**
     * Set by the dialog's cancel button and polled by MyUpCancellationSignal during the video
     * upload. The completion handler resets it so the next attempt is not cancelled from the
     * start.
     */
    private boolean isCancelToQiNiu = false;

    /**
     * Same token flow as the image step, but for the single video. It uses a separate endpoint, a
     * .mp4 key, and progress and cancel hooks.
     */
    private void getVideoSign() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.cunfeng-api.example/index.php/home/qiniuupload/getToken_video";
            OkGo.<BaseCodeBean>get(url).tag(TAG).cacheTime(5000).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean body = response.body();
                    if (body != null) {
                        if (200 == body.getCode()) {
                            if (body.getData() != null) {
                                String data = body.getData().getToken();
                                String name = "android_cunfeng_" + System.currentTimeMillis() + ".mp4";
                                // START is queued before the upload begins, so in handler order
                                // the dialog and ccpv exist before any LODING message is
                                // processed.
                                Message message = handler.obtainMessage();
                                message.what = FLAG_REQ_LODING_ANIMATON_START;
                                handler.sendMessage(message);
                                LogUtils.i(TAG, "上传视频到七牛-------------开始");
                                QiNiuUpload.upload(name, videoList.get(0), data, new MyUpCompletionHandler2(), new UploadOptions(null, null, false, new MyUpProgressHandler(), new MyUpCancellationSignal()));

                            }
                        } else {
                            stopSubmit("服务器繁忙");
                        }
                    }
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    stopSubmit("服务器繁忙");
                }
            });
        } else {
            stopSubmit("请检查网路");
        }
    }

    private class MyUpCompletionHandler1 implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    stopSubmit("图片上传失败，请重试");
                    return;
                }
                String imagqn = "http://image.media-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // Shows a 1-based count: after index 0, the text reads "已上传1图片".
                int uploaded = index + 1;
                progressDialog.setText("已上传" + uploaded + "图片");
                // Continues while images remain. With three images, uploads read index 0, 1 and 2,
                // and after index 2 the test 2 < 2 fails and the video phase starts. The index++
                // below runs right after the next token request is issued, and because that
                // request completes asynchronously, the next upload reads the advanced index.
                if (index < fileList.size() - 1) {
                    caiChengGetImGToken();

                } else {
                    // The plain progress dialog is hidden here because the video phase shows its
                    // own progress dialog.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    getVideoSign();
                    index = 0;
                }
                index++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    private class MyUpCancellationSignal implements UpCancellationSignal {

        @Override
        public boolean isCancelled() {
            LogUtils.i(TAG, "-------------------------------------q");
            // Polled by the upload while it runs. Returning true asks it to stop the transfer.
            return isCancelToQiNiu;
        }
    }

    private class MyUpProgressHandler implements UpProgressHandler {

        @Override
        public void progress(String s, double v) {
            Message message = handler.obtainMessage();
            // v is the uploaded fraction. For example, 0.537 becomes 53, and 1.0 becomes 100,
            // which triggers the completion text.
            int percent = (int) (v * 100);
            message.arg1 = percent;
            message.what = FLAG_REQ_LODING_ANIMATON_LODING;
            handler.sendMessage(message);
        }
    }

    private class MyUpCompletionHandler2 implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // A cancelled upload still calls complete. The button has already dismissed the
                // dialog, so only the two flags are reset and no error toast is shown.
                if (isCancelToQiNiu) {
                    LogUtils.i(TAG, "取消上传---------------------------");
                    isCancelToQiNiu = false;
                    operateLimitFlag = false;
                    return;
                }
                if (!info.isOK()) {
                    // The video dialog is closed before the shared failure exit, because
                    // stopSubmit hides only the plain progress dialog.
                    dlg.dismiss();
                    stopSubmit("视频上传失败，请重试");
                    return;
                }
                // The stored URL is the fixed video host plus the upload key, and it becomes the
                // video_url sent by addDaily.
                qnVideo = "http://video.media-cdn.example/" + key;
                if (StringUtils.isNotEmpty(qnVideo)) {
                    addDaily();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    private void createVideoDialog() {
        // Not cancelable, so the dialog closes only through the cancel button or the code paths
        // that dismiss dlg. The window content is replaced with the custom layout after show().
        dlg = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_qn_video_cancle);
        ccpv = (CircleProgressView) window.findViewById(R.id.circleProgressbar);
        Button btncancle = (Button) window.findViewById(R.id.btn_cancel_upload);
        // Matches the 0–100 percent values sent by MyUpProgressHandler.
        ccpv.setMaxProgress(100);
        btncancle.setVisibility(View.VISIBLE);
        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag for the running upload to notice through MyUpCancellationSignal,
                // then closes the dialog right away.
                isCancelToQiNiu = true;
                dlg.dismiss();
            }
        });

    }

    /**
     * Final step after both uploads: it posts the report fields and the collected URLs. A 200 code
     * in the reply shows a success dialog and closes the activity, while any other code shows the
     * server's "data" text as a toast and keeps the form open for another try.
     */
    private void addDaily() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.cunfeng-api.example/index.php/home/Article/uploadReport";
            StringBuffer url1 = new StringBuffer();
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Log.d("mmmmmmnn", "api:" + "member_id=" + biz.getMember_id() + "&task_id=" + taskid
                    + "&title=" + title + "&content=" + content + "&images=" + url1.toString() + "&video_url=" + qnVideo);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("task_id", taskid);
            params.put("title", title);
            params.put("content", content);
            // Joins URLs with commas and no trailing separator. For example, [a, b, c] becomes
            // "a,b,c". The parameter is left out entirely when no image URL was collected.
            if (qnpath != null && qnpath.size() > 0) {
                for (int j = 0; j < qnpath.size(); j++) {
                    if (j == qnpath.size() - 1) {
                        url1.append(qnpath.get(j));
                    } else {
                        url1.append(qnpath.get(j) + ",");
                    }
                }
                params.put("images", url1.toString());
            }
            params.put("video_url", qnVideo);
            OkGo.<Object>post(url).tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The submit flag is cleared on every reply, so the form can be resubmitted
                    // whether or not the server accepted it.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    Map<String, Object> body = (Map<String, Object>) response.body();
                    if (body != null && !"".equals(body)) {
                        Log.d("mmmmmmnn", "result:" + body.toString());
                        // The code may come back as a number or a string, so it is converted
                        // through StringUtils.toInt before comparing to 200.
                        if (200 == StringUtils.toInt(body.get("code"))) {
                            new HoneybeeSuccessDialog(context, R.style.DialogCentre, "上传成功~").show();
                            dlg.dismiss();
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.get("data").toString());
                            dlg.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, url));
        } else {
            // With no network, the same reset as stopSubmit is done inline.
            operateLimitFlag = false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 comes from the video cell's storage permission request. A denial or an empty
            // result opens this app's system settings page so the permission can be granted there.
            case 1:
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //跳转到系统设置权限页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
