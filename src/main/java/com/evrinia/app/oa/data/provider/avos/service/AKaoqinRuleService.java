/*
 * Converts KaoqinRule values to and from the cloud AKaoqinRule object and uses the AVOS SDK to
 * find them by objectId or groupid, add, update and delete them. The background methods report
 * through DataCallback.onProcessComplete. The blocking methods return the result or throw
 * ServiceException with the AVException as its cause. Each query result is turned into a new list
 * of local objects, which is empty when nothing matched. toCloudEntity and toLocalEntity must list
 * the same fields, because every save and every read goes through them.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.KaoqinRuleService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinRule;
import com.evrinia.app.oa.model.module.KaoqinRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields: each call creates its own AVQuery or AKaoqinRule.
 */
public class AKaoqinRuleService implements KaoqinRuleService {
    //region 对象转换
    private KaoqinRule toLocalEntity(AKaoqinRule aRule) {
        KaoqinRule rule = new KaoqinRule();

        // kaoqinid carries the cloud objectId, which toCloudEntity writes back so that later
        // updates and deletes hit the same record.
        rule.kaoqinid = aRule.getObjectId();
        rule.groupid = aRule.getGroupid();

        // Rule-wide settings, copied one by one with no checks or defaults.
        rule.canKaoqin = aRule.getCanKaoqin();
        rule.mode = aRule.getMode();
        rule.jd = aRule.getJd();
        rule.wd = aRule.getWd();
        rule.address = aRule.getAddress();
        rule.offset = aRule.getOffset();

        // Days d1 to d7 each have a value and two begin/end pairs (begin1/end1, begin2/end2).
        // There is no loop, so a field added to the model must be added to each day here and in
        // toCloudEntity.
        rule.d1 = aRule.getD1();
        rule.d1begin1 = aRule.getD1begin1();
        rule.d1end1 = aRule.getD1end1();
        rule.d1begin2 = aRule.getD1begin2();
        rule.d1end2 = aRule.getD1end2();

        rule.d2 = aRule.getD2();
        rule.d2begin1 = aRule.getD2begin1();
        rule.d2end1 = aRule.getD2end1();
        rule.d2begin2 = aRule.getD2begin2();
        rule.d2end2 = aRule.getD2end2();

        rule.d3 = aRule.getD3();
        rule.d3begin1 = aRule.getD3begin1();
        rule.d3end1 = aRule.getD3end1();
        rule.d3begin2 = aRule.getD3begin2();
        rule.d3end2 = aRule.getD3end2();

        rule.d4 = aRule.getD4();
        rule.d4begin1 = aRule.getD4begin1();
        rule.d4end1 = aRule.getD4end1();
        rule.d4begin2 = aRule.getD4begin2();
        rule.d4end2 = aRule.getD4end2();

        rule.d5 = aRule.getD5();
        rule.d5begin1 = aRule.getD5begin1();
        rule.d5end1 = aRule.getD5end1();
        rule.d5begin2 = aRule.getD5begin2();
        rule.d5end2 = aRule.getD5end2();

        rule.d6 = aRule.getD6();
        rule.d6begin1 = aRule.getD6begin1();
        rule.d6end1 = aRule.getD6end1();
        rule.d6begin2 = aRule.getD6begin2();
        rule.d6end2 = aRule.getD6end2();

        rule.d7 = aRule.getD7();
        rule.d7begin1 = aRule.getD7begin1();
        rule.d7end1 = aRule.getD7end1();
        rule.d7begin2 = aRule.getD7begin2();
        rule.d7end2 = aRule.getD7end2();

        return rule;
    }

    private AKaoqinRule toCloudEntity(KaoqinRule rule) {
        AKaoqinRule aRule = new AKaoqinRule();
        // objectId is set only for a non-empty kaoqinid; a null or empty id makes the save create
        // a new record.
        if (!TextUtils.isEmpty(rule.kaoqinid)) {
            aRule.setObjectId(rule.kaoqinid);
        }
        aRule.setGroupid(rule.groupid);

        aRule.setCanKaoqin(rule.canKaoqin);
        aRule.setMode(rule.mode);
        aRule.setJd(rule.jd);
        aRule.setWd(rule.wd);
        aRule.setAddress(rule.address);
        aRule.setOffset(rule.offset);

        // Same day-by-day layout as toLocalEntity, written in the opposite direction.
        aRule.setD1(rule.d1);
        aRule.setD1begin1(rule.d1begin1);
        aRule.setD1end1(rule.d1end1);
        aRule.setD1begin2(rule.d1begin2);
        aRule.setD1end2(rule.d1end2);

        aRule.setD2(rule.d2);
        aRule.setD2begin1(rule.d2begin1);
        aRule.setD2end1(rule.d2end1);
        aRule.setD2begin2(rule.d2begin2);
        aRule.setD2end2(rule.d2end2);

        aRule.setD3(rule.d3);
        aRule.setD3begin1(rule.d3begin1);
        aRule.setD3end1(rule.d3end1);
        aRule.setD3begin2(rule.d3begin2);
        aRule.setD3end2(rule.d3end2);

        aRule.setD4(rule.d4);
        aRule.setD4begin1(rule.d4begin1);
        aRule.setD4end1(rule.d4end1);
        aRule.setD4begin2(rule.d4begin2);
        aRule.setD4end2(rule.d4end2);

        aRule.setD5(rule.d5);
        aRule.setD5begin1(rule.d5begin1);
        aRule.setD5end1(rule.d5end1);
        aRule.setD5begin2(rule.d5begin2);
        aRule.setD5end2(rule.d5end2);

        aRule.setD6(rule.d6);
        aRule.setD6begin1(rule.d6begin1);
        aRule.setD6end1(rule.d6end1);
        aRule.setD6begin2(rule.d6begin2);
        aRule.setD6end2(rule.d6end2);

        aRule.setD7(rule.d7);
        aRule.setD7begin1(rule.d7begin1);
        aRule.setD7end1(rule.d7end1);
        aRule.setD7begin2(rule.d7begin2);
        aRule.setD7end2(rule.d7end2);

        return aRule;
    }
    //endregion 对象转换

    @Override
    public void getById(String id, @NonNull final DataCallback<List<KaoqinRule>> callback) {
        AVQuery<AKaoqinRule> query = AVObject.getQuery(AKaoqinRule.class);
        // objectId identifies one stored record, so this list holds at most one rule, but the
        // callback still gets a list.
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AKaoqinRule>() {
            @Override
            public void done(List<AKaoqinRule> objects, AVException e) {
                if (e == null) {
                    // Created before the empty check, so success always delivers a non-null list,
                    // empty when nothing matched.
                    List<KaoqinRule> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        KaoqinRule item;
                        for (AKaoqinRule aItem : objects) {
                            item = toLocalEntity(aItem);
                            list.add(item);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    // Failure delivers null rather than an empty list, so callers must check the
                    // flag before using the data.
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void getByGroupId(int groupid, @NonNull final DataCallback<List<KaoqinRule>> callback) {
        AVQuery<AKaoqinRule> query = AVObject.getQuery(AKaoqinRule.class);
        // Unlike getById, this can return several rules for one group, in the order the server
        // gives them.
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<AKaoqinRule>() {
            @Override
            public void done(List<AKaoqinRule> objects, AVException e) {
                if (e == null) {
                    List<KaoqinRule> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        KaoqinRule item;
                        for (AKaoqinRule aItem : objects) {
                            item = toLocalEntity(aItem);
                            list.add(item);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public List<KaoqinRule> getByGroupId(int groupid) {
        AVQuery<AKaoqinRule> query = AVObject.getQuery(AKaoqinRule.class);
        query.whereEqualTo("groupid", groupid);
        // Stays empty when nothing matches; only an AVException produces a ServiceException.
        List<KaoqinRule> list = new ArrayList<>();
        try {
            List<AKaoqinRule> objects = query.find();
            if (!ListUtils.isEmpty(objects)) {
                KaoqinRule item;
                for (AKaoqinRule aItem : objects) {
                    item = toLocalEntity(aItem);
                    list.add(item);
                }
            }
        } catch (AVException e) {
            // The original AVException is kept as the cause, unlike the group service.
            throw new ServiceException("查询考勤规则失败", e);
        }
        return list;
    }

    @Override
    public void add(KaoqinRule rule, @NonNull final DataCallback<KaoqinRule> callback) {
        final AKaoqinRule aKaoqinRule = toCloudEntity(rule);
        // Asks the server to send back stored values with the save reply, so toLocalEntity below
        // sees the server's copy, including the new objectId.
        aKaoqinRule.setFetchWhenSave(true);
        aKaoqinRule.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // Runs on the SDK callback, after the save has finished, so aKaoqinRule
                    // already holds the saved state.
                    KaoqinRule localRule = toLocalEntity(aKaoqinRule);
                    callback.onProcessComplete(true, "", localRule);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public KaoqinRule add(KaoqinRule rule) {
        final AKaoqinRule aKaoqinRule = toCloudEntity(rule);
        aKaoqinRule.setFetchWhenSave(true);
        try {
            aKaoqinRule.save();
            // Converting inside the try means the method returns a value only after save() has
            // succeeded.
            return toLocalEntity(aKaoqinRule);
        } catch (AVException e) {
            throw new ServiceException("添加考勤规则失败", e);
        }
    }

    @Override
    public void update(KaoqinRule rule, @NonNull final DataCallback<KaoqinRule> callback) {
        final AKaoqinRule aKaoqinRule = toCloudEntity(rule);
        // No setFetchWhenSave here, so the rule passed back is built mostly from the values just
        // sent, not re-read from the server.
        aKaoqinRule.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    KaoqinRule localRule = toLocalEntity(aKaoqinRule);
                    callback.onProcessComplete(true, "", localRule);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public KaoqinRule update(KaoqinRule rule) {
        // Same as the callback update: the record is chosen by kaoqinid, and the returned rule
        // mirrors what was sent.
        AKaoqinRule aKaoqinRule = toCloudEntity(rule);
        try {
            aKaoqinRule.save();
            return toLocalEntity(aKaoqinRule);
        } catch (AVException e) {
            throw new ServiceException("更新考勤规则失败", e);
        }
    }

    @Override
    public void delete(KaoqinRule rule, @NonNull final DataCallback<String> callback) {
        // The delete targets the record named by kaoqinid; the other fields copied into the object
        // play no part in it.
        AKaoqinRule aKaoqinRule = toCloudEntity(rule);
        aKaoqinRule.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // Both outcomes pass an empty string as data, so the flag and the message are
                    // the only result.
                    callback.onProcessComplete(true, "", "");
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }
}
