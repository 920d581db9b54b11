package com.evrinia.app.oa.data.provider;

import java.io.Serializable;

/**
 * Paging and sorting for a list query. page is 1-based, so records (page - 1) * rows onward are
 * returned; order "asc" sorts ascending on sort and any other value descending.
 */
public class DataPage implements Serializable {

    private static final long serialVersionUID = -2470551824713905362L;

    public int page = 1;
    public int rows = 10;
    public String sort = "updatedAt";
    public String order = "desc";

}
