/*
 * Bundles a success flag, a message, a KaoqinRule and a KaoqinMonthRule; the constructor takes
 * isSuccess, message, rule, monthRule, while the fields list rule first.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.KaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinRule;

public class UpdateKaoqinRuleResultEvent {
	public KaoqinRule rule;
	public KaoqinMonthRule monthRule;
	
	public boolean isSuccess;
	public String message;
	
	public UpdateKaoqinRuleResultEvent(boolean isSuccess, String message, KaoqinRule rule, KaoqinMonthRule monthRule) {
		super();
		this.isSuccess = isSuccess;
		this.message = message;
		this.rule = rule;
		this.monthRule = monthRule;
	}
	
	
}
