// Stand-in for the chat SDK: where the chat records live. There is no chat server; records are
// objects of the cloud stand-in's store, so another user signing in on the same store reads them:
//   "_Conversation": members (list of user ids), name, creator; the conversation id is its objectId
//   "_ChatMessage":  conversationId, from, type, text, timestamp (ms)
//   "_ChatRead":     conversationId, clientId, readAt (ms): messages of others sent after readAt
//                    are unread for clientId
// All methods are synchronous (they read or write the store during the call).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public final class AVIMStore {

    public static final String CONVERSATION_CLASS = "_Conversation";
    public static final String MESSAGE_CLASS = "_ChatMessage";
    public static final String READ_CLASS = "_ChatRead";

    private static final Object LOCK = new Object();
    private static long lastTimestamp;

    private AVIMStore() {
    }

    // ---- conversations ----

    static AVIMConversation createConversation(AVIMClient client, List<String> members, String name)
            throws AVIMException {
        AVObject obj = new AVObject(CONVERSATION_CLASS);
        obj.put("members", new ArrayList<String>(members));
        obj.put("name", name == null ? "" : name);
        obj.put("creator", client.getClientId());
        save(obj);
        return toConversation(client, obj);
    }

    /** The conversation with this id, bound to the client; null when there is none. */
    public static AVIMConversation findConversation(AVIMClient client, String conversationId)
            throws AVIMException {
        if (conversationId == null) {
            return null;
        }
        for (AVObject obj : findAll(new AVQuery<AVObject>(CONVERSATION_CLASS))) {
            if (conversationId.equals(obj.getObjectId())) {
                return toConversation(client, obj);
            }
        }
        return null;
    }

    /** Every conversation the client's user is a member of, bound to the client. */
    public static List<AVIMConversation> findConversationsOf(AVIMClient client) throws AVIMException {
        List<AVIMConversation> result = new ArrayList<AVIMConversation>();
        for (AVObject obj : findAll(new AVQuery<AVObject>(CONVERSATION_CLASS))) {
            if (stringList(obj.get("members")).contains(client.getClientId())) {
                result.add(toConversation(client, obj));
            }
        }
        return result;
    }

    /**
     * The conversation whose members are exactly the client's user and otherId (the oldest if
     * there are several); null when there is none.
     */
    public static AVIMConversation findSingleConversation(AVIMClient client, String otherId)
            throws AVIMException {
        HashSet<String> wanted = new HashSet<String>();
        wanted.add(client.getClientId());
        wanted.add(otherId);
        AVIMConversation found = null;
        for (AVIMConversation c : findConversationsOf(client)) {
            if (new HashSet<String>(c.getMembers()).equals(wanted)) {
                if (found == null || time(c.getCreatedAt()) < time(found.getCreatedAt())) {
                    found = c;
                }
            }
        }
        return found;
    }

    private static AVIMConversation toConversation(AVIMClient client, AVObject obj) {
        return new AVIMConversation(client, obj.getObjectId(), stringList(obj.get("members")),
                obj.getString("name"), obj.getString("creator"), obj.getCreatedAt());
    }

    // ---- messages ----

    static void saveMessage(AVIMConversation conversation, AVIMTypedMessage message)
            throws AVIMException {
        String from = conversation.getClient().getClientId();
        long now;
        synchronized (LOCK) {
            // strictly increasing, so messages sent in one millisecond keep their order
            now = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
            lastTimestamp = now;
        }
        AVObject obj = new AVObject(MESSAGE_CLASS);
        obj.put("conversationId", conversation.getConversationId());
        obj.put("from", from);
        obj.put("type", message.getMessageType());
        obj.put("text", message instanceof AVIMTextMessage
                ? nonNull(((AVIMTextMessage) message).getText()) : "");
        obj.put("timestamp", now);
        save(obj);
        message.messageId = obj.getObjectId();
        message.conversationId = conversation.getConversationId();
        message.from = from;
        message.timestamp = now;
        markRead(conversation.getConversationId(), from, now);
    }

    /** The newest {@code limit} messages sent before {@code before}, oldest first. */
    public static List<AVIMTypedMessage> findMessages(String conversationId, long before, int limit)
            throws AVIMException {
        List<AVIMTypedMessage> all = messagesOf(conversationId);
        List<AVIMTypedMessage> older = new ArrayList<AVIMTypedMessage>();
        for (AVIMTypedMessage m : all) {
            if (m.getTimestamp() < before) {
                older.add(m);
            }
        }
        int from = limit > 0 ? Math.max(0, older.size() - limit) : 0;
        return new ArrayList<AVIMTypedMessage>(older.subList(from, older.size()));
    }

    /** The newest message of the conversation; null when it has none. */
    public static AVIMTypedMessage findLastMessage(String conversationId) throws AVIMException {
        List<AVIMTypedMessage> all = messagesOf(conversationId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** How many messages of other members were sent after clientId last read the conversation. */
    public static int countUnread(String conversationId, String clientId) throws AVIMException {
        AVObject read = findRead(conversationId, clientId);
        long readAt = read == null ? 0 : toLong(read.get("readAt"));
        int count = 0;
        for (AVIMTypedMessage m : messagesOf(conversationId)) {
            if (m.getTimestamp() > readAt && !clientId.equals(m.getFrom())) {
                count++;
            }
        }
        return count;
    }

    /** Records that clientId has read the conversation up to {@code upTo} (ms). */
    public static void markRead(String conversationId, String clientId, long upTo)
            throws AVIMException {
        synchronized (LOCK) {
            AVObject read = findRead(conversationId, clientId);
            if (read == null) {
                read = new AVObject(READ_CLASS);
                read.put("conversationId", conversationId);
                read.put("clientId", clientId);
            } else if (toLong(read.get("readAt")) >= upTo) {
                return;
            }
            read.put("readAt", upTo);
            save(read);
        }
    }

    private static AVObject findRead(String conversationId, String clientId) throws AVIMException {
        AVQuery<AVObject> q = new AVQuery<AVObject>(READ_CLASS);
        q.whereEqualTo("conversationId", conversationId);
        q.whereEqualTo("clientId", clientId);
        List<AVObject> found = findAll(q);
        return found.isEmpty() ? null : found.get(0);
    }

    /** All messages of the conversation, oldest first. */
    private static List<AVIMTypedMessage> messagesOf(String conversationId) throws AVIMException {
        AVQuery<AVObject> q = new AVQuery<AVObject>(MESSAGE_CLASS);
        q.whereEqualTo("conversationId", conversationId);
        List<AVIMTypedMessage> result = new ArrayList<AVIMTypedMessage>();
        for (AVObject obj : findAll(q)) {
            result.add(toMessage(obj));
        }
        Collections.sort(result, new Comparator<AVIMTypedMessage>() {
            @Override
            public int compare(AVIMTypedMessage a, AVIMTypedMessage b) {
                return a.getTimestamp() < b.getTimestamp() ? -1
                        : (a.getTimestamp() == b.getTimestamp() ? 0 : 1);
            }
        });
        return result;
    }

    private static AVIMTypedMessage toMessage(AVObject obj) {
        int type = (int) toLong(obj.get("type"));
        AVIMTypedMessage m;
        if (type == AVIMTextMessage.TEXT_MESSAGE_TYPE) {
            AVIMTextMessage text = new AVIMTextMessage();
            text.setText(obj.getString("text"));
            m = text;
        } else {
            m = new AVIMTypedMessage(type);
        }
        m.messageId = obj.getObjectId();
        m.conversationId = obj.getString("conversationId");
        m.from = obj.getString("from");
        m.timestamp = toLong(obj.get("timestamp"));
        return m;
    }

    // ---- helpers ----

    private static void save(AVObject obj) throws AVIMException {
        try {
            obj.save();
        } catch (AVException e) {
            throw new AVIMException(e);
        } catch (RuntimeException e) {
            // e.g. the store is not open yet
            throw new AVIMException(e);
        }
    }

    private static List<AVObject> findAll(AVQuery<AVObject> query) throws AVIMException {
        try {
            List<AVObject> found = query.find();
            return found == null ? new ArrayList<AVObject>() : found;
        } catch (AVException e) {
            throw new AVIMException(e);
        } catch (RuntimeException e) {
            // e.g. the store is not open yet
            throw new AVIMException(e);
        }
    }

    private static List<String> stringList(Object value) {
        List<String> result = new ArrayList<String>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                if (o != null) {
                    result.add(o.toString());
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                Object o = array.opt(i);
                if (o != null && o != org.json.JSONObject.NULL) {
                    result.add(o.toString());
                }
            }
        }
        return result;
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static long time(java.util.Date date) {
        return date == null ? 0 : date.getTime();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
