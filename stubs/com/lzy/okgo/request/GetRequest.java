// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: a GET request (see base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

/**
 * The builder methods are repeated here so that a raw GetRequest (callers cast to it, or pass a raw Map)
 * still returns a GetRequest rather than the erased base type.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }

    @Override
    public GetRequest<T> params(HttpParams params) {
        return super.params(params);
    }

    @Override
    public GetRequest<T> params(Map<String, String> params) {
        return super.params(params);
    }

    @Override
    public GetRequest<T> tag(Object tag) {
        return super.tag(tag);
    }

    @Override
    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        return super.cacheMode(cacheMode);
    }

    @Override
    public GetRequest<T> cacheTime(long cacheTime) {
        return super.cacheTime(cacheTime);
    }
}
