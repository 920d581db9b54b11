// Stand-in for the chat SDK: result of an operation on a conversation (e.g. sending a message).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
