// Stand-in for the chat library: names and partners of conversations, seen from the signed-in
// user (ChatManager.getSelfId()).
package com.avoscloud.leanchatlib.controller;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.List;

public class ConversationHelper {

    /**
     * The other member of a two-member conversation; null for a conversation of any other size
     * or for null. In a conversation with oneself, that user's own id.
     */
    public static String otherIdOfConversation(AVIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        List<String> members = conversation.getMembers();
        String selfId = ChatManager.getInstance().getSelfId();
        if (members.size() == 2) {
            return members.get(0).equals(selfId) ? members.get(1) : members.get(0);
        }
        if (members.size() == 1) {
            return members.get(0);
        }
        return null;
    }

    /**
     * For two members, the other member's user name (from the app's ChatManagerAdapter, else the
     * conversation name, else the id); otherwise the conversation name, or the member names
     * joined with "、".
     */
    public static String nameOfConversation(AVIMConversation conversation) {
        if (conversation == null) {
            return "";
        }
        ChatManagerAdapter adapter = ChatManager.getInstance().getChatManagerAdapter();
        String otherId = otherIdOfConversation(conversation);
        if (otherId != null) {
            String username = usernameOf(adapter, otherId);
            if (!TextUtils.isEmpty(username)) {
                return username;
            }
            return TextUtils.isEmpty(conversation.getName()) ? otherId : conversation.getName();
        }
        if (!TextUtils.isEmpty(conversation.getName())) {
            return conversation.getName();
        }
        StringBuilder sb = new StringBuilder();
        for (String member : conversation.getMembers()) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            String username = usernameOf(adapter, member);
            sb.append(TextUtils.isEmpty(username) ? member : username);
        }
        return sb.toString();
    }

    private static String usernameOf(ChatManagerAdapter adapter, String userId) {
        if (adapter == null) {
            return null;
        }
        try {
            UserInfo info = adapter.getUserInfoById(userId);
            return info == null ? null : info.getUsername();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
