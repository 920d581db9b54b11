// Stand-in for the chat SDK: a conversation between members (user ids), kept as a
// "_Conversation" object of the cloud stand-in's store; its id is that object's id. Messages
// sent here are kept as "_ChatMessage" objects and read back from there.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AVIMConversation {

    private final AVIMClient client;
    private final String conversationId;
    private final List<String> members;
    private final String name;
    private final String creator;
    private final Date createdAt;

    AVIMConversation(AVIMClient client, String conversationId, List<String> members, String name,
                     String creator, Date createdAt) {
        this.client = client;
        this.conversationId = conversationId;
        this.members = Collections.unmodifiableList(new ArrayList<String>(members));
        this.name = name;
        this.creator = creator;
        this.createdAt = createdAt;
    }

    /** The same conversation seen by another client. */
    AVIMConversation boundTo(AVIMClient other) {
        return new AVIMConversation(other, conversationId, members, name, creator, createdAt);
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Member user ids (read-only). */
    public List<String> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /** The client this conversation was obtained through; messages are sent as its user. */
    public AVIMClient getClient() {
        return client;
    }

    /**
     * Sends the message as this conversation's client: it gets its id, sender and time, is kept
     * in the store, counts as read for the sender, and is handed to the other members' open
     * clients of this process. The callback comes on the main thread.
     */
    public void sendMessage(final AVIMTypedMessage message, final AVIMConversationCallback callback) {
        AVIMException error = null;
        if (message == null) {
            error = new AVIMException("message is null");
        } else {
            try {
                AVIMStore.saveMessage(this, message);
            } catch (AVIMException e) {
                error = e;
            }
        }
        if (error == null) {
            for (String member : members) {
                if (member.equals(message.getFrom())) {
                    continue;
                }
                final AVIMClient receiver = AVIMClient.getOpenClient(member);
                if (receiver == null) {
                    continue;
                }
                final AVIMMessageHandler handler = receiver.getMessageHandler();
                if (handler == null) {
                    continue;
                }
                final AVIMTypedMessage copy = message.copy();
                final AVIMConversation view = boundTo(receiver);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (receiver.isOpen()) {
                            handler.onMessage(copy, view, receiver);
                        }
                    }
                });
            }
        }
        final AVIMException result = error;
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result);
                }
            });
        }
    }

    /** The newest {@code limit} messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /**
     * The newest {@code limit} messages sent before {@code timestamp} (for paging back from the
     * oldest message shown), oldest first. {@code msgId} is not needed by this stand-in.
     */
    public void queryMessages(String msgId, long timestamp, int limit,
                              final AVIMMessagesQueryCallback callback) {
        List<AVIMTypedMessage> messages = null;
        AVIMException error = null;
        try {
            messages = AVIMStore.findMessages(conversationId, timestamp, limit);
        } catch (AVIMException e) {
            error = e;
        }
        final List<AVIMTypedMessage> result = messages;
        final AVIMException resultError = error;
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, resultError);
                }
            });
        }
    }
}
