/*
 * Pairs a String otherId with an android.net.Uri, both stored as passed.
 */
package com.evrinia.app.oa.views.event;

import android.net.Uri;

public class SelectPersonForShareImageMessageEvnt {
	public String otherId;
	public Uri uri;
	public SelectPersonForShareImageMessageEvnt(String otherId, Uri uri) {
		super();
		this.otherId = otherId;
		this.uri = uri;
	}
	
	
}
