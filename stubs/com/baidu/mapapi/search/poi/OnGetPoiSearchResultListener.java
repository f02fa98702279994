// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): the
// answers of a place search.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
