/*
 * Edits an existing report. The screen is filled from a serialized detail model, and the user can
 * change the title and content, add or remove up to nine images and swap the single video before
 * sending the changes. Submitting runs an asynchronous chain: onClick validates and calls
 * caiChengGetImGToken, which handles fileList one entry per token response, reusing hosted URLs
 * and uploading local files. MyUpCompletionHandler1 moves on to the next image or to getVideoSign,
 * whose upload ends in MyUpCompletionHandler2; editDaily then posts the form. index, qnpath,
 * qnVideo and operateLimitFlag are shared across these callbacks, and dialog updates go through
 * handler messages.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.main.activity.SelectVideoActivity;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.student.entity.BaoGaoDetailModel;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报告编辑
 */
public class BaoGaoEditActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Tag attached to each OkGo request made here.
     */
    private static final String TAG = "BaoGaoEditActivity";
    private EditText et_title;
    private EditText et_content;
    private Button btn_submit;
    private ImageView btn_back;
    /**
     * 防重复提交
     */
    private boolean operateLimitFlag = false;
    /**     * 图标     */
    private RecyclerView rc_icon_add;
    /**
     * 可以添加的最大个数     * 大于等于1个     */
    private int maxPhoto = 9;
    /**
     * Adapter for the image grid, capped at maxPhoto; the code changes fileList and then calls
     * notifyDataSetChanged on it.
     */
    private PhotoSelectionAdapter photoAdapter;
    //存放photo路径用于展示
    private List<String> fileList = new ArrayList<>();
    /**
     * Position in fileList of the image being handled during submit; reset to 0 on each submit,
     * read by the token callback and advanced by the image callbacks.
     */
    private int index = 0;
    /**
     * Hosted image URLs collected in fileList order during submit, both reused and newly uploaded
     * ones; editDaily joins them into the image parameter.
     */
    protected List<String> qnpath = new ArrayList<>();
    /**
     * Report being edited, taken from the launching intent; its id goes into the edit request and
     * its video URL is reused when the video is unchanged.
     */
    private BaoGaoDetailModel detailModel;

    private RecyclerView rc_video_add;
    private PhotoSelectionAdapter videoAdapter;
    //存放视频路径用于展示
    private List<String> videoList = new ArrayList<>();
    /**
     * The video grid holds at most one entry; a new pick replaces the list content rather than
     * appending.
     */
    private int maxVideo = 1;
    /**
     * Upload dialog built in createVideoDialog; it stays null until the first video upload starts.
     */
    private AlertDialog dlg;
    /**
     * Circular progress view inside dlg, fed by the progress messages.
     */
    private CircleProgressView ccpv;
    /**
     * title and content are read from the inputs on submit and kept here because editDaily runs
     * later from a callback.
     */
    private String title;
    private String content;
    /**
     * Video URL sent with the report: the existing one when the video is unchanged, else the URL
     * built from the upload key.
     */
    private String qnVideo;
    /**
     * Handler message codes for the video dialog: progress update, completion text and dialog
     * creation.
     */
    protected static final int FLAG_REQ_LODING_ANIMATON_LODING = 110;
    protected static final int FLAG_REQ_LODING_ANIMATON_STOP = 112;
    protected static final int FLAG_REQ_LODING_ANIMATON_START = 113;
    /**
     * Loading dialog shown while tokens are fetched and images uploaded, and again while the
     * report is posted.
     */
    private DialogLoad progressDialog;
    /**
     * Handler on the thread that creates the activity; network and upload callbacks post messages
     * here to change dialogs, and errors go to ExceptionUtil.handle instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Show and dismiss both check isShowing first, so a repeated message does
                        // not act twice.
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
                        // arg1 is a whole percent from MyUpProgressHandler, e.g. 0.456 arrives as
                        // 45; at exactly 100 the completion text is queued.
                        ccpv.setProgress(msg.arg1);
                        if (100 == msg.arg1) {
                            handler.sendEmptyMessage(FLAG_REQ_LODING_ANIMATON_STOP);
                        }
                        break;
                    case FLAG_REQ_LODING_ANIMATON_STOP:
                        ccpv.setComplateText("上传完成！");
                        break;
                    case FLAG_REQ_LODING_ANIMATON_START:
                        // Sent by getVideoSign just before a video upload starts.
                        createVideoDialog();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler also run its own handleMessage, which adds nothing
            // since Handler is not subclassed here.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_baogao_edit;
    }

    @Override
    public void initData() {
        try {
            // initView must run first: it fills fileList and videoList from the detail model, and
            // setData builds the adapters over those lists.
            initView();
            setData();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        rc_icon_add = (RecyclerView) findViewById(R.id.rc_icon_add);
        rc_video_add = (RecyclerView) findViewById(R.id.rc_video_add);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The detail comes under "detail" inside the "initValues" bundle; the lines below read it
        // unconditionally, so the caller must supply it.
        Bundle extras = getIntent().getBundleExtra("initValues");
        if (extras != null && extras.containsKey("detail")) {
            detailModel = (BaoGaoDetailModel) extras.getSerializable("detail");
        }
        et_title.setText(detailModel.getData().getTitle());
        et_content.setText(detailModel.getData().getContent());
        // Existing image URLs go into fileList unchanged; at submit, entries already on the image
        // host are not uploaded again.
        if (detailModel.getData().getImage() != null && detailModel.getData().getImage().size() > 0) {
            for (int i = 0; i < detailModel.getData().getImage().size(); i++) {
                fileList.add(detailModel.getData().getImage().get(i));
            }
        }
        if (StringUtils.isNotEmpty(detailModel.getData().getVideo_url())) {
            // The suffix is only on the displayed entry; if the stored URL is on the video host,
            // getVideoSign detects it and sends the plain URL from detailModel, not this string.
            videoList.add(detailModel.getData().getVideo_url() + "?vframe/jpg/offset/1");
        }
    }

 

    /**
     * 初始化数据
     */
    private void setData() {
        // The picker is first set for the full count; the add-cell handler resets it to the
        // remaining slots before each pick.
        GlideUtils.pictureSelector(true, maxPhoto);
        //初始化图标布局方式
        final LinearLayoutManager iconManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icon_add.setNestedScrollingEnabled(false);
        rc_icon_add.setHasFixedSize(true);
        iconManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add.setLayoutManager(iconManager);
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add4);
        rc_icon_add.setAdapter(photoAdapter);
        //删除事件
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removal goes straight to fileList, so the next submit works from the edited
                // list.
                fileList.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        //点击事件
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // View type 1 is handled as the add cell and opens the image picker; any other
                // cell opens the image pager at that position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The chosen images are added to those listed, so the picker may only offer
                    // what is left of the nine.
                    GlideUtils.pictureSelector(true, maxPhoto - fileList.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // The picked images come back in onActivityResult under request code 1005.
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because fileList is created as an ArrayList and never
                    // reassigned.
                    ArrayList<String> urls = (ArrayList<String>) fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(urls).setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2).build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });


        //初始化视频函数
        final LinearLayoutManager videoManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_video_add.setNestedScrollingEnabled(false);
        rc_video_add.setHasFixedSize(true);
        videoManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_video_add.setLayoutManager(videoManager);
        videoAdapter = new PhotoSelectionAdapter(maxVideo, this, videoList, R.layout.item_image_add4);
        rc_video_add.setAdapter(videoAdapter);
        //删除事件
        videoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Deleting the only video leaves videoList empty, which submit rejects.
                videoList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }
        });
        //点击事件
        videoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                if (videoAdapter.getItemViewType(position) == 1) {
                    // Picking a video needs storage write permission; without it the permission is
                    // requested with code 1 and the picker is not opened, so the user taps again
                    // after granting.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(BaoGaoEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent;
                        intent = new Intent(BaoGaoEditActivity.this, SelectVideoActivity.class);
                        // The chosen path comes back in onActivityResult under request code 5.
                        startActivityForResult(intent, 5);
                    }
                    return;
                } else {
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.btn_submit) {
            // The flag blocks repeat taps while an upload or submit is running. Every early return
            // below clears it, and so do a failed upload step and both editDaily callbacks.
            if (operateLimitFlag) {
                return;
            }
            operateLimitFlag = true;
            // Captured now because the upload chain finishes later and editDaily reads these
            // fields.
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
            if (containsEmoji(title) || containsEmoji(content)) {
                ToastUtils.showShort(context, "不能含有表情");
                operateLimitFlag = false;
                return;
            }

            // An image and a video are both required, even when editing.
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
            // 重新提交时从第一张图片开始
            qnpath.clear();
            index = 0;
            // The loading dialog stays up through the image loop and is dismissed before the video
            // step.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
           // Starts the chain; each later step is triggered from the previous step's callback.
           caiChengGetImGToken();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // Only result code 1004 with data is accepted, so cancelling the picker leaves the
                // list as it was; picked paths are appended, and the total stays within nine only
                // because the picker was capped to the remaining slots.
                if (resultCode == 1004) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            fileList.add(images.get(i).path);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5:
                // A path equal to the text "null" is treated as no selection; any other path
                // replaces the current video, keeping the single-slot rule.
                if (requestCode == 5 && data != null) {
                    String path = data.getStringExtra("path");
                    if (!path.equals("null")) {
                        videoList.clear();
                        videoList.add(path);
                        videoAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void load() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued dialog and progress messages so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // On denial or an empty result, opens this app's system settings page so the
            // permission can be granted there.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * getToken
     */
    private void caiChengGetImGToken() {
        // Each call handles the fileList entry at index and fetches a token first, even when that
        // entry needs no upload.
        if (NetworkUtil.isNetWorkConnected(context)) {
            GetRequest<BaseCodeBean> tag = OkGo.<BaseCodeBean>get("https://www.app-backend.example/index.php/home/qiniuupload/getToken").tag(TAG);
            tag.cacheTime(5 * 1000).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean body = response.body();
                    if (body != null && body.getCode() == 200 && body.getData() != null) {
                        // An entry already on the image host is reused: its URL joins qnpath, and
                        // the method recurses for the next entry or moves on to the video once the
                        // last one is done.
                        if (fileList.get(index).indexOf("http://image.media-cdn.example/") != -1) {
                            qnpath.add(fileList.get(index));
                            index++;
                            if (fileList.size() > index) {
                                caiChengGetImGToken();
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                getVideoSign();
                                // Reset after getVideoSign is called; that call only starts a
                                // request, and the video step does not read index.
                                index = 0;
                            }
                        } else {
                            String token = body.getData().getToken();
                            // Time-based key of the form android_cunfeng_<millis>.jpg; the
                            // completion handler builds the hosted URL from it.
                            String key = "android_cunfeng_" + System.currentTimeMillis() + ".jpg";
                            // Image uploads get no progress or cancel handler;
                            // MyUpCompletionHandler1 continues the loop.
                            QiNiuUpload.upload(key, fileList.get(index), token, new MyUpCompletionHandler1(), new UploadOptions(null, null, false, null, null));
                        }
                    } else {
                        // Any failure here ends the submit through stopSubmit; qnpath keeps its
                        // partial content until the next submit clears it.
                        stopSubmit("服务器繁忙");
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
     * Ends a submit that failed before the report was sent, so the button works again.
     */
    private void stopSubmit(String msg) {
        // Clears the guard and the loading dialog; the token failures and the image-upload failure
        // use this.
        operateLimitFlag = false;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, msg);
    }

    /**
     * Runs once every image is resolved and uses a separate token endpoint for video.
     */
    private void getVideoSign() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            GetRequest<BaseCodeBean> tag = OkGo.<BaseCodeBean>get("https://www.app-backend.example/index.php/home/qiniuupload/getToken_video").tag(TAG);
            tag.cacheTime(5 * 1000).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean value = response.body();
                    if (value != null && value.getCode() == 200 && value.getData() != null) {
                        // An unchanged hosted video still has the host prefix (with its display
                        // suffix), so nothing is uploaded and the original URL from detailModel is
                        // sent.
                        if (videoList.get(0).indexOf("http://video.media-cdn.example/") != -1) {
                            qnVideo = detailModel.getData().getVideo_url();
                            if (StringUtils.isNotEmpty(qnVideo)) {
                                // 上传到服务器
                                editDaily();
                            }
                        } else {
                            String token = value.getData().getToken();
                            String key = "android_cunfeng_" + System.currentTimeMillis() + ".mp4";
                            // Dialog creation is posted to the handler rather than done here.
                            final Message message = handler.obtainMessage();
                            message.what = FLAG_REQ_LODING_ANIMATON_START;
                            handler.sendMessage(message);
                            LogUtils.i(TAG, "上传视频到七牛-------------开始");
                            // Cleared before each upload so a cancel from an earlier run does not
                            // stop this one.
                            isCancelToQiNiu = false;
                            // Progress feeds the circular view through MyUpProgressHandler, and
                            // MyUpCancellationSignal reports isCancelToQiNiu.
                            QiNiuUpload.upload(key, videoList.get(0), token, new MyUpCompletionHandler2(), new UploadOptions(null, null, false, new MyUpProgressHandler(), new MyUpCancellationSignal()));
                        }
                    } else {
                        stopSubmit("服务器繁忙");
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
     * Set by the dialog's cancel button; MyUpCancellationSignal returns it and
     * MyUpCompletionHandler2 checks it before anything else.
     */
    private boolean isCancelToQiNiu = false;

    private class MyUpCancellationSignal implements UpCancellationSignal {
        @Override
        public boolean isCancelled() {
            LogUtils.i(TAG, "-------------------------------------q");
            return isCancelToQiNiu;
        }
    }

    private class MyUpProgressHandler implements UpProgressHandler {
        @Override
        public void progress(String key, double percent) {
            final Message message = handler.obtainMessage();
            // percent is a fraction; multiplying by 100 and truncating gives a whole percent, e.g.
            // 0.999 becomes 99.
            message.arg1 = (int) (percent * 100);
            message.what = FLAG_REQ_LODING_ANIMATON_LODING;
            handler.sendMessage(message);
        }
    }

    /**
     * Handles the end of the video upload: a cancel or a failure ends the submit, and a success
     * sets qnVideo from the key and posts the report.
     */
    private class MyUpCompletionHandler2 implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // The cancel check comes before the result check, so a cancelled upload is not
                // reported as a failure; the cancel button has already closed the dialog.
                if (isCancelToQiNiu) {
                    LogUtils.i(TAG, "取消上传---------------------------");
                    // The next submit may upload again.
                    isCancelToQiNiu = false;
                    operateLimitFlag = false;
                    return;
                }
                if (!info.isOK()) {
                    // Closes the progress dialog from createVideoDialog; the loading dialog was
                    // dismissed before the video step.
                    dlg.dismiss();
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "视频上传失败，请重试");
                    return;
                }
                // The hosted URL is the video host prefix followed by the upload key.
                qnVideo = "http://video.media-cdn.example/" + key;
                if (StringUtils.isNotEmpty(qnVideo)) {
                    // 上传到服务器
                    editDaily();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * Handles one finished image upload, then either requests a token for the next image or starts
     * the video step.
     */
    private class MyUpCompletionHandler1 implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    stopSubmit("图片上传失败，请重试");
                    return;
                }
                // Same key-to-URL rule as for video, with the image host prefix.
                String imagqn = "http://image.media-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // Shows a 1-based count, e.g. index 2 shows that 3 images are uploaded.
                progressDialog.setText("已上传" + (index + 1) + "图片");
                // With three images, index 0 and 1 recurse, and index 2 is the last and moves on
                // to the video.
                if (index < fileList.size() - 1) {
                    caiChengGetImGToken();
                } else {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    getVideoSign();
                    index = 0;
                }
                // The recursive call above only sends the next token request; index must already
                // point at the next image when that response arrives.
                index++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }
    }

    /**
     * Builds a non-cancelable dialog with a circular progress view (maximum 100) and a visible
     * cancel button.
     */
    private void createVideoDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.CustomDialog);
        dlg = builder.create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        // 设置窗口里的内容,按钮监听
        window.setContentView(R.layout.dialog_qn_video_cancle);
        ccpv = (CircleProgressView) window.findViewById(R.id.circleProgressbar);
        Button btn_cancel_upload = (Button) window.findViewById(R.id.btn_cancel_upload);
        ccpv.setMaxProgress(100);
        btn_cancel_upload.setVisibility(View.VISIBLE);
        btn_cancel_upload.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only sets the flag and closes the dialog; MyUpCompletionHandler2 then
                // clears the submit guard.
                isCancelToQiNiu = true;
                dlg.dismiss();
            }
        });
    }

    /**
     * 提交修改后的报告
     */
    private void editDaily() {
        // Reached only from the video step, after qnpath and qnVideo are filled.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            StringBuffer imgbf = new StringBuffer();
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", detailModel.getData().getId() + "");
            params.put("title", title);
            params.put("content", content);
            // Joins qnpath with commas and no trailing one, e.g. [a, b, c] gives "a,b,c"; with no
            // paths the image parameter is left out.
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == qnpath.size() - 1) {
                        imgbf.append(qnpath.get(i));
                    } else {
                        imgbf.append(qnpath.get(i) + ",");
                    }
                }
                params.put("image", imgbf.toString());
            }
            params.put("video_url", qnVideo);
            PostRequest<Object> tag = OkGo.<Object>post("https://www.app-backend.example/index.php/home/Stucon/logEdit").tag(TAG);
            tag.params(params).cacheTime(5 * 1000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                    // The guard and loading dialog are cleared before the body is checked, so any
                    // server answer lets the user submit again.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    final Map<String, Object> map = (Map<String, Object>) response.body();
                    if (map != null && !"".equals(map)) { // 数据不为空
                        // The body is a generic map, so code is converted with StringUtils.toInt;
                        // on 200 the activity returns result 4098 to its caller and closes.
                        if (200 == StringUtils.toInt(map.get("code"))) {
                            ToastUtils.showShort(context, "提交成功");
                            setResult(4098);
                            finish();
                        } else {//默认错误提示
                            // Any other code shows the server's data field as the message.
                            ToastUtils.showShort(context, map.get("data").toString());
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Logs the request URL built from the params map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/Stucon/logEdit"));
        } else {
            // Same cleanup as stopSubmit, for the offline case.
            operateLimitFlag = false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }
    }

}
