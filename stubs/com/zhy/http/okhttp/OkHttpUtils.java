// Stand-in for zhy okhttputils (com.zhy.http.okhttp, the old 2-argument callback API), which is not served:
// plain GET requests on OkHttp 3.12, answered on the main thread. It goes to the URL's own host.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
