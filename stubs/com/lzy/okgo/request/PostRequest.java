// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: a POST request (see base.Request).
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

/**
 * The builder methods are repeated here so that a raw PostRequest (callers cast to it, or pass a raw Map)
 * still returns a PostRequest rather than the erased base type.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }

    @Override
    public PostRequest<T> params(HttpParams params) {
        return super.params(params);
    }

    @Override
    public PostRequest<T> params(Map<String, String> params) {
        return super.params(params);
    }

    @Override
    public PostRequest<T> tag(Object tag) {
        return super.tag(tag);
    }

    @Override
    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        return super.cacheMode(cacheMode);
    }

    @Override
    public PostRequest<T> cacheTime(long cacheTime) {
        return super.cacheTime(cacheTime);
    }
}
