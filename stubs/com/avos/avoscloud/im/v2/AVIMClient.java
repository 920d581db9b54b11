// Stand-in for the chat SDK: the chat client of one user id. There is no chat server: records
// live in the cloud stand-in's store (see AVIMStore), and a message sent here is also handed at
// once to the open clients of the other members in this process. Work is done during the call;
// callbacks are posted to the main thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<String, AVIMClient>();

    private final String clientId;
    private volatile boolean open;
    private volatile AVIMMessageHandler messageHandler;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** The one client of this user id in this process. */
    public static AVIMClient getInstance(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                CLIENTS.put(clientId, client);
            }
            return client;
        }
    }

    static AVIMClient getOpenClient(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            return client != null && client.open ? client : null;
        }
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isOpen() {
        return open;
    }

    /** Receives the messages other clients of this process send to this one while it is open. */
    public void setMessageHandler(AVIMMessageHandler handler) {
        this.messageHandler = handler;
    }

    AVIMMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Opens the client; fails only for an empty client id. */
    public void open(final AVIMClientCallback callback) {
        final AVIMException error = (clientId == null || clientId.length() == 0)
                ? new AVIMException("client id is empty") : null;
        if (error == null) {
            open = true;
        }
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, error);
                }
            });
        }
    }

    /** Closes the client: it no longer receives messages. */
    public void close(final AVIMClientCallback callback) {
        open = false;
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, null);
                }
            });
        }
    }

    /**
     * Creates a conversation of the given members and this client (added if missing), stored at
     * once.
     */
    public void createConversation(List<String> members, String name,
                                   final AVIMConversationCreatedCallback callback) {
        List<String> all = new ArrayList<String>();
        all.add(clientId);
        if (members != null) {
            for (String m : members) {
                if (m != null && !all.contains(m)) {
                    all.add(m);
                }
            }
        }
        AVIMConversation conversation = null;
        AVIMException error = null;
        try {
            conversation = AVIMStore.createConversation(this, all, name);
        } catch (AVIMException e) {
            error = e;
        }
        postCreated(callback, conversation, error);
    }

    /**
     * Reads a conversation by id from the store, bound to this client; null when there is none
     * or it cannot be read.
     */
    public AVIMConversation getConversation(String conversationId) {
        try {
            return AVIMStore.findConversation(this, conversationId);
        } catch (AVIMException e) {
            return null;
        }
    }

    static void postCreated(final AVIMConversationCreatedCallback callback,
                            final AVIMConversation conversation, final AVIMException error) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(conversation, error);
                }
            });
        }
    }
}
