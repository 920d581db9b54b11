// Stand-in for the cloud SDK: called on the main thread with the result of a cloud function.
package com.avos.avoscloud;

public abstract class FunctionCallback<T> {
    public abstract void done(T object, AVException e);
}
