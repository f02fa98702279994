// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: what a request calls back, on the main thread
// (onStart, then onSuccess or onError, then onFinish; uploadProgress while a body is sent; onCacheSuccess with a
// kept answer before the network's, for FIRST_CACHE_THEN_REQUEST). convertResponse runs on OkHttp's thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
