// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMImageMessageBody): an image message's
// content, a picture file on this device (the stand-in's chat screen sends camera and album pictures).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(File imageFile) {
        this.localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return "image:" + new File(localUrl).getName();
    }
}
