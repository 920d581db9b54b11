// Stand-in for the chat library: one entry of the recent-chat list: a conversation with its
// newest message and the signed-in user's unread count (see ChatManager.findRecentRooms).
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class Room {

    private final AVIMConversation conversation;
    private final AVIMTypedMessage lastMessage;
    private final int unreadCount;

    public Room(AVIMConversation conversation, AVIMTypedMessage lastMessage, int unreadCount) {
        this.conversation = conversation;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getConversationId() {
        return conversation == null ? null : conversation.getConversationId();
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    /** Newest message of the conversation; null when it has none. */
    public AVIMTypedMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
