// Stand-in for EaseUI, the Hyphenate chat UI kit (com.hyphenate.easeui.EaseUI): holds the user
// profile provider that the chat screen asks for names, and the new-message notifier, which init
// gives the application's context.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();
    private volatile EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        /** The profile of this user, or null when not known. */
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** Gives the notifier the application's context; true when done. */
    public synchronized boolean init(Context context, EMOptions options) {
        notifier.init(context.getApplicationContext());
        return true;
    }

    /** Replaces the provider set before. */
    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
