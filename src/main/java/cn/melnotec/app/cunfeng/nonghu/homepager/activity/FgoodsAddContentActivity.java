/*
 * Publishes goods as the last step of a form: it takes the goods model, the spec list, local
 * detail-image paths and a category text from the starting intent, then lists each detail image
 * with an optional description. At start-up it fixes a storage name for every spec image and
 * prebuilds the spec-image URL string sent later. Submitting runs a strict chain: a fresh token is
 * fetched before every single upload, spec images go one at a time, then detail images, and
 * finally one GET request saves the goods. index1, index2 and qnpath2 carry the chain's position
 * and results between asynchronous callbacks, operateLimitFlag keeps one chain running at a time,
 * and the Handler shows or hides the progress dialog.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.student.entity.AddGoodsGuiGeEntity2;
import cn.melnotec.app.cunfeng.student.entity.GoodsDetailImgModeo;
import cn.melnotec.app.cunfeng.student.entity.GoodsDetailImgModeo2;
import cn.melnotec.app.cunfeng.student.entity.GoodsPublishModel;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 商品内容
 */
public class FgoodsAddContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag of every request sent from this screen.
     */
    private static final String TAG = "SgoodsAddContentActivity";

    private ImageView btn_back;
    private RecyclerView rc_list;
    private BaseRecyclerViewAdapter recyclerViewAdapter;
    private Button btn_next;
    private DialogLoad progressDialog;
    /**
     * True from the moment a submit starts until its upload and save chain ends.
     */
    private boolean operateLimitFlag = false;
    /**
     * Goods fields filled in by the previous screen; read only when the save request is built.
     */
    private GoodsPublishModel model;
    private String classifyContent;

    /**
     * Specs passed in; each entry supplies the id and entity fields sent in spec and sp_value,
     * plus the local spec image paths from getImgList1.
     */
    private List<AddGoodsGuiGeEntity2> guigeList;
    /**
     * Remote URLs of all spec images, built once in initView and sent as image_path; images of one
     * spec are joined by commas and specs by semicolons.
     */
    private String guiGeImgString = "";
    /**
     * Local paths of every spec image, flattened across specs in the same order as
     * guiGeImgNameList, so one index pairs a file with its storage key.
     */
    private List<String> guiGeImgList = new ArrayList<>();
    private List<String> guiGeImgNameList = new ArrayList<>();
    private int index1 = 0;//上传规格图片角标
    /**
     * Never reset, so each generated name gets a distinct suffix even when several names are made
     * in the same millisecond.
     */
    private int num;//计数器

    /**
     * Local detail-image paths; uploaded in this order, so qnpath2 ends up index-aligned with this
     * list and with imgModeos.
     */
    private List<String> pictures2;
    /**
     * One entry per detail image, whose content field is kept up to date by TextChange1 while the
     * user types.
     */
    private List<GoodsDetailImgModeo> imgModeos = new ArrayList<>();//详情列表
    /**
     * Rebuilt on each save from imgModeos and qnpath2 and sent as m_body.
     */
    private List<GoodsDetailImgModeo2> detailImgList = new ArrayList<>();
    private int index2 = 0;//上传详情图片角标

    @Override
    public void initData() {
        // All setup happens in initView.
        initView();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rc_list = (RecyclerView) findViewById(R.id.rc_list);
        btn_next = (Button) findViewById(R.id.btn_next);

        //设置监听事件
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Created once here; the upload handlers change its text and the Handler shows and hides
        // it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);


        // Everything arrives in one bundle; a missing key leaves that field null.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (null != initValues) {
            if (initValues.containsKey("model")) {
                model = (GoodsPublishModel) initValues.getSerializable("model");
                LogUtils.i(TAG, "商品信息：" + model.toString());
            }

            if (initValues.containsKey("guigeList")) {
                guigeList = (List<AddGoodsGuiGeEntity2>) initValues.getSerializable("guigeList");
                LogUtils.i(TAG, "商品规格：" + guigeList.toString());
            }

            if (initValues.containsKey("pictures2")) {
                pictures2 = (List<String>) initValues.getSerializable("pictures2");
                LogUtils.i(TAG, "详情图片：" + pictures2.toString());
            }

            if (initValues.containsKey("classifyContent")) {
                classifyContent = initValues.getString("classifyContent");
                LogUtils.i(TAG, "classifyContent：" + classifyContent);
            }

        }


        //生成规格原图上传地址
        if (null != guigeList && guigeList.size() > 0) {
            // Names are fixed here once, so every retry uploads the spec images under the same
            // keys that image_path already points to.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < guigeList.size(); i++) {
                for (int j = 0; j < guigeList.get(i).getEntity().getImgList1().size(); j++) {
                    num++;
                    // num is the running counter, so with num at 3 the name is android_cunfeng_
                    // followed by the current millis, then 3 and .jpg.
                    String guige = "android_cunfeng_" + System.currentTimeMillis() + num + ".jpg";
                    // Worked case: spec A with two images and spec B with one gives
                    // prefix+n1,prefix+n2;prefix+n3. The last image of a spec takes ';' unless its
                    // spec is the last one, and every other image takes ','. A spec with no images
                    // adds nothing.
                    if (j == (guigeList.get(i).getEntity().getImgList1().size() - 1)) {
                        if (i == guigeList.size() - 1) {
                            buffer.append("http://image.pictures.example/" + guige);
                        } else {
                            buffer.append("http://image.pictures.example/" + guige + ";");
                        }
                    } else {
                        buffer.append("http://image.pictures.example/" + guige + ",");
                    }
                    // Path and name are added together, keeping both lists the same length and
                    // order.
                    guiGeImgList.add(guigeList.get(i).getEntity().getImgList1().get(j));
                    guiGeImgNameList.add(guige);
                }
            }
            guiGeImgString = buffer.toString();
        }


        //详情图片
        for (int i = 0; i < pictures2.size(); i++) {
            // Each picture starts with empty content; the user's text is filled in later through
            // the row's TextWatcher.
            GoodsDetailImgModeo modeo = new GoodsDetailImgModeo();
            modeo.setImage(pictures2.get(i));
            modeo.setContent("");
            imgModeos.add(modeo);
        }


        setAdapter();

    }

    private void setAdapter() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rc_list.setLayoutManager(layoutManager);
        rc_list.setNestedScrollingEnabled(false);
        rc_list.setHasFixedSize(true);

        recyclerViewAdapter = new BaseRecyclerViewAdapter(context, imgModeos, R.layout.item_sgoods_add_content_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder viewHolder, Object item, final int position, boolean isScrolling) {
                // Reads the model straight from imgModeos by position; item comes from the same
                // list.
                final GoodsDetailImgModeo modeo = imgModeos.get(position);
                ImageView iv_imag = (ImageView) viewHolder.getView(R.id.iv_imag);
                Button btn_addcon = (Button) viewHolder.getView(R.id.btn_addcon);
                final EditTextWithScrollView et_content = (EditTextWithScrollView) viewHolder.getView(R.id.et_content);

                //限制特殊字符和长度
                et_content.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(150)});

                GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), modeo.getImage(), 0, 0, R.drawable.icon_default_3, iv_imag);
                // Tapping the button only reveals the description box for this row.
                btn_addcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        et_content.setVisibility(View.VISIBLE);
                    }
                });

                // Rows are recycled, so the watcher left by the row's previous item is taken from
                // the tag and removed first; otherwise typing here would also overwrite that
                // earlier item's content. The new watcher is then stored in the tag for the next
                // rebind.
                TextChange1 textChange1 = new TextChange1(modeo);
                if (et_content.getTag() instanceof TextWatcher) {
                    et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
                }

                et_content.addTextChangedListener(textChange1);
                et_content.setTag(textChange1);
            }
        };

        rc_list.setAdapter(recyclerViewAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_next:
                // operateLimitFlag blocks a second submit while uploads and the save request are
                // in progress. It is cleared when the save succeeds or fails, when a token request
                // or an upload fails, when there is no network, or when there are no images.
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Reset so the scan below reflects only the current descriptions.
                isHaveEmoji = false;

                // Only non-empty descriptions are checked; a hit shows a warning toast.
                for (int i = 0; i < imgModeos.size(); i++) {
                    if (StringUtils.isNotEmpty(imgModeos.get(i).getContent())) {
                        if (containsEmoji(imgModeos.get(i).getContent())) {
                            isHaveEmoji = true;
                        }
                    }
                }

                if (isHaveEmoji) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                }

                // Uploading starts with the spec images. The detail images follow only after the
                // last spec image completes, and the goods are saved only after the last detail
                // image completes. Each submit starts again from the first image.
                if (imgModeos.size() > 0) {
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    index1 = 0;
                    index2 = 0;
                    // Emptied so URLs from an earlier, stopped run cannot shift the index pairing
                    // with imgModeos in sendGoodsDetails.
                    qnpath2.clear();
                    caiChengGetImGToken1();
                } else {
                    // Nothing to upload, so the lock taken above is released at once.
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "请添加图片");
                }
                break;
        }
    }


    /**
     * Final link of the chain, reached once every detail image is uploaded: it assembles all goods
     * parameters, including the remote URLs in qnpath2, and sends them to save_goods_c. Success, a
     * failed request and a missing network all release operateLimitFlag and dismiss the progress
     * dialog.
     */
    private void sendGoodsDetails() {
        if (NetworkUtil.isNetWorkConnected(context)) {//有网络连接
            // The handler ignores this if the dialog is already visible from the upload phase.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            StringBuffer guiGeBuffer = new StringBuffer();
            StringBuffer guiGeBuffer2 = new StringBuffer();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("cate_id", model.getCate_id());//商品分类cate_id
            parameters.put("goodsport", "framers");//频道
            parameters.put("fmemberid", biz.getFmember_id());
            parameters.put("type_id", "4");
            parameters.put("store_id", biz.getFStore_id());
            parameters.put("g_name", model.getName());//商品名
            if (StringUtils.isNotEmpty(model.getMaidian())) {
                parameters.put("g_jingle", model.getMaidian());//卖点
            }
            parameters.put("g_price", model.getPrice1());//出售价
            parameters.put("g_marketprice", model.getPrice2());//市场售价
            // Prebuilt in initView and pointing at the keys the spec uploads used.
            parameters.put("image_path", guiGeImgString);//规格图片
            // Province, city and area names joined by single spaces, e.g. "A B C".
            parameters.put("company_address", model.getProvincename() + " " + model.getCityname() + " " + model.getAreaname());
            parameters.put("province_id", model.getProvinceid());
            parameters.put("city_id", model.getCityid());
            parameters.put("district_id", model.getAreaid());
            parameters.put("company_address_detail", model.getAddress());
            parameters.put("g_state", "1");//1：上架；0：下架
            parameters.put("g_commend", "0");
            // An empty freight is sent as "0".
            if (StringUtils.isNotEmpty(model.getFreight())) {
                parameters.put("freight", model.getFreight());
            } else {
                parameters.put("freight", "0");
            }
            parameters.put("g_vat", "0");//0:没发票；1:有发票

            // spec holds one "id,getGuige,getJiage,getKucun" group per entry, with ';' between
            // groups and none after the last; two entries give e.g. "a,x,10,5;b,y,12,3".
            for (int i = 0; i < guigeList.size(); i++) {
                if (guigeList.size() == 1 || i == (guigeList.size() - 1)) {
                    guiGeBuffer.append(guigeList.get(i).getId() + "," + guigeList.get(i).getEntity().getGuige()
                            + "," + guigeList.get(i).getEntity().getJiage()+ "," + guigeList.get(i).getEntity().getKucun()
                    );
                } else {
                    guiGeBuffer.append(guigeList.get(i).getId() + "," + guigeList.get(i).getEntity().getGuige()
                            + "," + guigeList.get(i).getEntity().getJiage()+ "," + guigeList.get(i).getEntity().getKucun() + ";"
                    );
                }
            }

            // sp_value keeps the same order and separators but only id and getGuige, e.g.
            // "a,x;b,y".
            for (int i = 0; i < guigeList.size(); i++) {
                if (guigeList.size() == 1 || i == (guigeList.size() - 1)) {
                    guiGeBuffer2.append(guigeList.get(i).getId() + "," + guigeList.get(i).getEntity().getGuige());
                } else {
                    guiGeBuffer2.append(guigeList.get(i).getId() + "," + guigeList.get(i).getEntity().getGuige() + ";");
                }
            }


            parameters.put("spec", guiGeBuffer.toString());
            parameters.put("sp_value", guiGeBuffer2.toString());
            parameters.put("gc_name", classifyContent);
            // Rebuilt each time so a resend does not duplicate entries. Each picture adds an image
            // entry with its uploaded URL, then a text entry only when a description was typed;
            // three pictures with text on the second give image, image, text, image.
            // qnpath2.get(i) relies on one uploaded URL per imgModeos entry in the same order.
            if (null != imgModeos && imgModeos.size() > 0) {
                detailImgList.clear();
                for (int i = 0; i < imgModeos.size(); i++) {
                    GoodsDetailImgModeo2 modeo2 = new GoodsDetailImgModeo2();
                    modeo2.setType("image");
                    modeo2.setValue(qnpath2.get(i));
                    detailImgList.add(modeo2);

                    if (StringUtils.isNotEmpty(imgModeos.get(i).getContent())) {
                        GoodsDetailImgModeo2 modeo3 = new GoodsDetailImgModeo2();
                        modeo3.setType("text");
                        modeo3.setValue(imgModeos.get(i).getContent());

                        detailImgList.add(modeo3);
                    }
                }
                // Sent as the list's string form, which depends on GoodsDetailImgModeo2.toString.
                parameters.put("m_body", detailImgList.toString());
            }


            // Sent as GET: the URL is built from the parameters by getRequstUrl, and the same map
            // is also passed as params.
            OkGo.<Object>get(StringUtils.getRequstUrl(parameters, "https://www.shop-api.example/index.php/home/article/save_goods_c")).tag(TAG)
                    .params(parameters)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The body is read as a map with a code field; 200 means saved, and
                            // any other code shows the whole map in a toast.
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            if (null != result && !"".equals(result)) {
                                int code = StringUtils.toInt(result.get("code"));
                                if (200 == code) {
                                    ToastUtils.show(context, "上架成功", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(FgoodsAddContentActivity.this, NonghuAddGoodsOneClassifyActivity.class);
                                    // With CLEAR_TOP, if the classify screen is already in the
                                    // task, the screens above it, this one included, are finished
                                    // and it comes to the front.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort(context, result.toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            LogUtils.i(TAG, "onError");
                            ToastUtils.showShort(context, "服务器繁忙");
                            operateLimitFlag = false;
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(parameters, "https://www.shop-api.example/index.php/home/article/save_goods_c"));
        } else {
            // No network, so the chain ends here and the dialog and lock are released.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            operateLimitFlag = false;
        }
    }


    /*
    获取七牛token
     */
    private void caiChengGetImGToken1() {
        // Fetches a new token before every spec upload, then uploads the file at index1 of
        // guiGeImgList under the matching name from guiGeImgNameList; MyUpCompletionHandler1
        // decides what comes next. A token failure or a missing network ends the chain through
        // uploadFailed.
        if (NetworkUtil.isNetWorkConnected(context)) {//有网络连接
            OkGo.<BaseCodeBean>get("https://www.shop-api.example/index.php/home/qiniuupload/getToken").tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<BaseCodeBean> response) {
                            BaseCodeBean result = response.body();
                            // The token is used only when code is 200 and data is present;
                            // anything else counts as a failed upload.
                            if (null != result && result.getCode() == 200 && null != result.getData()) {
                                String tk = result.getData().getToken();
                                QiNiuUpload.upload(
                                        guiGeImgNameList.get(index1),
                                        guiGeImgList.get(index1),
                                        tk,
                                        new MyUpCompletionHandler1(),
                                        new UploadOptions(null, null, false, null, null)
                                );

                            } else {
                                uploadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            uploadFailed();
                        }
                    });
        } else {
            uploadFailed();
        }
    }


    /**
     * Advances the spec-image chain after each upload. A failed upload stops it; otherwise it
     * requests a token for the next spec image or, after the last one, moves on to the detail
     * images.
     */
    private class MyUpCompletionHandler1 implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    uploadFailed();
                    return;
                }
                // index1 still points at the image just finished, so the count shown is 1-based:
                // after the first image it is 0 and the text says image 1.
                int position = index1 + 1;
                progressDialog.setText("已上传规格图片第" + position + "张");
                // With three spec images, indexes 0 and 1 request another token and index 2 starts
                // the detail chain.
                if (index1 < guiGeImgList.size() - 1) {
                    caiChengGetImGToken1();
                } else {
                    index1 = 0;//规格上传的角标重置
                    caiChengGetImGToken2();
                }
                // Must stay after the branch, which tests the index of the finished image; it runs
                // right after the token request is queued and before its response arrives, so the
                // next upload reads the advanced index.
                index1++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }


    /*
   获取七牛token
    */
    private void caiChengGetImGToken2() {
        // Same token step for detail images: uploads pictures2 at index2 under a timestamp-only
        // name and hands the result to MyUpCompletionHandler2.
        if (NetworkUtil.isNetWorkConnected(context)) {//有网络连接
            OkGo.<BaseCodeBean>get("https://www.shop-api.example/index.php/home/qiniuupload/getToken").tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<BaseCodeBean> response) {
                            BaseCodeBean result = response.body();
                            if (null != result && result.getCode() == 200 && null != result.getData()) {
                                String tk = result.getData().getToken();
                                QiNiuUpload.upload(
                                        "android_cunfeng_" + System.currentTimeMillis() + ".jpg",
                                        pictures2.get(index2),
                                        tk,
                                        new MyUpCompletionHandler2(),
                                        new UploadOptions(null, null, false, null, null)
                                );

                            } else {
                                uploadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            uploadFailed();
                        }
                    });
        } else {
            uploadFailed();
        }
    }

    /** Ends a submit whose upload chain stopped, so the user can submit again. */
    private void uploadFailed() {
        // Only the lock and the dialog are reset here; index1, index2 and qnpath2 are reset by the
        // next submit in onClick.
        operateLimitFlag = false;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        ToastUtils.showShort(context, "图片上传失败，请重试");
    }

    /**
     * Remote URLs of uploaded detail images, appended in upload order so entry i belongs to
     * pictures2 entry i; read by sendGoodsDetails.
     */
    protected List<String> qnpath2 = new ArrayList<>();

    /**
     * Detail-image counterpart of MyUpCompletionHandler1: it records the remote URL of each
     * finished upload, then requests the next token or, after the last picture, sends the goods.
     */
    private class MyUpCompletionHandler2 implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    uploadFailed();
                    return;
                }
                // The URL is the fixed prefix plus the key the upload actually used.
                String imagqn = "http://image.pictures.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath2.add(imagqn);
                int position = index2 + 1;
                progressDialog.setText("已上传详情图片第" + position + "张");
                // With two pictures, index 0 requests another token and index 1 triggers the save.
                if (index2 < pictures2.size() - 1) {
                    caiChengGetImGToken2();
                } else {
                    index2 = 0;//详情上传的角标重置
                    sendGoodsDetails();
                }
                // As with index1, incremented after the next token request is queued and before
                // its response arrives.
                index2++;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * 禁止输入表情符号
     */
    private boolean isHaveEmoji = false;
    /**
     * Applied to each description box. The pattern matches any character that is not an ASCII
     * letter or digit, a CJK ideograph from 4E00 to 9FA5, or one of the listed punctuation marks.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile(
                "[^a-zA-Z0-9\\u4E00-\\u9FA5,.。，+|{}【】‘；：”“’、？&*()+=!@#￥%……]"
        );


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If the inserted text holds even one such character, the whole insertion is dropped
            // by returning an empty string and a toast is shown; returning null keeps the input as
            // typed. "abc" passes, but "a b" is refused because a space is not in the allowed set,
            // and emoji are refused the same way.
            Matcher mc = pattern.matcher(source);
            if (!mc.find()) {
                return null;
            } else {
                ToastUtils.show(FgoodsAddContentActivity.this, "描述中不能输入特殊字符", Toast.LENGTH_SHORT);
                return "";
            }
        }
    };

    /**
     * Bound to one GoodsDetailImgModeo; after every change it copies the box's full text into that
     * model, so the text survives row recycling and is read at submit.
     */
    private class TextChange1 implements TextWatcher {
        GoodsDetailImgModeo modeo;

        public TextChange1(GoodsDetailImgModeo modeo) {
            this.modeo = modeo;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            modeo.setContent(s.toString());
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_sgoods_add_content;
    }

    @Override
    protected void load() {

    }



    /*
    弹出框处理
      */

    private Handler handler = new Handler(new Handler.Callback() {

        // Show and dismiss both check isShowing first, so callers may send either message more
        // than once, as sendGoodsDetails does after onClick has already shown the dialog.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://显示加载框
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;

                    case Constant.MSG_DISMISS_PROGRESS://隐藏加载框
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



}
