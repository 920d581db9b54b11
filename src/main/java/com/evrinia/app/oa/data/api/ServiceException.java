package com.evrinia.app.oa.data.api;

/**
 * Failure of a blocking service call. Unchecked, so methods may throw it without declaring it;
 * the message is meant for the user and the cause, when given, carries the SDK error.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 3584127945092381734L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
