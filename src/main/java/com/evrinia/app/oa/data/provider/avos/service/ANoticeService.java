/*
 * Reads and writes group notices in the AVOS cloud store and hands them to callers as local Notice
 * models. Each read builds an AVQuery on ANotice, narrows it by id, group, user or a day window,
 * and converts every result through toLocalEntity. Writes go the other way through toCloudEntity
 * before a save or delete. Callback methods run in the background and report success, message and
 * result through DataCallback. The list-returning methods block until the server answers and wrap
 * AVException in ServiceException.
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
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.ANotice;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ANoticeService implements NoticeService {

    @Override
    public void get(String id, @NonNull DataCallback<List<Notice>> callback) {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        // Matches the "objectId" column against the id given. Every match is returned, so the
        // callback receives a list rather than a single notice.
        query.whereEqualTo("objectId", id);

        query.findInBackground(new FindCallback<ANotice>() {
            @Override
            public void done(List<ANotice> objects, AVException e) {
                // On success the callback gets a non-null list, which is empty when nothing
                // matched. On failure it gets the exception message and a null result.
                if (e == null) {
                    List<Notice> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (ANotice aNotice : objects) {
                            Notice notice = toLocalEntity(aNotice);
                            list.add(notice);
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
     * Takes the cloud objectId as noticeid and copies the server-kept createdAt and updatedAt,
     * which toCloudEntity never sends back.
     */
    private Notice toLocalEntity(ANotice aNotice) {
        Notice notice = new Notice();
        notice.noticeid = aNotice.getObjectId();
        notice.groupid = aNotice.getGroupid();
        notice.userid = aNotice.getUserid();
        notice.title = aNotice.getTitle();
        notice.content = aNotice.getContent();
        notice.noticetime = aNotice.getNoticetime();
        notice.createdAt = aNotice.getCreatedAt();
        notice.updatedAt = aNotice.getUpdatedAt();
        return notice;
    }

    /**
     * Pages through one group's notices with 1-based pages: page 3 with pageSize 20 sets skip to
     * 40 and returns rows 41 to 60 of the sorted result.
     */
    @Override
    public void getListByPage(int groupid, int page, int pageSize, String orderField, boolean isDesc, @NonNull DataCallback<List<Notice>> callback) {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        query.whereEqualTo("groupid", groupid);
        query.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        // An empty or null orderField falls back to the server's updatedAt, so with isDesc true
        // the most recently changed notices come first.
        if (TextUtils.isEmpty(orderField))
            orderField = "updatedAt";

        if (isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        query.findInBackground(new FindCallback<ANotice>() {
            @Override
            public void done(List<ANotice> objects, AVException e) {
                if (e == null) {
                    List<Notice> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (ANotice aNotice : objects) {
                            Notice notice = toLocalEntity(aNotice);
                            list.add(notice);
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
     * Uses the same paging and sorting as getListByPage, with an extra filter so only notices in
     * that group whose userid equals uniqueid come back.
     */
    @Override
    public void getMyListByPage(int groupid, String uniqueid, int page, int pageSize, String orderField, boolean isDesc, @NonNull DataCallback<List<Notice>> callback) {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        query.whereEqualTo("groupid", groupid);
        query.whereEqualTo("userid", uniqueid);
        query.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        if (TextUtils.isEmpty(orderField))
            orderField = "updatedAt";

        if (isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        query.findInBackground(new FindCallback<ANotice>() {
            @Override
            public void done(List<ANotice> objects, AVException e) {
                if (e == null) {
                    List<Notice> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (ANotice aNotice : objects) {
                            Notice notice = toLocalEntity(aNotice);
                            list.add(notice);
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
     * Blocking twin of the callback getListByPage. find() holds the calling thread until the
     * server responds, and a failure surfaces as ServiceException with the AVException as its
     * cause.
     */
    @Override
    public List<Notice> getListByPage(int groupid, int page, int pageSize, String orderField, boolean isDesc) throws ServiceException {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        query.whereEqualTo("groupid", groupid);
        query.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        if (TextUtils.isEmpty(orderField))
            orderField = "updatedAt";

        if (isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        List<Notice> list = new ArrayList<>();

        try {
            List<ANotice> aNoticeList = query.find();
            if (!ListUtils.isEmpty(aNoticeList)) {
                for (ANotice aNotice : aNoticeList) {
                    Notice notice = toLocalEntity(aNotice);
                    list.add(notice);
                }
            }

            return list;
        } catch (AVException e) {
            throw new ServiceException("获取记事失败", e);
        }
    }

    /**
     * Saves the notice as a new cloud row unless noticeid is set, in which case toCloudEntity
     * gives the object that id.
     */
    @Override
    public void add(Notice notice, @NonNull DataCallback<Notice> callback) {
        final ANotice aNotice = toCloudEntity(notice);
        // Asks the server to return the stored values with the save response, so the object read
        // by toLocalEntity below carries the server's current fields.
        aNotice.setFetchWhenSave(true);
        aNotice.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Notice notice = toLocalEntity(aNotice);
                    callback.onProcessComplete(true, "", notice);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });

    }

    /**
     * objectId is set only for a non-empty noticeid; otherwise the object has no id and a save
     * inserts a new row. createdAt and updatedAt are left to the server.
     */
    private ANotice toCloudEntity(Notice notice) {
        ANotice aNotice = new ANotice();
        aNotice.setGroupid(notice.groupid);
        aNotice.setUserid(notice.userid);
        if (!TextUtils.isEmpty(notice.noticeid)) {
            aNotice.setObjectId(notice.noticeid);
        }
        aNotice.setTitle(notice.title);
        aNotice.setContent(notice.content);
        aNotice.setNoticetime(notice.noticetime);
        return aNotice;
    }

    /**
     * The noticeid must be non-empty for this to change an existing row, because toCloudEntity
     * sets the objectId only then. Unlike add, fetch-when-save is not enabled here.
     */
    @Override
    public void update(Notice notice, @NonNull DataCallback<Notice> callback) {
        final ANotice aNotice = toCloudEntity(notice);
        aNotice.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Notice notice = toLocalEntity(aNotice);
                    callback.onProcessComplete(true, "", notice);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Deletion targets the objectId taken from noticeid. The callback result is an empty string in
     * both outcomes; only isSuccess and the message differ.
     */
    @Override
    public void delete(Notice notice, @NonNull DataCallback<String> callback) {
        final ANotice aNotice = toCloudEntity(notice);
        aNotice.deleteInBackground(new DeleteCallback() {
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

    /**
     * Returns the group's notices whose updatedAt falls strictly between today's midnight and
     * tomorrow's midnight, so it selects by last change time, not by noticetime.
     */
    @Override
    public List<Notice> getTodayNoticeList(int groupid) throws ServiceException {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        query.whereEqualTo("groupid", groupid);
        // The pattern carries no zone, so both midnights are parsed in the device's default time
        // zone. A ParseException is rethrown as ServiceException before any request is sent.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date beginDate = format.parse(CommonUtils.getCurrentDateString3() + " 00:00:00");
            // Both bounds are strict, so a notice updated at exactly the starting midnight is not
            // included.
            query.whereGreaterThan("updatedAt", beginDate);

            Date endDate = format.parse(CommonUtils.getTomorrowDateString3() + " 00:00:00");
            query.whereLessThan("updatedAt", endDate);
        } catch (ParseException e) {
            throw new ServiceException("获取今日通知失败", e);
        }

        List<Notice> list = new ArrayList<>();

        try {
            List<ANotice> aNoticeList = query.find();
            if (!ListUtils.isEmpty(aNoticeList)) {
                for (ANotice aNotice : aNoticeList) {
                    Notice notice = toLocalEntity(aNotice);
                    list.add(notice);
                }
            }

            return list;
        } catch (AVException e) {
            throw new ServiceException("获取今日通知失败", e);
        }


    }

    /**
     * Uses the same day window as getTodayNoticeList but for a given date. Month is the calendar
     * number put straight into the string, so month 3 and day 5 yield year-3-5, whose unpadded
     * parts the pattern still parses.
     */
    @Override
    public List<Notice> getNoticeListByDay(int groupid, int year, int month, int day) throws ServiceException {
        AVQuery<ANotice> query = AVObject.getQuery(ANotice.class);
        query.whereEqualTo("groupid", groupid);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String beginStr = year + "-" + month + "-" + day;
            Date beginDate = format.parse(beginStr + " 00:00:00");
            query.whereGreaterThan("updatedAt", beginDate);

            // The exclusive upper bound comes from CommonUtils. Its result must be a yyyy-MM-dd
            // string, because it is parsed with the same pattern after the time is appended.
            String endStr = CommonUtils.getSomeDatePlusString3(year, month, day);
            Date endDate = format.parse(endStr + " 00:00:00");
            query.whereLessThan("updatedAt", endDate);
        } catch (ParseException e) {
            throw new ServiceException("获取今日通知失败", e);
        }

        List<Notice> list = new ArrayList<>();

        try {
            List<ANotice> aNoticeList = query.find();
            if (!ListUtils.isEmpty(aNoticeList)) {
                for (ANotice aNotice : aNoticeList) {
                    Notice notice = toLocalEntity(aNotice);
                    list.add(notice);
                }
            }

            return list;
        } catch (AVException e) {
            throw new ServiceException("获取今日通知失败", e);
        }
    }
}
