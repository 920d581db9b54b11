// Stand-in for the cloud SDK: called on the main thread when a push was sent (e is null on success).
package com.avos.avoscloud;

public abstract class SendCallback {
    public abstract void done(AVException e);
}
