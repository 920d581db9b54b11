// Stand-in for the cloud SDK: one row of a cloud class, kept in the in-process LocalCloudStore.
package com.avos.avoscloud;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one row of a named cloud class: an objectId, created and updated timestamps, a column map
 * and the set of columns put since the last save or fetch. A static registry, filled by
 * registerSubclass from each class's AVClassName annotation, lets newInstance build the right
 * subclass for a class name; names with no registered subclass fall back to a plain AVObject. put
 * checks the key, stores the value and marks the column dirty, and the typed getters return 0,
 * false or null when the stored value has another type. save, delete and fetch hand the object to
 * LocalCloudStore. Their background forms run the same call through MainThread.inBackground and
 * pass any AVException to the callback, if one was given. fill replaces the whole state with a
 * stored row, skips reserved and hidden keys, and clears the dirty set.
 */
public class AVObject {
    static final String KEY_OBJECT_ID = "objectId";
    static final String KEY_CREATED_AT = "createdAt";
    static final String KEY_UPDATED_AT = "updatedAt";
    static final Set<String> RESERVED_KEYS = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList(KEY_OBJECT_ID, KEY_CREATED_AT, KEY_UPDATED_AT)));

    private static final Map<String, Class<? extends AVObject>> SUBCLASSES =
            new HashMap<String, Class<? extends AVObject>>();

    private final String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    boolean fetchWhenSave;
    /** Column values as the caller sees them (AVFile, AVObject, Date, List, Map, ...). */
    final Map<String, Object> data = new LinkedHashMap<String, Object>();
    /** Columns put since the last save or fetch. */
    final Set<String> dirtyKeys = new LinkedHashSet<String>();

    public AVObject() {
        this.className = classNameOf(getClass());
    }

    public AVObject(String className) {
        if (className == null || className.length() == 0) {
            throw new IllegalArgumentException("className must not be empty");
        }
        this.className = className;
    }

    //region subclasses

    public static <T extends AVObject> void registerSubclass(Class<T> clazz) {
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        if (name == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @AVClassName");
        }
        synchronized (SUBCLASSES) {
            SUBCLASSES.put(name.value(), clazz);
        }
    }

    static String classNameOf(Class<?> clazz) {
        if (clazz == AVUser.class) {
            return AVUser.CLASS_NAME;
        }
        if (clazz == AVInstallation.class) {
            return AVInstallation.CLASS_NAME;
        }
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        if (name != null) {
            return name.value();
        }
        if (clazz == AVObject.class) {
            throw new IllegalArgumentException("a plain AVObject needs a class name");
        }
        return clazz.getSimpleName();
    }

    /**
     * A new, empty instance for a row of the class: the registered subclass, else a plain AVObject.
     */
    static AVObject newInstance(String className) {
        if (AVUser.CLASS_NAME.equals(className)) {
            return new AVUser();
        }
        if (AVInstallation.CLASS_NAME.equals(className)) {
            return new AVInstallation();
        }
        Class<? extends AVObject> clazz;
        synchronized (SUBCLASSES) {
            clazz = SUBCLASSES.get(className);
        }
        if (clazz != null) {
            try {
                return clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
        }
        return new AVObject(className);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<T>(classNameOf(clazz), clazz);
    }

    public static <T extends AVObject> T createWithoutData(Class<T> clazz, String objectId) throws AVException {
        T object;
        try {
            object = clazz.newInstance();
        } catch (Exception e) {
            throw new AVException("cannot create " + clazz.getName(), e);
        }
        object.setObjectId(objectId);
        return object;
    }

    //endregion

    //region identity

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = (objectId == null || objectId.length() == 0) ? null : objectId;
    }

    public Date getCreatedAt() {
        return createdAt == null ? null : new Date(createdAt.getTime());
    }

    public Date getUpdatedAt() {
        return updatedAt == null ? null : new Date(updatedAt.getTime());
    }

    public void setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
    }

    //endregion

    //region columns

    /**
     * Sets a column. A null value removes the column when saved.
     */
    public void put(String key, Object value) {
        checkKey(key);
        data.put(key, value);
        dirtyKeys.add(key);
    }

    public Object get(String key) {
        if (KEY_OBJECT_ID.equals(key)) {
            return objectId;
        }
        if (KEY_CREATED_AT.equals(key)) {
            return getCreatedAt();
        }
        if (KEY_UPDATED_AT.equals(key)) {
            return getUpdatedAt();
        }
        return data.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return null;
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVFile> T getAVFile(String key) {
        Object value = get(key);
        return value instanceof AVFile ? (T) value : null;
    }

    static void checkKey(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("key must not be empty");
        }
        if (RESERVED_KEYS.contains(key) || LocalCloudStore.isHiddenKey(key)) {
            throw new IllegalArgumentException("key " + key + " is reserved");
        }
    }

    //endregion

    //region save, delete, fetch

    public void save() throws AVException {
        LocalCloudStore.save(this);
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                save();
                return null;
            }

            @Override
            void deliver(Void value, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    public void delete() throws AVException {
        LocalCloudStore.delete(this);
    }

    public void deleteInBackground(final DeleteCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                delete();
                return null;
            }

            @Override
            void deliver(Void value, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    /**
     * Reloads every column from the store, dropping unsaved changes.
     */
    public AVObject fetch() throws AVException {
        LocalCloudStore.fetch(this);
        return this;
    }

    /**
     * Replaces this object's state with a stored row (store values are converted for callers).
     */
    void fill(Map<String, Object> row) {
        objectId = (String) row.get(KEY_OBJECT_ID);
        createdAt = copyDate(row.get(KEY_CREATED_AT));
        updatedAt = copyDate(row.get(KEY_UPDATED_AT));
        data.clear();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            String key = entry.getKey();
            if (RESERVED_KEYS.contains(key) || LocalCloudStore.isHiddenKey(key)) {
                continue;
            }
            data.put(key, LocalCloudStore.toCallerValue(entry.getValue()));
        }
        dirtyKeys.clear();
    }

    private static Date copyDate(Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : null;
    }

    //endregion

    @Override
    public String toString() {
        return className + "{objectId=" + objectId + ", " + data + "}";
    }
}
