// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which is not served: a callback that receives the body
// as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
