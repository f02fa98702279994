// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMConnectionListener): told when the chat
// connection comes up or goes down (error is an EMError code).
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
