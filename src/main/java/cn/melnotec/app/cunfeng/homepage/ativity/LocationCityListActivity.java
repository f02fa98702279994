/*
 * Lets the user pick a place name and returns it to the caller as the "address_name" result extra.
 * Once the runtime location permissions are in place, a location client takes one fix. Its
 * listener then fills dataList with a fixed placeholder row, the city, the address string and the
 * names of nearby POIs. Pressing search with a keyword runs a 1000 m nearby POI search around the
 * last fix, and the result replaces every row after the placeholder; clearing the box starts a new
 * fix. dataList is shared by the location listener, the search callback and the adapter, which
 * renders the list in place.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself implements the click, POI-search, editor-action and text-watch callbacks, so
 * initView and searchNeayBy register this instance as the listener.
 */
public class LocationCityListActivity extends BaseActivity implements View.OnClickListener,OnGetPoiSearchResultListener,TextView.OnEditorActionListener, TextWatcher {

    private final static String TAG = "LocationCityListActivity";

    private ImageView im_location_city_back; // 返回按钮
    private TextView tv_location_city_title_bar; // 标题
    private TextView tv_location_city_title_cancel; // 取消
    private EditText ed_location_search_content; // 搜索框
    private RecyclerView recy_location_city_list; // 地址列表
    private RelativeLayout relati_layouot_search_div; // 搜索布局
    /**
     * Empty-state view, shown when permission is denied or a fix is neither a network nor a GPS
     * result, and hidden again after a successful fix.
     */
    private LinearLayout ll_empty;

    /**
     * Rows for the adapter, which holds this same list, so every update clears and refills it in
     * place rather than assigning a new list.
     */
    private List<PoiInfo> dataList;
    private BaseRecyclerViewAdapter addressAdapter;

    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Last received coordinates, written on every non-null callback even when the fix type is
     * rejected. Both stay 0.0 until the first callback, and searchNeayBy centres its search on
     * them.
     */
    public double lng;
    public double lat;

    /**
     * Fix state: 0 while a fix is pending (set in initLocation), 1 after an accepted fix and 2
     * after a rejected one.
     */
    private int isGps = 0;
    private DialogLoad dialogLoad;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_location_city_list_layout;
    }

    @Override
    public void initData() {

        // initView must run first because applicationAuthority can reach initLocation, which shows
        // dialogLoad, and dialogLoad is created in initView.
        initView();

        applicationAuthority();

        setAdapter();

    }

    /**
     * Request code that links requestPermissions to onRequestPermissionsResult; both sides must
     * use the same value.
     */
    private static final int BAIDU_READ_PHONE_STATE =100;

    private void  applicationAuthority(){
        // From API 23 on, dangerous permissions need a runtime grant. Location starts only if all
        // four are already granted; on older versions the manifest grants them, so location starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23){
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED&&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                initLocation();
            }else {
                Toast.makeText(getApplicationContext(),"没有权限,请手动开启定位权限",Toast.LENGTH_SHORT).show();
                // The same four permissions are requested in one call, and the answer arrives
                // asynchronously in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,},BAIDU_READ_PHONE_STATE);
            }
        }else {
            initLocation();
        }

    }

    private void initView() {
        im_location_city_back = (ImageView) findViewById(R.id.im_location_city_back);
        tv_location_city_title_bar = (TextView) findViewById(R.id.tv_location_city_title_bar);
        tv_location_city_title_cancel = (TextView) findViewById(R.id.tv_location_city_title_cancel);
        ed_location_search_content = (EditText) findViewById(R.id.ed_location_search_content);
        recy_location_city_list = (RecyclerView) findViewById(R.id.recy_location_city_list);
        relati_layouot_search_div = (RelativeLayout) findViewById(R.id.relati_layouot_search_div);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        im_location_city_back.setOnClickListener(this);
        tv_location_city_title_cancel.setOnClickListener(this);

        dataList = new ArrayList<>();

        ed_location_search_content.setOnEditorActionListener(this);
        ed_location_search_content.addTextChangedListener(this);

        dialogLoad = new DialogLoad(context, R.style.CustomDialog, "正在定位中请稍后..");

    }

    /**
     * Each call releases any earlier LocationClient, then creates a new one and registers
     * myListener on it. The loading dialog
     * stays up until onReceiveLocation dismisses it.
     */
    private void initLocation() {
        // Initializes the map SDK with the application context before the location client is
        // created or any PoiSearch is used.
        SDKInitializer.initialize(getApplicationContext());

        // 声明LocationClient类
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        // The client is built on the application context from MyApplication rather than on the
        // activity.
        mLocationClient = new LocationClient(MyApplication.getContext());
        // 创建LocationClientOption对象
        LocationClientOption option = new LocationClientOption();

        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 可选，设置定位模式，高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        // 可选，设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        // 可选，设置是否当GPS有效时按照1s/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        // 可选，设置是否在stop的时候杀死定位进程，true为不杀死
        option.setIgnoreKillProcess(true);
        //可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否使用gps
        option.setOpenGps(true);
        //可选，是否需要海拔高度信息，默认不需要，即参数为false
        option.setIsNeedAltitude(false);
        option.setOpenAutoNotifyMode();
        //引数1：时间间隔(毫秒)， 引数2：里程精度，大於该值才触发回调，引数3：位置精度，大於该值才触发回调
        option.setOpenAutoNotifyMode(3000,1,1);

        // Options are applied before start() so the first fix already uses them.
        mLocationClient.setLocOption(option);
        // start() requests fixes asynchronously. The listener calls stop() at the end of each
        // callback, so a call to initLocation normally yields one result despite the 1000 ms scan
        // span.
        mLocationClient.start();
        isGps = 0;
        dialogLoad.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
         // Any other request code goes straight to the superclass handler below.
         if (requestCode ==BAIDU_READ_PHONE_STATE) {
            LogUtils.i(TAG, "onRequestPermissionsResult------ok");
            // Only grantResults[0], the coarse-location entry, is checked; 0 is the value of
            // PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                initLocation();
            }else {
                ll_empty.setVisibility(View.VISIBLE);
                ToastUtils.showShort(context,"定位城市失败,请打开权限并检查网络");
            }

        }
        /**
         * requestCode  和请求权限时的requestCode一致
         *
         * permissions  包含申请的权限的数组
         * grantResults 对应申请权限的结果，允许是PERMISSION_GRANTED，否则是PERMISSION_DENIED
         * 这个结果数组和申请权限的数组是一一对应的
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location returns before stop() and before the dialog is dismissed, so the
            // client keeps running and the dialog stays up until a later callback.
            if (location == null) {
                return;
            }
            lat = location.getLatitude();
            LogUtils.i(TAG, "纬度：" + lat);
            // 经度
            lng = location.getLongitude();
            LogUtils.i(TAG, "经度：" + lng);
            int locType = location.getLocType();
            // Only network and GPS results fill the list. Any other type shows the empty view and
            // sets isGps to 2, so the list keeps whatever it held before.
            if (locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeGpsLocation) {
                LogUtils.i(TAG, "getAddrStr：" + location.getAddrStr());
                LogUtils.i(TAG, "getBuildingID：" + location.getBuildingID());
                LogUtils.i(TAG, "getBuildingName：" + location.getBuildingName());
                LogUtils.i(TAG, "getCity：" + location.getCity());
                LogUtils.i(TAG, "getCityCode：" + location.getCityCode());
                LogUtils.i(TAG, "getCoorType：" + location.getCoorType());
                LogUtils.i(TAG, "getCountry：" + location.getCountry());
                LogUtils.i(TAG, "getCountryCode：" + location.getCountryCode());
                LogUtils.i(TAG, "getDistrict：" + location.getDistrict());
                LogUtils.i(TAG, "getFloor：" + location.getFloor());
                LogUtils.i(TAG, "getStreet：" + location.getStreet());
                LogUtils.i(TAG, "getIndoorLocationSurpportBuidlingID：" + location.getIndoorLocationSurpportBuidlingID());
                LogUtils.i(TAG, "getIndoorLocationSurpport：" + location.getIndoorLocationSurpport());
                LogUtils.i(TAG, "getIndoorLocationSurpportBuidlingName：" + location.getIndoorLocationSurpportBuidlingName());
                LogUtils.i(TAG, "getLocationDescribe：" + location.getLocationDescribe());
                LogUtils.i(TAG, "getLocTypeDescription：" + location.getLocTypeDescription());
                LogUtils.i(TAG, "getNetworkLocationType：" + location.getNetworkLocationType());
                LogUtils.i(TAG, "getProvince：" + location.getProvince());
                LogUtils.i(TAG, "getPoiList：" + location.getPoiList());
                LogUtils.i(TAG, "getTime：" + location.getTime());

                // Rebuild order: placeholder, city, full address, then one row per POI. For
                // example, with 3 nearby POIs the list holds 6 rows, and row 0 is always the
                // placeholder that returns the "don't show location" text.
                dataList.clear();
                LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());

                PoiInfo info00 = new PoiInfo();
                info00.name = "不显示位置信息";
                dataList.add(info00);

                PoiInfo info0 = new PoiInfo();
                info0.name = location.getCity();
                dataList.add(info0);


                List<Poi> poiList = location.getPoiList();

                PoiInfo info = new PoiInfo();
                info.name = location.getAddrStr();
                dataList.add(info);

                // getPoiList can be null, in which case only the first three rows are shown.
                if (poiList!=null){
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo info1 = new PoiInfo();
                        info1.name = poiList.get(i).getName();
                        dataList.add(info1);

                    }
                }
                ll_empty.setVisibility(View.GONE);
                isGps = 1;
                // Null check needed because setAdapter runs after applicationAuthority in
                // initData.
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }
                dialogLoad.dismiss();

            }else {
                ll_empty.setVisibility(View.VISIBLE);
                ToastUtils.showShort(context,"定位城市失败,请打开权限并检查网络");
                isGps = 2;
                dialogLoad.dismiss();

            }
            // 4.9E-324 表示无效的经纬度
            if (!"4.9E-324".equals(lng+"") && !"4.9E-324".equals(lat+"")){
                 biz.setLng(lng+"");
                 biz.setLat(lat+"");
            }
             // Stopping here makes each initLocation call produce a single handled fix.
             if (mLocationClient!=null){
                mLocationClient.stop();
            }
        }
    }




    @Override
    public void onGetPoiResult(PoiResult poiResult) {


        // A null result or RESULT_NOT_FOUND shows a long toast and leaves the current rows
        // unchanged.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // A non-empty result replaces the list after the leading "don't show location" row,
        // dropping the city and address rows.
        // An empty result leaves the list as it is, and other error codes are ignored without
        // feedback.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                dataList.clear();
                PoiInfo info00 = new PoiInfo();
                info00.name = "不显示位置信息";
                dataList.add(info00);
                dataList.addAll(poiResult.getAllPoi());
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = ed_location_search_content.getText().toString();
            // Empty input only shows a hint toast; the literal text "null" is rejected the same
            // way.
            if (s == null || "".equals(s) || "null".equals(s)) {
                ToastUtils.showShort(getApplicationContext(), "请输入要搜索的内容");
                return true;
            } else {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyboard is hidden first, and only if a view has focus, because
                // getCurrentFocus() can return null.
                searchNeayBy();
            }
        }
        // Returns true for every action, search or not, so the editor never applies its default
        // handling.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
           // Emptying the search box runs the permission check again. If permission is granted,
           // this starts a new location fix that clears the list and shows the loading dialog.
           if (s.length() == 0)
               applicationAuthority();
    }

    /**
     * Position of the checked row. It starts at 0, and the checkbox is only made visible on row 0,
     * so a visible checked box appears only while select is 0.
     */
    private int select = 0;
    private void setAdapter() {
        addressAdapter = new BaseRecyclerViewAdapter<PoiInfo>(context, dataList, R.layout.item_location_text_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, final PoiInfo item, final int position, boolean isScrolling) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_address);
                RelativeLayout rela_location_city_select_div = (RelativeLayout) holder.getView(R.id.rela_location_city_select_div);
                CheckBox cbox_location_city_select_show = (CheckBox) holder.getView(R.id.cbox_location_city_select_show);



                // Reads the name from dataList by position instead of item; both come from the
                // same list.
                tv_text.setText(dataList.get(position).name);
                 // Row 0, the placeholder, gets a distinct colour and the only visible checkbox.
                 if (position==0){
                    tv_text.setTextColor(getResources().getColor(R.color.color_7383a6));
                    cbox_location_city_select_show.setVisibility(View.VISIBLE);
                }else {
                    tv_text.setTextColor(getResources().getColor(R.color.color_666666));

                    cbox_location_city_select_show.setVisibility(View.GONE);

                }

                // The checked state is set on every bind because recycled holders keep the
                // previous row's state.
                if (select == position){
                    cbox_location_city_select_show.setChecked(true);

                }else{
                    cbox_location_city_select_show.setChecked(false);

                }

                rela_location_city_select_div.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the selection and redraws, then returns this row's name as
                        // "address_name" with RESULT_OK and closes; a row built from a POI without
                        // a name returns a null extra.
                        select =position;
                        notifyDataSetChanged();
                        
                        Intent intent = new Intent(LocationCityListActivity.this,XiangCunPaiAddActivity.class);
                        intent.putExtra("address_name",dataList.get(position).name);
                        setResult(RESULT_OK,intent);
                        finish();


                    }
                });


            }

        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        recy_location_city_list.setLayoutManager(linearLayoutManager);

        recy_location_city_list.setAdapter(addressAdapter);
    }


    private PoiSearch mPoiSearch;

    private void searchNeayBy() {

        // Any earlier PoiSearch is destroyed before a new one is created, so only one search
        // instance is alive at a time.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        if (mPoiSearch != null) {
            mPoiSearch.setOnGetPoiSearchResultListener(LocationCityListActivity.this); // 设置poi检索监听者
            PoiNearbySearchOption searchNearbyOption = new PoiNearbySearchOption();
            searchNearbyOption.keyword(ed_location_search_content.getText().toString());
            // Uses the last fix. Before any fix both are 0.0, so the search is centred at latitude
            // 0, longitude 0.
            searchNearbyOption.location(new LatLng(lat,lng));
            // Radius in metres, with at most 20 results per page; the list then holds at most 21
            // rows including the placeholder.
            searchNearbyOption.radius(1000);
            searchNearbyOption.pageCapacity(20);
            mPoiSearch.searchNearby(searchNearbyOption);// 发起附近检索请求
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon and the cancel text both finish without setting a result.
        switch (view.getId()) {
            case R.id.im_location_city_back:
                finish();
                break;
            case R.id.tv_location_city_title_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener, stops the client, destroys the search and dismisses the dialog
        // so that no callback or window outlives the activity.
        if (mLocationClient !=null&&myListener!=null){
            mLocationClient.unRegisterLocationListener(myListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }

    }

    /**
     * Empty: all setup for this screen runs through initData.
     */
    @Override
    protected void load() {

    }
}
