/*
 * Lets the user review a scenic spot with a star score, up to 150 characters of text and up to 9
 * photos, then posts the review to the backend. Photos chosen in the image grid are held in two
 * parallel lists: their local paths and their picker items. On send, if photos are selected, each
 * one is uploaded in turn to Qiniu storage, with an upload token requested before every upload,
 * and each returned URL is collected. When the last upload completes, the review is posted with
 * those URLs joined by commas. A Handler shows and hides the progress dialog throughout, and a
 * successful post returns is_refresh to the caller and closes the screen.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PictureSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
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
import cn.melnotec.app.cunfeng.views.OnStarChangeListener;
import cn.melnotec.app.cunfeng.views.RatingBar;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JingDianPingLunActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JingDianPingLunActivity";
    //选中照片路径
    private ArrayList<ImageItem> paths = new ArrayList<>();
    /**
     * Picker items for the current selection, kept index-for-index with list so that a deletion
     * removes the same photo from both. It is handed back to the picker so that it opens with
     * these items already chosen.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    //图片适配器
    private PictureSelectionAdapter photoAdapter;
    private DialogLoad progressDialog;
    private TextView tvContentNum, tvSendBtn, tvDeleteBtn, tvTitle;
    private ImageView mBack;
    private RatingBar mRatingBar;
    /**
     * Score sent as geval_scores: the tapped star's zero-based index plus one, so the third star
     * gives 3. It stays 0 if the rating bar is never touched.
     */
    private int starNum;
    private EditText edContent;
    private RecyclerView mRecyclerView;
    //七牛返回地址
    protected List<String> qnpath = new ArrayList<>();
    //存储附件列表
    private List<String> list = new ArrayList<>();
    /**
     * Position in list of the photo being uploaded; it is reset to 0 on each send and advanced by
     * the upload completion handler.
     */
    private int index = 0;
    /**
     * Runs show and dismiss requests on the thread that created the activity, so network callbacks
     * can post them. The isShowing checks make repeated show or dismiss messages harmless, and
     * returning false lets the Handler's own handleMessage run as well.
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
     * Comma-joined upload URLs, rebuilt from scratch on every publish.
     */
    private StringBuffer geval_images;
    /**
     * Scenic spot id read from the initValues bundle of the launching intent and sent as
     * sights_id; it stays 0 if the bundle or key is absent.
     */
    private int  geval_goodsid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_jing_dian_ping_lun;
    }

    @Override
    public void initData() {
        initView();
        setRecyclerViewAdapter();
        setEditTextViewListen();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        tvContentNum = (TextView) findViewById(R.id.jing_dian_pl_content_num);
        tvSendBtn = (TextView) findViewById(R.id.jing_dian_pl_send_btn);
        tvDeleteBtn = (TextView) findViewById(R.id.jing_dian_pl_delete_btn);
        mRatingBar = (RatingBar) findViewById(R.id.jing_dian_pl_rating_bar);
        edContent = (EditText) findViewById(R.id.jing_dian_pl_content_edt);
        mRecyclerView = (RecyclerView) findViewById(R.id.jing_dian_pl_image_recycler_view);
        mBack = (ImageView) findViewById(R.id.jing_dian_pl_back);
        tvTitle = (TextView) findViewById(R.id.jing_dian_pl_titile);
        mBack.setOnClickListener(this);
        tvDeleteBtn.setOnClickListener(this);
        tvSendBtn.setOnClickListener(this);
        //最多输入文字个数为150
        EditTextUtils.setEditextMax(edContent, 150);
        // The counter starts at 0 of the 150-character limit set just above, and the text watcher
        // keeps it current.
        tvContentNum.setText(0 + "/" + 150);
        tvDeleteBtn.setText("评价");
        tvSendBtn.setText("发布");
        tvTitle.setText("景点评论");
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        //评价星级
        mRatingBar.setmOnStarChangeListener(new OnStarChangeListener() {
            @Override
            public void OnStarChanged(float ratingCount, int index) {
                starNum = index + 1;
                LogUtils.e(TAG, ratingCount + "_____" + index + 1 + "");
            }
        });
        //获取项目id
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("geval_goodsid")) {
                geval_goodsid = bundle.getInt("geval_goodsid");
            }
        }
    }

    private void setRecyclerViewAdapter() {
        GlideUtils.pictureSelector(true, 9);
        // Four-column grid with vertical scrolling turned off, so the photo grid does not scroll
        // on its own.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter renders list directly with a limit of 9, so every change to list must be
        // followed by a notify call.
        photoAdapter = new PictureSelectionAdapter(9, this, list);
        mRecyclerView.setAdapter(photoAdapter);

        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // The same position is removed from both lists to keep them aligned.
                list.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // A view type of 1 opens the picker with the current selection under request code
                // 1005, which onActivityResult matches. Any other item opens the full-screen
                // viewer starting at the tapped photo.
                if (photoAdapter.getItemViewType(position) == 1) {
                    //打开选择,传入已选图片
                    Intent intent = new Intent(JingDianPingLunActivity.this.context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005 );
                } else {
                    // The cast holds because list is created as an ArrayList and never reassigned.
                    ArrayList<String> setLargeImg = (ArrayList<String>) list;
                    PictureConfig pictureConfig = new PictureConfig.Builder()
                            .setListData(setLargeImg)//图片数据List<String> list
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setIsShowNumber(true)//是否显示数字下标
                            .needDownload(true)//是否显示下载按钮
                            .setPlacrHolder(R.drawable.icon_default_2)//占位符
                            .build();
                    ImagePagerActivity.startActivity(JingDianPingLunActivity.this.context, pictureConfig);
                }
            }
        });
    }

    private void setEditTextViewListen() {
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows at most 150 even if the text is longer.
                int len = editable.length();
                if (len > 150) {
                    len = 150;
                }
                tvContentNum.setText(len + "/" + 150);
            }
        });
    }

    //发表评论
    private void publishComments() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            geval_images = new StringBuffer();
            HttpParams httpParams = new HttpParams();
            // Upload URLs are joined in order, so ["a","b","c"] becomes "a,b,c". geval_image is
            // left out entirely when no photos were uploaded.
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {

                    if (i == qnpath.size() - 1) {
                        geval_images.append(qnpath.get(i));
                    } else {
                        geval_images.append(qnpath.get(i) + ",");
                    }
                }
                httpParams.put("geval_image", geval_images.toString());
            }
            httpParams.put("geval_type", 2);
            httpParams.put("sights_id", geval_goodsid);
            httpParams.put("geval_scores", starNum);
            httpParams.put("geval_content", edContent.getText().toString());
            httpParams.put("member_id", biz.getMember_id());
            OkGo.<BaseCodeBean>post("https://www.app-backend.example/index.php/home/Article/scenic_comment_save")
                    .tag(TAG)
                    .params(httpParams)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean objectBean = response.body();
                            // Only code 200 counts as success: the server message is shown, the
                            // dialog is closed, and is_refresh=true is returned with RESULT_OK
                            // before finishing. Any other body keeps the screen open with a retry
                            // toast.
                            if (objectBean != null && objectBean.getCode() == 200) {
                                ToastUtils.showShort(context, objectBean.getData().getMessage());
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                // 置为刷新
                                Intent intent = new Intent();
                                intent.putExtra("is_refresh", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                ToastUtils.showShort(context, "评价失败，请重试");
                            }

                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            // On transport errors only the dialog is closed; the screen stays open
                            // for another try.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-backend.example/index.php/home/Article/scenic_comment_save"));
        } else {
            // Without a connection, the dialog shown by onClick is closed and nothing is sent.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selected items arrive only for request 1005 with result code 1004, under the
        // extra_result_items key.
        if (requestCode == 1005) {
            if (resultCode == 1004) {
                if (data != null) {
                    paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // When any items come back, they replace the previous selection. Both lists
                    // are updated together to stay parallel.
                    if (paths.size() > 0) {
                        list.clear();
                        paths1.clear();
                    }
                    for (int i = 0; i < paths.size(); i++) {
                        if (list != null) {
                            list.add(paths.get(i).path);
                            paths1.add(paths.get(i));
                        }
                    }
                }
            } else {
                Log.e("", "失败");
            }
        }
        // The grid is refreshed for every result, including cancelled or unrelated ones.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jing_dian_pl_back:
                finish();
                break;
            case R.id.jing_dian_pl_delete_btn:

                break;

            case R.id.jing_dian_pl_send_btn:
                // Empty text and text with emoji are rejected before any dialog or upload starts.
                if (edContent.getText().toString().isEmpty()) {
                    ToastUtils.showShort(context, "请输入评价内容！");
                    return;
                }
                if (containsEmoji(edContent.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情");
                    return;
                }
                // index and qnpath are reset so that a retried send starts uploading from the
                // first photo, with no URLs left over from an earlier attempt.
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                index = 0;
                qnpath.clear();
                // 没有图片时直接发布
                if (list.isEmpty()) {
                    publishComments();
                } else {
                    caiChengGetImGToken();
                }
                break;
        }
    }

    /**
     * Requests an upload token, then uploads the photo at list[index] under a key built from the
     * current time in milliseconds. The completion handler then decides whether to repeat this for
     * the next photo or to publish. Each failure path closes the dialog and shows a toast, and
     * qnpath stays partly filled until the next send clears it.
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://www.app-backend.example/index.php/home/qiniuupload/getToken")
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean object = response.body();
                            if (object != null && object.getCode() == 200 && object.getData() != null) {
                                String UpToken = object.getData().getToken();
                                MyUpCompletionHandler upCompletionHandler = new MyUpCompletionHandler();
                                QiNiuUpload.upload("android_cunfeng_" + System.currentTimeMillis() + ".jpg", list.get(index), UpToken, upCompletionHandler, new UploadOptions(null, null, false, null, null));
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                ToastUtils.showShort(context, "图片上传失败，请重试");
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "图片上传失败，请重试");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }

    /**
     * Called once per uploaded photo; a missing or failed response ends the chain. On success, the
     * CDN URL for the returned key is appended to qnpath and the dialog shows how many photos are
     * done. index is advanced after the next token request is issued, and because that request is
     * asynchronous, its response reads list.get(index) with the new value. With 3 photos: index 0
     * uploads, and since 0<2 a token is requested and index becomes 1; next 1<2, so index becomes
     * 2; then 2<2 is false, so the review is published.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                if (info == null || !info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                String pathQiNiu = "http://img.photo-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + pathQiNiu);
                qnpath.add(pathQiNiu);
                int indexSize = index + 1;
                String msgNum = "已上传" + indexSize + "图片";
                progressDialog.setText(msgNum);
                if (index < list.size() - 1) {
                    caiChengGetImGToken();
                } else {
                    publishComments();
                    index = 0;
                }
                index++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged with this activity and drops queued dialog messages so
        // that none run after destroy.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
    }
}
