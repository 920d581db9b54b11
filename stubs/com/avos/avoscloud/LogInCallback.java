// Stand-in for the cloud SDK: called on the main thread when a log-in finished (user is null on failure).
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
