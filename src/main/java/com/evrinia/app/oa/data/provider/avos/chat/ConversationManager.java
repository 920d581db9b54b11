/*
 * A single shared instance passes the caller's room list to the chat library's recent-room lookup.
 * When the lookup answers, it refills that list in place and posts ChatRoomListChnagedEvent on the
 * default EventBus with the outcome.
 */
package com.evrinia.app.oa.data.provider.avos.chat;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.views.event.ChatRoomListChnagedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Loads the signed-in user's recent chat rooms into the app's room list and tells the chat list
 * through ChatRoomListChnagedEvent.
 */
public class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public void loadRooms(final List<Room> roomList) {
        ChatManager.getInstance().findRecentRooms(new ChatManager.RoomListCallback() {
            @Override
            public void done(List<Room> rooms, AVIMException e) {
                // On failure the list keeps its earlier contents and listeners receive false.
                if (e != null) {
                    L.e(e, e.getMessage());
                    EventBus.getDefault().post(new ChatRoomListChnagedEvent(false));
                } else {
                    // Clearing first means each load replaces the previous one rather than
                    // appending to it.
                    roomList.clear();
                    roomList.addAll(rooms);
                    EventBus.getDefault().post(new ChatRoomListChnagedEvent(true));
                }
            }
        });
    }
}
