// Stand-in for the cloud SDK: called on the main thread when a password change finished (e is null on success).
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {
    public abstract void done(AVException e);
}
