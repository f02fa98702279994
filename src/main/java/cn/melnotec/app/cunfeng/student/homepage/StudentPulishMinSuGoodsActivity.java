/*
 * Collects the details of a hotel or guesthouse listing, checks them, and hands them in a
 * MinSuPublishModel to SgoodsAddPictureActivity1 for the picture step. initData binds the form and
 * seeds the model with a category id from the launching intent. onClick runs the submit checks and
 * opens two wheel pickers (hotel type, room type) and a checkbox sheet of facilities; each picker
 * stores a code string in a field that submit reads. The address picker steps from province to
 * city to county through getListData1, showCityDiaLog, getListData2 and getListData3. Those four
 * share city1List and cityListType, and keep choices in working fields until a county tap copies
 * them to the confirmed fields. When the picture screen returns result code 4098, this screen
 * closes as well.
 */
package cn.melnotec.app.cunfeng.student.homepage;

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

//民宿商圈发布商品（酒店、民宿）
public class StudentPulishMinSuGoodsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    private EditText et_name;//商品名称
    private EditText et_maidian;//商品卖点
    private EditText et_price1;//商品价格
    private EditText et_price2;//市场价
    private TextView tv_hotel_dizhi;//地址省市区弹窗
    private TextView et_address;//详细地址
    private TextView tv_hotel_type;//酒店类型
    private TextView tv_house_type;//房型
    private TextView tv_sheshi;//设施
    private EditText et_kucun;//库存量
    private EditText et_pnum;//入住人数
    private EditText et_xuzhi;//入住须知
    private EditText et_dnum;//单次最多预定
    private EditText et_fangshi;//房间实景
    private Button btn_upload_picture;//发布
    /**
     * Created once in initData, so the category id set there survives later submits; each submit
     * overwrites the other fields before the model is serialized into the next screen's bundle.
     */
    private MinSuPublishModel model;
    /**
     * Hotel type labels shown by the hotel type wheel; an entry's position plus one becomes the
     * code in hotel_room.
     */
    private List<String> list1 = new ArrayList<>();
    /**
     * Room type labels for the room type wheel; an entry's position plus one becomes the code in
     * apartment.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Facility labels and their ids are filled in parallel by the facility sheet's confirm button,
     * so index i of one list matches index i of the other.
     */
    private List<String> cexpress = new ArrayList<>();//设施集合
    private List<String> cexpressid = new ArrayList<>();//设施id集合
    /**
     * Comma-joined facility ids sent as the model's sheshi value, for example "1,5"; empty when no
     * box was checked.
     */
    private String cexpressidstr = "";//设施id字符串
    /**
     * Hotel type code from the wheel, 1-based ("1" to "7"); stays empty until the picker is
     * confirmed.
     */
    private String hotel_room = "";//酒店类型
    /**
     * Room type code from the wheel, 1-based ("1" to "5"); stays empty until the picker is
     * confirmed.
     */
    private String apartment = "";//房型
    private DialogLoad progressDialog;
    /**
     * Shows or hides the loading dialog on the main thread; only the province request sends these
     * messages, so city and county loads run without it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_DISMISS_PROGRESS://停止
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_SHOW_PROGRESS://加载
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false leaves the message unconsumed for the Handler itself, which has no
            // handleMessage override here.
            return false;
        }
    });
    /**
     * Built in showCityDiaLog over city1List; the network callbacks refresh it after they refill
     * that list.
     */
    private BaseRecyclerViewAdapter citySelectAdapter;
    /**
     * Current address level in the dialog: "1" province, "2" city, "3" county. Item taps read it
     * to decide which level the tapped row belongs to.
     */
    private String cityListType = "1";//省市还是县
    /**
     * Single list backing every level of the address dialog; each fetch clears it and refills it
     * with the next level's entries.
     */
    private List<CitySelectModel.Data> city1List = new ArrayList<>();
    /**
     * Working choices made while the dialog is open; they only become the address when a county
     * row is tapped.
     */
    private String cityiditem1;//省id
    private String cityiditem2;//市id
    private String cityiditem3;//县id
    private String citynameitem1;//省name
    private String citynameitem2;//市name
    private String citynameitem3;//县name
    /**
     * Confirmed address, copied from the working fields on the county tap and read by submit; the
     * submit checks require citynameitemsure1.
     */
    private String cityiditemsure1;//省id
    private String cityiditemsure2;//市id
    private String cityiditemsure3;//县id
    private String citynameitemsure1;//省name
    private String citynameitemsure2;//市name
    private String citynameitemsure3;//县name
    /**
     * True while the address dialog is showing, so a province fetch refreshes the open list
     * instead of opening a second dialog.
     */
    private boolean isCityShow = false;
    /**
     * Category id received from the launching intent as an int and kept as its decimal string.
     */
    private String classify_id1;
    private static final String TAG = "StudentPulishMinSuGoodsActivity";

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        // Binds every form view, attaches the input watchers, wires click handling, creates the
        // model and fills the picker label lists.
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        et_name = (EditText) findViewById(R.id.et_name);//商品名称
        et_maidian = (EditText) findViewById(R.id.et_maidian);//商品卖点
        et_price1 = (EditText) findViewById(R.id.et_price1);//商品价格
        et_price1.addTextChangedListener(new MoneyTextWatcher(et_price1));
        et_price2 = (EditText) findViewById(R.id.et_price2);//市场价
        et_price2.addTextChangedListener(new MoneyTextWatcher(et_price2));
        tv_hotel_dizhi = (TextView) findViewById(R.id.tv_hotel_dizhi);//地址省市区弹窗
        et_address = findViewById(R.id.et_address);//详细地址
        tv_hotel_type = (TextView) findViewById(R.id.tv_hotel_type);//酒店类型
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);//房型
        tv_sheshi = (TextView) findViewById(R.id.tv_sheshi);//设施
        et_kucun = (EditText) findViewById(R.id.et_kucun);//库存量
        et_kucun.addTextChangedListener(new KucunTextWatcher(et_kucun, 3));
        et_pnum = (EditText) findViewById(R.id.et_pnum);//入住人数
        et_pnum.addTextChangedListener(new KucunTextWatcher(et_pnum, 2));
        et_xuzhi = (EditText) findViewById(R.id.et_xuzhi);//入住须知
        et_dnum = (EditText) findViewById(R.id.et_dnum);//单次最多预定
        et_dnum.addTextChangedListener(new KucunTextWatcher(et_dnum, 2));
        et_fangshi = (EditText) findViewById(R.id.et_fangshi);//房间实景
        btn_upload_picture = (Button) findViewById(R.id.btn_upload_picture);//发布

        base_title_bar_title.setText("填写民宿详情");

        // Created once here; the handler assumes it exists when a show or dismiss message arrives.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        base_title_bar_back.setOnClickListener(this);
        tv_hotel_dizhi.setOnClickListener(this);
        tv_hotel_type.setOnClickListener(this);
        tv_house_type.setOnClickListener(this);
        tv_sheshi.setOnClickListener(this);
        btn_upload_picture.setOnClickListener(this);

        // The order of these labels fixes the codes sent to the server, since the pickers store
        // position plus one.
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
        // The category id is optional: without the "initValues" bundle or its "classify_id1" key,
        // cate_id is never set on the model.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("classify_id1")) {
            int classify1 = bundle.getInt("classify_id1");
            classify_id1 = classify1 + "";
            LogUtils.i(TAG, "接收数据：" + classify_id1);
            model.setCate_id(classify_id1);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_publish_minsu_goods;
    }

    @Override
    public void onClick(View v) {
        // Routes the back button, the submit button and the three pickers that change the shared
        // selection fields.
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
            // Checks run in a fixed order and stop at the first failure with a toast, so only one
            // message appears per tap.
            case R.id.btn_upload_picture:
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品名称");
                    return;
                }
                if (StringUtils.isEmpty(et_price1.getText().toString())) {
                    ToastUtils.showShort(context, "请填写商品价格");
                    return;
                }
                if (StringUtils.isEmpty(et_price2.getText().toString())) {
                    ToastUtils.showShort(context, "请填写市场价");
                    return;
                }
                // Both prices must parse as floats above zero, for example "0.00" is rejected
                // here.
                if (Float.valueOf(et_price2.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "市场价不能为0");
                    return;
                }
                if (Float.valueOf(et_price1.getText().toString()) <= 0) {
                    ToastUtils.showShort(context, "商品价格不能为0");
                    return;
                }
                // Equal prices are rejected too: a price of 100 against a market price of 100
                // fails, and 99.9 against 100 passes.
                if (Float.valueOf(et_price1.getText().toString()) >= Float.valueOf(et_price2.getText().toString())) {
                    ToastUtils.showShort(context, "商品价格不能大于市场价格");
                    return;
                }
                // The address counts as chosen only after a county tap in the dialog has filled
                // the confirmed fields; working picks alone do not pass.
                if (StringUtils.isEmpty(citynameitemsure1)) {
                    ToastUtils.showShort(context, "请选择所在地");
                    return;
                }
                if (StringUtils.isEmpty(et_address.getText().toString())) {
                    ToastUtils.showShort(context, "请填写详细地址");
                    return;
                }
                // The type and facility checks read the displayed text, which is set together with
                // the matching code fields in the picker callbacks.
                if (StringUtils.isEmpty(tv_hotel_type.getText().toString())) {
                    ToastUtils.showShort(context, "请选择酒店类型");
                    return;
                }
                if (StringUtils.isEmpty(tv_house_type.getText().toString())) {
                    ToastUtils.showShort(context, "请选择房型");
                    return;
                }
                if (StringUtils.isEmpty(tv_sheshi.getText().toString())) {
                    ToastUtils.showShort(context, "请选择民宿设施");
                    return;
                }
                if (StringUtils.isEmpty(et_kucun.getText().toString())) {
                    ToastUtils.showShort(context, "请填写库存量");
                    return;
                }
                if (StringUtils.isEmpty(et_pnum.getText().toString())) {
                    ToastUtils.showShort(context, "请填写入驻人数");
                    return;
                }
                // Name and detailed address are always checked for emoji; the optional fields
                // below are checked only when they hold text.
                if (containsEmoji(et_name.getText().toString()) || containsEmoji(et_address.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情符号");
                    return;
                }
                if (StringUtils.isNotEmpty(et_maidian.getText().toString())) {
                    if (containsEmoji(et_maidian.getText().toString())) {
                        ToastUtils.showShort(context, "不能含有表情符号");
                        return;
                    }
                }
                if (StringUtils.isNotEmpty(et_xuzhi.getText().toString())) {
                    if (containsEmoji(et_xuzhi.getText().toString())) {
                        ToastUtils.showShort(context, "不能含有表情符号");
                        return;
                    }
                }
                if (StringUtils.isNotEmpty(et_fangshi.getText().toString())) {
                    if (containsEmoji(et_fangshi.getText().toString())) {
                        ToastUtils.showShort(context, "不能含有表情符号");
                        return;
                    }
                }

                model.setName(et_name.getText().toString());//商品名称
                // Optional fields are set on the model only when non-empty, so blank inputs clear
                // those model fields. et_dnum is never required.
                if (StringUtils.isNotEmpty(et_maidian.getText().toString())) {
                    model.setMaidian(et_maidian.getText().toString());
                } else {
                    model.setMaidian(null);
                }
                // Prices are copied as typed, as strings, and not reparsed from the float checks
                // above.
                model.setPrice1(et_price1.getText().toString() + "");//商品价格
                model.setPrice2(et_price2.getText().toString() + "");//市场价
                // The county name and id may be empty strings when the chosen city had no county
                // list.
                model.setProvincename(citynameitemsure1);//省
                model.setProvinceid(cityiditemsure1);
                model.setCityname(citynameitemsure2);//市
                model.setCityid(cityiditemsure2);
                model.setAreaname(citynameitemsure3);//县
                model.setAreaid(cityiditemsure3);
                model.setAddress(et_address.getText().toString());//详细地址
                // The codes from the pickers are sent, not the label text shown in the form.
                model.setHttype(hotel_room);//酒店类型
                model.setHstype(apartment);//房型
                model.setSheshi(cexpressidstr);//民宿设施
                model.setKucun(et_kucun.getText().toString());//库存量
                model.setPnum(et_pnum.getText().toString() + "");//入驻人数
                if (StringUtils.isNotEmpty(et_xuzhi.getText().toString())) {
                    model.setXuzhi(et_xuzhi.getText().toString());//入住须知
                } else {
                    model.setXuzhi(null);
                }
                if (StringUtils.isNotEmpty(et_dnum.getText().toString())) {
                    model.setDnum(et_dnum.getText().toString() + "");//单次最多预定
                } else {
                    model.setDnum(null);
                }
                if (StringUtils.isNotEmpty(et_fangshi.getText().toString())) {
                    model.setFangshi(et_fangshi.getText().toString());//房间实景
                } else {
                    model.setFangshi(null);
                }

                // The next screen gets the whole model as a Serializable under "model", and its
                // result comes back in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                enterPageForResult(SgoodsAddPictureActivity1.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                break;
            case R.id.tv_hotel_dizhi:
                // Opening the address picker always starts from a fresh province request; the
                // dialog itself opens only after that request succeeds with data.
                getListData1();
                break;
            case R.id.tv_hotel_type://酒店类型
                // Not cancelable, so only the cancel or confirm button closes it; cancel keeps the
                // previous type and code.
                final BottomSheetDialog bottomSheetDialogtypes = new BottomSheetDialog(this);
                bottomSheetDialogtypes.setCancelable(false);
                View viewtype = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_wheelview_bottom_dialog, null);
                Button btn_cancle_type = (Button) viewtype.findViewById(R.id.btn_cancle);
                Button btn_sure_type = (Button) viewtype.findViewById(R.id.btn_sure);
                final WheelView wheelView = (WheelView) viewtype.findViewById(R.id.wv_wheel);
                MyWheelViewAdapter adapter = new MyWheelViewAdapter(list1);
                wheelView.setAdapter(adapter);
                // Starts on the third label each time, so confirming without scrolling picks code
                // "3".
                wheelView.setCurrentItem(2);//初始化时显示的数据
                bottomSheetDialogtypes.setContentView(viewtype);
                bottomSheetDialogtypes.show();
                btn_cancle_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialogtypes.dismiss();
                    }
                });
                btn_sure_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialogtypes.dismiss();
                        String types = list1.get(wheelView.getCurrentItem());
                        tv_hotel_type.setText(types);

                        // Code is position plus one: the first label gives "1", the last of seven
                        // gives "7".
                        hotel_room = (wheelView.getCurrentItem() + 1) + "";
                    }
                });
                break;
            case R.id.tv_house_type://房型
                final BottomSheetDialog bottomSheetDialogtypes1 = new BottomSheetDialog(this);
                bottomSheetDialogtypes1.setCancelable(false);
                View viewtype1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_wheelview_bottom_dialog, null);
                Button btn_cancle_type1 = (Button) viewtype1.findViewById(R.id.btn_cancle);
                Button btn_sure_type1 = (Button) viewtype1.findViewById(R.id.btn_sure);
                final WheelView wheelView1 = (WheelView) viewtype1.findViewById(R.id.wv_wheel);
                MyWheelViewAdapter adapter1 = new MyWheelViewAdapter(list2);
                wheelView1.setAdapter(adapter1);
                // Starts on the third room label, so confirming without scrolling gives code "3".
                wheelView1.setCurrentItem(2);//初始化时显示的数据
                bottomSheetDialogtypes1.setContentView(viewtype1);
                bottomSheetDialogtypes1.show();
                btn_cancle_type1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialogtypes1.dismiss();
                    }
                });
                btn_sure_type1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialogtypes1.dismiss();
                        String types = list2.get(wheelView1.getCurrentItem());
                        tv_house_type.setText(types);

                        // Code is position plus one, for example the last label gives "5".
                        apartment = (wheelView1.getCurrentItem() + 1) + "";
                    }
                });
                break;
            case R.id.tv_sheshi://设施
                // A new layout is inflated on each open, so every box starts unchecked and earlier
                // picks are not shown.
                final BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(this);
                View view2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_wheelview_bottom_dialog1, null);
                Button btn_cancle2 = (Button) view2.findViewById(R.id.btn_cancle);
                Button btn_sure2 = (Button) view2.findViewById(R.id.btn_sure);

                CheckBox cb_kt = (CheckBox) view2.findViewById(R.id.cb_kt);
                CheckBox cb_yl = (CheckBox) view2.findViewById(R.id.cb_yl);
                CheckBox cb_xy = (CheckBox) view2.findViewById(R.id.cb_xy);
                CheckBox cb_yy = (CheckBox) view2.findViewById(R.id.cb_yy);
                CheckBox cb_wf = (CheckBox) view2.findViewById(R.id.cb_wf);
                CheckBox cb_cy = (CheckBox) view2.findViewById(R.id.cb_cy);

                // Both lists are emptied on open so that confirm builds them only from the boxes
                // checked in this sheet.
                cexpress.clear();
                cexpressid.clear();
                bottomSheetDialog2.setContentView(view2);
                bottomSheetDialog2.show();
                btn_cancle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog2.dismiss();
                    }
                });
                btn_sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Boxes are read in a fixed order with ids 1 to 6, so the joined strings
                        // always list ids in ascending order.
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

                        // Joins labels with commas and no trailing comma: checking the first and
                        // fifth boxes gives a two-label text and ids "1,5".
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
                        StringBuffer cex = new StringBuffer();
                        if (cexpressid.size() > 0) {
                            for (int j = 0; j < cexpressid.size(); j++) {
                                if (j == cexpressid.size() - 1) {
                                    cex.append(cexpressid.get(j));
                                } else {
                                    cex.append(cexpressid.get(j) + ",");
                                }
                            }
                        }
                        // With no box checked the facility text is cleared, so the submit check
                        // asks the user to choose facilities again.
                        if (StringUtils.isNotEmpty(sb.toString())) {
                            tv_sheshi.setText(sb.toString());
                            cexpressidstr = cex.toString();
                        } else {
                            tv_sheshi.setText("");
                            cexpressidstr = "";
                        }
                        bottomSheetDialog2.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Builds and shows the address sheet over city1List, which must already hold provinces from
     * getListData1. Row taps drive the level changes through the fetch methods.
     */
    private void showCityDiaLog() {
        isCityShow = true;
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        final TextView tv_view0 = view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = view.findViewById(R.id.tv_view1);
        final TextView tv_view2 = view.findViewById(R.id.tv_view2);
        final TextView tv_view3 = view.findViewById(R.id.tv_view3);
        RecyclerView lv_list = view.findViewById(R.id.lv_list);
        RecyclerView.LayoutManager mLayoutManage = new LinearLayoutManager(context);
        lv_list.setLayoutManager(mLayoutManage);
        // Every new dialog starts at the province level with only the first level marker visible.
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        // Rows read city1List directly by position rather than the obj argument, so the list and
        // adapter must stay in step.
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object obj, int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(city1List.get(position).getArea_name());
            }
        };
        lv_list.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        //重新选择省
        tv_view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to provinces resets the level and refetches; isCityShow is true here,
                // so getListData1 refreshes this dialog.
                cityListType = "1";
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1();

            }
        });
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Each level's tap records the working id and name and requests the next level;
                // cityListType changes only when that response arrives.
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
                    // getListData3 empties city1List but skips the adapter refresh when no
                    // counties come back. The earlier city rows stay on screen, and tapping one
                    // lands here with size 0.
                    if (city1List.size() != 0) {
                        cityiditem3 = city1List.get(position).getArea_id() + "";
                        citynameitem3 = city1List.get(position).getArea_name();
                        tv_hotel_dizhi.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3);

                        // Confirms all three levels at once, so an aborted pick leaves the
                        // previous confirmed address untouched.
                        cityiditemsure1 = cityiditem1;
                        citynameitemsure1 = citynameitem1;
                        cityiditemsure2 = cityiditem2;
                        citynameitemsure2 = citynameitem2;
                        cityiditemsure3 = cityiditem3;
                        citynameitemsure3 = citynameitem3;
                    } else {
                        // When the county level has no entries, the province and city are
                        // confirmed without a county.
                        tv_hotel_dizhi.setText(citynameitem1 + " " + citynameitem2 + " ");
                        cityiditemsure1 = cityiditem1;
                        citynameitemsure1 = citynameitem1;
                        cityiditemsure2 = cityiditem2;
                        citynameitemsure2 = citynameitem2;
                        cityiditemsure3 = "";
                        citynameitemsure3 = "";
                    }
                    bottomSheetDialog.dismiss();
                }
            }
        });
        // Clearing the flag on any dismissal lets the next province fetch open a fresh dialog.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
            }
        });
    }

    //获取省
    private void getListData1() {
        // Without a connection only a toast is shown and nothing is requested.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The province load is the only one that shows the loading dialog; both callbacks send
            // the dismiss message.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            // Sent with no id or depth, which gives the top level list used as provinces.
            GetRequest request = OkGo.<CitySelectModel>get("https://www.app-backend.example/index.php/home/dynamic/area_list")
                    .tag(TAG);
            request.params(map);
            // Cache time in milliseconds for the OkGo request.
            request.cacheTime(5000);
            request.execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CitySelectModel bean = response.body();
                    if (bean != null) {
                        // A 200 response replaces the list; with any other code the list is
                        // cleared and nothing else happens.
                        city1List.clear();
                        int code = bean.getCode();
                        switch (code) {
                            case 200:
                                if (bean.getData() != null) {
                                    city1List.addAll(bean.getData());
                                }
                                if (city1List.size() > 0) {
                                    // The first success opens the dialog; later ones, such as from
                                    // the reset link, only refresh it.
                                    if (isCityShow) {
                                        citySelectAdapter.notifyDataSetChanged();
                                    } else {
                                        showCityDiaLog();
                                    }
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                                break;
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
            LogUtils.i(TAG, "https://www.app-backend.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    //获取市
    private void getListData2() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // Asks for the children of the chosen province at depth 2.
            map.put("id", cityiditem1);
            map.put("deep", "2");
            GetRequest request = OkGo.<CitySelectModel>get("https://www.app-backend.example/index.php/home/dynamic/area_list")
                    .tag(TAG);
            request.params(map);
            request.cacheTime(5000);
            request.execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    CitySelectModel bean = response.body();
                    if (bean != null) {
                        // Cleared before the code check, so a non-200 answer leaves the dialog
                        // empty at the province level.
                        city1List.clear();
                        citySelectAdapter.notifyDataSetChanged();
                        int code = bean.getCode();
                        switch (code) {
                            case 200:
                                if (bean.getData() != null) {
                                    city1List.addAll(bean.getData());
                                }
                                // The level moves to city only when cities arrived; an empty
                                // answer keeps taps treated as province taps.
                                if (city1List.size() > 0) {
                                    cityListType = "2";
                                    citySelectAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<CitySelectModel> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-backend.example/index.php/home/dynamic/area_list"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    //获取县
    private void getListData3() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // Asks for the children of the chosen city at depth 3.
            map.put("id", cityiditem2);
            map.put("deep", "3");
            GetRequest request = OkGo.<CitySelectModel>get("https://www.app-backend.example/index.php/home/dynamic/area_list")
                    .tag(TAG);
            request.params(map);
            request.cacheTime(5000);
            request.execute(new JsonCallback<CitySelectModel>() {
                @Override
                public void onSuccess(Response<CitySelectModel> response) {
                    CitySelectModel bean = response.body();
                    if (bean != null) {
                        // The adapter is refreshed only for a non-empty 200 result.
                        city1List.clear();
                        // Set on any answer, so a city without counties reaches the empty-list
                        // branch of the county tap.
                        cityListType = "3";
                        int code = bean.getCode();
                        switch (code) {
                            case 200:
                                if (bean.getData() != null) {
                                    city1List.addAll(bean.getData());
                                }
                                if (city1List.size() > 0) {
                                    citySelectAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<CitySelectModel> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-backend.example/index.php/home/dynamic/area_list"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * The picture screen signals result code 4098 for this request code; this screen then finishes
     * as well, and any other result leaves the form open for edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            finish();
        }
    }
}
