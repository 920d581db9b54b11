// Stand-in for the cloud SDK (stand-in only, no such class in the real SDK): the in-process store behind every call.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds every class's rows in memory and writes them all to one JSON file after each write.
 * AVOSCloud.initialize opens it: the file is the system property "avoscloud.store.file" if set,
 * else "avoscloud-store.json" in the context's files folder; saved AVFile bytes go to the folder
 * "avoscloud-files" next to it. The file also keeps the current user and the current
 * installation. All access is synchronized on this class.
 *
 * The two public methods are for a stand-in server running in the same JVM.
 */
public final class LocalCloudStore {
    static final String TAG = "AVOSCloud";
    static final String STORE_FILE_PROPERTY = "avoscloud.store.file";
    static final String STORE_FILE_NAME = "avoscloud-store.json";
    static final String FILES_FOLDER_NAME = "avoscloud-files";

    static final String KEY_TYPE = "__type";
    static final String TYPE_DATE = "Date";
    static final String TYPE_FILE = "File";
    static final String TYPE_POINTER = "Pointer";
    static final String FILE_CLASS_NAME = "_File";

    /** Hidden columns of "_User" rows; never handed to callers or queries. */
    private static final String KEY_PASSWORD_HASH = "_passwordHash";
    private static final String KEY_PASSWORD_SALT = "_passwordSalt";
    private static final String KEY_SESSION_TOKEN = "_sessionToken";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static boolean open;
    private static Context appContext;
    private static File storeFile;
    private static File filesFolder;
    private static boolean debugLog;
    /** class name -> (objectId -> row), rows in creation order. Rows hold store values only. */
    private static Map<String, LinkedHashMap<String, Map<String, Object>>> classes =
            new LinkedHashMap<String, LinkedHashMap<String, Map<String, Object>>>();
    private static String currentUserId;
    private static AVUser currentUser;
    private static String currentInstallationId;
    private static AVInstallation currentInstallation;
    private static Map<String, String> smsCodes = new LinkedHashMap<String, String>();

    private LocalCloudStore() {
    }

    //region public stand-in API

    /**
     * Sets a new password for the "_User" row with this objectId (the cloud user's objectId).
     *
     * @return false when there is no such user
     */
    public static synchronized boolean resetPassword(String objectId, String newPassword) {
        ensureOpen();
        if (newPassword == null || newPassword.length() == 0) {
            throw new IllegalArgumentException("newPassword must not be empty");
        }
        Map<String, Object> row = table(AVUser.CLASS_NAME).get(objectId);
        if (row == null) {
            return false;
        }
        setPassword(row, newPassword);
        row.put(AVObject.KEY_UPDATED_AT, new Date());
        persistOrFail();
        logDebug("password reset for user " + objectId);
        return true;
    }

    /**
     * Deletes the "_User" row with this objectId (the cloud user's objectId).
     *
     * @return false when there is no such user
     */
    public static synchronized boolean deleteUser(String objectId) {
        ensureOpen();
        if (table(AVUser.CLASS_NAME).remove(objectId) == null) {
            return false;
        }
        persistOrFail();
        logDebug("user " + objectId + " deleted");
        return true;
    }

    //endregion

    //region opening and persistence

    /**
     * Forgets all in-memory state and loads the store file named by the setting.
     */
    static synchronized void open(Context context) {
        String property = System.getProperty(STORE_FILE_PROPERTY);
        File file;
        if (property != null && property.length() > 0) {
            file = new File(property);
        } else if (context != null) {
            file = new File(context.getFilesDir(), STORE_FILE_NAME);
        } else {
            throw new IllegalArgumentException("context is null and " + STORE_FILE_PROPERTY + " is not set");
        }
        Context application = context == null ? null : context.getApplicationContext();
        appContext = application != null ? application : context;
        storeFile = file.getAbsoluteFile();
        filesFolder = new File(storeFile.getParentFile(), FILES_FOLDER_NAME);
        classes = new LinkedHashMap<String, LinkedHashMap<String, Map<String, Object>>>();
        currentUserId = null;
        currentUser = null;
        currentInstallationId = null;
        currentInstallation = null;
        smsCodes = new LinkedHashMap<String, String>();
        open = true;
        load();
    }

    static synchronized Context getContext() {
        return appContext;
    }

    static synchronized void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    private static void ensureOpen() {
        if (!open) {
            throw new IllegalStateException("AVOSCloud.initialize has not been called");
        }
    }

    private static void load() {
        if (!storeFile.isFile()) {
            logDebug("new store " + storeFile);
            return;
        }
        try {
            JSONObject json = new JSONObject(readText(storeFile));
            JSONObject jsonClasses = json.optJSONObject("classes");
            if (jsonClasses != null) {
                Iterator<String> names = jsonClasses.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONArray rows = jsonClasses.getJSONArray(name);
                    LinkedHashMap<String, Map<String, Object>> table = table(name);
                    for (int i = 0; i < rows.length(); i++) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> row = (Map<String, Object>) fromJson(rows.getJSONObject(i));
                        table.put((String) row.get(AVObject.KEY_OBJECT_ID), row);
                    }
                }
            }
            currentUserId = json.isNull("currentUser") ? null : json.optString("currentUser", null);
            currentInstallationId = json.isNull("currentInstallation") ? null
                    : json.optString("currentInstallation", null);
            Map<String, Object> userRow = currentUserId == null ? null : table(AVUser.CLASS_NAME).get(currentUserId);
            if (userRow != null) {
                currentUser = userFromRow(userRow);
            } else {
                currentUserId = null;
            }
            logDebug("loaded store " + storeFile);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + storeFile, e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad store file " + storeFile, e);
        }
    }

    /**
     * Every write rewrites the whole store into one local JSON file, going through a ".tmp" file
     * and a rename, instead of sending the change to the cloud service as the real SDK does; a
     * write that fails comes back to callers as an AVException.
     */
    private static void persist() throws AVException {
        try {
            JSONObject jsonClasses = new JSONObject();
            for (Map.Entry<String, LinkedHashMap<String, Map<String, Object>>> entry : classes.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Map<String, Object> row : entry.getValue().values()) {
                    rows.put(toJson(row));
                }
                jsonClasses.put(entry.getKey(), rows);
            }
            JSONObject json = new JSONObject();
            json.put("classes", jsonClasses);
            json.put("currentUser", currentUserId == null ? JSONObject.NULL : currentUserId);
            json.put("currentInstallation", currentInstallationId == null ? JSONObject.NULL : currentInstallationId);
            File folder = storeFile.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            File temp = new File(storeFile.getPath() + ".tmp");
            writeBytes(temp, json.toString(1).getBytes(UTF8));
            if (!temp.renameTo(storeFile)) {
                if (!storeFile.delete() || !temp.renameTo(storeFile)) {
                    throw new IOException("cannot replace " + storeFile);
                }
            }
        } catch (IOException e) {
            logError("cannot write " + storeFile + ": " + e);
            throw new AVException("cannot write the store file", e);
        } catch (JSONException e) {
            throw new AVException("cannot encode the store", e);
        }
    }

    private static void persistOrFail() {
        try {
            persist();
        } catch (AVException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static void persistQuietly() {
        try {
            persist();
        } catch (AVException e) {
            logError(e.getMessage());
        }
    }

    private static LinkedHashMap<String, Map<String, Object>> table(String className) {
        LinkedHashMap<String, Map<String, Object>> table = classes.get(className);
        if (table == null) {
            table = new LinkedHashMap<String, Map<String, Object>>();
            classes.put(className, table);
        }
        return table;
    }

    //endregion

    //region objects

    static synchronized void save(AVObject object) throws AVException {
        ensureOpen();
        String className = object.getClassName();
        LinkedHashMap<String, Map<String, Object>> table = table(className);
        Date now = new Date();
        Map<String, Object> row;
        if (object.objectId == null) {
            row = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> entry : object.data.entrySet()) {
                Object value = toStoreValue(entry.getValue());
                if (value != null) {
                    row.put(entry.getKey(), value);
                }
            }
            String sessionToken = null;
            if (object instanceof AVUser) {
                sessionToken = prepareNewUser((AVUser) object, row);
            }
            beforeCreate(className, row);
            String objectId = newObjectId();
            row.put(AVObject.KEY_OBJECT_ID, objectId);
            row.put(AVObject.KEY_CREATED_AT, now);
            row.put(AVObject.KEY_UPDATED_AT, now);
            table.put(objectId, row);
            try {
                persist();
            } catch (AVException e) {
                table.remove(objectId);
                throw e;
            }
            object.objectId = objectId;
            object.createdAt = new Date(now.getTime());
            if (object instanceof AVUser) {
                ((AVUser) object).pendingPassword = null;
                ((AVUser) object).sessionToken = sessionToken;
            }
        } else {
            row = table.get(object.objectId);
            if (row == null) {
                throw new AVException(AVException.OBJECT_NOT_FOUND,
                        "Object is not found: " + className + " " + object.objectId);
            }
            Map<String, Object> changes = new LinkedHashMap<String, Object>();
            for (String key : object.dirtyKeys) {
                changes.put(key, toStoreValue(object.data.get(key)));
            }
            String newPassword = null;
            if (object instanceof AVUser) {
                AVUser user = (AVUser) object;
                if (changes.containsKey(AVUser.KEY_USERNAME)) {
                    checkUsername(changes.get(AVUser.KEY_USERNAME), object.objectId);
                }
                newPassword = user.pendingPassword;
                if (newPassword != null && newPassword.length() == 0) {
                    throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty.");
                }
            }
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                if (change.getValue() == null) {
                    row.remove(change.getKey());
                } else {
                    row.put(change.getKey(), change.getValue());
                }
            }
            if (newPassword != null) {
                setPassword(row, newPassword);
                ((AVUser) object).pendingPassword = null;
            }
            row.put(AVObject.KEY_UPDATED_AT, now);
            persist();
            object.createdAt = copyDate(row.get(AVObject.KEY_CREATED_AT));
        }
        object.updatedAt = new Date(now.getTime());
        if (object.fetchWhenSave) {
            object.fill(row);
        }
        object.dirtyKeys.clear();
        logDebug("saved " + className + " " + object.objectId);
    }

    /**
     * Server-side hook of the project's cloud: a new company (AppGroup) without a groupid gets the
     * next free one (largest groupid + 1, the first is 1).
     */
    private static void beforeCreate(String className, Map<String, Object> row) {
        // The real service runs a hook like this only when it is deployed with the app's cloud
        // code; here this AppGroup rule runs on every create.
        if ("AppGroup".equals(className) && row.get("groupid") == null) {
            long max = 0;
            for (Map<String, Object> other : table(className).values()) {
                Object groupid = other.get("groupid");
                if (groupid instanceof Number && ((Number) groupid).longValue() > max) {
                    max = ((Number) groupid).longValue();
                }
            }
            row.put("groupid", (int) (max + 1));
        }
    }

    /**
     * Deleting an object that is not stored (any more) succeeds.
     */
    static synchronized void delete(AVObject object) throws AVException {
        ensureOpen();
        if (object.objectId == null) {
            throw new AVException(AVException.MISSING_OBJECT_ID, "objectId is missing");
        }
        LinkedHashMap<String, Map<String, Object>> table = table(object.getClassName());
        Map<String, Object> row = table.remove(object.objectId);
        if (row != null) {
            try {
                persist();
            } catch (AVException e) {
                table.put(object.objectId, row);
                throw e;
            }
        }
        logDebug("deleted " + object.getClassName() + " " + object.objectId);
    }

    static synchronized void fetch(AVObject object) throws AVException {
        ensureOpen();
        if (object.objectId == null) {
            throw new AVException(AVException.MISSING_OBJECT_ID, "objectId is missing");
        }
        Map<String, Object> row = table(object.getClassName()).get(object.objectId);
        if (row == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND,
                    "Object is not found: " + object.getClassName() + " " + object.objectId);
        }
        object.fill(row);
    }

    //endregion

    //region queries

    static synchronized <T extends AVObject> List<T> find(AVQuery<T> query) throws AVException {
        ensureOpen();
        List<Map<String, Object>> rows = matchingRows(query);
        final List<String> keys = query.getOrderKeys();
        final List<Boolean> ascending = query.getOrderAscending();
        if (!keys.isEmpty()) {
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    for (int i = 0; i < keys.size(); i++) {
                        int c = AVQuery.compareForSort(a.get(keys.get(i)), b.get(keys.get(i)));
                        if (c != 0) {
                            return ascending.get(i) ? c : -c;
                        }
                    }
                    return 0;
                }
            });
        }
        int from = Math.max(0, query.getSkip());
        int to = rows.size();
        if (query.getLimit() > 0) {
            to = (int) Math.min((long) to, (long) from + query.getLimit());
        }
        List<T> results = new ArrayList<T>();
        for (int i = from; i < to; i++) {
            results.add(newResult(query, rows.get(i)));
        }
        return results;
    }

    static synchronized int count(AVQuery<?> query) throws AVException {
        ensureOpen();
        return matchingRows(query).size();
    }

    private static List<Map<String, Object>> matchingRows(AVQuery<?> query) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        LinkedHashMap<String, Map<String, Object>> table = classes.get(query.getClassName());
        if (table != null) {
            for (Map<String, Object> row : table.values()) {
                if (query.matches(row)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T extends AVObject> T newResult(AVQuery<T> query, Map<String, Object> row) {
        Class<T> clazz = query.getResultClass();
        T object;
        if (clazz != null && clazz != AVObject.class) {
            try {
                object = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
        } else {
            object = (T) AVObject.newInstance(query.getClassName());
        }
        object.fill(row);
        return object;
    }

    //endregion

    //region users

    static boolean isHiddenKey(String key) {
        return KEY_PASSWORD_HASH.equals(key) || KEY_PASSWORD_SALT.equals(key) || KEY_SESSION_TOKEN.equals(key);
    }

    /**
     * Checks a new user's row and adds its password hash and session token, which it returns.
     */
    private static String prepareNewUser(AVUser user, Map<String, Object> row) throws AVException {
        Object username = row.get(AVUser.KEY_USERNAME);
        checkUsername(username, null);
        if (user.pendingPassword == null || user.pendingPassword.length() == 0) {
            throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty.");
        }
        setPassword(row, user.pendingPassword);
        String sessionToken = newToken();
        row.put(KEY_SESSION_TOKEN, sessionToken);
        return sessionToken;
    }

    private static void checkUsername(Object username, String ownObjectId) throws AVException {
        if (!(username instanceof String) || ((String) username).length() == 0) {
            throw new AVException(AVException.USERNAME_MISSING, "Username is missing or empty.");
        }
        Map<String, Object> other = userRowByName((String) username);
        if (other != null && !other.get(AVObject.KEY_OBJECT_ID).equals(ownObjectId)) {
            throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
        }
    }

    private static Map<String, Object> userRowByName(String username) {
        for (Map<String, Object> row : table(AVUser.CLASS_NAME).values()) {
            if (username.equals(row.get(AVUser.KEY_USERNAME))) {
                return row;
            }
        }
        return null;
    }

    private static void setPassword(Map<String, Object> row, String password) {
        String salt = newToken();
        row.put(KEY_PASSWORD_SALT, salt);
        row.put(KEY_PASSWORD_HASH, hashPassword(salt, password));
    }

    private static boolean passwordMatches(Map<String, Object> row, String password) {
        Object salt = row.get(KEY_PASSWORD_SALT);
        Object hash = row.get(KEY_PASSWORD_HASH);
        if (!(salt instanceof String) || !(hash instanceof String) || password == null) {
            return false;
        }
        String given = hashPassword((String) salt, password);
        return MessageDigest.isEqual(given.getBytes(UTF8), ((String) hash).getBytes(UTF8));
    }

    private static String hashPassword(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + ":" + password).getBytes(UTF8));
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AVUser userFromRow(Map<String, Object> row) {
        AVUser user = new AVUser();
        user.fill(row);
        user.sessionToken = (String) row.get(KEY_SESSION_TOKEN);
        return user;
    }

    static synchronized void signUp(AVUser user) throws AVException {
        ensureOpen();
        if (user.objectId != null) {
            throw new AVException(AVException.OTHER_CAUSE, "This user has already signed up.");
        }
        save(user);
        currentUserId = user.objectId;
        currentUser = user;
        persistQuietly();
    }

    static synchronized AVUser logIn(String username, String password) throws AVException {
        ensureOpen();
        if (username == null || username.length() == 0) {
            throw new AVException(AVException.USERNAME_MISSING, "Username is missing or empty.");
        }
        Map<String, Object> row = userRowByName(username);
        if (row == null) {
            throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
        }
        if (!passwordMatches(row, password)) {
            throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
        }
        AVUser user = userFromRow(row);
        currentUserId = user.objectId;
        currentUser = user;
        persist();
        logDebug("user " + username + " logged in");
        return user;
    }

    static synchronized AVUser getCurrentUser() {
        ensureOpen();
        return currentUser;
    }

    static synchronized void logOut() {
        ensureOpen();
        currentUserId = null;
        currentUser = null;
        persistQuietly();
    }

    static synchronized boolean isAuthenticated(AVUser user) {
        ensureOpen();
        if (user.objectId == null || user.sessionToken == null) {
            return false;
        }
        Map<String, Object> row = table(AVUser.CLASS_NAME).get(user.objectId);
        return row != null && user.sessionToken.equals(row.get(KEY_SESSION_TOKEN));
    }

    static synchronized void updatePassword(AVUser user, String oldPassword, String newPassword) throws AVException {
        ensureOpen();
        if (!isAuthenticated(user)) {
            throw new AVException(AVException.SESSION_MISSING, "The user must be logged in to change the password.");
        }
        Map<String, Object> row = table(AVUser.CLASS_NAME).get(user.objectId);
        if (!passwordMatches(row, oldPassword)) {
            throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The old password is wrong.");
        }
        if (newPassword == null || newPassword.length() == 0) {
            throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty.");
        }
        setPassword(row, newPassword);
        String sessionToken = newToken();
        row.put(KEY_SESSION_TOKEN, sessionToken);
        Date now = new Date();
        row.put(AVObject.KEY_UPDATED_AT, now);
        persist();
        user.sessionToken = sessionToken;
        user.updatedAt = new Date(now.getTime());
        if (currentUser != null && user.objectId.equals(currentUser.objectId)) {
            currentUser.sessionToken = sessionToken;
        }
    }

    //endregion

    //region installation and push

    static synchronized AVInstallation getCurrentInstallation() {
        ensureOpen();
        Map<String, Object> row = currentInstallationId == null ? null
                : table(AVInstallation.CLASS_NAME).get(currentInstallationId);
        if (row != null) {
            if (currentInstallation == null || !currentInstallationId.equals(currentInstallation.objectId)) {
                currentInstallation = new AVInstallation();
                currentInstallation.fill(row);
            }
            return currentInstallation;
        }
        // On first use, the current installation is created and saved to the store at once. The
        // real SDK's getCurrentInstallation only builds the installation on the device, and sends
        // it to the server when the app saves it.
        AVInstallation installation = new AVInstallation();
        installation.put(AVInstallation.KEY_INSTALLATION_ID, newToken());
        installation.put("deviceType", "android");
        try {
            save(installation);
        } catch (AVException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        currentInstallationId = installation.objectId;
        currentInstallation = installation;
        persistOrFail();
        return installation;
    }

    /**
     * Whether this device's current installation is among the installations the query selects
     * (a null query selects them all).
     */
    static synchronized boolean matchesCurrentInstallation(AVQuery<?> query) {
        ensureOpen();
        if (currentInstallationId == null) {
            return false;
        }
        Map<String, Object> row = table(AVInstallation.CLASS_NAME).get(currentInstallationId);
        return row != null && (query == null || query.matches(row));
    }

    //endregion

    //region files

    static synchronized void saveFile(AVFile file, File source, byte[] bytes) throws AVException {
        ensureOpen();
        String objectId = newObjectId();
        String name = file.getName() == null ? "file" : file.getName();
        File target = new File(filesFolder, objectId + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            if (!filesFolder.isDirectory() && !filesFolder.mkdirs()) {
                throw new IOException("cannot create " + filesFolder);
            }
            if (source != null) {
                bytes = readBytes(source);
            }
            writeBytes(target, bytes == null ? new byte[0] : bytes);
        } catch (IOException e) {
            throw new AVException("cannot store file " + name, e);
        }
        Date now = new Date();
        String url = "file://" + target.getAbsolutePath();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put(AVObject.KEY_OBJECT_ID, objectId);
        row.put(AVObject.KEY_CREATED_AT, now);
        row.put(AVObject.KEY_UPDATED_AT, now);
        row.put("name", name);
        row.put("url", url);
        row.put("size", target.length());
        table(FILE_CLASS_NAME).put(objectId, row);
        persist();
        file.objectId = objectId;
        file.url = url;
    }

    static synchronized void deleteFile(AVFile file) throws AVException {
        ensureOpen();
        if (file.objectId == null) {
            throw new AVException(AVException.MISSING_OBJECT_ID, "objectId is missing");
        }
        Map<String, Object> row = table(FILE_CLASS_NAME).remove(file.objectId);
        if (row == null) {
            return;
        }
        persist();
        Object url = row.get("url");
        if (url instanceof String && ((String) url).startsWith("file://")) {
            File local = new File(((String) url).substring("file://".length()));
            if (filesFolder.equals(local.getParentFile()) && local.isFile() && !local.delete()) {
                logError("cannot delete " + local);
            }
        }
    }

    //endregion

    //region SMS

    /**
     * Keeps a new random 6-digit code for the phone and logs it (tag "AVOSCloud") as
     * "SMS code for PHONE: CODE", followed by the template and its values when given.
     */
    static synchronized void requestSmsCode(String phone, String template, Map<String, Object> params)
            throws AVException {
        ensureOpen();
        checkPhone(phone);
        // The code is only kept in memory and written to the log; no text message is sent, unlike
        // the real service, which sends the code to the phone. Because open replaces smsCodes,
        // codes are lost when the store is opened again.
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        String message = "SMS code for " + phone + ": " + code;
        if (template != null) {
            message += " (template " + template + ", values " + params + ")";
        }
        logInfo(message);
    }

    /**
     * Accepts the code last sent to the phone, once.
     */
    static synchronized void verifySmsCode(String code, String phone) throws AVException {
        ensureOpen();
        checkPhone(phone);
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            throw new AVException(AVException.INVALID_SMS_CODE, "Invalid SMS code.");
        }
        smsCodes.remove(phone);
    }

    private static void checkPhone(String phone) throws AVException {
        if (phone == null || !phone.matches("\\+?[0-9]{5,20}")) {
            throw new AVException(AVException.INVALID_PHONE_NUMBER, "Invalid phone number: " + phone);
        }
    }

    //endregion

    //region cloud functions

    /**
     * Runs one of the project's cloud functions against the store.
     */
    static synchronized Object callFunction(String name, Map<String, ?> params) throws AVException {
        ensureOpen();
        // This is the only function name that is known here, and any other name fails with
        // CLOUD_FUNCTION_ERROR. The real service runs whatever functions are deployed for the app
        // on its server.
        if ("updateUsersAfterModifyDept".equals(name)) {
            return updateUsersAfterModifyDept(params);
        }
        throw new AVException(AVException.CLOUD_FUNCTION_ERROR, "Cloud function not found: " + name);
    }

    /**
     * After a department was renamed, writes the new deptname into every AppUser row of that
     * company (groupid) and department (deptid); an empty deptname (the department was deleted)
     * also takes them out of it. Returns the number of users changed.
     */
    private static Object updateUsersAfterModifyDept(Map<String, ?> params) throws AVException {
        Object groupid = params == null ? null : toQueryValue(params.get("groupid"));
        Object deptid = params == null ? null : params.get("deptid");
        Object deptname = params == null ? null : params.get("deptname");
        if (groupid == null || deptid == null || deptname == null) {
            throw new AVException(AVException.CLOUD_FUNCTION_ERROR, "groupid, deptid and deptname are required");
        }
        Date now = new Date();
        int changed = 0;
        LinkedHashMap<String, Map<String, Object>> table = classes.get("AppUser");
        if (table != null) {
            for (Map<String, Object> row : table.values()) {
                if (AVQuery.valuesEqual(row.get("groupid"), groupid)
                        && AVQuery.valuesEqual(row.get("deptid"), deptid.toString())) {
                    row.put("deptname", deptname.toString());
                    if (deptname.toString().isEmpty()) {
                        row.put("deptid", "");
                    }
                    row.put(AVObject.KEY_UPDATED_AT, now);
                    changed++;
                }
            }
        }
        if (changed > 0) {
            persist();
        }
        return changed;
    }

    //endregion

    //region values

    /**
     * A caller's value in store form: String, Boolean, Integer, Long, Double, Date, List, Map, and
     * maps with "__type" File or Pointer for AVFile and AVObject. Unsaved files are saved first.
     */
    static Object toStoreValue(Object value) throws AVException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Integer
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Short || value instanceof Byte) {
            return ((Number) value).intValue();
        }
        if (value instanceof Float) {
            return Double.valueOf(value.toString());
        }
        if (value instanceof BigInteger) {
            return ((BigInteger) value).longValue();
        }
        if (value instanceof BigDecimal || value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof AVFile) {
            AVFile file = (AVFile) value;
            if (file.objectId == null) {
                file.save();
            }
            return fileRef(file);
        }
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            if (object.objectId == null) {
                throw new AVException(AVException.MISSING_OBJECT_ID, "a pointer needs a saved object");
            }
            return pointer(object);
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return fromJson(value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toStoreValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Collection<?>) value) {
                list.add(toStoreValue(item));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toStoreValue(Array.get(value, i)));
            }
            return list;
        }
        throw new AVException(AVException.INVALID_TYPE, "unsupported value type " + value.getClass().getName());
    }

    /**
     * Like toStoreValue, for the values of query conditions: never saves or fails.
     */
    static Object toQueryValue(Object value) {
        if (value instanceof AVFile) {
            return fileRef((AVFile) value);
        }
        if (value instanceof AVObject) {
            return pointer((AVObject) value);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Collection<?>) value) {
                list.add(toQueryValue(item));
            }
            return list;
        }
        try {
            return toStoreValue(value);
        } catch (AVException e) {
            return value;
        }
    }

    /**
     * A store value as callers see it: copies of dates, lists and maps; AVFile and AVObject for
     * file and pointer references.
     */
    static Object toCallerValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(toCallerValue(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Object type = map.get(KEY_TYPE);
            if (TYPE_FILE.equals(type)) {
                return new AVFile((String) map.get(AVObject.KEY_OBJECT_ID), (String) map.get("name"),
                        (String) map.get("url"));
            }
            if (TYPE_POINTER.equals(type)) {
                AVObject object = AVObject.newInstance((String) map.get("className"));
                object.objectId = (String) map.get(AVObject.KEY_OBJECT_ID);
                return object;
            }
            Map<String, Object> copy = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                copy.put(String.valueOf(entry.getKey()), toCallerValue(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    private static Map<String, Object> fileRef(AVFile file) {
        Map<String, Object> ref = new LinkedHashMap<String, Object>();
        ref.put(KEY_TYPE, TYPE_FILE);
        ref.put(AVObject.KEY_OBJECT_ID, file.objectId);
        ref.put("name", file.getName());
        ref.put("url", file.url);
        return ref;
    }

    private static Map<String, Object> pointer(AVObject object) {
        Map<String, Object> ref = new LinkedHashMap<String, Object>();
        ref.put(KEY_TYPE, TYPE_POINTER);
        ref.put("className", object.getClassName());
        ref.put(AVObject.KEY_OBJECT_ID, object.objectId);
        return ref;
    }

    private static Date copyDate(Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : null;
    }

    /**
     * A store value as JSON; dates become {"__type":"Date","iso":"..."} in UTC.
     */
    private static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Date) {
            JSONObject json = new JSONObject();
            json.put(KEY_TYPE, TYPE_DATE);
            json.put("iso", isoFormat().format((Date) value));
            return json;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray json = new JSONArray();
            for (Object item : (List<?>) value) {
                json.put(toJson(item));
            }
            return json;
        }
        return value;
    }

    private static Object fromJson(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (TYPE_DATE.equals(object.optString(KEY_TYPE)) && object.has("iso")) {
                try {
                    return isoFormat().parse(object.optString("iso"));
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException("bad date " + object, e);
                }
            }
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = fromJson(object.opt(key));
                if (item != null) {
                    map.put(key, item);
                }
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        return json;
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    //endregion

    //region helpers

    private static String newObjectId() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        return String.format(Locale.US, "%08x", System.currentTimeMillis() / 1000L) + toHex(bytes);
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return text.toString();
    }

    private static String readText(File file) throws IOException {
        return new String(readBytes(file), UTF8);
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void writeBytes(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    static void logInfo(String message) {
        try {
            Log.i(TAG, message);
        } catch (Throwable e) {
            // plain JVM without the Android runtime
            System.out.println(TAG + ": " + message);
        }
    }

    static void logError(String message) {
        try {
            Log.e(TAG, message);
        } catch (Throwable e) {
            System.err.println(TAG + ": " + message);
        }
    }

    static void logDebug(String message) {
        if (debugLog) {
            try {
                Log.d(TAG, message);
            } catch (Throwable e) {
                System.out.println(TAG + ": " + message);
            }
        }
    }

    //endregion
}
