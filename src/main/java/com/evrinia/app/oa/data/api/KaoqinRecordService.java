package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.module.KaoqinRecord;

import java.util.List;

/**
 * Description:考勤导出提示修改服务
 */

public interface KaoqinRecordService extends BaseService<KaoqinRecord> {

    /**
     * 添加或者修改考勤记录
     * @param record
     * @return
     */
    KaoqinRecord addOrUpdate(KaoqinRecord record);

    /**
     * 查询个人修改某一天的考勤记录
     * @param userId 用户
     * @return 考勤记录
     */
    KaoqinRecord get(int groupId, int year, int month, String userId);

    /**
     * 查询个人修改某一天的考勤记录
     * @param userId 用户
     * @return 考勤记录
     */
    void get(int groupId, int year, int month, String userId, @NonNull DataCallback<List<KaoqinRecord>> callback);
}
