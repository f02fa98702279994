// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: a PUT request (see base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

/**
 * The builder methods are repeated here so that a raw PutRequest (callers cast to it, or pass a raw Map)
 * still returns a PutRequest rather than the erased base type.
 */
public class PutRequest<T> extends Request<T, PutRequest<T>> {

    public PutRequest(String url) {
        super("PUT", url);
    }

    @Override
    public PutRequest<T> params(HttpParams params) {
        return super.params(params);
    }

    @Override
    public PutRequest<T> params(Map<String, String> params) {
        return super.params(params);
    }

    @Override
    public PutRequest<T> tag(Object tag) {
        return super.tag(tag);
    }

    @Override
    public PutRequest<T> cacheMode(CacheMode cacheMode) {
        return super.cacheMode(cacheMode);
    }

    @Override
    public PutRequest<T> cacheTime(long cacheTime) {
        return super.cacheTime(cacheTime);
    }
}
