/*
 * Maps enterprise records between the local Group model and the cloud AGroup object, and reads and
 * writes them through the AVOS cloud SDK. Lookups, adds and updates each come in two forms. The
 * blocking form throws ServiceException on failure. The background form reports through
 * DataCallback.onProcessComplete with a success flag, an error message and a result. Every path
 * converts with toCloudEntity or queries, talks to the server, then converts back with
 * toLocalEntity. No state is kept between calls, since each call builds its own query or cloud
 * object.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AGroup;
import com.evrinia.app.oa.model.system.Group;

import java.util.List;

/**
 * 企业服务 提供方：AVOS
 */
public class AGroupService implements GroupService {
    /**
     * 获取企业详情
     *
     * @param groupid  企业id
     * @param callback 后台返回
     */
    @Override
    public void getGroup(int groupid, @NonNull final DataCallback<Group> callback) {
        // Matches on the numeric groupid column, not on objectId, and only the first element of
        // the result is used.
        AVQuery<AGroup> query = AVObject.getQuery(AGroup.class);
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<AGroup>() {
            @Override
            public void done(List<AGroup> list, AVException e) {
                if (e == null) {
                    // An empty result still counts as success: the callback receives true with a
                    // null group, so callers must null-check the data as well as the flag.
                    if (!ListUtils.isEmpty(list)) {
                        Group group = toLocalEntity(list.get(0));
                        callback.onProcessComplete(true, "", group);
                    } else {
                        callback.onProcessComplete(true, "", null);
                    }
                } else {
                    // On failure the SDK message is passed on and the result is null.
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking variant: find() holds the calling thread until the server answers.
     */
    @Override
    public Group getGroup(int groupid) {
        AVQuery<AGroup> query = AVObject.getQuery(AGroup.class);
        query.whereEqualTo("groupid", groupid);
        // Stays null when no record matches, so the method returns null instead of throwing for a
        // missing group.
        Group group = null;
        try {
            List<AGroup> list = query.find();
            if (!ListUtils.isEmpty(list)) {
                group = toLocalEntity(list.get(0));
            }
        } catch (AVException e) {
            // Only the fixed message reaches the caller, because the AVException is not attached.
            throw new ServiceException("查找企业失败");
        }
        return group;
    }

    @Override
    public Integer addGroup(final Group group) throws ServiceException {
        final AGroup avObject = toCloudEntity(group);
        // toCloudEntity never sets groupid, so the value returned by getGroupid() after the save
        // can only come from the server's reply that this flag requests.
        avObject.setFetchWhenSave(true);
        try {
            avObject.save();
        } catch (AVException e) {
            throw new ServiceException("添加企业失败");
        }
        // Reached only when save() did not throw.
        return avObject.getGroupid();
    }

    /**
     * 新增企业
     *
     * @param group    企业对象
     * @param callback 后台返回
     */
    @Override
    public void addGroup(final Group group, @NonNull final DataCallback<Integer> callback) {
        // Same steps as the blocking addGroup, but the save runs in the background and the result
        // goes to the callback.
        final AGroup avObject = toCloudEntity(group);
        avObject.setFetchWhenSave(true);
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onProcessComplete(true, "", avObject.getGroupid());
                } else {
                    // On failure the result is 0, not null, because the callback is typed to
                    // Integer and the code passes 0.
                    callback.onProcessComplete(false, e.getMessage(), 0);
                }
            }
        });
    }

    @Override
    public void update(final Group group, @NonNull final DataCallback<Group> callback) {
        final AGroup aGroup = toCloudEntity(group);
        // Fetching on save lets toLocalEntity(aGroup) below return the record as the server holds
        // it, including groupid, which this object never sent.
        aGroup.setFetchWhenSave(true);
        aGroup.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Group localGroup = toLocalEntity(aGroup);
                    callback.onProcessComplete(true, "", localGroup);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void update(final Group group) {
        // The record to change is found only through the objectid that toCloudEntity copies; with
        // an empty objectid, save() stores a new record instead.
        final AGroup aGroup = toCloudEntity(group);
        try {
            aGroup.save();
        } catch (AVException e) {
            throw new ServiceException("修改企业失败");
        }
    }

    @Override
    public void delete(Group group, @NonNull DataCallback<String> callback) {

    }

    //region 转换
    private AGroup toCloudEntity(Group group) {
        // Sets objectId only when group.objectid is non-empty, so a Group without an id turns into
        // a new cloud object. groupid is not copied, so the saves above never write that column.
        AGroup avGroup = new AGroup();
        if (!TextUtils.isEmpty(group.objectid)) {
            avGroup.setObjectId(group.objectid);
        }
        avGroup.setGroupname(group.groupname);
        avGroup.setCreatetime(group.createtime);
        avGroup.setCreator(group.creator);
        avGroup.setEnableflag(group.enableflag);
        avGroup.setDeleteflag(group.deleteflag);
        return avGroup;
    }

    /**
     * Copies every field back, including objectId and groupid, so the Group returned can be passed
     * to update later.
     */
    private Group toLocalEntity(AGroup aGroup) {
        Group group = new Group();
        group.objectid = aGroup.getObjectId();
        group.groupid = aGroup.getGroupid();
        group.groupname = aGroup.getGroupname();
        group.createtime = aGroup.getCreatetime();
        group.creator = aGroup.getCreator();
        group.enableflag = aGroup.isEnableflag();
        group.deleteflag = aGroup.isDeleteflag();
        return group;
    }
    //endregion 转换
}
