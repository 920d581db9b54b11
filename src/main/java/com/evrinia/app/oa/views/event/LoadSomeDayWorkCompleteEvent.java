/*
 * Bundles a success flag, a message and one SomeDayWork; the constructor arguments follow that
 * same order, matching the field order.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.system.SomeDayWork;

public class LoadSomeDayWorkCompleteEvent {
	public boolean isSuccess;
	public String message;
	
	public SomeDayWork someDayWork;

	public LoadSomeDayWorkCompleteEvent(boolean isSuccess, String message,
			SomeDayWork someDayWork) {
		super();
		this.isSuccess = isSuccess;
		this.message = message;
		this.someDayWork = someDayWork;
	}
	
	
}
