// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback):
// lets the app change what is shared for the platform that the share goes to.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
