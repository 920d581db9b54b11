/*
 * Serializable pair of a user id and a group name, listed in manual-login replies.
 */
package com.evrinia.app.oa.data.provider.rest.model;

import java.io.Serializable;

public class UserGroup implements Serializable {
    private static final long serialVersionUID = -1727998973672300216L;
    public String userid;
    public String groupname;
}
