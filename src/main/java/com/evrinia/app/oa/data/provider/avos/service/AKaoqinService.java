/*
 * Reads and writes attendance records in the AVOS cloud store, converting between the cloud object
 * AKaoqin and the app model Kaoqin. Every read maps query results through toLocalEntity, and every
 * write first builds a fresh cloud object through toCloudEntity, so the kaoqinid the caller passes
 * decides which stored record a save or delete targets. The callback methods run queries and saves
 * in the background and report through DataCallback with a success flag, a message and the data.
 * The blocking methods wait on find or save and turn an AVException into a ServiceException.
 * addOrUpdate calls getByUniqueIdAndDay before saving so that an existing record for that user and
 * day is overwritten in place.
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
import com.evrinia.app.oa.data.api.KaoqinService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqin;
import com.evrinia.app.oa.model.module.Kaoqin;

import java.util.ArrayList;
import java.util.List;

public class AKaoqinService implements KaoqinService {

    /**
     * Copies the cloud object into a new Kaoqin: the object id becomes kaoqinid, and the server
     * timestamps createdAt and updatedAt are carried over. The four punch slots begin1, end1,
     * begin2 and end2 each map the same seven-field group (time, Jd, Wd, address, status, out
     * type, error description), so a field added to one slot usually needs the same change in all
     * four and in toCloudEntity.
     */
    private Kaoqin toLocalEntity(AKaoqin kaoqin) {
        Kaoqin localEntity = new Kaoqin();
        localEntity.kaoqinid = kaoqin.getObjectId();
        localEntity.groupid = kaoqin.getGroupid();
        localEntity.userid = kaoqin.getUserid();

        localEntity.year = kaoqin.getYear();
        localEntity.month = kaoqin.getMonth();
        localEntity.day = kaoqin.getDay();

        localEntity.begin1 = kaoqin.getBegin1();
        localEntity.begin1Jd = kaoqin.getBegin1jd();
        localEntity.begin1Wd = kaoqin.getBegin1wd();
        localEntity.begin1Address = kaoqin.getBegin1address();
        localEntity.begin1Status = kaoqin.getBegin1status();
        localEntity.begin1OutType = kaoqin.getBegin1outtype();
        localEntity.begin1ErrorDesc = kaoqin.getBegin1errordesc();

        localEntity.end1 = kaoqin.getEnd1();
        localEntity.end1Jd = kaoqin.getEnd1jd();
        localEntity.end1Wd = kaoqin.getEnd1wd();
        localEntity.end1Address = kaoqin.getEnd1address();
        localEntity.end1Status = kaoqin.getEnd1status();
        localEntity.end1OutType = kaoqin.getEnd1outtype();
        localEntity.end1ErrorDesc = kaoqin.getEnd1errordesc();

        localEntity.begin2 = kaoqin.getBegin2();
        localEntity.begin2Jd = kaoqin.getBegin2jd();
        localEntity.begin2Wd = kaoqin.getBegin2wd();
        localEntity.begin2Address = kaoqin.getBegin2address();
        localEntity.begin2Status = kaoqin.getBegin2status();
        localEntity.begin2OutType = kaoqin.getBegin2outtype();
        localEntity.begin2ErrorDesc = kaoqin.getBegin2errordesc();

        localEntity.end2 = kaoqin.getEnd2();
        localEntity.end2Jd = kaoqin.getEnd2jd();
        localEntity.end2Wd = kaoqin.getEnd2wd();
        localEntity.end2Address = kaoqin.getEnd2address();
        localEntity.end2Status = kaoqin.getEnd2status();
        localEntity.end2OutType = kaoqin.getEnd2outtype();
        localEntity.end2ErrorDesc = kaoqin.getEnd2errordesc();

        localEntity.createdAt = kaoqin.getCreatedAt();
        localEntity.updatedAt = kaoqin.getUpdatedAt();
        return localEntity;
    }

    /**
     * Builds a new, unsaved AKaoqin from the model; createdAt and updatedAt are not copied back,
     * so the model's timestamps never reach the server.
     */
    private AKaoqin toCloudEntity(Kaoqin memo) {
        AKaoqin cloudEntity = new AKaoqin();
        // The object id is set only for a non-empty kaoqinid, so saving a model without an id
        // creates a new record, while a model with an id saves over that existing record.
        if(!TextUtils.isEmpty(memo.kaoqinid)){
            cloudEntity.setObjectId(memo.kaoqinid);
        }
        cloudEntity.setGroupid(memo.groupid);
        cloudEntity.setUserid(memo.userid);

        cloudEntity.setYear(memo.year);
        cloudEntity.setMonth(memo.month);
        cloudEntity.setDay(memo.day);

        cloudEntity.setBegin1(memo.begin1);
        cloudEntity.setBegin1jd(memo.begin1Jd);
        cloudEntity.setBegin1wd(memo.begin1Wd);
        cloudEntity.setBegin1address(memo.begin1Address);
        cloudEntity.setBegin1Status(memo.begin1Status);
        cloudEntity.setBegin1outtype(memo.begin1OutType);
        cloudEntity.setBegin1errordesc(memo.begin1ErrorDesc);

        cloudEntity.setEnd1(memo.end1);
        cloudEntity.setEnd1jd(memo.end1Jd);
        cloudEntity.setEnd1wd(memo.end1Wd);
        cloudEntity.setEnd1address(memo.end1Address);
        cloudEntity.setEnd1Status(memo.end1Status);
        cloudEntity.setEnd1outtype(memo.end1OutType);
        cloudEntity.setEnd1errordesc(memo.end1ErrorDesc);

        cloudEntity.setBegin2(memo.begin2);
        cloudEntity.setBegin2jd(memo.begin2Jd);
        cloudEntity.setBegin2wd(memo.begin2Wd);
        cloudEntity.setBegin2address(memo.begin2Address);
        cloudEntity.setBegin2Status(memo.begin2Status);
        cloudEntity.setBegin2outtype(memo.begin2OutType);
        cloudEntity.setBegin2errordesc(memo.begin2ErrorDesc);

        cloudEntity.setEnd2(memo.end2);
        cloudEntity.setEnd2jd(memo.end2Jd);
        cloudEntity.setEnd2wd(memo.end2Wd);
        cloudEntity.setEnd2address(memo.end2Address);
        cloudEntity.setEnd2Status(memo.end2Status);
        cloudEntity.setEnd2outtype(memo.end2OutType);
        cloudEntity.setEnd2errordesc(memo.end2ErrorDesc);

        return cloudEntity;
    }
    @Override
    public void getByUniqueId(String uniqueid, @NonNull final DataCallback<List<Kaoqin>> callback) {
        // Matches every record whose userid field equals uniqueid, with no date filter or
        // ordering.
        AVQuery<AKaoqin> query = AVObject.getQuery(AKaoqin.class);
        query.whereEqualTo("userid", uniqueid);
        query.findInBackground(new FindCallback<AKaoqin>() {
            @Override
            public void done(List<AKaoqin> list, AVException e) {
                // A null exception means success; a null or empty list from the SDK still yields
                // an empty results list, so on success the callback never receives null data.
                if(e == null){
                    List<Kaoqin> results = new ArrayList<Kaoqin>();
                    if(!ListUtils.isEmpty(list)){
                        for(AKaoqin item : list){
                            Kaoqin localEntity = toLocalEntity(item);
                            results.add(localEntity);
                        }
                    }
                    callback.onProcessComplete(true, "", results);
                    return;
                }
                // On failure the data is null and the message is the exception's own text.
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public Kaoqin getByUniqueIdAndDay(String uniqueid, int year, int month, int day) {
        // Four single-condition queries are combined with AVQuery.and, so a record must match the
        // user, year, month and day all at once.
        AVQuery<AKaoqin> query1 = AVObject.getQuery(AKaoqin.class);
        query1.whereEqualTo("userid", uniqueid);

        AVQuery<AKaoqin> query2 = AVObject.getQuery(AKaoqin.class);
        query2.whereEqualTo("year", year);

        AVQuery<AKaoqin> query3 = AVObject.getQuery(AKaoqin.class);
        query3.whereEqualTo("month", month);

        AVQuery<AKaoqin> query4 = AVObject.getQuery(AKaoqin.class);
        query4.whereEqualTo("day", day);

        List<AVQuery<AKaoqin>> queries = new ArrayList<AVQuery<AKaoqin>>();
        queries.add(query1);
        queries.add(query2);
        queries.add(query3);
        queries.add(query4);

        AVQuery<AKaoqin> query = AVQuery.and(queries);
        try {
            // find() blocks until the server answers, so this method must be called off the thread
            // that needs to stay responsive.
            List<AKaoqin> aKaoqin = query.find();
            // Only the first match is returned; if several records exist for the same day the rest
            // are ignored, and null means no record exists for that day.
            if(!aKaoqin.isEmpty()){
                return toLocalEntity(aKaoqin.get(0));
            }
            return null;
        } catch (AVException e) {
            throw new ServiceException("获取用户今日考勤失败", e);
        }
    }

    @Override
    public void getById(String id, @NonNull final DataCallback<List<Kaoqin>> callback) {
        AVQuery<AKaoqin> query = AVObject.getQuery(AKaoqin.class);
        // objectId is unique in the store, so the list holds at most one item, but it is still
        // delivered as a list for the shared callback type.
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AKaoqin>() {
            @Override
            public void done(List<AKaoqin> list, AVException e) {
                if(e == null){
                    List<Kaoqin> results = new ArrayList<Kaoqin>();
                    if(!ListUtils.isEmpty(list)){
                        for(AKaoqin item : list){
                            Kaoqin localData = toLocalEntity(item);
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
    public void getListByPage(String uniqueid, int currentPageIndex, int pageSize, String orderByField, boolean isDesc, @NonNull final DataCallback<List<Kaoqin>> callback) {
        AVQuery<AKaoqin> query = AVObject.getQuery(AKaoqin.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        // Page indexes start at 1: page 3 with pageSize 20 skips (3-1)*20 = 40 records and returns
        // records 41 to 60.
        int pageSkip = (currentPageIndex-1)*pageSize;
        query.setSkip(pageSkip);

        // A null or empty sort field falls back to updatedAt, so with isDesc true the most
        // recently changed records come first.
        if(TextUtils.isEmpty(orderByField)){
            orderByField = "updatedAt";
        }
        if(isDesc){
            query.orderByDescending(orderByField);
        }else{
            query.orderByAscending(orderByField);
        }
        query.findInBackground(new FindCallback<AKaoqin>() {
            @Override
            public void done(List<AKaoqin> items, AVException e) {
                if(e == null){
                    List<Kaoqin> results = new ArrayList<Kaoqin>();
                    if(!ListUtils.isEmpty(items)){
                        for(AKaoqin item : items){
                            Kaoqin localEntity = toLocalEntity(item);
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
    public List<Kaoqin> getListByPage(String uniqueid, int currentPageIndex, int pageSize, String orderByField, boolean isDesc) throws ServiceException {
        AVQuery<AKaoqin> query = AVObject.getQuery(AKaoqin.class);
        query.whereEqualTo("userid", uniqueid);

        query.setLimit(pageSize);
        int pageSkip = (currentPageIndex-1)*pageSize;
        query.setSkip(pageSkip);

        if(TextUtils.isEmpty(orderByField)){
            orderByField = "updatedAt";
        }
        if(isDesc){
            query.orderByDescending(orderByField);
        }else{
            query.orderByAscending(orderByField);
        }

        List<Kaoqin> results = new ArrayList<Kaoqin>();
        try {
            List<AKaoqin> items = query.find();

            if(!ListUtils.isEmpty(items)){
                for(AKaoqin item : items){
                    Kaoqin localEntity = toLocalEntity(item);
                    results.add(localEntity);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取考勤失败", e);
        }
        return results;
    }

    @Override
    public Kaoqin addOrUpdate(Kaoqin entity) {
        Kaoqin byUniqueId = getByUniqueIdAndDay(entity.userid, entity.year, entity.month, entity.day);
        final AKaoqin kaoqinSrc = toCloudEntity(entity);
        // With fetchWhenSave the save response refreshes the object with its stored values, so
        // toLocalEntity below sees the server's objectId, createdAt and updatedAt.
        kaoqinSrc.setFetchWhenSave(true);

        try {
            // When no record exists for the day, the object keeps whatever kaoqinid the entity
            // carried, so an entity without an id is created as a new record.
            if(byUniqueId == null){
                kaoqinSrc.save();
            }else{
                // Reusing the found record's id makes the save overwrite that day's record instead
                // of adding a second record for the same day, even if the entity carried a
                // different id.
                kaoqinSrc.setObjectId(byUniqueId.kaoqinid);
                kaoqinSrc.save();
            }
        } catch (AVException e) {
            throw new ServiceException("更新用户今日考勤失败", e);
        }
        // The returned Kaoqin reflects the saved object after the fetch, not the entity passed in.
        Kaoqin localData = toLocalEntity(kaoqinSrc);
        return localData;
    }

    @Override
    public void add(Kaoqin entity, @NonNull final DataCallback<Kaoqin> callback) {
        // The entity should have no kaoqinid here; with one set, toCloudEntity targets that record
        // and the save overwrites it instead of adding.
        final AKaoqin kaoqinSrc = toCloudEntity(entity);
        // fetchWhenSave makes the saved object carry its new objectId and server timestamps, which
        // the callback's Kaoqin needs.
        kaoqinSrc.setFetchWhenSave(true);
        kaoqinSrc.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(e == null){
                    Kaoqin localData = toLocalEntity(kaoqinSrc);
                    callback.onProcessComplete(true, "", localData);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void update(Kaoqin entity, @NonNull final DataCallback<Kaoqin> callback) {
        // The entity must carry kaoqinid, otherwise the save creates a new record. fetchWhenSave
        // is not set here, so the callback's Kaoqin is built from the object as sent and should
        // not be trusted for fields the server changed.
        final AKaoqin kaoqinSrc = toCloudEntity(entity);
        kaoqinSrc.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(e == null){
                    Kaoqin localData = toLocalEntity(kaoqinSrc);
                    callback.onProcessComplete(true, "", localData);
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), null);
            }
        });
    }

    @Override
    public void delete(Kaoqin entity, @NonNull final DataCallback<String> callback) {
        // The cloud object is built only to carry the kaoqinid that selects which record is
        // deleted.
        AKaoqin kaoqinSrc = toCloudEntity(entity);
        kaoqinSrc.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if(e == null){
                    // The callback data is an empty string on both success and failure; only the
                    // flag and message differ.
                    callback.onProcessComplete(true, "", "");
                    return;
                }
                callback.onProcessComplete(false, e.getMessage(), "");
            }
        });
    }
}
