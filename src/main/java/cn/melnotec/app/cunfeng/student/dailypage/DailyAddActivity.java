/*
 * Lets a student write a daily, weekly or monthly log with text and up to nine images, then
 * submits it. Tapping submit validates the text, then uploads the chosen images one at a time.
 * caiChengGetImGToken fetches a token and uploads fileList at index. MyUpCompletionHandler records
 * the resulting URL in qnpath, then either advances index and fetches the next token or calls
 * addDaily, which posts the log with the URLs joined by commas. operateLimitFlag blocks a second
 * submit while this chain runs, and the handler shows or hides the loading dialog.
 */
package cn.melnotec.app.cunfeng.student.dailypage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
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
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;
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
 * 用途:   添加日志
 */

public class DailyAddActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DailyAddActivity";

    private ImageView btn_back;

    private TextView tv_daily;
    private TextView tv_week;
    private TextView tv_month;

    private EditText et_content1;
    private EditText et_content2;

    private RecyclerView rc_icon_add;

    private Button btn_submit;

    private DialogLoad progressDialog;

    /**
     * True from the moment submit is accepted until validation fails or the upload and post chain
     * ends. A tap on submit while it is true is ignored, which stops a second chain from running
     * over the same index and qnpath.
     */
    private boolean operateLimitFlag = false;

    /**
     * Log type sent to the server: "1" for a daily log (the default), "2" for weekly and "3" for
     * monthly, switched by the three tabs.
     */
    private String type = "1";
    /**
     * Copied from the two inputs at submit time, because addDaily reads them only after all
     * uploads finish.
     */
    private String content1;
    private String content2;


    private PhotoSelectionAdapter photoAdapter;

    /**
     * Limit on selected images, passed both to the picker setup and to the photo adapter.
     */
    private int maxPhoto = 9;
    /**
     * Local paths of the selected images, in the same order as paths1. Deletion and picker results
     * change both lists together, so an index means the same image in each.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * ImageItem objects for the same selection, handed back to the picker when it is opened again.
     */
    private ArrayList<ImageItem> paths1=new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_add;
    }
    @Override
    public void initData() {
        try {
            // Views must be found before setData, which attaches the adapter to rc_icon_add. Any
            // exception in either step goes to ExceptionUtil.
            initView();
            setData();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void load() {

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_daily = (TextView) findViewById(R.id.tv_daily);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        rc_icon_add = (RecyclerView) findViewById(R.id.rc_icon_add);
        btn_submit = (Button) findViewById(R.id.btn_submit);


        // All five clickable views route to onClick in this activity, which switches on the view
        // id.
        btn_back.setOnClickListener(this);
        tv_daily.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Loading dialog shown through the handler while images upload and the log is posted.
        progressDialog =new DialogLoad(context,R.style.CustomDialog);

    }

    /**
     * 初始化图片选择列表
     */
    private void setData() {
        GlideUtils.pictureSelector(true,maxPhoto);


        // Three-column grid that refuses vertical scrolling, so the image grid grows with the page
        // instead of scrolling on its own. Nested scrolling is also turned off below.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rc_icon_add.setNestedScrollingEnabled(false);
        rc_icon_add.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add.setLayoutManager(linearLayoutManager);
        // The adapter gets fileList itself, so later changes to that list show after
        // notifyDataSetChanged.
        photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add3);

        rc_icon_add.setAdapter(photoAdapter);

        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View item_view, int index) {
                // Removes the same index from both lists to keep them aligned, then redraws the
                // grid.
                fileList.remove(index);
                paths1.remove(index);

                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View item_view, int index) {
                // When the adapter reports view type 1 for the tapped cell, the image picker opens
                // with paths1 under request code 1005. Any other cell opens the full-screen pager
                // on fileList at the tapped index.
                if (photoAdapter.getItemViewType(index) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData((ArrayList<String>) fileList)
                            .setPosition(index).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2)
                            .build();

                    ImagePagerActivity.startActivity(context, pictureConfig);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back://返回
                finish();
                break;

            case R.id.tv_daily://日志

                // Each tab paints itself green with white text and the other two white with green
                // text, then sets type. Only the last tapped tab counts at submit.
                tv_daily.setBackgroundColor(getResources().getColor(R.color.color_2DA438));
                tv_week.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_month.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                tv_daily.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_week.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_month.setTextColor(getResources().getColor(R.color.color_2DA438));
                type = "1";
                break;

            case R.id.tv_week://周记

                tv_daily.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_week.setBackgroundColor(getResources().getColor(R.color.color_2DA438));
                tv_month.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                tv_daily.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_week.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_month.setTextColor(getResources().getColor(R.color.color_2DA438));
                type = "2";

                break;

            case R.id.tv_month://月记

                tv_daily.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_week.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_month.setBackgroundColor(getResources().getColor(R.color.color_2DA438));

                tv_daily.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_week.setTextColor(getResources().getColor(R.color.color_2DA438));
                tv_month.setTextColor(getResources().getColor(R.color.colorWhite));
                type = "3";

                break;

            case R.id.btn_submit://提交

                // The flag is set before validation so quick repeat taps are dropped. Each
                // rejected check below clears it again so the user can retry.
                if (operateLimitFlag) return;
                operateLimitFlag=true;

                content1 = et_content1.getText().toString();
                content2 = et_content2.getText().toString();

                // The main content is required and must be free of emoji. The remarks field is
                // optional and is checked only when it is not empty.
                if (StringUtils.isEmpty(content1)) {
                    ToastUtils.showShort(context,"请填写日报信息");
                    operateLimitFlag=false;
                    return;
                }

                if (containsEmoji(content1)){
                    ToastUtils.showShort(context,"不能含有表情");
                    operateLimitFlag=false;
                    return;
                }
                if (StringUtils.isNotEmpty(content2) && containsEmoji(content2)){
                    ToastUtils.showShort(context,"不能含有表情");
                    operateLimitFlag=false;
                    return;
                }

                // At least one image is required. qnpath is cleared so a retry after a failed
                // upload does not keep URLs from the earlier attempt. The chain then starts at the
                // current index, which is 0 at first and is reset to 0 when an upload fails or the
                // post begins.
                if (fileList.size() > 0) {

                    qnpath.clear();
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();

                } else {
                    ToastUtils.showShort(context, "请添加日志图片");
                    operateLimitFlag=false;
                    return;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1005 that come back with result code 1004 are used. Any other
        // pair leaves the selection unchanged.
        if (requestCode == 1005 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> imgs = (ArrayList) data.getSerializableExtra("extra_result_items");
                // The picker returns the whole selection, preselected items included, so the
                // returned items replace the current selection.
                fileList.clear();
                paths1.clear();
                // Rebuilds both lists from the returned items so fileList and paths1 stay aligned
                // index for index.
                for (int i = 0; i < imgs.size(); i++) {
                    fileList.add(imgs.get(i).path);
                    paths1.add(imgs.get(i));
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending show and dismiss messages so none reach the dialog after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Toggles the loading dialog on message. The isShowing checks make a repeated show or dismiss
     * message do nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())progressDialog.show();
                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())progressDialog.dismiss();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
   /**
     * 获取七牛的TOKEN值
     */
    private void caiChengGetImGToken() {
        // A fresh token is requested before each image, so with three images this runs three
        // times, once per index.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-backend.example/index.php/home/qiniuupload/getToken";
            OkGo.<BaseCodeBean>get(url).tag(TAG).cacheTime(5000).execute(new JsonCallback<BaseCodeBean>() {

                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean baseCodeBean = response.body();
                    // Only a 200 code with a data body counts as success. fileList at index is
                    // then uploaded under a key built from the current time in milliseconds, and
                    // the completion handler continues the chain.
                    if (baseCodeBean != null && 200 == baseCodeBean.getCode() && baseCodeBean.getData() != null) {
                        String token = baseCodeBean.getData().getToken();
                        QiNiuUpload.upload("android_cunfeng_" + System.currentTimeMillis()+".jpg", fileList.get(index), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                    } else {
                        uploadFailed("服务器繁忙");
                    }
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    uploadFailed("服务器繁忙");
                }
            });

        } else {
            // Without a network the chain stops at once through uploadFailed, which also unlocks
            // submit.
            uploadFailed("请检查网路");
        }
    }

    /**
     * Stops the upload chain: resets the index, unlocks submit and hides the loading dialog.
     */
    private void uploadFailed(String msg) {
        // Resetting index lets the next submit start from the first image again.
        index = 0;
        operateLimitFlag = false;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, msg);
    }

    private class MyUpCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // A failed upload ends the chain the same way uploadFailed does: submit is
                // unlocked, the dialog is hidden and index goes back to 0.
                if (!info.isOK()) {
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    index = 0;
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The upload key is appended to the image host's base URL, and that URL is what
                // gets sent with the log.
                String qnurl = "http://image.media-host.example/" + key;

                LogUtils.i(TAG, "imagqn：" + qnurl);
                qnpath.add(qnurl);

                // Shows a 1-based count, so after the first image it reads 1.
                progressDialog.setText("已上传" + (index + 1) + "图片");

                // 还有图片未上传则继续上传下一张，否则提交日志
                if (index < fileList.size()-1){
                    index++;
                    caiChengGetImGToken();
                }else {

                    addDaily();
                    index=0;
                }

            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * Image URLs collected in upload order, one per successful upload, and read by addDaily.
     */
    protected List<String> qnpath = new ArrayList<>(); ;
    /**
     * Position in fileList of the image being uploaded. It is shared by the token request, the
     * completion handler and the failure paths.
     */
    private int index =0;
    /**
     *  添加日志
     */
    private void addDaily() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-backend.example/index.php/home/Studentapplog/logadd";

            //保存所有的图片值
            StringBuffer imgpath = new StringBuffer();

            // Remarks may be empty. image_id is added only when at least one URL was collected.
            Map<String, String> map = new HashMap<String, String>();
            map.put("student_id", biz.getStudent_id());
            map.put("type", type);
            map.put("content", content1);
            map.put("remarks", content2);
            if (qnpath != null && qnpath.size() > 0) {
                // Joins the URLs with commas and no trailing comma, so [a, b, c] becomes "a,b,c".
                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == qnpath.size() - 1) {
                        imgpath.append(qnpath.get(i));
                    } else {
                        imgpath.append(qnpath.get(i) + ",");
                    }
                }
                map.put("image_id", imgpath.toString());
            }
            OkGo.<Object>post(url).tag(TAG).params(map).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The lock and dialog are released before the body is examined, so a rejected
                    // log can be submitted again at once.
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    Map<String, Object> map = (Map<String, Object>) response.body();
                    if ( map!=null && !("").equals(map)) {

                        // Code 200 means success: the activity sets result 4098 and closes.
                        // Otherwise the server's data field is shown as the message.
                        if (200 == StringUtils.toInt(map.get("code"))){
                            ToastUtils.showShort(context, "提交成功");
                            setResult(4098);
                            finish();
                        }else {
                            ToastUtils.showShort(context, map.get("data").toString());
                        }
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });

            // Logs the request URL with its parameters. This runs right after the request is
            // queued, not after it returns.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, url));

        } else {
            // Without a network the post is skipped, and the lock and dialog are released. The
            // uploaded image URLs stay in qnpath until the next submit clears them.
            operateLimitFlag=false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }
    }
}
