/*
 * Lets the user pick up to five photos in a three-column grid, then on submit uploads them one by
 * one and posts a goods listing with the resulting image URLs and the fields of the model passed
 * in through the intent. fileList1 (paths) and paths1 (picker items) are kept aligned by index: a
 * picker result replaces both, and a deletion removes the same position from both. A submit runs a
 * chain: onClick clears qnpath and calls caiChengGetImGToken. That method fetches a fresh token
 * and uploads fileList1[index]. MyUpCompletionHandler then records the URL and either advances
 * index and repeats, or resets it and calls addGoods. operateLimitFlag, index and qnpath are
 * shared by every step, and the progress dialog is shown and hidden through messages to the
 * handler.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import cn.melnotec.app.cunfeng.student.entity.MinSuPublishModel;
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

public class FgoodsAddPictureActivity1 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SgoodsAddPictureActivity1";

    private ImageView btn_back;
    private Button btn_next;
    /**
     * Blocks a second submit while uploads or the save request are running. It is cleared when the
     * save request completes, when a token request or an upload fails, and when there is no
     * network.
     */
    private boolean operateLimitFlag = false;
    private PhotoSelectionAdapter photoAdapter1;
    private RecyclerView rc_icon_add1;
    /**
     * Limit passed both to the picker configuration and to the adapter, so the grid and the picker
     * agree on the maximum.
     */
    private int maxPhoto1 = 5;
    /**
     * Picker items in the same order as fileList1; they are handed back to the picker so the
     * current selection comes up preselected.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<ImageItem>();
    /**
     * Local file paths shown by the adapter (which holds this same list instance) and uploaded in
     * list order.
     */
    private List<String> fileList1 = new ArrayList<String>();
    /**
     * Public URLs collected in upload order; addGoods joins them into image_path.
     */
    protected List<String> qnpath = new ArrayList<String>();
    /**
     * Position in fileList1 of the image being uploaded; it is back at 0 whenever a chain ends,
     * whether it succeeded or failed.
     */
    private int index = 0;
    private DialogLoad progressDialog;
    private MinSuPublishModel model;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sgoods_add_picture1;
    }

    @Override
    public void initData() {
        initView();
        setData1();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        rc_icon_add1 = findViewById(R.id.rc_icon_add);
        btn_next = findViewById(R.id.btn_next);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        //加载中
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // addGoods reads many fields of model, so a submit relies on the caller putting a "model"
        // entry in this bundle.
        Bundle value = getIntent().getBundleExtra("initValues");
        if (null != value) {
            if (value.containsKey("model")) {
                model = (MinSuPublishModel) value.getSerializable("model");
                LogUtils.i(TAG, "接收数据：" + model.toString());
            }
        }
    }

    private void setData1() {
        // Sets the picker to multi-select with the same maximum before it can be launched from the
        // grid.
        GlideUtils.pictureSelector(true, maxPhoto1);
        // Vertical scrolling is turned off, and nested scrolling is disabled below, so the
        // three-column grid lays out at full height inside the page instead of scrolling on its
        // own.
        LinearLayoutManager manager1 = new GridLayoutManager(FgoodsAddPictureActivity1.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rc_icon_add1.setNestedScrollingEnabled(false);
        rc_icon_add1.setHasFixedSize(true);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add1.setLayoutManager(manager1);
        // The adapter gets fileList1 itself, so changing the list and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        photoAdapter1 = new PhotoSelectionAdapter(maxPhoto1, FgoodsAddPictureActivity1.this, fileList1, R.layout.item_image_add3);
        rc_icon_add1.setAdapter(photoAdapter1);
        photoAdapter1.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View v, int position) {
                // Both lists drop the same position to stay aligned; removing position 1 from
                // three photos leaves two entries in each.
                fileList1.remove(position);
                paths1.remove(position);
                photoAdapter1.notifyDataSetChanged();
            }
        });

        photoAdapter1.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                //跳转图片选择器界面
                if (photoAdapter1.getItemViewType(position) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because fileList1 is created as an ArrayList.
                    ArrayList<String> images = (ArrayList<String>) fileList1;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(images)//图片数据List<String> list
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)//加载占位图
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the request code and the result code must match, and a null intent is ignored, so a
        // cancelled picker leaves the selection unchanged.
        if (requestCode == 1005 && resultCode == 1004 && intent != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
            // The picker returns the whole selection, preselected items included, so the result
            // replaces the selection.
            fileList1.clear();
            paths1.clear();
            for (int i = 0; i < images.size(); i++) {
                fileList1.add(images.get(i).path);
                paths1.add(images.get(i));
            }
            photoAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    protected void load() {
    }

    /**
     * Built on the thread that creates the activity, so dialog calls run there even when a message
     * is sent from a network callback. The isShowing checks make repeated show or dismiss messages
     * harmless.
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued show or dismiss messages so none reaches the dialog after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                if (operateLimitFlag) return;
                operateLimitFlag = true;
                if (fileList1.size() > 0) {
                    // Clears URLs from an earlier attempt that stopped partway, so only the URLs
                    // of this run reach addGoods.
                    qnpath.clear();
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    caiChengGetImGToken();
                } else {
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "请添加图片");
                }
                break;
        }
    }

    /**
     * Requests a new upload token for every image. A code of 200 with data uploads
     * fileList1[index]; a null body, another code, missing data, a request error or no network all
     * end the chain through uploadFailed.
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://www.shop-api.example/index.php/home/qiniuupload/getToken").tag("SgoodsAddPictureActivity1").cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {

                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (bean.getData() != null) {
                                        String token = bean.getData().getToken();
                                        // Each object key comes from the current milliseconds; a
                                        // clock value of 123 gives "android_cunfeng_123.jpg".
                                        String key = "android_cunfeng_" + System.currentTimeMillis() + ".jpg";
                                        QiNiuUpload.upload(key, fileList1.get(index), token,
                                                new MyUpCompletionHandler(), new UploadOptions(null, null,
                                                        false, null, null));
                                        return;
                                    }
                                }
                            }
                            uploadFailed("图片上传失败，请重试");
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            uploadFailed("图片上传失败，请重试");
                        }
                    });
        } else {
            uploadFailed("请检查网路");
        }
    }

    /** Ends a submit whose upload chain stopped, so the next submit starts again from the first image. */
    private void uploadFailed(String message) {
        operateLimitFlag = false;
        index = 0;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, message);
    }


    /**
     * Called once per finished upload; it decides whether the chain continues with the next image
     * or ends in addGoods.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    uploadFailed("图片上传失败，请重试");
                    return;
                }
                // The public URL is the fixed image host plus the key the file was stored under.
                String imagqn = "http://image.shop-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // One-based count for the progress text, so finishing index 0 reports 1.
                int photoindex = (index + 1);
                progressDialog.setText("已上传" + (photoindex) + "图片");
                // 还有未上传的图片则继续上传下一张，否则提交商品并重置下标
                if (index < fileList1.size() - 1) {
                    index++;
                    caiChengGetImGToken();
                } else {
                    index = 0;
                    addGoods();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * Sends every field of model plus the uploaded URLs to the save endpoint, with several fixed
     * values set alongside them.
     */
    private void addGoods() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringBuffer buffer = new StringBuffer();

            // The dialog is normally already up from onClick; the handler's isShowing check makes
            // this resend harmless.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("cate_id", model.getCate_id());
            params.put("goodsport", "framers");
            params.put("fmemberid", biz.getFmember_id());
            params.put("g_name", model.getName());
            params.put("store_id", biz.getFStore_id());
            if (StringUtils.isNotEmpty(model.getMaidian())) {
                params.put("g_jingle", model.getMaidian());
            }
            params.put("g_price", model.getPrice1());
            params.put("g_marketprice", model.getPrice2());
            params.put("g_storage", model.getKucun());

            // Joins the URLs with commas and no trailing comma: ["a", "b", "c"] becomes "a,b,c".
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == (qnpath.size() - 1)) {
                        buffer.append(qnpath.get(i));
                    } else {
                        buffer.append(qnpath.get(i) + ",");
                    }
                }
                params.put("image_path", buffer.toString());
            }
            params.put("goods_commodity_type", "1");
            params.put("hotel_room", model.getHttype());
            params.put("apartment", model.getHstype());
            params.put("cexpress", model.getSheshi());
            params.put("num_people", model.getPnum());
            params.put("usage_mode", model.getFangshi());
            params.put("reservation", model.getXuzhi());
            params.put("home_days", model.getDnum());
            // Province, city and area names joined by single spaces; the ids go in separate
            // fields.
            params.put("company_address", model.getProvincename() + " " + model.getCityname() + " " + model.getAreaname());
            params.put("province_id", model.getProvinceid());
            params.put("city_id", model.getCityid());
            params.put("district_id", model.getAreaid());
            params.put("company_address_detail", model.getAddress());
            params.put("g_state", "1");
            params.put("g_commend", "2");
            params.put("g_vat", "0");
            params.put("type_id", "0");

            OkGo.<Object>post("https://www.shop-api.example/index.php/home/article/save_goods_m").tag(TAG).params(params).cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The flag and dialog are reset before the body is read, so a rejected
                            // save can be submitted again. That restarts every upload, because
                            // onClick clears qnpath.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> resultMap = (Map<String, Object>) response.body();
                            if (null != resultMap && !"".equals(resultMap)) {
                                // The code field is converted with StringUtils.toInt. 200 sets
                                // result 4098 and closes the screen; any other code shows the
                                // body's data field as the message.
                                if (200 == StringUtils.toInt(resultMap.get("code"))) {
                                    ToastUtils.showShort(context, "提交成功");
                                    setResult(4098);
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, resultMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/article/save_goods_m"));
        } else {
            // With no network the submit is ended the same way as a failed upload; index is
            // already 0 here.
            operateLimitFlag = false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }
    }
}
