package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.module.Notice;

import java.util.List;

/**
 * 通知服务
 * Description:
 */
public interface NoticeService {

    /**
     * NoticeService does not extend BaseService, so it declares its own copies of the timestamp
     * field names. They hold the same values as BaseService's, so change both together to keep
     * sorting consistent across services.
     */
    public static final String FIELD_CREATEDAT = "createdAt";
    /**
     * Unlike BaseService, notice paging here is keyed by an int groupId rather than a String
     * condition.
     */
    public static final String FIELD_UPDATEDAT = "updatedAt";

    /**
     * 添加通知
     *
     * @param notice     添加内容
     * @param callback 填充ID的通知数据回调
     */
    void add(Notice notice, @NonNull DataCallback<Notice> callback);

    /**
     * 修改Notice
     *
     * @param notice     内容
     * @param callback 填充ID的Notice数据回调
     */
    void update(Notice notice, @NonNull DataCallback<Notice> callback);

    /**
     * 根据ID获取Notice
     *
     * @param objectId         ID
     * @param dataCallback 回调
     */
    void get(String objectId, @NonNull DataCallback<List<Notice>> dataCallback);

    /**
     * 根据objectId删除消息
     * @param notice
     * @param callback
     */
    void delete(Notice notice, @NonNull DataCallback<String> callback);

    /**
     * 获取分页列表数据 - 异步
     * @param groupId
     * @param page          页码
     * @param pageSize      页面大小
     * @param order         排序字段
     * @param isDescending  是否反向排序
     */
    void getListByPage(int groupId, int page, int pageSize,
                       String order, boolean isDescending, @NonNull DataCallback<List<Notice>> dataCallback);

    /**
     * 获取分页列表数据 - 同步
     * @param groupId
     * @param page          页码
     * @param pageSize      页面大小
     * @param order         排序字段
     * @param isDescending  是否反向排序
     * @return
     */
    List<Notice> getListByPage(int groupId, final int page, final int pageSize, final String order, final boolean isDescending) throws ServiceException;

    /**
     * 获取自己的通知分页列表数据 - 异步
     * @param groupId
     * @param uniqueId
     * @param page          页码
     * @param pageSize      页面大小
     * @param order         排序字段
     * @param isDescending  是否反向排序
     */
    void getMyListByPage(int groupId, String uniqueId, int page, int pageSize,
                         String order, boolean isDescending, @NonNull DataCallback<List<Notice>> dataCallback);

    /**
     * 获取某个分组今天的通知列表
     * @param groupId
     * @return
     */
    List<Notice> getTodayNoticeList(int groupId) throws ServiceException;

    /**
     * 根据日期获取通知列表
     * @param groupId
     * @param year
     * @param month
     * @param day
     * @return
     * @throws ServiceException
     */
    List<Notice> getNoticeListByDay(int groupId, int year, int month, int day) throws ServiceException;

}
