package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.system.AppVersion;

/**
 * Description:app版本更新服务
 */

public interface AppVersionService {

    /**
     * 获取app版本信息
     *
     * @param callback 回调
     */
    void getAppVersion(@NonNull DataCallback<AppVersion> callback);
}
