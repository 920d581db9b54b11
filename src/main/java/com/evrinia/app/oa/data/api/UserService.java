package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.system.User;

import java.util.List;

/**
 * 用户服务
 * Description:
 */
public interface UserService {

    /**
     * 添加用户
     * @param user 用户数据
     * @param cloudId 所属云平台用户ID
     * @return 新增用户数据
     */
    User add(User user, String cloudId) throws ServiceException;

    /**
     * 添加用户
     * @param user 用户数据
     * @param cloudId 所属云平台用户ID
     * @param dataCallback 新增用户数据
     */
    void add(User user, String cloudId, @NonNull DataCallback<User> dataCallback);

    /**
     * 根据用户ID修改用户信息
     * 根据之前获取的业务ID和分组ID更新数据
     * @param user 更新用户
     * @return 更新用户
     */
    User update(User user);

    /**
     * 根据用户ID修改用户信息
     * 根据之前获取的业务ID和分组ID更新数据
     * @param user 更新用户
     * @param dataCallback 更新用户
     */
    void update(User user, @NonNull DataCallback<User> dataCallback);

    /**
     * 删除用户
     * 根据之前获取的业务ID和分组ID更新数据
     * @param user 更新用户
     */
    void delete(User user) throws ServiceException;

    /**
     * 获取用户信息
     * 根据本地用户ID
     * @return 用户数据
     */
    User get(String objectId) throws ServiceException;

    /**
     * 获取指定用户信息 - 异步
     * @param groupId 分组ID
     * @param objectId 业务ID
     * @param dataCallback 回调函数
     */
    void get(int groupId, String objectId, @NonNull DataCallback<User> dataCallback);

    /**
     * 根据部门查询用户
     * @param deptId 部门
     * @param dataCallback 回调方法
     */
    void get(String deptId, @NonNull DataCallback<List<User>> dataCallback);

    /**
     * 获取分组下用户
     * @param groupId 分组ID
     * @param dataCallback 用户数据集合回调
     */
    void getUserByGroup(int groupId, @NonNull DataCallback<List<User>> dataCallback);

    /**
     * 如果删除部门 更新用户的部门为其上级部门
     * @param groupId
     * @param oldLabelTag 需要删除的部门
     * @param newLabelTag  删除部门的上级部门
     * @param callback
     */
    void updateUsersAfterModifyDept(int groupId, String oldLabelTag,String newLabelTag, @NonNull DataCallback<String> callback);


    /**
     * 获取用户信息列表
     * @param deptId 部门
     * @return 用户数据
     */
    List<User> getUserList(String deptId) throws ServiceException;

    /**
     * 获取团队中管理员的信息
     *
     * @param groupId 团队id
     * @return 管理员信息, 如果不存在, 返回null
     */
    User getAdmin(int groupId);
}
