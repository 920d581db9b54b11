// Stand-in for the cloud SDK: an error of a cloud call; its message is the JSON {"code":N,"error":"text"}.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int INVALID_QUERY = 102;
    public static final int MISSING_OBJECT_ID = 104;
    public static final int INVALID_TYPE = 111;
    public static final int INVALID_PHONE_NUMBER = 127;
    public static final int CLOUD_FUNCTION_ERROR = 141;
    public static final int USERNAME_MISSING = 200;
    public static final int PASSWORD_MISSING = 201;
    public static final int USERNAME_TAKEN = 202;
    public static final int SESSION_MISSING = 206;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;
    public static final int USER_DOESNOT_EXIST = 211;
    public static final int INVALID_SMS_CODE = 603;

    private final int code;

    /**
     * The message is the JSON text that toJson builds, e.g. code 603 with "bad" gives
     * {"code":603,"error":"bad"}, not the plain text passed in, which the SDK's AVException keeps
     * as its message.
     */
    public AVException(int code, String message) {
        super(toJson(code, message));
        this.code = code;
    }

    public AVException(String message, Throwable cause) {
        super(toJson(OTHER_CAUSE, message), cause);
        this.code = OTHER_CAUSE;
    }

    public AVException(Throwable cause) {
        this(cause == null ? null : cause.toString(), cause);
    }

    public int getCode() {
        return code;
    }

    private static String toJson(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("error", message == null ? "" : message);
        } catch (JSONException e) {
            return "{\"code\":" + code + "}";
        }
        return json.toString();
    }
}
