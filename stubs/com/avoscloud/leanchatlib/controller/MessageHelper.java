// Stand-in for the chat library: one-line summaries of chat messages.
package com.avoscloud.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMTextMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageHelper {

    /** The text of a text message; "[其他消息]" for any other type; "" for null. */
    public static String outlineOfMsg(AVIMTypedMessage message) {
        if (message == null) {
            return "";
        }
        if (message instanceof AVIMTextMessage) {
            String text = ((AVIMTextMessage) message).getText();
            return text == null ? "" : text;
        }
        return "[其他消息]";
    }
}
