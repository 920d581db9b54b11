package com.evrinia.app.oa.data.api;

import com.evrinia.app.oa.model.module.Waiqin;

import java.util.List;

/**
 * Description:外勤服务
 */
public interface WaiqinService extends BaseService<Waiqin> {
    /**
     * 根据团队ID和日期获取外勤
     *
     * @param uniqueId
     * @param year
     * @param month
     * @param day
     * @return
     */
    List<Waiqin> getByUniqueIdAndDay(String uniqueId, int year, int month, int day);

    /**
     * 添加外勤打卡
     *
     * @param waiqin
     * @return
     */
    Waiqin add(Waiqin waiqin);
}
