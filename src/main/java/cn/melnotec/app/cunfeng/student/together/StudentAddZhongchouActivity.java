/*
 * Lets a student create a crowdfunding entry with up to five reward tiers, a title, an amount,
 * rules, a start and end time and up to five pictures. The tier rows live in dataList and are
 * edited through a RecyclerView, while the picked pictures are kept in two parallel lists shown in
 * a grid. Publishing checks the form and serializes the tiers to JSON. It then uploads the
 * pictures one at a time, fetching a fresh upload token for each. Once the last picture is
 * uploaded, it posts the form together with the comma-joined picture URLs. operateLimitFlag, index
 * and qnpath hold the state shared across these asynchronous steps, and the Handler shows and
 * hides the progress dialog.
 */
package cn.melnotec.app.cunfeng.student.together;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.student.entity.zhongchoudangweiBean;
import cn.melnotec.app.cunfeng.utils.DateUtils;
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
import cn.melnotec.app.cunfeng.views.TimePopupWindow1;

import com.google.gson.Gson;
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
 * 功能:发起众筹
 */
public class StudentAddZhongchouActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "StudentAddZhongchouActivity";
    private RecyclerView rv_add;
    private ImageView iv_back;
    private TextView tv_start_time, tv_end_time;
    private TimePopupWindow1 dateWindow;
    private EditText et_title, et_money, et_guize;
    private Button btn_fabu;
    /**
     * Tier rows backing the adapter; it starts with one empty bean, and the add and delete buttons
     * keep its size between 1 and 5.
     */
    private List<zhongchoudangweiBean.gerasBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Each row binding overwrites these fields, so they point at the inputs of whichever tier row
     * was bound most recently, which is normally the last row.
     */
    private EditText et_amount, et_itemmoney, et_des, et_jiangli;
    private RecyclerView rv_addpic;
    private PhotoSelectionAdapter photoAdapter2;
    /**
     * Local paths of the picked pictures, shown by the grid and uploaded in order; entry i always
     * matches paths2 entry i.
     */
    private List<String> fileList2 = new ArrayList<>();
    /**
     * The same selection as picker items, handed back to the picker so the current choices appear
     * preselected.
     */
    private ArrayList<ImageItem> paths2 = new ArrayList<>();
    /**
     * Upper limit passed both to the grid adapter and to the picker.
     */
    private int maxPhoto1 = 5;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_zhongchou;
    }

    @Override
    public void initData() {
        rv_add = findViewById(R.id.rv_add);
        rv_addpic = findViewById(R.id.rv_addpic);
        iv_back = findViewById(R.id.iv_back);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_title = findViewById(R.id.et_title);
        et_money = findViewById(R.id.et_money);
        et_guize = findViewById(R.id.et_guize);
        btn_fabu = findViewById(R.id.btn_fabu);
        btn_fabu.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Both time fields and their backing strings start at the same current time text, so
        // leaving the pickers untouched sends equal start and end values.
        nowtime = DateUtils.getTime();
        starttime = nowtime;
        endtime = nowtime;
        tv_start_time.setText(nowtime);
        tv_end_time.setText(nowtime);
        // Seeds the single empty tier row that the user fills in first.
        dataList.add(new zhongchoudangweiBean.gerasBean());
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        setData();
        setData2();
    }

    @Override
    protected void load() {
    }

    /**
     * Sets up the tier list with a divider and an adapter that binds each row's add and delete
     * buttons.
     */
    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_add.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        rv_add.addItemDecoration(divider);
        /*
         * Set RecyclerView adapter
         */
        listAdapter = new BaseRecyclerViewAdapter<zhongchoudangweiBean.gerasBean>(context, dataList, R.layout.item_student_add_make_money_together) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final zhongchoudangweiBean.gerasBean item, final int position, boolean isScrolling) {
                // Rebinding every row reassigns the shared tier input fields, which is why later
                // reads of them see the latest bound row.
                Button btn_add = holder.getView(R.id.btn_add);
                Button btn_del = holder.getView(R.id.btn_del);
                et_amount = holder.getView(R.id.et_amount);
                et_itemmoney = holder.getView(R.id.et_itemmoney);
                et_des = holder.getView(R.id.et_des);
                et_jiangli = holder.getView(R.id.et_jiangli);
                //设置最后一项的按钮
                if (position == 0 && dataList.size() == 1) {
                    // With only one row, delete is greyed because the delete handler keeps at
                    // least one tier.
                    btn_del.setBackgroundResource(R.drawable.quanyaunjiao_cccccc);
                }
                // When the fifth row is the last one, add is greyed because the add handler
                // refuses to grow beyond five tiers.
                if (position == dataList.size() - 1 && dataList.size() == 5) {
                    btn_add.setBackgroundResource(R.drawable.quanyaunjiao_cccccc);
                }
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last row's add button does anything, and only while fewer than
                        // five tiers exist.
                        if (dataList.size() < 5 && position == dataList.size() - 1) {
                            if (!et_amount.getText().toString().isEmpty() && !et_itemmoney.getText().toString().isEmpty() && !et_des.getText().toString().isEmpty()) {
                                // Copies the typed inputs into the current last tier before
                                // appending a new empty one; amount and money go through
                                // Integer.parseInt, so they must hold whole numbers.
                                dataList.get(position).setInstock(Integer.parseInt(et_amount.getText().toString()));
                                dataList.get(position).setMoney(Integer.parseInt(et_itemmoney.getText().toString()));
                                dataList.get(position).setDescription(et_des.getText().toString());
                                dataList.get(position).setContent(et_jiangli.getText().toString());
                                // For example, with two filled rows this appends a third empty row
                                // and refreshes the list so the new inputs are bound.
                                dataList.add(new zhongchoudangweiBean.gerasBean());
                                listAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(context, "众筹档位信息填写不全");
                            }
                        }
                    }
                });
                btn_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whichever row's delete is pressed, the last tier is the one removed, and
                        // the first row is never removed.
                        if (dataList.size() > 1) {
                            dataList.remove(dataList.size() - 1);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        };
        rv_add.setAdapter(listAdapter);
        // Row taps do nothing here; all interaction goes through the row buttons.
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
    }

    /**
     * Position in fileList2 of the picture being uploaded; it advances in MyUpCompletionHandler
     * and returns to 0 on reset or completion.
     */
    private int index = 0;
    /**
     * Set while a publish is in progress so that repeated taps on publish start no second upload
     * chain; every failure path and the final post response clear it.
     */
    private boolean operateLimitFlag = false;
    /**
     * Tier list serialized at publish time and sent later as the lists parameter.
     */
    private String json;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                // The start picker is given the end field's text with ":00" appended, or null when
                // that field is empty, and the end picker gets the start field's text in the same
                // way.
                String strtime = tv_end_time.getText().toString();
                if (StringUtils.isNotEmpty(strtime)) {
                    strtime = strtime + ":00";
                } else {
                    strtime = null;
                }
                // The picker writes its result into the TextView it receives; the last argument is
                // 1 here and 2 for the end field.
                dateWindow = new TimePopupWindow1(this, tv_start_time, strtime, 1);
                dateWindow.showAtLocation((View) findViewById(R.id.ll_zhongchou_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_end_time:
                String strtime1 = tv_start_time.getText().toString();
                if (StringUtils.isNotEmpty(strtime1)) {
                    strtime1 = strtime1 + ":00";
                } else {
                    strtime1 = null;
                }
                dateWindow = new TimePopupWindow1(this, tv_end_time, strtime1, 2);
                dateWindow.showAtLocation((View) findViewById(R.id.ll_zhongchou_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_fabu:
                // In both branches the inputs are copied into the last tier, since with one row
                // index 0 is the last; earlier tiers were already filled by their add button.
                if (dataList.size() == 1) {
                    if (et_amount.getText().toString().isEmpty() || et_itemmoney.getText().toString().isEmpty() || et_des.getText().toString().isEmpty()) {
                        ToastUtils.showShort(context, "众筹档位信息填写不全");
                        return;
                    }
                    dataList.get(0).setInstock(Integer.parseInt(et_amount.getText().toString()));
                    dataList.get(0).setMoney(Integer.parseInt(et_itemmoney.getText().toString()));
                    dataList.get(0).setDescription(et_des.getText().toString());
                    dataList.get(0).setContent(et_jiangli.getText().toString());
                } else {
                    if (et_amount.getText().toString().isEmpty() || et_itemmoney.getText().toString().isEmpty() || et_des.getText().toString().isEmpty()) {
                        ToastUtils.showShort(context, "众筹档位信息填写不全");
                        return;
                    }
                    dataList.get(dataList.size() - 1).setInstock(Integer.parseInt(et_amount.getText().toString()));
                    dataList.get(dataList.size() - 1).setMoney(Integer.parseInt(et_itemmoney.getText().toString()));
                    dataList.get(dataList.size() - 1).setDescription(et_des.getText().toString());
                    dataList.get(dataList.size() - 1).setContent(et_jiangli.getText().toString());
                    if (StringUtils.isEmpty(dataList.get(dataList.size() - 1).getInstock() + "") || StringUtils.isEmpty(dataList.get(dataList.size() - 1).getDescription()) || StringUtils.isEmpty(dataList.get(dataList.size() - 1).getMoney() + "")) {
                        ToastUtils.showShort(context, "众筹档位信息填写不全");
                        return;
                    }
                }
                if (StringUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtils.showShort(context, "请填写众筹标题");
                    return;
                }
                if (StringUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtils.showShort(context, "请填写众筹金额");
                    return;
                }
                if (StringUtils.isEmpty(et_guize.getText().toString())) {
                    ToastUtils.showShort(context, "请填写众筹规则");
                    return;
                }
                // Serializing here fixes the tier data before the asynchronous upload begins.
                json = new Gson().toJson(dataList);
                LogUtils.e(TAG, json);
                //先去上传图片
                if (!operateLimitFlag) {
                    // A publish only starts when no other one is running, and it requires at least
                    // one picture.
                    operateLimitFlag = true;
                    if (fileList2.size() > 0) {
                        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                        caiChengGetImGToken();
                    } else {
                        // Clears the flag at once because no asynchronous work was started.
                        operateLimitFlag = false;
                        ToastUtils.showShort(context, "请添加图片");
                    }
                }
                break;
        }
    }

    private void setData2() {
        // Three-column grid that does not scroll itself and relies on the enclosing layout for
        // scrolling.
        LinearLayoutManager grm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        };
        // The grid adapter and the delete and tap callbacks all share fileList2, so they show the
        // same data.
        rv_addpic.setNestedScrollingEnabled(false);
        rv_addpic.setHasFixedSize(true);
        grm.setOrientation(GridLayoutManager.VERTICAL);
        rv_addpic.setLayoutManager(grm);
        photoAdapter2 = new PhotoSelectionAdapter(maxPhoto1, this, fileList2, R.layout.item_image_add3);
        rv_addpic.setAdapter(photoAdapter2);
        photoAdapter2.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removes the same index from both lists so that they stay parallel.
                fileList2.remove(position);
                paths2.remove(position);
                photoAdapter2.notifyDataSetChanged();
            }
        });
        photoAdapter2.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // View type 1 is the add cell and opens the picker with the current items
                // preselected under request code 1005; any other cell opens a preview of all paths
                // starting at the tapped position.
                if (photoAdapter2.getItemViewType(position) == 1) {
                    GlideUtils.pictureSelector(true, maxPhoto1);
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    /* 如果需要进入选择的时候显示已经选中的图片 */
                    intent.putExtra("IMAGES", paths2);
                    startActivityForResult(intent, 1005);
                } else {
                    //图片预览功能  ImagePagerActivity
                    List<String> lslist = fileList2;
                    // fileList2 is created as an ArrayList, so this cast holds.
                    ArrayList<String> ur = (ArrayList<String>) lslist;
                    PictureConfig config = new PictureConfig.Builder().setListData(ur).setPosition(position).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2).build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // Only result code 1004 with data is accepted; any other result leaves the
                // selection unchanged.
                if (resultCode == 1004 && data != null) {
                    ArrayList<ImageItem> paths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The picker returns the whole selection, preselected items included, so the
                    // returned items replace both lists.
                    fileList2.clear();
                    paths2.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        fileList2.add(paths.get(i).path);
                        paths2.add(paths.get(i));
                    }
                    photoAdapter2.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // This check runs independently of the switch above, so it also applies to request codes
        // other than 1005.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) { // 如果从上一个Activity接受到改变的resultCode，则关闭本Activity
            finish();
        }
    }

    /**
     * 获取七牛上传token
     */
    private void caiChengGetImGToken() {
        // Fetches one upload token per picture, and each success uploads the picture at index.
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://www.crowdapp.example/index.php/home/qiniuupload/getToken").tag(TAG).cacheTime(5000L).execute(new JsonCallback<BaseCodeBean>() {
                @Override
                public void onSuccess(Response<BaseCodeBean> response) {
                    BaseCodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            if (body.getData() != null) {
                                String token = body.getData().getToken();
                                // The name mixes a fixed prefix with the current milliseconds, so
                                // each upload gets its own key.
                                String fileName = "android_cunfeng_" + System.currentTimeMillis() + ".jpg";
                                // The upload result arrives in MyUpCompletionHandler, which either
                                // continues with the next picture or posts the form.
                                QiNiuUpload.upload(fileName, fileList2.get(index), token, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                return;
                            }
                        }
                    }
                    // A missing body, a code other than 200 or missing data all end the chain
                    // here, and resetUpload allows publishing again.
                    resetUpload();
                    ToastUtils.showShort(context, "服务器繁忙");
                }

                @Override
                public void onError(Response<BaseCodeBean> response) {
                    super.onError(response);
                    resetUpload();
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
        } else {
            resetUpload();
            ToastUtils.showShort(context, "请检查网路");
        }
    }

    /**
     * Returns the upload chain to its idle state after any failure: it starts again from the first
     * picture, drops collected URLs, re-enables publish and hides the progress dialog.
     */
    private void resetUpload() {
        index = 0;
        qnpath.clear();
        operateLimitFlag = false;
        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
    }

    /**
     * Called once per uploaded picture; it turns the returned key into a public URL and drives the
     * one-picture-at-a-time loop.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // One failed picture abandons the whole batch, including URLs already collected.
                if (!info.isOK()) {
                    resetUpload();
                    ToastUtils.showShort(context, "图片上传失败，请重试");
                    return;
                }
                // The stored URL is the image host followed by the key that the upload reports.
                String imagqn = "http://image.crowdapp.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
                // Reports a one-based count, so after the first picture it shows 1.
                int total1 = index + 1;
                progressDialog.setText("已上传" + total1 + "图片");
                // For example, with three pictures, index 0 and 1 each fetch another token, and
                // index 2 calls addGoods.
                if (index < fileList2.size() - 1) {
                    index++;
                    caiChengGetImGToken();
                } else {
                    // addGoods reads qnpath while building its parameters, before the reset below
                    // clears it, so these steps must stay in this order.
                    addGoods();
                    // 上传完成后重置，便于再次提交
                    index = 0;
                    qnpath.clear();
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    }

    /**
     * 添加众筹
     */
    private void addGoods() {
        // Posts the crowdfunding entry; operateLimitFlag stays set until this request answers or
        // the network check fails.
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringBuffer sb1 = new StringBuffer();
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getSmember_id());
            params.put("title", et_title.getText().toString());
            // the times that the pickers set
            starttime = tv_start_time.getText().toString();
            endtime = tv_end_time.getText().toString();
            params.put("starttime", starttime);
            // Sends only the text before the first space of the end time, while starttime is sent
            // in full; the end text must contain a space.
            params.put("istime", endtime.substring(0, endtime.indexOf(" ")));
            params.put("amount", et_money.getText().toString());
            // Joins the URLs with commas and no trailing comma, for example "a,b,c" for three
            // pictures.
            if (qnpath != null && qnpath.size() > 0) {
                for (int i = 0; i < qnpath.size(); i++) {
                    if (i == qnpath.size() - 1) {
                        sb1.append(qnpath.get(i));
                    } else {
                        sb1.append(qnpath.get(i) + ",");
                    }
                }
                params.put("image", sb1.toString());
            }
            params.put("content", et_guize.getText().toString());
            // Tier JSON built when publish was tapped.
            params.put("lists", json);
            OkGo.<Object>post("https://www.crowdapp.example/index.php/home/Crowdport/crowdAdd").tag(TAG).params(params).cacheTime(5000L).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // Both the success and error callbacks re-enable publishing and hide the
                    // dialog before they act on the result.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // The body is handled as a map; a code of 200 counts as success, and any other
                    // code shows the server's msg text.
                    Map<String, Object> result = (Map<String, Object>) response.body();
                    if (result != null && !"".equals(result)) {
                        if (200 == StringUtils.toInt(result.get("code"))) {
                            ToastUtils.showShort(context, "添加成功");
                            // Returns result 4098 to the caller before closing.
                            setResult(4098);
                            finish();
                        } else {
                            ToastUtils.showShort(context, result.get("msg").toString());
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
            // Logs the request URL built from the parameter map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.crowdapp.example/index.php/home/Crowdport/crowdAdd"));
        } else {
            // Without a network the flag and dialog are reset here, because no callback will run.
            operateLimitFlag = false;
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网路");
        }
    }


    /**
     * Public picture URLs collected in upload order and joined into the image parameter by
     * addGoods.
     */
    protected List<String> qnpath = new ArrayList<>();
    private String starttime, endtime, nowtime;
    private DialogLoad progressDialog;

    /**
     * Created with the no-looper constructor during activity construction, so the callback runs on
     * the main thread and can show or dismiss the dialog from network callbacks.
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
