package com.evrinia.app.oa.data.provider.avos.chat;

public class Constant {

    /**
     * Column names of the cloud store's built-in fields, plus a page length.
     */
    public static final String OBJECT_ID = "objectId";
    public static final int PAGE_SIZE = 10;

    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";
}
