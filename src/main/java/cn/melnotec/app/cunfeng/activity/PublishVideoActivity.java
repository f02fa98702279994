/*
 * Lets the user pick one video, preview it and post it to a server with a short title. Picking
 * goes through VideoListActivity under request code 1006; the result fills videoInformationEntity
 * and size, and showVideo swaps the add button for the player. The publish button checks the size
 * and the title, then sendVideoDynamic posts the member id, title, video address and cover address
 * with OkGo. A Handler created on the main thread shows or hides the progress dialog for message
 * codes from Constant, and the request callbacks use it to dismiss the dialog.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.VideoBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.dao.VideoInformationEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class PublishVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_publish)
    Button tvPublish;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_addVideo)
    ImageView ivAddVideo;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.re_xcp_video_colse)
    RelativeLayout reXcpVideoColse;
    @BindView(R.id.re_xcp_video_play)
    RelativeLayout reXcpVideoPlay;

    private boolean isVideo = true;
    /**
     * Created in initData; the handler and sendVideoDynamic call methods on it, so initData has to
     * run before any publish or handler message.
     */
    private DialogLoad progressDialog;
    private List<String> fileList = new ArrayList<>();
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    /**
     * The chosen video, or null when none is selected; onActivityResult accepts a new pick only
     * while this is null, and showPhoto resets it so another pick can be made.
     */
    private VideoInformationEntity videoInformationEntity = null;
    private static final String TAG = "PublishVillageVideoActivity";
    /**
     * Byte count of the last picked video, compared with 50,000,000 both when the pick arrives and
     * when publish is pressed.
     */
    private long size;
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks keep repeated show or dismiss messages from calling
                        // the dialog twice.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                // Failures while showing or dismissing are passed to ExceptionUtil instead of
                // being thrown out of the message loop.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_video;
    }

    @Override
    public void initData() {
        // The dialog uses the CustomDialog style and carries the in-progress text shown while a
        // post is being sent.
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        ivAddVideo.setOnClickListener(this);
        reXcpVideoColse.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_addVideo:
                // Request code 1006 ties the returned pick to the matching case in
                // onActivityResult.
                enterPageForResult(VideoListActivity.class, 1006);
                break;
            case R.id.re_xcp_video_colse:
                // Either control hides the player, shows the add button again and forgets the
                // chosen video, so publishing then needs a new pick.
                showPhoto();
                isVideo = true;
                break;
            case R.id.re_xcp_video_play:
                showPhoto();
                isVideo = true;
                break;
            case R.id.tv_publish:
                // The size check runs first, so an oversized pick blocks publishing whatever the
                // title; for example, a size of 52,000,000 shows the limit dialog even when the
                // title is valid.
                if (size >= 50000000) {
                    HoneybeeFailureDialog honeybeeFailureDialog = new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB");
                    honeybeeFailureDialog.show();
                } else {
                    // Publishing continues if a video is held and the title is non-empty. After
                    // that, the title must be at most 20 characters.
                    if (videoInformationEntity != null && !StringUtils.isEmpty(etTitle.getText().toString())) {
                        // Length counts UTF-16 chars, so a 21-character title shows the length
                        // dialog while a 20-character one goes on to sendVideoDynamic.
                        if (etTitle.getText().toString().length() > 20) {
                            HoneybeeFailureDialog honeybeeFailureDialog = new HoneybeeFailureDialog(context, R.style.CustomDialog, "输入标题字数需小于20");
                            honeybeeFailureDialog.show();
                        } else {
                            sendVideoDynamic();
                        }
                    } else {
                        // The same toast covers both an empty title and no selected video.
                        ToastUtils.showShort(context, "请填写标题！");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1006:
                // A new pick is taken only when none is held; while one is held, a later result is
                // ignored here, but showVideo below still runs.
                if (resultCode == RESULT_OK && data != null && videoInformationEntity == null) {
                    videoInformationEntity = data.getParcelableExtra("cn.melnotec.app.cunfeng.crop.video_information");
                    // size is stored before the limit check, so an oversized pick stays held, and
                    // its size makes the publish button show the limit dialog again.
                    size = videoInformationEntity.getSize();
                    String url = videoInformationEntity.getUrl();
                    if (size >= 50000000) {
                        HoneybeeFailureDialog honeybeeFailureDialog = new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB");
                        honeybeeFailureDialog.show();
                    } else {
                        LogUtils.i(TAG, size + " " + "url" + url);
                        // The same url is loaded as the player's thumbnail and set as its source,
                        // with an empty title.
                        GlideUtils.loadImage(context, url, videoplayer.thumbImageView);
                        videoplayer.setUp(url, ((1)), "");
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {

                            }
                        });
                    }
                }
                // Runs for every 1006 result, cancels included; showVideo changes nothing unless a
                // video is held.
                showVideo();
                isVideo = true;
                break;
        }
    }

    private void showVideo() {
        if (videoInformationEntity != null) {
            paths1.clear();
            fileList.clear();
            // Showing the player and hiding the add button keeps only one of the two visible at a
            // time; showPhoto does the reverse.
            reXcpVideoPlay.setVisibility(View.VISIBLE);
            ivAddVideo.setVisibility(View.GONE);
        }
    }

    private void showPhoto() {
        reXcpVideoPlay.setVisibility(View.GONE);
        ivAddVideo.setVisibility(View.VISIBLE);
        videoInformationEntity = null;
    }

    private void sendVideoDynamic() {
        String membersUrl = "https://www.api-server.example/index.php/home/Curriculum/addvideo";
        // When offline, only a toast is shown, and neither the dialog nor the request starts.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown directly here but dismissed through the handler in both
            // callbacks.
            progressDialog.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("content", etTitle.getText().toString());
            getVideoToken(videoInformationEntity.getUrl(), videoInformationEntity.getName());
            // Both the video and the cover address are built from the file name alone, so two
            // videos with the same name give the same addresses.
            params.put("video", "http://video.cdn-server.example/" + videoInformationEntity.getName());
            // cover image taken from the frame at offset 1
            params.put("videoicon", "http://video.cdn-server.example/" + videoInformationEntity.getName() + "?vframe/jpg/offset/1");
            // The request is tagged with TAG so that pending requests can be found or cancelled by
            // that tag.
            OkGo.<VideoBean>post(membersUrl)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<VideoBean>() {
                        @Override
                        public void onSuccess(Response<VideoBean> response) {
                            // The dialog is dismissed both through the handler and directly; the
                            // handler's isShowing check makes the later message do nothing.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            VideoBean videoBean = response.body();
                            progressDialog.dismiss();
                            // Only a non-null body with code 200 leads to a toast and finish; any
                            // other code leaves the screen open with no message.
                            if (videoBean != null && videoBean.getCode() == 200) {
                                // The server's message is shown whether success is "1" or not, and
                                // the activity finishes in both cases.
                                if (videoBean.getData().getSuccess().equals("1")) {
                                    ToastUtils.showShort(context, videoBean.getData().getMessage());
                                } else {
                                    ToastUtils.showShort(context, videoBean.getData().getMessage());
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<VideoBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // An error only dismisses the dialog and shows a toast; the chosen
                            // video and the title stay, so the user can press publish again.
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查您的网络连接！");
        }
    }
}
