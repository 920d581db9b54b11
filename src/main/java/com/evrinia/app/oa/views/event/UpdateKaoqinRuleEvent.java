/*
 * Wraps one KaoqinRule; the result counterpart also carries a KaoqinMonthRule.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.module.KaoqinRule;

public class UpdateKaoqinRuleEvent {
	public KaoqinRule rule;

	public UpdateKaoqinRuleEvent(KaoqinRule rule) {
		super();
		this.rule = rule;
	}
	
	
}
