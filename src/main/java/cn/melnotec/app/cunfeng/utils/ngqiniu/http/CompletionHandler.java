/*
 * Callback that receives a finished request's ResponseInfo together with its parsed JSON body.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

import org.json.JSONObject;

public interface CompletionHandler {
	void complete(ResponseInfo info, JSONObject response);
}
