/*
 * Serializable description of an app release: version name, int version code, message and url,
 * plus the forced flag.
 */
package com.evrinia.app.oa.model.system;

import java.io.Serializable;

public class AppVersion implements Serializable {

	private static final long serialVersionUID = 5470688676078838668L;
	public int forced = 0; //1代表强制，0 不强制
	public String versionName;
    public int versionCode;
    public String versionMessage;
    public String url;
}
