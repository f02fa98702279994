// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: the answer handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final int code;
    private final String message;
    private final boolean fromCache;
    private final Throwable exception;

    /** code is -1 and message null when no HTTP answer came; exception is null on success. */
    public Response(T body, int code, String message, boolean fromCache, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.fromCache = fromCache;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", fromCache=" + fromCache
                + ", body=" + body + ", exception=" + exception + "}";
    }
}
