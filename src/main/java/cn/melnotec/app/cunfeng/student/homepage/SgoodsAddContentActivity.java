/*
 * Lets a seller add a caption to each detail picture of a new goods item, then uploads every image
 * and publishes the item. Values from earlier screens arrive in the "initValues" bundle. initView
 * names the spec images and turns the detail pictures into caption rows for the RecyclerView.
 * Tapping next starts one chain of callbacks: fetch a token and upload the spec images one at a
 * time, then do the same for the detail pictures, and after the last one call sendGoodsDetails to
 * submit everything in one GET. The index fields, qnpath2 and operateLimitFlag are shared state
 * across these asynchronous callbacks, and the loading dialog is shown and hidden through handler
 * messages.
 */
package cn.melnotec.app.cunfeng.student.homepage;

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
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SgoodsAddContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and also as the OkGo request tag for the token and submit requests.
     */
    private final static String TAG = "SgoodsAddContentActivity";
    private RecyclerView rc_list;
    private Button btn_next;
    private ImageView btn_back;
    /**
     * Basic goods fields from the bundle; read only when the submit parameters are built.
     */
    private GoodsPublishModel model;
    /**
     * Spec entries; each entity carries a spec name, price, stock and its own local image list
     * imgList1.
     */
    private List<AddGoodsGuiGeEntity2> guigeList;
    /**
     * Local paths of the detail pictures; their order fixes the order of the caption rows and of
     * the URLs in qnpath2.
     */
    private List<String> pictures2;
    private String classifyContent;
    private DialogLoad progressDialog;
    private BaseRecyclerViewAdapter recyclerViewAdapter;

    //请求接口频率控制标识
    private boolean operateLimitFlag = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sgoods_add_content;
    }

    @Override
    protected void load() {


    }

    @Override
    public void initData() {
        // All setup happens in initView; load does nothing here.
        initView();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rc_list = (RecyclerView) findViewById(R.id.rc_list);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // Each key is checked on its own, but pictures2 is used below without a null check, and
        // model and guigeList are used at submit time, so callers must supply them.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        //商品基本信息
        if (null != bundle) {
            if (bundle.containsKey("model")) {
                model = (GoodsPublishModel) bundle.getSerializable("model");
                LogUtils.i(TAG, "商品信息：" + model.toString());
            }
            if (bundle.containsKey("guigeList")) {
                guigeList = (List<AddGoodsGuiGeEntity2>) bundle.getSerializable("guigeList");
                LogUtils.i(TAG, "商品规格：" + guigeList.toString());
            }
            if (bundle.containsKey("pictures2")) {
                pictures2 = (List<String>) bundle.getSerializable("pictures2");
                LogUtils.i(TAG, "详情图片：" + pictures2.toString());
            }
            if (bundle.containsKey("classifyContent")) {
                classifyContent = bundle.getString("classifyContent");
                LogUtils.i(TAG, "classifyContent：" + classifyContent);

            }
        }

        //上传规格里的图片
        if (guigeList != null && guigeList.size() > 0) {
            // Builds image_path ahead of the uploads: images within one spec are joined by commas
            // and specs by semicolons. For example, specs with 2 and 1 images give "P/a,P/b;P/c",
            // where P is the CDN prefix.
            StringBuffer sb = new StringBuffer();
            for (int x = 0; x < guigeList.size(); x++) {
                for (int y = 0; y < guigeList.get(x).getEntity().getImgList1().size(); y++) {
                    num++;
                    // The num counter makes names unique even when two are made in the same
                    // millisecond: at time T the first image gets "android_cunfeng_T1.jpg" and the
                    // second "android_cunfeng_T2.jpg".
                    String name = "android_cunfeng_" + System.currentTimeMillis() + num + ".jpg";
                    if (y == guigeList.get(x).getEntity().getImgList1().size() - 1) {
                        if (x == guigeList.size() - 1) {
                            sb.append("http://image.img-cdn.example/" + name);
                        } else {
                            sb.append("http://image.img-cdn.example/" + name + ";");
                        }
                    } else {
                        sb.append("http://image.img-cdn.example/" + name + ",");
                    }
                    // The two lists stay parallel: at the same index one holds the local file and
                    // the other the key it is uploaded under. caiChengGetImGToken1 reads both at
                    // index1.
                    guiGeImgList.add(guigeList.get(x).getEntity().getImgList1().get(y));
                    guiGeImgNameList.add(name);
                }
            }
            guiGeImgString = sb.toString();
        }

        //将普通图片拼接到数据模型中
        for (int x = 0; x < pictures2.size(); x++) {
            GoodsDetailImgModeo item = new GoodsDetailImgModeo();
            item.setImage(pictures2.get(x));
            item.setContent("");
            imgModeos.add(item);
        }

        setAdapter();

    }

    private void setAdapter() {
        rc_list.setLayoutManager(new LinearLayoutManager(context));
        rc_list.setNestedScrollingEnabled(false);
        rc_list.setHasFixedSize(true);
        recyclerViewAdapter = new BaseRecyclerViewAdapter(context, imgModeos, R.layout.item_sgoods_add_content_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object o, final int position, boolean isScrolling) {
                final GoodsDetailImgModeo item = imgModeos.get(position);
                ImageView iv_imag = (ImageView) holder.getView(R.id.iv_imag);
                Button btn_addcon = (Button) holder.getView(R.id.btn_addcon);
                final EditTextWithScrollView et_content = (EditTextWithScrollView) holder.getView(R.id.et_content);
                // The filters run in order: the character check first, then the 150-character cap.
                et_content.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(150)});
                GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), item.getImage(), 0, 0, R.drawable.icon_default_3, iv_imag);
                // The button only makes the caption field visible; nothing here hides it again.
                btn_addcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        et_content.setVisibility(View.VISIBLE);
                    }
                });

                // Rows are recycled, so the watcher left on a reused field must be removed before
                // the new one is added. Without that, typing into the field would also overwrite
                // the caption of the row it showed before.
                TextChange1 textChage1 = new TextChange1(item);
                // remove
                if (et_content.getTag() instanceof TextWatcher) {
                    et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
                }
                // set
                et_content.addTextChangedListener(textChage1);

                // save
                et_content.setTag(textChage1);
            }
        };
        rc_list.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Blocks repeated taps while the upload chain runs. The flag is cleared on submit
                // success or error, on no network, when an upload stops, and when there are no
                // images.
                if (operateLimitFlag == true) {
                    return;
                }
                operateLimitFlag = true;

                //能不能输入表情　判断
                isHaveEmoji = false;
                // isHaveEmoji is reset, then set if any caption contains an emoji. The warning
                // below is only a toast: nothing returns, so the upload still starts.
                for (int x = 0; x < imgModeos.size(); x++) {
                    if (StringUtils.isNotEmpty(imgModeos.get(x).getContent()) && containsEmoji(imgModeos.get(x).getContent())) {
                        isHaveEmoji = true;
                    }
                }
                if (isHaveEmoji) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                }

                // No rows means no detail pictures. The flag is released at once so the button can
                // be pressed again.
                if (imgModeos.size() > 0) {
                    handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                    // Only the spec upload is started here; the detail uploads and the submit are
                    // started from the completion handlers.
                    caiChengGetImGToken1();//上传规格图片
                } else {
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "请添加图片");
                }
                break;
            default:
                break;
        }
    }

    InputFilter inputFilter = new InputFilter() { //输入字符过滤
        // The character class is negated, so a match means the input holds a character outside
        // letters, digits, CJK ideographs and the listed punctuation.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5,.。，+|{}【】‘；：”“’、？&*()+=!@#￥%……]"); //利用正则表达式 设定可以接受的字符

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // find() scans the whole inserted chunk, so one disallowed character rejects all of
            // it. Typing "abc" returns null and keeps the text; pasting "ab c" returns "" because
            // a space is not allowed, so nothing is inserted.
            Matcher matcher = pattern.matcher(source);

            if (!matcher.find()) {
                return null;
            } else {
                ToastUtils.show(SgoodsAddContentActivity.this, "描述中不能输入特殊字符", 0);
                return "";
            }
        }
    };

    /**
     * 发布商品
     */

    private void sendGoodsDetails() {
        // Without a network the flag is released and no request is made, so the button works
        // again.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog may already be up from onClick; the handler checks isShowing, so this
            // second show does nothing then.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            StringBuffer guigeSbf = new StringBuffer();
            StringBuffer guigeSbfName = new StringBuffer();
            Map<String, String> params = new HashMap<String, String>();
            params.put("cate_id", model.getCate_id()); //商品分类
            params.put("type_id", "4");
            params.put("store_id", biz.getSStore_id());
            params.put("g_name", model.getName());
            if (StringUtils.isNotEmpty(model.getMaidian()))
                params.put("g_jingle", model.getMaidian());//商品广告词
            params.put("g_price", model.getPrice1());//商品默认价格
            params.put("g_marketprice", model.getPrice2());//商品市场价格
            // The keys in this string are the same names caiChengGetImGToken1 uploaded under, so
            // each URL points at an uploaded spec image.
            params.put("image_path", guiGeImgString);//商品相册
            // Province, city and area names are joined with single spaces into one address string.
            params.put("company_address", model.getProvincename() + " " + model.getCityname() + " " + model.getAreaname());//公司地址
            params.put("province_id", model.getProvinceid());//省
            params.put("city_id", model.getCityid());//市
            params.put("district_id", model.getAreaid());//区
            params.put("company_address_detail", model.getAddress());//详细地址
            params.put("g_state", "1");//商品状态
            params.put("g_commend", "0");//是否推荐
            if (StringUtils.isNotEmpty(model.getFreight()))
                params.put("freight", model.getFreight());//运费
            else
                params.put("freight", "0");
                // Despite the indentation this line is outside the else, which has no braces, so
                // g_vat is sent as "0" on both freight branches.
                params.put("g_vat", "0");//是否开发票
            // Each spec becomes "id,name,price,stock" and specs are joined by ";". Two specs
            // (7,red,10,5) and (8,blue,12,3) give "7,red,10,5;8,blue,12,3". The single-spec branch
            // appends the same thing as the last-item branch.
            for (int x = 0; x < guigeList.size(); x++) {
                if (guigeList.size() == 1) {//只有一种规格
                    guigeSbf.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige() + "," + guigeList.get(x).getEntity().getJiage() + "," + guigeList.get(x).getEntity().getKucun());
                } else {
                    if (x == guigeList.size() - 1) {
                        guigeSbf.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige() + "," + guigeList.get(x).getEntity().getJiage() + "," + guigeList.get(x).getEntity().getKucun());
                    } else {
                        guigeSbf.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige() + "," + guigeList.get(x).getEntity().getJiage() + "," + guigeList.get(x).getEntity().getKucun()+";");
                    }
                }
            }
            // Same joining without price and stock: the example above gives "7,red;8,blue".
            for (int x = 0; x < guigeList.size(); x++) {//商品的规格
                if (guigeList.size() == 1) {//只有一种规格
                    guigeSbfName.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige());
                } else {
                    if (x == guigeList.size() - 1) {
                        guigeSbfName.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige());
                    } else {
                        guigeSbfName.append(guigeList.get(x).getId() + "," + guigeList.get(x).getEntity().getGuige()+";");
                    }
                }
            }
            params.put("spec", guigeSbf.toString());
            params.put("sp_value", guigeSbfName.toString());
            params.put("gc_name", classifyContent);//商品的分类名称

            if (imgModeos != null && imgModeos.size() > 0) {
                // Cleared so that a repeated submit does not carry entries from an earlier
                // attempt.
                detailImgList.clear();
                // For each row an "image" entry holding its uploaded URL is added, followed by a
                // "text" entry only if the caption is non-empty. Two pictures with a caption only
                // on the first give image, text, image.
                for (int x = 0; x < imgModeos.size(); x++) {
                    GoodsDetailImgModeo2 item = new GoodsDetailImgModeo2();
                    item.setType("image");
                    item.setValue(qnpath2.get(x));
                    detailImgList.add(item);
                    if (StringUtils.isNotEmpty(imgModeos.get(x).getContent())) {
                        GoodsDetailImgModeo2 item2 = new GoodsDetailImgModeo2();
                        item2.setType("text");
                        item2.setValue(imgModeos.get(x).getContent());
                        detailImgList.add(item2);
                    }
                }
                // The value is the list's toString(), so its exact format depends on
                // GoodsDetailImgModeo2.toString().
                params.put("m_body", detailImgList.toString());//商品详情

            }


            // The URL is built from params and the same params are attached to the request again.
            GetRequest request = OkGo.get(StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/article/save_goods_c"));
            request.tag(TAG)
                    .params(params)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The button is unlocked on any response, whether or not the server
                            // accepts the goods.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> maps = (Map<String, Object>) response.body();
                            if ((maps != null) && (!"".equals(maps))) {
                                // Only code 200 counts as success; any other body is shown raw in
                                // a toast.
                                if (200 == StringUtils.toInt(maps.get("code"))) {
                                    ToastUtils.show(context, "上架成功", 0);
                                    Intent intent = new Intent(SgoodsAddContentActivity.this, StudentAddGoodsOneClassifyActivity.class);
                                    // With CLEAR_TOP, if that activity is already in the task, the
                                    // activities above it, this one included, are finished so the
                                    // user lands back on it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort(context, maps.toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/article/save_goods_c"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            operateLimitFlag = false;
        }

    }

    /**
     * Copies the field's full text into the bound row after every edit, so the row's caption
     * always matches what is in the field.
     */
    private class TextChange1 implements TextWatcher {
        GoodsDetailImgModeo goodsDetailImgModeo;

        public TextChange1(GoodsDetailImgModeo item) {
            goodsDetailImgModeo = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            goodsDetailImgModeo.setContent(s.toString());
        }
    }


    /**
     * Stays empty when no specs were passed; otherwise set once in initView.
     */
    private String guiGeImgString = "";
    private List<String> guiGeImgList = new ArrayList<>();
    private List<String> guiGeImgNameList = new ArrayList<>();
    /**
     * Position in guiGeImgList of the spec image currently being uploaded.
     */
    private int index1 = 0;

    /**
     * One row per detail picture, in pictures2 order; captions are written into it by TextChange1.
     */
    private List<GoodsDetailImgModeo> imgModeos = new ArrayList<>();
    /**
     * Detail body entries, rebuilt on each submit.
     */
    private List<GoodsDetailImgModeo2> detailImgList = new ArrayList<>();

    /**
     * A new token is fetched before every single upload. The key comes from guiGeImgNameList, so
     * the stored object name matches the URL already placed in guiGeImgString.
     */
    private void caiChengGetImGToken1() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            GetRequest request = OkGo.get("https://www.shop-api.example/index.php/home/qiniuupload/getToken");
            request.tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean baseCodeBean = response.body();
                            if (baseCodeBean != null) {
                                if (baseCodeBean.getCode() == 200 && baseCodeBean.getData() != null) {
                                    String token = baseCodeBean.getData().getToken();
                                    // Needs guiGeImgList to be non-empty, with index1 inside it.
                                    QiNiuUpload.upload(guiGeImgNameList.get(index1),
                                            guiGeImgList.get(index1),
                                            token,
                                            new MyUpCompletionHandler1(),
                                            new UploadOptions(null, null, false, null, null));
                                    // Returning here skips uploadFailed. A null body, a code other
                                    // than 200 or missing data all fall through and stop the
                                    // chain.
                                    return;
                                }
                            }
                            uploadFailed();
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
     * Position in pictures2 of the detail picture currently being uploaded.
     */
    private int index2 = 0;
    /**
     * URLs of uploaded detail pictures, appended in upload order; sendGoodsDetails reads them by
     * row index.
     */
    protected List<String> qnpath2 = new ArrayList<>();

    /**
     * Works like caiChengGetImGToken1, but the key is made only when the token arrives, and the
     * final URL is taken from the key in MyUpCompletionHandler2.
     */
    private void caiChengGetImGToken2() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            GetRequest request = OkGo.get("https://www.shop-api.example/index.php/home/qiniuupload/getToken");
            request.tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean baseCodeBean = response.body();
                            if (baseCodeBean != null) {
                                if (baseCodeBean.getCode() == 200 && baseCodeBean.getData() != null) {
                                    String token = baseCodeBean.getData().getToken();
                                    // Unlike the spec names, this key uses only the current time,
                                    // with no counter.
                                    String exctName = "android_cunfeng_" + System.currentTimeMillis() + ".jpg";
                                    QiNiuUpload.upload(exctName,
                                            pictures2.get(index2),
                                            token,
                                            new MyUpCompletionHandler2(),
                                            new UploadOptions(null, null, false, null, null));
                                    return;
                                }
                            }
                            uploadFailed();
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
     * Stops the upload chain when no token came or the device is offline: hides the loading
     * dialog and unlocks the next button. The indexes stay, so a retry goes on from the image
     * that failed.
     */
    private void uploadFailed() {
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        operateLimitFlag = false;
        ToastUtils.showShort(context, "图片上传失败，请重试");
    }

    /**
     * Shared counter used only when the spec image names are built.
     */
    private int num = 0;

    /**
     * Stops the submit when the upload failed; otherwise moves to the next spec image. After the
     * last one it resets index1 and starts the detail image uploads.
     */
    private class MyUpCompletionHandler1 implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The text is 1-based: while index1 is 0 it reads "第1张".
                progressDialog.setText("已上传规格图片第" + (index1 + 1) + "张");
                if (index1 < guiGeImgList.size() - 1) {
                    index1++;
                    caiChengGetImGToken1();
                } else {
                    index1 = 0;
                    caiChengGetImGToken2();//继续传输详情图片
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);

            }
        }
    }

    /**
     * Handles one detail picture upload: on failure it releases the button and hides the dialog;
     * on success it records the URL, then moves to the next picture or, after the last one, resets
     * index2 and submits.
     */
    private class MyUpCompletionHandler2 implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The URL is rebuilt from the key passed to complete(), so it names the stored
                // object.
                String img = "http://image.img-cdn.example/" + key;
                LogUtils.i(TAG, "imagqn：" + img);
                // qnpath2 only grows on success. After a failure index2 stays put, so a retry
                // appends the next URL at the matching position.
                qnpath2.add(img);
                progressDialog.setText("已上传详情图片第" + (index2 + 1) + "张");
                if (index2 < pictures2.size() - 1) {
                    index2++;
                    caiChengGetImGToken2();
                } else {
                    index2 = 0;
                    sendGoodsDetails();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);

            }
        }
    }

    /**
     * Created with the activity instance and bound to that thread's looper, so dialog show and
     * dismiss run there. Returning false lets Handler's own handleMessage run after the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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

    //能不能输入表情　判断
    private boolean isHaveEmoji = false;
}
