/*
 * Group id and name, nested inside login and registration replies.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class GroupResult extends JsonResult {
    private static final long serialVersionUID = 3064766948846528389L;
    public int groupid;
    public String groupname;
}
