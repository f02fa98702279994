// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a location fix. There is no
// positioning here; the fix is a network location (type 161) read from system properties:
//   baidu.location.lat / baidu.location.lng   (default 39.945 / 116.404)
//   baidu.location.province / .city / .district / .address
//                                              (default 北京市 / 北京市 / 东城区 / 北京市东城区)
// Values that no setting gives (street, building, country, nearby places ...) are not known: null,
// or an empty list of places.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;
    private final String coorType;
    private final String time;

    private BDLocation(String coorType) {
        latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "39.945"));
        longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "116.404"));
        province = System.getProperty("baidu.location.province", "北京市");
        city = System.getProperty("baidu.location.city", "北京市");
        district = System.getProperty("baidu.location.district", "东城区");
        address = System.getProperty("baidu.location.address", "北京市东城区");
        this.coorType = coorType;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The fix from the settings above, in the coordinate type that the client asked for. */
    static BDLocation fromSettings(String coorType) {
        return new BDLocation(coorType);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getLocTypeDescription() {
        return "network location";
    }

    public String getNetworkLocationType() {
        return null;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return address;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }

    public int getIndoorLocationSurpport() {
        return 0;
    }

    public String getIndoorLocationSurpportBuidlingID() {
        return null;
    }

    public String getIndoorLocationSurpportBuidlingName() {
        return null;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getTime() {
        return time;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
