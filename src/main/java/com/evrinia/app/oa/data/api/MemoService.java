package com.evrinia.app.oa.data.api;

import com.evrinia.app.oa.model.module.Memo;

import java.util.List;

/**
 * Description:日志服务
 */
public interface MemoService extends BaseService<Memo> {
    /**
     * 获取某个用户今天的日志列表
     * @param uniqueId
     * @return
     */
    List<Memo> getTodayMemoList(String uniqueId) throws ServiceException;

    /**
     * 根据日期获取日志列表
     * @param uniqueId
     * @param year
     * @param month
     * @param day
     * @return
     */
    List<Memo> getMemoListByDay(String uniqueId, int year, int month, int day);

}
