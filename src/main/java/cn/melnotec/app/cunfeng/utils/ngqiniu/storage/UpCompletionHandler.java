/*
 * Upload completion callback that receives the upload key along with the response info and the
 * parsed JSON body.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
