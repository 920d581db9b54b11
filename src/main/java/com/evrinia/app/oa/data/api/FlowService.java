package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.flow.Flow;

import java.io.File;
import java.util.List;

/**
 * Description:工作流服务
 */
public interface FlowService extends BaseService<Flow> {
    /**
     * 获取某个用户今天的流程列表
     * @param uniqueId
     * @return
     */
    List<Flow> getTodayFlowList(String uniqueId) throws ServiceException;

    /**
     * 根据日期获取流程列表
     * @param uniqueId
     * @param year
     * @param month
     * @param day
     * @return
     * @throws ServiceException
     */
    List<Flow> getFlowListByDay(String uniqueId, int year, int month, int day) throws ServiceException;

    /**
     * 获取审核列表
     * @param uniqueId
     * @param page
     * @param pageSize
     * @param type
     * @param order
     * @param isDescending
     * @param dataCallback
     */
    void getRecievedListByPage(String uniqueId, int page, int pageSize, int type, String order, boolean isDescending, @NonNull DataCallback<List<Flow> > dataCallback);

    /**
     * 增加流程
     * @param flow
     * @param files
     * @return
     */
    Flow add(Flow flow, List<File> files);
}
