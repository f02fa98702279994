/*
 * Lets the user write a titled question of up to 200 characters and attach up to 9 photos, then
 * publishes it to the server. Photos are picked through ImageGridActivity and kept in two parallel
 * lists: fileList holds local paths for upload and preview, and paths1 holds the picker items sent
 * back to the picker. On submit with photos, each file is uploaded one at a time, fetching a fresh
 * token before each upload. Each completion records the image URL in qnpath and advances index.
 * After the last upload, sendXcpDynamic posts the text with the URLs joined by commas. Without
 * photos, submit posts the text directly.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.FabuHuaTiBean;
import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The shared upload state (index, qnpath, fileList) is read and written only in callbacks, so one
 * upload chain runs at a time.
 */
public class FaBuSpeakTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The loading dialog must exist before any submit, because the handler and the upload
     * callbacks call it without a null check.
     */
    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");
        setRecyclerViewAdapter();
        toolbar_title.setText("发布问题");
    }

    private void setRecyclerViewAdapter() {
        // The grid shows 3 items per row, and the adapter is given maxPhoto (9) together with the
        // live fileList, so adding or removing items only needs notifyDataSetChanged.
        GlideUtils.pictureSelector(true, maxPhoto);
        recy_xcp_phote_view.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add3);
        recy_xcp_phote_view.setAdapter(photoAdapter);
//		点击监听
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View v, final int position) {
                // Removes the same position from both lists so fileList and paths1 stay aligned
                // index for index. When the last photo goes, isVideo is set back so the next tap
                // on the add slot opens the bottom sheet again.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (fileList.size() == 0) {
                    isVideo = true;
                }
            }
        });
//		图片点击监听
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View v, int position) {
                final int type = photoAdapter.getItemViewType(position);
//                添加图片类型
                if (type == 1) {
                    // View type 1 is the add slot. With no photos (isVideo true) a bottom sheet is
                    // shown first; otherwise the picker opens directly with the current selection.
                    // Any other type opens a full-screen preview that starts at the tapped photo.
                    if (isVideo) {
                        showPhotoVideoDialog();
                    } else {
                        Intent intent = new Intent(FaBuSpeakTextActivity.this.context, ImageGridActivity.class);
                        intent.putExtra("IMAGES",paths1);
                        startActivityForResult(intent, 1005);
                    }
                } else {
                    // The cast succeeds because fileList is always assigned an ArrayList.
                    ArrayList<String> path = (ArrayList<String>) fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(path) // 图片数据List<String> list
                            .setPosition(position) // 图片下标（从第position张图片开始浏览）
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });
    }

    @BindView(R.id.input_title)
    EditText input_title;
    @BindView(R.id.input_context)
    EditText input_context;

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        creat_ht.setOnClickListener(this);
    }

    public FaBuSpeakTextActivity() {
    }

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.creat_ht)
    Button creat_ht;


    @BindView(R.id.recy_xcp_phote_view)
    RecyclerView recy_xcp_phote_view;

    private BottomSheetDialog bottomDialog;
    /**
     * Upper bound on selected photos, passed to the picker setup and to the adapter.
     */
    private int maxPhoto = 9;
    private PhotoSelectionAdapter photoAdapter;
    /**
     * True only while no photo is selected. It decides whether tapping the add slot shows the
     * bottom sheet or goes straight to the picker.
     */
    private boolean isVideo = true; // 是否上传视频
    private String fileName;
    /**
     * Position in fileList of the photo currently uploading. It is reset to 0 before a chain
     * starts and after the last upload finishes.
     */
    private int index = 0;
    private static final String TAG = "FaBuSpeakTextActivity";
    /**
     * Image URLs collected in upload order; sendXcpDynamic joins them into the "icon" parameter.
     */
    protected List<String> qnpath = new ArrayList<>();
    /**
     * Shows or dismisses the loading dialog only if that changes its state, so repeated show or
     * dismiss messages do nothing. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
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

    private StringBuffer geval_images;
    private DialogLoad progressDialog;

    /**
     * Validates, then posts the question. A length of exactly 200 passes the check, but 201 shows
     * a failure dialog. The post is refused only when there are no photos and the content is
     * blank; a blank title is still sent.
     */
    private void sendXcpDynamic() {
        if (input_context.getText().toString().length() > 200) {
            HoneybeeFailureDialog dialog = new HoneybeeFailureDialog(context,
                    R.style.CustomDialog, "输入文字字数需小于200");
            dialog.show();
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        } else {
            if (NetworkUtil.isNetWorkConnected(context)) {
//                发布内容不能为空
                if (fileList.size() == 0 && StringUtils.isEmpty(input_context.getText().toString())) {
                    ToastUtils.showShort(context, "请填写要发布的内容！");
                } else {
//                    显示loading框
                    progressDialog.show();
                    // Joins URLs with commas and no trailing comma: ["a","b","c"] becomes "a,b,c".
                    // When there are no URLs, "icon" is left out entirely.
                    geval_images = new StringBuffer();
                    HttpParams params = new HttpParams();
                    params.put("member_id", biz.getMember_id());
                    params.put("title", input_title.getText().toString());
                    params.put("content", input_context.getText().toString());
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
                    // OkGo's FIRST_CACHE_THEN_REQUEST mode reads any cached response before the
                    // network request goes out.
                    OkGo.<FabuHuaTiBean>post("https://www.app-server.example/index.php/home/Curriculum/topicsadd")
                            .params(params)
                            .tag(TAG)
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                            .cacheTime(5 * 1000L)
                            .execute(new JsonCallback<FabuHuaTiBean>() {
                                @Override
                                public void onSuccess(Response<FabuHuaTiBean> response) {
                                    // The dialog is dismissed before the result is checked, so a
                                    // non-200 code or a null body just closes the loading dialog
                                    // with no message.
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    FabuHuaTiBean result = response.body();
                                    progressDialog.dismiss();
                                    if (result != null) {
                                        if (result.getCode() == 200) {
                                            FabuHuaTiBean.DataBean data = result.getData();
                                            if (data != null) {
                                                // Only a success value of "1" closes the screen. Any
                                                // other value shows the server's message and keeps
                                                // the input so the user can retry.
                                                if (data.getSuccess().equals("1")) {
                                                    ToastUtils.showShort(context, result.getData().getMessage());
                                                    finish();
                                                } else {
                                                    ToastUtils.showShort(context, result.getData().getMessage());
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<FabuHuaTiBean> response) {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, "发布失败，请重试");
                                }
                            });
                }
            } else {
                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                ToastUtils.showShort(context, "网络连接不可用");
            }
        }
    }

    /**
     * 选取照片上传
     */
    private void showPhotoVideoDialog() {
        bottomDialog = new BottomSheetDialog(context);
        //加载dialog布局
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_title.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.GONE);
        tv_title.setText("相册选择");
        bottomDialog.setContentView(view);
        bottomDialog.show();
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows. It runs after setContentView, once the container exists.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // The title view acts as the "choose from album" option. It passes the current selection
        // so the picker starts from it, and uses request code 1005, which onActivityResult checks.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FaBuSpeakTextActivity.this.context, ImageGridActivity.class);
                intent.putExtra("IMAGES",paths1);
                startActivityForResult(intent, 1005);
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Only request 1005 with result 1004 updates the selection. Any other result code is logged,
     * and the grid is refreshed in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            if (resultCode == 1004) {
                if (data != null) {
                    paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The returned items replace the whole selection.
                    if (paths != null) {
                        fileList.clear();
                        paths1.clear();
                    }
                    // Rebuilds both lists from the returned items, so a picker returning 2 items
                    // after 3 were selected leaves exactly 2.
                    for (int i = 0; i < paths.size(); i++) {
                        fileList.add(paths.get(i).path);
                        paths1.add(paths.get(i));
                    }
                    // An empty result sets isVideo back to true, the same as deleting every photo.
                    isVideo = fileList.size() <= 0;
                }
            } else {
                Log.e("", "失败");
            }
            showPhoto();
        }
    }


    private void showPhoto() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fa_bu_speak_text;
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. Submit starts the upload chain when photos exist, or posts the
        // text at once.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.creat_ht:
                if (fileList.size() > 0){
                    // 重新上传时清除上次的图片地址
                    qnpath.clear();
                    // Clearing qnpath and resetting index before each submit stops URLs from an
                    // earlier, failed attempt from being posted twice.
                    index = 0;
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();
                }else{
                    sendXcpDynamic();
                }
                break;
        }
    }

    /**
     * paths is only a holder for the picker's result; paths1 holds that selection and is passed
     * back to the picker.
     */
    private ArrayList<ImageItem> paths = new ArrayList<>();
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();
    /**
     * Gets an upload token, then uploads fileList.get(index) under a key built from the current
     * millisecond time. Any failure dismisses the dialog and ends the chain, leaving the URLs
     * gathered so far in qnpath until the next submit clears them.
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://www.app-server.example/index.php/home/qiniuupload/getToken")
                    .tag(TAG)
                    .cacheTime(5 * 1000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    if (result.getData() != null) {
                                        String token = result.getData().getToken();
                                        // The return skips the failure toast below, which is
                                        // reached only when the body, code or data is missing.
                                        QiNiuUpload.upload("android_cunfeng_"+System.currentTimeMillis() + ".jpg", fileList.get(index), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                        return;
                                    }
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "图片上传失败，请重试");
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "图片上传失败，请重试");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "网络连接不可用");
        }
    }

    /**
     * Implements both the Qiniu SDK callback and the app's own callback type. Only the overload
     * taking the app's ResponseInfo does any work.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler, cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                // A failed upload ends the chain here, so later photos are not uploaded and
                // nothing is posted.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The stored URL is the CDN prefix plus the upload key returned by the callback.
                String imagqn = "http://images.cdn-host.example/" + key;
                LogUtils.i(TAG,"imagqn："+ imagqn);
                qnpath.add(imagqn);
                int i;
                i = index + 1;
                progressDialog.setText("已上传" + i + "图片");
                // With 3 photos, index 0 shows "已上传1图片" and moves to 1, and index 1 moves to 2. At
                // index 2, 2 < 2 is false, so index resets and the post is sent with 3 URLs.
                if (index < fileList.size() - 1) {
                    index++;
                    caiChengGetImGToken();
                } else {
                    index = 0;
                    sendXcpDynamic();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }

        /**
         * Left empty, so a callback arriving through the SDK's own ResponseInfo type is ignored.
         */
        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
        }
    }

}
