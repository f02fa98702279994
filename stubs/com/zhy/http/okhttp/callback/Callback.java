// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which is not served: the old 2-argument callback;
// onError and onResponse run on the main thread, parseNetworkResponse on OkHttp's thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
