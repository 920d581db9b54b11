package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.system.Dept;

import java.util.List;

/**
 * Description:
 */
public interface DeptService {

    /**
     * 查询分组部门架构
     * @param groupId
     * @return
     */
    void getDeptByGroup(int groupId, @NonNull DataCallback<List<Dept>> dataCallback);

    /**
     * 添加部门
     * @param dept
     */
    void addDept(Dept dept, @NonNull DataCallback<Dept> dataCallback);

    /**
     * 修改部门
     * @param dept
     * @return
     */
    void updateDept(Dept dept, @NonNull DataCallback<Dept> dataCallback);

    /**
     * 删除部门
     * @param dept
     */
    void deleteDept(Dept dept, @NonNull DataCallback<String> dataCallback);

    /**
     * 获取部门
     * @param groupId
     * @param deptPath
     * @return
     */
    void getDept(int groupId, String deptPath, @NonNull DataCallback<Dept> dataCallback);
}
