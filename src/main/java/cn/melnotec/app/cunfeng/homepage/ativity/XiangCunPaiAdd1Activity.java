/*
 * Builds a screen for publishing a post: the user enters text, a contact, a location and a
 * category, and attaches either up to nine photos or one video before sending it to a server.
 * Photos and the video exclude each other. fileList and paths1 hold the photo selection and
 * videoInformationEntity holds the video, while showPhoto and showVideo swap which panel is
 * visible and clear the other. When photos exist, sending first uploads them one at a time:
 * caiChengGetImGToken uploads fileList[index], and MyUpCompletionHandler stores each URL in qnpath
 * and then either advances index or calls sendXcpDynamic to post the form. A Handler shows and
 * hides the loading dialog, and a successful post broadcasts an EventBus refresh event and closes
 * the activity.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import cn.melnotec.app.cunfeng.views.PopWinShare;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.storage.UpCompletionHandler;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description:乡村拍发布界面
 */
public class XiangCunPaiAdd1Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "XiangCunPaiAddActivity";

    private RelativeLayout re_xcp_address_div, re_xcp_video_play, re_xcp_video_colse;
    private EditText ed_xcp_content, ed_xcp_phone;
    private TextView tv_xcp_title_bar, tv_xcp_send, tv_xcp_address;
    private ImageView im_xcp_add_back;
    private RecyclerView recy_xcp_phote_view;
    private PhotoSelectionAdapter photoAdapter;//相册上传添加的adapter
    private int maxPhoto = 9;//最多只能上传9张图片
    private ArrayList<ImageItem> paths = new ArrayList<>();// 记录返回的照片信息
    /**
     * Kept index-aligned with fileList. The deletion callback removes the same position from both
     * lists, and this list is handed back to the image picker as the preselected images.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();// 记录返回的照片信息
    private PopWinShare window1;
    private List<String> fileList = new ArrayList<>(); //用于itemAdapter显示的图片路径
    private DialogLoad progressDialog; //加载动画
    /**
     * While true, the add cell opens the photo/video chooser. It becomes false once photos are
     * picked, so the add cell then goes straight to the image picker.
     */
    private boolean isVideo = true; //判断是不是视频操作
    private JCVideoPlayerStandard videoplayer;//视频播放

    /**
     * Holds the picked video. It is filled only while it is null, so picking another video first
     * needs showPhoto, which the close button triggers, to clear it.
     */
    private VideoInformationEntity videoInformationEntity = null;
    /**
     * Byte size of the picked video, reset to 0 by showPhoto. sendXcpDynamic refuses to post while
     * this is at or above 50,000,000.
     */
    private long size;//视频大小
    private TextView show_type;
    private BottomSheetDialog bottomDialog;

    /**
     * Position in fileList of the image being uploaded. It is reset to 0 when an upload chain
     * fails, cannot start, or finishes.
     */
    private int index = 0;
    /**
     * Remote URLs of uploaded images in upload order. onClick clears it before each photo upload
     * chain starts.
     */
    protected List<String> qnpath = new ArrayList<>();
    private boolean canEdit = true;
    private RelativeLayout rl_choose_type;
    /**
     * Category id sent as the "id" parameter. The popup sets it to 1 through 4, and it starts at
     * 1.
     */
    private int type=1;
    private StringBuffer geval_images;//用于接收拼接的字符串图片

    /**
     * Views are bound before the grid is configured, because setRecyclerViewAdapter uses
     * recy_xcp_phote_view and the adapter callbacks touch other views.
     */
    @Override
    public void initData() {
        initView();
        setRecyclerViewAdapter();
    }

    /**
     * Looks up every view from the layout and routes clicks to this activity's onClick.
     */
    @SuppressLint("WrongViewCast")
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
        show_type = (TextView) findViewById(R.id.show_type);
        rl_choose_type = (RelativeLayout) findViewById(R.id.rl_choose_type);

        // Created once here. The handler and the upload callbacks call progressDialog without a
        // null check, so they rely on this having run.
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");

        tv_xcp_title_bar.setText("每日动态");
        tv_xcp_send.setOnClickListener(this);
        im_xcp_add_back.setOnClickListener(this);
        re_xcp_address_div.setOnClickListener(this);
        re_xcp_video_colse.setOnClickListener(this);
        rl_choose_type.setOnClickListener(this);

    }


    /**
     * 添加图片布局的显示和赋值
     */
    private void setRecyclerViewAdapter() {
        //配置图片选择器
        GlideUtils.pictureSelector(true, maxPhoto);
        // A three-column grid with vertical scrolling turned off, so the photo cells do not scroll
        // on their own.
        LinearLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recy_xcp_phote_view.setLayoutManager(manager);
        // The adapter is built over fileList with the nine-photo limit. The callbacks below edit
        // fileList and then call notifyDataSetChanged to redraw.
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add3);
        recy_xcp_phote_view.setAdapter(photoAdapter);
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // The same position is removed from fileList and paths1 so they stay aligned. When
                // the last photo goes, isVideo returns to true and the add cell offers the video
                // option again.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (fileList.size() == 0) {
                    isVideo = true;
                }
            }
        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // View type 1 is handled as the add cell. With no photos, a tap shows the chooser.
                // After three photos are picked, isVideo is false and a tap opens the picker with
                // paths1 preselected under request 1005. Any other cell opens the full-screen
                // pager at the tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    //判断之前选的是视频还是图片
                    if (isVideo) {
                        showPhotoVideoDialog();
                    } else {
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        intent.putExtra("IMAGES", paths1);
                        startActivityForResult(intent, 1005);
                    }

                } else {
                    // The cast holds because fileList is created as an ArrayList.
                    ArrayList<String> imagePaths = (ArrayList<String>) fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(imagePaths)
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

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests handled here: 2010 is the location page, 1005 the image picker, and 1006 the
        // video list.
        switch (requestCode) {
            case 2010://返回地址
                if (resultCode == RESULT_OK && data != null) {
                    String addressName = data.getStringExtra("address_name");
                    // The label meaning "hide location" clears the text and shows it only as a
                    // hint, so the address parameter is later sent empty.
                    if (!"不显示位置信息".equals(addressName)) {
                        tv_xcp_address.setTextColor(getResources().getColor(R.color.black_deep));
                        tv_xcp_address.setText(addressName);
                    } else {
                        tv_xcp_address.setText("");
                        tv_xcp_address.setHint("不显示位置信息");
                    }
                }
                break;
            case 1005://图片选择回调
                // The image picker reports success with result code 1004 rather than RESULT_OK.
                if (resultCode == 1004) {
                    if (data != null) {
                        // 选择了多张图片时先清空原有图片
                        paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // The picker returns the whole selection, preselected items included, so
                        // the returned items replace the current photos.
                        fileList.clear();
                        paths1.clear();
                        // Rebuilds both lists from the returned items. For example, three returned
                        // items give a fileList of three paths and a paths1 of the same three
                        // items.
                        for (int i = 0; i < paths.size(); i++) {
                            fileList.add(paths.get(i).path);
                            paths1.add(paths.get(i));
                        }
                        // Any picked photo switches the add cell to direct picking, and an empty
                        // result restores the chooser.
                        if (fileList.size() > 0) {
                            isVideo = false;
                        } else {
                            isVideo = true;
                        }
                    }
                } else {
                    Log.e("", "失败");
                }
                // Runs for every result of this request, including a cancel, so it also drops any
                // held video and redraws the grid.
                showPhoto();

                break;
            case 1006://视频选择回调
                if (resultCode == RESULT_OK && data != null) {
                    // A video is accepted only when none is held. Otherwise the earlier one stays.
                    if (videoInformationEntity == null) {
                        videoInformationEntity = data.getParcelableExtra("cn.melnotec.app.cunfeng.crop.video_information");
                        size = videoInformationEntity.getSize();
                        String thumbnailPath = videoInformationEntity.getUrl();
                        //上传视频需小于50MB（按50 * 1000 * 1000字节计）
                        if (size >= 50 * 1000 * 1000) {
                            HoneybeeFailureDialog alertFailure = new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB");
                            alertFailure.show();
                        } else {

                            LogUtils.i(TAG, size + " url" + thumbnailPath);
                            // The entity URL is loaded as the player's thumbnail and also set as
                            // its play source.
                            GlideUtils.loadImage(context, thumbnailPath, videoplayer.thumbImageView);
                            videoplayer.setUp(thumbnailPath, 1, ""
                            );
                            videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                                @Override
                                public void OnFinish() {
                                }
                            });
                        }
                    }
                }
                // Switches to the video panel when a video is held, and keeps isVideo true so the
                // chooser is offered again if the grid returns.
                showVideo();
                isVideo = true;
                break;

        }
    }

    // 视频布局显示处理
    private void showVideo() {
        // 检查是否选择了视频,如果有的话就显示不然就不显示
        if (null != videoInformationEntity) {
            // 把原有的置空
            paths1.clear();
            fileList.clear();
            re_xcp_video_play.setVisibility(View.VISIBLE);
            recy_xcp_phote_view.setVisibility(View.GONE);
        }
    }

    // 图片布局显示处理
    private void showPhoto() {
        // 隐藏视频布局，显示图片列表并清除已选视频
        re_xcp_video_play.setVisibility(View.GONE);
        recy_xcp_phote_view.setVisibility(View.VISIBLE);
        // Dropping the video and zeroing size lets the 50MB check in sendXcpDynamic pass again.
        videoInformationEntity = null;
        size = 0;
        // Redraws the grid, which may have changed through the picker result or through showVideo
        // clearing the lists.
        photoAdapter.notifyDataSetChanged();
    }

    //弹出相册或视频选择窗口
    private void showPhotoVideoDialog() {
        // A new bottom sheet is built on every call. bottomDialog keeps the latest one so
        // onDestroy can dismiss it.
        bottomDialog = new BottomSheetDialog(context);
        View viewbutton = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView tv_delete = viewbutton.findViewById(R.id.tv_delete);
        TextView tv_title = viewbutton.findViewById(R.id.tv_title);
        TextView tv_cancel = viewbutton.findViewById(R.id.tv_cancle);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("相册选择");
        tv_delete.setText("视频选择");
        bottomDialog.setContentView(viewbutton);
        bottomDialog.show();
        // The sheet container is made transparent so only the inflated layout's own background
        // shows.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.color.transparent);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // The view with id tv_delete is relabelled as the video option and opens VideoListActivity
        // under request 1006.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPageForResult(VideoListActivity.class, 1006);
                bottomDialog.dismiss();
            }
        });
        // The title view is relabelled as the album option and opens the image picker under
        // request 1005 with the current selection.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("IMAGES", paths1);
                startActivityForResult(intent, 1005);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 每日发送动态
     */
    private void sendXcpDynamic() {
        if (size >= 50 * 1000 * 1000) {
            HoneybeeFailureDialog alertFailure = new HoneybeeFailureDialog(context, R.style.CustomDialog, "视频需小于50MB");
            alertFailure.show();
        } else {
            // Length counts UTF-16 chars, so 200 characters pass and 201 fail. The dismiss below
            // hides the dialog the photo upload path may have shown.
            if (ed_xcp_content.getText().toString().length() > 200) {
                HoneybeeFailureDialog alertFailure = new HoneybeeFailureDialog(context, R.style.CustomDialog, "输入文字字数需小于200");
                alertFailure.show();
                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            } else {
                if (NetworkUtil.isNetWorkConnected(context)) {
                    // Refuses a post with no photos, no video and blank text. On the upload path
                    // fileList is non-empty, so this never blocks there.
                    if (fileList.size() == 0 && videoInformationEntity == null && StringUtils.isEmpty(ed_xcp_content.getText().toString())) {
                        ToastUtils.showShort(context, "请填写要发布的内容！");
                    } else {
                        progressDialog.show();
                        // A fresh buffer each time, so URLs from an earlier send are not joined
                        // twice.
                        geval_images = new StringBuffer();
                        //向服务器提交动态数据
                        HttpParams params = new HttpParams();
                        params.put("member_id", biz.getMember_id());
                        params.put("id", type);
                        params.put("fromapp", 1);
                        if (null != videoInformationEntity) {
                            // Starts the video upload from the local path under the entity's name.
                            // The post refers to the video by that same name on the media host,
                            // and videoicon asks the host for a jpg frame at offset 1 as the
                            // cover.
                            getVideoToken(videoInformationEntity.getUrl(), videoInformationEntity.getName());
                            params.put("video", "http://video.media-host.example/" + videoInformationEntity.getName());
                            params.put("videoicon", "http://video.media-host.example/" + videoInformationEntity.getName() + "?vframe/jpg/offset/1");
                        }
                        if (qnpath != null && qnpath.size() > 0) {
                            // Joins URLs with commas and no trailing comma: [a, b, c] becomes
                            // "a,b,c" and [a] becomes "a". The icon parameter is left out when no
                            // image was uploaded.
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
                        params.put("address", tv_xcp_address.getText().toString());


                        // The tag matches the one used for the token requests.
                        OkGo.< CodeBean >post("https://www.service-host.example/index.php/home/Dynamic/add_dynamic")
                                .tag("XiangCunPaiAddActivity")
                                .cacheTime(5000L)
                                .params(params)
                                .execute(new JsonCallback< CodeBean>() {
                                    @Override
                                    public void onSuccess(Response< CodeBean> response) {
                                        // Both the handler message and the direct dismiss hide the
                                        // same dialog. The handler checks isShowing first.
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                        CodeBean result = response.body();
                                        progressDialog.dismiss();
                                        if (null != result) {
                                            // Code 200 tells the post list to refresh, shows the
                                            // server message and closes the page. Any other code
                                            // shows the message and stays, so the user can retry.
                                            // A null body only hides the dialog.
                                            if (result.getCode() == 200) {
                                                EventBus.getDefault().post(new XcpMessageEvent("addxcp", "cn.melnotec.app.cunfeng.xcp.list.refresh", null, -1));
                                                ToastUtils.showShort(context, result.getMsg());
                                                finish();
                                            } else {
                                                ToastUtils.showShort(context, result.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Response< CodeBean> response) {
                                        super.onError(response);
                                        // Transport or parse failures hide the dialog and show a
                                        // generic busy message, leaving the form intact.
                                        progressDialog.dismiss();
                                        ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                                    }
                                });
                        // Logs the request URL built from the posted parameters.
                        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.service-host.example/index.php/home/Dynamic/add_dynamic"));
                    }
                } else {
                    ToastUtils.showShort(context, "请检查您的网络连接！");
                }
            }
        }
    }

    /**
     * 上传图片前获取七牛云的Token
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.< BaseCodeBean>get("https://www.service-host.example/index.php/home/qiniuupload/getToken")
                    .tag("XiangCunPaiAddActivity")
                    .cacheTime(5000L)
                    .execute(new JsonCallback< BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response< BaseCodeBean> response) {
                            BaseCodeBean result = response.body();
                            if (null != result) {
                                if (result.getCode() == 200) {
                                    if (null != result.getData()) {
                                        String caichengToken = result.getData().getToken();
                                        QiNiuUpload.upload("android_cunfeng_" + (System.currentTimeMillis()) + ".jpg", fileList.get(index), caichengToken,
                                                new MyUpCompletionHandler(),
                                                new UploadOptions(null, null, false, null, null));
                                        // Returning here skips the reset, so the dialog stays up
                                        // while the upload runs.
                                        return;
                                    }
                                }
                            }
                            resetImageUpload();
                        }

                        @Override
                        public void onError(Response< BaseCodeBean> response) {
                            super.onError(response);
                            resetImageUpload();
                        }
                    });
        } else {
            resetImageUpload();
        }
    }

    /**
     * Ends an unfinished chain by hiding the dialog and rewinding index, so the next send starts
     * again from the first image.
     */
    private void resetImageUpload() {
        progressDialog.dismiss();
        index = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发布
            case R.id.tv_xcp_send:
                // Ignores the tap when isSoFastClick reports a rapid repeat.
                if (isSoFastClick()) {
                    return;
                }
                // With photos, the images upload first and the post follows. For example, three
                // photos upload as index 0, 1 and 2, and then sendXcpDynamic runs. qnpath is
                // cleared so URLs from a failed earlier attempt are not posted again.
                if (fileList.size() > 0) {
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    qnpath.clear();
                    caiChengGetImGToken();
                } else {
                    sendXcpDynamic();
                }
                break;
            //返回
            case R.id.im_xcp_add_back:
                finish();
                break;
            //地址选择
            case R.id.re_xcp_address_div:
                enterPageForResult(LocationCityListActivity.class, 2010);
                break;
            // Closing the video clears it through showPhoto and brings back the photo grid with
            // the chooser enabled.
            case R.id.re_xcp_video_colse:
                showPhoto();
                isVideo = true;
                break;
            case R.id.rl_choose_type:
                showPopupWindow(v);
                break;
            default:
                break;
        }
    }

    private PopupWindow popupWindow;
    private void showPopupWindow(View view) {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.user_xiangcunpai_pop_window, null);

        // The popup is created focusable, which, with the background set below, lets an outside
        // tap dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhite));
        popupWindow.showAsDropDown(view);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) popupView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) popupView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) popupView.findViewById(R.id.tv4);
        // Each option sets the shown label and the matching type value from 1 to 4, then closes
        // the popup.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_type.setText("民宿");
                type=1;
                popupWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_type.setText("商品");
                type=2;
                popupWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_type.setText("培训");
                type=3;
                popupWindow.dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_type.setText("众筹");
                type=4;
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void load() {

    }

    /**
     * Dismisses any dialog or popup that may still be open, so no window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomDialog != null) {
            bottomDialog.dismiss();

        }
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
        if (popupWindow != null) {
            popupWindow.dismiss();

        }
    }

    /**
     * Receives upload results. It implements two UpCompletionHandler interfaces, and only the
     * overload taking the app's ngqiniu ResponseInfo does any work.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler,
            cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // A failed upload stops the chain: the dialog hides, index rewinds and a retry
                // prompt shows. Any URLs already in qnpath stay until the next send clears them.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    index = 0;
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                String qpath = "http://image.media-host.example/" + key;
                LogUtils.i(TAG, "imagqn：" + qpath);
                qnpath.add(qpath);
                // Counts finished images from one: after the upload at index 0, the text reports
                // 1.
                progressDialog.setText("已上传" + (index + 1) + "图片");
                // For a fileList of three, the uploads at indexes 0 and 1 advance the chain. At
                // index 2, which equals size - 1, the post is sent and index returns to 0.
                if (index < fileList.size() - 1) {
                    index++;
                    caiChengGetImGToken();
                } else {
                    sendXcpDynamic();
                    index = 0;
                }
            } catch (Exception e) {
                // Exceptions from the callback body are passed to ExceptionUtil rather than thrown
                // to the upload library.
                ExceptionUtil.handle(e);
            }
        }

        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        }
    }

    /**
     * Created with the activity and bound to the looper of the constructing thread. It shows or
     * hides progressDialog only when it is not already in that state, and returns false.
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

    /**
     * Layout that initView reads its views from.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_xiang_cun_pai_add1;
    }
}
