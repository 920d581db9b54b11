package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.data.provider.avos.model.APushInfo;
import com.evrinia.app.oa.model.system.PushInfo;
import com.evrinia.app.oa.model.system.User;

import java.util.List;

/**
 * Description:
 */
public interface PushInfoService {
    /**
     * 保存用户Push信息
     *
     * @param user
     * @param deviceId
     * @param channelId
     * @param brand
     * @param version
     * @param callback
     */
    void savePush(User user, String deviceId, String channelId, String appid, String accountid, String brand,
                  String version, @NonNull DataCallback<String> callback);

    /**
     * 根据用户UniqueId获取用户Push信息
     *
     * @param accountId
     * @param callback
     */
    void getUserPush(int groupId, String accountId, @NonNull DataCallback<APushInfo> callback);

    /**
     * 获取指定分组中所有用户Push信息
     *
     * @param groupId
     * @param callback
     */
    void getPush(int groupId, @NonNull DataCallback<List<PushInfo>> callback);
}
