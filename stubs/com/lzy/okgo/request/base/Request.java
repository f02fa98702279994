// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: the common base of GetRequest, PostRequest and
// PutRequest, built on OkHttp 3.12. GET sends the params in the query; POST/PUT send them as a form, as
// multipart when a file param is present. The call runs on OkHttp's threads; the callback is called on the
// main thread: onStart, then onSuccess (2xx and convertResponse succeeded) or onError (failure, non-2xx or
// convertResponse threw; the Response carries the exception), then onFinish. A cancelled call (OkGo.cancelTag)
// calls back nothing more. If the system property "okgo.server" names a base (e.g. http://127.0.0.1:8765/),
// the request goes to its scheme, host and port and keeps its own path and query; it is read at each request.
// With CacheMode.FIRST_CACHE_THEN_REQUEST, a 2xx answer is kept in memory (by method, url and params) and the
// next identical request delivers it first to onCacheSuccess (isFromCache() true, unless older than cacheTime
// ms), then the network's answer to onSuccess.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class Request<T, R extends Request> {

    private static final Map<String, CachedAnswer> CACHE = new ConcurrentHashMap<>();

    private final String method;
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return self();
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            // raw maps are passed too: read keys and values as objects
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    this.params.put(String.valueOf(entry.getKey()), value.toString());
                }
            }
        }
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** How long (ms) a kept answer may be delivered; -1 (the default) for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    /**
     * The callback's type is not tied to T: some callers pass a JsonCallback&lt;X&gt; to an OkGo.get(url) whose T
     * was inferred as Object. The callback converts the answer itself.
     */
    public <C> void execute(final Callback<C> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        okhttp3.Request request = null;
        IllegalArgumentException badUrl = null;
        try {
            request = buildRequest(callback, handler);
        } catch (IllegalArgumentException e) {
            badUrl = e;
        }
        Runnable start = new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callback.onStart((Request<C, ? extends Request>) (Request) Request.this);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            handler.post(start);
        }
        if (request == null) {
            deliver(handler, null, callback, new Response<C>(null, -1, null, false, badUrl));
            return;
        }

        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        final String key = request.method() + " " + request.url() + " " + params;
        final CachedAnswer cached = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? CACHE.get(key) : null;
        if (cached != null && (cacheTime < 0 || System.currentTimeMillis() - cached.time <= cacheTime)) {
            final okhttp3.Request cachedRequest = request;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (call.isCanceled()) {
                        return;
                    }
                    C body;
                    try {
                        body = callback.convertResponse(cached.toResponse(cachedRequest));
                    } catch (Throwable e) {
                        return; // an unreadable kept answer is skipped; the network answers next
                    }
                    callback.onCacheSuccess(new Response<>(body, cached.code, cached.message, true, null));
                }
            });
        }

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(handler, call, callback, new Response<C>(null, -1, null, false, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<C> response;
                try {
                    if (!raw.isSuccessful()) {
                        response = new Response<>(null, raw.code(), raw.message(), false,
                                new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url()));
                    } else {
                        ResponseBody rawBody = raw.body();
                        CachedAnswer answer = new CachedAnswer(raw.code(), raw.message(),
                                rawBody.contentType(), rawBody.bytes());
                        C body = callback.convertResponse(
                                raw.newBuilder().body(ResponseBody.create(answer.type, answer.bytes)).build());
                        if (cacheMode != CacheMode.NO_CACHE) {
                            CACHE.put(key, answer);
                        }
                        response = new Response<>(body, raw.code(), raw.message(), false, null);
                    }
                } catch (Throwable e) {
                    response = new Response<>(null, raw.code(), raw.message(), false, e);
                } finally {
                    raw.close();
                }
                deliver(handler, call, callback, response);
            }
        });
    }

    private okhttp3.Request buildRequest(Callback<?> callback, Handler handler) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        String server = System.getProperty("okgo.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.parse(server);
            if (base == null) {
                throw new IllegalArgumentException("bad okgo.server: " + server);
            }
            HttpUrl.Builder moved = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
            // a query written into the url as it stands ({, [, ...) is sent encoded, which the server here needs
            moved.query(null);
            for (String name : httpUrl.queryParameterNames()) {
                for (String value : httpUrl.queryParameterValues(name)) {
                    moved.addQueryParameter(name, value);
                }
            }
            httpUrl = moved.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        return builder.url(httpUrl).method(method, new ProgressBody<>(body, callback, handler)).build();
    }

    private static <T> void deliver(Handler handler, final Call call, final Callback<T> callback,
                                    final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    /** A 2xx answer kept for FIRST_CACHE_THEN_REQUEST. */
    private static final class CachedAnswer {
        final int code;
        final String message;
        final MediaType type;
        final byte[] bytes;
        final long time = System.currentTimeMillis();

        CachedAnswer(int code, String message, MediaType type, byte[] bytes) {
            this.code = code;
            this.message = message;
            this.type = type;
            this.bytes = bytes;
        }

        okhttp3.Response toResponse(okhttp3.Request request) {
            return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(code).message(message).body(ResponseBody.create(type, bytes)).build();
        }
    }

    /** Passes the body through and reports the part written to callback.uploadProgress (at most every 100 ms). */
    private static final class ProgressBody<T> extends RequestBody {
        private final RequestBody body;
        private final Callback<T> callback;
        private final Handler handler;

        ProgressBody(RequestBody body, Callback<T> callback, Handler handler) {
            this.body = body;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (written == total || now - lastReport >= 100) {
                        lastReport = now;
                        final Progress progress = new Progress(total > 0 ? (float) written / total : 1f);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
