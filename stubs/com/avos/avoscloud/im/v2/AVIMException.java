// Stand-in for the chat SDK: the error handed to chat callbacks.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }

    public AVIMException(String message, Throwable cause) {
        super(message, cause);
    }

    public AVIMException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
