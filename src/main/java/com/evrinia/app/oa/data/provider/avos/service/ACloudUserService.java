/*
 * Manages cloud accounts through the SDK's AVUser: registration, login, account creation without
 * login, lookup and deletion, password change and the cached current session. reg, login and add
 * each come as a background version that reports through a DataCallback and a blocking version
 * that throws ServiceException. Registration and login log out first, then copy username, objectId
 * and session token into a new _User. Their groupid and phone come from the arguments, not from
 * the server. Throughout, the caller's uniqueid is used as the cloud username.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.system._User;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.Path;

public class ACloudUserService implements CloudUserService {
    /**
     * Retrofit declaration of a DELETE on /users/{id}, with id filled into the path.
     */
    public interface Api {
        @DELETE("/users/{id}")
        void delete(@Path("id") String id);
    }

    /**
     * Background sign-up. The callback fires once, with success and the filled _User, or with
     * failure, the SDK's error message and null.
     */
    @Override
    public void reg(final int groupid, final String phone, String uniqueid, String password, @NonNull final DataCallback<_User> callback) {
        // Clears any cached session before the new account is created.
        AVUser.logOut();
        final AVUser avUser = new AVUser();
        avUser.setUsername(uniqueid);
        avUser.setPassword(password);
        avUser.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    _User cloudUser = new _User();
                    cloudUser.groupid = groupid;
                    cloudUser.phone = phone;
                    cloudUser.username = avUser.getUsername();
                    cloudUser.objectId = avUser.getObjectId();
                    cloudUser.sessionToken = avUser.getSessionToken();
                    callback.onProcessComplete(true, "", cloudUser);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public _User reg(int groupid, String phone, String uniqueid, String password) throws ServiceException {
        AVUser.logOut();
        AVUser avUser = new AVUser();
        avUser.setUsername(uniqueid);
        avUser.setPassword(password);
        _User cloudUser = new _User();
        try {
            avUser.signUp();
            cloudUser.groupid = groupid;
            cloudUser.phone = phone;
            cloudUser.username = avUser.getUsername();
            cloudUser.objectId = avUser.getObjectId();
            cloudUser.sessionToken = avUser.getSessionToken();
            return cloudUser;
        } catch (AVException e) {
            // In the blocking variant, the SDK's error detail is replaced by a fixed message in
            // the ServiceException.
            throw new ServiceException("注册用户失败");
        }
    }

    @Override
    public void login(final int groupid, final String phone, String uniqueid, String password, @NonNull final DataCallback<_User> callback) {
        AVUser.logOut();
        AVUser.logInInBackground(uniqueid, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (avUser != null) {
                    _User cloudUser = new _User();
                    cloudUser.groupid = groupid;
                    cloudUser.phone = phone;
                    cloudUser.username = avUser.getUsername();
                    cloudUser.objectId = avUser.getObjectId();
                    cloudUser.sessionToken = avUser.getSessionToken();
                    callback.onProcessComplete(true, "", cloudUser);
                } else {
                    callback.onProcessComplete(false, "登录失败", null);
                }
            }
        });
    }

    @Override
    public _User login(int groupid, String phone, String uniqueid, String password) throws ServiceException {
        AVUser.logOut();
        _User cloudUser = new _User();
        try{
            AVUser avUser = AVUser.logIn(uniqueid, password);
            cloudUser.groupid = groupid;
            cloudUser.phone = phone;
            cloudUser.username = avUser.getUsername();
            cloudUser.objectId = avUser.getObjectId();
            cloudUser.sessionToken = avUser.getSessionToken();
            return cloudUser;
        }catch (AVException e){
            L.e(e, e.getLocalizedMessage());
            String msg = AVOSUtils.getErrorMessage(e);
            if(TextUtils.isEmpty(msg)){
                msg = "登录失败";
            }
            throw new ServiceException(msg);
        }
    }

    /**
     * Creates an account with a plain save rather than signUp, and without logging out first. On
     * success the callback gets the new objectId; on failure it gets the error message and an
     * empty string.
     */
    @Override
    public void add(int groupid, String phone, String uniqueid, String password, @NonNull final DataCallback<String> callback) {
        final AVUser avUser = new AVUser();
        avUser.setUsername(uniqueid);
        avUser.setPassword(password);
        // Asks the server to return the stored fields when the save completes.
        avUser.setFetchWhenSave(true);
        avUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onProcessComplete(true, "", avUser.getObjectId());
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }

    @Override
    public String add(int groupid, String phone, String uniqueid, String password) throws ServiceException {
        AVUser avUser = new AVUser();
        avUser.setUsername(uniqueid);
        avUser.setPassword(password);
        avUser.setFetchWhenSave(true);
        try{
            avUser.save();
            return avUser.getObjectId();   
        }catch (AVException e){
            throw new ServiceException("添加用户失败");
        }
    }

    /**
     * Looks up by username only, which matches the uniqueid used at sign-up. It returns the first
     * match's objectId, or an empty string when none exists.
     */
    @Override
    public String get(int groupid, String phone, String uniqueid) throws ServiceException {
        AVQuery<AVUser> query = AVUser.getQuery();
        query.whereEqualTo("username", uniqueid);
        String objectId = "";
        try {
            List<AVUser> list = query.find();
            if (!ListUtils.isEmpty(list)) {
                objectId = list.get(0).getObjectId();
            }
        } catch (AVException e) {
            throw new ServiceException("查找失败");
        }
        return objectId;
    }
    
    /**
     * Same username lookup as the three-argument version.
     */
    @Override
    public String get(String uniqueid) throws ServiceException {
        AVQuery<AVUser> query = AVUser.getQuery();
        query.whereEqualTo("username", uniqueid);
        String objectId = "";
        try {
            List<AVUser> list = query.find();
            if (!ListUtils.isEmpty(list)) {
                objectId = list.get(0).getObjectId();
            }
        } catch (AVException e) {
            throw new ServiceException("查找失败");
        }
        return objectId;
    }    
    
    /**
     * Deletes by objectId alone, using a fresh AVUser with only its id set. Any SDK error becomes
     * a fixed message.
     */
    @Override
    public void delete(String id) throws ServiceException {
        AVUser user = new AVUser();
        user.setObjectId(id);
        try{
            user.delete();
        }catch (AVException e){
            throw new ServiceException("删除失败");
        }
    }
    
    /**
     * True only for a cached user that also reports itself as authenticated.
     */
    @Override
    public boolean existCurrentUser() {
        AVUser currentUser = AVUser.getCurrentUser();
        return currentUser != null && currentUser.isAuthenticated();
    }
    
    /**
     * Copies only objectId, username and session token from the cached user, so groupid and phone
     * stay at their defaults. A current user must exist, as existCurrentUser checks, because its
     * fields are read directly.
     */
    @Override
    public _User getCurrentUser(boolean refresh) {
        AVUser avUser = AVUser.getCurrentUser();
        _User cloudUser = new _User();
        cloudUser.objectId = avUser.getObjectId();
        cloudUser.username = avUser.getUsername();
        cloudUser.sessionToken = avUser.getSessionToken();

        return cloudUser;

    }
    
    @Override
    public void logout() {
        AVUser.logOut();
    }
    
    /**
     * Logs in with the old password to get an AVUser, then hands it to updatePassword. A failed
     * login ends the flow with the SDK's message and an empty result.
     */
    @Override
    public void changePassword(final int groupid, final String phone, String uniqueid, final String oldPassword,
                               final String newPassword, @NonNull final DataCallback<String> callback) {
        AVUser.logInInBackground(uniqueid, oldPassword, new LogInCallback<AVUser>() {
            @Override
            public void done(final AVUser user, AVException e) {
                if (user != null) {
                    updatePassword(user, oldPassword, newPassword, callback);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }
    
    /**
     * Second step of changePassword. The callback result is always an empty string; only the
     * success flag and message carry information.
     */
    private void updatePassword(AVUser user, String oldPassword, String newPassword, final DataCallback<String> callback) {
        user.updatePasswordInBackground(oldPassword, newPassword, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onProcessComplete(true, "", "");
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }

}
