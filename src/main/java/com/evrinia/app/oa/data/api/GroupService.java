package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.system.Group;

/**
 * 分组服务
 * Description:
 */
public interface GroupService {

    /**
     * 获取分组信息之
     * @param groupId 分组ID
     * @return 分组数据
     */
    Group getGroup(int groupId);

    /**
     * 获取分组信息 - 异步
     * @param groupId 分组ID
     * @param dataCallback 回调函数
     */
    void getGroup(int groupId, @NonNull DataCallback<Group> dataCallback);

    /**
     * 添加分组 - 同步
     * @param group 分组数据
     * @return 分组数据（新增ID）
     */
    Integer addGroup(Group group) throws ServiceException;

    /**
     * 新增分组 - 异步
     * @param group 分组数据
     * @param dataCallback 回调函数
     */
    void addGroup(Group group, @NonNull DataCallback<Integer> dataCallback);

    /**
     * 修改分组 - 同步
     * @param group 分组数据
     */
    void update(Group group);

    /**
     * 修改分组
     * @param group
     * @param appUpdateCallback
     */
    void update(Group group, @NonNull DataCallback<Group> appUpdateCallback);

    /**
     * 删除分组
     * @param group
     * @param dataCallback
     */
    void delete(Group group, @NonNull DataCallback<String> dataCallback);

}
