/*
 * Stores people-apply records in the AVOS cloud store and maps them to PeopleApply models. get
 * finds a record by phone, and addOrUpdate and delete call it first when they need the stored
 * objectId. hasNew and getList query by group. The public methods other than getList block the
 * calling thread. Depending on the method, failures become ServiceException, false or a callback
 * flag.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.APeopleApply;
import com.evrinia.app.oa.model.people.PeopleApply;

import java.util.ArrayList;
import java.util.List;

public class APeopleApplyService implements PeopleApplyService {
    private PeopleApply toLocalEntity(APeopleApply cloud){
        PeopleApply local = new PeopleApply();
        local.id = cloud.getObjectId();
        local.groupid = cloud.getGroupid();
        local.phone = cloud.getPhone();
        local.name = cloud.getName();
        local.updatedAt = cloud.getUpdatedAt();
        local.createdAt = cloud.getCreatedAt();
        return local;
    }

    /**
     * A blank id leaves objectId unset, so a save inserts. The server-kept timestamps are not
     * copied.
     */
    private APeopleApply toCloudEntity(PeopleApply local){
        APeopleApply cloud = new APeopleApply();
        if(!TextUtils.isEmpty(local.id)){
            cloud.setObjectId(local.id);
        }
        cloud.setGroupid(local.groupid);
        cloud.setPhone(local.phone);
        cloud.setName(local.name);
        return cloud;
    }

    /**
     * Returns the first record whose phone matches, or null when none does. A query failure throws
     * ServiceException with no cause attached.
     */
    @Override
    public PeopleApply get(String phone) {
        AVQuery<APeopleApply> query = AVObject.getQuery(APeopleApply.class);
        query.whereEqualTo("phone", phone);
        try {
            List<APeopleApply> list = query.find();
            if (!ListUtils.isEmpty(list)) {
                return toLocalEntity(list.get(0));
            }
            return null;
        } catch (AVException e) {
            throw new ServiceException("查找申请失败");
        }
    }

    @Override
    public PeopleApply addOrUpdate(PeopleApply apply) {
        // Looks up by phone before saving. A match hands its objectId to the new object, so save
        // overwrites that record even when apply.id named another. With no match, the save uses
        // apply.id when set, or else inserts.
        PeopleApply findResult = get(apply.phone);
        APeopleApply cloud;
        try {
            cloud = toCloudEntity(apply);
            cloud.setFetchWhenSave(true);
            if (findResult == null) {
                cloud.save();
            } else {
                cloud.setObjectId(findResult.id);
                cloud.save();
            }
        } catch (AVException e) {
            throw new ServiceException("add or update apply failure", e);
        }

        return toLocalEntity(cloud);
    }

    @Override
    public Boolean delete(PeopleApply apply) {
        // Without an id the record is found by phone. The method returns false when none exists,
        // and a lookup failure propagates as ServiceException from get.
        if (TextUtils.isEmpty(apply.id)) {
            PeopleApply findResult = get(apply.phone);
            if (findResult == null) return false;
            apply = findResult;
        }
        APeopleApply cloud = toCloudEntity(apply);
        Boolean b;
        // Any AVException from the delete is turned into false, so the caller sees only true or
        // false and never the exception.
        try {
            cloud.delete();
            b = true;
        } catch (AVException e) {
            b = false;
        }
        return b;
    }

    @Override
    public boolean hasNew(int groupid) {
        AVQuery<APeopleApply> query = AVObject.getQuery(APeopleApply.class);
        query.whereEqualTo("groupid", groupid);
        try {
            int count = query.count();
            if (count > 0) {
                return true;
            }
            return false;
        } catch (AVException e) {
            return false;
        }
    }

    @Override
    public void getList(int groupid, DataCallback<List<PeopleApply>> callback) {
        AVQuery<APeopleApply> query = AVObject.getQuery(APeopleApply.class);
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<APeopleApply>() {
            @Override
            public void done(List<APeopleApply> objects, AVException e) {
                if (e == null) {
                    List<PeopleApply> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (APeopleApply cloud : objects) {
                            PeopleApply local = toLocalEntity(cloud);
                            list.add(local);
                        }
                    }

                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }
}
