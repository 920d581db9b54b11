/*
 * Manual-login reply that adds a multigroup flag and a list of user and group pairs to the
 * auto-login fields.
 */
package com.evrinia.app.oa.data.provider.rest.model;

import java.util.List;

public class ManualLoginResult extends AutoLoginResult {
    private static final long serialVersionUID = -8715131018453892377L;
    public boolean multigroup;
    public List<UserGroup> grouplist;
}
