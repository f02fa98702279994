/*
 * Lets the user pick a village by drilling down through five address levels in a bottom sheet,
 * then registers that village as the one they support. getListData1 loads each level into the
 * shared city1List, which the sheet's adapter renders according to jibie. Each item tap stores
 * that level's id and name, advances cityListType and jibie, and requests the next level; a
 * village tap closes the sheet. The report button either submits farmer or user info first, then
 * reloads the member profile and calls setAdd, or calls setAdd at once. All loading-dialog changes
 * go through one Handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CitySelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CompleteInfoBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.MajorListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.SchoolSelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * context and biz are used here but not declared in this class; biz holds the member id, identity
 * and info id that the requests below read and write. Their order matters: setAdd sends
 * biz.getIndentity() and biz.getInfo_id(), which the submit and profile callbacks set just before
 * it.
 */
public class FarmerHelpCountrysideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent extra "type", default 10. Together with identity 11 it chooses the
     * farmer path (10) or user path (0) in onClick, and it also picks the hint text in tvTop.
     */
    private int type;
    private static final String TAG = "FarmerHelpCountrysideActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_report)
    TextView tvReport;
    private DialogLoad progressDialog;
    /**
     * Current address level, 0 province to 4 village. convert reads this field at bind time to
     * choose the name getter, so the click handlers set it before they request the next level.
     */
    private int jibie = 0;
    /**
     * One list reused for every level and cleared on each response, so it holds only the level
     * loaded last. convert indexes it by position, which is why it is changed in place and never
     * reassigned.
     */
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();
    private List<SchoolSelectBean.DataBean> schoolList = new ArrayList<>();
    private List<MajorListBean.DataBean> majorList = new ArrayList<>();
    private BaseRecyclerViewAdapter citySelectAdapter;
    /**
     * True while the picker sheet is open; set in showCityDiaLog and cleared by the sheet's
     * dismiss listener. While true, a reload refreshes the open sheet instead of building another.
     */
    private boolean isCityShow = false;
    /**
     * Ids chosen at each level, sent as the parent filter when the next level is requested.
     */
    private String provice_id = "", city_id = "", county_id = "", town_id = "";
    /**
     * Picker step "1" to "5". A tap on step n stores the id of level n and moves to step n+1; a
     * tap on step "5" records the village and closes the sheet.
     */
    private String cityListType = "1";
    private BottomSheetDialog dialog;
    /**
     * The five ids are joined with commas into the address that sendFarmerInfo sends.
     */
    private String cityiditem1;
    private String cityiditem2;
    private String cityiditem3;
    private String cityiditem4;
    private String cityiditem5;
    /**
     * citynameitem5, the village name, appears in setAdd's success message; the other names only
     * update tvProvince.
     */
    private String citynameitem1;
    private String citynameitem2;
    private String citynameitem3;
    private String citynameitem4;
    private String citynameitem5;
    /**
     * Sent by setAdd; it is set only when a village row is tapped in step "5".
     */
    private String village_id;
    private HoneybeeSuccessDialog honeybeeSuccessDialog;
    /**
     * Created without a Looper, so it runs on the thread that builds the activity. Returning false
     * lets Handler.handleMessage run as well, and the plain Handler's version does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless,
                        // for example the extra dismiss sent by each success callback.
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

    @Override
    public int getLayoutResource() {
        return R.layout.activity_farmer_help_countryside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // handleMessage uses progressDialog with no null check, so it has to exist before any
        // request sends a progress message.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        // No extra gives 10, the farmer wording and farmer path.
        type = getIntent().getIntExtra("type", 10);
        tvTop.setText(type == 10 ? "选择助力村庄，我为村庄谋福利" : "可在我助力的村庄内添加新村庄,每次助力对象为默认村庄");
        toolbarTitle.setText("选择助力乡村");

        tvProvince.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_province:
                // Resets the level to provinces. getListData1(0) sends no filter, and only a
                // level-0 response opens the sheet.
                jibie = 0;
                getListData1(0);
                break;
            case R.id.tv_report:
                // The path depends on type and identity. With identity 11, type 10 submits farmer
                // info and type 0 submits user info, and both then call setAdd. Any other pair,
                // such as type 10 with identity 0, calls setAdd with the current village_id
                // straight away.
                if (type == 10 && biz.getIndentity() == 11) {
                    sendFarmerInfo();
                } else if (type == 0 && biz.getIndentity() == 11) {
                    sendUserInfo();
                }else{
                    setAdd(village_id);
                }
                break;
        }
    }

    /**
     * The parameter hides the field of the same name. The parameter picks the filter sent and
     * whether the sheet may open, while the field controls how rows are drawn. Example: jibie 2
     * sends city_type=2 and city_id=<chosen city id>, and the server answers with counties.
     */
    private void getListData1(final int jibie) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            // Level 0 leaves the map empty, which asks for the province list.
            if (jibie == 1) {
                map.put("city_type", "1");
                map.put("provice_id", "" + provice_id);
            }
            if (jibie == 2) {
                map.put("city_type", "2");
                map.put("city_id", "" + city_id);
            }
            if (jibie == 3) {
                map.put("city_type", "3");
                map.put("county_id", "" + county_id);
            }
            if (jibie == 4) {
                map.put("city_type", "4");
                map.put("town_id", "" + town_id);
            }
            OkGo.<CitySelectBean>get("https://www.service-host.example/index.php/home/Portcilent/address")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<CitySelectBean>() {
                        @Override
                        public void onSuccess(final Response<CitySelectBean> response) {

                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CitySelectBean body = response.body();
                            // With a non-200 code the picker is left empty and no toast appears.
                            if (body != null) {
                                // The list is emptied, and the adapter told, before the code is
                                // checked.
                                city1List.clear();
                                if (citySelectAdapter != null)
                                    citySelectAdapter.notifyDataSetChanged();
                                if (body.getCode() == 200) {
                                    if (body.getData() != null) {
                                        city1List.addAll(body.getData());
                                    }
                                    // Only a province response can open the sheet, and only when
                                    // none is open. Other levels and reloads just refresh the
                                    // adapter that showCityDiaLog built.
                                    if (city1List.size() > 0) {
                                        if (isCityShow) {
                                            citySelectAdapter.notifyDataSetChanged();
                                        } else {
                                            if (jibie == 0) {
                                                showCityDiaLog();
                                            } else {
                                                citySelectAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        // An empty level, such as a town with no villages, only
                                        // shows a toast. cityListType has already advanced, so the
                                        // sheet stays on that empty step.
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }

                    });

            LogUtils.i(TAG, "https://www.service-host.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Builds a new sheet on each call and resets the step to "1". tv_view1 to tv_view3 mark the
     * active tab: tv_view1 for provinces, tv_view2 for cities, tv_view3 for every level below
     * that.
     */
    private void showCityDiaLog() {
        this.isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tvSheng = view.findViewById(R.id.tv_sheng);
        TextView tv_view1 = view.findViewById(R.id.tv_view1);
        TextView tv_view2 = view.findViewById(R.id.tv_view2);
        TextView tv_view3 = view.findViewById(R.id.tv_view3);
        RecyclerView lvList = view.findViewById(R.id.lv_list);
        lvList.setLayoutManager(new LinearLayoutManager(context));
        this.cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        // The adapter is bound to city1List, and convert reads the jibie field rather than
        // anything stored per row. Example: after a province tap sets jibie to 1, rows show
        // getCity_name once the cities arrive.
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView view = holder.getView(R.id.tv_name);
                if (jibie == 0) {
                    view.setText(city1List.get(position).getProvice_name());
                }
                if (jibie == 1) {
                    view.setText(city1List.get(position).getCity_name());
                }
                if (jibie == 2) {
                    view.setText(city1List.get(position).getCounty_name());
                }
                if (jibie == 3) {
                    view.setText(city1List.get(position).getTown_name());
                }
                if (jibie == 4) {
                    view.setText(city1List.get(position).getVillage_name());
                }
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.black_deep));
            }
        };
        lvList.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        dialog.setContentView(view);
        dialog.show();
        //视图点击事件
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                cityListType = "1";
                jibie = 0;
                tv_view1.setTextColor(ContextCompat.getColor(v.getContext(), R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1(0);
            }
        });
        // Every branch returns right after starting its request, so each tap moves exactly one
        // step. Example: on step "1", tapping a province stores its id in provice_id and
        // cityiditem1 and sets step "2" and jibie 1. It then requests with city_type=1, and
        // tvProvince shows the province name.
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                if ("1".equals(cityListType)) {
                    cityListType = "2";
                    jibie = 1;
                    // Appending "" turns the id into a string whatever type the getter returns.
                    provice_id = city1List.get(position).getProvice_id() + "";
                    cityiditem1 = city1List.get(position).getProvice_id() + "";
                    citynameitem1 = city1List.get(position).getProvice_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    getListData1(1);
                    tvProvince.setText("" + citynameitem1);
                    return;
                }
                if ("2".equals(cityListType)) {
                    cityListType = "3";
                    jibie = 2;
                    city_id = city1List.get(position).getCity_id() + "";
                    cityiditem2 = city1List.get(position).getCity_id() + "";
                    citynameitem2 = city1List.get(position).getCity_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    // Levels 2, 3 and 4 all keep tv_view3 as the visible marker, since there are
                    // only three markers.
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText("" + citynameitem2);
                    getListData1(2);
                    return;
                }
                if ("3".equals(cityListType)) {
                    cityListType = "4";
                    jibie = 3;
                    county_id = city1List.get(position).getCounty_id() + "";
                    cityiditem3 = city1List.get(position).getCounty_id() + "";
                    citynameitem3 = city1List.get(position).getCounty_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText("" + citynameitem3);
                    getListData1(3);
                    return;
                }
                if ("4".equals(cityListType)) {
                    cityListType = "5";
                    jibie = 4;
                    town_id = city1List.get(position).getTown_id() + "";
                    cityiditem4 = city1List.get(position).getTown_id() + "";
                    citynameitem4 = city1List.get(position).getTown_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText("" + citynameitem4);
                    getListData1(4);
                    return;
                }
                if ("5".equals(cityListType)) {
                    // The village is recorded only when the list has rows, but the sheet is
                    // dismissed either way. Dismissing fires the listener below, which clears
                    // isCityShow.
                    if (city1List.size() != 0) {
                        village_id = city1List.get(position).getVillage_id() + "";
                        cityiditem5 = city1List.get(position).getVillage_id() + "";
                        citynameitem5 = city1List.get(position).getVillage_name();
                        tvProvince.setText("" + citynameitem5);
                    }
                    dialog.dismiss();
                }
            }
        });
        // Clearing the flag lets the next province tap, which is a level-0 load, open a fresh
        // sheet.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
            }
        });
    }



    /*******
     * 完善信息 农户
     *************/

    private void sendFarmerInfo() {
        // Sends the farmer profile with an address made of the five chosen ids. A level never
        // chosen adds the text "null", because Java joins a null String that way. Example: ids 11,
        // 101, 1001, 10001 and 100001 give "11,101,1001,10001,100001".
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("member_nickname", "");
            map.put("type", "10");
            map.put("sex", "1");
            map.put("address", cityiditem1 + "," + cityiditem2 + "," + cityiditem3 + "," + cityiditem4 + "," + cityiditem5);
            map.put("detailaddress", "");
            map.put("farmers_class", "");
            OkGo.<CompleteInfoBean>get("https://www.service-host.example/index.php/home/Portcilent/nInfo")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<CompleteInfoBean>() {
                        @Override
                        public void onSuccess(final Response<CompleteInfoBean> response) {
                            // The progress dialog is dismissed here and shown again by setAdd.
                            // getMemberMessage in between shows none.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CompleteInfoBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                // Prefixing "" makes any id a string, so the stored member id is
                                // replaced unless the server returns an empty one.
                                if (!("" + body.getData().getMember_id()).isEmpty()) {
                                    biz.setMember_id("" + body.getData().getMember_id());
                                }
                                // Identity 10 is set before getMemberMessage, so setAdd later
                                // sends type=10.
                                biz.setIndentity(10);
                                getMemberMessage();
                            } else {
                                ToastUtils.showShort(context, "完善信息失败");
                            }
                        }

                        @Override
                        public void onError(Response<CompleteInfoBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "完善信息失败");
                        }

                    });

            LogUtils.i(TAG, "https://www.service-host.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /***
     * 完善信息 用户
     ****/
    private void sendUserInfo() {
        // Same flow as sendFarmerInfo but with no address fields. It calls the user endpoint and
        // leaves identity 0, so setAdd later sends type=0.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("member_nickname", "");
            map.put("type", "0");
            map.put("sex", "1");
            OkGo.<CompleteInfoBean>get("https://www.service-host.example/index.php/home/Portcilent/mInfo")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<CompleteInfoBean>() {
                        @Override
                        public void onSuccess(final Response<CompleteInfoBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CompleteInfoBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                if (!("" + body.getData().getMember_id()).isEmpty()) {
                                    biz.setMember_id("" + body.getData().getMember_id());
                                }
                                biz.setIndentity(0);
                                getMemberMessage();
                            } else {
                                ToastUtils.showShort(context, "完善信息失败");
                            }
                        }

                        @Override
                        public void onError(Response<CompleteInfoBean> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "完善信息失败");
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                    });

            LogUtils.i(TAG, "https://www.service-host.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }



    /***
     * 获取个人信息
     **/

    private void getMemberMessage() {
        // Reads the profile as an untyped map and copies each non-empty field into biz, keeping
        // the stored value when a field is empty. Copying info_id before calling setAdd matters,
        // because setAdd sends biz.getInfo_id().
        if (NetworkUtil.isNetWorkConnected(context)) {
            final Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            OkGo.<Object>get("https://www.service-host.example/index.php/home/memberinformation/member_info")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> body = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "个人信息：" + body);
                            if (body != null) {
                                // The code may come back as a number or a string;
                                // StringUtils.toInt turns either into an int for the comparison.
                                if (200 == StringUtils.toInt(body.get("code"))) {
                                    Map<String, Object> map = (Map<String, Object>) body.get("data");
                                    String member_name = StringUtils.toString(map.get("member_name"));
                                    String image = StringUtils.toString(map.get("member_avatar"));
                                    String member_ease_id = StringUtils.toString(map.get("hx_key"));
                                    String member_ease_psw = StringUtils.toString(map.get("hx_pwd"));
                                    String info_id = StringUtils.toString(map.get("info_id"));
                                    /**
                                     * 环信
                                     * */
                                    if (StringUtils.isNotEmpty(member_ease_id)) {
                                        biz.setMember_ease_id(member_ease_id);
                                    }
                                    if (StringUtils.isNotEmpty(member_ease_psw)) {
                                        biz.setMember_ease_psw(member_ease_psw);
                                    }
                                    /** 名字 */
                                    if (StringUtils.isNotEmpty(member_name)) {
                                        biz.setMember_name(member_name);
                                    }
                                    /** 头像 */
                                    if (StringUtils.isNotEmpty(image)) {
                                        biz.setMember_icon(image);
                                    }
                                    if (StringUtils.isNotEmpty(info_id)) {
                                        biz.setInfo_id(info_id);
                                    }

                                    setAdd(village_id);
                                } else {
                                    // On a non-200 code, whatever is under "data" is shown as the
                                    // message, and setAdd is not called.
                                    ToastUtils.showShort(context, body.get("data").toString());
                                }
                            } else {
                                ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.service-host.example/index.php/home/memberinformation/member_info"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 施加者添加助力
     ***/
    private void setAdd(final String village_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            final Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("type", biz.getIndentity() + "");
            params.put("village_id", village_id);
            params.put("info_id", biz.getInfo_id());
            OkGo.<BaseCodeBean>post("https://www.service-host.example/index.php/api/Welfare_Index/addVillage")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<BaseCodeBean>() {

                        @Override
                        public void onSuccess(final Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean nCodeBody = response.body();
                            if (nCodeBody != null) {
                                if (nCodeBody.getCode() == 200) {
                                    // The message uses citynameitem5, the village name saved when
                                    // the village row was tapped.
                                    honeybeeSuccessDialog = new HoneybeeSuccessDialog(context, R.style.DialogCentre, "您已成功为" + citynameitem5 + "村庄创建了村蜂小院帮扶成功");
                                    honeybeeSuccessDialog.show();
                                    // The next steps run only after the user closes the success
                                    // dialog. MyApplication.getInstance().exit() is called first,
                                    // then a MessageEvent with the completion string is posted,
                                    // then this activity finishes.
                                    honeybeeSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            MyApplication.getInstance().exit();
                                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.complete.success.event"));
                                            finish();
                                        }
                                    });
                                } else {
                                    // On any non-200 code, the server's msg is shown and the
                                    // screen stays open.
                                    ToastUtils.showShort(context, nCodeBody.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.service-host.example/index.php/api/Welfare_Index/addVillage"));
        } else {
            // Sending a dismiss here does nothing unless the dialog is showing, because the
            // handler checks isShowing first.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

}
