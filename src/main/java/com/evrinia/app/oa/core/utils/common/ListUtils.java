package com.evrinia.app.oa.core.utils.common;

import java.util.List;

public class ListUtils {

    /**
     * True for a null list or one without elements.
     */
    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
