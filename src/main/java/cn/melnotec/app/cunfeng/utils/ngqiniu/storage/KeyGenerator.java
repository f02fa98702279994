package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

import java.io.File;

/**
 * key 生成器
 */
public interface KeyGenerator {

    /**
     * 生成一个 key
     *
     * @param key  用户传递进来的 key
     * @param file 需要上传的文件
     * @return 生成的 key
     */
    String gen(String key, File file);
}
