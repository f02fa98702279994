// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the account that a platform's sign-in
// stored on the device. No sign-in succeeds on this machine (see Platform), so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public void removeAccount() {
        data.clear();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
