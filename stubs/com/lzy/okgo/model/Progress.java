// Stand-in for OkGo 3 (com.lzy.okgo), which is not served: upload progress passed to Callback.uploadProgress.
package com.lzy.okgo.model;

public class Progress {

    /** Part of the request body written so far, 0..1. */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + "}";
    }
}
