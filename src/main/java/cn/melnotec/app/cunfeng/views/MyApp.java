/*
 * Application subclass that owns one lazily created HttpProxyCacheServer for caching videos,
 * reached through the static getProxy from any Context.
 */
package cn.melnotec.app.cunfeng.views;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class MyApp extends Application {
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast works only if the manifest declares this class as the application; otherwise it
        // throws ClassCastException.
        MyApp app = (MyApp) context.getApplicationContext();
        // The proxy is built on the first call and reused on every later call for the life of the
        // process.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Cache size is capped at 1024*1024*1024 bytes, and cache file names come from
        // MyFileNameGenerator.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
