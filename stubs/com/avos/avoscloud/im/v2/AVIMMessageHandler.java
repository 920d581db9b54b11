// Stand-in for the chat SDK: receives, on the main thread, the messages that other clients send
// to an open client of this process (see AVIMClient.setMessageHandler).
package com.avos.avoscloud.im.v2;

public abstract class AVIMMessageHandler {

    public abstract void onMessage(AVIMTypedMessage message, AVIMConversation conversation,
                                   AVIMClient client);
}
