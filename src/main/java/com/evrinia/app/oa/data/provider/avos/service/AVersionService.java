/*
 * Reads the app's published version from the cloud backend and delivers it through a DataCallback
 * as a local AppVersion. The query sets no filter or sort, so whichever record comes back first is
 * the one reported. convert copies the cloud record's fields into the model that callers use.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.AppVersionService;
import com.evrinia.app.oa.data.provider.avos.model.AVersion;
import com.evrinia.app.oa.model.system.AppVersion;

import java.util.List;

/**
 * @desc 获取线上版本
 */
public class AVersionService implements AppVersionService {
    @Override
    public void getAppVersion(@NonNull final DataCallback<AppVersion> callback) {
        AVQuery<AVersion> query = AVObject.getQuery(AVersion.class);

        query.findInBackground(new FindCallback<AVersion>() {
            @Override
            public void done(List<AVersion> avObjects, AVException e) {
                // Success needs both no error and at least one row; an error and an empty result
                // are reported the same way, as false with an empty message and null data.
                if (e == null) {
                    if(!ListUtils.isEmpty(avObjects)){
                        AVersion aVersionInfo = avObjects.get(0);
                        AppVersion appVersion = convert(aVersionInfo);
                        callback.onProcessComplete(true, "", appVersion);
                    } else {
                        callback.onProcessComplete(false, "", null);
                    }
                } else {
                    callback.onProcessComplete(false, "", null);
                }
            }
        });
    }

    /**
     * Copies the five version fields one by one; the argument must be non-null.
     */
    private AppVersion convert(AVersion aVersion){
        AppVersion result = new AppVersion();
        result.versionName = aVersion.getVersionName();
        result.versionCode = aVersion.getVersionCode();
        result.versionMessage = aVersion.getVersionMessage();
        result.url = aVersion.getUrl();
        result.forced = aVersion.getForced();
        return result;
    }
}
