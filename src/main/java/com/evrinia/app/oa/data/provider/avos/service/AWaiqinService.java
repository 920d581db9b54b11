/*
 * Maps field-check (waiqin) records between the local Waiqin model and the cloud AWaiqin object,
 * and runs queries, saves and deletes against the cloud store. Each public method builds an
 * AWaiqin query or object, runs it, and turns every result row into a Waiqin through
 * toLocalEntity. toCloudEntity goes the other way. Synchronous methods block on find/save and wrap
 * AVException in ServiceException. Callback methods report through DataCallback with the exception
 * message on failure. No state is kept between calls.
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
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.data.provider.avos.model.AWaiqin;
import com.evrinia.app.oa.model.module.Waiqin;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 外勤服务
 */
public class AWaiqinService implements WaiqinService {

    /**
     * Pulls the server-assigned objectId, createdAt and updatedAt in addition to the business
     * fields, so a freshly built AWaiqin only has these after a save that fetched them back.
     */
    private Waiqin toLocalEntity(AWaiqin aWaiqin) {
        Waiqin waiqin = new Waiqin();
        waiqin.waiqinid = aWaiqin.getObjectId();
        waiqin.groupid = aWaiqin.getGroupid();
        waiqin.userid = aWaiqin.getUserid();

        waiqin.year = aWaiqin.getYear();
        waiqin.month = aWaiqin.getMonth();
        waiqin.day = aWaiqin.getDay();

        waiqin.checkDate = aWaiqin.getCheckdate();
        waiqin.address = aWaiqin.getAddress();
        waiqin.desc = aWaiqin.getDesc();

        waiqin.jd = aWaiqin.getJd();
        waiqin.wd = aWaiqin.getWd();

        waiqin.createdAt = aWaiqin.getCreatedAt();
        waiqin.updatedAt = aWaiqin.getUpdatedAt();

        return waiqin;
    }

    /**
     * Builds a new cloud object from the model; it does not carry createdAt/updatedAt, which the
     * server owns.
     */
    private AWaiqin toCloudEntity(Waiqin waiqin) {
        AWaiqin aWaiqin = new AWaiqin();

        // With an id set, save and delete act on that existing record; an empty id leaves the
        // object new, so saving it creates a record.
        if (!TextUtils.isEmpty(waiqin.waiqinid)) {
            aWaiqin.setObjectId(waiqin.waiqinid);
        }

        aWaiqin.setGroupid(waiqin.groupid);
        aWaiqin.setUserid(waiqin.userid);

        aWaiqin.setYear(waiqin.year);
        aWaiqin.setMonth(waiqin.month);
        aWaiqin.setDay(waiqin.day);

        aWaiqin.setCheckdate(waiqin.checkDate);
        aWaiqin.setAddress(waiqin.address);
        aWaiqin.setDesc(waiqin.desc);

        aWaiqin.setJd(waiqin.jd);
        aWaiqin.setWd(waiqin.wd);

        return aWaiqin;
    }

    /**
     * Finds all records for one user on one calendar day by matching userid, year, month and day
     * as separate equality queries.
     */
    @Override
    public List<Waiqin> getByUniqueIdAndDay(String uniqueid, int year, int month, int day) {
        AVQuery<AWaiqin> query1 = AVObject.getQuery(AWaiqin.class);
        query1.whereEqualTo("userid", uniqueid);

        AVQuery<AWaiqin> query2 = AVObject.getQuery(AWaiqin.class);
        query2.whereEqualTo("year", year);

        AVQuery<AWaiqin> query31 = AVObject.getQuery(AWaiqin.class);
        query31.whereEqualTo("month", month);

        AVQuery<AWaiqin> query41 = AVObject.getQuery(AWaiqin.class);
        query41.whereEqualTo("day", day);

        List<AVQuery<AWaiqin>> queries = new ArrayList<AVQuery<AWaiqin>>();
        queries.add(query1);
        queries.add(query2);
        queries.add(query31);
        queries.add(query41);

        // AVQuery.and keeps only rows that satisfy all four subqueries, e.g. user "u1" on 2024/5/7
        // means userid=u1 and year=2024 and month=5 and day=7.
        AVQuery<AWaiqin> mainQuery = AVQuery.and(queries);

        // Returned empty, not null, when nothing matches.
        List<Waiqin> waiqinList = new ArrayList();
        try {
            List<AWaiqin> list = mainQuery.find();
            if (!list.isEmpty()) {
                for (AWaiqin item : list) {
                    Waiqin waiqin = toLocalEntity(item);
                    waiqinList.add(waiqin);
                }

            }
        } catch (AVException e) {
            // Blocks the calling thread; any backend failure surfaces as an unchecked
            // ServiceException carrying the original cause.
            throw new ServiceException("获取用户今日签到失败", e);
        }
        return waiqinList;
    }

    /**
     * Blocking create. On success the returned Waiqin has the new objectId and timestamps.
     */
    @Override
    public Waiqin add(Waiqin waiqin) {
        AWaiqin aWaiqin = toCloudEntity(waiqin);
        // Asks the server to send back the saved fields so toLocalEntity can read the generated id
        // and timestamps.
        aWaiqin.setFetchWhenSave(true);
        try {
            aWaiqin.save();
        } catch (AVException e) {
            throw new ServiceException("用户今日签到失败", e);
        }
        return toLocalEntity(aWaiqin);
    }

    /**
     * Lists every record of one user with no limit or order set here.
     */
    @Override
    public void getByUniqueId(String uniqueid, @NonNull final DataCallback<List<Waiqin>> callback) {
        AVQuery<AWaiqin> query = AVObject.getQuery(AWaiqin.class);
        query.whereEqualTo("userid", uniqueid);
        query.findInBackground(new FindCallback<AWaiqin>() {
            @Override
            public void done(List<AWaiqin> objects, AVException e) {
                if (e == null) {

                    List<Waiqin> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (AWaiqin aWaiqin : objects) {
                            Waiqin waiqin = toLocalEntity(aWaiqin);
                            list.add(waiqin);
                        }
                    }
                    // A successful query with no rows yields an empty list with success true, not
                    // null.
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Looks a record up by its objectId but still delivers a list, which is empty when the id
     * matches nothing.
     */
    @Override
    public void getById(String id, @NonNull final DataCallback<List<Waiqin>> callback) {
        AVQuery<AWaiqin> query = AVObject.getQuery(AWaiqin.class);
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AWaiqin>() {
            @Override
            public void done(List<AWaiqin> objects, AVException e) {
                if (e == null) {

                    List<Waiqin> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (AWaiqin aWaiqin : objects) {
                            Waiqin waiqin = toLocalEntity(aWaiqin);
                            list.add(waiqin);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Asynchronous page of one user's records; page numbers start at 1.
     */
    @Override
    public void getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc, @NonNull final DataCallback<List<Waiqin>> callback) {
        AVQuery<AWaiqin> query = AVObject.getQuery(AWaiqin.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        // Converts a 1-based page into rows to skip: page 3 with pageSize 20 skips 40 rows and
        // returns rows 41 to 60.
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        // With no sort field given, the newest or oldest update comes first depending on isDesc.
        if (TextUtils.isEmpty(orderField)) {
            orderField = "updatedAt";
        }
        if (isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        query.findInBackground(new FindCallback<AWaiqin>() {
            @Override
            public void done(List<AWaiqin> objects, AVException e) {
                if (e == null) {

                    List<Waiqin> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (AWaiqin aWaiqin : objects) {
                            Waiqin waiqin = toLocalEntity(aWaiqin);
                            list.add(waiqin);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking twin of the callback version: same paging and ordering, but failures throw
     * ServiceException instead of reaching a callback.
     */
    @Override
    public List<Waiqin> getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc) throws ServiceException {
        AVQuery<AWaiqin> query = AVObject.getQuery(AWaiqin.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        if (TextUtils.isEmpty(orderField)) {
            orderField = "updatedAt";
        }
        if (isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        List<Waiqin> list = new ArrayList<>();
        try {
            List<AWaiqin> aWaiqinList = query.find();
            if (!ListUtils.isEmpty(aWaiqinList)) {
                for (AWaiqin aWaiqin : aWaiqinList) {
                    Waiqin waiqin = toLocalEntity(aWaiqin);
                    list.add(waiqin);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取考勤失败", e);
        }

        return list;
    }


    /**
     * Asynchronous create; the callback gets a new Waiqin built from the saved cloud object, not
     * the one passed in.
     */
    @Override
    public void add(final Waiqin waiqin, @NonNull final DataCallback<Waiqin> callback) {
        final AWaiqin aWaiqin = toCloudEntity(waiqin);
        // Without this, toLocalEntity in done would not see the server-generated id and
        // timestamps.
        aWaiqin.setFetchWhenSave(true);
        aWaiqin.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Waiqin waiqin = toLocalEntity(aWaiqin);
                    callback.onProcessComplete(true, "", waiqin);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Saves the model's current fields onto the record whose id is in waiqinid.
     */
    @Override
    public void update(final Waiqin waiqin, @NonNull final DataCallback<Waiqin> callback) {
        // No setFetchWhenSave here, so the Waiqin returned holds what was sent plus what the SDK
        // sets locally after the save.
        final AWaiqin aWaiqin = toCloudEntity(waiqin);
        aWaiqin.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Waiqin waiqin = toLocalEntity(aWaiqin);
                    callback.onProcessComplete(true, "", waiqin);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Deletes the record named by waiqin.waiqinid; the other copied fields do not affect which row
     * is removed.
     */
    @Override
    public void delete(Waiqin waiqin, @NonNull final DataCallback<String> callback) {
        AWaiqin aWaiqin = toCloudEntity(waiqin);
        aWaiqin.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // Both outcomes pass an empty string as data; callers tell them apart by the
                    // success flag and message.
                    callback.onProcessComplete(true, "", "");
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }
}
