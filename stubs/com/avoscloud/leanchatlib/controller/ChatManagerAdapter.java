// Stand-in for the chat library: what the app supplies to the chat library (user details and
// the handling of a received message).
package com.avoscloud.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.List;

public interface ChatManagerAdapter {

    /** Name and avatar of a user id (used for conversation titles). */
    UserInfo getUserInfoById(String userId);

    /** Called off the main thread by ChatManager.findRecentRooms with every member id. */
    void cacheUserInfoByIdsInBackground(List<String> userIds) throws Exception;

    /** Called on the main thread when a message from another user reaches selfId's client. */
    void shouldShowNotification(Context context, String selfId, AVIMConversation conversation,
                                AVIMTypedMessage message);
}
