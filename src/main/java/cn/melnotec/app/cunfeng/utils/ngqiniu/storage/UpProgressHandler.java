package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

/**
 * Receives progress for the upload identified by key.
 */
public interface UpProgressHandler {

    /**
     * @param key        上传时的文件 key
     * @param percent 上传 进度
     */
    void progress(String key, double percent);
}
