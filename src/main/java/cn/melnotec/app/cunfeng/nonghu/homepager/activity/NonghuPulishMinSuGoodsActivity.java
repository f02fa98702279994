/*
 * Collects the details of a homestay listing in a form, checks them, packs them into a
 * MinSuPublishModel and opens FgoodsAddPictureActivity1 for a result with that model in a bundle;
 * this screen finishes once that page answers with RESULT_CODE_PULISH_GOODS. Hotel type and room
 * type come from wheel bottom sheets, and facilities come from a checkbox bottom sheet. The
 * location comes from a three-level province, city and district picker that fetches each level
 * from one area endpoint into the shared list city1List, with cityListType recording which level
 * that list holds. Only the province fetch posts show and dismiss messages to the handler, which
 * drives the loading dialog.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.CitySelectModel;
import cn.melnotec.app.cunfeng.student.entity.MinSuPublishModel;
import cn.melnotec.app.cunfeng.student.homepage.MyWheelViewAdapter;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.KucunTextWatcher;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MoneyTextWatcher;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.WheelView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布民宿商品：填写民宿详情
 */
public class NonghuPulishMinSuGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as the log tag and as the OkGo tag attached to every area request.
     */
    private static final String TAG = "StudentPulishMinSuGoodsActivity";
    /**
     * One endpoint serves all three levels: the province fetch sends no parameters, and the city
     * and district fetches send the parent's id plus a deep value of 2 or 3.
     */
    private static final String URL_AREA_LIST = "https://api.example/index.php/home/dynamic/area_list";
    /**
     * Cache lifetime handed to OkGo's cacheTime on every area request.
     */
    private static final long CACHE_TIME = 5000L;
    /**
     * Request code for the picture page; onActivityResult finishes this screen only when this code
     * comes back together with RESULT_CODE_PULISH_GOODS.
     */
    private static final int REQUEST_CODE_PULISH_GOODS = 4097;
    private static final int RESULT_CODE_PULISH_GOODS = 4098;
    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    private EditText et_name;
    private EditText et_maidian;
    private EditText et_price1, et_price2;
    private TextView tv_hotel_dizhi, et_address;
    private TextView tv_hotel_type;
    private TextView tv_house_type;
    private TextView tv_sheshi;
    private Button btn_upload_picture;
    private EditText et_kucun;
    private EditText et_pnum;
    private EditText et_xuzhi;
    private EditText et_dnum;
    private EditText et_fangshi;
    /**
     * Hotel type labels; the position of the chosen label plus one becomes hotel_room, so
     * reordering this list changes the codes sent.
     */
    private List<String> list1 = new ArrayList<>();
    /**
     * Room type labels; the position of the chosen label plus one becomes apartment, in the same
     * way as list1.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Facility labels and their ids, filled in parallel so that index i of each list describes the
     * same checkbox; both are cleared each time the facility sheet opens.
     */
    private List<String> cexpress = new ArrayList<String>();
    private List<String> cexpressid = new ArrayList<String>();
    /**
     * Comma-joined facility ids committed by the last confirm, e.g. "1,5"; empty until the user
     * confirms at least one box.
     */
    private String cexpressidstr = "";
    /**
     * 1-based index of the chosen hotel type as a string, empty until a choice is confirmed.
     */
    private String hotel_room = "";
    private String apartment = "";
    /**
     * Created in initData; the handler calls isShowing on it, so no progress message may be sent
     * before initData has run.
     */
    private DialogLoad progressDialog;

    /**
     * Show and dismiss are each guarded by isShowing, so a repeated message of either kind does
     * nothing. Any exception goes to ExceptionUtil instead of crashing. Returning false lets the
     * Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS: // 需要等待
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS: // 等待结束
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
    /**
     * Created once in initData and filled only after every check in the submit branch passes.
     */
    private MinSuPublishModel model;

    @Override
    public void initData() {
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_maidian = (EditText) findViewById(R.id.et_maidian);
        et_price1 = (EditText) findViewById(R.id.et_price1);
        // Both prices get a MoneyTextWatcher; the submit checks later parse whatever text these
        // fields hold with Float.valueOf.
        et_price1.addTextChangedListener(new MoneyTextWatcher(et_price1));
        et_price2 = (EditText) findViewById(R.id.et_price2);
        et_price2.addTextChangedListener(new MoneyTextWatcher(et_price2));
        tv_hotel_dizhi = (TextView) findViewById(R.id.tv_hotel_dizhi);
        et_address = (TextView) findViewById(R.id.et_address);
        tv_hotel_type = (TextView) findViewById(R.id.tv_hotel_type);
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        tv_sheshi = (TextView) findViewById(R.id.tv_sheshi);
        et_kucun = (EditText) findViewById(R.id.et_kucun);
        et_kucun.addTextChangedListener(new KucunTextWatcher(et_kucun, 3));
        et_pnum = (EditText) findViewById(R.id.et_pnum);
        et_pnum.addTextChangedListener(new KucunTextWatcher(et_pnum, 2));
        et_xuzhi = (EditText) findViewById(R.id.et_xuzhi);
        et_dnum = (EditText) findViewById(R.id.et_dnum);
        et_dnum.addTextChangedListener(new KucunTextWatcher(et_dnum, 2));
        et_fangshi = (EditText) findViewById(R.id.et_fangshi);
        btn_upload_picture = (Button) findViewById(R.id.btn_upload_picture);
        base_title_bar_title.setText("填写民宿详情");

        // Must exist before any click can start the province fetch, because that fetch posts
        // MSG_SHOW_PROGRESS at once.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        base_title_bar_back.setOnClickListener(this);
        tv_hotel_dizhi.setOnClickListener(this);
        tv_hotel_type.setOnClickListener(this);
        tv_house_type.setOnClickListener(this);
        tv_sheshi.setOnClickListener(this);
        btn_upload_picture.setOnClickListener(this);
        model = new MinSuPublishModel();
        list1.add("经济型酒店");
        list1.add("主题酒店");
        list1.add("豪华酒店");
        list1.add("公寓式酒店");
        list1.add("度假酒店");
        list1.add("客栈");
        list1.add("青年旅社");
        list2.add("大床房");
        list2.add("双床房");
        list2.add("单人房");
        list2.add("三人间");
        list2.add("其他");

        // The category arrives as an int inside the "initValues" bundle and is turned into a
        // string, e.g. 12 becomes "12". If the bundle or key is absent, classify_id1 stays null
        // and the model's category is never set.
        Intent mIntent = getIntent();
        Bundle initValues = mIntent.getBundleExtra("initValues");
        if (initValues != null && initValues.containsKey("classify_id1")) {
            classify_id1 = initValues.getInt("classify_id1") + "";
            LogUtils.i(TAG, "接收数据：" + classify_id1);
            model.setCate_id(classify_id1);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_publish_minsu_goods;
    }

    @Override
    protected void load() {

    }

    /**
     * Category id in string form, set only when the launching intent carries it.
     */
    private String classify_id1;


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.base_title_bar_back:
                finish();
                break;
            case R.id.tv_hotel_dizhi:
                // The location picker does not open here; the province fetch opens it only after
                // data arrives.
                getListData1();
                break;
            case R.id.tv_hotel_type:
                // Made non-cancelable, so only the cancel and confirm buttons close it and no
                // outside tap can dismiss it half-chosen.
                final BottomSheetDialog dialog = new BottomSheetDialog(this);
                dialog.setCancelable(false);
                View dialogView = (LayoutInflater.from(getApplicationContext())).inflate(R.layout.layout_wheelview_bottom_dialog, null);
                Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
                Button btn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
                final WheelView wheelView = (WheelView) dialogView.findViewById(R.id.wv_wheel);

                wheelView.setAdapter(new MyWheelViewAdapter(list1));
                // Preselects the third entry, so pressing confirm without scrolling picks "豪华酒店"
                // and sets hotel_room to "3".
                wheelView.setCurrentItem(2);
                dialog.setContentView(dialogView);
                dialog.show();

                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Label and code come from the same wheel position, e.g. position 1 shows
                        // "主题酒店" and stores hotel_room "2"; cancel leaves both the text and the
                        // code from any earlier choice.
                        tv_hotel_type.setText(list1.get(wheelView.getCurrentItem()));
                        hotel_room = (wheelView.getCurrentItem() + 1) + "";
                    }
                });
                break;
            case R.id.tv_house_type:
                // Same wheel flow as the hotel type, over list2, writing tv_house_type and
                // apartment; e.g. position 0 gives "大床房" and "1".
                final BottomSheetDialog dialog1 = new BottomSheetDialog(this);
                dialog1.setCancelable(false);
                View dialogView1 = (LayoutInflater.from(getApplicationContext())).inflate(R.layout.layout_wheelview_bottom_dialog, null);
                Button btn_cancle1 = (Button) dialogView1.findViewById(R.id.btn_cancle);
                Button btn_sure1 = (Button) dialogView1.findViewById(R.id.btn_sure);
                final WheelView wheelView1 = (WheelView) dialogView1.findViewById(R.id.wv_wheel);

                wheelView1.setAdapter(new MyWheelViewAdapter(list2));
                wheelView1.setCurrentItem(2);
                dialog1.setContentView(dialogView1);
                dialog1.show();

                btn_cancle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                btn_sure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        tv_house_type.setText(list2.get(wheelView1.getCurrentItem()));
                        apartment = (wheelView1.getCurrentItem() + 1) + "";
                    }
                });
                break;
            case R.id.tv_sheshi:
                // The layout is inflated anew on every tap, so the boxes start from the layout's
                // defaults instead of the previous selection. Unlike the two wheel sheets this one
                // keeps the default cancelability.
                final BottomSheetDialog dialog2 = new BottomSheetDialog(this);
                View dialogView2 = (LayoutInflater.from(getApplicationContext())).inflate(R.layout.layout_wheelview_bottom_dialog1, null);
                Button btn_cancle2 = (Button) dialogView2.findViewById(R.id.btn_cancle);
                Button btn_sure2 = (Button) dialogView2.findViewById(R.id.btn_sure);
                final CheckBox cb_kt = (CheckBox) dialogView2.findViewById(R.id.cb_kt);
                final CheckBox cb_yl = (CheckBox) dialogView2.findViewById(R.id.cb_yl);
                final CheckBox cb_xy = (CheckBox) dialogView2.findViewById(R.id.cb_xy);
                final CheckBox cb_yy = (CheckBox) dialogView2.findViewById(R.id.cb_yy);
                final CheckBox cb_wf = (CheckBox) dialogView2.findViewById(R.id.cb_wf);
                final CheckBox cb_cy = (CheckBox) dialogView2.findViewById(R.id.cb_cy);

                // Cleared on open so the confirm handler builds both lists only from the boxes
                // ticked in this sheet.
                cexpress.clear();
                cexpressid.clear();

                dialog2.setContentView(dialogView2);
                dialog2.show();

                btn_cancle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });

                btn_sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order of these checks fixes the order of labels and ids in the
                        // output, from air conditioning (1) to dining (6).
                        if (cb_kt.isChecked()) {
                            cexpress.add("空调");
                            cexpressid.add("1");
                        }
                        if (cb_yl.isChecked()) {
                            cexpress.add("娱乐");
                            cexpressid.add("2");
                        }
                        if (cb_xy.isChecked()) {
                            cexpress.add("洗浴");
                            cexpressid.add("3");
                        }
                        if (cb_yy.isChecked()) {
                            cexpress.add("游泳");
                            cexpressid.add("4");
                        }
                        if (cb_wf.isChecked()) {
                            cexpress.add("wifi");
                            cexpressid.add("5");
                        }
                        if (cb_cy.isChecked()) {
                            cexpress.add("餐饮");
                            cexpressid.add("6");
                        }
                        // Joins the labels with commas and no trailing comma, e.g. ticking 空调 and
                        // wifi yields "空调,wifi" for the text and "1,5" for the ids in the loop
                        // below.
                        StringBuffer sb = new StringBuffer();
                        if (cexpress.size() > 0) {
                            for (int i = 0; i < cexpress.size(); i++) {
                                if (i == cexpress.size() - 1) {
                                    sb.append(cexpress.get(i));
                                } else {
                                    sb.append(cexpress.get(i) + ",");
                                }
                            }
                        }
                        StringBuffer sb1 = new StringBuffer();
                        if (cexpressid.size() > 0) {
                            for (int i = 0; i < cexpressid.size(); i++) {
                                if (i == cexpressid.size() - 1) {
                                    sb1.append(cexpressid.get(i));
                                } else {
                                    sb1.append(cexpressid.get(i) + ",");
                                }
                            }
                        }

                        // If nothing is ticked, both the shown text and the committed ids reset to
                        // empty, and the submit check on tv_sheshi then blocks publishing.
                        if (StringUtils.isNotEmpty(sb.toString())) {
                            tv_sheshi.setText(sb.toString());
                            cexpressidstr = sb1.toString();
                        } else {
                            tv_sheshi.setText("");
                            cexpressidstr = "";
                        }
                        dialog2.dismiss();
                    }
                });
                break;
            case R.id.btn_upload_picture:
                // Checks run in this order and stop at the first failure, which shows one toast
                // and leaves the model untouched; only when all pass is the model filled and the
                // next page opened.
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品名称");
                } else if (StringUtils.isEmpty(et_price1.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品价格");
                } else if (StringUtils.isEmpty(et_price2.getText().toString())) {
                    ToastUtils.showShort(context, "请填写市场价");
                } else if (Float.valueOf(et_price2.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "市场价不能为0");
                } else if (Float.valueOf(et_price1.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "商品价格不能为0");
                } else if (Float.valueOf(et_price1.getText().toString()) >= Float.valueOf(et_price2.getText().toString())) {
                    ToastUtils.showShort(context, "商品价格不能大于市场价格");
                } else if (StringUtils.isEmpty(citynameitemsure1)) {
                    ToastUtils.showShort(context, "请选择所在地");
                } else if (StringUtils.isEmpty(et_address.getText().toString())) {
                    ToastUtils.showShort(context, "请填写详细地址");
                } else if (StringUtils.isEmpty(tv_hotel_type.getText().toString())) {
                    ToastUtils.showShort(context, "请选择酒店类型");
                } else if (StringUtils.isEmpty(tv_house_type.getText().toString())) {
                    ToastUtils.showShort(context, "请选择房型");
                } else if (StringUtils.isEmpty(tv_sheshi.getText().toString())) {
                    ToastUtils.showShort(context, "请选择民宿设施");
                } else if (StringUtils.isEmpty(et_kucun.getText().toString())) {
                    ToastUtils.showShort(context, "请填写库存量");
                } else if (StringUtils.isEmpty(et_pnum.getText().toString())) {
                    ToastUtils.showShort(context, "请填写入驻人数");
                } else if (containsEmoji(et_name.getText().toString()) || containsEmoji(et_address.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                } else if (StringUtils.isNotEmpty(et_maidian.getText().toString()) && containsEmoji(et_maidian.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                } else if (StringUtils.isNotEmpty(et_xuzhi.getText().toString()) && containsEmoji(et_xuzhi.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                } else if (StringUtils.isNotEmpty(et_fangshi.getText().toString()) && containsEmoji(et_fangshi.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                } else {
                    // Optional fields are copied only when they hold text; required ones are
                    // copied as typed.
                    model.setName(et_name.getText().toString());
                    if (StringUtils.isNotEmpty(et_maidian.getText().toString())) {
                        model.setMaidian(et_maidian.getText().toString());
                    }
                    model.setPrice1(et_price1.getText().toString() + "");
                    model.setPrice2(et_price2.getText().toString() + "");
                    // Location comes from the committed "sure" fields; the district id and name
                    // are empty strings when the district level returned no rows.
                    model.setProvincename(citynameitemsure1);
                    model.setProvinceid(cityiditemsure1);
                    model.setCityname(citynameitemsure2);
                    model.setCityid(cityiditemsure2);
                    model.setAreaname(citynameitemsure3);
                    model.setAreaid(cityiditemsure3);
                    model.setAddress(et_address.getText().toString());
                    // Hotel type, room type and facilities are sent as the index or id strings,
                    // not as the labels shown on screen.
                    model.setHttype(hotel_room);
                    model.setHstype(apartment);
                    model.setSheshi(cexpressidstr);
                    model.setKucun(et_kucun.getText().toString());
                    model.setPnum(et_pnum.getText().toString() + "");
                    if (StringUtils.isNotEmpty(et_xuzhi.getText().toString())) {
                        model.setXuzhi(et_xuzhi.getText().toString());
                    }
                    if (StringUtils.isNotEmpty(et_dnum.getText().toString())) {
                        model.setDnum(et_dnum.getText().toString() + "");
                    }
                    if (StringUtils.isNotEmpty(et_fangshi.getText().toString())) {
                        model.setFangshi(et_fangshi.getText().toString());
                    }
                    Bundle bundle = new Bundle();
                    // The model travels under the key "model", and the request code lets
                    // onActivityResult recognise the reply.
                    bundle.putSerializable("model", model);
                    enterPageForResult(FgoodsAddPictureActivity1.class, bundle, REQUEST_CODE_PULISH_GOODS);
                }
                break;
        }
    }

    /**
     * Created anew each time the picker opens, over city1List; the fetch callbacks notify
     * whichever adapter was created last.
     */
    private BaseRecyclerViewAdapter citySelectAdapter;
    private String cityiditem1;
    private String cityiditem2;
    private String cityiditem3;
    /**
     * The "sure" fields hold the committed location, while the "item" fields hold the one still
     * being picked. The sure fields are copied over only when a row is tapped on the third
     * level. Validation and the model read only the sure values, so backing out halfway keeps the
     * previous location.
     */
    private String cityiditemsure1;
    private String cityiditemsure2;
    private String cityiditemsure3;
    private String citynameitem1;
    private String citynameitem2;
    private String citynameitem3;
    private String citynameitemsure1;
    private String citynameitemsure2;
    private String citynameitemsure3;

    /**
     * Level held in city1List and handled by row taps: "1" provinces, "2" cities, "3" districts.
     */
    private String cityListType = "1";
    /**
     * One list backs all three levels; the adapter's convert reads it by position, so every fetch
     * clears it, adds the new rows and then notifies the adapter.
     */
    private List<CitySelectModel.Data> city1List = new ArrayList<>();
    /**
     * True while the picker is open; the province fetch refreshes the open sheet when true and
     * opens a new one when false.
     */
    private boolean isCityShow = false;

    /**
     * Opens the picker on the province level with whatever city1List holds. The three tv_view
     * markers show which level is active, and the first is visible on open.
     */
    private void showCityDiaLog() {
        isCityShow = true;
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View dialogView = (LayoutInflater.from(context)).inflate(R.layout.select_address_pop_layout, null);
        TextView tv_sheng = (TextView) dialogView.findViewById(R.id.tv_sheng);
        TextView tv_view1 = (TextView) dialogView.findViewById(R.id.tv_view1);
        TextView tv_view2 = (TextView) dialogView.findViewById(R.id.tv_view2);
        TextView tv_view3 = (TextView) dialogView.findViewById(R.id.tv_view3);
        RecyclerView rv_list = (RecyclerView) dialogView.findViewById(R.id.lv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);

        citySelectAdapter = new BaseRecyclerViewAdapter<CitySelectModel.Data>(context, city1List, R.layout.item_city_select_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, CitySelectModel.Data data, int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(city1List.get(position).getArea_name());
            }
        };
        rv_list.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        dialog.setContentView(dialogView);
        dialog.show();

        // Jumps back to the province level: the level is reset before the fetch, and because
        // isCityShow is still true the fetch only refreshes this sheet.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityListType = "1";
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1();
            }
        });

        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Each level stores its pick in the pending "item" fields, moves the marker and
                // fetches the next level; the level itself changes only inside the fetch callback.
                if (("1").equals(cityListType)) {
                    cityiditem1 = city1List.get(position).getArea_id() + "";
                    citynameitem1 = city1List.get(position).getArea_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    getListData2();
                } else if (("2").equals(cityListType)) {
                    cityiditem2 = city1List.get(position).getArea_id() + "";
                    citynameitem2 = city1List.get(position).getArea_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    getListData3();
                } else if (("3").equals(cityListType)) {
                    // A tap on the district level commits all three pending picks to the "sure"
                    // fields and shows them joined by spaces, e.g. province, city and district
                    // names separated by single spaces.
                    if (city1List.size() != 0) {
                        cityiditem3 = city1List.get(position).getArea_id() + "";
                        citynameitem3 = city1List.get(position).getArea_name();
                        tv_hotel_dizhi.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3);
                        cityiditemsure1 = cityiditem1;
                        citynameitemsure1 = citynameitem1;
                        cityiditemsure2 = cityiditem2;
                        citynameitemsure2 = citynameitem2;
                        cityiditemsure3 = cityiditem3;
                        citynameitemsure3 = citynameitem3;
                    } else {
                        tv_hotel_dizhi.setText(citynameitem1 + " " + citynameitem2 + " ");
                        cityiditemsure1 = cityiditem1;
                        citynameitemsure1 = citynameitem1;
                        cityiditemsure2 = cityiditem2;
                        citynameitemsure2 = citynameitem2;
                        cityiditemsure3 = "";
                        citynameitemsure3 = "";
                    }

                    // The sheet closes only after a district-level tap; the dismiss listener below
                    // then clears isCityShow.
                    dialog.dismiss();
                }
            }
        });
        // Covers both the close after a commit and a user swipe or back press, so the next
        // province fetch opens a fresh sheet.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
            }
        });
    }

    /**
     * 获取省级列表
     */
    private void getListData1() {
        // Fetches provinces with no parameters; this is the only area fetch that shows the loading
        // dialog, and both callbacks dismiss it.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HashMap<String, String> maps = new HashMap<String, String>();
            GetRequest<CitySelectModel> request = OkGo.get(URL_AREA_LIST);
            request.tag(TAG);
            request.params(maps);
            request.cacheTime(CACHE_TIME).execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CitySelectModel reponseObj = response.body();
                    // A null body does nothing; otherwise the shared list is cleared before the
                    // code is checked, and rows are added only on code 200 with non-null data.
                    if (reponseObj != null) {
                        city1List.clear();
                        if (reponseObj.getCode() == 200) {
                            if (reponseObj.getData() != null) {
                                city1List.addAll(reponseObj.getData());
                            }
                            // With rows, it either refreshes the open sheet or opens it; with no
                            // rows it only shows a toast and no sheet appears.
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
                    // On failure the loading dialog is dismissed and a toast is shown; the list
                    // and any open sheet are left as they were.
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Logs the bare URL, because this request has no parameters.
            LogUtils.i(TAG, URL_AREA_LIST);
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 获取所选省下的市级列表
     */
    private void getListData2() {
        // Asks for the cities under the province stored by the last province tap, sending id plus
        // deep "2"; no loading dialog is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("id", cityiditem1);
            maps.put("deep", "2");
            GetRequest<CitySelectModel> request = OkGo.get(URL_AREA_LIST);
            request.tag(TAG);
            request.params(maps);
            request.cacheTime(CACHE_TIME).execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    CitySelectModel reponseObj = response.body();
                    if (reponseObj != null) {
                        city1List.clear();
                        // Notified right after clearing, so the province rows leave the sheet even
                        // when the reply then carries a non-200 code or no data.
                        citySelectAdapter.notifyDataSetChanged();
                        // Set only once the cities answer, so a failed fetch leaves the provinces
                        // to be tapped as provinces.
                        cityListType = "2";
                        if (reponseObj.getCode() == 200) {
                            if (reponseObj.getData() != null) {
                                city1List.addAll(reponseObj.getData());
                            }
                            if (city1List.size() > 0) {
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
                    // A failed request leaves the province rows and level "1" in place, so the
                    // user can tap another province.
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Logs the URL with the query parameters joined by StringUtils.getRequstUrl.
            LogUtils.i(TAG, StringUtils.getRequstUrl(maps, URL_AREA_LIST));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 获取所选市下的区县列表
     */
    private void getListData3() {
        // Asks for the districts under the city stored by the last city tap, sending id plus deep
        // "3".
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("id", cityiditem2);
            maps.put("deep", "3");
            GetRequest<CitySelectModel> request = OkGo.get(URL_AREA_LIST);
            request.tag(TAG);
            request.params(maps);
            request.cacheTime(CACHE_TIME).execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    CitySelectModel reponseObj = response.body();
                    if (reponseObj != null) {
                        city1List.clear();
                        // Switched to the district level on any non-null reply, so the next row
                        // tap commits the location.
                        cityListType = "3";
                        if (reponseObj.getCode() == 200) {
                            if (reponseObj.getData() != null) {
                                city1List.addAll(reponseObj.getData());
                            }
                            if (city1List.size() > 0) {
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(maps, URL_AREA_LIST));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PULISH_GOODS && resultCode == RESULT_CODE_PULISH_GOODS) { // 发布商品
            finish();
        }
    }
}
