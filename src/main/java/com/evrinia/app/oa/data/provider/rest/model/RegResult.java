/*
 * Registration reply holding the same user and group fields as the auto-login reply.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class RegResult extends JsonResult {
    private static final long serialVersionUID = 6969738292416446187L;

    public UserResult user;
    public GroupResult group;
}
