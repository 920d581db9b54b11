// Stand-in for the cloud SDK: called on the main thread when a sign-up finished (e is null on success).
package com.avos.avoscloud;

public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
