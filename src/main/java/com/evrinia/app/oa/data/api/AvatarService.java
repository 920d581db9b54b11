package com.evrinia.app.oa.data.api;

import com.evrinia.app.oa.model.system.User;

import java.io.File;

/**
 * 用户头像服务
 * Description:
 */
public interface AvatarService {
    /**
     * 保存图片，本地存储返回图片路径，云端存储返回服务器上路径
     *
     * @param user 所属用户
     * @param file 文件
     * @return 文件保存的路径
     */
    String save(User user, File file) throws ServiceException;
}
