// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one share / sign-in platform (QQ, Weibo,
// WeChat ...). This machine has none of the platforms' client apps and no user to sign in, so a share
// (share) and a sign-in (showUser) are not delivered: the platform keeps what it was given and
// answers its listener with onError, on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True once a sign-in has stored the user's id on the device. */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through a web page instead of the platform's client app. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Signs in and reads the user's profile (account null: the user who signs in). */
    public void showUser(String account) {
        answerError(ACTION_USER_INFOR, "no " + name + " client app or user on this device: sign-in refused");
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        answerError(ACTION_SHARE, "no " + name + " client app on this device: share not delivered");
    }

    private void answerError(final int action, final String reason) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new Throwable(reason));
            }
        });
    }

    /** What is shared: the fields that a share sets, per platform. */
    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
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
    }
}
