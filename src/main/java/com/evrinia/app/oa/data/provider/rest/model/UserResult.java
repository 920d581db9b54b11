/*
 * User profile with a token and an admin flag; Gson matches each field by its exact name to a JSON
 * key, so renaming a field stops it from being filled.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class UserResult extends JsonResult {
    private static final long serialVersionUID = -7408394846241101101L;
    public String id;
    public String phone;
    public String dept;
    public String mail;
    public String name;
    public String post;
    public String sex;

    public String token;

    public boolean isadmin;
}
