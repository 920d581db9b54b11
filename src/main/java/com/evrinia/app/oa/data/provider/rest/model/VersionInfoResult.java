/*
 * Update-check reply whose five version fields SAppVersionService copies into an AppVersion;
 * forced stays 0 when it is absent.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class VersionInfoResult extends JsonResult {
    private static final long serialVersionUID = -3039215393762994794L;

    public String versionName;
    public int versionCode;
    public String versionMessage;
    public String url;
    public int forced = 0;
}
