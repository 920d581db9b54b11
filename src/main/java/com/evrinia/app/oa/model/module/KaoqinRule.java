/*
 * Serializable rule for a group: whether canKaoqin is on, a mode, a jd/wd/address point with an
 * offset, and seven day slots d1 to d7. Each slot holds a flag and two begin/end time pairs.
 * getCloneRule returns a separate KaoqinRule whose fields are assigned one by one from this one.
 * The copy shares the same String objects, which is harmless since Strings cannot change, so
 * editing the copy leaves the original as it was.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;

public class KaoqinRule implements Serializable {

	/**
	 * Java serialization compares this id when reading stored instances, so changing it makes
	 * earlier serialized rules unreadable.
	 */
	private static final long serialVersionUID = -2023541240831380306L;

	public String kaoqinid;
	public int groupid;
	
	public boolean canKaoqin; 
	
	public int mode ;
	public String jd = "";
	public String wd = "";
	public String address = "";
	/**
	 * Starts at 500 on every new instance, the clone's own starting instance included, until it is
	 * assigned.
	 */
	public int offset = 500;
	/**
	 * This rule has seven day slots, d1 to d7, unlike the 31 per-day slots in KaoqinMonthRule;
	 * each slot holds the same five fields.
	 */
	public boolean d1 ;
	public String d1begin1 = "";
	public String d1end1 = "";
	public String d1begin2 = "";
	public String d1end2 = "";
	public boolean d2 ;
	public String d2begin1 = "";
	public String d2end1 = "";
	public String d2begin2 = "";
	public String d2end2 = "";
	public boolean d3 ;
	public String d3begin1 = "";
	public String d3end1 = "";
	public String d3begin2 = "";
	public String d3end2 = "";
	public boolean d4 ;
	public String d4begin1 = "";
	public String d4end1 = "";
	public String d4begin2 = "";
	public String d4end2 = "";
	public boolean d5 ;
	public String d5begin1 = "";
	public String d5end1 = "";
	public String d5begin2 = "";
	public String d5end2 = "";
	public boolean d6 ;
	public String d6begin1 = "";
	public String d6end1 = "";
	public String d6begin2 = "";
	public String d6end2 = "";
	public boolean d7 ;
	public String d7begin1 = "";
	public String d7end1 = "";
	public String d7begin2 = "";
	public String d7end2 = "";

	/**
	 * Copies each field by hand. A field added to the class but not here keeps its starting value
	 * in the clone, for example offset 500 or an empty string.
	 */
	public KaoqinRule getCloneRule(){
		// Starts from the default values, each of which is then overwritten from this instance.
		KaoqinRule r = new KaoqinRule();
		r.kaoqinid = this.kaoqinid;
		r.groupid = this.groupid;
		r.canKaoqin = this.canKaoqin;
		r.mode = this.mode;
		r.jd = this.jd;
		r.wd = this.wd;
		r.address = this.address;
		r.offset = this.offset;
		r.d1 = this.d1;
		r.d1begin1 = this.d1begin1;
		r.d1end1 = this.d1end1;
		r.d1begin2 = this.d1begin2;
		r.d1end2 = this.d1end2;
		r.d2 = this.d2;
		r.d2begin1 = this.d2begin1;
		r.d2end1 = this.d2end1;
		r.d2begin2 = this.d2begin2;
		r.d2end2 = this.d2end2;
		r.d3 = this.d3;
		r.d3begin1 = this.d3begin1;
		r.d3end1 = this.d3end1;
		r.d3begin2 = this.d3begin2;
		r.d3end2 = this.d3end2;
		r.d4 = this.d4;
		r.d4begin1 = this.d4begin1;
		r.d4end1 = this.d4end1;
		r.d4begin2 = this.d4begin2;
		r.d4end2 = this.d4end2;
		r.d5 = this.d5;
		r.d5begin1 = this.d5begin1;
		r.d5end1 = this.d5end1;
		r.d5begin2 = this.d5begin2;
		r.d5end2 = this.d5end2;
		r.d6 = this.d6;
		r.d6begin1 = this.d6begin1;
		r.d6end1 = this.d6end1;
		r.d6begin2 = this.d6begin2;
		r.d6end2 = this.d6end2;
		r.d7 = this.d7;
		r.d7begin1 = this.d7begin1;
		r.d7end1 = this.d7end1;
		r.d7begin2 = this.d7begin2;
		r.d7end2 = this.d7end2;
		return r;
	}
	
	
}
