/*
 * Converts between the app's Report model and cloud AReport objects, and runs the report queries,
 * saves and deletes against the cloud store. toLocalEntity and toCloudEntity copy the same report
 * fields in opposite directions, and each public method builds an AVQuery or an AReport with them
 * and hands the outcome back. Asynchronous methods answer through DataCallback with a success
 * flag, a message and data, and pass null (or "" for delete) as data on failure. Blocking methods
 * return lists or a Report, or throw ServiceException. Lists are filtered by author (userid) or by
 * recipient (p1), and the per-day lists OR both conditions and bound updatedAt to one local
 * calendar day.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AReport;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.utils.CommonUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AReportService implements ReportService {

    /**
     * Copies every stored report field, plus the server-managed objectId, createdAt and updatedAt.
     * objectId becomes reportid so that a later update or delete can address the same cloud object
     * through toCloudEntity.
     */
    private Report toLocalEntity(AReport aReport) {
        Report r = new Report();
        r.reportid = aReport.getObjectId();
        r.groupid = aReport.getGroupid();
        r.userid = aReport.getUserid();
        r.reportType = aReport.getReportType();
        r.customTemplate = aReport.getCustomTemplate();
        r.templateid = aReport.getTemplateid();
        r.f1 = aReport.getF1();
        r.f2 = aReport.getF2();
        r.f3 = aReport.getF3();
        r.f4 = aReport.getF4();
        r.f5 = aReport.getF5();
        r.f6 = aReport.getF6();
        r.remark = aReport.getRemark();

        r.p1 = aReport.getP1();
        r.p2 = aReport.getP2();

        r.image1 = aReport.getImage1();
        r.image2 = aReport.getImage2();
        r.image3 = aReport.getImage3();
        r.createdAt = aReport.getCreatedAt();
        r.updatedAt = aReport.getUpdatedAt();
        return r;
    }

    /**
     * Builds a fresh AReport on each call and copies only the writable fields; createdAt and
     * updatedAt are left for the server to manage.
     */
    private AReport toCloudEntity(Report r) {
        AReport aReport = new AReport();
        // A null or empty reportid leaves objectId unset, so saving creates a new cloud object. A
        // non-empty id makes save and delete act on the existing object with that id.
        if (!TextUtils.isEmpty(r.reportid)) {
            aReport.setObjectId(r.reportid);
        }
        aReport.setGroupid(r.groupid);
        aReport.setUserid(r.userid);
        aReport.setReportType(r.reportType);
        aReport.setCustomTemplate(r.customTemplate);
        aReport.setTemplateid(r.templateid);
        aReport.setF1(r.f1);
        aReport.setF2(r.f2);
        aReport.setF3(r.f3);
        aReport.setF4(r.f4);
        aReport.setF5(r.f5);
        aReport.setF6(r.f6);
        aReport.setRemark(r.remark);
        aReport.setP1(r.p1);
        aReport.setP2(r.p2);
        aReport.setImage1(r.image1);
        aReport.setImage2(r.image2);
        aReport.setImage3(r.image3);
        return aReport;
    }

    @Override
    public void getByUniqueId(String uniqueid, final @NonNull DataCallback<List<Report>> callback) {
        // Matches reports by author id. Success with no matches delivers an empty list, not null.
        AVQuery<AReport> query = AVObject.getQuery(AReport.class);
        query.whereEqualTo("userid", uniqueid);
        query.findInBackground(new FindCallback<AReport>() {
            @Override
            public void done(List<AReport> objects, AVException e) {
                if(null == e) {
                    List<Report> list = new ArrayList<Report>();
                    // Guards against a null or empty result before converting, so the callback
                    // always receives a list on success.
                    if(!ListUtils.isEmpty(objects)) {
                        for (AReport aReport : objects) {
                            Report report = toLocalEntity(aReport);
                            list.add(report);
                        }
                    }
                    callback.onProcessComplete(true,"",list);
                } else {
                    // On failure the data is null, so callers must check the success flag before
                    // reading it.
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public void getById(String id, final @NonNull DataCallback<List<Report>> callback) {
        AVQuery<AReport> query = AVObject.getQuery(AReport.class);
        // Looks a report up by its cloud object id and returns the matches as a list, in the same
        // shape as the other lookups.
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AReport>() {
            @Override
            public void done(List<AReport> objects, AVException e) {
                if(null == e) {
                    List<Report> list = new ArrayList<Report>();
                    if(!ListUtils.isEmpty(objects)) {
                        for (AReport aReport : objects) {
                            Report report = toLocalEntity(aReport);
                            list.add(report);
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
    public void getListByPage(String uniqueid, int pageIndex, int pageSize, String sortField, boolean desc, @NonNull DataCallback<List<Report>> callback) {
        AVQuery<AReport> query = AVObject.getQuery(AReport.class);
        query.whereEqualTo("userid", uniqueid);
        query.setLimit(pageSize);
        // pageIndex is 1-based. For example, pageIndex 3 with pageSize 20 skips 40 rows and
        // returns rows 41 to 60.
        int offset = (pageIndex - 1)*pageSize;
        query.setSkip(offset);
        // A null or empty sort field falls back to updatedAt, so the order is always defined.
        if(TextUtils.isEmpty(sortField)) {
            sortField = "updatedAt";
        }
        if(desc) {
            query.orderByDescending(sortField);
        } else {
            query.orderByAscending(sortField);
        }
        query.findInBackground(new FindCallback<AReport>() {
            @Override
            public void done(List<AReport> objects, AVException e) {
                if(null == e) {
                    List<Report> list = new ArrayList<Report>();
                    if(!ListUtils.isEmpty(objects)) {
                        for (AReport aReport : objects) {
                            Report report = toLocalEntity(aReport);
                            list.add(report);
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
    public List<Report> getListByPage(String uniqueid, int pageIndex, int pageSize, String sortField, boolean desc) throws ServiceException {
        AVQuery<AReport> query = AVObject.getQuery(AReport.class);
        query.whereEqualTo("userid", uniqueid);
        query.setLimit(pageSize);
        int offset = (pageIndex - 1)*pageSize;
        query.setSkip(offset);
        if(TextUtils.isEmpty(sortField)) {
            sortField = "updatedAt";
        }
        if(desc) {
            query.orderByDescending(sortField);
        } else {
            query.orderByAscending(sortField);
        }
        List<Report> list = new ArrayList<Report>();
        try {
            List<AReport> aReportList = query.find();
            if (!ListUtils.isEmpty(aReportList)) {
                for (AReport aReport : aReportList) {
                    Report report = toLocalEntity(aReport);
                    list.add(report);
                }
            }
        } catch (AVException e) {
            // Keeps the AVException as the cause so the original error stays available to callers.
            throw new ServiceException("获取记事失败",e);
        }
        return list;
    }

    @Override
    public void add(Report report, @NonNull final DataCallback<Report> callback) {
        final AReport aReport = toCloudEntity(report);
        // Asks the save to bring the server's stored values back onto aReport, so toLocalEntity
        // can copy objectId and the timestamps into the returned Report.
        aReport.setFetchWhenSave(true);
        aReport.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(null == e) {
                    Report r = toLocalEntity(aReport);
                    callback.onProcessComplete(true,"",r);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public void update(Report report, @NonNull final DataCallback<Report> callback) {
        final AReport aReport = toCloudEntity(report);
        // Unlike add, fetch-when-save is not requested here. The Report passed to the callback is
        // built from the fields that were sent plus whatever the save itself sets on the object.
        aReport.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(null == e) {
                    Report r = toLocalEntity(aReport);
                    callback.onProcessComplete(true,"",r);
                } else {
                    callback.onProcessComplete(false,e.getMessage(),null);
                }
            }
        });
    }

    @Override
    public void delete(Report report, @NonNull final DataCallback<String> callback) {
        // Only the object id matters for a delete, so report.reportid must be non-empty. The
        // callback gets "" as data in both the success and failure cases.
        final AReport aReport = toCloudEntity(report);
        aReport.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if(null == e) {
                    callback.onProcessComplete(true,"","");
                } else {
                    callback.onProcessComplete(false,e.getMessage(),"");
                }
            }
        });
    }

    @Override
    public List<Report> getTodayReportList(String uniqueid) throws ServiceException{
        // Reports written by the user or addressed to the user
        AVQuery<AReport> query1 = AVObject.getQuery(AReport.class);
        query1.whereEqualTo("userid", uniqueid);

        AVQuery<AReport> query2 = AVObject.getQuery(AReport.class);
        query2.whereEqualTo("p1", uniqueid);

        List<AVQuery<AReport>> queries = new ArrayList<AVQuery<AReport>>();
        queries.add(query1);
        queries.add(query2);
        // OR-combines the author and recipient conditions, so a report matches if either field
        // equals uniqueid.
        AVQuery<AReport> query = AVQuery.or(queries);

        // SimpleDateFormat parses in the device's default time zone, so the window runs from local
        // midnight to the next local midnight.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The helper's string must be in yyyy-MM-dd form, or the appended time will not match
            // the pattern and parse throws.
            String day1 = CommonUtils.getCurrentDateString3() + " 00:00:00";
            Date date1 = format.parse(day1);
            // Both bounds are strict, so a report updated exactly at either midnight falls outside
            // the window.
            query.whereGreaterThan("updatedAt", date1);

            String day2 = CommonUtils.getTomorrowDateString3() + " 00:00:00";
            Date date2 = format.parse(day2);
            query.whereLessThan("updatedAt", date2);
        } catch (ParseException e) {
            // A parse failure and a query failure surface as the same ServiceException message,
            // both with the cause attached.
            throw new ServiceException("获取今日工作汇报失败",e);
        }
        List<Report> list = new ArrayList<Report>();
        try{
            List<AReport> aReportList = query.find();
            if (!ListUtils.isEmpty(aReportList)) {
                for (AReport aReport : aReportList) {
                    Report report = toLocalEntity(aReport);
                    list.add(report);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日工作汇报失败",e);
        }
        return list;
    }

    @Override
    public List<Report> getReportListByDay(String uniqueid, int year, int month, int day) throws ServiceException {
        // Reports written by the user or addressed to the user
        AVQuery<AReport> query1 = AVObject.getQuery(AReport.class);
        query1.whereEqualTo("userid", uniqueid);

        AVQuery<AReport> query2 = AVObject.getQuery(AReport.class);
        query2.whereEqualTo("p1", uniqueid);

        List<AVQuery<AReport>> queries = new ArrayList<AVQuery<AReport>>();
        queries.add(query1);
        queries.add(query2);
        AVQuery<AReport> query = AVQuery.or(queries);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Month and day are not zero-padded, which numeric fields in SimpleDateFormat parsing
            // still accept. month is read as the MM field, so it must be 1-based.
            String dayString = year + "-" + month + "-" + day;
            String day1 = dayString + " 00:00:00";
            Date date1 = format.parse(day1);
            query.whereGreaterThan("updatedAt", date1);

            // The next day's string comes from the helper, so any month or year rollover is
            // handled there, not here.
            String nextDayString = CommonUtils.getSomeDatePlusString3(year, month, day);
            String day2 = nextDayString + " 00:00:00";
            Date date2 = format.parse(day2);
            query.whereLessThan("updatedAt", date2);
        } catch (ParseException e) {
            throw new ServiceException("获取今日工作汇报失败",e);
        }
        List<Report> list = new ArrayList<Report>();
        try{
            List<AReport> aReportList = query.find();
            if (!ListUtils.isEmpty(aReportList)) {
                for (AReport aReport : aReportList) {
                    Report report = toLocalEntity(aReport);
                    list.add(report);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日工作汇报失败",e);
        }
        return list;
    }

    @Override
    public void getRecievedListByPage(String uniqueid, int pageIndex, int pageSize, String sortField, boolean desc, @NonNull DataCallback<List<Report>> callback) {
        AVQuery<AReport> query = AVObject.getQuery(AReport.class);
        // Received reports are those whose p1 holds the user's id. Paging and sorting follow the
        // same rules as getListByPage.
        query.whereEqualTo("p1", uniqueid);
        query.setLimit(pageSize);
        int offset = (pageIndex - 1)*pageSize;
        query.setSkip(offset);
        if(TextUtils.isEmpty(sortField)) {
            sortField = "updatedAt";
        }
        if(desc) {
            query.orderByDescending(sortField);
        } else {
            query.orderByAscending(sortField);
        }
        query.findInBackground(new FindCallback<AReport>() {
            @Override
            public void done(List<AReport> objects, AVException e) {
                if(null == e) {
                    List<Report> list = new ArrayList<Report>();
                    if(!ListUtils.isEmpty(objects)) {
                        for (AReport aReport : objects) {
                            Report report = toLocalEntity(aReport);
                            list.add(report);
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
    public Report add(Report report, List<File> fileList) {
        final AReport aReport = toCloudEntity(report);
        try {
            List<String> urlList = new ArrayList<>();
            for(File file : fileList) {
                // Each upload is named from the current millisecond, with a fixed prefix.
                String fileName = "report_"+System.currentTimeMillis();
                final AVFile newFile = AVFile.withFile(fileName,file);
                // save() uploads the file synchronously, and the URL is read only after it
                // returns.
                newFile.save();
                String url = newFile.getUrl();
                urlList.add(url);
            }
            // URLs fill image1 to image3 in file order. Files beyond the third are uploaded but
            // not referenced. With fewer files, the remaining image fields keep the values copied
            // from report.
            if(urlList.size() > 0) {
                aReport.setImage1(urlList.get(0));
            }
            if(urlList.size() > 1) {
                aReport.setImage2(urlList.get(1));
            }
            if(urlList.size() > 2) {
                aReport.setImage3(urlList.get(2));
            }
            // Brings the server's values back after the save, so the returned Report carries the
            // new objectId and timestamps.
            aReport.setFetchWhenSave(true);
            aReport.save();
            Report r = toLocalEntity(aReport);
            return r;
        } catch(Exception e) {
            L.e(e, e.getLocalizedMessage());
            throw new ServiceException("add report failure");
        }
    }


}
