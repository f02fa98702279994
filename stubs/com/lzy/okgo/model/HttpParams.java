// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: the parameters of a request (query for GET, form
// for POST/PUT, multipart when a file is present). A null value is not stored.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace: true or absent replaces the key's values, false adds one more value. */
    public void put(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            add(urlParamsMap, key, value, isReplace.length == 0 || isReplace[0]);
        }
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            add(fileParamsMap, key, file, true);
        }
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value, boolean replace) {
        List<V> values = map.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /** For logging, e.g. "page=[1]&member_id=[481]&pic=[a.jpg]". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            List<String> names = new ArrayList<>();
            for (File file : entry.getValue()) {
                names.add(file.getName());
            }
            sb.append(entry.getKey()).append("=").append(names);
        }
        return sb.toString();
    }
}
