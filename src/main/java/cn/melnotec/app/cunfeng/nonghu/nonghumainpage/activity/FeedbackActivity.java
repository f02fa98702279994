/*
 * Collects feedback text of up to 240 characters and up to four pictures, then posts them to the
 * feedback endpoint. Pressing submit checks the text and shows the progress dialog. With no
 * pictures, publishComments posts at once. Otherwise each picture is uploaded to Qiniu in turn,
 * with a fresh token fetched for each one, and the last upload's completion calls publishComments
 * with the collected URLs. list holds the chosen file paths and paths1 the matching picker items
 * at the same positions; the picker, the delete callback and the preview all work on these two
 * lists. The dialog is shown and hidden only through messages to handler.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.content.Intent;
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

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "FeedbackActivity";
    private ImageView btn_back;
    private RecyclerView rv_picture;
    private EditText et_feedback;
    private TextView tv_num;
    private PictureSelectionAdapter photoAdapter;
    private ImageView iv_picture;
    private TextView btn_feedback;
    /**
     * Rebuilt on each publish to hold the comma-joined image URLs.
     */
    private StringBuffer geval_images;
    /**
     * Holds the last picker result as returned; it is read only while copying into list and
     * paths1.
     */
    private ArrayList<ImageItem> paths = new ArrayList();
    /**
     * Picker items kept parallel to list, so position n in both refers to the same picture; it is
     * sent back to the picker as the current selection.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList();
    /**
     * Position in list of the picture being uploaded; reset to 0 on each submit and advanced after
     * each successful upload.
     */
    private int index = 0;
    private DialogLoad progressDialog;
    /**
     * Public URLs of the pictures uploaded so far in this submission, in upload order.
     */
    protected List<String> qnpath = new ArrayList();
    /**
     * Local paths of the chosen pictures; this is also the adapter's data list, so changes must be
     * followed by a notify.
     */
    private List<String> list = new ArrayList();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData()
    {
        initView();
        setRecyclerViewAdapter();
        setEditTextViewListen();
    }

    private void initView()
    {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        rv_picture = (RecyclerView) findViewById(R.id.rv_picture);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_feedback = (TextView) findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_back.setOnClickListener(this);

        //初始化
        tv_num = (TextView) findViewById(R.id.tv_num);
        // The 240 passed here matches the counter text and the clamp in afterTextChanged.
        EditTextUtils.setEditextMax(et_feedback,240);
        tv_num.setText("0/240");
        progressDialog=new DialogLoad(context,R.style.CustomDialog);
    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_feedback:
                // Empty text stops submission before any dialog or upload, and input that
                // containsEmoji flags is rejected the same way.
                if (et_feedback.getText().toString().isEmpty()) {
                    ToastUtils.showShort(context, "请输入评价内容！");
                    return;
                }
                if (containsEmoji(et_feedback.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情");
                    return;
                }
                // The dialog is shown before either path, and the failure branches below send the
                // matching dismiss message.
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                // 没有图片时直接提交
                if (list.isEmpty()) {
                    publishComments();
                } else {
                    // A new submission uploads every image again from the first one.
                    index = 0;
                    qnpath.clear();
                    caiChengGetImGToken();
                }
                break;
        }
    }

    //获取七牛上传的token
    private void caiChengGetImGToken() {
        // Called once per picture: each call fetches a token and starts one upload, and that
        // upload's completion decides what follows.
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://api.cunfeng.example/index.php/home/qiniuupload/getToken")
                    .tag("FeedbackActivity")
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean qiNiuToken = response.body();
                            if (qiNiuToken != null && qiNiuToken.getCode() == 200 && qiNiuToken.getData() != null) {
                                //上传七牛
                                String token = qiNiuToken.getData().getToken();
                                // The key is made distinct by the current time in milliseconds;
                                // list.get(index) is the local file of the picture now due.
                                QiNiuUpload.upload(
                                        "android_cunfeng_" + System.currentTimeMillis() + ".jpg",
                                        list.get(index),
                                        token,
                                        new MyUpCompletionHandler(),
                                        new UploadOptions(null, null, false, null, null));
                            } else {
                                // A missing token or a non-200 reply stops the chain; qnpath keeps
                                // any URLs already collected until the next submit clears it.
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
            // Going offline partway through also stops the uploads at the current picture.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }

    /**
     * 7牛的回调函数
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {

        /**
         * Runs once per finished upload and either starts the next picture or, after the last one,
         * posts the feedback.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // A failed upload ends the chain without posting; the user must submit again,
                // which restarts from the first picture.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The returned key is appended to the image host to give the public URL sent with
                // the feedback.
                String imgUrl = "http://img.cunfeng.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imgUrl);
                qnpath.add(imgUrl);
                // One-based count for the progress text.
                int i = index + 1;
                progressDialog.setText("已上传" + (i) + "图片");
                // Worked case with three pictures: after index 0 the check 0 < 2 fetches another
                // token and index becomes 1; the same happens at 1; at index 2 the check 2 < 2
                // fails and publishComments runs. The next upload depends on the increment below
                // having run before the token callback reads list.get(index).
                if (index < (list.size() - 1)) {
                    caiChengGetImGToken();
                } else {
                    publishComments();
                }
                index++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }
    private void setRecyclerViewAdapter()
    {
        // Allows up to four pictures and offers the camera; both settings go to
        // GlideUtils.pictureSelector, and the count also goes to the adapter.
        int maxImgCount = 4;//允许选择图片最大数
        boolean isShowCamera = true;
        GlideUtils.pictureSelector(isShowCamera, maxImgCount);
        // Four columns; vertical scrolling is disabled, so the grid only lays out its cells.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_picture.setLayoutManager(layoutManager);

        photoAdapter = new PictureSelectionAdapter(maxImgCount, this, list);
        rv_picture.setAdapter(photoAdapter);

        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen()
        {
            @Override
            public void onDeletionListener(View view, int position)
            {
                // Removes the same position from both parallel lists so they stay aligned.
                list.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener()
        {
            @Override
            public void onItemListener(View view, int position)
            {
                // 类型1为添加图片的按钮
                if (photoAdapter.getItemViewType(position) == 1)
                {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // The current selection goes to the picker under "IMAGES", and the result
                    // comes back to onActivityResult with request code 1005.
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                }
                else
                {
                    // Other cells open a full-screen preview of list starting at the tapped
                    // picture; the cast holds because list is created as an ArrayList.
                    PictureConfig pictureConfig=new PictureConfig.Builder<String>()
                            .setListData((ArrayList<String>) list)
                            .setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });
    }

    private void setEditTextViewListen()
    {
        et_feedback.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The counter is clamped to 240, so a 250-character text shows 240/240.
                int number = s.length();
                if (number > 240)
                {
                    number = 240;

                }
                // Only the submit button's background changes with whether text was entered; the
                // button itself stays clickable.
                if (number>0){
                    btn_feedback.setBackgroundResource(R.drawable.quanyaunjiao_2da438);

                }else {
                    btn_feedback.setBackgroundResource(R.color.color_999999);
                }
                tv_num.setText(number + "/240");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005)
        {
            // 1004 为图片选择器返回选中图片的结果码
            if (resultCode == 1004)
            {
                if (data != null)
                {
                    //添加图片返回
                    paths= (ArrayList<ImageItem>) data
                            .getSerializableExtra("extra_result_items");
                    // The picker returns the whole selection, preselected items included, so the
                    // result replaces the selection.
                    list.clear();
                    // Copies each picker item's path into list and the item itself into paths1 at
                    // the same position.
                    paths1.clear();
                    for (int i = 0; i < paths.size(); i++)
                    {
                        if (list != null)
                        {
                            list.add(paths.get(i).path);
                            paths1.add(paths.get(i));
                        }

                    }
                }
            }
            else
            {
                // Any other result code leaves the selection unchanged.
                Log.e("", "失败");
            }
        }

        // Runs for every result, including other request codes, so the grid redraws from the
        // current list.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending show and dismiss messages so none reach the dialog after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created during construction, so it uses the main thread's looper, and show and dismiss run
     * on that thread whichever callback sends the message. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated messages harmless; publishComments
                        // sends a second show while the first is still up.
                        if (!progressDialog.isShowing()){
                            progressDialog.show();

                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()){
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

    //发表评论
    private void publishComments() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            geval_images = new StringBuffer();
            HttpParams params = new HttpParams();

            // URLs are joined with commas and no trailing comma, so u1 and u2 give "u1,u2"; with
            // no pictures, mbf_images is left out entirely.
            if (qnpath != null && qnpath.size() > 0) {

                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == qnpath.size() - 1) {
                        geval_images.append(qnpath.get(i));

                    } else {
                        geval_images.append(qnpath.get(i) + ",");

                    }

                }
                params.put("mbf_images", geval_images.toString());
            }

            // The type is fixed at 4, member_id comes from biz, and the content is sent as typed.
            params.put("mbfb_type", 4);
            params.put("member_id", biz.getFmember_id());
            params.put("mbfb_content", et_feedback.getText().toString());

            OkGo.<BaseCodeBean>post("https://api.cunfeng.example/index.php/home/Article/addmbfeedback")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean publishResultEntity = response.body();
                            // The dismiss above has already run, so a null body or a non-200 code
                            // leaves the screen open without a message.
                            if (publishResultEntity == null) return;
                            if (publishResultEntity.getCode() == 200) {
                                // On 200 the server's message is shown and the activity closes.
                                ToastUtils.showShort(context, publishResultEntity.getData().getMessage());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            // On error only the dialog is hidden; the text and pictures stay, and
                            // the next submit uploads every picture again.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the request URL after the asynchronous call has been queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.cunfeng.example/index.php/home/Article/addmbfeedback"));
        } else {
            // Offline submissions hide the dialog and show this toast; no request is attempted.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }
}
