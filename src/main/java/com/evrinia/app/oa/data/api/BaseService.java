package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;

import java.util.List;

/**
 * App基础服务
 * Description:
 */
public interface BaseService<T> {

    /**
     * Names of the creation and update timestamp fields, kept as constants so queries and sort
     * orders spell them one way. Interface fields are implicitly public static final, so every
     * implementing service shares them.
     */
    public static final String FIELD_CREATEDAT = "createdAt";
    public static final String FIELD_UPDATEDAT = "updatedAt";

    /**
     * 添加帖子
     *
     * @param post     添加内容
     * @param callback 填充ID的帖子数据回调
     */
    void add(T post, @NonNull DataCallback<T> callback);

    /**
     * 修改t
     *
     * @param post     内容
     * @param callback 填充ID的t数据回调
     */
    void update(T post, @NonNull DataCallback<T> callback);

    /**
     * 根据ID获取帖子
     *
     * @param id         ID
     * @param dataCallback 回调
     */
    void getById(String id, @NonNull DataCallback<List<T>> dataCallback);

    /**
     * 根据业务UniqueId获取帖子内容
     *
     * @param uniqueId 业务ID
     * @param dataCallback 回调
     */
    void getByUniqueId(String uniqueId, @NonNull DataCallback<List<T>> dataCallback);

    /**
     * 删除
     * @param t
     */
    void delete(T t, @NonNull DataCallback<String> callback);

    /**
     * 获取分页列表数据 - 异步
     * @param condition     查询条件
     * @param page          页码
     * @param pageSize      页面大小
     * @param order         排序字段
     * @param isDescending  是否反向排序
     * @return
     */
    void getListByPage(String condition, final int page, final int pageSize,
                       final String order, final boolean isDescending, @NonNull DataCallback<List<T>> dataCallback);

    /**
     * 获取分页列表数据 - 同步
     * @param condition     查询条件
     * @param page          页码
     * @param pageSize      页面大小
     * @param order         排序字段
     * @param isDescending  是否反向排序
     * @return
     */
    List<T> getListByPage(String condition, final int page, final int pageSize,final String order,final boolean isDescending) throws ServiceException;

}
