// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMTextMessageBody): a text message's
// content. toString gives txt:"<text>", which the app's conversation list cuts after "txt:".
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
