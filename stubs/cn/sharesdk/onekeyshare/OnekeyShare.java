// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): collects what is to be
// shared and shares it. With a platform named (setPlatform) the content goes to that platform: the
// customize callback adapts it, then Platform.share answers onError, since no client app is here.
// Without one, the real kit shows a panel of platforms for the user to pick; this machine has no
// client app to offer, so the callback gets onError (with no platform) on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean silent;
    private OnekeyShareTheme theme;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private Bitmap customerLogo;
    private String customerLabel;
    private View.OnClickListener customerListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares straight to this platform (a Platform NAME) instead of showing the panel. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** true: no edit page before sharing. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /** An extra entry of the panel (logo, label) that runs the listener instead of a platform. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        this.customerLogo = logo;
        this.customerLabel = label;
        this.customerListener = listener;
    }

    public void show(Context context) {
        if (platform != null) {
            Platform target = ShareSDK.getPlatform(platform);
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(title);
            params.setTitleUrl(titleUrl);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setImagePath(imagePath);
            params.setUrl(url);
            params.setSite(site);
            params.setSiteUrl(siteUrl);
            if (customizeCallback != null) {
                customizeCallback.onShare(target, params);
            }
            target.setPlatformActionListener(callback);
            target.share(params);
            return;
        }
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(null, Platform.ACTION_SHARE, new Throwable("no share client app on this device: share not delivered"));
            }
        });
    }
}
