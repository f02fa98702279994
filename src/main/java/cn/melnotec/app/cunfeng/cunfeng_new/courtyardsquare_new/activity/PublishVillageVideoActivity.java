/*
 * Lets a user choose one video from a list screen, preview it, and post it with a title to a
 * courtyard video list. Choosing opens the list screen for a result; onActivityResult keeps the
 * returned video details and size and sets up the player, and showVideo swaps the add button for
 * the preview. Whether a video is chosen is held in videoInformationEntity: closing the preview
 * clears it, and onActivityResult only accepts a new video while it is null. Publishing checks
 * size, selection and title length, then sendVideoDynamic posts the title, store id and addresses
 * built from the video name, and on success broadcasts an addVideo event and closes.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.VideoListActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.dao.VideoInformationEntity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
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
import com.lzy.okgo.request.PostRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：发布视频
 */

public class PublishVillageVideoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PublishVillageVideoActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;//返回
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;//标题
    @BindView(R.id.et_title)
    EditText etTitle;//标题
    @BindView(R.id.tv_publish)
    TextView tvPublish;//发布

    @BindView(R.id.iv_addVideo)
    ImageView ivAddVideo;//添加视频
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;//视频播放
    @BindView(R.id.re_xcp_video_play)
    RelativeLayout reXcpVideoPlay;//显示是视频还是图片
    @BindView(R.id.re_xcp_video_colse)
    RelativeLayout reXcpVideoColse;//视频关闭
    private DialogLoad progressDialog;//加载动画
    private boolean isVideo = true; // 图片还是视频
    private List<String> fileList = new ArrayList<>();// 回调集合
    private ArrayList<ImageItem> paths1 = new ArrayList<>();//选择集合
    /**
     * Non-null once a video is chosen; showPhoto sets it back to null, and both publish and
     * onActivityResult test it.
     */
    private VideoInformationEntity videoInformationEntity = null;//视频类

    /**
     * Filled from the yardId extra in initData and sent as store_id; getStringExtra gives null
     * when the extra is absent.
     */
    private String yardId = "";
    /**
     * Set only from the returned video and kept after the preview is closed; compared with
     * 50000000 both on return and at publish.
     */
    private long size;

    @Override
    public void initData() {
        yardId = getIntent().getStringExtra("yardId");
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");

        btnBack.setOnClickListener(this);
        ivAddVideo.setOnClickListener(this);
        reXcpVideoColse.setOnClickListener(this);
        tvPublish.setOnClickListener(this);//发布
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//初始化依赖注入
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_village_video;
    }

    @Override
    protected void load() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.iv_addVideo://添加视频
                // The result comes back to onActivityResult under request code 1006.
                enterPageForResult(VideoListActivity.class, 1006);
                break;
            case R.id.re_xcp_video_colse://点击关闭视频
                // Clearing the chosen video lets the next pick from the list be accepted.
                showPhoto();
                isVideo = true;
                break;
            case R.id.re_xcp_video_play://点击关闭视频
                showPhoto();
                isVideo = true;
                break;
            case R.id.tv_publish:
                // The limit is inclusive: 49999999 passes, and 50000000 shows the 50MB message.
                if (size >= 50000000) {
                    new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB").show();

                } else {
                    // Passes when a video is chosen and a title is typed. Titles longer than 20
                    // characters are then rejected.
                    if (videoInformationEntity != null && !StringUtils.isEmpty(etTitle.getText().toString())) {
                        if (etTitle.getText().toString().length() > 20) {
                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "输入标题字数需小于20").show();
                        } else {
                            sendVideoDynamic();
                        }
                    } else if (videoInformationEntity == null) {
                        ToastUtils.showShort(context, "请选择视频！");
                    } else {
                        ToastUtils.showShort(context, "请填写标题！");
                    }
                }
                break;
        }
    }

    /**
     * 视频回到函数
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A second pick while one is held is ignored, so the preview must be closed
                    // first.
                    if (videoInformationEntity == null) {
                        videoInformationEntity = data.getParcelableExtra("cn.melnotec.app.cunfeng.crop.video_information");
                        // A pick over the limit is still kept as the chosen video, so showVideo
                        // below still swaps in the preview and publish then stops at the size
                        // check.
                        size = videoInformationEntity.getSize();
                        String url = videoInformationEntity.getUrl();

                        if (size >= 50000000) {
                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB").show();
                        } else {
                            LogUtils.i(TAG, size + " url" + url);
                            // Only a video under the limit gets a thumbnail and is set up in the
                            // player.
                            GlideUtils.loadImage(context, url, videoplayer.thumbImageView);
                            videoplayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                            videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                                @Override
                                public void OnFinish() {
                                }
                            });
                        }
                    }
                }
            }
            // Runs even on a cancelled result; showVideo does nothing unless a video is held.
            showVideo();
            isVideo = true;
        }
    }

    /**
     * 显示视频
     */
    private void showVideo() {
        if (videoInformationEntity != null) {
            // Runs on every return with a video held, so both picture lists are empty while the
            // preview is visible.
            paths1.clear();
            fileList.clear();
            reXcpVideoPlay.setVisibility(View.VISIBLE);
            ivAddVideo.setVisibility(View.GONE);
        }
    }
    /**
     * 显示添加图片按钮
     */
    private void showPhoto() {
        // Hides the preview, shows the add button again and forgets the chosen video; size keeps
        // its last value.
        reXcpVideoPlay.setVisibility(View.GONE);
        ivAddVideo.setVisibility(View.VISIBLE);
        videoInformationEntity = null;
    }

    /**
     * 发送动态社区
     */
    private void sendVideoDynamic() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown directly rather than through handler; the callbacks dismiss it through
            // handler, and on success also directly.
            progressDialog.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("store_id", yardId);
            params.put("title", etTitle.getText().toString());
            // Called with the local address and name before the post; the posted addresses below
            // are formed from the name alone.
            getVideoToken(videoInformationEntity.getUrl(), videoInformationEntity.getName());
            params.put("url", "http://video.media.example/" + videoInformationEntity.getName());
            params.put("img", "http://video.media.example/" + videoInformationEntity.getName() + "?vframe/jpg/offset/1");

            PostRequest request = OkGo.post("https://www.backend.example/index.php/home/courtyard/videos")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params);

            request.execute(new JsonCallback<CodeBean>() {

                @Override
                public void onError(com.lzy.okgo.model.Response<CodeBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<CodeBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CodeBean codeBean = response.body();
                    progressDialog.dismiss();
                    if (codeBean != null) {
                        int code = codeBean.getCode();
                        if (code == 200) {
                            // 通知列表刷新
                            EventBus.getDefault().post(new MessageEvent("addVideo", ""));
                            // On code 200 the server message is shown and the screen closes; other
                            // codes show the message and keep the screen open for another try.
                            ToastUtils.showShort(context, codeBean.getMsg());
                            finish();
                        } else {
                            ToastUtils.showShort(context, codeBean.getMsg());
                        }
                    }
                }
            });


            // Only logs a readable form of the request; nothing is sent from it.
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.backend.example/index.php/home/courtyard/videos");
            LogUtils.i(TAG, requestUrl);
        } else {
            ToastUtils.showShort(context, "请检查您的网络连接！");
        }
    }

    /**
     * Bound to the thread that creates the activity; the isShowing checks make a repeated show or
     * dismiss do nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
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
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
}
