// Stand-in for the cloud SDK: called on the main thread with one object of a query.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
