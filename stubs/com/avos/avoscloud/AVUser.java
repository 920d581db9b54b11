// Stand-in for the cloud SDK: a login account, a row of class "_User" whose password is kept hashed.
package com.avos.avoscloud;

/**
 * save() of a new user creates the account like signUp() but leaves the current user as it is;
 * save() of a stored user also stores a password set with setPassword.
 */
public class AVUser extends AVObject {
    static final String CLASS_NAME = "_User";
    static final String KEY_USERNAME = "username";

    /** Plain password set by setPassword and not saved yet; never stored as is. */
    String pendingPassword;
    /** Session token, known only to users that signed up or logged in. */
    String sessionToken;

    public AVUser() {
        super(CLASS_NAME);
    }

    public static AVQuery<AVUser> getQuery() {
        return new AVQuery<AVUser>(CLASS_NAME, AVUser.class);
    }

    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    public void setUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public void setPassword(String password) {
        pendingPassword = password;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * True when this user holds the session token its stored row has.
     */
    public boolean isAuthenticated() {
        return LocalCloudStore.isAuthenticated(this);
    }

    /**
     * Creates the account (username and password needed, username unique) and makes it the
     * current user.
     */
    public void signUp() throws AVException {
        LocalCloudStore.signUp(this);
    }

    public void signUpInBackground(final SignUpCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                signUp();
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

    public static AVUser logIn(String username, String password) throws AVException {
        return LocalCloudStore.logIn(username, password);
    }

    public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
        MainThread.inBackground(new MainThread.Call<AVUser>() {
            @Override
            AVUser run() throws AVException {
                return logIn(username, password);
            }

            @Override
            void deliver(AVUser value, AVException e) {
                if (callback != null) {
                    callback.done(value, e);
                }
            }
        });
    }

    public static AVUser getCurrentUser() {
        return LocalCloudStore.getCurrentUser();
    }

    public static void logOut() {
        LocalCloudStore.logOut();
    }

    /**
     * Changes the password of this logged-in user; a wrong old password gives code 210.
     */
    public void updatePassword(String oldPassword, String newPassword) throws AVException {
        LocalCloudStore.updatePassword(this, oldPassword, newPassword);
    }

    public void updatePasswordInBackground(String oldPassword, String newPassword,
                                           final UpdatePasswordCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                updatePassword(oldPassword, newPassword);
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
}
