/*
 * Serializable record of one overridden day for a group, as built by KaoqinMonthRule from its
 * per-day fields.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;

public class CustomKaoqinDate implements Serializable{

	private static final long serialVersionUID = 3402889046511405681L;

	public int groupid;
	public boolean canKaoqin;
	
	public int year ;
	public int month ;
	public int day;
	
	/**
	 * These four stay null when canKaoqin is false, because only CUSTOM days get times copied in.
	 */
	public String begin1 ;
	public String end1 ;
	public String begin2 ;
	public String end2 ;
	
}
