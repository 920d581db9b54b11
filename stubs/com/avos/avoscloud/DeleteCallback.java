// Stand-in for the cloud SDK: called on the main thread when a delete finished (e is null on success).
package com.avos.avoscloud;

public abstract class DeleteCallback {
    public abstract void done(AVException e);
}
