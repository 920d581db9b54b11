// Stand-in for the cloud SDK: called on the main thread with the number of objects a query matches.
package com.avos.avoscloud;

public abstract class CountCallback {
    public abstract void done(int count, AVException e);
}
