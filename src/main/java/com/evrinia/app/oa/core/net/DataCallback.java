package com.evrinia.app.oa.core.net;

/**
 * Callers in AsyncHttpManager pass null data whenever success is false.
 */
public abstract interface DataCallback<T> {


    /**
     * call when processing finish,
     * after calling this method you can call the other method for specific business
     *
     * @param success should make sure is successful
     * @param message processing message
     * @param data    data
     */
    public abstract void onProcessComplete(boolean success, String message, T data);
}
