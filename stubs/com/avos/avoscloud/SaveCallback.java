// Stand-in for the cloud SDK: called on the main thread when a save finished (e is null on success).
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
