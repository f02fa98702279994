/*
 * Finds the user's position with the location SDK, then asks the server whether a store is already
 * open near it and routes to store creation or station selection. initData wires the views and
 * calls applicationAuthority. On Android 6 and later it requests four permissions unless all are
 * already granted, and onRequestPermissionsResult starts initLocation after a grant; otherwise
 * initLocation starts at once. The listener records lat and lng, fills poiInfo and tv_address,
 * sets isGps and stops the client. Pressing next calls judgeHaveStore, which opens
 * NonghuCreateShopActivity for is_storemsg 0 or ChoiseShop2Activity for 1.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.JudgeHaveStoreEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 定位
 */
public class CreateShopDingweiActivity  extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateShopDingweiActivity";
    private ImageView mine_set_back;
    private TextView tv_location;
    private TextView tv_address;
    private EditText et_info_address;
    private Button btn_next;
    private DialogLoad dialogLoad;
    /**
     * Assigned only in the listener's success branch; its name is province, city and district
     * joined together and is passed on as the address.
     */
    private PoiInfo poiInfo;

    /**
     * A new client is made on each initLocation call; onDestroy unregisters the listener only from
     * the newest one.
     */
    public LocationClient mLocationClient = null;
    /**
     * Coordinates from the most recent callback, written even when the fix failed; judgeHaveStore
     * sends them to the server.
     */
    public double lat;
    public double lng;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Reset to 0 on every initLocation call; judgeHaveStore sends nothing unless it is 1.
     */
    private int isGps = 0;//0 ，定位中；1，定位成功；2，定位失败
    /**
     * Last address name returned with request code 2010.
     */
    private String address_name;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_create_shop_dingwei;
    }

    @Override
    public void initData() {
        // Shared by both steps: initLocation shows it and the listener dismisses it,
        // judgeHaveStore shows it and its callbacks dismiss it.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog, "正在定位中请稍后..");
        mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_info_address = (EditText) findViewById(R.id.et_info_address);
        btn_next = (Button) findViewById(R.id.btn_next);
        mine_set_back.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Locating begins as soon as the screen is set up, either directly or after the permission
        // prompt.
        applicationAuthority();
    }



    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.tv_location:
                // Tapping the location text starts locating again with a new client and puts isGps
                // back to 0.
                initLocation();
                break;

            case R.id.btn_next:
                judgeHaveStore();
                break;

        }


    }

    /**
     * Sends the lat/lng of the last fix. Without a successful fix it only says so. Nothing happens
     * without a network.
     */
    private void judgeHaveStore() {
        if (isGps != 1) {
            ToastUtils.showShort(context, "定位城市失败,请打开权限并检查网络");
            return;
        }
        // 判断定位附近是否开店
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Sent as the double fields, while ChoiseShop2Activity later sends the copies the
            // listener saved in biz.
            params.put("farmers_longitude", lng);
            params.put("farmers_latitude", lat);
            OkGo.<JudgeHaveStoreEntity>post("https://api.example/index.php/home/frmers/check_geo")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<JudgeHaveStoreEntity>() {
                        @Override
                        public void onSuccess(Response<JudgeHaveStoreEntity> response) {
                            dialogLoad.dismiss();
                            response.body().getData().getData();

                            // is_storemsg decides the route; a value other than 0 or 1 only closes
                            // the dialog and leaves the user on this screen.
                            int is_storemsg = response.body().getData().getIs_storemsg();
                            Log.d("mmmmmmmm", "is_storemsg"+is_storemsg+"lng"+lng+"lat"+lat);
                            //获取开店信息是否存在，0不存在，1存在
                            if ("0".equals(Integer.toString(is_storemsg))) {//可以开店

                                Bundle bundle = new Bundle();
                                // With a non-null data object the bundle carries the located
                                // address and the typed detail address; otherwise the next screen
                                // gets an empty bundle.
                                if (null != response.body().getData()) {
                                    // poiInfo is assigned only by the listener, after a
                                    // successful fix.
                                    bundle.putString("address", poiInfo.name);
                                    bundle.putString("detailaddress", et_info_address.getText().toString());
                                }

                                // This activity is added to MyApplication's activity list before
                                // the next screen opens, on both routes.
                                MyApplication.getInstance().addActivitys(CreateShopDingweiActivity.this);
                                enterPage(NonghuCreateShopActivity.class, bundle);
                            } else if ("1".equals(Integer.toString(is_storemsg))){
                                //不可以开店,进入选择页面
                                Bundle bundle = new Bundle();
                                JudgeHaveStoreEntity.DataBeanX dataBeanX = response.body().getData();
                                MyApplication.getInstance().addActivitys(CreateShopDingweiActivity.this);
                                // The bundle is empty; ChoiseShop2Activity reads the coordinates
                                // from biz, which the listener filled after the fix.
                                enterPage(ChoiseShop2Activity.class, bundle);
                            }
                        }

                        @Override
                        public void onError(Response<JudgeHaveStoreEntity> response) {
                            super.onError(response);
                            // On failure only the dialog closes; the user stays here and can press
                            // next again.
                            dialogLoad.dismiss();
                        }
                    });
        }
    }

    /**
     * 接收返回的地址
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地址
        if (requestCode == 2010 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                address_name = data.getStringExtra("address_name");
                // The literal option text does not go into the field: it clears the text and is
                // shown as the hint.
                if (!"不显示位置信息".equals(address_name)) {
                    tv_address.setTextColor(R.color.black_deep);
                    tv_address.setText(address_name);
                } else {
                    tv_address.setText("");
                    tv_address.setHint("不显示位置信息");
                }
            }
        }
    }
    private void applicationAuthority() {
        // Below API 23 permissions are granted at install, so locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All four must be granted to skip the prompt; if any one is missing, all four are
            // asked for again.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                // 开始定位
                initLocation();
            } else {
                // The toast is shown first, then the system prompt with request code
                // BAIDU_READ_PHONE_STATE.
                Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, BAIDU_READ_PHONE_STATE);

            }
        } else {
            // 开始定位
            initLocation();
        }
    }
    /**
     * 获取权限后的回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == BAIDU_READ_PHONE_STATE) {
            //校验是否已具有模糊定位权限
            LogUtils.i(TAG, "onRequestPermissionsResult------ok");
            // Only the first result is checked, which is coarse location in the requested order;
            // the other three do not decide whether locating starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有权限
                initLocation();
            } else {
                //定位城市失败
                ToastUtils.showShort(context, "定位城市失败,请打开权限并检查网络");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
    // 权限请求码
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If locating never started, mLocationClient is null and nothing is done here.
        if (mLocationClient != null) {
            if (myListener != null) {
                mLocationClient.unRegisterLocationListener(myListener);
            }
        }
    }
    /**
     * Starts up the map SDK and a new LocationClient that asks for high accuracy, address and POI
     * data; each call registers myListener on the new client, resets isGps to 0 and shows the
     * dialog until the listener reports.
     */
    private void initLocation() {
        SDKInitializer.initialize(getApplicationContext());
        mLocationClient = new LocationClient(MyApplication.getContext());   //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        mLocationClient.registerLocationListener(myListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back in the bd09ll type and are sent to the server unchanged.
        option.setCoorType("bd09ll");
        //可选，设置定位模式，默认高精度  LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setScanSpan(1000);                                 //可选，设置发起定位请求的间隔，int类型，单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);                            //可选，设置是否使用地址信息，默认none,设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);                   //可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);                        //可选，设置是否需要设备方向结果
        option.setLocationNotify(true);                           //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);                        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);                    //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setOpenGps(true);                                  //可选，默认false,设置是否开启Gps定位
        option.setIsNeedAltitude(false);                               //设置定位结果是否包含海拔信息，默认不包含
        option.setOpenAutoNotifyMode();                           // 设置自动定位模式，可以以设置的间隔（时间、距离），自动回传位置，自动模式创建后，默认为单次定位模式，下次定位将以自动模式进行定位。
        option.setOpenAutoNotifyMode(3000, 1, 1);     //可选，设置自动定位模式定位间隔与精度，设置的最小时间间隔必须大于1000ms，小于的会自动转为0。设置位置更新的最小距离，单位米，小于等于0时，为0。设置定位灵敏度，1=LOC_SENSITIVITY_HIGHT:高灵敏度（相应的定位间隔大于等于3s）；2=LOC_SENSITIVITY_MIDDLE：中灵敏度（相应的定位间隔大于等于6s）；3=LOC_SENSITIVITY_LOW：低灵敏度（相应的定位间隔大于等于9s）
        mLocationClient.setLocOption(option);                     //设置定位参数
        mLocationClient.start();                                  //开始定位
        // Reset after start, so an earlier success cannot let judgeHaveStore send coordinates
        // while a new fix is pending.
        isGps = 0;
        dialogLoad.show();
    }

    /**
     * Handles each location report: records the coordinates, decides success by location type,
     * saves the coordinates to biz and stops the client, so only the first report after start is
     * used.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The coordinates are stored before the type check, so a failed fix still overwrites
            // lat and lng.
            lat = location.getLatitude();
            LogUtils.i(TAG, "纬度：" + lat);
            lng = location.getLongitude();
            LogUtils.i(TAG, "经度：" + lng);

            // A GPS, network or offline fix counts as success. Every other location type takes the
            // failure branch.
            int locType = location.getLocType();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation) {
                LogUtils.i(TAG, "getAddrStr：" + location.getAddrStr());//详细地址
                LogUtils.i(TAG, "getBuildingID：" + location.getBuildingID());
                LogUtils.i(TAG, "getBuildingName：" + location.getBuildingName());
                LogUtils.i(TAG, "getCity：" + location.getCity());//城市
                LogUtils.i(TAG, "getCityCode：" + location.getCityCode());//城市编码
                LogUtils.i(TAG, "getCoorType：" + location.getCoorType());
                LogUtils.i(TAG, "getCountry：" + location.getCountry());//国家
                LogUtils.i(TAG, "getCountryCode：" + location.getCountryCode());//国家编码
                LogUtils.i(TAG, "getDistrict：" + location.getDistrict());//区/县
                LogUtils.i(TAG, "getFloor：" + location.getFloor());
                LogUtils.i(TAG, "getStreet：" + location.getStreet());//具体街道
                LogUtils.i(TAG, "getIndoorLocationSurpportBuidlingID：" + location.getIndoorLocationSurpportBuidlingID());
                LogUtils.i(TAG, "getIndoorLocationSurpport：" + location.getIndoorLocationSurpport());
                LogUtils.i(TAG, "getIndoorLocationSurpportBuidlingName：" + location.getIndoorLocationSurpportBuidlingName());
                LogUtils.i(TAG, "getLocationDescribe：" + location.getLocationDescribe());
                LogUtils.i(TAG, "getLocTypeDescription：" + location.getLocTypeDescription());
                LogUtils.i(TAG, "getNetworkLocationType：" + location.getNetworkLocationType());
                LogUtils.i(TAG, "getProvince：" + location.getProvince());//省份
                LogUtils.i(TAG, "getPoiList：" + location.getPoiList());
                LogUtils.i(TAG, "getTime：" + location.getTime());
                LatLng sourceLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                PoiInfo cityPoi = new PoiInfo();
                cityPoi.name=location.getCity();
                location.getPoiList();
                poiInfo = new PoiInfo();
                // The parts are joined with no separator; Java string concatenation writes a null
                // part as the text null.
                poiInfo.name=location.getProvince()+location.getCity()+location.getDistrict();
                if (null!=poiInfo.name){
                    tv_address.setText(poiInfo.name);
                }

                // The success flag and the dialog dismissal come after tv_address is filled, so
                // next works only once the address is shown.
                isGps = 1;
                dialogLoad.dismiss();

            } else {
                //定位城市失败
                ToastUtils.showShort(context, "定位城市失败,请打开权限并检查网络");
                // A failed fix leaves poiInfo and tv_address as they were, and judgeHaveStore
                // refuses to send while isGps is 2.
                isGps = 2;
                dialogLoad.dismiss();
            }

            // String.valueOf(Double.MIN_VALUE) is 4.9E-324; if either coordinate prints that way,
            // biz keeps its earlier coordinates.
            if (!"4.9E-324".equals(String.valueOf(lng)) && !"4.9E-324".equals(String.valueOf(lat))) {

                // Stored as strings; ChoiseShop2Activity reads them back with getLng and getLat.
                biz.setLng(""+lng);
                biz.setLat(""+lat);
            }
            if (mLocationClient != null) {
                // Stopping after the first report turns the one-second scan into a single fix;
                // tapping tv_location starts a new one.
                mLocationClient.stop();
            }

        }
    }
}
