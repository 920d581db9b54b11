// Stand-in for the chat SDK: a plain text chat message.
package com.avos.avoscloud.im.v2;

public class AVIMTextMessage extends AVIMTypedMessage {

    public static final int TEXT_MESSAGE_TYPE = -1;

    private String text;

    public AVIMTextMessage() {
        super(TEXT_MESSAGE_TYPE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    AVIMTypedMessage newEmptyCopy() {
        AVIMTextMessage m = new AVIMTextMessage();
        m.text = text;
        return m;
    }
}
