/*
 * Lets a user compose a post of text, a contact phone, an optional location and either up to nine
 * photos or one video, then submits it to the server. Picked photos live in two index-aligned
 * lists: fileList holds the paths and is shared with the grid adapter, and paths1 holds the picker
 * items. A picked video is held in videoInformationEntity, and picking one clears the photos. On
 * send, photos are uploaded one at a time: each step fetches a storage token, uploads fileList at
 * index, records the returned URL in qnpath and advances index. Only after the last upload does
 * sendXcpDynamic post the form with the comma-joined URLs, while a failed token request or upload
 * dismisses the progress dialog and sets index back to 0.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.VideoListActivity;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.dao.VideoInformationEntity;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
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
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.storage.UpCompletionHandler;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @describe：我要发布界面
 */
public class XiangCunPaiAddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "XiangCunPaiAddActivity";
    private RecyclerView recy_xcp_phote_view;
    private TextView tv_xcp_title_bar, tv_xcp_send, tv_xcp_address;
    private ImageView im_xcp_add_back;
    private RelativeLayout re_xcp_address_div, re_xcp_video_play, re_xcp_video_colse;
    private JCVideoPlayerStandard videoplayer;
    private EditText ed_xcp_content, ed_xcp_phone;
    private PhotoSelectionAdapter photoAdapter;
    /**
     * Upper limit on photos per post, passed both to the picker setup and to the grid adapter.
     */
    private int maxPhoto = 9;
    private DialogLoad progressDialog;
    /**
     * Raw result of the most recent picker return; its items are copied into paths1 and fileList.
     */
    private ArrayList<ImageItem> paths = new ArrayList<>();
    /**
     * Selected picker items, kept at the same positions as fileList and handed back to the picker
     * as its preselection.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    /**
     * Local paths of the selected photos; this same list instance is the adapter's data, so it is
     * changed in place and then followed by notifyDataSetChanged.
     */
    private List<String> fileList = new ArrayList<>();
    private BottomSheetDialog bottomDialog;
    /**
     * True while no photos are selected, so tapping the add cell offers a choice of video or
     * album; false sends the add cell straight to the photo picker.
     */
    private boolean isVideo = true;
    /**
     * Non-null while a video is attached; it makes the post carry the video and turns on the size
     * check in sendXcpDynamic.
     */
    private VideoInformationEntity videoInformationEntity = null;
    private StringBuffer geval_images;
    /**
     * Byte size of the attached video, copied from the entity when it is picked.
     */
    private long size;
    /**
     * Position in fileList of the photo being uploaded; set back to 0 after the last upload or
     * when an upload fails.
     */
    private int index=0;
    //七牛的path集合
    protected List<String> qnpath = new ArrayList<String>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xiang_cun_pai_add;
    }


    /**
     * 控件的init
     */
    @Override
    public void initData() {
        // initView must run first, because setRecyclerViewAdapter uses the RecyclerView it looks
        // up.
        initView();
        setRecyclerViewAdapter();
    }

    @Override
    protected void load() {

    }

    /**
     * 初始化界面
     */
    private void initView() {
        recy_xcp_phote_view = (RecyclerView) findViewById(R.id.recy_xcp_phote_view);
        tv_xcp_title_bar = (TextView) findViewById(R.id.tv_xcp_title_bar);
        tv_xcp_send = (TextView) findViewById(R.id.tv_xcp_send);
        tv_xcp_address = (TextView) findViewById(R.id.tv_xcp_address);
        im_xcp_add_back = (ImageView) findViewById(R.id.im_xcp_add_back);
        re_xcp_address_div = (RelativeLayout) findViewById(R.id.re_xcp_address_div);
        ed_xcp_content = (EditText) findViewById(R.id.ed_xcp_content);
        ed_xcp_phone = (EditText) findViewById(R.id.ed_xcp_phone);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        re_xcp_video_play = (RelativeLayout) findViewById(R.id.re_xcp_video_play);
        re_xcp_video_colse = (RelativeLayout) findViewById(R.id.re_xcp_video_colse);
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");
        tv_xcp_title_bar.setText("我要发布");
        tv_xcp_send.setOnClickListener(this);
        im_xcp_add_back.setOnClickListener(this);
        re_xcp_address_div.setOnClickListener(this);
        re_xcp_video_colse.setOnClickListener(this);
    }

    /**
     * RecyclerView适配器的设置
     */
    private void setRecyclerViewAdapter() {
        // Hands maxPhoto to the picker configuration before the grid is built.
        GlideUtils.pictureSelector(true, maxPhoto);
        // A three-column grid, held in a LinearLayoutManager variable, which GridLayoutManager
        // extends.
        LinearLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_xcp_phote_view.setLayoutManager(manager);
        // The adapter gets fileList itself, so later edits to that list show up after a notify
        // call.
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add3);
        recy_xcp_phote_view.setAdapter(photoAdapter);

        //监听图片删除
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Both lists lose the same position so they stay aligned; e.g. deleting position 1
                // of three photos leaves two in each.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
                // Once the last photo is gone, the add cell offers the video choice again.
                if (fileList.size() == 0) {
                    isVideo = true;
                }
            }
        });
        //监听图片选择
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // 类型1为添加按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    if (isVideo) {//显示视频跟拍照选择
                        showPhotoVideoDialog();
                    } else {
                        // With photos already picked only more photos may be added, and paths1
                        // preselects the current ones.
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        intent.putExtra("IMAGES", paths1);
                        startActivityForResult(intent, 1005);
                    }
                } else {
                    // Any other cell opens the full-screen viewer over all selected paths,
                    // starting at the tapped one.
                    List<String> listData = fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData((ArrayList<String>) listData)
                            .setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });
    }

    /**
     * 相册、视频及位置选择的返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // The picker reports its selection with result code 1004; any other code leaves
                // both lists as they were.
                if (resultCode == 1004) {
                    if (data != null) {
                        paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // The picker returns the whole selection, preselected items included, so
                        // the returned items replace the current lists.
                        fileList.clear();
                        paths1.clear();
                        for (int i = 0; i < paths.size(); i++) {
                            fileList.add(paths.get(i).path);
                            paths1.add(paths.get(i));
                        }
                        // e.g. three returned photos make isVideo false, while an empty selection
                        // makes it true.
                        isVideo = fileList.size() <= 0;
                    }
                } else {
                    Log.e("", "失败");
                }
                // Runs on every return from the picker, even a cancelled one, and showPhoto drops
                // any held video.
                showPhoto();
                break;
            case 2010:
                if (resultCode == RESULT_OK && data != null) {
                    String address_name = data.getStringExtra("address_name");
                    // Picking the entry that hides the location clears the text, so an empty
                    // address is sent; any other entry is shown in a darker colour.
                    if (!"不显示位置信息".equals(address_name)) {
                        tv_xcp_address.setTextColor(getResources().getColor(R.color.black_deep));
                        tv_xcp_address.setText(address_name);
                    } else {
                        tv_xcp_address.setText("");
                        tv_xcp_address.setHint("不显示位置信息");
                    }
                }
                break;
            case 1006://视频
                if (resultCode == RESULT_OK && data != null) {
                    // A new video is taken only while none is held; the close button clears the
                    // held one first.
                    if (videoInformationEntity == null) {
                        videoInformationEntity = data.getParcelableExtra("cn.melnotec.app.cunfeng.crop.video_information");
                        size = videoInformationEntity.getSize();
                        String url = videoInformationEntity.getUrl();
                        LogUtils.i(TAG, size + " url" + url);
                        // The limit is 50,000,000 bytes; a larger video is still held, but the
                        // player is not set up for it and send later refuses it.
                        if (size >= 50 * 1000 * 1000) {
                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB").show();
                        } else {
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
                // showVideo then discards any photos, so the post carries only the video.
                showVideo();
                isVideo = true;
                break;
            default:
                break;
        }
    }

    /**
     * 显示视频，删除相册图片
     */
    private void showVideo() {
        // Nothing changes without a held video, e.g. when the video list was cancelled.
        if (videoInformationEntity != null) {
            // The adapter is not notified here because the grid is hidden; showPhoto refreshes it
            // when the grid returns.
            paths1.clear();
            fileList.clear();
            re_xcp_video_play.setVisibility(View.VISIBLE);
            recy_xcp_phote_view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示相册
     */
    private void showPhoto() {
        re_xcp_video_play.setVisibility(View.GONE);
        recy_xcp_phote_view.setVisibility(View.VISIBLE);
        // Switching back to the grid drops the held video, so send no longer includes it.
        videoInformationEntity = null;
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 底部视频跟相册弹框
     */
    private void showPhotoVideoDialog() {
        bottomDialog = new BottomSheetDialog(context);
        // The layout's title and delete rows are relabelled here as the album and video choices.
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("相册选择");
        tv_delete.setText("视频选择");
        bottomDialog.setContentView(contentView);
        bottomDialog.show();
        ((View) bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet)).setBackgroundResource(R.color.transparent);//底部弹框背景透明

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video list returns its choice through request code 1006.
                enterPageForResult(VideoListActivity.class, 1006);
                bottomDialog.dismiss();
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageGridActivity.class);
                // The album choice opens the picker with the current items preselected, as the add
                // cell does.
                intent.putExtra("IMAGES", paths1);
                startActivityForResult(intent, 1005);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 发布
     */
    private void sendXcpDynamic() {
        // Same 50,000,000-byte limit as on pick, applied only while a video is held.
        if (videoInformationEntity != null && size >= 50 * 1000 * 1000) {
            new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB").show();
        } else {
            // Without a network connection only a toast is shown and nothing is sent.
            if (NetworkUtil.isNetWorkConnected(context)) {
                // A post needs at least photos, a video or content text; a phone or an address
                // alone is rejected.
                if (fileList.size() == 0 && videoInformationEntity == null && StringUtils.isEmpty(ed_xcp_content.getText().toString())) {
                    ToastUtils.showShort(context, "请填写要发布的内容！");
                    return;
                }
                progressDialog.show();
                // Rebuilt on every call so URLs from an earlier attempt are not appended twice.
                geval_images = new StringBuffer();
                //执行网络请求逻辑
                HttpParams params = new HttpParams();
                params.put("member_id", biz.getMember_id());
                params.put("fromapp", 1);
                // Calls getVideoToken, and builds the video and cover URLs from the video's name
                // on the media host.
                if(videoInformationEntity!=null){
                    //视频生成临时访问token
                    getVideoToken(videoInformationEntity.getUrl(),videoInformationEntity.getName());
                    params.put("video", "http://video.media-host.example/" +videoInformationEntity.getName());
                    params.put("videoicon", "http://video.media-host.example/"+videoInformationEntity.getName()+"?vframe/jpg/offset/1");
                }

                // Joins uploaded URLs in upload order, e.g. a, b and c become "a,b,c"; with no
                // uploads the icon parameter is left out.
                if (qnpath != null && qnpath.size() > 0) {
                    for (int i = 0; i < qnpath.size(); i++) {
                        if (i == qnpath.size() - 1) {
                            geval_images.append(qnpath.get(i));
                        } else {
                            geval_images.append(qnpath.get(i) + ",");
                        }
                    }
                    params.put("icon", geval_images.toString());
                }

                params.put("content", ed_xcp_content.getText().toString());
                params.put("contact_information", ed_xcp_phone.getText().toString());
                params.put("address",tv_xcp_address.getText().toString());

                // On code 200 a refresh event is posted, the server message is shown and the
                // screen closes; other codes show the message and keep the form; a null body shows
                // nothing.
                OkGo.<CodeBean>post("https://www.api-host.example/index.php/home/Dynamic/add_dynamic")
                        .tag(TAG)
                        .cacheTime(5000)
                        .params(params)
                        .execute(new JsonCallback<CodeBean>() {
                            @Override
                            public void onSuccess(Response<CodeBean> response) {
                                // The progress dialog is dismissed through the handler and also
                                // directly below.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                CodeBean model = response.body();
                                progressDialog.dismiss();
                                if (model != null) {
                                    if(model.getCode()==200){
                                        EventBus.getDefault().post(new XcpMessageEvent("addxcp", "cn.melnotec.app.cunfeng.xcp.list.refresh",null,-1));
                                        ToastUtils.showShort(context,model.getMsg());
                                        finish();
                                    }else{
                                        ToastUtils.showShort(context,model.getMsg());
                                    }
                                }
                            }
                            @Override
                            public void onError(Response<CodeBean> response) {
                                super.onError(response);
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                            }
                        });
                // Logs the request URL together with its parameters.
                LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/Dynamic/add_dynamic"));
            } else {
                ToastUtils.showShort(context, "请检查您的网络连接！");
            }
        }

    }

    // 101 显示进度框，102 关闭进度框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Created as a field while the activity is built, so it runs on that thread; any
            // exception while showing or dismissing goes to ExceptionUtil.
            try {
                switch (msg.what) {
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * 获取七牛token
     */
    private void caiChengGetImGToken(){

        // Without a network, or when the token request fails, the upload chain stops and resets.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // A fresh token is requested before each single image.
            OkGo.<BaseCodeBean>get("https://www.api-host.example/index.php/home/qiniuupload/getToken")
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean model = response.body();
                            if (model != null && model.getCode() == 200 && model.getData() != null) {
                                String token = model.getData().getToken();
                                // The object key is built from the current time in milliseconds so
                                // each upload gets its own key; the photo at index is uploaded and
                                // its result goes to MyUpCompletionHandler.
                                QiNiuUpload.upload("android_cunfeng_" + System.currentTimeMillis() + ".jpg",
                                        fileList.get(index), token,
                                        new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                            } else {
                                resetUpload();
                            }
                        }
                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            resetUpload();
                        }
                    });
        } else {
            resetUpload();
        }

    }

    /**
     * Clears partial URLs and index, so a retry starts again from the first photo.
     */
    private void resetUpload() {
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        index = 0;
        qnpath.clear();
        ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
    }

    /**
     * 七牛异步回调
     */
    private class MyUpCompletionHandler implements UpCompletionHandler,
            cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {

        /**
         * This overload carries the upload chain; it calls caiChengGetImGToken again for the next
         * photo or sendXcpDynamic after the last.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                // On failure index is reset but qnpath keeps earlier URLs; the next send tap
                // clears them.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    index = 0;
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                String imagqn = "http://image.media-host.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // Counts finished uploads, e.g. after the second of three photos it shows 2.
                progressDialog.setText("已上传" + (index+1) + "图片");
                // With three photos index goes 0, 1, 2; at 2, equal to size minus 1, the form is
                // posted and index goes back to 0.
                if (index < fileList.size() - 1) {
                    index++;
                    caiChengGetImGToken();
                } else {
                    sendXcpDynamic();
                    index=0;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }

        /**
         * The library's own overload has an empty body, so a result arriving here ends the chain
         * silently.
         */
        @Override
        public void complete(String s, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonObject) {
        }
    }

    /**
     * 界面点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_xcp_add_back:
                finish();
                break;
            case R.id.re_xcp_address_div:
                enterPageForResult(LocationCityListActivity.class, 2010);//选择位置
                break;
            case R.id.tv_xcp_send:
                if (isSoFastClick()) return;//防止暴力点击
                // Clears URLs from a previous attempt so qnpath holds only this attempt's uploads.
                qnpath.clear();
                // Photos go through the upload chain first, which ends in sendXcpDynamic; a video
                // or text-only post is sent at once.
                if (fileList.size() > 0) {
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();
                } else {
                    sendXcpDynamic();
                }
                break;
            case R.id.re_xcp_video_colse:
                // Closing the video returns to the photo grid with the add cell offering both
                // choices.
                showPhoto();
                isVideo = true;
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so neither outlives the activity's window.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }
}
