/*
 * Lets the user write a post of up to 200 characters, attach up to maxPhoto (9) images, and submit
 * it with the member id and the intent's "id" to the postbar comment endpoint. fileList holds
 * local paths that the adapter displays, and paths1 holds the matching ImageItem objects in the
 * same order, which are passed back to the picker as the preselection. When images are attached,
 * sending runs a chain: caiChengGetImGToken fetches a token and uploads fileList[index], then
 * MyUpCompletionHandler stores the hosted URL in qnpath and either requests the next token or
 * calls sendXcpDynamic. sendXcpDynamic joins qnpath with commas into the request. The handler's
 * two messages show and hide progressDialog around the whole chain.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布帖子
 */

public class FabuPostBarActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.input_context)
    EditText input_context;
    private static final String TAG = "FabuPostBarActivity";
    private PhotoSelectionAdapter photoAdapter;
    /**
     * Upper bound on selected images, given to both the picker configuration and the adapter.
     */
    private int maxPhoto = 9;
    private BottomSheetDialog bottomDialog;
    /**
     * True while no image is selected; it decides whether tapping the add cell shows the bottom
     * sheet first or opens the picker directly.
     */
    private boolean isVideo = true;
    /**
     * Position in fileList of the image being uploaded. It is reset to 0 when a send starts, when
     * a token request fails and after the last upload.
     */
    private int index = 0;
    /**
     * Hosted image URLs in upload order. They are joined with commas into the "images" parameter.
     */
    protected List<String> qnpath = new ArrayList<String>();
    private DialogLoad progressDialog;
    /**
     * Created during field initialisation, so it runs on the activity's thread. It lets network
     * callbacks toggle the dialog through messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The isShowing checks make repeated show or dismiss messages harmless.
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
                // Exceptions from the dialog are passed to ExceptionUtil instead of propagating
                // out of handleMessage.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private String fileName;
    @BindView(R.id.recy_xcp_phote_view)
    RecyclerView recy_xcp_phote_view;
    private StringBuffer geval_images;
    /**
     * Raw selection returned by the picker. It is copied into fileList and paths1 and not used
     * elsewhere.
     */
    private ArrayList<ImageItem> paths = new ArrayList<>();
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    /**
     * The adapter receives this same list object, so changes to it appear only after
     * notifyDataSetChanged.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Read from the launching intent's "id" extra and sent unchanged as the "id" parameter.
     */
    private String id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fabu_post_bar;
    }

    @Override
    public void initData() {
        tv_message.setText("发布");
        // The dialog must exist before any MSG_SHOW_PROGRESS or MSG_DISMISS_PROGRESS message is
        // handled.
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在发布中...");
        setRecyclerViewAdapter();
        id = getIntent().getStringExtra("id");
    }


    /**
     * Builds the same comment request as sendXcpDynamic but without progress or length checks. It
     * returns silently when there is no network.
     */
    private void happenPostBar(String id,String content) {
        if (!NetworkUtil.isNetWorkConnected(context))
            return;
       StringBuffer strImaBuffer = new StringBuffer();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", biz.getMember_id());//会员id
        map.put("id", id);
        map.put("content", content);//内容
        if (qnpath!= null && qnpath.size() > 0) {
            for (int i = 0; i < qnpath.size(); i++) {
                // The last URL gets no trailing comma, so ["u1","u2","u3"] becomes "u1,u2,u3".
                // "images" is omitted when qnpath is empty.
                if (i == qnpath.size() - 1) {
                    strImaBuffer.append(qnpath.get(i));
                } else {
                    strImaBuffer.append(qnpath.get(i) + ",");
                }
            }
            map.put("images",strImaBuffer.toString());
        }
        OkGo.<CreatPostBarBean>post("https://www.api-server.example/index.php/home/postbar/comment")
                .tag(TAG)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(5000)
                .params(map)
                .execute(new JsonCallback<CreatPostBarBean>() {

                    @Override
                    public void onSuccess(Response<CreatPostBarBean> response) {
                        CreatPostBarBean postUserBean = response.body();
                        // Success requires the code string "200". The activity then toasts the
                        // returned data and closes. Other codes produce no feedback.
                        if (null!=postUserBean && postUserBean.getCode().equals("200")) {
                            ToastUtils.showShort(context, postUserBean.getData());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<CreatPostBarBean> response) {
                    }
                });
    }

    private void setRecyclerViewAdapter() {
        // 图片选择器初始化
        GlideUtils.pictureSelector(true, maxPhoto);//第2个参数为最大选择张数
        // Shows three thumbnails per row.
        recy_xcp_phote_view.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add3);
        recy_xcp_phote_view.setAdapter(photoAdapter);//显示照片

        //添加回掉监听
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removing the same position from both lists keeps fileList and paths1 aligned, so
                // the picker's preselection matches what is displayed.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
                // With the last image gone, the next tap on the add cell shows the bottom sheet
                // again.
                if (fileList.size() == 0) {
                    isVideo = true;
                }

            }

        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener() {

            @Override
            public void onItemListener(View view, int position) {

                // View type 1 starts a new selection. Any other cell opens the full-screen pager
                // at that image.
                if (photoAdapter.getItemViewType(position) == 1) {
                    if (isVideo) {
                        showPhotoVideoDialog();//弹出相册选择

                    } else {
                        // Once images exist, the picker opens directly with paths1 preselected,
                        // and its result replaces the whole selection.
                        Intent intent1 = new Intent(context, ImageGridActivity.class);
                        intent1.putExtra("IMAGES", paths1); //可以添加默认选中的图片
                        startActivityForResult(intent1, 1005);
                    }

                } else {
                    // The cast succeeds because fileList is created as an ArrayList.
                    ArrayList<String> imgList = (ArrayList<String>) fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(imgList)// 图片数据List<String> list
                            .setPosition(position)// 图片下标（相对）
                            .setIsShowNumber(true)// 是否显示数字下标
                            .needDownload(true)// 是否长按下载
                            .setPlacrHolder(R.drawable.icon_default_2)// 图片加载中显示的图片
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }

        });
    }


    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1005 is the request code used for every picker launch, and 1004 is the result code
        // treated as a completed selection.
        if (requestCode == 1005) {
            if (resultCode == 1004) {
                if (data != null) {
                    paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The picker returns the whole selection, preselected items included, so the
                    // returned items replace the current selection.
                    fileList.clear();
                    paths1.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        fileList.add(paths.get(i).path);
                        paths1.add(paths.get(i));
                    }
                    // An empty returned selection sets isVideo back to true, the same as deleting
                    // every image.
                    if (fileList.size() > 0) {
                        isVideo = false;
                    } else {
                        isVideo = true;
                    }
                }
            } else {
                Log.e("", "失败");
            }
            // The grid refreshes for any 1005 result, including a failed one.
            showPhoto();
        }

    }

    private void showPhoto() {
        photoAdapter.notifyDataSetChanged();//显示照片
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The length check uses the untrimmed text, so leading and trailing spaces count
            // toward the 200 limit.
            case R.id.tv_message:
                String inputTitle = input_context.getText().toString().trim();
                // With images, uploads run first and sendXcpDynamic follows the last one. qnpath
                // is cleared so a second tap does not resend earlier URLs. The 200-character check
                // runs before uploading.
                if(input_context.getText().toString().length()>200){
                    new HoneybeeFailureDialog(context, R.style.CustomDialog, "输入文字字数需小于200").show();
                    break;
                }
                // For example, with 3 images the progress dialog appears and three
                // token-and-upload rounds run before the post is sent. With none, the post is sent
                // at once.
                if (fileList.size() > 0) {
                    qnpath.clear();
                    index = 0;
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();
                } else {
                    sendXcpDynamic();//发布动态
                }

                break;
        }
    }

    /**
     * Reached from the send button when no image is attached, and from MyUpCompletionHandler after
     * the last upload. It re-checks the length and network and dismisses the progress dialog on
     * either failure.
     */
    private void sendXcpDynamic() {
        if(input_context.getText().toString().length()>200){
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            new HoneybeeFailureDialog(context, R.style.CustomDialog, "输入文字字数需小于200").show();
            return; }
        if (!NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            return;
        }
            // A post needs at least an image or some text. Whitespace-only text counts as text
            // only if StringUtils.isEmpty treats it that way.
            if (fileList.size()==0 && StringUtils.isEmpty(input_context.getText().toString())) {
                ToastUtils.showShort(context, "请填写要发布的内容！");
                return;
            }
            progressDialog.show();
            // Rebuilt on every send, so URLs from an earlier attempt are not appended twice.
            geval_images = new StringBuffer();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            params.put("content", input_context.getText().toString());
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {
                    // Same comma join as in happenPostBar: the final URL has no trailing
                    // separator.
                    if (i == qnpath.size() - 1) {
                        geval_images.append(qnpath.get(i));
                    } else {
                        geval_images.append(qnpath.get(i) + ",");
                    }
                }
                params.put("images", geval_images.toString());
            }
            OkGo.<CreatPostBarBean>post("https://www.api-server.example/index.php/home/postbar/comment")
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CreatPostBarBean>() {

                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            // The dialog is dismissed both through the handler and directly. The
                            // handler's isShowing check makes the second dismissal harmless.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CreatPostBarBean bean = response.body();
                            progressDialog.dismiss();
                            if (bean != null) {
                                // The code is compared as the string "200". On success the
                                // activity toasts the data and closes. Otherwise it only toasts
                                // the data, so the user can retry.
                                if (bean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, bean.getData());
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A failed request only toasts. fileList and qnpath are kept, and the
                            // next tap clears qnpath and uploads everything again.
                            ToastUtils.showShort(context, "发布失败，请重试");
                        }
                    });
        }


    /**
     * Reuses the xcp_delete_layout sheet. Its delete entry is hidden and its title becomes the
     * "相册选择" action that opens the picker.
     */
    private void showPhotoVideoDialog() {
        bottomDialog = new BottomSheetDialog(context);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView tv_delete = (TextView) dialogView.findViewById(R.id.tv_delete);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        tv_title.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.GONE);
        tv_title.setText("相册选择");
        bottomDialog.setContentView(dialogView);
        //显示弹窗
        bottomDialog.show();
        // The sheet container is looked up through the dialog delegate after show and made
        // transparent, so only the inflated layout's own background is visible.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);//背景透明

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        //相册选择
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, ImageGridActivity.class);
                intent1.putExtra("IMAGES", paths1); //可以添加默认选中的图片
                startActivityForResult(intent1, 1005);
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Each image needs its own token request. For example, three images cause three token
     * requests, each followed by one upload.
     */
    private void caiChengGetImGToken() {

        if (!NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            return;
        }

        OkGo.<BaseCodeBean>get("https://www.api-server.example/index.php/home/qiniuupload/getToken")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<BaseCodeBean>() {

                    @Override
                    public void onSuccess(Response<BaseCodeBean> response) {
                        BaseCodeBean bean = response.body();
                        if (null != bean) {
                            if (bean.getCode() == 200) {
                                if (bean.getData() != null) {
                                    String token = bean.getData().getToken();
                                    // Names are "android_cunfeng_" plus the current time in
                                    // milliseconds plus ".jpg". This name becomes the key appended
                                    // to the image host URL.
                                    String filename = "android_cunfeng" + "_" + System.currentTimeMillis() + ".jpg";
                                    // Uploads the file at the current index. The upload options
                                    // pass null for everything except a false flag.
                                    QiNiuUpload.upload(filename, fileList.get(index), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                    return;
                                }
                            }
                        }
                        // Reached when the body is missing, the code is not 200 or the data is
                        // null. The dialog is hidden, index is reset and the user is told to
                        // retry.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        index = 0;
                        ToastUtils.showShort(context, "图片上传失败，请重试");
                    }

                    @Override
                    public void onError(Response<BaseCodeBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        index = 0;
                        ToastUtils.showShort(context, "图片上传失败，请重试");
                    }
                });
    }

    /**
     * Implements both the Qiniu SDK callback and the app's ngqiniu callback interface. Only the
     * ngqiniu complete method does any work.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler, cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {

        //cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler

        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                // A failed upload ends the chain. URLs collected so far stay in qnpath until the
                // next send clears them.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }

                // The stored URL is the image host prefix plus the upload key, for example
                // ".../android_cunfeng_<ms>.jpg".
                String imagqn = "http://image.img-host.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // index is zero-based, so the first finished upload shows "已上传1图片".
                int uploadedCount = index + 1;
                progressDialog.setText("已上传" + (uploadedCount) + "图片");
                // With 3 images: after index 0 the next token is requested and index becomes 1;
                // after index 1 it becomes 2; at index 2 (size - 1) the post is sent and index
                // resets.
                if (index < fileList.size() - 1) {
                    caiChengGetImGToken();
                    // The token request returns asynchronously through OkGo, so index is already
                    // incremented when its callback reads fileList.get(index).
                    index++;
                } else {
                    sendXcpDynamic();//发布动态
                    index = 0;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }

        //com.qiniu.android.storage.UpCompletionHandler

        @Override
        public void complete(String s, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonObject) {

        }
    }

}
