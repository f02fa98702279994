/*
 * Lets a member grade, comment on and attach photos to each item of one order, then posts the
 * evaluation. load() fetches the order's items by order_id into dataList, and each ListView row
 * binds one item; the row's option rows, text box and photo grid write straight back into that
 * item's bean. Submitting takes one of two paths, chosen by goods_commodity_type: type 1 uploads
 * every row's photos one after another through caiChengGetImGToken1 and MyUpCompletionHandler,
 * which share imgList, qnpath and indexqn, and ends in sendMinSuEvaluate; other types go through
 * sendEvaluate and then sendGoodsEvaluate. A successful submit posts an order-refresh event on
 * EventBus and closes the screen.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.PictureSelectionAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.OrderEvaluateBean;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the request tag for every OkGo call and as the source name of the refresh
     * event.
     */
    private static final String TAG = "OrderEvaluateActivity";
    private ListView list_view;
    /**
     * Joined strings that sendEvaluate builds and sendGoodsEvaluate posts; sendMinSuEvaluate
     * rebuilds geval_images but uses its own local content.
     */
    private StringBuffer grade, content, geval_images;
    /**
     * Points at the photo grid of the row being bound; convert sets it just before
     * setRecyclerViewAdapter reads it, so it only means something during that call.
     */
    private RecyclerView rv_pj;
    private int order_id;
    private TextView base_title_bar_title,tv_send_commit;
    private ImageView base_title_bar_back;
    /**
     * Index in dataList of the row whose photo picker was opened last; onActivityResult writes the
     * returned photos into that row.
     */
    private int indext;
    private BaseListViewAdapter adapter;
    private List<OrderEvaluateBean.DataBean> dataList = new ArrayList<>();
    /**
     * Plain loading dialog shown around the submit requests; dialogLoad is the separate dialog
     * that carries upload progress text.
     */
    private DialogLoad progressDialog;
    /**
     * Overwritten by every row bind, so it holds the type of the row bound last, and onClick uses
     * it to choose the submit path.
     */
    private int goods_commodity_type;
    private DialogLoad dialogLoad;
    /**
     * Text of the row edited last, kept by the text watchers; the type-1 submit will not start
     * while it is empty or the text "null".
     */
    private String con="";

    /**
     * Shows or hides progressDialog for the MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS messages;
     * the isShowing checks make a repeated message harmless. Returning false lets the Handler's
     * own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://显示进度条
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://隐藏进度条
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


    /**
     * Uploads the collected images one at a time. A failed upload ends the submit. Each other
     * completion records the hosted URL for `key`, then either requests a token for the next image
     * or submits the evaluation. With 3 images, the completions at indexqn 0 and 1 start the next
     * upload, and the one at 2 submits with all 3 URLs in qnpath.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {
        //完成上传操作
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                if (!info.isOK()) {
                    uploadFailed("图片上传失败，请重试");
                    return;
                }
                // The hosted URL is the fixed image host plus the key, which is the file name
                // chosen in caiChengGetImGToken1.
                String path = "http://image.rural-app.example/"+key;
                LogUtils.i(TAG, "imagqn：" + path);
                qnpath.add(path);
                dialogLoad.setText("已上传"+(indexqn+1)+"图片");
                // indexqn is the position in imgList of the upload that just finished, so this
                // branch holds for every image but the last.
                if (indexqn < imgList.size() - 1) {
                    // caiChengGetImGToken1 reads indexqn only inside its token callback, not at
                    // the time of this call.
                    caiChengGetImGToken1();
                    indexqn++;
                } else {
                    // sendMinSuEvaluate copies qnpath into geval_images before it returns, so
                    // clearing qnpath afterwards loses no URLs; resetting both readies them for
                    // another submit.
                    sendMinSuEvaluate();
                    indexqn = 0;
                    qnpath.clear();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * The detail request sends order_id, which initView reads from the intent.
     */
    @Override
    protected void load() {
        //获取评价详情
        getOrderEvaluateDetailsData();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Both dialogs share one style; dialogLoad starts with publishing text that
        // MyUpCompletionHandler later replaces with an upload count.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog,"正在发布中...");

        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        tv_send_commit = (TextView) findViewById(R.id.tv_send_commit);
        list_view = (ListView) findViewById(R.id.list_view);

        base_title_bar_back.setOnClickListener(this);
        tv_send_commit.setEnabled(true);
        tv_send_commit.setOnClickListener(this);
        //标题名称
        base_title_bar_title.setText("订单评价");

        //图片选择器
        GlideUtils.pictureSelector(true, 9);

        //初始化数据
        Bundle jsonBundle = getIntent().getBundleExtra("initValues");
        // order_id keeps its default 0 when the bundle or its order_id key is missing.
        if (jsonBundle != null) {
            if (jsonBundle.containsKey("order_id")) {
                order_id = jsonBundle.getInt("order_id");
            }
        }


    }

    /**
     * 获取订单评价详情
     */
    private void getOrderEvaluateDetailsData() {
        // Without a network the request is skipped, the list stays empty and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("order_id", order_id);
            // The cache time 500l * 10 works out to 5000, which OkGo reads as milliseconds.
            OkGo.<OrderEvaluateBean>get("https://api.rural-app.example/index.php/home/memberevaluate/eva_info")
                    .tag(TAG)
                    .cacheTime(500l * 10)
                    .params(params)
                    .execute(new JsonCallback<OrderEvaluateBean>() {
                        @Override
                        public void onSuccess(Response<OrderEvaluateBean> response) {
                            OrderEvaluateBean bean = response.body();
                            // A null body is ignored; a non-200 code shows the server's message
                            // and closes the screen.
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<OrderEvaluateBean.DataBean> data = bean.getData();
                                    if (data != null) {
                                        dataList.clear();
                                        dataList.addAll(data);
                                        // Each item starts with empty photo lists and the good
                                        // option checked, so every row is graded 5 once bound, and
                                        // the picker and grid always get non-null lists.
                                        for (int i=0;i<dataList.size();i++){
                                            dataList.get(i).setImage_list(new ArrayList<>());
                                            dataList.get(i).setPaths(new ArrayList<>());
                                            dataList.get(i).setPraise(true);
                                            dataList.get(i).setChinese_commentary(false);
                                            dataList.get(i).setNegative_comment(false);

                                        }

                                        //填充数据
                                        setAdapter();
                                    }
                                } else {
                                    ToastUtils.showShort(context, bean.getMessage());
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<OrderEvaluateBean> response) {
                            super.onError(response);
                            // Any request error also closes the screen, since there is nothing
                            // left to evaluate.
                            ToastUtils.showShort(context, "订单信息错误");
                            finish();
                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.rural-app.example/index.php/home/memberevaluate/eva_info"));
        }
    }

    /**
     * Binds one bean to each row; the row's controls write back into the bean and then rebind
     * through notifyDataSetChanged, so the submit methods read the beans, not the views.
     */
    private void setAdapter() {
        adapter = new BaseListViewAdapter<OrderEvaluateBean.DataBean>(context, dataList, R.layout.item_order_evaluate_layout) {
            @Override
            public void convert(ViewHolder holder, OrderEvaluateBean.DataBean bean, final int position) {

                // rv_pj has to be assigned before setRecyclerViewAdapter runs, because that method
                // reads the field rather than taking the view as a parameter.
                rv_pj = (RecyclerView) holder.getView(R.id.rv_pj);
                ImageView iv_icon = holder.getView(R.id.iv_icon);//图片
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                TextView tv_order_shop = holder.getView(R.id.tv_order_shop);//商家信息

                RelativeLayout pj_div = holder.getView(R.id.pj_div);//评价
                EditText edt_content = (EditText) holder.getView(R.id.edt_content);//编辑内容


                CheckBox ck_box_praise = (CheckBox) holder.getView(R.id.ck_box_praise);//好评
                CheckBox ck_box_chinese_commentary = (CheckBox) holder.getView(R.id.ck_box_chinese_commentary);//中评
                CheckBox ck_box_negative_comment = (CheckBox) holder.getView(R.id.ck_box_negative_comment);//差评

                LinearLayout ll_praise = holder.getView(R.id.ll_praise);//好评布局
                LinearLayout ll_chinese_commentary = holder.getView(R.id.ll_chinese_commentary);//中评
                LinearLayout ll_negative_comment = holder.getView(R.id.ll_negative_comment);//差评

                //判断商品类型，类型1隐藏商家信息和评价布局
                goods_commodity_type = bean.getGoods_commodity_type();
                if (goods_commodity_type == 1) {
                    tv_order_shop.setVisibility(View.GONE);
                    pj_div.setVisibility(View.GONE);
                } else {
                    tv_order_shop.setVisibility(View.VISIBLE);
                    pj_div.setVisibility(View.VISIBLE);
                }


                //复选框
                ck_box_praise.setChecked(bean.isPraise());
                ck_box_chinese_commentary.setChecked(bean.isChinese_commentary());
                ck_box_negative_comment.setChecked(bean.isNegative_comment());

                tv_title.setText(bean.getGoods_name());//标题
                tv_price.setText("￥" + bean.getGoods_price());//原价
                tv_content.setText("￥" + bean.getGoods_pay_price());//支付价格

                //图片
                GlideUtils.loadFilletImage(context, bean.getGoods_image(), 14, 0, iv_icon);
                // The grid is given the bean's own image_list, so adding or deleting photos
                // changes the bean directly.
                setRecyclerViewAdapter(bean, position);


                // The grade follows the checked flag: good gives 5, medium 3 and poor 1. The click
                // handlers keep exactly one flag set, so only one of these branches writes, and
                // the grade is only updated while the row binds.
                if (bean.isPraise()){
                    bean.setEvaluateGrade("5");
                }

                if (bean.isChinese_commentary()){
                    bean.setEvaluateGrade("3");
                }

                if (bean.isNegative_comment()){
                    bean.setEvaluateGrade("1");
                }

                //设定输入长度
                EditTextUtils.setEditextMax(edt_content, 150);
                // A reused row drops the watcher of the row it showed before and shows this
                // row's own text.
                if (edt_content.getTag(R.id.edt_content) instanceof TextWatcher) {
                    edt_content.removeTextChangedListener((TextWatcher) edt_content.getTag(R.id.edt_content));
                }
                // The text is set while no watcher is attached, so filling a reused row writes
                // into neither its old bean nor its new one.
                edt_content.setText(bean.getEvaluateContent());
                //获取EditText输入的内容并监听其变化
                TextWatcher watcher = new TextWatcher() {
                    /**
                     * 编辑框的内容发送改变之前的回调方法
                     */
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    /**
                     * 编辑框的内容正在发生改变时的回调方法 >>用户正在输入
                     */
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    /**
                     * 编辑框的内容改变以后,用户没有继续输入时的回调方法
                     */
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the text on the bean for the submit and also in con, which the
                        // type-1 empty check reads; con is shared by all rows.
                        bean.setEvaluateContent(edt_content.getText().toString() + "");
                        con=edt_content.getText().toString() + "";
                    }
                };
                edt_content.addTextChangedListener(watcher);
                // The watcher is kept in the view's tag so the next bind of this view can remove
                // it.
                edt_content.setTag(R.id.edt_content, watcher);


                //都点击事件
                ll_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing an option clears the other two and rebinds the list, which
                        // redraws the checkboxes and recomputes the grade; the medium and poor
                        // handlers below work the same way.
                        bean.setPraise(true);
                        bean.setChinese_commentary(false);
                        bean.setNegative_comment(false);
                        adapter.notifyDataSetChanged();
                    }
                });

                ll_chinese_commentary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        bean.setPraise(false);
                        bean.setChinese_commentary(true);
                        bean.setNegative_comment(false);
                        adapter.notifyDataSetChanged();

                    }
                });

                ll_negative_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        bean.setPraise(false);
                        bean.setChinese_commentary(false);
                        bean.setNegative_comment(true);
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        };
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Sets up one row's photo grid: four columns, no scrolling of its own, and at most 9 photos
     * taken from the bean's image_list.
     */
    private void setRecyclerViewAdapter(OrderEvaluateBean.DataBean bean, int position) {
        //图片选择器
        GlideUtils.pictureSelector(true, 9);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderEvaluateActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                // With vertical scrolling off, the grid leaves vertical drags to the enclosing
                // ListView.
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pj.setLayoutManager(gridLayoutManager);
        // This local adapter hides the activity's list adapter field, which the delete callback
        // reaches through OrderEvaluateActivity.this.
        PictureSelectionAdapter adapter = new PictureSelectionAdapter(9, OrderEvaluateActivity.this, bean.getImage_list());
        rv_pj.setAdapter(adapter);

        adapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int p) {
                // image_list holds file paths and paths holds the matching ImageItem objects at
                // the same indexes, so both drop index p together.
                bean.getImage_list().remove(p);
                bean.getPaths().remove(p);
                adapter.notifyDataSetChanged();
                // Rebinding the list row rebuilds this grid for that row as well.
                OrderEvaluateActivity.this.adapter.notifyDataSetChanged();
            }
        });

        adapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int p) {

                // View type 1 is the add cell: it opens the picker preloaded with the row's
                // current selection and records the row in indext for onActivityResult.
                if (adapter.getItemViewType(p) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", bean.getPaths());
                    startActivityForResult(intent, 1005);
                    indext = position;
                } else {

                    // Any other cell previews the row's photos in the pager, starting at the
                    // tapped one.
                    ArrayList<String> data = (ArrayList<String>) bean.getImage_list();
                    PictureConfig pictureConfig = new PictureConfig.Builder()
                            .setListData(data)
                            .setPosition(p)
                            .setIsShowNumber(true)//显示右上角数字
                            .needDownload(true)//下载
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, pictureConfig);

                }
            }
        });


    }


    /**
     * Only request 1005 with result 1004 changes any data, but every result still rebinds the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OrderEvaluateBean.DataBean bean = dataList.get(indext);
        if (requestCode == 1005){
            if (resultCode == 1004) {
                //添加图片返回
                if (data != null) {
                    // Example: if the row held photos A and B and the picker returns B and C, the
                    // row ends with just B and C, in the returned order.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The picker returns the whole selection, preselected images included, so the
                    // returned images replace the row's lists.
                    bean.getImage_list().clear();
                    bean.getPaths().clear();
                    for (int i = 0; i < images.size(); i++) {
                        bean.getImage_list().add(images.get(i).path);
                        bean.getPaths().add(images.get(i));
                    }
                }
            } else {
                Log.e("", "失败");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传图片实例集合
     */
    protected List<String> imgList = new ArrayList<>();
    /**
     * 七牛上传之后图片路经
     */
    protected List<String> qnpath = new ArrayList<>();

    /**
     * Ends a type-1 submit that failed before the evaluation was sent: the next submit starts
     * again from the first image.
     */
    private void uploadFailed(String msg) {
        indexqn = 0;
        qnpath.clear();
        // uploadFailed also runs when the token request fails or there is no network, so the
        // publishing dialog closes in each of those cases.
        dialogLoad.dismiss();
        ToastUtils.showShort(context, msg);
    }

    /**
     * Runs once per image: it rebuilds imgList from every row in list order, then fetches an
     * upload token and uploads imgList[indexqn]. Example: rows holding 2 and 1 photos give imgList
     * [r0a, r0b, r1a], and indexqn 2 uploads r1a. With no photos at all it submits straight away.
     */
    private void caiChengGetImGToken1() {
        // Clearing before refilling keeps imgList from growing on each of the repeated calls.
        imgList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            List<String> image_list = dataList.get(i).getImage_list();
            if (image_list != null) {
                for (int j = 0; j < image_list.size(); j++) {
                    imgList.add(image_list.get(j));
                }
            }
        }
        if (imgList.size() > 0) {
            //获取token
            if (NetworkUtil.isNetWorkConnected(context)) {
                OkGo.<BaseCodeBean>get("https://api.rural-app.example/index.php/home/qiniuupload/getToken")
                        .tag(TAG)
                        .cacheTime(500l * 10)
                        .execute(new JsonCallback<BaseCodeBean>() {
                            @Override
                            public void onSuccess(Response<BaseCodeBean> response) {
                                BaseCodeBean bean = response.body();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        if (bean.getData() != null) {
                                            String token = bean.getData().getToken();
                                            // The upload file name is built from the current time
                                            // in milliseconds and the image's index.
                                            String fileName = "android_cunfeng_" + System.currentTimeMillis() + "_" + indexqn + ".jpg";
                                            // MyUpCompletionHandler carries the chain on when this
                                            // upload finishes; the return skips the failure
                                            // handling below.
                                            QiNiuUpload.upload(fileName, imgList.get(indexqn), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                            return;
                                        }
                                    }
                                }
                                // Reached for a null body, a non-200 code or missing data.
                                uploadFailed("评价失败，请稍后再试！");
                            }

                            @Override
                            public void onError(Response<BaseCodeBean> response) {
                                super.onError(response);
                                uploadFailed("评价失败，请稍后再试！");
                            }
                        });
            } else {
                uploadFailed("请检查网络");
            }

        } else {
            sendMinSuEvaluate();
        }
    }

    /**
     * Posts the type-1 evaluation with geval_type 1: every row's text joined by _a_/ and every URL
     * in qnpath joined by commas. Example: texts "good" and "fine" with URLs u1 and u2 send
     * "good_a_/fine" and "u1,u2". A row with no text adds the word "null", because Java appends a
     * null String that way.
     */
    private void sendMinSuEvaluate() {
        if (NetworkUtil.isNetWorkConnected(context)) {
           // This local content hides the content field, which only sendEvaluate fills.
           StringBuffer content = new StringBuffer();
           geval_images = new StringBuffer();
            for (int i=0;i<dataList.size();i++){
                if(i == dataList.size()-1){
                    content.append(dataList.get(i).getEvaluateContent());
                }else{
                    content.append(dataList.get(i).getEvaluateContent()+"_a_/");
                }
            }

            // With no uploads, geval_image is sent as an empty string.
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {
                    if(i == qnpath.size()-1){
                        geval_images.append(qnpath.get(i));
                    }else{
                        geval_images.append(qnpath.get(i)+",");
                    }
                }
            }

            Log.e("content.toString()",content.toString());
            // progressDialog opens on top of dialogLoad, which stays up until a failure or until
            // the screen is destroyed.
            progressDialog.show();
            LogUtils.e(TAG,"内容"+content.toString());
            HttpParams params = new HttpParams();
            params.put("geval_type", 1);
            params.put("order_id",order_id);
            params.put("geval_content", content.toString());
            params.put("geval_image", geval_images.toString());
            params.put("member_id", biz.getMember_id());

            OkGo.<CodeBean>post("https://api.rural-app.example/index.php/home/Article/scenic_add_save")
                    .tag(TAG)
                    .cacheTime(500l * 10)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            LogUtils.e(TAG,"上传完成"+response.body());
                            CodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // The button is disabled before finish so it cannot submit
                                    // again while the screen closes.
                                    tv_send_commit.setText("已评价");
                                    tv_send_commit.setEnabled(false);
                                    //通知订单刷新
                                    EventBus.getDefault().post(new MessageEvent2(TAG, "cn.melnotec.app.cunfeng.order_refresh"));
                                    finish();
                                }
                            }
                            progressDialog.dismiss();
                            // A null body or a non-200 code closes both dialogs and shows a
                            // failure toast; indexqn and qnpath have already been reset, so a
                            // retry uploads again from the first image.
                            if (bean == null || bean.getCode() != 200) {
                                dialogLoad.dismiss();
                                ToastUtils.showShort(context, "评价失败，请稍后再试！");
                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            dialogLoad.dismiss();
                            ToastUtils.showShort(context, "评价失败，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.rural-app.example/index.php/home/Article/scenic_add_save"));
        }
    }

    /**
     * Position in imgList of the image being uploaded; reset to 0 after the last upload or on a
     * failure.
     */
    private int indexqn = 0;

    /**
     * 评价
     */
    private void sendEvaluate() {
        // Builds the submission strings from every row, hands each photo and a generated name to
        // getToken, then calls sendGoodsEvaluate. Rows are separated by _a_/ in comments, by
        // commas in grades and by | in image URLs, and images within a row by commas. Example: row
        // 0 with two photos and grade 5 plus row 1 with one photo and grade 3 give score "5,3" and
        // geval_images "u00,u01|u10". The URLs are built from the generated names.
        if (NetworkUtil.isNetWorkConnected(context)) {
            progressDialog.show();
            grade = new StringBuffer();
            content = new StringBuffer();
            geval_images = new StringBuffer();
            for (int i = 0; i < dataList.size(); i++) {
                List<String> image_list = dataList.get(i).getImage_list();
                if (image_list!=null || image_list.size()>0){
                    for (int x = 0; x < image_list.size(); x++) {
                        //上传图片
                        final String file = image_list.get(x);
                        // The row and image indexes keep names made in the same millisecond apart.
                        final String fileName = "android_cunfeng_" + System.currentTimeMillis() + "_" + i + "_" + x + ".jpg";
                        //上传
                        getToken(file, fileName);

                        if (x == image_list.size() - 1) {
                            geval_images.append("http://image.rural-app.example/" + fileName);
                        } else {
                            geval_images.append("http://image.rural-app.example/" + fileName + ",");
                        }
                    }
                }

                if (i == dataList.size() - 1) {
                    if (dataList.get(i).getEvaluateContent() != null) {
                        content.append(dataList.get(i).getEvaluateContent());
                    }
                    grade.append(dataList.get(i).getEvaluateGrade());
                } else {
                    if (dataList.get(i).getEvaluateContent() == null) {
                        // A row with no text still adds its separator, so the number of comment
                        // segments matches the number of rows.
                        content.append("_a_/");
                    } else {
                        content.append(dataList.get(i).getEvaluateContent() + "_a_/");
                    }

                    grade.append(dataList.get(i).getEvaluateGrade() + ",");
                    // A row without photos still adds its |, so the image groups stay lined up
                    // with the rows.
                    geval_images.append("|");
                }
            }
            sendGoodsEvaluate();//商品评价
        }
    }

    /**
     * 商品评价
     */
    private void sendGoodsEvaluate() {
        // Posts the score, comment and image strings as sendEvaluate left them, so it has to run
        // after that method fills grade, content and geval_images.
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        params.put("order_id", order_id);
        params.put("score", grade.toString());
        params.put("comment", content.toString());
        params.put("geval_images", geval_images.toString());
        // A comment that containsEmoji flags is not sent: the dialog closes and a toast explains
        // why.
        if (containsEmoji(content.toString())) {
            progressDialog.dismiss();
            ToastUtils.showShort(context, "不能含有表情");
        } else {
            LogUtils.e(TAG, "score" + grade.toString());
            LogUtils.e(TAG, "comment" + content.toString());
            LogUtils.e(TAG, "geval_images" + geval_images.toString());
            OkGo.<CodeBean>post("https://api.rural-app.example/index.php/home/memberevaluate/add_a")
                    .tag(TAG)
                    .cacheTime(500l * 10)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            LogUtils.e(TAG,"评价成功"+response.body());
                            CodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    progressDialog.dismiss();
                                    tv_send_commit.setText("已评价");
                                    tv_send_commit.setEnabled(false);

                                    //通知订单刷新
                                    EventBus.getDefault().post(new MessageEvent2(TAG, "cn.melnotec.app.cunfeng.order_refresh"));

                                    finish();
                                }

                            }
                            // A null body or a non-200 code closes the dialog and shows a failure
                            // toast, and the button stays enabled for another try.
                            if (bean == null || bean.getCode() != 200) {
                                progressDialog.dismiss();
                                ToastUtils.showShort(context, "评价失败请稍后再试");
                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            ToastUtils.showShort(context, "评价失败请稍后再试");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.rural-app.example/index.php/home/memberevaluate/add_a"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                this.finish();
                break;
            case R.id.tv_send_commit:
                // goods_commodity_type comes from the last row bound, so that row's type decides
                // the path for the whole order.
                if(goods_commodity_type == 1){
                    // Checks con, the text of the row edited last, not each row's own text; the
                    // text "null" also counts as empty.
                    if("".equals(con) || "null".equals(con)){
                        ToastUtils.show(this,"评价不能为空",Toast.LENGTH_SHORT);
                    }else{
                        // dialogLoad stays up through every upload, and uploadFailed or the final
                        // request's handlers close it.
                        dialogLoad.show();

                        caiChengGetImGToken1();

                    }
                }else{

                    // This path has no empty-text check; rows without text are sent as empty
                    // segments.
                    sendEvaluate();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An upload that ends by closing the screen relies on this to dismiss dialogLoad.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_evaluate;
    }
}
