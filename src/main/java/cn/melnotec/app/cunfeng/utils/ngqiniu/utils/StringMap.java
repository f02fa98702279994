package cn.melnotec.app.cunfeng.utils.ngqiniu.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ordered string-keyed fields of a form post.
 */
public final class StringMap {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public StringMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /**
     * Skips a null or empty value.
     */
    public StringMap putNotEmpty(String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
        return this;
    }

    public Map<String, Object> map() {
        return map;
    }
}
