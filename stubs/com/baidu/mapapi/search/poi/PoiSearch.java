// Stand-in for the Baidu map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch). There is no
// map server here: a nearby search answers from what it was given, on the main thread. An empty
// keyword finds nothing (RESULT_NOT_FOUND); otherwise the result is the one place named by the keyword
// at the searched location.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when there is no listener to answer. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        if (option.keyword != null && !option.keyword.trim().isEmpty()) {
            PoiInfo info = new PoiInfo();
            info.name = option.keyword.trim();
            info.location = option.location;
            found.add(info);
        }
        final PoiResult result = new PoiResult(found.isEmpty()
                ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }

    /** Releases the search: a later search answers no one. */
    public void destroy() {
        listener = null;
    }
}
