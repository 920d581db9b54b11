/*
 * Login reply that carries the user and the group beside the shared status fields.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class AutoLoginResult extends JsonResult {
    private static final long serialVersionUID = -4940671480807955948L;
    public UserResult user;
    public GroupResult group;
}
