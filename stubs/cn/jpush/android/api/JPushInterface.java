// Stand-in for JPush (cn.jpush.android.api.JPushInterface). There is no push server here: the alias
// and tags that the app sets are kept in this process and no push ever arrives (so the app's
// receiver/MyJpushReceiver gets no broadcast from it). The server's answer to an alias never comes,
// so a TagAliasCallback is not called. onResume/onPause feed JPush's usage statistics: nothing to do.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    /** Would register this device with the push server; there is none, so nothing is registered. */
    public static void init(Context context) {
    }

    public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // null leaves that one as it was.
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = tags;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
