/*
 * Maps workflow records between the app's Flow model and cloud-stored AFlow objects, and queries,
 * saves and deletes them through the cloud SDK's AVQuery and AVObject. Callback methods run their
 * queries with findInBackground, saveInBackground or deleteInBackground and report the result
 * through DataCallback.onProcessComplete. Methods that return data directly block on find or save,
 * so they must run off the main thread. Every query result passes through one of two converters:
 * toLocalEntity for typed AFlow results, and toLocalEntityFromAVObject for the untyped rows a
 * cloud query returns. Failures in the blocking methods are rethrown as ServiceException.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVCloudQueryResult;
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
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowStatusType;
import com.evrinia.app.oa.utils.CommonUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * FlowService backed by the cloud SDK; holds no fields, so one instance can serve any number of
 * calls.
 */
public class AFlowService implements FlowService {

    /**
     * Copies every AFlow field into a new Flow, with the cloud objectId becoming flowid and the
     * server timestamps becoming createdAt and updatedAt; the image fields carry the URLs that add
     * stores.
     */
    private Flow toLocalEntity(AFlow aFlow) {
        Flow flow = new Flow();

        flow.flowid = aFlow.getObjectId();
        flow.groupid = aFlow.getGroupid();
        flow.userid = aFlow.getUserid();
        flow.flowtype = aFlow.getFlowtype();
        flow.flowstatus = aFlow.getFlowstatus();
        flow.f1 = aFlow.getF1();
        flow.f2 = aFlow.getF2();
        flow.f3 = aFlow.getF3();
        flow.f4 = aFlow.getF4();
        flow.f5 = aFlow.getF5();
        flow.f6 = aFlow.getF6();
        flow.f7 = aFlow.getF7();
        flow.f8 = aFlow.getF8();
        flow.f9 = aFlow.getF9();
        flow.f10 = aFlow.getF10();
        flow.date1 = aFlow.getDate1();
        flow.date2 = aFlow.getDate2();
        flow.date3 = aFlow.getDate3();
        flow.p1 = aFlow.getP1();
        flow.p1action = aFlow.getP1action();
        flow.p1remark = aFlow.getP1remark();
        flow.p1date = aFlow.getP1date();
        flow.p2 = aFlow.getP2();
        flow.p2action = aFlow.getP2action();
        flow.p2remark = aFlow.getP2remark();
        flow.p2date = aFlow.getP2date();
        flow.canceldate = aFlow.getCanceldate();
        flow.createdAt = aFlow.getCreatedAt();
        flow.updatedAt = aFlow.getUpdatedAt();

        flow.image1 = aFlow.getImage1();
        flow.image2 = aFlow.getImage2();
        flow.image3 = aFlow.getImage3();

        return flow;
    }

    /**
     * Builds an AFlow to send to the cloud. The objectId is set only when flowid is non-empty, so
     * a new Flow has no id, while update and delete find the existing record through it. Null
     * dates are skipped rather than passed to the setters. createdAt and updatedAt are not copied,
     * because the server supplies them.
     */
    private AFlow toCloudEntity(Flow flow) {
        AFlow aFlow = new AFlow();
        if (!TextUtils.isEmpty(flow.flowid))
            aFlow.setObjectId(flow.flowid);
        aFlow.setGroupid(flow.groupid);
        aFlow.setUserid(flow.userid);
        aFlow.setFlowstatus(flow.flowstatus);
        aFlow.setFlowtype(flow.flowtype);
        aFlow.setF1(flow.f1);
        aFlow.setF2(flow.f2);
        aFlow.setF3(flow.f3);
        aFlow.setF4(flow.f4);
        aFlow.setF5(flow.f5);
        aFlow.setF6(flow.f6);
        aFlow.setF7(flow.f7);
        aFlow.setF8(flow.f8);
        aFlow.setF9(flow.f9);
        aFlow.setF10(flow.f10);
        if (flow.date1 != null)
            aFlow.setDate1(flow.date1);
        if (flow.date2 != null)
            aFlow.setDate2(flow.date2);
        if (flow.date3 != null)
            aFlow.setDate3(flow.date3);
        aFlow.setP1(flow.p1);
        aFlow.setP1action(flow.p1action);
        aFlow.setP1remark(flow.p1remark);
        if (flow.p1date != null)
            aFlow.setP1date(flow.p1date);
        aFlow.setP2(flow.p2);
        aFlow.setP2action(flow.p2action);
        aFlow.setP2remark(flow.p2remark);
        if (flow.p2date != null)
            aFlow.setP2date(flow.p2date);
        if (flow.canceldate != null)
            aFlow.setCanceldate(flow.canceldate);

        aFlow.setImage1(flow.image1);
        aFlow.setImage2(flow.image2);
        aFlow.setImage3(flow.image3);

        return aFlow;
    }

    /**
     * Reads the same fields as toLocalEntity, but by key name from an untyped AVObject, because
     * the cloud-query path in getTodayFlowList2 yields AVObject rows instead of AFlow instances.
     */
    private Flow toLocalEntityFromAVObject(AVObject aFlow) {
        Flow flow = new Flow();

        flow.flowid = aFlow.getObjectId();
        flow.groupid = aFlow.getInt("groupid");
        flow.userid = aFlow.getString("userid");
        flow.flowtype = aFlow.getInt("flowtype");
        flow.flowstatus = aFlow.getInt("flowstatus");
        flow.f1 = aFlow.getString("f1");
        flow.f2 = aFlow.getString("f2");
        flow.f3 = aFlow.getString("f3");
        flow.f4 = aFlow.getString("f4");
        flow.f5 = aFlow.getString("f5");
        flow.f6 = aFlow.getString("f6");
        flow.f7 = aFlow.getString("f7");
        flow.f8 = aFlow.getString("f8");
        flow.f9 = aFlow.getString("f9");
        flow.f10 = aFlow.getString("f10");
        flow.date1 = aFlow.getDate("date1");
        flow.date2 = aFlow.getDate("date2");
        flow.date3 = aFlow.getDate("date3");
        flow.p1 = aFlow.getString("p1");
        flow.p1action = aFlow.getInt("p1action");
        flow.p1remark = aFlow.getString("p1remark");
        flow.p1date = aFlow.getDate("p1date");
        flow.p2 = aFlow.getString("p2");
        flow.p2action = aFlow.getInt("p2action");
        flow.p2remark = aFlow.getString("p2remark");
        flow.p2date = aFlow.getDate("p2date");
        flow.canceldate = aFlow.getDate("canceldate");
        flow.createdAt = aFlow.getCreatedAt();
        flow.updatedAt = aFlow.getUpdatedAt();

        flow.image1 = aFlow.getString("image1");
        flow.image2 = aFlow.getString("image2");
        flow.image3 = aFlow.getString("image3");

        return flow;
    }

    @Override
    public void getByUniqueId(String uniqueid, @NonNull final DataCallback<List<Flow>> callback) {
        AVQuery<AFlow> q = AVObject.getQuery(AFlow.class);
        q.whereEqualTo("userid", uniqueid);
        q.findInBackground(new FindCallback<AFlow>() {
            @Override
            public void done(List<AFlow> aflowlist, AVException e) {
                // A null exception means success, even when no rows matched, so an empty list is
                // reported as success.
                if (e == null) {
                    List<Flow> flowList = new ArrayList<Flow>();
                    if (!ListUtils.isEmpty(aflowlist)) {
                        for (AFlow aFlow : aflowlist) {
                            Flow flow = toLocalEntity(aFlow);
                            flowList.add(flow);
                        }
                    }
                    callback.onProcessComplete(true, "", flowList);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void getById(String id, @NonNull final DataCallback<List<Flow>> callback) {
        AVQuery<AFlow> q = AVObject.getQuery(AFlow.class);
        q.whereEqualTo("objectId", id);
        q.findInBackground(new FindCallback<AFlow>() {
            @Override
            public void done(List<AFlow> aflowlist, AVException e) {
                if (e == null) {
                    List<Flow> flowList = new ArrayList<Flow>();
                    if (!ListUtils.isEmpty(aflowlist)) {
                        for (AFlow aFlow : aflowlist) {
                            Flow flow = toLocalEntity(aFlow);
                            flowList.add(flow);
                        }
                    }
                    callback.onProcessComplete(true, "", flowList);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void getListByPage(final String uniqueid, final int page, final int pageSize, String orderField,
                              boolean isDesc, @NonNull final DataCallback<List<Flow>> callback) {
        AVQuery<AFlow> q = AVObject.getQuery(AFlow.class);
        q.whereEqualTo("userid", uniqueid);
        q.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        q.setSkip(skip);
        // An empty or null orderField falls back to updatedAt, so results always have a defined
        // order.
        if (TextUtils.isEmpty(orderField)) {
            orderField = "updatedAt";
        }
        if (isDesc) {
            q.orderByDescending(orderField);
        } else {
            q.orderByAscending(orderField);
        }

        q.findInBackground(new FindCallback<AFlow>() {
            @Override
            public void done(List<AFlow> aflowlist, AVException e) {
                if (e == null) {
                    List<Flow> flowList = new ArrayList<Flow>();
                    if (!ListUtils.isEmpty(aflowlist)) {
                        for (AFlow aFlow : aflowlist) {
                            Flow flow = toLocalEntity(aFlow);
                            flowList.add(flow);
                        }
                    }
                    callback.onProcessComplete(true, "", flowList);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });

    }

    @Override
    public void getRecievedListByPage(final String uniqueid, int recieveType, final int page, final int pageSize, String orderField,
                                      boolean isDesc, @NonNull final DataCallback<List<Flow>> callback) {
        AVQuery<AFlow> firstQ1 = AVObject.getQuery(AFlow.class);
        firstQ1.whereEqualTo("p1", uniqueid);
        AVQuery<AFlow> firstQ2 = AVObject.getQuery(AFlow.class);
        firstQ2.whereEqualTo("p2", uniqueid);
        List<AVQuery<AFlow>> firstQList = new ArrayList<AVQuery<AFlow>>();
        firstQList.add(firstQ1);
        firstQList.add(firstQ2);
        AVQuery<AFlow> firstQ = AVQuery.or(firstQList);

        AVQuery<AFlow> secondQ;
        // recieveType 0 selects only PROCESSING flows; any other value selects flows already
        // decided, either PROCESS_PASS or PROCESS_REJECT.
        if (recieveType == 0) {
            secondQ = AVObject.getQuery(AFlow.class);
            secondQ.whereEqualTo("flowstatus", FlowStatusType.PROCESSING);
        } else {
            AVQuery<AFlow> secondQ1 = AVObject.getQuery(AFlow.class);
            secondQ1.whereEqualTo("flowstatus", FlowStatusType.PROCESS_PASS);
            AVQuery<AFlow> secondQ2 = AVObject.getQuery(AFlow.class);
            secondQ2.whereEqualTo("flowstatus", FlowStatusType.PROCESS_REJECT);
            List<AVQuery<AFlow>> secondQList = new ArrayList<AVQuery<AFlow>>();
            secondQList.add(secondQ1);
            secondQList.add(secondQ2);
            secondQ = AVQuery.or(secondQList);
        }

        List<AVQuery<AFlow>> finalQList = new ArrayList<AVQuery<AFlow>>();
        finalQList.add(firstQ);
        finalQList.add(secondQ);

        // The paging and ordering below must be set on the combined and-query; set on the
        // sub-queries, they would not shape the final result.
        AVQuery<AFlow> q = AVQuery.and(finalQList);
        q.setLimit(pageSize);

        // Same 1-based paging as getListByPage: page 2 with pageSize 10 skips 10 rows.
        int skip = (page - 1) * pageSize;
        q.setSkip(skip);
        if (TextUtils.isEmpty(orderField)) {
            orderField = "updatedAt";
        }
        if (isDesc) {
            q.orderByDescending(orderField);
        } else {
            q.orderByAscending(orderField);
        }

        q.findInBackground(new FindCallback<AFlow>() {
            @Override
            public void done(List<AFlow> aflowlist, AVException e) {
                if (e == null) {
                    List<Flow> flowList = new ArrayList<Flow>();
                    if (!ListUtils.isEmpty(aflowlist)) {
                        for (AFlow aFlow : aflowlist) {
                            Flow flow = toLocalEntity(aFlow);
                            flowList.add(flow);
                        }
                    }
                    callback.onProcessComplete(true, "", flowList);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });

    }

    @Override
    public Flow add(Flow flow, List<File> fileList) {
        final AFlow aFlow = toCloudEntity(flow);
        try {

            List<String> imageUrlList = new ArrayList<String>();
            // Uploads run one after another, each blocking, in the order of fileList, so the URL
            // order matches the file order.
            for (File file : fileList) {
                // Each upload is named from the current time in milliseconds, so two files
                // uploaded in the same millisecond get the same name.
                String filename = "flow_" + System.currentTimeMillis();
                AVFile f = AVFile.withFile(filename, file);
                //save method must be in sub thread,do not call saveInBackground method
                f.save();
                String url = f.getUrl();
                imageUrlList.add(url);
            }

            // Only the first three URLs are stored, in image1, image2 and image3; with two files,
            // image3 keeps whatever toCloudEntity copied from the Flow.
            if (imageUrlList.size() > 0)
                aFlow.setImage1(imageUrlList.get(0));
            if (imageUrlList.size() > 1) {
                aFlow.setImage2(imageUrlList.get(1));
            }

            if (imageUrlList.size() > 2) {
                aFlow.setImage3(imageUrlList.get(2));
            }

            // Asks the save to return server-filled values such as objectId and timestamps, so the
            // Flow built from aFlow carries the new id.
            aFlow.setFetchWhenSave(true);
            aFlow.save();
            Flow returnflow = toLocalEntity(aFlow);
            return returnflow;
        } catch (Exception exp) {
            L.e(exp, exp.getLocalizedMessage());
        }
        // Reached only after the catch has run, because the try block returns on success.
        throw new ServiceException("add flow failure");


    }

    //this method return data directly
    @Override
    public List<Flow> getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc)
            throws ServiceException {
        AVQuery<AFlow> q = AVObject.getQuery(AFlow.class);
        q.whereEqualTo("userid", uniqueid);
        q.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        q.setSkip(skip);
        if (TextUtils.isEmpty(orderField)) {
            orderField = "updatedAt";
        }
        if (isDesc) {
            q.orderByDescending(orderField);
        } else {
            q.orderByAscending(orderField);
        }
        List<Flow> flowList = new ArrayList<Flow>();
        try {
            List<AFlow> aflowlist = q.find();
            if (!ListUtils.isEmpty(aflowlist)) {
                for (AFlow aFlow : aflowlist) {
                    Flow flow = toLocalEntity(aFlow);
                    flowList.add(flow);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取记事失败", e);
        }
        return flowList;
    }

    @Override
    public void add(Flow flow, @NonNull final DataCallback<Flow> callback) {
        final AFlow aFlow = toCloudEntity(flow);
        aFlow.setFetchWhenSave(true);
        aFlow.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Flow returnflow = toLocalEntity(aFlow);
                    callback.onProcessComplete(true, "", returnflow);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void update(Flow flow, @NonNull final DataCallback<Flow> callback) {
        final AFlow aFlow = toCloudEntity(flow);
        aFlow.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Flow returnflow = toLocalEntity(aFlow);
                    callback.onProcessComplete(true, "", returnflow);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void delete(Flow flow, @NonNull final DataCallback<String> callback) {
        final AFlow aFlow = toCloudEntity(flow);
        aFlow.deleteInBackground(new DeleteCallback() {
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
     * Blocking fetch of today's flows through a cloud query string instead of chained AVQuery
     * objects. A row qualifies when the user created it, or is reviewer p1 or p2 on a flow that is
     * not cancelled, and it was updated strictly between the two bounds.
     */
    public List<Flow> getTodayFlowList2(String uniqueid) throws ServiceException {
        List<Flow> flowList = new ArrayList<Flow>();
        try {
            String cql = "select * from Flow where (userid=? or (p1=? and flowstatus!=?) or (p2=? and flowstatus!=?)) and (updatedAt>date(?) and updatedAt<date(?))";
            Class<AFlow> c = AFlow.class;
            String beginDate = CommonUtils.getTodayUTCDateString();
            String endDate = CommonUtils.getTommorowUTCDateString();
            // The arguments fill the placeholders in order: uniqueid for userid, then uniqueid and
            // PROCESS_CANCEL for p1, then uniqueid and PROCESS_CANCEL for p2, then the begin and
            // end bounds. Reordering the string or the arguments silently changes the filter.
            AVCloudQueryResult result = AVQuery.doCloudQuery(cql, c, uniqueid, uniqueid, FlowStatusType.PROCESS_CANCEL, uniqueid, FlowStatusType.PROCESS_CANCEL,
                    beginDate, endDate);

            // Cloud query results come back untyped here, so each row is converted with
            // toLocalEntityFromAVObject instead of toLocalEntity.
            List<AVObject> alist = (List<AVObject>) result.getResults();
            if (!ListUtils.isEmpty(alist)) {
                for (AVObject a : alist) {
                    Flow r = toLocalEntityFromAVObject(a);
                    flowList.add(r);
                }
            }
        } catch (Exception e) {
            throw new ServiceException("获取今日流程失败", e);
        }
        return flowList;
    }

    @Override
    public List<Flow> getTodayFlowList(String uniqueid) throws ServiceException {

        AVQuery<AFlow> q01 = AVObject.getQuery(AFlow.class);
        q01.whereEqualTo("userid", uniqueid);
        AVQuery<AFlow> q02 = AVObject.getQuery(AFlow.class);
        q02.whereEqualTo("p1", uniqueid);
        AVQuery<AFlow> q03 = AVObject.getQuery(AFlow.class);
        // The status test is a separate query joined by and with the p1 test, because an or-query
        // takes whole sub-queries as its terms.
        q03.whereNotEqualTo("flowstatus", FlowStatusType.PROCESS_CANCEL);
        List<AVQuery<AFlow>> qrlist1 = new ArrayList<AVQuery<AFlow>>();
        qrlist1.add(q02);
        qrlist1.add(q03);
        AVQuery<AFlow> q04 = AVQuery.and(qrlist1);

        AVQuery<AFlow> q05 = AVObject.getQuery(AFlow.class);
        q05.whereEqualTo("p2", uniqueid);
        AVQuery<AFlow> q06 = AVObject.getQuery(AFlow.class);
        q06.whereNotEqualTo("flowstatus", FlowStatusType.PROCESS_CANCEL);
        List<AVQuery<AFlow>> qrlist2 = new ArrayList<AVQuery<AFlow>>();
        qrlist2.add(q05);
        qrlist2.add(q06);
        AVQuery<AFlow> q07 = AVQuery.and(qrlist2);

        List<AVQuery<AFlow>> qrlist3 = new ArrayList<AVQuery<AFlow>>();
        qrlist3.add(q01);
        qrlist3.add(q04);
        qrlist3.add(q07);

        AVQuery<AFlow> q = AVQuery.or(qrlist3);

        // SimpleDateFormat parses in the device's default time zone, so the day boundaries are
        // local midnights, unlike getTodayFlowList2, which uses UTC date strings.
        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String todayStr = null;
        try {
            String currentDateStr = CommonUtils.getCurrentDateString3();
            todayStr = currentDateStr + " 00:00:00";
            Date dt2 = format2.parse(todayStr);
            // The time bounds are added to the combined or-query, so they constrain all three
            // branches. Both bounds are strict, so a record updated exactly at midnight is left
            // out.
            q.whereGreaterThan("updatedAt", dt2);

            String tomorrowDateStr = CommonUtils.getTomorrowDateString3();
            String tomorrowStr = tomorrowDateStr + " 00:00:00";
            Date dt3 = format2.parse(tomorrowStr);
            q.whereLessThan("updatedAt", dt3);
        } catch (ParseException e) {
            throw new ServiceException("获取今日流程失败", e);
        }

        List<Flow> flowList = new ArrayList<Flow>();
        try {
            List<AFlow> aflowlist = q.find();
            if (!ListUtils.isEmpty(aflowlist)) {
                for (AFlow aFlow : aflowlist) {
                    Flow flow = toLocalEntity(aFlow);
                    flowList.add(flow);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日流程失败", e);
        }
        return flowList;
    }

    @Override
    public List<Flow> getFlowListByDay(String uniqueid, int year, int month, int day) throws ServiceException {
        AVQuery<AFlow> q01 = AVObject.getQuery(AFlow.class);
        q01.whereEqualTo("userid", uniqueid);
        AVQuery<AFlow> q02 = AVObject.getQuery(AFlow.class);
        q02.whereEqualTo("p1", uniqueid);
        AVQuery<AFlow> q03 = AVObject.getQuery(AFlow.class);
        q03.whereNotEqualTo("flowstatus", FlowStatusType.PROCESS_CANCEL);
        List<AVQuery<AFlow>> qrlist1 = new ArrayList<AVQuery<AFlow>>();
        qrlist1.add(q02);
        qrlist1.add(q03);
        AVQuery<AFlow> q04 = AVQuery.and(qrlist1);

        AVQuery<AFlow> q05 = AVObject.getQuery(AFlow.class);
        q05.whereEqualTo("p2", uniqueid);
        AVQuery<AFlow> q06 = AVObject.getQuery(AFlow.class);
        q06.whereNotEqualTo("flowstatus", FlowStatusType.PROCESS_CANCEL);
        List<AVQuery<AFlow>> qrlist2 = new ArrayList<AVQuery<AFlow>>();
        qrlist2.add(q05);
        qrlist2.add(q06);
        AVQuery<AFlow> q07 = AVQuery.and(qrlist2);

        List<AVQuery<AFlow>> qrlist3 = new ArrayList<AVQuery<AFlow>>();
        qrlist3.add(q01);
        qrlist3.add(q04);
        qrlist3.add(q07);

        AVQuery<AFlow> q = AVQuery.or(qrlist3);

        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String todayStr = null;
        try {
            String currentDateStr = year + "-" + month + "-" + day;
            todayStr = currentDateStr + " 00:00:00";
            Date dt2 = format2.parse(todayStr);
            q.whereGreaterThan("updatedAt", dt2);

            // The upper bound comes from CommonUtils.getSomeDatePlusString3 with " 00:00:00"
            // appended, parsed the same way, and excluded by whereLessThan.
            String tomorrowDateStr = CommonUtils.getSomeDatePlusString3(year, month, day);
            String tomorrowStr = tomorrowDateStr + " 00:00:00";
            Date dt3 = format2.parse(tomorrowStr);
            q.whereLessThan("updatedAt", dt3);
        } catch (ParseException e) {
            throw new ServiceException("获取今日流程失败", e);
        }

        List<Flow> flowList = new ArrayList<Flow>();
        try {
            // Runs synchronously on the calling thread; an empty result yields an empty list, not
            // an exception.
            List<AFlow> aflowlist = q.find();
            if (!ListUtils.isEmpty(aflowlist)) {
                for (AFlow aFlow : aflowlist) {
                    Flow flow = toLocalEntity(aFlow);
                    flowList.add(flow);
                }
            }
        } catch (AVException e) {
            throw new ServiceException("获取今日流程失败", e);
        }
        return flowList;
    }
}
