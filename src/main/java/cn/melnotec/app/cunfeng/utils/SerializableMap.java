/*
 * Wraps a String-to-String map so it can be passed as a Serializable extra. Serialization succeeds
 * only if the map it holds is serializable.
 */
package cn.melnotec.app.cunfeng.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 把 Map 包成 Serializable，以便放进 Intent
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
