/*
 * Bundles a success flag, a message and one KaoqinRuleAndMonthRule; the constructor takes
 * isSuccess, message, rule, which differs from field order.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;

public class GetKaoqinRuleAndMonthRuleResultEvent {
	public KaoqinRuleAndMonthRule rule;
	public boolean isSuccess;
	public String message;
	
	public GetKaoqinRuleAndMonthRuleResultEvent(boolean isSuccess, String message, KaoqinRuleAndMonthRule rule) {
		super();
		this.rule = rule;
		this.isSuccess = isSuccess;
		this.message = message;
	}
}
