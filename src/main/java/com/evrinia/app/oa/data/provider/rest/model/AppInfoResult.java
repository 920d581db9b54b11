/*
 * Response model for the load-app-info call; it adds no fields to the JsonResult envelope.
 */
package com.evrinia.app.oa.data.provider.rest.model;

public class AppInfoResult extends JsonResult {
    private static final long serialVersionUID = 2793012791588437550L;
}
