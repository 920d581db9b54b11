/*
 * Stores each user's push and talk settings as an APushInfo row in the AVOS cloud store, matched
 * by group and userid. savePush builds the row from the User and six strings, then asks
 * getUserPush for an existing one. If one exists, its objectId is copied over so updatePush
 * overwrites it; otherwise updatePush inserts a new row. getPush reads all rows of a group and
 * maps them through toLocalEntity. Every call runs in the background and answers through
 * DataCallback.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.PushInfoService;
import com.evrinia.app.oa.data.provider.avos.model.APushInfo;
import com.evrinia.app.oa.model.system.PushInfo;
import com.evrinia.app.oa.model.system.User;

import java.util.ArrayList;
import java.util.List;

public class APushInfoService implements PushInfoService {

    @Override
    public void savePush(User user, String push1, String push2, String push3,
                         String talk1, String talk2, String talk3,
                         @NonNull final DataCallback<String> callback) {
        final APushInfo aPushInfo = toAPushInfo(user,push1,push2,push3,talk1,talk2,talk3);
        getUserPush(user.groupid,user.uniqueid,new DataCallback<APushInfo>() {
            @Override
            public void onProcessComplete(boolean isSuccess, String message, APushInfo result) {
                if (isSuccess) {
                    // Both branches save through updatePush. Only a found row supplies an
                    // objectId, which turns the save from an insert into an overwrite.
                    if (result == null) {
                        updatePush(aPushInfo,callback);
                    } else {
                        aPushInfo.setObjectId(result.getObjectId());
                        updatePush(aPushInfo,callback);
                    }
                } else {
                    // lookup failed: report failure rather than risk creating a second record
                    callback.onProcessComplete(false, "", "");
                }
            }
        });
        
    }

    /**
     * Takes userid, groupid and phone from the User and copies the six setting strings as given.
     */
    private APushInfo toAPushInfo(User user, String push1, String push2, String push3,
                                  String talk1,    String talk2,     String talk3) {
        APushInfo aPushInfo = new APushInfo();
        aPushInfo.setUserid(user.uniqueid);
        aPushInfo.setGroupid(user.groupid);
        aPushInfo.setPhone(user.phone);
        aPushInfo.setPush1(push1);
        aPushInfo.setPush2(push2);
        aPushInfo.setPush3(push3);
        aPushInfo.setTalk1(talk1);
        aPushInfo.setTalk2(talk2);
        aPushInfo.setTalk3(talk3);
        return aPushInfo;
    }

    /**
     * Both outcomes return an empty message and an empty result, so callers can tell success from
     * failure only by isSuccess.
     */
    private void updatePush(APushInfo aPushInfo, @NonNull final DataCallback<String> callback) {
        aPushInfo.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    callback.onProcessComplete(true, "", "");
                } else {
                    callback.onProcessComplete(false, "", "");
                }
            }
        });
    }

    @Override
    public void getUserPush( int groupid, String uniqueid, @NonNull final DataCallback<APushInfo> callback) {
        AVQuery<APushInfo> query = AVObject.getQuery(APushInfo.class);
        query.whereEqualTo("groupid", groupid);
        query.whereEqualTo("userid",  uniqueid);
        query.findInBackground(new FindCallback<APushInfo>() {
            @Override
            public void done(List<APushInfo> list, AVException e) {
                // No PushInfo class yet, before the first record is saved, means no record.
                if (e == null || e.getCode() == AVException.OBJECT_NOT_FOUND) {
                    if (ListUtils.isEmpty(list)) {
                        callback.onProcessComplete(true, "", null);
                    } else {
                        callback.onProcessComplete(true, "", list.get(0));
                    }
                } else {
                    callback.onProcessComplete(false, "", null);
                }
            }
        });
    }

    @Override
    public void getPush(final int groupid, @NonNull final DataCallback<List<PushInfo>> callback) {
        AVQuery<APushInfo> query = AVObject.getQuery(APushInfo.class);
        query.whereEqualTo("groupid", groupid);
        query.findInBackground(new FindCallback<APushInfo>() {
            @Override
            public void done(List<APushInfo> list, AVException e) {
                // An empty group gives success with a null list rather than an empty one, so
                // callers must check for null before iterating.
                if (e == null) {
                    if (ListUtils.isEmpty(list)) {
                        callback.onProcessComplete(true, "", null);
                    } else {
                        List<PushInfo> mList = new ArrayList<>();
                        for(APushInfo aPushInfo : list){
                            PushInfo pushInfo = toLocalEntity(aPushInfo);
                            mList.add(pushInfo);
                        }
                        callback.onProcessComplete(true, "", mList);
                    }
                } else {
                    callback.onProcessComplete(false, "", null);
                }
            }
        });
    }

    /**
     * PushInfo gets no objectId, so the result does not identify the row it came from.
     */
    private PushInfo toLocalEntity(APushInfo aPushInfo) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.groupid = aPushInfo.getGroupid();
        pushInfo.userid = aPushInfo.getUserid();
        pushInfo.phone = aPushInfo.getPhone();
        pushInfo.push1 = aPushInfo.getPush1();
        pushInfo.push2 = aPushInfo.getPush2();
        pushInfo.push3 = aPushInfo.getPush3();
        pushInfo.talk1 = aPushInfo.getTalk1();
        pushInfo.talk2 = aPushInfo.getTalk2();
        pushInfo.talk3 = aPushInfo.getTalk3();

        return pushInfo;
    }
}
