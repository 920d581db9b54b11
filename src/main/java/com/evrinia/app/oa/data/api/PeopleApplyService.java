/*
 * Contract for saving, fetching, deleting and listing people-apply records; every call except
 * getList returns its result directly, while getList delivers through a callback.
 */
package com.evrinia.app.oa.data.api;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.people.PeopleApply;

import java.util.List;

/**
 * 人事申请
 */
public interface PeopleApplyService {

    PeopleApply addOrUpdate(PeopleApply peopleApply);

    Boolean delete(PeopleApply peopleApply);

    PeopleApply get(String objectId);

    void getList(int uniqueId, DataCallback<List<PeopleApply>> callback);

    //当前用户是否有新的人事审核
    boolean hasNew(int userUniquId);
}
