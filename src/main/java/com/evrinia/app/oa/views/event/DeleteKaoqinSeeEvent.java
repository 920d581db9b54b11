/*
 * Carries one PeopleOrgaItem, stored as given in the public field item.
 */
package com.evrinia.app.oa.views.event;

import com.evrinia.app.oa.model.people.PeopleOrgaItem;

public class DeleteKaoqinSeeEvent {
	public PeopleOrgaItem item;

	public DeleteKaoqinSeeEvent(PeopleOrgaItem item) {
		super();
		this.item = item;
	}
}
