package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;

import java.util.List;

/**
 * Description:
 */

public interface KaoqinMonthRuleService {

    /**
     * 创建月规则
     */
    KaoqinMonthRule add(KaoqinMonthRule monthRule);

    /**
     * 异步创建月规则
     */
    void add(KaoqinMonthRule monthRule, @NonNull DataCallback<KaoqinMonthRule> callback);

    /**
     * 查询月规则
     * @param orgUniqueId 团队Id
     * @param year 哪一年
     * @param month 哪一月
     * @return 符合条件的月规则
     */
    List<KaoqinMonthRule> get(int orgUniqueId, int year, int month);

    /**
     * 根据objectId获取月规则
     * @param orgUniqueId 月规则objectId
     * @param dataCallback 回调
     */
    void getById(String orgUniqueId, @NonNull DataCallback<List<KaoqinMonthRule>> dataCallback);

    /**
     * 查询月规则
     */
    void get(int orgUniqueId, int year, int month, @NonNull DataCallback<List<KaoqinMonthRule>> dataCallback);

    /**
     * 更新月规则
     */
    KaoqinMonthRule update(KaoqinMonthRule monthRule);

    /**
     * 更新月规则
     */
    void update(KaoqinMonthRule monthRule, @NonNull DataCallback<KaoqinMonthRule> callback);

    /**
     * 删除月规则
     */
    void delete(KaoqinMonthRule kaoqinMonthRule, @NonNull DataCallback<String> callback);
}
