/*
 * Serializable holder of an id, name, description and url string, with public fields and no
 * behaviour.
 */
package com.evrinia.app.oa.model.people;

import java.io.Serializable;

public class PeopleItem implements Serializable {
	

	private static final long serialVersionUID = -6400961943881589132L;
	public String id;
	public String name;
	public String desc;
	public String url;

}
