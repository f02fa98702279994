/*
 * Collects the details of a new goods listing and hands them to the picture step. The user fills
 * in name, selling point, goods price, market price and address, adds spec rows to a ListView, and
 * picks a shipping region through a three-level bottom-sheet picker that reloads one shared list
 * per level. On next, every field and row is checked, the spec names are posted to get one id per
 * row, and the ids, a filled GoodsPublishModel and the row list are passed to
 * FgoodsAddPictureActivity for a result. Text watchers write each row's typed values straight into
 * its entity, so guigeList is the only store of spec data.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.AddGoodsGuiGeEntity;
import cn.melnotec.app.cunfeng.student.entity.AddGoodsGuiGeEntity2;
import cn.melnotec.app.cunfeng.student.entity.CitySelectModel;
import cn.melnotec.app.cunfeng.student.entity.GoodsPublishModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.KucunTextWatcher;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MoneyTextWatcher;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for the goods details step; click handling for the back button, add-spec button, next
 * button and region field is routed through onClick.
 */
public class NonghuAddNewGoodsEditDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag, so every request started here carries
     * the same tag.
     */
    private static final String TAG = "StudentAddNewGoodsEditDetailsActivity";
    private ImageView base_title_bar_back;//返回
    private TextView base_title_bar_title;

    private TextView ed_text_goods_fahuo_diqu;//发货地区
    private TextView tv_add_goods_classify_content;//商品分类
    private ListView list_view_guige;
    private EditText ed_text_mingcheng;//名称
    private EditText ed_text_maidian;//卖点
    private EditText ed_text_shichang_jiage;//市场价格
    private TextView ed_text_xiangxidizhi;//详细地址
    private EditText ed_text_goods_jiage;//商品价格
    private BaseListViewAdapter adapter;
    private DialogLoad progressDialog;

    private TextView tv_add_guige;//添加规格
    private TextView tv_next_btn;//下一步
    /**
     * Backs the spec ListView. Each element wraps an AddGoodsGuiGeEntity that the row watchers
     * update on every edit. Order matters: getItemGuiGeId assigns server ids to rows by position.
     */
    private List<AddGoodsGuiGeEntity2> guigeList = new ArrayList<>();
    private int index;

    /**
     * Runs on the main looper, so network callbacks show or hide the progress dialog by sending a
     * message instead of touching it directly. Any exception, such as a message arriving before
     * initView creates progressDialog, goes to ExceptionUtil. Returning false lets the Handler's
     * own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Checking isShowing first makes repeated show messages harmless, and the
                        // dismiss case does the same for repeated hides.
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

    /**
     * 布局文件
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_new_goods_edit_layout;
    }

    @Override
    protected void load() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //初始化视图
        initView();

        // Must run after initView, because the adapter is set on list_view_guige, which initView
        // looks up.
        setAdapter();
    }

    /**
     * Created empty in initView and filled only when the spec-id request succeeds, just before it
     * is put into the bundle.
     */
    private GoodsPublishModel publishModel;
    private String classifyContent;
    /**
     * Kept as a string because it is sent as gc_id and later stored as cate_id. It stays null when
     * the caller passes no classify_id3 extra.
     */
    private String classify_id3;//具体某一个分类编号
    private void initView() {

        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);

        ed_text_goods_fahuo_diqu = (TextView) findViewById(R.id.ed_text_goods_fahuo_diqu);
        tv_add_goods_classify_content = (TextView) findViewById(R.id.tv_add_goods_classify_content);

        list_view_guige = (ListView) findViewById(R.id.list_view_guige);
        ed_text_mingcheng = (EditText) findViewById(R.id.ed_text_mingcheng);
        ed_text_maidian = (EditText) findViewById(R.id.ed_text_maidian);

        ed_text_shichang_jiage = (EditText) findViewById(R.id.ed_text_shichang_jiage);
        // Both price fields get a MoneyTextWatcher here, once each, since initView runs once per
        // screen.
        ed_text_shichang_jiage.addTextChangedListener(new MoneyTextWatcher(ed_text_shichang_jiage));
        ed_text_xiangxidizhi = (TextView) findViewById(R.id.ed_text_xiangxidizhi);

        ed_text_goods_jiage = (EditText) findViewById(R.id.ed_text_goods_jiage);
        ed_text_goods_jiage.addTextChangedListener(new MoneyTextWatcher(ed_text_goods_jiage));

        tv_add_guige = (TextView) findViewById(R.id.tv_add_guige);

        tv_next_btn = (TextView) findViewById(R.id.tv_next_btn);

        base_title_bar_back.setOnClickListener(this);
        tv_add_guige.setOnClickListener(this);
        tv_next_btn.setOnClickListener(this);
        ed_text_goods_fahuo_diqu.setOnClickListener(this);


        base_title_bar_title.setText("填写商品详情");

        publishModel = new GoodsPublishModel();
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        //获取跳转过来的对象
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (null != bundle) {

            if (bundle.containsKey("classifyContent")) {
                classifyContent = bundle.getString("classifyContent");

                tv_add_goods_classify_content.setText(classifyContent);
            }

            if (bundle.containsKey("classify_id3")) {
                // The id arrives as an int and is turned into text by concatenation, e.g. 35
                // becomes "35".
                classify_id3 = bundle.getInt("classify_id3") + "";
                LogUtils.i(TAG, "接受classify_id3：" + classify_id3);
            }
        }
    }

    /**
     * 绑定适配器
     */
    private void setAdapter() {
        // Binds each spec row. Because ListView reuses row views, every bind must re-point the
        // views at the current row's entity and refill them from it.
        adapter = new BaseListViewAdapter(context, guigeList, R.layout.item_guige_layout) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                final AddGoodsGuiGeEntity2 addGoodsGuiGeEntity = (AddGoodsGuiGeEntity2) item;

                RelativeLayout iv_colse = (RelativeLayout) holder.getView(R.id.iv_colse);

                EditText ed_guige = (EditText) holder.getView(R.id.ed_guige);
                EditText ed_jiage = (EditText) holder.getView(R.id.ed_jiage);
                EditText ed_kucun = (EditText) holder.getView(R.id.ed_kucun);

                // Focus is cleared on every bind so that a reused view does not keep the caret,
                // and only the row matching index asks for focus again.
                ed_guige.clearFocus();
                if (index != -1 && index == position) {
                    ed_guige.requestFocus();
                }
                ed_guige.setSelection(ed_guige.getText().length());
                ed_jiage.setSelection(ed_jiage.getText().length());
                ed_kucun.setSelection(ed_kucun.getText().length());
                // Spec names pass through inputFilter and are capped at 12 characters.
                ed_guige.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
                ed_jiage.addTextChangedListener(new MoneyTextWatcher(ed_jiage));
                ed_kucun.addTextChangedListener(new KucunTextWatcher(ed_kucun, 3));
                // New watchers are made per bind, each holding the entity for this position, so
                // typing in a view updates only the row it currently shows.
                TextChange1 watcher1 = new TextChange1(addGoodsGuiGeEntity);
                TextChange2 watcher2 = new TextChange2(addGoodsGuiGeEntity);
                TextChange3 watcher3 = new TextChange3(addGoodsGuiGeEntity);

                // 复用的视图先移除旧的监听，避免写入其他规格
                if (ed_guige.getTag() instanceof TextWatcher) ed_guige.removeTextChangedListener((TextWatcher) ed_guige.getTag());
                ed_guige.addTextChangedListener(watcher1);
                // The view's tag holds the watcher added last, so the next bind of a reused view
                // can find and remove it.
                ed_guige.setTag(watcher1);

                if (ed_jiage.getTag() instanceof TextWatcher) ed_jiage.removeTextChangedListener((TextWatcher) ed_jiage.getTag());
                ed_jiage.addTextChangedListener(watcher2);
                ed_jiage.setTag(watcher2);

                if (ed_kucun.getTag() instanceof TextWatcher) ed_kucun.removeTextChangedListener((TextWatcher) ed_kucun.getTag());
                ed_kucun.addTextChangedListener(watcher3);
                ed_kucun.setTag(watcher3);

                // The text is set after the new watchers are attached, so setting it writes the
                // row's own value back into that same row rather than into whichever row the view
                // showed before.
                if (StringUtils.isNotEmpty(addGoodsGuiGeEntity.getEntity().getGuige())) {
                    ed_guige.setText(addGoodsGuiGeEntity.getEntity().getGuige());
                } else {
                    ed_guige.setText("");
                }

                if (StringUtils.isNotEmpty(addGoodsGuiGeEntity.getEntity().getJiage())) {
                    ed_jiage.setText(addGoodsGuiGeEntity.getEntity().getJiage());
                } else {
                    ed_jiage.setText("");
                }

                if (StringUtils.isNotEmpty(addGoodsGuiGeEntity.getEntity().getKucun())) {
                    ed_kucun.setText(addGoodsGuiGeEntity.getEntity().getKucun());
                } else {
                    ed_kucun.setText("");
                }

                // Removes this exact row object from guigeList and redraws the list; the remaining
                // rows keep their typed values because those live in their entities.
                iv_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guigeList.remove(addGoodsGuiGeEntity);
                        notifyDataSetChanged();
                    }
                });

            }
        };

        list_view_guige.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_bar_back://标题栏返回
                finish();
                break;
            case R.id.ed_text_goods_fahuo_diqu://发货地区
                // Tapping the region field fetches the top-level area list, and getListData1 opens
                // the picker once that data arrives.
                getListData1();
                break;
            case R.id.tv_add_guige://添加规格按钮
                // A new row starts with empty image lists and an otherwise blank entity, wrapped
                // in AddGoodsGuiGeEntity2, which later also carries the server id.
                AddGoodsGuiGeEntity addGoodsGuiGeEntity = new AddGoodsGuiGeEntity();
                addGoodsGuiGeEntity.setImgList1(new ArrayList<>());
                addGoodsGuiGeEntity.setImgList2(new ArrayList<>());

                AddGoodsGuiGeEntity2 addGoodsGuiGeEntity2 = new AddGoodsGuiGeEntity2();
                addGoodsGuiGeEntity2.setEntity(addGoodsGuiGeEntity);

                guigeList.add(addGoodsGuiGeEntity2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_next_btn://下一步

                // Checks run in a fixed order and stop at the first failure with a toast: name,
                // goods price present and above 0, market price present and above 0, at least one
                // spec row, region chosen, address, no emoji, goods price not above market price,
                // then each row.
                if (StringUtils.isEmpty(ed_text_mingcheng.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品名称");
                    return;
                }
                if (StringUtils.isEmpty(ed_text_goods_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品价格");
                    return;
                }
                if (0 >= Float.valueOf(ed_text_goods_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "商品价格不能为0");
                    return;
                }

                if (StringUtils.isEmpty(ed_text_shichang_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "请填写市场价格");
                    return;
                }
                if (0 >= Float.valueOf(ed_text_shichang_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "市场价格不能为0");
                    return;
                }

                if (0 >= guigeList.size()) {
                    ToastUtils.showShort(context, "请选择规格");
                    return;
                }
                // citynameitemsure1 is only set when a third-level area is picked, so a picker
                // closed part-way through still fails here.
                if (StringUtils.isEmpty(citynameitemsure1)) {
                    ToastUtils.showShort(context, "请选择发货地区");
                    return;
                }
                if (StringUtils.isEmpty(ed_text_xiangxidizhi.getText().toString())) {
                    ToastUtils.showShort(context, "请填写详细地址");
                    return;
                }
                if (containsEmoji(ed_text_mingcheng.getText().toString()) || containsEmoji(ed_text_xiangxidizhi.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情！");
                    return;
                }
                // The selling point is optional, so it is checked for emoji only when something
                // was typed.
                if (StringUtils.isNotEmpty(ed_text_maidian.getText().toString()) && containsEmoji(ed_text_maidian.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情！！");
                    return;
                }

                // Compares as floats, e.g. goods price 12.5 with market price 10 is rejected,
                // while 10 and 10 pass.
                if (Float.valueOf(ed_text_shichang_jiage.getText().toString()) < Float.valueOf(ed_text_goods_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "商品价格不能大于市场价格");
                    return;
                }

                //校验每一个规格，并拼接规格名称
                StringBuffer guigearray = null;
                if (0 < guigeList.size()) {
                    guigearray = new StringBuffer();

                    for (int i = 0; i < guigeList.size(); i++) {
                        if (guigeList.get(i).getEntity().getGuige().isEmpty()) {
                            ToastUtils.showShort(context, "请选择规格");
                            return;
                        }

                        if (guigeList.get(i).getEntity().getKucun().isEmpty()) {
                            ToastUtils.showShort(context, "请填写库存");
                            return;
                        }

                        if (guigeList.get(i).getEntity().getJiage().isEmpty()) {
                            ToastUtils.showShort(context, "请填写价格");
                            return;
                        }

                        // Prices and stock are kept as typed text, so they are parsed here, e.g.
                        // "0.00" parses to 0 and is rejected.
                        if (0 >= Float.valueOf("" + guigeList.get(i).getEntity().getJiage())) {
                            ToastUtils.showShort(context, "规格价格不能为0");
                            return;
                        }

                        if (Float.valueOf("" + guigeList.get(i).getEntity().getJiage()) > Float.valueOf(ed_text_shichang_jiage.getText().toString())) {
                            ToastUtils.showShort(context, "规格价格不能大于市场价格");
                            return;
                        }

                        if (0 >= Float.valueOf("" + guigeList.get(i).getEntity().getKucun())) {
                            ToastUtils.showShort(context, "规格库存不能为0");
                            return;
                        }

                        if (Float.valueOf("" + guigeList.get(i).getEntity().getJiage()) > Float.valueOf(ed_text_shichang_jiage.getText().toString())) {
                            ToastUtils.showShort(context, "规格价格不能大于市场价格");
                            return;
                        }

                        // Only the last name gets no trailing comma, so the string never ends with
                        // a separator.
                        if (i == guigeList.size() - 1) {//如果遍历的下标是最后一个的话
                            guigearray.append(guigeList.get(i).getEntity().getGuige());
                        } else {
                            guigearray.append(guigeList.get(i).getEntity().getGuige() + ",");
                        }
                    }
                }
                // Reached only after every check above passed for every row.
                getItemGuiGeId(guigearray.toString());
                break;
        }
    }

    /**
     * 跳转到编辑图片界面之前，获取每一个规格的id
     */
    private void getItemGuiGeId(String specs) {

        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is shown here and hidden first thing in both callbacks, so every
            // response path hides it.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//显示进度条弹窗
            Map<String, String> params = new HashMap<>();
            params.put("gc_id", classify_id3);
            params.put("spec", specs);
            params.put("store_id", biz.getFStore_id());

            OkGo.<Object>post("https://www.shop-api.example/index.php/home/dynamic/ajax_add_spec")//
                    .tag(TAG)//
                    .params(params)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {

                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);// 隐藏进度条弹窗

                            Map<String, Object> map = (Map<String, Object>) response.body();
                            // A null body returns quietly; the progress dialog has already been
                            // hidden by then.
                            if (null == map || "".equals(map)) {
                                return;
                            }

                            // The code may arrive as a number or as text, so it is read through
                            // StringUtils.toInt before comparing with 200.
                            if (200 == StringUtils.toInt(map.get("code"))) {
                                String allID = null;

                                Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                                allID = (String) dataMap.get("id");


                                // Ids pair with rows by index, e.g. "11,12" sets "11" on row 0 and
                                // "12" on row 1, relying on the server keeping the order of the
                                // names sent.
                                String[] split = allID.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    guigeList.get(i).setId(split[i]);
                                }

                                publishModel.setName(ed_text_mingcheng.getText().toString());//名称

                                // An empty selling point is not copied, so the model keeps
                                // whatever value GoodsPublishModel starts with.
                                if (StringUtils.isNotEmpty(ed_text_maidian.getText().toString())) {
                                    publishModel.setMaidian(ed_text_maidian.getText().toString());//填写卖点
                                }

                                publishModel.setPrice1(ed_text_goods_jiage.getText().toString());//设置商品价格
                                publishModel.setPrice2(ed_text_shichang_jiage.getText().toString());//设置市场价格

                                // The confirmed "sure" values are used, not the values from the
                                // latest taps, so a picker left part-way does not change the
                                // region sent on.
                                publishModel.setProvincename(citynameitemsure1);
                                publishModel.setProvinceid(cityiditemsure1);
                                publishModel.setCityname(citynameitemsure2);
                                publishModel.setCityid(cityiditemsure2);
                                publishModel.setAreaname(citynameitemsure3);
                                publishModel.setAreaid(cityiditemsure3);

                                publishModel.setCate_id(classify_id3);
                                publishModel.setAddress(ed_text_xiangxidizhi.getText().toString());//设置详细地址信息


                                Bundle bundle = new Bundle();
                                bundle.putSerializable("publishModel", publishModel);
                                // The row list goes into the bundle as Serializable, carrying each
                                // row's typed values, its image lists and its new id.
                                bundle.putSerializable("guigeList", (Serializable) guigeList);
                                bundle.putString("classifyContent", classifyContent);

                                enterPageForResult(FgoodsAddPictureActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);

                            } else {
                                // Any code other than 200 closes this screen after the toast, so
                                // the entered details are dropped.
                                ToastUtils.showShort(context, "获取规格失败");
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);// 隐藏进度条弹窗
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // Logs the request as a URL built from the same params map that was sent.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/dynamic/ajax_add_spec"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Copies the row's spec name into its entity after every edit. The text is stored as typed; it
     * is only checked and parsed when next is pressed.
     */
    private class TextChange1 implements TextWatcher {
        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public TextChange1(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i(TAG, "watcher1：" + s.toString());

            addGoodsGuiGeEntity.getEntity().setGuige(s.toString());
        }
    }

    /**
     * Same as TextChange1, but for the row's price field.
     */
    private class TextChange2 implements TextWatcher {
        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public TextChange2(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i(TAG, "watcher2：" + s.toString());

            addGoodsGuiGeEntity.getEntity().setJiage(s.toString());
        }
    }

    /**
     * Same as TextChange1, but for the row's stock field.
     */
    private class TextChange3 implements TextWatcher {
        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public TextChange3(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i(TAG, "watcher3：" + s.toString());
            addGoodsGuiGeEntity.getEntity().setKucun(s.toString());
        }
    }

    /**
     * Rejects a whole inserted chunk if it holds any character other than ASCII letters, digits,
     * underscore or CJK ideographs in the given range. Returning null keeps the input, while ""
     * drops it and shows a toast. For example, pasting "ab-c" inserts nothing at all, not "abc".
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            Matcher matcher = pattern.matcher(charSequence);
            if (!matcher.find()) return null;
            else {
                ToastUtils.show(NonghuAddNewGoodsEditDetailsActivity.this, "只能输入汉字,英文，数字", Toast.LENGTH_SHORT);
                return "";
            }
        }
    };

    /**
     * The picker level now listed: "1" for the first level, "2" for the second, "3" for the third.
     * onItemClick reads it to decide what a tap means.
     */
    private String cityListType = "1";//展示的城市list
    /**
     * One list is shared by all three levels; each fetch clears it and refills it with the
     * requested level.
     */
    private List<CitySelectModel.Data> city1List = new ArrayList<>();
    private BaseRecyclerViewAdapter citySelectAdapter;//省市区适配器

    /**
     * The item fields hold the picks made while the picker is open. They are copied to the
     * matching sure fields only when a third-level area is chosen.
     */
    private String citynameitem1;//点击的某一项
    private String citynameitem2;//点击的某一项
    private String citynameitem3;//点击的某一项
    private String citynameitemsure1;//首选的一项
    private String citynameitemsure2;//首选的一项
    private String citynameitemsure3;//首选的一项
    private String cityiditem1;//点击的某一项
    private String cityiditem2;//点击的某一项
    private String cityiditem3;//点击的某一项
    private String cityiditemsure1;//首选的一项
    private String cityiditemsure2;//首选的一项
    private String cityiditemsure3;//首选的一项

    /**
     * True from showCityDiaLog until the dialog is dismissed. getListData1 uses it to choose
     * between refreshing the open picker and opening a new one.
     */
    private boolean isCityShow = false;

    /**
     * 弹窗展示省市区
     */
    private void showCityDiaLog() {
        isCityShow = true;
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        final View popView = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tvSheng = (TextView) popView.findViewById(R.id.tv_sheng);

        final TextView tv_view1 = (TextView) popView.findViewById(R.id.tv_view1);
        final TextView tv_view2 = (TextView) popView.findViewById(R.id.tv_view2);
        final TextView tv_view3 = (TextView) popView.findViewById(R.id.tv_view3);

        RecyclerView lv_list = (RecyclerView) popView.findViewById(R.id.lv_list);
        lv_list.setLayoutManager(new LinearLayoutManager(context));

        // Every opening starts at level 1, because getListData1 has just filled city1List with
        // top-level areas.
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);

        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);

                tv_name.setText(city1List.get(position).getArea_name());

                tv_name.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lv_list.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();

        dialog.setContentView(popView);
        dialog.show();

        // Jumps back to level 1 and reloads the top-level list. Since isCityShow is true,
        // getListData1 refreshes this dialog instead of opening a second one.
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                cityListType = "1";
                tv_view1.setTextColor(getResources().getColor(R.color.black_deep));

                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);

                getListData1();
            }
        });

        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // A first-level tap stores that area, moves to level 2 and fetches its children.
                // For example, an area with id 11 sends id=11 and deep=2.
                if ("1".equals(cityListType)) {//省
                    cityListType = "2";
                    cityiditem1 = city1List.get(position).getArea_id() + "";
                    citynameitem1 = city1List.get(position).getArea_name();

                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);

                    getListData2();
                } else if ("2".equals(cityListType)) {
                    // A second-level tap stores that area, moves to level 3 and fetches its
                    // children with deep=3.
                    cityListType = "3";

                    cityiditem2 = city1List.get(position).getArea_id() + "";
                    citynameitem2 = city1List.get(position).getArea_name();

                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    getListData3();
                } else if ("3".equals(cityListType)) {
                    // On a third-level tap with a non-empty list, all three names fill the region
                    // field and the item values become the confirmed ones. With an empty list only
                    // two names are shown and no confirmed value changes.
                    if (0 != city1List.size()) {
                        cityiditem3 = city1List.get(position).getArea_id() + "";
                        citynameitem3 = city1List.get(position).getArea_name();
                        ed_text_goods_fahuo_diqu.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3);
                        cityiditemsure1 = cityiditem1;
                        citynameitemsure1 = citynameitem1;
                        cityiditemsure2 = cityiditem2;
                        citynameitemsure2 = citynameitem2;
                        cityiditemsure3 = cityiditem3;
                        citynameitemsure3 = citynameitem3;
                    } else {
                        ed_text_goods_fahuo_diqu.setText(citynameitem1 + " " + citynameitem2 + " ");
                    }
                    // Closing the dialog triggers the dismiss listener below, which clears
                    // isCityShow.
                    dialog.dismiss();

                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData1() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//显示进度条弹窗
            Map<String, String> params = new HashMap<>();
            OkGo.<CitySelectModel>get("https://www.shop-api.example/index.php/home/dynamic/area_list")//
                    .tag(TAG)//
                    .params(params)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {

                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);// 隐藏进度条弹窗
                            CitySelectModel model = response.body();
                            if (null == model) {
                                return;
                            }

                            // The list is cleared before the code check, so a response with a code
                            // other than 200 leaves it empty without any toast. An open dialog is
                            // told at once, so it shows no rows that are gone.
                            city1List.clear();
                            if (isCityShow) {
                                citySelectAdapter.notifyDataSetChanged();
                            }
                            if (200 == model.getCode()) {
                                if (null != model.getData()) {
                                    city1List.addAll(model.getData());
                                }

                                if (0 < city1List.size()) {
                                    if (isCityShow) {
                                        citySelectAdapter.notifyDataSetChanged();
                                    } else {
                                        showCityDiaLog();
                                    }
                                } else {
                                    // An empty result gives a toast and opens no dialog, so
                                    // tapping the region field does nothing further.
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);// 隐藏进度条弹窗
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, "https://www.shop-api.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Fetches the second level for cityiditem1 with deep=2. It refreshes citySelectAdapter
     * directly, so it assumes the picker, and with it the adapter, already exists, which holds
     * when called from onItemClick. A code other than 200 leaves the list empty with no toast.
     */
    private void getListData2() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", cityiditem1);
            params.put("deep", "2");
            OkGo.<CitySelectModel>get("https://www.shop-api.example/index.php/home/dynamic/area_list")//
                    .tag(TAG)//
                    .params(params)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {
                            CitySelectModel model = response.body();
                            if (null == model) {
                                return;
                            }

                            city1List.clear();
                            // Clearing and notifying before the code check means a failed level
                            // shows an empty list rather than the previous level's rows, where a
                            // tap would be read as the next level.
                            citySelectAdapter.notifyDataSetChanged();
                            if (200 == model.getCode()) {
                                if (null != model.getData()) {
                                    city1List.addAll(model.getData());
                                }
                                if (0 < city1List.size()) {

                                    citySelectAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/dynamic/area_list"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Fetches the third level for cityiditem2 with deep=3, in the same way as getListData2. An
     * empty result leads to the two-name branch when the user next taps.
     */
    private void getListData3() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", cityiditem2);
            params.put("deep", "3");
            OkGo.<CitySelectModel>get("https://www.shop-api.example/index.php/home/dynamic/area_list")//
                    .tag(TAG)//
                    .params(params)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {
                            CitySelectModel model = response.body();
                            if (null == model) {
                                return;
                            }

                            city1List.clear();
                            citySelectAdapter.notifyDataSetChanged();
                            if (200 == model.getCode()) {
                                if (null != model.getData()) {
                                    city1List.addAll(model.getData());
                                }
                                if (0 < city1List.size()) {

                                    citySelectAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.shop-api.example/index.php/home/dynamic/area_list"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Closes this screen only when the picture screen started from getItemGuiGeId returns result
     * code 4098. Any other result, including the user backing out, returns here with every entered
     * value still in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            finish();
        }
    }
}
