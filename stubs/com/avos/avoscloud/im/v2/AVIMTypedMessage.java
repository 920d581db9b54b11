// Stand-in for the chat SDK: a chat message of some type (see AVIMTextMessage), with the fields
// the chat store keeps: id, conversation, sender and send time.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage {

    private final int messageType;
    String messageId;
    String conversationId;
    String from;
    long timestamp;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    /** The type number (AVIMTextMessage.TEXT_MESSAGE_TYPE for text). */
    public int getMessageType() {
        return messageType;
    }

    /** Id given by the store when the message was sent; null before. */
    public String getMessageId() {
        return messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Client id (user id) of the sender. */
    public String getFrom() {
        return from;
    }

    /** Send time in milliseconds since the epoch; 0 before sending. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Copies the fields the store sets, so one stored message can be handed to several clients. */
    AVIMTypedMessage copy() {
        AVIMTypedMessage m = newEmptyCopy();
        m.messageId = messageId;
        m.conversationId = conversationId;
        m.from = from;
        m.timestamp = timestamp;
        return m;
    }

    AVIMTypedMessage newEmptyCopy() {
        return new AVIMTypedMessage(messageType);
    }
}
