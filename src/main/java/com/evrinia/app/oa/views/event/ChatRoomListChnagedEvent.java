/*
 * Carries one hasData flag; the constructor always overwrites its false default.
 */
package com.evrinia.app.oa.views.event;

public class ChatRoomListChnagedEvent {
	public boolean hasData = false;

	public ChatRoomListChnagedEvent(boolean hasData) {
		super();
		this.hasData = hasData;
	}
	
	
}
