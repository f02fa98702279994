// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): page-view statistics that
// would go to Baidu's servers. Nothing is collected here.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
