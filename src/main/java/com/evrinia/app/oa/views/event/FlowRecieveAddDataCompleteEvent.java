/*
 * Holds an int recieveType, a success flag, a message and a List of Flow, all public; the list
 * reference is kept as passed, without copying.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.flow.Flow;

import java.util.List;

public class FlowRecieveAddDataCompleteEvent {
	public int recieveType;
	public boolean isSuccess;
	public String message;
	public List<Flow> result;
	
	public FlowRecieveAddDataCompleteEvent(int recieveType, boolean isSuccess, String message, List<Flow> result) {
		super();
		this.recieveType = recieveType;
		this.isSuccess = isSuccess;
		this.message = message;
		this.result = result;
	}
	
	
}
