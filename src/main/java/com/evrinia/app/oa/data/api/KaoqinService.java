package com.evrinia.app.oa.data.api;

import com.evrinia.app.oa.model.module.Kaoqin;

/**
 * Description:考勤服务
 */
public interface KaoqinService extends BaseService<Kaoqin> {
    /**
     * 根据团队ID和日期获取考勤
     *
     * @param uniqueId
     * @param year
     * @param month
     * @param day
     * @return
     */
    Kaoqin getByUniqueIdAndDay(String uniqueId, int year, int month, int day);

    /**
     * 根据考勤信息更新或添加考勤
     * @param kaoqin
     * @return
     */
    Kaoqin addOrUpdate(Kaoqin kaoqin);
}
