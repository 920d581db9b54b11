/*
 * Maps the app's User model to cloud AUser objects and back, and runs lookups by phone, group and
 * admin flag as well as saves, updates and deletes. It also triggers a named cloud function after
 * a department is changed. toUser reads fields by key string, while toAUser uses typed setters, so
 * the two must be kept in step over the same sixteen fields. Asynchronous methods answer through
 * DataCallback with a success flag, a message and data. The blocking ones throw ServiceException
 * carrying only a message, without the underlying AVException.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.provider.avos.model.AUser;
import com.evrinia.app.oa.model.system.User;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AUserService implements UserService {
    @Override
    public void get(int groupid, String phone, @NonNull final DataCallback<User> callback) {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("groupid", groupid);
        query.whereEqualTo("phone", phone);
        query.findInBackground(new FindCallback<AUser>() {
            @Override
            public void done(List<AUser> objects, AVException e) {
                if(null == e) {
                    User user = null;
                    if(!ListUtils.isEmpty(objects)) {
                        user = toUser(objects.get(0));
                    }
                    callback.onProcessComplete(true,"",user);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public void get(String phone, @NonNull final DataCallback<List<User>> callback) {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("phone", phone);
        query.findInBackground(new FindCallback<AUser>() {
            @Override
            public void done(List<AUser> objects, AVException e) {
                if(null == e) {
                    List<User> list = new ArrayList<User>();
                    if(!ListUtils.isEmpty(objects)) {
                        for(AUser aUser : objects) {
                            User user = toUser(aUser);
                            list.add(user);
                        }
                    }
                    callback.onProcessComplete(true,"",list);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public User get(String phone) throws ServiceException {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("phone", phone);
        try {
            User user = null;
            // Every match is converted, but only the first is returned. The result is null when
            // there are no matches.
            List<AUser> objects = query.find();
            List<User> list = new ArrayList<User>();
            if (!ListUtils.isEmpty(objects)) {
                for (AUser aUser : objects) {
                    user = toUser(aUser);
                    list.add(user);
                }
                user = list.get(0);
            }
            return user;
        } catch (AVException e) {
            throw new ServiceException("查找用户失败");
        }
    }

    @Override
    public List<User> getUserList(String phone) throws ServiceException {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("phone", phone);
        try {
            // Returns null rather than an empty list when nothing matches, so callers must check
            // for null.
            List<User> users = null;
            List<AUser> objects = query.find();
            List<User> list = new ArrayList<User>();
            if (!ListUtils.isEmpty(objects)) {
                for (AUser aUser : objects) {
                    User user = toUser(aUser);
                    list.add(user);
                }
                users = list;
            }
            return users;
        } catch (AVException e) {
            throw new ServiceException("查找用户失败");
        }
    }

    /**
     * The key strings here must match the cloud column names that toAUser's setters write, or the
     * field reads back empty.
     */
    private User toUser(AUser aUser) {
        User user = new User();
        user.objectId = aUser.getObjectId();
        user.uniqueid = aUser.getUniqueid();
        user.groupid = aUser.getInt("groupid");
        user.phone = aUser.getString("phone");
        user.name = aUser.getString("name");
        user.sex = aUser.getString("sex");
        user.mail = aUser.getString("mail");
        user.deptid = aUser.getString("deptid");
        user.deptname = aUser.getString("deptname");
        user.post = aUser.getString("post");
        user.devicetype = aUser.getInt("devicetype");
        user.deviceid = aUser.getString("deviceid");
        user.adminflag = aUser.getBoolean("adminflag");
        user.enableflag = aUser.getBoolean("enableflag");
        user.avatarflag = aUser.getBoolean("avatarflag");
        user.avatarurl = aUser.getString("avatarurl");
        return user;
    }

    @Override
    public void add(User user, String password, @NonNull final DataCallback<User> callback) {
        final AUser aUser = toAUser(user);
        // Asks the save to bring the server's values back onto aUser, so toUser sees the assigned
        // objectId.
        aUser.setFetchWhenSave(true);
        aUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(null == e) {
                    User u = toUser(aUser);
                    callback.onProcessComplete(true,"", u);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public User add(User user, String password) throws ServiceException {
        User u = null;
        final AUser aUser = toAUser(user);
        aUser.setFetchWhenSave(true);
        try {
            aUser.save();
        } catch (AVException e) {
            throw new ServiceException("添加用户失败");
        }
        u = toUser(aUser);
        return u;
    }

    @Override
    public User getAdmin(int groupid) {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("groupid", groupid);
        query.whereEqualTo("adminflag", true);
        try {
            User user = null;
            List<AUser> list = query.find();
            if (!ListUtils.isEmpty(list)) {
                user = toUser(list.get(0));
            }
            return user;
        } catch (AVException e) {
            throw new ServiceException("无法获取企业管理员");
        }
    }

    private AUser toAUser(User user) {
        AUser aUser = new AUser();
        // objectId is copied even when null. A null id makes save create a new object; a set id
        // makes save and delete act on the existing one.
        aUser.setObjectId(user.objectId);
        aUser.setUniqueid(user.uniqueid);
        aUser.setGroupid(user.groupid);
        aUser.setPhone(user.phone);
        aUser.setName(user.name);
        aUser.setSex(user.sex);
        aUser.setMail(user.mail);
        aUser.setDeptid(user.deptid);
        aUser.setDeptname(user.deptname);
        aUser.setPost(user.post);
        aUser.setDevicetype(user.devicetype);
        aUser.setDeviceid(user.deviceid);
        aUser.setAdminflag(user.adminflag);
        aUser.setEnableflag(user.enableflag);
        aUser.setAvatarflag(user.avatarflag);
        aUser.setAvatarurl(user.avatarurl);
        return aUser;
    }

    @Override
    public void update(final User user, final @NonNull DataCallback<User> callback) {
        final AUser aUser = toAUser(user);
        aUser.setFetchWhenSave(true);
        aUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(null == e) {
                    User u = toUser(aUser);
                    callback.onProcessComplete(true,"", u);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public User update(final User user) {
        AUser aUser = toAUser(user);
        aUser.setFetchWhenSave(true);
        try {
            aUser.save();
        } catch (AVException e) {
            throw new ServiceException("更新用户失败");
        }
        return user;
    }

    @Override
    public void getUserByGroup(int groupid, final @NonNull DataCallback<List<User>> callback) {
        AVQuery<AUser> query = AVObject.getQuery(AUser.class);
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<AUser>() {
            @Override
            public void done(List<AUser> list, AVException e) {
                if(null == e) {
                    // Uses the private helper, which yields an empty list rather than null when
                    // the query finds nothing.
                    List<User> userList = getUserList(list);
                    callback.onProcessComplete(true,"",userList);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public void updateUsersAfterModifyDept(int groupid, String deptid, String deptname, final @NonNull DataCallback<String> callback) {
        String cloudFunctionName = "updateUsersAfterModifyDept";
        // Hashtable rejects null values, so a null deptid or deptname throws NullPointerException
        // here, before any cloud call is made.
        Map<String, Object> parameters = new Hashtable<String, Object>();
        parameters.put("groupid",groupid);
        parameters.put("deptid",deptid);
        parameters.put("deptname",deptname);

        // The function's return value is ignored; the callback gets "" as data whether the call
        // succeeds or fails.
        AVCloud.callFunctionInBackground(cloudFunctionName, parameters, new FunctionCallback() {

            @Override
            public void done(Object object, AVException e) {
                if(null == e) {
                    callback.onProcessComplete(true,"","");
                } else {
                    callback.onProcessComplete(false,e.getMessage(),"");
                }
            }
        });
    }

    @Override
    public void delete(final User user) throws ServiceException {
        // Deletion needs only user.objectId, since toAUser copies it onto the AUser that is
        // deleted.
        AUser aUser = toAUser(user);
        try {
            aUser.delete();
        } catch (AVException e) {
            throw new ServiceException("删除失败");
        }
    }

    /**
     * Converts each AUser with toUser, in order, and returns an empty list for a null or empty
     * input.
     */
    private List<User> getUserList(List<AUser> list) {
        List<User> userList = new ArrayList<User>();
        if(!ListUtils.isEmpty(list)) {
            for(AUser aUser : list) {
               User user = toUser(aUser);
                userList.add(user);
            }
        }
        return userList;
    }




    /**
     * Returns a reference that holds only the objectId, with no field data loaded. It returns null
     * for an empty id, or if creation fails, in which case the error is logged.
     */
    public AUser getReferenceWithoutData(String objectId) {
        AUser ref = null;
        if(TextUtils.isEmpty(objectId)) {
            return ref;
        }
        try {
            ref = AVObject.createWithoutData(AUser.class, objectId);
        } catch (AVException e) {
            L.e(e, "AVOS.BaseAVService.getReferenceWithoutData失败");
        }
        return ref;
    }
}
