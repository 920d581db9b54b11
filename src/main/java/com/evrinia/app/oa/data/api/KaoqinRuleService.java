package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.module.KaoqinRule;

import java.util.List;

/**
 * Description:
 */

public interface KaoqinRuleService {

    /**
     * 创建上班规则
     */
    KaoqinRule add(KaoqinRule rule);

    /**
     * 异步创建上班规则
     */
    void add(KaoqinRule rule, @NonNull DataCallback<KaoqinRule> dataCallback);

    /**
     * 查询上班规则
     * @param orgUniqueId 团队id
     * @return 符合条件的日规则
     */
    List<KaoqinRule> getByGroupId(int orgUniqueId);

    /**
     * 根据id查询上班规则
     * @param ruleId
     * @param dataCallback
     */
    void getById(String ruleId, @NonNull DataCallback<List<KaoqinRule>> dataCallback);

    /**
     * 根据团队id查询上班规则
     * @param orgUniqueId 团队id
     * @param dataCallback 回调
     */
    void getByGroupId(int orgUniqueId, @NonNull DataCallback<List<KaoqinRule>> dataCallback);

    /**
     * 更新上班规则
     */
    KaoqinRule update(KaoqinRule rule);

    /**
     * 异步更新上班规则
     */
    void update(KaoqinRule rule, @NonNull DataCallback<KaoqinRule> dataCallback);


    /**
     * 删除上班规则
     * @param rule
     */
    void delete(KaoqinRule rule, @NonNull DataCallback<String> dataCallback);
}
