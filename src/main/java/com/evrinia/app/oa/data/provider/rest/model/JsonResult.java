/*
 * Common envelope that every Result model extends. Its string fields start empty, so absent JSON
 * keys stay non-null, and success defaults to false.
 */
package com.evrinia.app.oa.data.provider.rest.model;

import java.io.Serializable;

public class JsonResult implements Serializable {
    private static final long serialVersionUID = -2133933713950617119L;
    public String code = "";
    public String message = "";
    public boolean success;
    public String objectId = "";
}
