/*
 * Collects a new product's details: name, selling point, price, market price, shipping region,
 * address and a list of spec rows, each with a spec name, price and stock. Each spec row is an
 * AddGoodsGuiGeEntity2 in guigeList, and the row's TextWatchers write edits straight into it, so
 * at submit time the list already holds what the user typed. Tapping next checks the fields and
 * every row, posts the joined spec names, and when the answer has code 200 it hands ids to the
 * rows by position. It then passes the filled GoodsPublishModel and the list to
 * SgoodsAddPictureActivity. The region picker runs three area_list loads in order, all sharing
 * city1List and cityListType.
 */
package cn.melnotec.app.cunfeng.student.homepage;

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
 * 学生端首页商品/新增商品/商品信息
 */
public class StudentAddNewGoodsEditDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView base_title_bar_title;
    private ImageView base_title_bar_back;
    private TextView tv_add_goods_classify_content;
    /**
     * A TextView used as a button: tapping it starts the province load, and its text is written
     * only by the region picker.
     */
    private TextView ed_text_goods_fahuo_diqu;
    private TextView tv_add_guige;
    private TextView tv_next_btn;
    private ListView list_view_guige;
    private EditText ed_text_mingcheng;
    private EditText ed_text_maidian;
    private EditText ed_text_shichang_jiage;
    /**
     * Read as text at submit and copied into the model's address. Its emptiness and emoji checks
     * happen only when at least one spec row exists.
     */
    private TextView ed_text_xiangxidizhi;
    private EditText ed_text_goods_jiage;

    private BaseListViewAdapter adapter;
    /**
     * Shared by the adapter, the add and delete handlers, the per-row watchers, the submit check
     * and the spec-id callback. Row order matters because the returned ids are matched to rows by
     * index.
     */
    private List<AddGoodsGuiGeEntity2> guigeList = new ArrayList<>();
    /**
     * Created empty in initView. It is filled only in the spec-id success callback, just before it
     * is passed on in the bundle.
     */
    private GoodsPublishModel publishModel;
    /**
     * Read only by the row binder. At its default of 0, the first row's spec field asks for focus
     * every time that row is bound.
     */
    private int index;
    private DialogLoad progressDialog;
    private static final String TAG = "StudentAddNewGoodsEditDetailsActivity";
    /**
     * Built during activity construction, so its callback runs on the main thread. Network
     * callbacks post to it instead of touching the dialog directly. The isShowing checks make
     * repeated show or dismiss messages harmless. Returning false lets the message go on to
     * Handler.handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // Errors from showing or dismissing the dialog, for example after the window has
                // gone, are passed to ExceptionUtil and do not crash the handler.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private String classifyContent;
    private String classify_id3;
    private BottomSheetDialog dialog;
    //只允许输入汉字、英文、数字和下划线
    InputFilter inputFilter = new InputFilter() {
        // Matches any single character that is not an ASCII letter, a digit, an underscore, or in
        // the CJK range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // One bad character rejects the whole inserted chunk. Pasting "ab-c" gives "" for all
            // four characters and shows the toast. Returning null keeps the source unchanged.
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                ToastUtils.show(StudentAddNewGoodsEditDetailsActivity.this, "只能输入汉字,英文，数字", Toast.LENGTH_SHORT);
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_new_goods_edit_layout;
    }

    @Override
    protected void load() {

    }

    /**
     * initView must run first, because setAdapter uses list_view_guige and the context-based views
     * that initView sets up.
     */
    public void initData() {
        initView();
        setAdapter();
    }

    private void initView() {
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        ed_text_goods_fahuo_diqu = (TextView) findViewById(R.id.ed_text_goods_fahuo_diqu);
        tv_add_goods_classify_content = (TextView) findViewById(R.id.tv_add_goods_classify_content);
        list_view_guige = (ListView) findViewById(R.id.list_view_guige);

        ed_text_mingcheng = (EditText) findViewById(R.id.ed_text_mingcheng);
        ed_text_maidian = (EditText) findViewById(R.id.ed_text_maidian);
        ed_text_shichang_jiage = (EditText) findViewById(R.id.ed_text_shichang_jiage);
        // The format watcher is added once here, because these fields belong to the activity and
        // are never rebound like list rows.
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
        // The caller may send an "initValues" bundle. Each key is optional, and any that is
        // missing leaves the field null.
        Bundle pushBundle = getIntent().getBundleExtra("initValues");
        if (pushBundle != null) {
            if (pushBundle.containsKey("classifyContent")) {
                classifyContent = pushBundle.getString("classifyContent");
                tv_add_goods_classify_content.setText(classifyContent);
            }
            if (pushBundle.containsKey("classify_id3")) {
                // The category id arrives as an int and is turned into text by concatenation (42
                // becomes "42"). It is later sent as gc_id and stored as cate_id.
                classify_id3 = "" + pushBundle.getInt("classify_id3");
                LogUtils.i("StudentAddNewGoodsEditDetailsActivity", "接受classify_id3：" + classify_id3);
            }
        }
    }

    private void setAdapter() {
        // The ListView reuses row views, so each bind must fully rewire the row's fields to the
        // entity for this position.
        adapter = new BaseListViewAdapter(context, guigeList, R.layout.item_guige_layout) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                final AddGoodsGuiGeEntity2 addGoodsGuiGeEntity = (AddGoodsGuiGeEntity2) o;
                RelativeLayout iv_colse = holder.getView(R.id.iv_colse);
                EditText ed_guige = holder.getView(R.id.ed_guige);
                EditText ed_jiage = holder.getView(R.id.ed_jiage);
                EditText ed_kucun = holder.getView(R.id.ed_kucun);

                ed_guige.clearFocus();
                if (index != -1 && index == position) {
                    ed_guige.requestFocus();
                }
                ed_guige.setSelection(ed_guige.getText().length());
                ed_jiage.setSelection(ed_jiage.getText().length());
                ed_kucun.setSelection(ed_kucun.getText().length());

                // setFilters replaces the whole filter array, so calling it on every bind does not
                // stack filters. Spec names are capped at 12 characters.
                ed_guige.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
                // The format watchers are added once per row view; rebinding a recycled view
                // must not pile up more of them.
                if (ed_jiage.getTag(R.id.ed_jiage) == null) {
                    ed_jiage.addTextChangedListener(new MoneyTextWatcher(ed_jiage));
                    ed_jiage.setTag(R.id.ed_jiage, Boolean.TRUE);
                }
                if (ed_kucun.getTag(R.id.ed_kucun) == null) {
                    ed_kucun.addTextChangedListener(new KucunTextWatcher(ed_kucun,3));
                    ed_kucun.setTag(R.id.ed_kucun, Boolean.TRUE);
                }

                // New watchers are made on every bind, each tied to this position's entity, so
                // edits land in the row now being shown.
                GuigeWatcher watcher1 = new GuigeWatcher(addGoodsGuiGeEntity);
                PriceWatcher watcher2 = new PriceWatcher(addGoodsGuiGeEntity);
                StockWatcher watcher3 = new StockWatcher(addGoodsGuiGeEntity);

                // The plain tag holds the watcher from the previous bind. Removing it first stops
                // a reused view from writing into the entity it showed before. The keyed tags
                // above are stored apart from this plain tag, so the two do not clash.
                if (ed_guige.getTag() instanceof TextWatcher) {
                    ed_guige.removeTextChangedListener((TextWatcher) ed_guige.getTag());
                }
                ed_guige.addTextChangedListener(watcher1);
                ed_guige.setTag(watcher1);

                if (ed_jiage.getTag() instanceof TextWatcher) {
                    ed_jiage.removeTextChangedListener((TextWatcher) ed_jiage.getTag());
                }
                ed_jiage.addTextChangedListener(watcher2);
                ed_jiage.setTag(watcher2);

                if (ed_kucun.getTag() instanceof TextWatcher) {
                    ed_kucun.removeTextChangedListener((TextWatcher) ed_kucun.getTag());
                }
                ed_kucun.addTextChangedListener(watcher3);
                ed_kucun.setTag(watcher3);

                // The watchers are attached before setText, so setting the text fires them and
                // writes the value back into the entity. An empty or null field is stored as "",
                // so every bound row holds non-null strings by the time submit reads them.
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

                // Removes this row's entity from the shared list. notifyDataSetChanged then
                // rebinds the remaining rows at their new positions.
                iv_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            guigeList.remove(addGoodsGuiGeEntity);
                            notifyDataSetChanged();
                    }
                });
            }
        };
        list_view_guige.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
            case R.id.ed_text_goods_fahuo_diqu:
                // Only loads the provinces. The bottom sheet opens from the load callback after a
                // non-empty answer, and never opens if the request fails.
                getListData1();
                break;
            case R.id.tv_add_guige:
                // A new row starts with empty image lists rather than null ones. Its spec, price
                // and stock stay unset until the row is bound.
                AddGoodsGuiGeEntity addGoodsGuiGeEntity = new AddGoodsGuiGeEntity();
                addGoodsGuiGeEntity.setImgList1(new ArrayList<>());
                addGoodsGuiGeEntity.setImgList2(new ArrayList<>());

                AddGoodsGuiGeEntity2 addGoodsGuiGeEntity2 = new AddGoodsGuiGeEntity2();
                addGoodsGuiGeEntity2.setEntity(addGoodsGuiGeEntity);

                guigeList.add(addGoodsGuiGeEntity2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_next_btn:
                /**
                 * 完成填写详细信息
                 */
                if (StringUtils.isEmpty(ed_text_mingcheng.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品名称");
                } else if (StringUtils.isEmpty(ed_text_goods_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品价格");
                } else if (Float.valueOf(ed_text_goods_jiage.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "商品价格不能为0");
                } else if (StringUtils.isEmpty(ed_text_shichang_jiage.getText().toString())) {
                    ToastUtils.showShort(context, "请填写市场价格");
                } else if (Float.valueOf(ed_text_shichang_jiage.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "市场价格不能为0");
                } else if (guigeList.size() > 0) {
                    // Only the confirmed province name is checked. The confirmed fields are all
                    // written together when the picker finishes at level 3.
                    if (StringUtils.isEmpty(citynameitemsure1)) {
                        ToastUtils.showShort(context, "请选择发货地区");
                    } else if (StringUtils.isEmpty(ed_text_xiangxidizhi.getText().toString())) {
                        ToastUtils.showShort(context, "请填写详细地址");
                    } else if (containsEmoji(ed_text_mingcheng.getText().toString()) || containsEmoji(ed_text_xiangxidizhi.getText().toString())) {
                        ToastUtils.showShort(context, "不能含有表情！");
                    } else if (StringUtils.isNotEmpty(ed_text_maidian.getText().toString()) && containsEmoji(ed_text_maidian.getText().toString())) {
                        ToastUtils.showShort(context, "不能含有表情！！");
                    } else if (Float.valueOf(ed_text_shichang_jiage.getText().toString()) < Float.valueOf(ed_text_goods_jiage.getText().toString())) {
                        ToastUtils.showShort(context, "商品价格不能大于市场价格");
                    } else {
                        // Each row is checked in list order. The first bad row returns from
                        // onClick, so nothing is sent unless every row passes. Stock is parsed as
                        // a float too, so "0" fails and "5" passes.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < guigeList.size(); i++) {
                            if (guigeList.get(i).getEntity().getGuige().isEmpty()) {
                                ToastUtils.showShort(context, "请选择规格");
                                return;
                            } else if (guigeList.get(i).getEntity().getKucun().isEmpty()) {
                                ToastUtils.showShort(context, "请填写库存");
                                return;
                            } else if (guigeList.get(i).getEntity().getJiage().isEmpty()) {
                                ToastUtils.showShort(context, "请填写价格");
                                return;
                            } else if (Float.valueOf("" + guigeList.get(i).getEntity().getJiage()) <= 0) {
                                ToastUtils.showShort(context, "规格价格不能为0");
                                return;
                            } else if (Float.valueOf("" + guigeList.get(i).getEntity().getJiage()) > Float.valueOf(ed_text_shichang_jiage.getText().toString())) {
                                ToastUtils.showShort(context, "规格价格不能大于市场价格");
                                return;
                            } else if (Float.valueOf("" + guigeList.get(i).getEntity().getKucun()) <= 0) {
                                ToastUtils.showShort(context, "规格库存不能为0");
                                return;
                            } else if (Float.valueOf("" + guigeList.get(i).getEntity().getJiage()) > Float.valueOf(ed_text_shichang_jiage.getText().toString())) {
                                ToastUtils.showShort(context, "规格价格不能大于市场价格");
                                return;
                            } else {
                                // Joins the spec names with commas and no trailing comma. For rows
                                // "S", "M" and "L" the result is "S,M,L".
                                if (i == guigeList.size() - 1) {
                                    stringBuffer.append(guigeList.get(i).getEntity().getGuige());
                                } else {
                                    stringBuffer.append(guigeList.get(i).getEntity().getGuige() + ",");
                                }
                            }
                        }
                        // The joined string keeps guigeList order, and the callback relies on that
                        // order to give each row its id.
                        getItemGuiGeId(stringBuffer.toString());
                    }
                } else {
                    ToastUtils.showShort(context, "请选择规格");
                }
                break;
        }
    }

    /**
     * 获取商品规格id
     */
    private void getItemGuiGeId(String spec) {
        // Registers the joined spec names for category classify_id3 under the store id from biz.
        // The ids come back as one comma-separated string in the same order as the names. With no
        // network, only a toast is shown and nothing else changes.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String urlpOST = "https://api.shop-backend.example/index.php/home/dynamic/ajax_add_spec";
            Map<String, String> params = new HashMap();
            params.put("gc_id", classify_id3);
            params.put("spec", spec);
            params.put("store_id", biz.getSStore_id());

            OkGo.<Object>post(urlpOST).tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The dialog is dismissed first so it closes on every path through the success
                    // branch, including the early return.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    Map<String, Object> result = (Map<String, Object>) response.body();
                    if (result == null || "".equals(result))
                        return;
                    if (200 == StringUtils.toInt(result.get("code"))) {
                        Map<String, Object> data = (Map) result.get("data");
                        // The ids are split by comma and given to rows by index. For example,
                        // "11,12" gives row 0 the id "11" and row 1 the id "12".
                        String ids = (String) data.get("id");
                        String[] id = ids.split(",");
                        for (int i = 0; i < id.length; i++) {
                            guigeList.get(i).setId(id[i]);
                        }

                        // The model is filled only after the ids arrive. The region values come
                        // from the confirmed fields, not from the in-progress picker fields.
                        publishModel.setName(ed_text_mingcheng.getText().toString());
                        if (StringUtils.isNotEmpty(ed_text_maidian.getText().toString()))
                            publishModel.setMaidian(ed_text_maidian.getText().toString());
                        publishModel.setPrice1(ed_text_goods_jiage.getText().toString());
                        publishModel.setPrice2(ed_text_shichang_jiage.getText().toString());
                        publishModel.setProvincename(citynameitemsure1);
                        publishModel.setProvinceid(cityiditemsure1);
                        publishModel.setCityname(citynameitemsure2);
                        publishModel.setCityid(cityiditemsure2);
                        publishModel.setAreaname(citynameitemsure3);
                        publishModel.setAreaid(cityiditemsure3);
                        publishModel.setCate_id(classify_id3);
                        publishModel.setAddress(ed_text_xiangxidizhi.getText().toString());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("publishModel", publishModel);
                        bundle.putSerializable("guigeList", (Serializable) guigeList);
                        bundle.putString("classifyContent",classifyContent);
                        // Both the model and the spec list go by value in the bundle. The result
                        // comes back to onActivityResult with this request code.
                        enterPageForResult(SgoodsAddPictureActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                    } else {
                        ToastUtils.showShort(context, "获取规格失败");
                        // Any code other than 200 closes this screen, and everything entered here
                        // is lost.
                        finish();
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Logs the full request URL with its parameters, built from the same map that was
            // sent.
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", StringUtils.getRequstUrl(params, urlpOST));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when the picture page returns result code 4098 for this request.
        // Any other result leaves the form open for further edits.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            finish();
        }
    }

    /**
     * 规格监听
     */
    private class GuigeWatcher implements TextWatcher {

        /**
         * The row entity this watcher writes to. A watcher is dropped when its row view is
         * rebound, so only the latest binding stays attached.
         */
        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public GuigeWatcher(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", "watcher1：" + s.toString());
            // Stores the full current text on every change, with no trimming. Clearing the field
            // stores "".
            addGoodsGuiGeEntity.getEntity().setGuige(s.toString());
        }
    }

    /**
     * 价格监听
     */
    private class PriceWatcher implements TextWatcher {

        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public PriceWatcher(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", "watcher2：" + s.toString());
            // Stores the price text as it stands after each change, and submit later parses it
            // with Float.valueOf.
            addGoodsGuiGeEntity.getEntity().setJiage(s.toString());
        }
    }

    /**
     * 库存监听
     */
    private class StockWatcher implements TextWatcher {

        private AddGoodsGuiGeEntity2 addGoodsGuiGeEntity;

        public StockWatcher(AddGoodsGuiGeEntity2 addGoodsGuiGeEntity) {
            this.addGoodsGuiGeEntity = addGoodsGuiGeEntity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", "watcher3：" + s.toString());
            // Stores the stock text after each change, and submit later parses it as a float and
            // needs it above 0.
            addGoodsGuiGeEntity.getEntity().setKucun(s.toString());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 省市区信息
    ///////////////////////////////////////////////////////////////////////////
    private String cityiditem1;
    private String cityiditem2;
    private String cityiditem3;
    private String citynameitem1;
    private String citynameitem2;
    private String citynameitem3;
    /**
     * The confirmed set is copied from the in-progress fields only when a county is picked at
     * level 3. Closing the sheet halfway keeps the last confirmed region for submit.
     */
    private String cityiditemsure1;
    private String cityiditemsure2;
    private String cityiditemsure3;
    private String citynameitemsure1;
    private String citynameitemsure2;
    private String citynameitemsure3;

    private BaseRecyclerViewAdapter citySelectAdapter;
    /**
     * Tells the item-click handler which level the rows in city1List belong to.
     */
    private String cityListType = "1";//默认是省，2市，3县
    /**
     * A single list is reused for provinces, cities and counties. Each load clears it and refills
     * it from the response.
     */
    private List<CitySelectModel.Data> city1List = new ArrayList<CitySelectModel.Data>();
    /**
     * Decides whether a province load refreshes the open sheet or opens a new one. The sheet's
     * dismiss listener sets it back to false.
     */
    private boolean isCityShow = false;

    /**
     * Called only from the province load when no sheet is open. It builds a new sheet each time
     * and starts at level 1, since city1List now holds provinces.
     */
    private void showCityDiaLog() {
        isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tv_sheng = (TextView) view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        final TextView tv_view2 = (TextView) view.findViewById(R.id.tv_view2);
        final TextView tv_view3 = (TextView) view.findViewById(R.id.tv_view3);
        RecyclerView lv_list = (RecyclerView) view.findViewById(R.id.lv_list);
        lv_list.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";//默认是省，2市，3县
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean b) {
                TextView tv_name = holder.getView(R.id.tv_name);
                // Names are read from city1List by position, so the list must not change between a
                // refill and its notify.
                tv_name.setText(city1List.get(position).getArea_name());
                tv_name.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lv_list.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        dialog.setContentView(view);
        dialog.show();
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Going back to the province level reloads the provinces. Because isCityShow is
                // true, the load refreshes this sheet instead of opening another.
                cityListType = "1";//默认是省，2市，3县
                tv_view1.setTextColor(getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1();
            }
        });
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // cityListType steps "1" to "3" (province, city, county). Each pick stores the
                // in-progress id and name, then loads the next level into the same list. The
                // level moves on when that load answers, so a failed load leaves it as it was.
                if ("1".equals(cityListType)) {
                    cityiditem1 = city1List.get(position).getArea_id() + "";
                    citynameitem1 = city1List.get(position).getArea_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    getListData2();
                } else if ("2".equals(cityListType)) {
                    cityiditem2 = city1List.get(position).getArea_id() + "";
                    citynameitem2 = city1List.get(position).getArea_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    getListData3();
                } else if ("3".equals(cityListType)) {
                    // When the county load came back empty, the field shows only province and
                    // city, and the confirmed fields keep their earlier values.
                    if (city1List.size() != 0) {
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
                    // Dismissing the sheet fires the dismiss listener, which clears isCityShow.
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isCityShow = false;
            }
        });
    }

    /**
     * Loads the top-level areas with no parameters. Only this level shows the progress dialog. It
     * does not set cityListType; showCityDiaLog and the province tab do that.
     */
    private void getListData1() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            String urlPOST = "https://api.shop-backend.example/index.php/home/dynamic/area_list";
            Map<String, String> params = new HashMap<>();

            OkGo.<CitySelectModel>get(urlPOST)
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CitySelectModel citySelectModel = response.body();
                            if (citySelectModel != null) {
                                city1List.clear();
                                // The list is cleared before the code check, so a non-200 answer
                                // leaves it empty without a toast.
                                if (citySelectModel.getCode() == 200) {
                                    if (citySelectModel.getData() != null)
                                        city1List.addAll(citySelectModel.getData());
                                    if (city1List.size() > 0) {
                                        if (isCityShow) {
                                            citySelectAdapter.notifyDataSetChanged();
                                        } else {
                                            showCityDiaLog();
                                        }
                                    } else {
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", urlPOST);
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Loads the cities of the picked province (id from cityiditem1, deep "2"). No progress dialog
     * is shown at this level.
     */
    private void getListData2() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String urlPOST = "https://api.shop-backend.example/index.php/home/dynamic/area_list";
            Map<String, String> params = new HashMap<>();
            params.put("id", cityiditem1);
            params.put("deep", "2");

            OkGo.<CitySelectModel>get(urlPOST)
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {
                            CitySelectModel citySelectModel = response.body();
                            if (citySelectModel != null) {
                                city1List.clear();
                                // The list is notified right after clearing, so the old province
                                // rows are not shown while the new data is added.
                                citySelectAdapter.notifyDataSetChanged();
                                if (citySelectModel.getCode() == 200) {
                                    if (citySelectModel.getData() != null)
                                        city1List.addAll(citySelectModel.getData());
                                    if (city1List.size() > 0) {
                                        // The level moves on only once the cities are shown.
                                        cityListType = "2";
                                        citySelectAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", StringUtils.getRequstUrl(params, urlPOST));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Loads the counties of the picked city (id from cityiditem2, deep "3"), with no progress
     * dialog.
     */
    private void getListData3() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String urlPOST = "https://api.shop-backend.example/index.php/home/dynamic/area_list";
            Map<String, String> params = new HashMap<>();
            params.put("id", cityiditem2);
            params.put("deep", "3");

            OkGo.<CitySelectModel>get(urlPOST)
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectModel>() {
                        @Override
                        public void onSuccess(Response<CitySelectModel> response) {
                            CitySelectModel citySelectModel = response.body();
                            if (citySelectModel != null) {
                                // The level moves on once the server answered. An empty county
                                // list leaves the city rows shown for the level-3 tap.
                                cityListType = "3";
                                city1List.clear();
                                if (citySelectModel.getCode() == 200) {
                                    if (citySelectModel.getData() != null)
                                        city1List.addAll(citySelectModel.getData());
                                    if (city1List.size() > 0) {
                                        // The sheet updates only when counties were returned.
                                        citySelectAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectModel> response) {
                            super.onError(response);
                            // On error both the level and the list stay as they were, so the city
                            // rows can be tapped again to retry.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i("StudentAddNewGoodsEditDetailsActivity", StringUtils.getRequstUrl(params, urlPOST));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
