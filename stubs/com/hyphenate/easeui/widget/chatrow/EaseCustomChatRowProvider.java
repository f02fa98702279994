// Stand-in for EaseUI's custom chat row provider (com.hyphenate.easeui.widget.chatrow
// .EaseCustomChatRowProvider). The app's chat screens give none (they return null), and the
// stand-in's chat screen draws every row itself, so the type has no members.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
