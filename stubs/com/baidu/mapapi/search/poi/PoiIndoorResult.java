// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiIndoorResult): an indoor search's
// result. The app asks for none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
