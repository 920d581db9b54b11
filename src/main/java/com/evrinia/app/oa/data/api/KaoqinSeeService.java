package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.module.KaoqinSee;

import java.util.List;

/**
 * Description:
 */

public interface KaoqinSeeService {

    /**
     * 通过组ID获取考勤权限
     *
     * @param groupId    组ID
     * @return 该权限
     */
    List<KaoqinSee> getByGroupId(int groupId);

    /**
     * 通过组ID获取考勤权限
     *
     * @param groupId    组ID
     * @param dataCallback
     */
    void getByGroupId(int groupId, @NonNull DataCallback<List<KaoqinSee>> dataCallback);

    /**
     * 新增权限
     *
     * @param see
     * @param dataCallback
     */
    void add(KaoqinSee see, @NonNull DataCallback<KaoqinSee> dataCallback);

    /**
     * 删除权限
     *
     * @param see
     * @param dataCallback
     */
    void delete(KaoqinSee see, @NonNull DataCallback<KaoqinSee> dataCallback);
}
