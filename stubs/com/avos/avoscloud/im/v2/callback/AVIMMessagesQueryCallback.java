// Stand-in for the chat SDK: result of reading a conversation's messages (oldest first).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

public abstract class AVIMMessagesQueryCallback {

    public abstract void done(List<AVIMTypedMessage> messages, AVIMException e);
}
