/*
 * Row kind codes 1 to 4 that split a list into header and item rows, first for a today section and
 * then for a history section.
 */
package com.evrinia.app.oa.model.flow;

public class TodayViewType {

    public static final int VIEW_TYPE_TODAY_HEADER = 1;
    public static final int VIEW_TYPE_TODAY_ITEM = 2;
    public static final int VIEW_TYPE_HISTORY_HEADER = 3;
    public static final int VIEW_TYPE_HISTORY_ITEM = 4;

}
