package com.evrinia.app.oa.core.utils.common;

import android.text.TextUtils;
import android.util.Base64;

import com.evrinia.app.oa.core.utils.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns Serializable objects into Base64 text (no line breaks) and back, so they can be kept in
 * SharedPreferences. Every failure is logged and gives null, never an exception, so callers test
 * the result for null or empty.
 */
public class SerializeUtils {

    /**
     * Null, a non-Serializable object or one holding a non-Serializable field gives null.
     */
    public static String obj2Str(Object obj) {
        if (obj == null) {
            return null;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            L.e(e, "SerializeUtils.obj2Str failure");
        } finally {
            close(oos);
        }
        return null;
    }

    /**
     * Reverses obj2Str. Empty text, bad Base64 or a class that no longer matches gives null.
     */
    public static Object str2Obj(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Exception e) {
            // IllegalArgumentException from Base64, IOException and ClassNotFoundException alike
            L.e(e, "SerializeUtils.str2Obj failure");
        } finally {
            close(ois);
        }
        return null;
    }

    /**
     * The list is copied into an ArrayList before writing, so any List implementation works as
     * long as its elements are Serializable. A null list gives null.
     */
    public static <T> String list2String(List<T> list) {
        if (list == null) {
            return null;
        }
        return obj2Str(new ArrayList<T>(list));
    }

    /**
     * Reverses list2String. Text that does not hold a list gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> string2List(String str) {
        Object obj = str2Obj(str);
        if (obj instanceof List) {
            return (List<T>) obj;
        }
        return null;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
