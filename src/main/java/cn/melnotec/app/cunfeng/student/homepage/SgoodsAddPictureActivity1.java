/*
 * Lets a seller choose up to five images for a listing, upload them one at a time, and then post
 * the whole listing. The listing's other fields arrive as a serialized model. Tapping Next starts
 * a chain: caiChengGetImGToken fetches a token for the image at index, and MyUpCompletionHandler
 * stores the resulting URL in qnpath. It then either advances index and repeats, or calls addGoods
 * to post everything. fileList1 and paths1 hold the same selection as paths and as picker items,
 * and operateLimitFlag plus the handler-driven progress dialog span the whole chain.
 */
package cn.melnotec.app.cunfeng.student.homepage;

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

/**
 * 商品发布
 *
 */

public class SgoodsAddPictureActivity1 extends BaseActivity implements View.OnClickListener {

    private  static final String TAG = "SgoodsAddPictureActivity1";

    private ImageView btn_back;
    private Button btn_next;
    private RecyclerView rc_icon_add1;
    private MinSuPublishModel model;

    /**
     * True from the Next tap until the chain ends in any way, so a second tap cannot start a
     * parallel upload that shares index and qnpath.
     */
    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;

    private PhotoSelectionAdapter photoAdapter1;
    /**
     * Picker limit and adapter capacity; both receive this same value in setData1.
     */
    private int maxPhoto1 = 5;
    /**
     * Parallel to fileList1 by position: entry i here is the picker item whose path is
     * fileList1.get(i). Both are mutated in place, never reassigned, because the adapter and the
     * picker intent receive these list objects.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    private List<String> fileList1 = new ArrayList<>();

    /**
     * URLs of images already uploaded in the current chain, in upload order; addGoods joins them
     * into image_path.
     */
    protected List<String> qnpath = new ArrayList<String>();

    /**
     * Position in fileList1 of the image being uploaded; reset to 0 when the chain ends, so a
     * retry starts from the first image.
     */
    private int index = 0;

    /**
     * Show and hide requests for the progress dialog go through this handler, so callbacks only
     * post messages. Exceptions, such as a message arriving before initView creates
     * progressDialog, are passed to ExceptionUtil. Returning false leaves the message unconsumed.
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
        return R.layout.activity_sgoods_add_picture1;
    }

    @Override
    public void initData() {
        this.initView();
        setData1();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rc_icon_add1 = (RecyclerView) findViewById(R.id.rc_icon_add);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // The listing fields come from the "model" entry of the "initValues" bundle; if either is
        // absent, model stays null.
        Bundle bundleExtra = getIntent().getBundleExtra("initValues");
        if (bundleExtra != null) {
            if (bundleExtra.containsKey("model")) {
                model = (MinSuPublishModel) bundleExtra.getSerializable("model");
                LogUtils.i(TAG, "接收数据：" + model.toString());
            }
        }

    }

    /**
     * Configures the picker for multiple selection up to maxPhoto1, lays the images out in a
     * three-column grid, and wires delete, add and preview taps to the shared lists.
     */
    private void setData1() {
        //初始化图片选择
        GlideUtils.pictureSelector(true, maxPhoto1);
        // Vertical scrolling is disabled and nested scrolling is turned off, so the grid does not
        // scroll on its own.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icon_add1.setNestedScrollingEnabled(false);
        rc_icon_add1.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add1.setLayoutManager(linearLayoutManager);

        photoAdapter1 = new PhotoSelectionAdapter(maxPhoto1, this, fileList1, R.layout.item_image_add3);
        rc_icon_add1.setAdapter(photoAdapter1);

        photoAdapter1.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View v, int position) {
                // Both lists are trimmed at the same position to keep them aligned; removing from
                // only one would make later deletes and the picker's preselection disagree with
                // what is shown.
                fileList1.remove(position);
                paths1.remove(position);
                photoAdapter1.notifyDataSetChanged();
            }
        });

        photoAdapter1.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View v, int position) {
                // View type 1 opens the picker with the current paths1 as its starting selection,
                // under request code 1005. Any other type opens the full-screen viewer at the
                // tapped position over fileList1.
                if (photoAdapter1.getItemViewType(position) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    ArrayList tempImageList = (ArrayList) fileList1;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(tempImageList)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1005 request answered with result code 1004 is handled. The returned items are
        // copied into both lists in the same order, so positions stay paired.
        if (requestCode == 1005 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> iList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The picker starts from paths1 and returns the whole selection, so a non-empty
                // result replaces the current selection.
                if (iList.size() > 0) {
                    fileList1.clear();
                    paths1.clear();
                }
                for (int i = 0; i < iList.size(); i++) {
                    fileList1.add(iList.get(i).path);
                    paths1.add(iList.get(i));
                }
                photoAdapter1.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued show/dismiss messages so they do not touch the dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Blocks repeated taps while the upload-and-submit chain runs. The flag is cleared
                // when no image is selected, when an upload step fails, when the submit succeeds
                // or fails, or when addGoods finds no network.
                if (operateLimitFlag) {
                    return;
                } else {
                    operateLimitFlag = true;
                    // With at least one image, the dialog is shown and the chain starts at the
                    // current index (0 after any reset).
                    if (fileList1.size() > 0) {
                        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                        caiChengGetImGToken();
                    } else {
                        operateLimitFlag = false;
                        ToastUtils.showShort(context, "请添加图片");
                    }
                }
                break;
        }
    }

    @Override
    protected void load() {
    }

    /**
     * A fresh token is requested before each image, not once per chain. The image at
     * fileList1.get(index) is then uploaded under a key built from the current time in
     * milliseconds. A missing network, a non-200 code, null data or a request error all end the
     * chain through uploadFailed.
     */
    private void caiChengGetImGToken() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://www.shop-api.example/index.php/home/qiniuupload/getToken")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean baseCodeBean = response.body();
                            if (baseCodeBean != null && baseCodeBean.getCode() == 200){
                                if (baseCodeBean.getData() != null){
                                    String token = baseCodeBean.getData().getToken();
                                    String key = "android_cunfeng_" + System.currentTimeMillis() + ".jpg";
                                    QiNiuUpload.upload(key, fileList1.get(index), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                } else {
                                    uploadFailed("服务器繁忙");
                                }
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
            uploadFailed("请检查网路");
        }
    }

    /**
     * Common exit for any failure before the submit. It clears the tap guard, rewinds index,
     * discards URLs from a partial upload, hides the dialog and shows msg, so the next tap
     * re-uploads every image from the start.
     */
    private void uploadFailed(String msg) {
        operateLimitFlag = false;
        index = 0;
        qnpath.clear();
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, msg);
    }
    /**
     * Runs after each upload. On success it appends the image's URL to qnpath and either uploads
     * the next image or, after the last one, submits. For example, with three images, completions
     * at index 0 and 1 each advance index and fetch a new token, and the completion at index 2
     * calls addGoods with three URLs.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
            try {
                // A null or non-OK response aborts the chain and discards every URL gathered so
                // far.
                if (respInfo == null || !respInfo.isOK()) {
                    uploadFailed("图片上传失败");
                    return;
                }
                // The stored URL is the fixed image host prefix plus the key the upload was sent
                // under.
                String imagqn = "http://image.shop-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // index is zero-based, so the first finished image reports 1.
                progressDialog.setText("已上传"+(index+1)+"图片");
                if(index< (fileList1.size()-1)){
                    index++;
                    caiChengGetImGToken();
                }else {
                    // addGoods builds its parameter map synchronously from qnpath before
                    // returning. That is why the clear below may follow it but must not come
                    // before it, or image_path would be left out.
                    addGoods();
                    // reset for a possible retry after a failed submit
                    index=0;
                    qnpath.clear();
                }
            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
        }
    }

    //发布
    private void addGoods() {
        // Posts the listing built from model, the store id and the uploaded URLs. Some flags and
        // type fields are sent as fixed values. With no network it clears the guard and hides the
        // dialog itself, since no callback will run.
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringBuffer buffer = new StringBuffer();
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("cate_id", model.getCate_id()); // 商品类型id
            params.put("g_name", model.getName());//商品名称
            params.put("store_id", biz.getSStore_id()); //店铺id
            // The description is sent only when non-empty; the other model fields are sent as they
            // are.
            if (StringUtils.isNotEmpty(model.getMaidian())) {
                params.put("g_jingle", model.getMaidian()); //商品描述
            }
            params.put("g_price", model.getPrice1());//现价
            params.put("g_marketprice", model.getPrice2());//原价
            params.put("g_storage", model.getKucun()); //库存
            // 图片
            if (qnpath != null && qnpath.size() > 0) {
                // Joins the URLs with commas and no trailing comma; for example, [a, b, c] becomes
                // "a,b,c".
                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == qnpath.size() - 1) {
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
            // Province, city and area names are joined with single spaces. Their ids are also sent
            // in separate fields.
            params.put("company_address", model.getProvincename() + " " + model.getCityname() + " " + model.getAreaname());
            params.put("province_id", model.getProvinceid());
            params.put("city_id", model.getCityid());
            params.put("district_id", model.getAreaid());
            params.put("company_address_detail", model.getAddress());
            params.put("g_state", "1");
            params.put("g_commend", "2");
            params.put("g_vat", "0");
            params.put("type_id", "0");
            OkGo.<Object>post("https://www.shop-api.example/index.php/home/article/save_goods_m")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The guard and dialog are reset before the body is examined, so a
                            // rejected or empty response still allows another tap. Note that
                            // qnpath has already been cleared by then, so a resubmit uploads the
                            // images again.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> returnMap = (Map<String, Object>) response.body();
                            if (returnMap != null && !"".equals(returnMap)) {
                                // Code 200 returns result 4098 to the caller and closes the
                                // screen. Any other code shows the body's data value as the
                                // message.
                                if (200 == StringUtils.toInt(returnMap.get("code"))) {
                                    ToastUtils.showShort(context, "提交成功");
                                    setResult(4098);
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, returnMap.get("data").toString());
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
            // Logs the request as a URL with the parameters appended; this runs right after the
            // asynchronous post is queued, not after it completes.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/article/save_goods_m"));
        } else {
            operateLimitFlag = false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }
    }

}
