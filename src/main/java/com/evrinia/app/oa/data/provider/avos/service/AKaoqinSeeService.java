/*
 * Maps KaoqinSee entries, each a groupid and userid pair with a cloud id, to and from the
 * AKaoqinSee cloud object, and uses the AVOS SDK to list them by groupid, add them and delete
 * them. Listing comes in a background form that reports through DataCallback and a blocking form
 * that returns the list. Add and delete report only through the callback. Every conversion goes
 * through toLocalEntity and toCloudEntity, and the cloud objectId travels in the local id field.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.KaoqinSeeService;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinSee;
import com.evrinia.app.oa.model.module.KaoqinSee;

import java.util.ArrayList;
import java.util.List;

public class AKaoqinSeeService implements KaoqinSeeService {
    /**
     * local.id takes the objectId, which is the only handle delete has on the stored entry.
     */
    private KaoqinSee toLocalEntity(AKaoqinSee cloud) {
        KaoqinSee local = new KaoqinSee();
        local.id = cloud.getObjectId();
        local.groupid = cloud.getGroupid();
        local.userid = cloud.getUserid();
        return local;
    }

    private AKaoqinSee toCloudEntity(KaoqinSee local) {
        AKaoqinSee cloud = new AKaoqinSee();
        // A null or empty id leaves objectId unset, so saving the object creates a new entry.
        if (!TextUtils.isEmpty(local.id)) {
            cloud.setObjectId(local.id);
        }
        cloud.setGroupid(local.groupid);
        cloud.setUserid(local.userid);
        return cloud;
    }

    @Override
    public void getByGroupId(int groupid, @NonNull final DataCallback<List<KaoqinSee>> callback) {
        AVQuery<AKaoqinSee> query = AVObject.getQuery(AKaoqinSee.class);
        // Filters on groupid alone, so the result can hold one entry for each user linked to the
        // group.
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<AKaoqinSee>() {
            @Override
            public void done(List<AKaoqinSee> objects, AVException e) {
                if (e == null) {
                    // Built before the empty check, so success always delivers a non-null list,
                    // empty when no entry matches.
                    List<KaoqinSee> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        KaoqinSee item;
                        for (AKaoqinSee aItem : objects) {
                            item = toLocalEntity(aItem);
                            list.add(item);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    // Failure delivers null instead of a list.
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public List<KaoqinSee> getByGroupId(int groupid) {
        AVQuery<AKaoqinSee> query = AVObject.getQuery(AKaoqinSee.class);
        query.whereEqualTo("groupid", groupid);
        // Created before the query, so both an empty result and a caught AVException return this
        // empty list and never null.
        List<KaoqinSee> list = new ArrayList<>();
        try {
            List<AKaoqinSee> objects = query.find();
            if (!ListUtils.isEmpty(objects)) {
                KaoqinSee item;
                for (AKaoqinSee aItem : objects) {
                    item = toLocalEntity(aItem);
                    list.add(item);
                }
            }
        } catch (AVException ignore) {

        }
        return list;
    }

    @Override
    public void add(KaoqinSee t, @NonNull final DataCallback<KaoqinSee> callback) {
        final AKaoqinSee aKaoqinSee = toCloudEntity(t);
        // Fetching on save fills the objectId in before toLocalEntity runs, so the returned
        // KaoqinSee carries the id that delete needs.
        aKaoqinSee.setFetchWhenSave(true);
        aKaoqinSee.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    KaoqinSee localSee = toLocalEntity(aKaoqinSee);
                    callback.onProcessComplete(true, "", localSee);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void delete(final KaoqinSee t, @NonNull final DataCallback<KaoqinSee> callback) {
        // Only the objectId taken from t.id names the entry to delete.
        AKaoqinSee aKaoqinSee = toCloudEntity(t);
        aKaoqinSee.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The input t is handed back in both branches, so success is signalled only by
                    // the flag.
                    callback.onProcessComplete(true, "", t);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), t);
                }
            }
        });
    }
}
