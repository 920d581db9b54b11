package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.system._User;

/**
 * 云平台用户服务
 * Description:
 */
public interface CloudUserService {

    /**
     * 注册用户
     * @param type 注册方式
     * @param username 用户名
     * @param password 密码
     * @param email 邮箱
     * @return 注册结果，成功返回服务器上的用户ID
     */
    String add(int type, String username, String password, String email) throws ServiceException;

    /**
     * 注册用户 - 异步
     * @param type
     * @param username
     * @param password
     * @param email
     * @param callback
     */
    void add(int type, String username, String password, String email,
                  @NonNull DataCallback<String> callback);

    /**
     * 删除用户
     * @param userId 用户ID
     * @throws ServiceException
     */
    void delete(String userId) throws ServiceException;

    /**
     * 请求云平台用户
     * @param type appcan,avos
     * @return 云平台用户类型
     */
    String get(int type, String name, String id) throws ServiceException;

    /**
     * 获取云平台用户
     * 根据用户名
     * @return 云平台用户数据
     */
    String get(String id) throws ServiceException;

    /**
     * 登录
     * @param type 注册方式，为空运用表单数据填充
     * @param username 用户名
     * @param password 密码
     * @return 登录的用户
     */
    _User login(int uType, String type, String username, String password) throws ServiceException;

    /**
     * 登录 - 异步
     * @param uType 云平台用户类型
     * @param type
     * @param username
     * @param password
     * @param callback
     */
    void login(int uType, final String type, final String username, final String password,
                         @NonNull DataCallback<_User> callback);

    /**
     * 注册
     * @param type 注册类型
     * @param mUsername 用户名
     * @param mPassword 密码
     * @param mEmail 邮箱
     * @return
     */
    _User reg(int type,String mUsername,
                      String mPassword,
                      String mEmail) throws ServiceException;

    /**
     * 注册 - 异步
     * @param type 注册类型
     * @param mUsername 用户名
     * @param mPassword 密码
     * @param mEmail 邮箱
     * @param callback 回调方法
     */
    void reg(int type,String mUsername,
                      String mPassword,
                      String mEmail, @NonNull DataCallback<_User> callback);

    /**
     * 根据提供的用户名发送密码重置邮件
     * @param type 重置方式，为空用表单数据填充
     * @param username 用户名
     * @param email 邮箱
     * @param callback 回调
     */
    void changePassword(int type, final String username,final String email,
                                  final String password, final String newPassword, @NonNull DataCallback<String> callback);


    /**
     * 退出登录
     */
    void logout();

    /**
     * 是否存在当前用户
     * @return
     */
    boolean existCurrentUser();

    /**
     * 获取当前用户
     * @return 当前用户
     */
    _User getCurrentUser(boolean refresh);

}
