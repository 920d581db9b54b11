/*
 * Carries two independent flags, hasNewApply and openList, each set straight from the constructor.
 */
package com.evrinia.app.oa.views.event;

public class HasNewApplyEvent {
	public boolean hasNewApply;
	public boolean openList;

	public HasNewApplyEvent(boolean hasNewApply, boolean openList) {
		super();
		this.hasNewApply = hasNewApply;
		this.openList = openList;
	}
	
}
