/*
 * Carries a single int offset, stored without any range check.
 */
package com.evrinia.app.oa.views.event;

public class UpdateKaoqinOffsetEvent {
	public int offset;

	public UpdateKaoqinOffsetEvent(int offset) {
		super();
		this.offset = offset;
	}
	
	
}
