/*
 * Key-value store of byte arrays, with set, get and delete by key.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

public interface Recorder {

    void set(String key, byte[] data);

    byte[] get(String key);

    void del(String key);
}
