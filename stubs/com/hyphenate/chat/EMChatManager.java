// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): the chat store. There is no
// chat server here, so the store lives in memory for this process and holds each user's
// conversations; the methods read and write those of the user who is logged in (EMClient). A message
// sent to a user is kept in the sender's conversation and handed to the receiver's conversation as an
// unread copy; when the receiver is the logged-in user (a message to oneself) the message listeners
// get it, on the main thread. Group members are not known here, so a group message stays with its
// sender.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** owner (user name) -> conversation id -> conversation */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** The logged-in user's conversations; with nobody logged in, an empty map that is not kept. */
    private Map<String, EMConversation> conversationsOf(String owner) {
        if (owner == null) {
            return new LinkedHashMap<>();
        }
        Map<String, EMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        return conversations;
    }

    private static String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(owner);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The conversation with this user or group, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversationsOf(currentUser()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversationsOf(currentUser()).get(id);
        if (conversation == null && createIfNotExists) {
            conversation = conversation(currentUser(), id, type);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(currentUser()));
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> result = new ArrayList<>();
        for (EMConversation conversation : conversationsOf(currentUser()).values()) {
            if (conversation.getType() == type) {
                result.add(conversation);
            }
        }
        return result;
    }

    /** Removes the conversation and its messages (the store keeps no messages apart from it). */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversationsOf(currentUser()).remove(id) != null;
    }

    /** Would load the conversations from the device into memory; the store is in memory already. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Sends the message as the logged-in user. With nobody logged in it is not sent and its
     * status() becomes FAIL.
     */
    public void sendMessage(EMMessage message) {
        final EMMessage received;
        synchronized (this) {
            String me = currentUser();
            if (me == null) {
                message.setStatus(EMMessage.Status.FAIL);
                return;
            }
            message.setFrom(me);
            message.setStatus(EMMessage.Status.SUCCESS);
            String to = message.getTo();
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                conversation(me, to, EMConversation.EMConversationType.Chat).addMessage(message);
                received = message.receivedCopy();
                conversation(to, me, EMConversation.EMConversationType.Chat).addMessage(received);
                if (!me.equals(to)) {
                    return;
                }
            } else {
                EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
                conversation(me, to, type).addMessage(message);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(new ArrayList<>(Collections.singletonList(received)));
                }
            }
        });
    }
}
