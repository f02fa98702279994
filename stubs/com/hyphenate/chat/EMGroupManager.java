// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager). No group server here: a
// group is just the conversation id that the app's own server gave; there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    /** Would load the user's groups from the device into memory; the stand-in keeps none apart. */
    public void loadAllGroups() {
    }
}
