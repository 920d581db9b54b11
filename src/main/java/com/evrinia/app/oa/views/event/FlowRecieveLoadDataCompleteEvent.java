/*
 * Field-for-field twin of FlowRecieveAddDataCompleteEvent, so a receiver can tell the two apart
 * only by class; the Flow list reference is kept as passed.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.flow.Flow;

import java.util.List;

public class FlowRecieveLoadDataCompleteEvent {
	public int recieveType;
	public boolean isSuccess;
	public String message;
	public List<Flow> result;
	
	public FlowRecieveLoadDataCompleteEvent(int recieveType, boolean isSuccess, String message, List<Flow> result) {
		super();
		this.recieveType = recieveType;
		this.isSuccess = isSuccess;
		this.message = message;
		this.result = result;
	}
	
	
}
