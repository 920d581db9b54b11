package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.report.Report;

import java.io.File;
import java.util.List;

/**
 * Description:日志服务
 */
public interface ReportService extends BaseService<Report> {
    /**
     * 获取某个用户今天的日志列表
     * @param uniqueId
     * @return
     */
    List<Report> getTodayReportList(String uniqueId) throws ServiceException;

    /**
     * 根据日期获取日志列表
     * @param uniqueId
     * @param year
     * @param month
     * @param day
     * @return
     * @throws ServiceException
     */
    List<Report> getReportListByDay(String uniqueId, int year, int month, int day) throws ServiceException;

    /**
     * 获取下属提交的日志列表
     * @param uniqueId
     * @param page
     * @param pageSize
     * @param order
     * @param isDescending
     * @param dataCallback
     */
    void getRecievedListByPage(String uniqueId, int page, int pageSize, String order, boolean isDescending, @NonNull DataCallback<List<Report> > dataCallback);

    /**
     * Synchronous add that also takes files to attach and returns the Report directly. Unlike the
     * synchronous list methods above, it declares no ServiceException.
     */
    Report add(Report t, List<File> path);
}
