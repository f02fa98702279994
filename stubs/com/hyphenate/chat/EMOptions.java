// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): the chat SDK's settings. The app
// changes none, and the in-memory chat store needs none.
package com.hyphenate.chat;

public class EMOptions {
}
