/*
 * Listener for an upload's lifecycle: start, progress per key as a percent, failure with a
 * message, completion, cancellation, and completion of one block for a key.
 */
package cn.melnotec.app.cunfeng.utils.qiniu;

public interface OnUploadListener {

    /**
     * 开始上传
     */
    void onStartUpload();

    /**
     * 上传进度
     */
    void onUploadProgress(String key, double percent);

    /**
     * 上传失败
     */
    void onUploadFailed(String key, String errorMsg);

    /**
     * 上传成功
     */
    void onUploadCompleted();

    /**
     * 上传取消
     */
    void onUploadCancel();

    void onUploadBlockComplete(String key);
}
