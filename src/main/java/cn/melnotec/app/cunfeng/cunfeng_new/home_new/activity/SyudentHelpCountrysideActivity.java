/*
 * Lets a user pick a village through a five-level region cascade, and optionally a school area,
 * school and major, then register support for that village with the server. Clicks on the bound
 * views start every step: the region, school and major pickers each fetch a list over OkGo into a
 * shared list field and show it in a bottom sheet whose adapter renders that list. Flags such as
 * isCityShow decide whether a response refreshes an open sheet or opens a new one. The report
 * button either calls setAdd directly or, for identity 11, runs a chain: sendStudentInfo submits
 * the profile, its success calls getMemberMessage, and that success calls setAdd. One Handler
 * shows and hides a single loading dialog for all requests.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Activity behind the report screen; it holds all picker state in fields, because the network
 * callbacks and dialog listeners are anonymous classes that read and write those fields later.
 */
public class SyudentHelpCountrysideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the OkGo request tag for every request here, and as the log tag.
     */
    private static final String TAG = "SyudentHelpCountrysideActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_schoolads)
    TextView tvSchoolads;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    /**
     * Holds "1" to "5" for the level the region sheet is showing (province to village), and tells
     * the item click which id to record and which level to fetch next; it runs one step ahead of
     * jibie, so "2" pairs with jibie 1.
     */
    private String cityListType = "1";
    private int jibie = 0;//记录当前几级列表，0为省，1为市，2为区县，3为乡镇，4为村

    private BottomSheetDialog dialog;
    /**
     * Id and name chosen at each region level, 1 for province through 5 for village; citynameitem5
     * appears in the success message, and citynameitem1 is also overwritten by the school picker.
     */
    private String cityiditem1, citynameitem1;
    private String cityiditem2, citynameitem2;
    private String cityiditem3, citynameitem3;
    private String cityiditem4, citynameitem4;
    private String cityiditem5, citynameitem5;

    /**
     * Single backing list for the region sheet; getListData1 clears and refills it for whichever
     * level was requested, so it only ever holds one level's rows.
     */
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();
    private BaseRecyclerViewAdapter citySelectAdapter, schoolSelectAdapter, majorSelectAdapter;

    private List<SchoolSelectBean.DataBean> schoolList = new ArrayList<>();
    private List<MajorListBean.DataBean> majorList = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * isCityShow and isMajorShow are true while their sheet is open; getListData1 reads isCityShow
     * to refresh an open sheet instead of building another.
     */
    private boolean isCityShow = false, isMajorShow;
    /**
     * Parent ids sent as filters when fetching the next region level; each is set by the item
     * click one level above.
     */
    private String provice_id = "", city_id = "", county_id = "", town_id = "";
    private boolean isSchoolShow = false;
    /**
     * Village id sent by setAdd; it stays null until a row is picked at the fifth level.
     */
    private String  village_id;

    private HoneybeeSuccessDialog honeybeeSuccessDialog;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_syudent_help_countryside;
    }


    @Override
    protected void load() {

    }

    /**
     * Creates the loading dialog used by the handler and routes clicks from all six bound views to
     * onClick.
     */
    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
        tvSchoolads.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        toolbarTitle.setText("选择助力乡村");
        tvMajor.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_report:
                // Identity 11 first submits the student profile, whose success path sets identity
                // 4, fetches member info and only then calls setAdd; any other identity registers
                // the village at once with whatever village_id holds.
                if (biz.getIndentity() == 11) {
                    sendStudentInfo(false);
                } else {
                    setAdd(village_id);
                }
                break;
            case R.id.tv_province://选择地点
                // Restarts the cascade at provinces; level 0 sends no filter, and since no sheet
                // is open the response opens a new region sheet.
                jibie = 0;
                getListData1(jibie);
                break;
            case R.id.tv_schoolads:
                // The empty literal makes getSchoolList request the area list without a filter and
                // open its sheet in area mode.
                getSchoolList("");
                break;
            case R.id.tv_school:
                // areaid is filled only after an area row is picked, so the school list always has
                // an area filter.
                if (!areaid.isEmpty())
                    getSchoolList(areaid);
                else ToastUtils.showShort(context, "请先选择学校所在地");
                break;
            case R.id.tv_major:
                // Passing true fetches the major list instead of submitting the profile.
                sendStudentInfo(true);
                break;

        }
    }


    // 101显示加载框，102关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Both cases check isShowing first, so repeated show or dismiss messages have no
                // further effect; returning false leaves the message to the Handler's own
                // handleMessage as well.
                switch (msg.what) {
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * The parameter shadows the field of the same name; the filter is built from it: level 0 sends
     * nothing, and level n sends city_type n plus the id chosen at level n-1, e.g. jibie 2 sends
     * city_type 2 and city_id to get counties.
     */
    private void getListData1(final int jibie) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (jibie == 1) {
                map.put("city_type", "1");
                map.put("provice_id", provice_id);
            }
            if (jibie == 2) {
                map.put("city_type", "2");
                map.put("city_id", city_id);
            }
            if (jibie == 3) {
                map.put("city_type", "3");
                map.put("county_id", county_id);
            }
            if (jibie == 4) {
                map.put("city_type", "4");
                map.put("town_id", town_id);
            }


            // JsonCallback parses the response into CitySelectBean; cacheTime is 5000 ms.
            OkGo.<CitySelectBean>get("https://www.app-host.example/index.php/home/Portcilent/address")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectBean>() {
                        @Override
                        public void onSuccess(Response<CitySelectBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CitySelectBean body = response.body();
                            if (body != null) {
                                // The list is cleared and the adapter told before the code is
                                // checked, so a non-200 body leaves an empty list on screen rather
                                // than the previous level's rows.
                                city1List.clear();
                                if (citySelectAdapter != null)
                                    citySelectAdapter.notifyDataSetChanged();
                                if (body.getCode() == 200) {
                                    if (body.getData() != null) {
                                        city1List.addAll(body.getData());
                                    }
                                    // An open sheet is just refreshed; with no sheet open, only
                                    // level 0 builds one, and deeper levels only notify the
                                    // adapter made by an earlier showCityDiaLog.
                                    if (city1List.size() > 0) {
                                        if (isCityShow)
                                            citySelectAdapter.notifyDataSetChanged();
                                        else {
                                            if (jibie == 0) {
                                                showCityDiaLog();
                                            } else {
                                                citySelectAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        // An empty result keeps the sheet open with no rows and
                                        // shows a toast.
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }

                            }
                        }

                        @Override
                        public void onError(Response<CitySelectBean> response) {
                            super.onError(response);
                            // On error the list is left as it was, and only the loader is hidden
                            // with a toast.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });

            LogUtils.i(TAG, "https://www.app-host.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Builds a new bottom sheet on each call and sets isCityShow until it is dismissed; the
     * header, item clicks and getListData1 then move it through the levels in place, without
     * reopening.
     */
    private void showCityDiaLog() {
        isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tvSheng = view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = view.findViewById(R.id.tv_view1);
        final TextView tv_view2 = view.findViewById(R.id.tv_view2);
        final TextView tv_view3 = view.findViewById(R.id.tv_view3);
        RecyclerView lvList = view.findViewById(R.id.lv_list);
        lvList.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        // convert reads the field jibie rather than anything in the row, so after a level change
        // every row is redrawn with that level's name getter, e.g. getCity_name when jibie is 1.
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tvName = holder.getView(R.id.tv_name);
                if (jibie == 0)
                    tvName.setText(city1List.get(position).getProvice_name());
                if (jibie == 1)
                    tvName.setText(city1List.get(position).getCity_name());
                if (jibie == 2)
                    tvName.setText(city1List.get(position).getCounty_name());
                if (jibie == 3)
                    tvName.setText(city1List.get(position).getTown_name());
                if (jibie == 4)
                    tvName.setText(city1List.get(position).getVillage_name());
                tvName.setTextColor(context.getResources().getColor(R.color.black_deep));
            }
        };
        lvList.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        dialog.setContentView(view);
        dialog.show();

        // The header goes back to provinces: it resets both level markers and reloads level 0,
        // which refreshes this open sheet because isCityShow is still true.
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                cityListType = "1";
                jibie = 0;
                tv_view1.setTextColor(context.getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1(0);
            }
        });

        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Each branch records the id and name of the clicked row at the shown level,
                // advances both markers and fetches the children; e.g. with provinces shown ("1"),
                // a click stores provice_id, sets "2" and jibie 1, and requests city_type 1 with
                // that provice_id.
                if ("1".equals(cityListType)) {
                    cityListType = "2";
                    jibie = 1;
                    provice_id = city1List.get(position).getProvice_id() + "";
                    cityiditem1 = city1List.get(position).getProvice_id() + "";
                    citynameitem1 = city1List.get(position).getProvice_name();

                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    getListData1(1);
                    // tvProvince always shows the most recently chosen name, so after a full pass
                    // it holds the village name.
                    tvProvince.setText(citynameitem1 + "");

                } else if ("2".equals(cityListType)) {
                    cityListType = "3";
                    jibie = 2;
                    city_id = city1List.get(position).getCity_id() + "";
                    cityiditem2 = city1List.get(position).getCity_id() + "";
                    citynameitem2 = city1List.get(position).getCity_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText(citynameitem2 + "");
                    getListData1(2);
                } else if ("3".equals(cityListType)) {
                    cityListType = "4";
                    jibie = 3;
                    county_id = city1List.get(position).getCounty_id() + "";
                    cityiditem3 = city1List.get(position).getCounty_id() + "";
                    citynameitem3 = city1List.get(position).getCounty_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText(citynameitem3 + "");
                    getListData1(3);
                } else if ("4".equals(cityListType)) {
                    cityListType = "5";
                    jibie = 4;
                    town_id = city1List.get(position).getTown_id() + "";
                    cityiditem4 = city1List.get(position).getTown_id() + "";
                    citynameitem4 = city1List.get(position).getTown_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvProvince.setText(citynameitem4 + "");
                    getListData1(4);
                } else if ("5".equals(cityListType)) {
                    if (city1List.size() != 0) {
                        village_id = city1List.get(position).getVillage_id() + "";
                        cityiditem5 = city1List.get(position).getVillage_id() + "";
                        citynameitem5 = city1List.get(position).getVillage_name();
                        tvProvince.setText(citynameitem5 + "");
                    }
                    dialog.dismiss();
                }
            }

        });

        // Resetting the flag makes the next level-0 response build a fresh sheet.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
            }
        });
    }


    /**
     * schoolId stays null until a school row is picked; areaid starts empty, which makes the
     * school button ask for an area first; majorId starts empty and is sent as profession.
     */
    private BottomSheetDialog dialog_school, dialog_major;
    private String schoolId;
    private String areaid = "";
    private String majorId = "";

    /**
     * isSchoolarea chooses whether the rows show area names or school names; both modes read the
     * same schoolList, which getSchoolList refills before this is called.
     */
    private void showSchoolDiaLog(final boolean isSchoolarea) {
        isSchoolShow = true;
        dialog_school = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_major_pop_layout, null);
        TextView tvSheng = view.findViewById(R.id.tv_sheng);
        tvSheng.setText("学校所在地");
        final TextView tv_view1 = view.findViewById(R.id.tv_view1);
        RecyclerView lvList = view.findViewById(R.id.lv_list);
        lvList.setLayoutManager(new LinearLayoutManager(context));
        tv_view1.setVisibility(View.VISIBLE);
        schoolSelectAdapter = new BaseRecyclerViewAdapter(context, schoolList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tvName = holder.getView(R.id.tv_name);
                if (isSchoolarea)
                    tvName.setText(schoolList.get(position).getArea_name());
                else tvName.setText(schoolList.get(position).getSchool_name());
                tvName.setTextColor(context.getResources().getColor(R.color.black_deep));
            }
        };

        lvList.setAdapter(schoolSelectAdapter);
        schoolSelectAdapter.notifyDataSetChanged();
        dialog_school.setContentView(view);
        dialog_school.show();


        schoolSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // citynameitem1 is reused here for the area or school name and overwrites the
                // province name stored earlier. sendStudentInfo reads the school name from
                // tvSchool instead.
                if (isSchoolarea) {
                    // Picking an area stores its id for the school request and blanks the school
                    // text shown below it.
                    areaid = schoolList.get(position).getArea_id() + "";
                    citynameitem1 = schoolList.get(position).getArea_name();
                    tvSchoolads.setText(citynameitem1);
                    tvSchool.setText("");
                } else {
                    // The school's name goes to tvSchool, which sendStudentInfo later sends as
                    // school_name.
                    schoolId = schoolList.get(position).getSchool_id() + "";
                    citynameitem1 = schoolList.get(position).getSchool_name();
                    tvSchool.setText(citynameitem1);
                }
                dialog_school.dismiss();
            }

        });

        // Clearing isSchoolShow makes the next school-list response open a new sheet.
        dialog_school.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isSchoolShow = false;
            }
        });
    }

    /**
     * The parameter shadows the areaid field: with no filter the server returns areas, and with
     * area_id it returns that area's schools.
     */
    private void getSchoolList(String areaid) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            // The empty literal passed by the area button skips the area_id filter.
            if (areaid != "") {
                map.put("area_id", areaid);
            }
            OkGo.<SchoolSelectBean>get("https://www.app-host.example/index.php/home/Portcilent/schoolList")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<SchoolSelectBean>() {
                        @Override
                        public void onSuccess(Response<SchoolSelectBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            SchoolSelectBean body = response.body();
                            if (body != null) {
                                // The list is cleared only when a body arrives; a non-200 code
                                // leaves it empty without a toast.
                                schoolList.clear();
                                if (body.getCode() == 200) {
                                    if (body.getData() != null) {
                                        schoolList.addAll(body.getData());
                                    }
                                    if (schoolList.size() > 0) {
                                        // An open sheet is refreshed in place; otherwise the sheet
                                        // opens in area mode when the argument is the empty
                                        // literal and in school mode otherwise.
                                        if (isSchoolShow)
                                            schoolSelectAdapter.notifyDataSetChanged();
                                        else {
                                            if (areaid == "")
                                                showSchoolDiaLog(true);
                                            else
                                                showSchoolDiaLog(false);
                                        }
                                    } else {
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<SchoolSelectBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });

            LogUtils.i(TAG, "https://www.app-host.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Serves two requests to the same endpoint: true fetches the major list with status 1, false
     * submits the student profile with type 4 and the chosen school and major.
     */
    private void sendStudentInfo(final boolean isgetmajor) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (isgetmajor) {
                map.put("status", "1");
                OkGo.<MajorListBean>get("https://www.app-host.example/index.php/home/Portcilent/stuInfo")
                        .tag(TAG)
                        .params(map)
                        .cacheTime(5000)
                        .execute(new JsonCallback<MajorListBean>() {
                            @Override
                            public void onSuccess(Response<MajorListBean> response) {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                MajorListBean body = response.body();
                                if (body != null) {
                                    if (body.getCode() == 200) {
                                        majorList.clear();
                                        // Each successful fetch replaces the major list and opens
                                        // a new major sheet, even if one is already showing.
                                        majorList.addAll(body.getData());
                                        showMajorDiaLog();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<MajorListBean> response) {
                                super.onError(response);
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                ToastUtils.showShort(context, "完善信息失败");
                            }
                        });
            } else {
                // The profile sends fixed values for type, sex and nickname, schoolId from the
                // school sheet, majorId as profession, and the school name taken from tvSchool's
                // text.
                map.put("member_id", biz.getMember_id());
                map.put("member_nickname", "");
                map.put("type", "4");
                map.put("school_id", schoolId);
                map.put("sex", "1");
                map.put("profession", majorId);
                map.put("school_name", tvSchool.getText() + "");
                OkGo.<CompleteInfoBean>get("https://www.app-host.example/index.php/home/Portcilent/stuInfo")
                        .tag(TAG)
                        .params(map)
                        .cacheTime(5000)
                        .execute(new JsonCallback<CompleteInfoBean>() {
                            @Override
                            public void onSuccess(Response<CompleteInfoBean> response) {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                CompleteInfoBean body = response.body();
                                if (body != null) {
                                    // schoolList is cleared on any non-null body here, although
                                    // this request does not fill it.
                                    schoolList.clear();
                                    if (body.getCode() == 200) {
                                        // A non-empty member id from the server replaces the
                                        // stored one before identity is set to 4; getMemberMessage
                                        // then runs asynchronously, so the exit call on the next
                                        // line runs before its response arrives.
                                        if (!(body.getData().getMember_id() + "").isEmpty())
                                            biz.setMember_id(body.getData().getMember_id() + "");
                                        biz.setIndentity(4);
                                        getMemberMessage();
                                        MyApplication.getInstance().exit();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<CompleteInfoBean> response) {
                                super.onError(response);
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                ToastUtils.showShort(context, "完善信息失败");
                            }
                        });
            }

            LogUtils.i(TAG, "https://www.app-host.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Reuses the address layout with its tab row hidden; each call builds a new sheet over
     * majorList.
     */
    private void showMajorDiaLog() {
        isMajorShow = true;
        dialog_major = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tvSheng = view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = view.findViewById(R.id.tv_view1);
        RecyclerView lvList = view.findViewById(R.id.lv_list);
        LinearLayout ll_tab = view.findViewById(R.id.ll_tab);
        ll_tab.setVisibility(View.INVISIBLE);
        lvList.setLayoutManager(new LinearLayoutManager(context));
        tv_view1.setVisibility(View.VISIBLE);
        majorSelectAdapter = new BaseRecyclerViewAdapter(context, majorList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(majorList.get(position).getName());
                tvName.setTextColor(context.getResources().getColor(R.color.black_deep));
            }
        };
        lvList.setAdapter(majorSelectAdapter);
        majorSelectAdapter.notifyDataSetChanged();
        dialog_major.setContentView(view);
        dialog_major.show();

        // The header only restyles the first tab view here and triggers no reload.
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                tv_view1.setTextColor(context.getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
            }
        });

        majorSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The id is kept as a string and later sent as profession by sendStudentInfo.
                majorId = majorList.get(position).getId() + "";
                tvMajor.setText(majorList.get(position).getName());
                dialog_major.dismiss();
            }

        });

        dialog_major.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isMajorShow = false;
            }
        });
    }

    /**
     * Fetches member info for the stored member id, copies its non-empty fields into biz and then
     * calls setAdd, which needs the info_id stored here; it sends no show message of its own, only
     * dismissals.
     */
    private void getMemberMessage() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            OkGo.<Object>get("https://www.app-host.example/index.php/home/memberinformation/member_info")
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The body arrives as an untyped object and is cast to a map; code is
                            // read through StringUtils.toInt, so it may come as a number or a
                            // string.
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "个人信息：" + (result != null ? result.get("code") : null));
                            if (result != null) {
                                if (200 == StringUtils.toInt(result.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) result.get("data");
                                    String name = StringUtils.toString(data.get("member_name"));
                                    String avatar = StringUtils.toString(data.get("member_avatar"));
                                    String hx_key = StringUtils.toString(data.get("hx_key"));
                                    String hx_pwd = StringUtils.toString(data.get("hx_pwd"));
                                    String info_id = StringUtils.toString(data.get("info_id"));

                                    // Each field overwrites the stored value only when it is
                                    // non-empty, so a missing field keeps the earlier value.
                                    if (StringUtils.isNotEmpty(hx_key))
                                        biz.setMember_ease_id(hx_key);
                                    if (StringUtils.isNotEmpty(hx_pwd))
                                        biz.setMember_ease_psw(hx_pwd);
                                    if (StringUtils.isNotEmpty(name))
                                        biz.setMember_name(name);
                                    if (StringUtils.isNotEmpty(avatar))
                                        biz.setMember_icon(avatar);
                                    if (StringUtils.isNotEmpty(info_id))
                                        biz.setInfo_id(info_id);
                                    // Called only on code 200, so the village registration always
                                    // follows a successful member refresh.
                                    setAdd(village_id);
                                } else {
                                    ToastUtils.showShort(context, "助力失败");
                                }
                            } else {
                                ToastUtils.showShort(context, "助力失败");
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            // Errors hide the loader but show no toast, and setAdd is not called.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // Logs the request URL built from the parameter map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-host.example/index.php/home/memberinformation/member_info"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Registers the village for the member, sending the current identity as type and info_id from
     * the member info step. The areaid parameter shadows the field and carries the village id
     * here. The loader is hidden when a body arrives or the request fails.
     */
    private void setAdd(final String areaid) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            // After the student path this is 4, set just before; on the direct path it is whatever
            // identity was stored.
            map.put("type", biz.getIndentity() + "");
            map.put("village_id", areaid);
            map.put("info_id", biz.getInfo_id());
            OkGo.<BaseCodeBean>post("https://www.app-host.example/index.php/api/Welfare_Index/addVillage")
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean body = response.body();
                            if (body != null) {
                                // The loader is hidden only once a body is present; a non-200 code
                                // shows the server's message.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                if (body.getCode() == 200) {
                                    // The message inserts citynameitem5, the village name picked
                                    // at the fifth level of the region sheet.
                                    honeybeeSuccessDialog = new HoneybeeSuccessDialog(context, R.style.DialogCentre, "您已成功为" + citynameitem5 + "村庄创建了村蜂小院帮扶成功");
                                    honeybeeSuccessDialog.show();
                                    // Closing the success dialog runs three steps in order: exit
                                    // on the application instance, an EventBus broadcast of the
                                    // completion event, then finishing this activity.
                                    honeybeeSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            MyApplication.getInstance().exit();
                                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.complete.success.event"));
                                            finish();
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(context, body.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(map, "https://www.app-host.example/index.php/api/Welfare_Index/addVillage"));
        } else {
            // Sent even though nothing was shown here, so a loader left by an earlier step is also
            // hidden.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
