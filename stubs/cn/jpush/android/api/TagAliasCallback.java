// Stand-in for JPush (cn.jpush.android.api.TagAliasCallback): the push server's answer to setting an
// alias and tags. The app passes none.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
