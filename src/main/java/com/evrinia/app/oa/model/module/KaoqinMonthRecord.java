/*
 * Bundles a KaoqinMonthSummary with a list of KaoqinDayRecord entries.
 */
package com.evrinia.app.oa.model.module;

import java.util.List;

public class KaoqinMonthRecord {

	public KaoqinMonthSummary summary;
	public List<KaoqinDayRecord> dayRecordList;
}
