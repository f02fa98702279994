/*
 * Lets a farmer create a store from a name, an address passed in by the caller, and one picked
 * picture. Pressing confirm checks that the name and a picture are present, then runs a chain:
 * caiChengGetImGToken shows the progress dialog, clears qnpath and fetches an upload token; the
 * first picture is uploaded to Qiniu storage; MyUpCompletionHandler adds the picture's URL to
 * qnpath and calls createStore; createStore posts the store to the server. setData1 builds the
 * picture grid over fileList, and onActivityResult replaces fileList and paths1 with what the
 * image picker returns. The two lists are kept in step so an index names the same picture in each.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.dao.VideoInformationEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.CreateStoreEntity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建店铺
 */
public class NonghuCreateShopActivity extends BaseActivity implements View.OnClickListener {

    private String address;
    private String detailaddress;
    private TextView tv_detailaddress;
    private TextView tv_adress;
    private ImageView iv_back;
    private EditText et_store_name;
    private String farmers_latitude;
    private String farmers_longitude;
    private ArrayList<String> ur;
    private Button confirm;
    private static final String TAG = "NonghuCreateShopActivity";
    /**
     * URLs of uploaded pictures. The list is cleared when each confirm chain starts and then
     * filled by the upload handler, so createStore's get(0) is the current upload.
     */
    protected List<String> qnpath = new ArrayList<>();
    private BottomSheetDialog bottomDialog;
    /**
     * Picker items in the same order as fileList. They are handed back to the picker as its
     * preselection, and every change to one list is made to the other at the same index.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    private RecyclerView rc_icon_add1;
    private PhotoSelectionAdapter photoAdapter1;
    private int maxPhoto = 9;
    /**
     * Local paths of the chosen pictures. photoAdapter1 is given this same list, confirm requires
     * it to be non-empty, and only its first path is uploaded.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Raw result of the latest picker call; its items are copied into fileList and paths1.
     */
    private ArrayList<ImageItem> paths = new ArrayList<>();
    private StringBuffer geval_images;
    private DialogLoad progressDialog;
    private VideoInformationEntity videoInformationEntity = null;
    /**
     * Shows or hides progressDialog according to the message code. The isShowing checks make a
     * repeated or late message do nothing, exceptions are passed to ExceptionUtil, and returning
     * false lets the Handler go on to its own handleMessage.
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

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_create_shop;
    }

    @Override
    protected void load() {
    }

    @Override
    public void initData() {
        // initView must run first, because the two labels below read the address and detailaddress
        // that it sets.
        initView();
        GlideUtils.pictureSelector(true, false);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_detailaddress = (TextView) findViewById(R.id.tv_detailaddress);
        et_store_name = (EditText) findViewById(R.id.et_store_name);
        confirm = (Button) findViewById(R.id.confirm);
        iv_back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // If the bundle had no "address", the field is null and string concatenation shows "null"
        // after the label.
        tv_adress.setText("地址：" + address);
        tv_detailaddress.setText("详细地址：" + detailaddress);

        rc_icon_add1 = (RecyclerView) findViewById(R.id.rc_icon_add);
        // The dialog is built here, before any confirm click can reach caiChengGetImGToken, which
        // shows it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog, "正在创建中...");
        // setData1 needs rc_icon_add1, which is found just above.
        setData1();

    }

    private void initView() {
        Intent intent = getIntent();
        // The values come from the Bundle stored under "initValues". A missing bundle or key
        // leaves the field null.
        Bundle bundle = intent.getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("address")) address = bundle.getString("address");
            if (bundle.containsKey("detailaddress")) detailaddress = bundle.getString("detailaddress");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                // The name and one picture (the avatar) are needed before anything is uploaded.
                if (StringUtils.isEmpty(et_store_name.getText().toString())) {
                    ToastUtils.showShort(context, "请填写店铺名称！");
                    return;
                }
                // Only fileList.get(0) is uploaded later, so any further pictures are not sent.
                if (fileList.isEmpty()) {
                    ToastUtils.showShort(context, "请上传店铺头像");
                    return;
                }

                //上传到七牛返回 七牛图片地址并调用创建店铺接口
                caiChengGetImGToken();

                break;
        }
    }

    /**
     * Last step of the confirm chain, called from MyUpCompletionHandler once the picture URL is in
     * qnpath. It sends the member id, both address strings, coordinates read from biz, the typed
     * name and the avatar URL. On code 200 it shows the server message, sets result 0x1002, calls
     * MyApplication's exit and finishes; any other code only shows the message.
     */
    private void createStore() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("fmember_id", biz.getFmember_id());
            params.put("address", address);
            params.put("detailaddress", detailaddress);
            params.put("farmers_longitude", biz.getLng());
            params.put("farmers_latitude", biz.getLat());
            params.put("store_name", et_store_name.getText().toString());

            // qnpath holds only this confirm's upload (it is cleared when the chain starts).
            params.put("store_avatar", qnpath.get(0));

            String key = "NonghuCreateShopActivity";
            PostRequest<CreateStoreEntity> store = OkGo.post("https://www.api-host.example/index.php/home/frmers/finsh_store");
            store.tag(key);
            // 5 * 1000 gives a cache time of 5000 ms for this request.
            store.cacheTime(5 * 1000);
            store.params(params);
            store.execute(new JsonCallback<CreateStoreEntity>() {
                @Override
                public void onSuccess(Response<CreateStoreEntity> response) {
                    // The dismiss message is queued, and the dialog is also closed directly below;
                    // when the message is handled later, the isShowing check makes it do nothing.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CreateStoreEntity body = response.body();
                    progressDialog.dismiss();
                    // A null body closes the dialog and changes nothing else, with no message
                    // shown.
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());
                            // setResult runs before finish so that the caller receives 0x1002.
                            setResult(0x1002);
                            MyApplication.getInstance().exit();
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CreateStoreEntity> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            // Logs the full request URL built from params.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.api-host.example/index.php/home/frmers/finsh_store"));
        } else {
            // With no network at this point, the dialog opened in caiChengGetImGToken is closed
            // and a network message is shown.
            progressDialog.dismiss();
            ToastUtils.showShort(context, "请检查您的网络连接！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is closed only if it was created, so onDestroy also works before initData
        // has built them.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code that setData1 uses to open ImageGridActivity; 1004 is the only
        // result code taken as a picked selection.
        if (requestCode == 1005) {
            if (resultCode == 1004) {
                if (data != null) {
                    // The picker's result list is read from the "extra_result_items" serializable
                    // extra and cast to ArrayList<ImageItem>.
                    paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The picker returns the whole selection, preselected items included, so the
                    // result replaces the current selection.
                    fileList.clear();
                    paths1.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        fileList.add(paths.get(i).path);
                        paths1.add(paths.get(i));

                    }
                }
            } else {
                // Any other result code only writes a log line and keeps the current selection.
                Log.e("", "失败");
            }
            // Runs for every result of request 1005, so the grid is redrawn even when the
            // selection did not change.
            photoAdapter1.notifyDataSetChanged();
        }

    }

    private void setData1() {
        GlideUtils.pictureSelector(true, 1);
        // GridLayoutManager extends LinearLayoutManager, so the 3-column grid fits this variable.
        // Turning off vertical scrolling and nested scrolling leaves scrolling to the surrounding
        // layout.
        LinearLayoutManager firstlayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icon_add1.setNestedScrollingEnabled(false);
        rc_icon_add1.setHasFixedSize(true);
        firstlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add1.setLayoutManager(firstlayoutManager);
        // The adapter holds fileList itself, so changes made to the list appear after
        // notifyDataSetChanged.
        photoAdapter1 = new PhotoSelectionAdapter(1, this, fileList,
                R.layout.item_image_add3);
        rc_icon_add1.setAdapter(photoAdapter1);
        photoAdapter1.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // The same position is removed from both lists to keep them aligned; for example,
                // deleting position 1 of three pictures leaves two in each list, in the same
                // order.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter1.notifyDataSetChanged();
            }
        });
        photoAdapter1.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // Tapping any item opens the picker with paths1 as its current selection, under
                // request code 1005.
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("IMAGES",
                        paths1);
                startActivityForResult(intent, 1005);
            }
        });
    }

    /**
     * Implements both the Qiniu library's and the app's ngqiniu UpCompletionHandler. Only the
     * method taking the ngqiniu ResponseInfo does work; the other has an empty body.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler,
            cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // When the upload fails, the dialog is closed, a retry message is shown, and
                // createStore is not reached.
                if (!info.isOK()) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The public URL is the CDN prefix followed by the upload key, for example the
                // prefix followed by android_cunfeng_1700.jpg.
                String imag = "http://image.cdn-host.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imag);

                // The URL is added before createStore runs, because createStore reads
                // qnpath.get(0), which is this upload's.
                qnpath.add(imag);
                createStore();
            } catch (Exception e) {
                // Exceptions here, including any thrown from createStore, go to ExceptionUtil and
                // are not rethrown.
                ExceptionUtil.handle(e);
            }
        }

        /**
         * The library-typed callback has an empty body, so a completion reported through it never
         * reaches createStore.
         */
        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo
                info, JSONObject response) {
        }
    }

    /**
     * 获取七牛token
     */
    private void caiChengGetImGToken() {
        // With no network nothing happens here: no dialog, no message and no request.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown here and dismissed in createStore's callbacks, or when a step before it fails.
            progressDialog.show();
            // Clearing qnpath lets a repeated confirm start over, so get(0) in createStore is this
            // run's picture.
            qnpath.clear();
            String key = "NonghuCreateShopActivity";
            // The token request is tagged with a string key and cached for 5000 ms.
            GetRequest<BaseCodeBean> init = OkGo.get("https://www.api-host.example/index.php/home/qiniuupload/getToken");
            init.tag(key);
            init.cacheTime(5 * 1000);
            init.execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200 && body.getData() != null) {
                            String token = body.getData().getToken();
                            // The upload key is "android_cunfeng_" followed by the current time in
                            // milliseconds and ".jpg"; at 1700 ms it is android_cunfeng_1700.jpg.
                            // Only fileList.get(0) is uploaded, and return skips the failure
                            // handling below.
                            QiNiuUpload.upload("android_cunfeng_" + System
                                            .currentTimeMillis() + ".jpg",
                                    fileList.get(0), token,
                                    new MyUpCompletionHandler(), new UploadOptions(null,
                                            null, false, null, null));
                            return;
                        }
                    }
                    // Reached when the body is null, the code is not 200, or the data is missing;
                    // the chain stops here.
                    progressDialog.dismiss();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
        }
    }
}
