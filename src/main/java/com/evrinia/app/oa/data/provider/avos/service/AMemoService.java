/*
 * Reads and writes memos in the AVOS cloud store, converting between the cloud object AMemo and
 * the app model Memo with toLocalEntity and toCloudEntity. The per-user, by-id and paged queries
 * and the add, update and delete calls follow the same pattern as the attendance service. Callback
 * variants report through DataCallback, and blocking variants throw ServiceException. Two further
 * blocking queries return one user's memos whose updatedAt falls inside a single calendar day.
 * Each of them builds the day's bounds as "yyyy-MM-dd HH:mm:ss" strings parsed in the device's
 * default time zone.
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
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AMemo;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AMemoService implements MemoService {

    /**
     * Copies the cloud memo into a new Memo, including the object id as memoid, the notify flag
     * and time, and the server timestamps.
     */
    private Memo toLocalEntity(AMemo memo) {
        Memo localEntity = new Memo();
        localEntity.memoid = memo.getObjectId();
        localEntity.groupid = memo.getGroupid();
        localEntity.phone = memo.getPhone();
        localEntity.userid = memo.getUserid();
        localEntity.title = memo.getTitle();
        localEntity.content = memo.getContent();
        localEntity.notifyflag = memo.isNotifyflag();
        localEntity.notifytime = memo.getNotifytime();
        localEntity.createdAt = memo.getCreatedAt();
        localEntity.updatedAt = memo.getUpdatedAt();
        return localEntity;
    }

    /**
     * Builds an unsaved AMemo; createdAt and updatedAt are not copied back to the server.
     */
    private AMemo toCloudEntity(Memo memo) {
        AMemo cloudEntity = new AMemo();
        // The object id is set only for a non-empty memoid, so a memo without an id is created on
        // save and a memo with one overwrites the stored record.
        if (!TextUtils.isEmpty(memo.memoid)) {
            cloudEntity.setObjectId(memo.memoid);
        }
        cloudEntity.setGroupid(memo.groupid);
        cloudEntity.setPhone(memo.phone);
        cloudEntity.setUserid(memo.userid);
        cloudEntity.setTitle(memo.title);
        cloudEntity.setContent(memo.content);
        cloudEntity.setNotifyflag(memo.notifyflag);
        cloudEntity.setNotifytime(memo.notifytime);
        return cloudEntity;
    }

    @Override
    public void getByUniqueId(String uniqueid, @NonNull final DataCallback<List<Memo>> callback) {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("userid", uniqueid);
        query.findInBackground(new FindCallback<AMemo>() {
            @Override
            public void done(List<AMemo> list, AVException e) {
                if (e == null) {
                    List<Memo> results = new ArrayList<Memo>();
                    if (!ListUtils.isEmpty(list)) {
                        for (AMemo item : list) {
                            Memo localEntity = toLocalEntity(item);
                            results.add(localEntity);
                        }
                    }
                    callback.onProcessComplete(true, "", results);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void getById(String id, @NonNull final DataCallback<List<Memo>> callback) {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AMemo>() {
            @Override
            public void done(List<AMemo> list, AVException e) {
                if (e == null) {
                    List<Memo> results = new ArrayList<Memo>();
                    if (!ListUtils.isEmpty(list)) {
                        for (AMemo item : list) {
                            Memo localData = toLocalEntity(item);
                            results.add(localData);
                        }
                    }
                    callback.onProcessComplete(true, "", results);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void getListByPage(String uniqueid, int currentPageIndex, int pageSize, String orderByField, boolean isDesc, @NonNull final DataCallback<List<Memo>> callback) {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        // Page indexes start at 1: page 1 with pageSize 10 skips 0 records, and page 2 skips 10.
        int pageSkip = (currentPageIndex - 1) * pageSize;
        query.setSkip(pageSkip);

        // An empty or null sort field defaults to updatedAt.
        if (TextUtils.isEmpty(orderByField)) {
            orderByField = "updatedAt";
        }
        if (isDesc) {
            query.orderByDescending(orderByField);
        } else {
            query.orderByAscending(orderByField);
        }
        query.findInBackground(new FindCallback<AMemo>() {
            @Override
            public void done(List<AMemo> items, AVException e) {
                if (e == null) {
                    List<Memo> results = new ArrayList<Memo>();
                    if (!ListUtils.isEmpty(items)) {
                        for (AMemo item : items) {
                            Memo localEntity = toLocalEntity(item);
                            results.add(localEntity);
                        }
                    }

                    callback.onProcessComplete(true, "", results);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public List<Memo> getListByPage(String uniqueid, int currentPageIndex, int pageSize, String orderByField, boolean isDesc) throws ServiceException {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        int pageSkip = (currentPageIndex - 1) * pageSize;
        query.setSkip(pageSkip);

        if (TextUtils.isEmpty(orderByField)) {
            orderByField = "updatedAt";
        }
        if (isDesc) {
            query.orderByDescending(orderByField);
        } else {
            query.orderByAscending(orderByField);
        }

        List<Memo> results = new ArrayList<Memo>();
        try {
            List<AMemo> items = query.find();

            if (!ListUtils.isEmpty(items)) {
                for (AMemo item : items) {
                    Memo localEntity = toLocalEntity(item);
                    results.add(localEntity);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取记事失败", e);
        }
        return results;
    }

    @Override
    public void add(Memo entity, @NonNull final DataCallback<Memo> callback) {
        final AMemo memoSrc = toCloudEntity(entity);
        // fetchWhenSave fills the saved object with its new objectId and timestamps before
        // toLocalEntity runs in the callback.
        memoSrc.setFetchWhenSave(true);
        memoSrc.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Memo localData = toLocalEntity(memoSrc);
                    callback.onProcessComplete(true, "", localData);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void update(Memo entity, @NonNull final DataCallback<Memo> callback) {
        // The memo must carry memoid, or the save adds a new memo. Without fetchWhenSave, the
        // returned Memo mirrors what was sent rather than the stored values.
        final AMemo memoSrc = toCloudEntity(entity);
        memoSrc.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Memo localData = toLocalEntity(memoSrc);
                    callback.onProcessComplete(true, "", localData);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void delete(Memo entity, @NonNull final DataCallback<String> callback) {
        // The cloud object only carries the memoid that selects the memo to delete; the callback
        // data is an empty string either way.
        AMemo memoSrc = toCloudEntity(entity);
        memoSrc.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onProcessComplete(true, "", "");
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), "");
            }
        });
    }

    @Override
    public List<Memo> getTodayMemoList(String uniqueid) throws ServiceException {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("userid", uniqueid);

        // SimpleDateFormat parses in the device's default time zone, so today's midnight is local
        // midnight.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String currentDateComplete = CommonUtils.getCurrentDateString3() + " 00:00:00";
            Date dt = format.parse(currentDateComplete);

            // Both bounds are strict, so the window runs from just after today's 00:00:00 up to
            // just before the next day's 00:00:00.
            query.whereGreaterThan("updatedAt", dt);

            String tomorrowDateComplete = CommonUtils.getTomorrowDateString3() + " 00:00:00";
            Date dt2 = format.parse(tomorrowDateComplete);

            query.whereLessThan("updatedAt", dt2);
        } catch (ParseException e) {
            throw new ServiceException("获取今日记事失败", e);
        }

        List<Memo> results = new ArrayList<Memo>();
        try {
            List<AMemo> items = query.find();

            if (!ListUtils.isEmpty(items)) {
                for (AMemo item : items) {
                    Memo localEntity = toLocalEntity(item);
                    results.add(localEntity);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日记事失败", e);
        }
        return results;
    }

    @Override
    public List<Memo> getMemoListByDay(String uniqueid, int year, int month, int day) {
        AVQuery<AMemo> query = AVObject.getQuery(AMemo.class);
        query.whereEqualTo("userid", uniqueid);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The start string is built from the raw ints without zero padding, for example month
            // 3 and day 5 give "-3-5". SimpleDateFormat's parser still accepts unpadded numbers
            // for MM and dd.
            String currentDateComplete = year + "-" + month + "-" + day + " 00:00:00";
            Date dt = format.parse(currentDateComplete);

            query.whereGreaterThan("updatedAt", dt);

            // The upper bound comes from CommonUtils.getSomeDatePlusString3 for the same year,
            // month and day, with midnight appended. Its variable name marks it as the following
            // day.
            String tomorrowDateComplete = CommonUtils.getSomeDatePlusString3(year, month, day) + " 00:00:00";
            Date dt2 = format.parse(tomorrowDateComplete);

            query.whereLessThan("updatedAt", dt2);
        } catch (ParseException e) {
            throw new ServiceException("获取记事失败", e);
        }

        List<Memo> results = new ArrayList<Memo>();
        try {
            List<AMemo> items = query.find();

            if (!ListUtils.isEmpty(items)) {
                for (AMemo item : items) {
                    Memo localEntity = toLocalEntity(item);
                    results.add(localEntity);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日记事失败", e);
        }
        return results;
    }
}
