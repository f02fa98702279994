/*
 * Lets a user pick up to nine pictures, upload them one at a time to image storage, and then post
 * the typed content with the resulting image addresses as a feed entry. Picks live in two parallel
 * lists: local paths that back the grid adapter, and the matching picker items handed back to the
 * picker so current picks open checked. Submit resets the upload state and then either posts at
 * once when nothing is picked or starts a chain. In that chain each step fetches a token, uploads
 * the image at the current index, and on completion advances to the next image or posts. Show and
 * dismiss requests for the progress dialog go through a message handler, and a failure at any
 * point in the chain dismisses the dialog and shows a message.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import cn.melnotec.app.cunfeng.views.EditTextWithScrollView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：发布文章
 */
public class PublishVillageSquareActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PublishVillageSquareActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;//返回
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;//标题
    @BindView(R.id.et_title)
    EditText etTitle;//标题
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;//内容
    @BindView(R.id.rc_icon_add)
    RecyclerView rcIconAdd;//添加图片集合
    @BindView(R.id.btn_submit)
    Button btnSubmit;//确认提交
    private PictureSelectionAdapter photoAdapter;//图片适配器
    private DialogLoad progressDialog;//加载动画
    /**
     * Last result from the picker; its items are copied into list and paths1.
     */
    private ArrayList<ImageItem> paths = new ArrayList<>();//显示数据
    /**
     * Picker items kept in the same order and size as list, passed to the picker so it opens with
     * the current picks checked.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();//选择集合
    /**
     * Position in list of the image being uploaded; submit resets it to 0, each successful upload
     * advances it, and the last one resets it after posting.
     */
    private int index = 0;
    /**
     * Public image addresses in upload order, so the posted list keeps the grid order; cleared on
     * each submit.
     */
    protected List<String> qnpath = new ArrayList<>();//上传后的图片地址
    /**
     * Rebuilt on every post and holds qnpath joined by commas.
     */
    private StringBuffer geval_images;
    /**
     * Local paths of the picked images in display order; the adapter reads this list, and its size
     * decides at submit whether any upload happens.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public void initData() {
        // Created before any message reaches handler, which shows and dismisses this dialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        toolbarTitle.setText("发布");//设置标题

        //设置图片选择器
        setRecyclerViewAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//初始化依赖注入
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_village_square;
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

            case R.id.btn_submit://确认提交
                // Cleared so addresses from an earlier failed or partial attempt are not posted
                // again.
                qnpath.clear();
                index = 0;
                if (list.isEmpty()) {
                    // With no pictures qnpath is empty, so publishComments sends no image
                    // parameter.
                    publishComments();
                } else {
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置图片选择器
     */
    private void setRecyclerViewAdapter() {
        //设置最多选择9张图片
        GlideUtils.pictureSelector(true, 9);
        // Three columns; with vertical scrolling turned off, the grid never scrolls on its own.
        GridLayoutManager layoutManager= new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcIconAdd.setLayoutManager(layoutManager);

        //图片集合
        photoAdapter = new PictureSelectionAdapter(9,this ,list);
        rcIconAdd.setAdapter(photoAdapter);

        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View v, int position) {
                // Removing the same position from both lists keeps them parallel; otherwise the
                // picker would reopen with an item checked that the grid no longer shows.
                list.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        //图片点击事件监听
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {

                // 类型1为添加图片按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The current picks go along so they open checked; the result comes back to
                    // onActivityResult under request code 1005.
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because list is created as an ArrayList and never reassigned;
                    // the viewer opens at the tapped picture.
                    ArrayList<String> path2 = (ArrayList<String>) list;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(path2)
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
     * 获取七牛token
     */
    private void caiChengGetImGToken() {
        // When offline, nothing is requested and the upload chain stops here with a message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.backend.example/index.php/home/qiniuupload/getToken")//
                    .tag("PublishVillageSquareActivity");

            // A fresh token is fetched before every single upload. A failed request, a non-200
            // code or null data ends the chain with a message.
            request.cacheTime(5000).execute(new JsonCallback<BaseCodeBean>() {

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<BaseCodeBean> response) {
                    BaseCodeBean bean = response.body();
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                // Each key gets the current millisecond time, so each upload in
                                // the sequential chain has its own name; the image sent is
                                // list.get(index), the one MyUpCompletionHandler will count.
                                QiNiuUpload.upload("android_cunfeng_" + System.currentTimeMillis() + ".jpg", list.get(index), bean.getData().getToken(), new MyUpCompletionHandler(),
                                        new UploadOptions(null, null, false, null, null));
                                return;
                            }
                        }
                    }
                    // Reached when the body is null, the code is not 200 or the data is null.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<BaseCodeBean> response) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*** 回调返回额图片地址
         */
        if (requestCode == 1005) {
            if (resultCode == 1004) {
                if (data != null) {
                    paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The returned items replace the old selection, since the picker opens with
                    // the current picks already checked.
                    list.clear();
                    paths1.clear();
                    // Copies each returned item's path into list and the item itself into paths1;
                    // two picked items give two entries in each, in the picker's order.
                    for (int i = 0; i < paths.size(); i++) {
                        if (list != null) {
                            list.add(paths.get(i).path);
                            paths1.add(paths.get(i));
                        }
                    }
                }
            } else {
                // Any other result code keeps the previous selection unchanged.
                Log.e("", "失败");
            }
        }
        // Runs for every request code, so the grid redraws even when nothing changed.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 图片上传成功回调函数
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {

        /**
         * Called once per upload. A missing or failed response ends the chain; a success records
         * the address and either starts the next token request or posts.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            try {
                if (info == null || !info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败");
                    return;
                }

                String imagqn = "http://image.media.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);

                // index is zero-based, so after the first image the dialog reads 已上传1图片.
                int size = index + 1;
                progressDialog.setText("已上传" + size + "图片");
                // The token request is asynchronous, so the index++ here runs before its callback
                // reads list.get(index).
                if (index < list.size() - 1) {
                    index ++;
                    caiChengGetImGToken();
                } else {
                    // With three pictures index goes 0, 1, 2; at 2 the test 2 < 2 fails, so this
                    // branch posts after the third address is added.
                    publishComments();//发表评论
                    // Reset only after publishComments has built its request, which does not read
                    // index.
                    index = 0;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * Bound to the thread that creates the activity, so the dialog is changed there even when a
     * network or upload callback sends the message; the isShowing checks make a repeated show or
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
            // Returning false also passes the message to the Handler's own handleMessage, which
            // does nothing extra here.
            return false;
        }
    });

    /**
     * 发表文章
     */
    private void publishComments() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // When this runs after uploads the dialog is already up, and the isShowing check makes
            // this show a no-op.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            geval_images = new StringBuffer();
            HttpParams params = new HttpParams();
            // Joins the addresses with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c";
            // with no addresses, mbf_images is left out.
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
            // Sent as the same fixed value on every post.
            params.put("mbfb_type", 4);
            params.put("member_id", biz.getMember_id());
            params.put("mbfb_content", etContent.getText().toString());
            PostRequest request = OkGo.post("https://www.backend.example/index.php/home/Article/addmbfeedback")//
                    .tag(TAG)
                    .params(params);

            request.execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onError(com.lzy.okgo.model.Response<BaseCodeBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<BaseCodeBean> response) {
                    // The dialog is dismissed whatever the body is; only code 200 shows the
                    // returned message and closes the screen, and other codes leave the screen
                    // open with no message.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    BaseCodeBean baseCodeBean = response.body();
                    if (baseCodeBean != null) {
                        if (baseCodeBean.getCode() == 200) {
                            ToastUtils.showShort(context, baseCodeBean.getData().getMessage());
                            finish();
                        }
                    }
                }
            });

            // Only builds a loggable form of the request; it has no effect on what is sent.
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.backend.example/index.php/home/Article/addmbfeedback");
            LogUtils.e(TAG, requestUrl);
        } else {
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }
}
