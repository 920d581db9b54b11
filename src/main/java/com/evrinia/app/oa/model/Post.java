/*
 * A serializable pair of a short description and its full content text.
 */
package com.evrinia.app.oa.model;

import java.io.Serializable;

public class Post implements Serializable {
	private static final long serialVersionUID = -4620979501118560594L;

	public String desc;
	public String content;

}
