// Stand-in for the chat library: the app's chat entry point over the chat stand-in
// (com.avos.avoscloud.im.v2): one signed-in user id, its client, the recent-chat list read from
// the store, and delivery of received messages to the app (ChatManagerAdapter and a MessageEvent
// on the default EventBus). Store work is done during the call; callbacks come on the main thread.
package com.avoscloud.leanchatlib.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMStore;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatManager {

    private static final String TAG = "ChatManager";

    /** Told when the signed-in client connects (true) or drops (false). */
    public interface ConnectionListener {
        void onConnectionChanged(boolean connect);
    }

    /** Result of findRecentRooms(RoomListCallback). */
    public interface RoomListCallback {
        void done(List<Room> rooms, AVIMException e);
    }

    private static final ChatManager INSTANCE = new ChatManager();
    private static volatile boolean debugEnabled;

    private Context context;
    private volatile ChatManagerAdapter chatManagerAdapter;
    private volatile ConnectionListener connectionListener;
    private volatile String selfId;
    private volatile AVIMClient imClient;
    private volatile boolean connect;

    private final AVIMMessageHandler messageHandler = new AVIMMessageHandler() {
        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation,
                              AVIMClient client) {
            onMessageReceived(message, conversation, client);
        }
    };

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Starts afresh with the application context: any client held before is closed, and the
     * user, adapter and connection listener are forgotten.
     */
    public synchronized void init(Context context) {
        AVIMClient old = imClient;
        if (old != null) {
            old.setMessageHandler(null);
            old.close(null);
        }
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        chatManagerAdapter = null;
        connectionListener = null;
        selfId = null;
        imClient = null;
        connect = false;
    }

    public Context getContext() {
        return context;
    }

    public void setChatManagerAdapter(ChatManagerAdapter adapter) {
        this.chatManagerAdapter = adapter;
    }

    public ChatManagerAdapter getChatManagerAdapter() {
        return chatManagerAdapter;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /** Whether the signed-in user's client is open. */
    public boolean isConnect() {
        return connect;
    }

    /** Sets the signed-in user; openClient then opens that user's client. */
    public synchronized void setupManagerWithUserId(String userId) {
        if (imClient != null && !imClient.getClientId().equals(userId)) {
            imClient.setMessageHandler(null);
            imClient.close(null);
            connect = false;
        }
        selfId = userId;
        imClient = userId == null ? null : AVIMClient.getInstance(userId);
    }

    public String getSelfId() {
        return selfId;
    }

    /** The signed-in user's client; null before setupManagerWithUserId. */
    public AVIMClient getImClient() {
        return imClient;
    }

    /**
     * Opens the signed-in user's client. On success isConnect() becomes true and the connection
     * listener hears true, before the callback. Fails (through the callback) without a user.
     */
    public void openClient(final AVIMClientCallback callback) {
        final AVIMClient client = imClient;
        if (client == null) {
            if (callback != null) {
                postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(null, new AVIMException("no user: call setupManagerWithUserId first"));
                    }
                });
            }
            return;
        }
        client.setMessageHandler(messageHandler);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null && client == imClient) {
                    connect = true;
                    ConnectionListener listener = connectionListener;
                    if (listener != null) {
                        listener.onConnectionChanged(true);
                    }
                }
                debug("openClient " + client.getClientId() + (e == null ? " ok" : " failed: " + e.getMessage()));
                if (callback != null) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    /**
     * Closes the signed-in user's client (signing out): isConnect() becomes false and the user
     * is forgotten. The connection listener is not called. The callback always comes, on the
     * main thread (with a null client when none was open).
     */
    public void closeWithCallback(final AVIMClientCallback callback) {
        AVIMClient client;
        synchronized (this) {
            client = imClient;
            imClient = null;
            selfId = null;
            connect = false;
        }
        if (client != null) {
            client.setMessageHandler(null);
            client.close(callback);
        } else if (callback != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, null);
                }
            });
        }
    }

    /**
     * The signed-in user's conversations that hold at least one message, newest message first,
     * each with its newest message and the user's unread count. Reads the store during the call
     * (call it off the main thread); empty without a user.
     */
    public List<Room> findRecentRooms() throws AVIMException {
        AVIMClient client = imClient;
        String self = selfId;
        List<Room> rooms = new ArrayList<Room>();
        if (client == null || self == null) {
            return rooms;
        }
        Set<String> memberIds = new LinkedHashSet<String>();
        for (AVIMConversation conversation : AVIMStore.findConversationsOf(client)) {
            String id = conversation.getConversationId();
            AVIMTypedMessage last = AVIMStore.findLastMessage(id);
            if (last == null) {
                continue;
            }
            rooms.add(new Room(conversation, last, AVIMStore.countUnread(id, self)));
            memberIds.addAll(conversation.getMembers());
        }
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                long ta = a.getLastMessage().getTimestamp();
                long tb = b.getLastMessage().getTimestamp();
                return ta > tb ? -1 : (ta == tb ? 0 : 1);
            }
        });
        ChatManagerAdapter adapter = chatManagerAdapter;
        if (adapter != null && !memberIds.isEmpty()) {
            try {
                adapter.cacheUserInfoByIdsInBackground(new ArrayList<String>(memberIds));
            } catch (Exception e) {
                debug("cacheUserInfoByIdsInBackground failed: " + e.getMessage());
            }
        }
        return rooms;
    }

    /** findRecentRooms(), with the result handed to the callback on the main thread. */
    public void findRecentRooms(final RoomListCallback callback) {
        List<Room> rooms = null;
        AVIMException error = null;
        try {
            rooms = findRecentRooms();
        } catch (AVIMException e) {
            error = e;
        }
        final List<Room> result = rooms;
        final AVIMException resultError = error;
        if (callback != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, resultError);
                }
            });
        }
    }

    /**
     * The two-member conversation of the signed-in user and otherId, created (and stored) when
     * there is none yet. The callback comes on the main thread.
     */
    public void fetchConversationWithUserId(String otherId,
                                            final AVIMConversationCreatedCallback callback) {
        AVIMClient client = imClient;
        AVIMConversation conversation = null;
        AVIMException error = null;
        if (client == null) {
            error = new AVIMException("no user: call setupManagerWithUserId first");
        } else if (otherId == null || otherId.length() == 0) {
            error = new AVIMException("other user id is empty");
        } else {
            try {
                conversation = AVIMStore.findSingleConversation(client, otherId);
            } catch (AVIMException e) {
                error = e;
            }
            if (error == null && conversation == null) {
                List<String> members = new ArrayList<String>();
                members.add(otherId);
                client.createConversation(members, "", callback);
                return;
            }
        }
        final AVIMConversation result = conversation;
        final AVIMException resultError = error;
        if (callback != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, resultError);
                }
            });
        }
    }

    /** The conversation with this id seen by the signed-in user; null when unknown or no user. */
    public AVIMConversation getConversation(String conversationId) {
        AVIMClient client = imClient;
        return client == null ? null : client.getConversation(conversationId);
    }

    /**
     * Marks every message of the conversation as read by the signed-in user (its unread count
     * becomes 0). Writes the store during the call.
     */
    public void markRead(String conversationId) {
        String self = selfId;
        if (self == null || conversationId == null) {
            return;
        }
        try {
            AVIMTypedMessage last = AVIMStore.findLastMessage(conversationId);
            long upTo = Math.max(System.currentTimeMillis(), last == null ? 0 : last.getTimestamp());
            AVIMStore.markRead(conversationId, self, upTo);
        } catch (AVIMException e) {
            debug("markRead failed: " + e.getMessage());
        }
    }

    private void onMessageReceived(AVIMTypedMessage message, AVIMConversation conversation,
                                   AVIMClient client) {
        String self = selfId;
        if (self == null || client != imClient || self.equals(message.getFrom())) {
            return;
        }
        debug("message from " + message.getFrom() + " in " + conversation.getConversationId());
        ChatManagerAdapter adapter = chatManagerAdapter;
        if (adapter != null && context != null) {
            adapter.shouldShowNotification(context, self, conversation, message);
        }
        EventBus.getDefault().post(new MessageEvent(message, conversation));
    }

    private static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
