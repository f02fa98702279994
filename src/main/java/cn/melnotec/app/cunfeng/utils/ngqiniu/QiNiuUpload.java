/*
 * Gives a static upload entry point that lazily creates one shared UploadManager on first use and
 * hands every upload request to its put method.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu;

import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadManager;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;

public class QiNiuUpload {
    private static UploadManager instance;

    private static UploadManager getInstance(){
        if(instance==null){
            instance = new UploadManager();
        }
        return instance;
    }

    public static void upload(String filename, String filePath, String auth, UpCompletionHandler callback, UploadOptions options){
        // Arguments are forwarded as filePath, filename, auth, callback, options, which differs
        // from this method's own parameter order.
        getInstance().put(filePath,filename,auth,callback,options);
    }

}
