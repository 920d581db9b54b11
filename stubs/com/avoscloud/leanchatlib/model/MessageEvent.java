// Stand-in for the chat library: posted on the default EventBus (on the main thread) when a
// message from another user reaches the signed-in user's open chat client.
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageEvent {

    private final AVIMTypedMessage message;
    private final AVIMConversation conversation;

    public MessageEvent(AVIMTypedMessage message, AVIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }
}
