/*
 * Stores and queries departments as cloud ADept records, while callers work with plain Dept
 * objects. toADept and toDept convert between the two, and the record's objectId serves as
 * Dept.deptid. Every operation runs in the background and reports once through a DataCallback,
 * passing the SDK's error message on failure. Whether a save creates or updates a record depends
 * on whether the Dept carried a deptid.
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
import com.evrinia.app.oa.data.api.DeptService;
import com.evrinia.app.oa.data.provider.avos.model.ADept;
import com.evrinia.app.oa.model.system.Dept;

import java.util.ArrayList;
import java.util.List;

public class ADeptService implements DeptService {
    @Override
    public void addDept(Dept dept, @NonNull final DataCallback<Dept> callback) {
        final ADept aDept = toADept(dept);
        // Makes the server return the stored fields, so the converted Dept reflects what was
        // saved, including the new objectId.
        aDept.setFetchWhenSave(true);
        aDept.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Dept newDept = toDept(aDept);
                    callback.onProcessComplete(true, "", newDept);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }
    
    private Dept toDept(ADept aDept){
        Dept newDept = new Dept();
        newDept.deptid = aDept.getObjectId();
        newDept.groupid = aDept.getGroupid();
        newDept.deptname = aDept.getDeptname();
        return  newDept;
    }
    
    /**
     * Sets objectId only for a non-empty deptid. An empty or null id leaves the record new, so
     * saving it creates a department. A set id lets update and delete act on that existing record.
     */
    private ADept toADept(Dept dept){
        ADept aDept = new ADept();
        if(!TextUtils.isEmpty(dept.deptid)){
            aDept.setObjectId(dept.deptid);
        }
        aDept.setGroupid(dept.groupid);
        aDept.setDeptname(dept.deptname);
        return aDept;
    }

    @Override
    public void updateDept(Dept dept, @NonNull final DataCallback<Dept> callback) {
        // Unlike addDept, this save does not fetch. The returned Dept is built from the values
        // sent, not reread from the server.
        final ADept aDept = toADept(dept);
        aDept.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Dept newDept = toDept(aDept);
                    callback.onProcessComplete(true, "", newDept);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void deleteDept(Dept dept, @NonNull final DataCallback<String> callback) {
        // Only the objectId taken from deptid matters for the delete. The result string is always
        // empty.
        final ADept aDept = toADept(dept);
        aDept.deleteInBackground(new DeleteCallback() {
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

    @Override
    public void getDept(int groupid, String deptname, @NonNull final DataCallback<Dept> callback) {
        AVQuery<ADept> query = AVObject.getQuery(ADept.class);
        query.whereEqualTo("groupid", groupid);
        query.whereEqualTo("deptname", deptname);
        query.findInBackground(new FindCallback<ADept>() {
            @Override
            public void done(List<ADept> list, AVException e) {
                if (e == null) {
                    // Finding no department with this group and name still counts as success, with
                    // null as the result. When several match, only the first is returned.
                    if (ListUtils.isEmpty(list)) {
                        callback.onProcessComplete(true, "", null);
                    } else {
                        List<Dept> newList = toDeptList(list);
                        callback.onProcessComplete(true, "", newList.get(0));
                    }
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void getDeptByGroup(int groupid, @NonNull final DataCallback<List<Dept>> callback) {
        AVQuery<ADept> query = AVObject.getQuery(ADept.class);
        query.whereEqualTo("groupid", groupid);
        // Oldest first, so departments are listed in creation order.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ADept>() {
            @Override
            public void done(List<ADept> list, AVException e) {
                if (e == null) {
                    List<Dept> newList = toDeptList(list);
                    callback.onProcessComplete(true, "", newList);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }
    
    /**
     * A null list yields an empty list rather than null, so getDeptByGroup always passes callers a
     * list on success.
     */
    private List<Dept> toDeptList(List<ADept> list){
        List<Dept> newList = new ArrayList<>();
        if(list != null){
            for (ADept aDept : list) {
                Dept newDept = toDept(aDept);
                newList.add(newDept);
            }
        }
        return newList;
    }    
}
