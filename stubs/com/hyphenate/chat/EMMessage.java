// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): one chat message, as the
// in-memory chat store (EMChatManager) keeps it. A message is created by its sender and sent with
// EMChatManager.sendMessage; the store gives the receiver a copy whose direct() is RECEIVE and which
// counts as unread until its conversation is marked read.
package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, FILE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /** CREATE until sent; SUCCESS once the store has it; FAIL when sent with nobody logged in. */
    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private final Type type;
    private final EMMessageBody body;
    private final Direct direct;
    private final String to;
    private final long msgTime;
    private final Map<String, String> attributes = new HashMap<>();
    private String from;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private boolean unread;

    private EMMessage(Type type, EMMessageBody body, Direct direct, String from, String to, long msgTime) {
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
    }

    /** A text message from the logged-in user to username (a user, or a group when set to GroupChat). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), Direct.SEND,
                EMClient.getInstance().getCurrentUser(), username, System.currentTimeMillis());
    }

    /** An image message with the picture at filePath; the stand-in always keeps the original file. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(new File(filePath)), Direct.SEND,
                EMClient.getInstance().getCurrentUser(), username, System.currentTimeMillis());
    }

    /** The copy that the receiver gets: same content, time and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, body, Direct.RECEIVE, from, to, msgTime);
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * The id of the conversation that this message belongs to: the group for a group message,
     * otherwise the other party (the receiver of a sent message, the sender of a received one).
     */
    public String getUserName() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
