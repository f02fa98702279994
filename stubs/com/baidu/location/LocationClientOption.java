// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how the app wants its
// location. The stand-in keeps the settings; only the coordinate type shows in the fix.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    /**
     * LocationClient reads this for the fix. If it is never set it stays null, whereas the real
     * SDK defaults to gcj02.
     */
    String coorType;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;
    private boolean locationNotify;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;
    private boolean ignoreKillProcess;
    private boolean ignoreCacheException;
    private boolean isNeedAltitude;
    private boolean needDeviceDirect;
    private boolean autoNotifyMode;
    private int autoNotifyMaxInterval;
    private int autoNotifyMinDistance;
    private int autoNotifyMinTimeInterval;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * This is only kept: the stub's fix always has an address, while the real SDK gives one only
     * when this is true.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenAutoNotifyMode() {
        this.autoNotifyMode = true;
    }

    public void setOpenAutoNotifyMode(int maxInterval, int minDistance, int minTimeInterval) {
        this.autoNotifyMode = true;
        this.autoNotifyMaxInterval = maxInterval;
        this.autoNotifyMinDistance = minDistance;
        this.autoNotifyMinTimeInterval = minTimeInterval;
    }
}
