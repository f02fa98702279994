// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer). The stand-ins need no setup and
// no key check, so initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
