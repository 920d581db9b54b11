/*
 * Gives typed access to one stored object of the cloud class named in the annotation, keeping
 * every value in the AVObject field map under a literal string key. Four header fields come first:
 * groupid, userid, year and month. After them come 31 numbered groups, d1 through d31, each with
 * four string fields (begin1, end1, begin2, end2) and one int status field per string, for 252
 * keys in total. Each getter reads the object's local copy through getInt or getString, and each
 * setter writes through put, so values set here stay local until the object is saved elsewhere. No
 * method validates, converts or links values, so callers decide what the strings and status
 * numbers hold.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Binds this subclass to the stored class name "KRecord", so that string, not the Java class name,
 * decides which server class objects are read from and saved to. The AVOS SDK also expects such
 * subclasses to be registered before queries return them as this type.
 */
@AVClassName("KRecord")
public class AKaoqinRecord extends AVObject {
	
	/**
	 * getInt yields 0 when groupid is unset, so a record with no group reads the same as one
	 * stored with group 0. A caller that must tell them apart has to check for the key on the
	 * object first.
	 */
	public int getGroupid(){
		return this.getInt("groupid");
	}
	
	/**
	 * put only changes this object's local field map and marks the key changed; nothing reaches
	 * the server until a save. No range check is applied, so a negative id is stored as given.
	 */
	public void setGroupid(int value){
		this.put("groupid",value);
	}
	
	/**
	 * getString returns null when userid is unset, so callers comparing it must handle null before
	 * calling equals on the result.
	 */
	public String getUserid(){
		return this.getString("userid");
	}
	
	/**
	 * userid is kept as a String while groupid is an int. The setters must keep writing these
	 * types, because reading a key through the other getter type would not give the written value
	 * back.
	 */
	public void setUserid(String value){
		this.put("userid",value);
	}
	
	/**
	 * year is a bare int with no range or calendar check. For example, setYear(0) stores 0, which
	 * reads back the same as a record whose year was never set.
	 */
	public int getYear(){
		return this.getInt("year");
	}
	
	public void setYear(int value){
		this.put("year",value);
	}
	
	/**
	 * Nothing here fixes whether month counts from 0 or 1. A value written as 3 reads back as 3,
	 * and any code that converts it to or from a calendar must agree with every other writer of
	 * this key.
	 */
	public int getMonth(){
		return this.getInt("month");
	}
	
	/**
	 * No bound applies, so setMonth(13) or setMonth(-1) is stored unchanged; range checks must
	 * happen before this call.
	 */
	public void setMonth(int value){
		this.put("month",value);
	}
	
	/**
	 * Group d1 sets the pattern every later group repeats. begin1, end1, begin2 and end2 hold
	 * text, and each has a partner whose key is the same text plus "status", for example
	 * "d1begin1" and "d1begin1status". Sixteen methods serve each group's eight keys.
	 */
	public String getD1begin1(){
		return this.getString("d1begin1");
	}
	
	/**
	 * The string is stored verbatim, with no parsing or trimming, so any format a caller chooses
	 * is accepted and kept. Two writers using different formats would both succeed.
	 */
	public void setD1begin1(String value){
		this.put("d1begin1",value);
	}
	
	/**
	 * An unset status reads as 0, so 0 cannot act as a real status value if callers need to tell a
	 * recorded status from a missing one.
	 */
	public int getD1begin1status(){
		return this.getInt("d1begin1status");
	}
	
	/**
	 * Setting the status does not touch d1begin1 itself, so the pair is only consistent if callers
	 * update both sides.
	 */
	public void setD1begin1status(int value){
		this.put("d1begin1status",value);
	}
	
	/**
	 * end1 is read independently of begin1. Nothing checks that an end exists only when a begin
	 * does, or that one comes after the other.
	 */
	public String getD1end1(){
		return this.getString("d1end1");
	}
	
	public void setD1end1(String value){
		this.put("d1end1",value);
	}
	
	public int getD1end1status(){
		return this.getInt("d1end1status");
	}
	
	public void setD1end1status(int value){
		this.put("d1end1status",value);
	}
	
	/**
	 * begin2 and end2 form a second pair inside the group under separate keys, so clearing or
	 * changing the first pair leaves the second untouched.
	 */
	public String getD1begin2(){
		return this.getString("d1begin2");
	}
	
	public void setD1begin2(String value){
		this.put("d1begin2",value);
	}
	
	public int getD1begin2status(){
		return this.getInt("d1begin2status");
	}
	
	public void setD1begin2status(int value){
		this.put("d1begin2status",value);
	}
	
	public String getD1end2(){
		return this.getString("d1end2");
	}
	
	public void setD1end2(String value){
		this.put("d1end2",value);
	}
	
	/**
	 * This is the last of group 1's eight keys; the next group starts again at begin1 with the
	 * prefix "d2".
	 */
	public int getD1end2status(){
		return this.getInt("d1end2status");
	}
	
	public void setD1end2status(int value){
		this.put("d1end2status",value);
	}
	
	/**
	 * Keys of group 2 differ from group 1 only in the digit after "d". Editing just one of a
	 * getter/setter pair, such as changing "d2begin1" in the getter alone, would make values
	 * written by the setter unreadable through the getter.
	 */
	public String getD2begin1(){
		return this.getString("d2begin1");
	}
	
	public void setD2begin1(String value){
		this.put("d2begin1",value);
	}
	
	public int getD2begin1status(){
		return this.getInt("d2begin1status");
	}
	
	public void setD2begin1status(int value){
		this.put("d2begin1status",value);
	}
	
	public String getD2end1(){
		return this.getString("d2end1");
	}
	
	public void setD2end1(String value){
		this.put("d2end1",value);
	}
	
	public int getD2end1status(){
		return this.getInt("d2end1status");
	}
	
	public void setD2end1status(int value){
		this.put("d2end1status",value);
	}
	
	public String getD2begin2(){
		return this.getString("d2begin2");
	}
	
	public void setD2begin2(String value){
		this.put("d2begin2",value);
	}
	
	public int getD2begin2status(){
		return this.getInt("d2begin2status");
	}
	
	public void setD2begin2status(int value){
		this.put("d2begin2status",value);
	}
	
	public String getD2end2(){
		return this.getString("d2end2");
	}
	
	public void setD2end2(String value){
		this.put("d2end2",value);
	}
	
	public int getD2end2status(){
		return this.getInt("d2end2status");
	}
	
	public void setD2end2status(int value){
		this.put("d2end2status",value);
	}
	
	/**
	 * Every accessor in group 3 reads and writes only its own key, so group 3 values can be read
	 * without groups 1 and 2 being set. Unset keys read as null text or 0 status.
	 */
	public String getD3begin1(){
		return this.getString("d3begin1");
	}
	
	public void setD3begin1(String value){
		this.put("d3begin1",value);
	}
	
	public int getD3begin1status(){
		return this.getInt("d3begin1status");
	}
	
	public void setD3begin1status(int value){
		this.put("d3begin1status",value);
	}
	
	public String getD3end1(){
		return this.getString("d3end1");
	}
	
	public void setD3end1(String value){
		this.put("d3end1",value);
	}
	
	public int getD3end1status(){
		return this.getInt("d3end1status");
	}
	
	public void setD3end1status(int value){
		this.put("d3end1status",value);
	}
	
	public String getD3begin2(){
		return this.getString("d3begin2");
	}
	
	public void setD3begin2(String value){
		this.put("d3begin2",value);
	}
	
	public int getD3begin2status(){
		return this.getInt("d3begin2status");
	}
	
	public void setD3begin2status(int value){
		this.put("d3begin2status",value);
	}
	
	public String getD3end2(){
		return this.getString("d3end2");
	}
	
	public void setD3end2(String value){
		this.put("d3end2",value);
	}
	
	public int getD3end2status(){
		return this.getInt("d3end2status");
	}
	
	public void setD3end2status(int value){
		this.put("d3end2status",value);
	}
	
	/**
	 * Key strings are literals rather than built from the number. Code that assembles a key as "d"
	 * + 4 + "begin1" reaches the same stored field as this getter, but only for the numbers 1
	 * through 31 that appear here.
	 */
	public String getD4begin1(){
		return this.getString("d4begin1");
	}
	
	public void setD4begin1(String value){
		this.put("d4begin1",value);
	}
	
	public int getD4begin1status(){
		return this.getInt("d4begin1status");
	}
	
	public void setD4begin1status(int value){
		this.put("d4begin1status",value);
	}
	
	public String getD4end1(){
		return this.getString("d4end1");
	}
	
	public void setD4end1(String value){
		this.put("d4end1",value);
	}
	
	public int getD4end1status(){
		return this.getInt("d4end1status");
	}
	
	public void setD4end1status(int value){
		this.put("d4end1status",value);
	}
	
	public String getD4begin2(){
		return this.getString("d4begin2");
	}
	
	public void setD4begin2(String value){
		this.put("d4begin2",value);
	}
	
	public int getD4begin2status(){
		return this.getInt("d4begin2status");
	}
	
	public void setD4begin2status(int value){
		this.put("d4begin2status",value);
	}
	
	public String getD4end2(){
		return this.getString("d4end2");
	}
	
	public void setD4end2(String value){
		this.put("d4end2",value);
	}
	
	public int getD4end2status(){
		return this.getInt("d4end2status");
	}
	
	public void setD4end2status(int value){
		this.put("d4end2status",value);
	}
	
	/**
	 * Group 5 keys, like all others, use no padding: the key is "d5begin1", not "d05begin1", and a
	 * caller building keys must match that form.
	 */
	public String getD5begin1(){
		return this.getString("d5begin1");
	}
	
	public void setD5begin1(String value){
		this.put("d5begin1",value);
	}
	
	public int getD5begin1status(){
		return this.getInt("d5begin1status");
	}
	
	public void setD5begin1status(int value){
		this.put("d5begin1status",value);
	}
	
	public String getD5end1(){
		return this.getString("d5end1");
	}
	
	public void setD5end1(String value){
		this.put("d5end1",value);
	}
	
	public int getD5end1status(){
		return this.getInt("d5end1status");
	}
	
	public void setD5end1status(int value){
		this.put("d5end1status",value);
	}
	
	public String getD5begin2(){
		return this.getString("d5begin2");
	}
	
	public void setD5begin2(String value){
		this.put("d5begin2",value);
	}
	
	public int getD5begin2status(){
		return this.getInt("d5begin2status");
	}
	
	public void setD5begin2status(int value){
		this.put("d5begin2status",value);
	}
	
	public String getD5end2(){
		return this.getString("d5end2");
	}
	
	public void setD5end2(String value){
		this.put("d5end2",value);
	}
	
	public int getD5end2status(){
		return this.getInt("d5end2status");
	}
	
	public void setD5end2status(int value){
		this.put("d5end2status",value);
	}
	
	/**
	 * Reading d6begin1 before any value is fetched or set gives null, because the getter does not
	 * contact the server and only looks at the object's local data.
	 */
	public String getD6begin1(){
		return this.getString("d6begin1");
	}
	
	public void setD6begin1(String value){
		this.put("d6begin1",value);
	}
	
	public int getD6begin1status(){
		return this.getInt("d6begin1status");
	}
	
	public void setD6begin1status(int value){
		this.put("d6begin1status",value);
	}
	
	public String getD6end1(){
		return this.getString("d6end1");
	}
	
	public void setD6end1(String value){
		this.put("d6end1",value);
	}
	
	public int getD6end1status(){
		return this.getInt("d6end1status");
	}
	
	public void setD6end1status(int value){
		this.put("d6end1status",value);
	}
	
	public String getD6begin2(){
		return this.getString("d6begin2");
	}
	
	public void setD6begin2(String value){
		this.put("d6begin2",value);
	}
	
	public int getD6begin2status(){
		return this.getInt("d6begin2status");
	}
	
	public void setD6begin2status(int value){
		this.put("d6begin2status",value);
	}
	
	public String getD6end2(){
		return this.getString("d6end2");
	}
	
	public void setD6end2(String value){
		this.put("d6end2",value);
	}
	
	public int getD6end2status(){
		return this.getInt("d6end2status");
	}
	
	public void setD6end2status(int value){
		this.put("d6end2status",value);
	}
	
	/**
	 * Strings in group 7 may be null after a read. A caller that joins begin and end into one
	 * label should check both, since these accessors allow begin1 to be set while end1 is unset.
	 */
	public String getD7begin1(){
		return this.getString("d7begin1");
	}
	
	public void setD7begin1(String value){
		this.put("d7begin1",value);
	}
	
	public int getD7begin1status(){
		return this.getInt("d7begin1status");
	}
	
	public void setD7begin1status(int value){
		this.put("d7begin1status",value);
	}
	
	public String getD7end1(){
		return this.getString("d7end1");
	}
	
	public void setD7end1(String value){
		this.put("d7end1",value);
	}
	
	public int getD7end1status(){
		return this.getInt("d7end1status");
	}
	
	public void setD7end1status(int value){
		this.put("d7end1status",value);
	}
	
	public String getD7begin2(){
		return this.getString("d7begin2");
	}
	
	public void setD7begin2(String value){
		this.put("d7begin2",value);
	}
	
	public int getD7begin2status(){
		return this.getInt("d7begin2status");
	}
	
	public void setD7begin2status(int value){
		this.put("d7begin2status",value);
	}
	
	public String getD7end2(){
		return this.getString("d7end2");
	}
	
	public void setD7end2(String value){
		this.put("d7end2",value);
	}
	
	public int getD7end2status(){
		return this.getInt("d7end2status");
	}
	
	public void setD7end2status(int value){
		this.put("d7end2status",value);
	}
	
	/**
	 * Status ints for group 8 can hold any int, negative included. The class defines no constants,
	 * so the meaning of each number lives with the code that writes it.
	 */
	public String getD8begin1(){
		return this.getString("d8begin1");
	}
	
	public void setD8begin1(String value){
		this.put("d8begin1",value);
	}
	
	public int getD8begin1status(){
		return this.getInt("d8begin1status");
	}
	
	public void setD8begin1status(int value){
		this.put("d8begin1status",value);
	}
	
	public String getD8end1(){
		return this.getString("d8end1");
	}
	
	public void setD8end1(String value){
		this.put("d8end1",value);
	}
	
	public int getD8end1status(){
		return this.getInt("d8end1status");
	}
	
	public void setD8end1status(int value){
		this.put("d8end1status",value);
	}
	
	public String getD8begin2(){
		return this.getString("d8begin2");
	}
	
	public void setD8begin2(String value){
		this.put("d8begin2",value);
	}
	
	public int getD8begin2status(){
		return this.getInt("d8begin2status");
	}
	
	public void setD8begin2status(int value){
		this.put("d8begin2status",value);
	}
	
	public String getD8end2(){
		return this.getString("d8end2");
	}
	
	public void setD8end2(String value){
		this.put("d8end2",value);
	}
	
	public int getD8end2status(){
		return this.getInt("d8end2status");
	}
	
	public void setD8end2status(int value){
		this.put("d8end2status",value);
	}
	
	/**
	 * Group 9 is the last one-digit prefix. As text, "d10begin1" sorts before "d2begin1", so
	 * listing this object's keys alphabetically does not give group order.
	 */
	public String getD9begin1(){
		return this.getString("d9begin1");
	}
	
	public void setD9begin1(String value){
		this.put("d9begin1",value);
	}
	
	public int getD9begin1status(){
		return this.getInt("d9begin1status");
	}
	
	public void setD9begin1status(int value){
		this.put("d9begin1status",value);
	}
	
	public String getD9end1(){
		return this.getString("d9end1");
	}
	
	public void setD9end1(String value){
		this.put("d9end1",value);
	}
	
	public int getD9end1status(){
		return this.getInt("d9end1status");
	}
	
	public void setD9end1status(int value){
		this.put("d9end1status",value);
	}
	
	public String getD9begin2(){
		return this.getString("d9begin2");
	}
	
	public void setD9begin2(String value){
		this.put("d9begin2",value);
	}
	
	public int getD9begin2status(){
		return this.getInt("d9begin2status");
	}
	
	public void setD9begin2status(int value){
		this.put("d9begin2status",value);
	}
	
	public String getD9end2(){
		return this.getString("d9end2");
	}
	
	public void setD9end2(String value){
		this.put("d9end2",value);
	}
	
	public int getD9end2status(){
		return this.getInt("d9end2status");
	}
	
	public void setD9end2status(int value){
		this.put("d9end2status",value);
	}
	
	/**
	 * From group 10 on the prefix has two digits. A key test such as startsWith("d1") therefore
	 * matches "d1begin1" and also every key from "d10begin1" to "d19end2status"; comparing whole
	 * keys avoids that overlap.
	 */
	public String getD10begin1(){
		return this.getString("d10begin1");
	}
	
	public void setD10begin1(String value){
		this.put("d10begin1",value);
	}
	
	public int getD10begin1status(){
		return this.getInt("d10begin1status");
	}
	
	public void setD10begin1status(int value){
		this.put("d10begin1status",value);
	}
	
	public String getD10end1(){
		return this.getString("d10end1");
	}
	
	public void setD10end1(String value){
		this.put("d10end1",value);
	}
	
	public int getD10end1status(){
		return this.getInt("d10end1status");
	}
	
	public void setD10end1status(int value){
		this.put("d10end1status",value);
	}
	
	public String getD10begin2(){
		return this.getString("d10begin2");
	}
	
	public void setD10begin2(String value){
		this.put("d10begin2",value);
	}
	
	public int getD10begin2status(){
		return this.getInt("d10begin2status");
	}
	
	public void setD10begin2status(int value){
		this.put("d10begin2status",value);
	}
	
	public String getD10end2(){
		return this.getString("d10end2");
	}
	
	public void setD10end2(String value){
		this.put("d10end2",value);
	}
	
	public int getD10end2status(){
		return this.getInt("d10end2status");
	}
	
	public void setD10end2status(int value){
		this.put("d10end2status",value);
	}
	
	/**
	 * At eight keys per group after four header keys, group 11 owns keys 4 + 8 × 10 + 1 through 4
	 * + 8 × 11. That makes them the 85th to 92nd of the 252 in declaration order.
	 */
	public String getD11begin1(){
		return this.getString("d11begin1");
	}
	
	public void setD11begin1(String value){
		this.put("d11begin1",value);
	}
	
	public int getD11begin1status(){
		return this.getInt("d11begin1status");
	}
	
	public void setD11begin1status(int value){
		this.put("d11begin1status",value);
	}
	
	public String getD11end1(){
		return this.getString("d11end1");
	}
	
	public void setD11end1(String value){
		this.put("d11end1",value);
	}
	
	public int getD11end1status(){
		return this.getInt("d11end1status");
	}
	
	public void setD11end1status(int value){
		this.put("d11end1status",value);
	}
	
	public String getD11begin2(){
		return this.getString("d11begin2");
	}
	
	public void setD11begin2(String value){
		this.put("d11begin2",value);
	}
	
	public int getD11begin2status(){
		return this.getInt("d11begin2status");
	}
	
	public void setD11begin2status(int value){
		this.put("d11begin2status",value);
	}
	
	public String getD11end2(){
		return this.getString("d11end2");
	}
	
	public void setD11end2(String value){
		this.put("d11end2",value);
	}
	
	public int getD11end2status(){
		return this.getInt("d11end2status");
	}
	
	public void setD11end2status(int value){
		this.put("d11end2status",value);
	}
	
	/**
	 * The getters return the object's current local value on each call, and this class keeps no
	 * fields of its own. A change made through put elsewhere under the same key is therefore seen
	 * here at once.
	 */
	public String getD12begin1(){
		return this.getString("d12begin1");
	}
	
	public void setD12begin1(String value){
		this.put("d12begin1",value);
	}
	
	public int getD12begin1status(){
		return this.getInt("d12begin1status");
	}
	
	public void setD12begin1status(int value){
		this.put("d12begin1status",value);
	}
	
	public String getD12end1(){
		return this.getString("d12end1");
	}
	
	public void setD12end1(String value){
		this.put("d12end1",value);
	}
	
	public int getD12end1status(){
		return this.getInt("d12end1status");
	}
	
	public void setD12end1status(int value){
		this.put("d12end1status",value);
	}
	
	public String getD12begin2(){
		return this.getString("d12begin2");
	}
	
	public void setD12begin2(String value){
		this.put("d12begin2",value);
	}
	
	public int getD12begin2status(){
		return this.getInt("d12begin2status");
	}
	
	public void setD12begin2status(int value){
		this.put("d12begin2status",value);
	}
	
	public String getD12end2(){
		return this.getString("d12end2");
	}
	
	public void setD12end2(String value){
		this.put("d12end2",value);
	}
	
	public int getD12end2status(){
		return this.getInt("d12end2status");
	}
	
	public void setD12end2status(int value){
		this.put("d12end2status",value);
	}
	
	/**
	 * Group 13 accessors declare no exceptions and do no checks. A group a caller never writes
	 * simply reads as null or 0.
	 */
	public String getD13begin1(){
		return this.getString("d13begin1");
	}
	
	public void setD13begin1(String value){
		this.put("d13begin1",value);
	}
	
	public int getD13begin1status(){
		return this.getInt("d13begin1status");
	}
	
	public void setD13begin1status(int value){
		this.put("d13begin1status",value);
	}
	
	public String getD13end1(){
		return this.getString("d13end1");
	}
	
	public void setD13end1(String value){
		this.put("d13end1",value);
	}
	
	public int getD13end1status(){
		return this.getInt("d13end1status");
	}
	
	public void setD13end1status(int value){
		this.put("d13end1status",value);
	}
	
	public String getD13begin2(){
		return this.getString("d13begin2");
	}
	
	public void setD13begin2(String value){
		this.put("d13begin2",value);
	}
	
	public int getD13begin2status(){
		return this.getInt("d13begin2status");
	}
	
	public void setD13begin2status(int value){
		this.put("d13begin2status",value);
	}
	
	public String getD13end2(){
		return this.getString("d13end2");
	}
	
	public void setD13end2(String value){
		this.put("d13end2",value);
	}
	
	public int getD13end2status(){
		return this.getInt("d13end2status");
	}
	
	public void setD13end2status(int value){
		this.put("d13end2status",value);
	}
	
	/**
	 * Within group 14 the first begin/end pair uses suffix 1 and the second uses suffix 2. The
	 * status keys keep that suffix before "status", as in "d14end2status".
	 */
	public String getD14begin1(){
		return this.getString("d14begin1");
	}
	
	public void setD14begin1(String value){
		this.put("d14begin1",value);
	}
	
	public int getD14begin1status(){
		return this.getInt("d14begin1status");
	}
	
	public void setD14begin1status(int value){
		this.put("d14begin1status",value);
	}
	
	public String getD14end1(){
		return this.getString("d14end1");
	}
	
	public void setD14end1(String value){
		this.put("d14end1",value);
	}
	
	public int getD14end1status(){
		return this.getInt("d14end1status");
	}
	
	public void setD14end1status(int value){
		this.put("d14end1status",value);
	}
	
	public String getD14begin2(){
		return this.getString("d14begin2");
	}
	
	public void setD14begin2(String value){
		this.put("d14begin2",value);
	}
	
	public int getD14begin2status(){
		return this.getInt("d14begin2status");
	}
	
	public void setD14begin2status(int value){
		this.put("d14begin2status",value);
	}
	
	public String getD14end2(){
		return this.getString("d14end2");
	}
	
	public void setD14end2(String value){
		this.put("d14end2",value);
	}
	
	public int getD14end2status(){
		return this.getInt("d14end2status");
	}
	
	public void setD14end2status(int value){
		this.put("d14end2status",value);
	}
	
	/**
	 * If the value under "d15begin1" was saved as a non-string, getString gives null here rather
	 * than converting it, so writers of this key should use setD15begin1.
	 */
	public String getD15begin1(){
		return this.getString("d15begin1");
	}
	
	public void setD15begin1(String value){
		this.put("d15begin1",value);
	}
	
	public int getD15begin1status(){
		return this.getInt("d15begin1status");
	}
	
	public void setD15begin1status(int value){
		this.put("d15begin1status",value);
	}
	
	public String getD15end1(){
		return this.getString("d15end1");
	}
	
	public void setD15end1(String value){
		this.put("d15end1",value);
	}
	
	public int getD15end1status(){
		return this.getInt("d15end1status");
	}
	
	public void setD15end1status(int value){
		this.put("d15end1status",value);
	}
	
	public String getD15begin2(){
		return this.getString("d15begin2");
	}
	
	public void setD15begin2(String value){
		this.put("d15begin2",value);
	}
	
	public int getD15begin2status(){
		return this.getInt("d15begin2status");
	}
	
	public void setD15begin2status(int value){
		this.put("d15begin2status",value);
	}
	
	public String getD15end2(){
		return this.getString("d15end2");
	}
	
	public void setD15end2(String value){
		this.put("d15end2",value);
	}
	
	public int getD15end2status(){
		return this.getInt("d15end2status");
	}
	
	public void setD15end2status(int value){
		this.put("d15end2status",value);
	}
	
	/**
	 * A half-filled group is possible. Setting only d16begin1 and its status leaves the other six
	 * group 16 keys unset, and their getters then return null or 0.
	 */
	public String getD16begin1(){
		return this.getString("d16begin1");
	}
	
	public void setD16begin1(String value){
		this.put("d16begin1",value);
	}
	
	public int getD16begin1status(){
		return this.getInt("d16begin1status");
	}
	
	public void setD16begin1status(int value){
		this.put("d16begin1status",value);
	}
	
	public String getD16end1(){
		return this.getString("d16end1");
	}
	
	public void setD16end1(String value){
		this.put("d16end1",value);
	}
	
	public int getD16end1status(){
		return this.getInt("d16end1status");
	}
	
	public void setD16end1status(int value){
		this.put("d16end1status",value);
	}
	
	public String getD16begin2(){
		return this.getString("d16begin2");
	}
	
	public void setD16begin2(String value){
		this.put("d16begin2",value);
	}
	
	public int getD16begin2status(){
		return this.getInt("d16begin2status");
	}
	
	public void setD16begin2status(int value){
		this.put("d16begin2status",value);
	}
	
	public String getD16end2(){
		return this.getString("d16end2");
	}
	
	public void setD16end2(String value){
		this.put("d16end2",value);
	}
	
	public int getD16end2status(){
		return this.getInt("d16end2status");
	}
	
	public void setD16end2status(int value){
		this.put("d16end2status",value);
	}
	
	/**
	 * Key names in group 17 must stay exactly as written, because they are the names under which
	 * saved objects keep their values. Renaming a method leaves stored data reachable; changing
	 * its key string does not.
	 */
	public String getD17begin1(){
		return this.getString("d17begin1");
	}
	
	public void setD17begin1(String value){
		this.put("d17begin1",value);
	}
	
	public int getD17begin1status(){
		return this.getInt("d17begin1status");
	}
	
	public void setD17begin1status(int value){
		this.put("d17begin1status",value);
	}
	
	public String getD17end1(){
		return this.getString("d17end1");
	}
	
	public void setD17end1(String value){
		this.put("d17end1",value);
	}
	
	public int getD17end1status(){
		return this.getInt("d17end1status");
	}
	
	public void setD17end1status(int value){
		this.put("d17end1status",value);
	}
	
	public String getD17begin2(){
		return this.getString("d17begin2");
	}
	
	public void setD17begin2(String value){
		this.put("d17begin2",value);
	}
	
	public int getD17begin2status(){
		return this.getInt("d17begin2status");
	}
	
	public void setD17begin2status(int value){
		this.put("d17begin2status",value);
	}
	
	public String getD17end2(){
		return this.getString("d17end2");
	}
	
	public void setD17end2(String value){
		this.put("d17end2",value);
	}
	
	public int getD17end2status(){
		return this.getInt("d17end2status");
	}
	
	public void setD17end2status(int value){
		this.put("d17end2status",value);
	}
	
	/**
	 * A setter for group 18 overwrites any previous value under the same key, so calling
	 * setD18begin1 twice keeps only the second string.
	 */
	public String getD18begin1(){
		return this.getString("d18begin1");
	}
	
	public void setD18begin1(String value){
		this.put("d18begin1",value);
	}
	
	public int getD18begin1status(){
		return this.getInt("d18begin1status");
	}
	
	public void setD18begin1status(int value){
		this.put("d18begin1status",value);
	}
	
	public String getD18end1(){
		return this.getString("d18end1");
	}
	
	public void setD18end1(String value){
		this.put("d18end1",value);
	}
	
	public int getD18end1status(){
		return this.getInt("d18end1status");
	}
	
	public void setD18end1status(int value){
		this.put("d18end1status",value);
	}
	
	public String getD18begin2(){
		return this.getString("d18begin2");
	}
	
	public void setD18begin2(String value){
		this.put("d18begin2",value);
	}
	
	public int getD18begin2status(){
		return this.getInt("d18begin2status");
	}
	
	public void setD18begin2status(int value){
		this.put("d18begin2status",value);
	}
	
	public String getD18end2(){
		return this.getString("d18end2");
	}
	
	public void setD18end2(String value){
		this.put("d18end2",value);
	}
	
	public int getD18end2status(){
		return this.getInt("d18end2status");
	}
	
	public void setD18end2status(int value){
		this.put("d18end2status",value);
	}
	
	/**
	 * Group 19 status values are independent of group 18's. No method copies a status from one
	 * group to the next or derives one from the string beside it.
	 */
	public String getD19begin1(){
		return this.getString("d19begin1");
	}
	
	public void setD19begin1(String value){
		this.put("d19begin1",value);
	}
	
	public int getD19begin1status(){
		return this.getInt("d19begin1status");
	}
	
	public void setD19begin1status(int value){
		this.put("d19begin1status",value);
	}
	
	public String getD19end1(){
		return this.getString("d19end1");
	}
	
	public void setD19end1(String value){
		this.put("d19end1",value);
	}
	
	public int getD19end1status(){
		return this.getInt("d19end1status");
	}
	
	public void setD19end1status(int value){
		this.put("d19end1status",value);
	}
	
	public String getD19begin2(){
		return this.getString("d19begin2");
	}
	
	public void setD19begin2(String value){
		this.put("d19begin2",value);
	}
	
	public int getD19begin2status(){
		return this.getInt("d19begin2status");
	}
	
	public void setD19begin2status(int value){
		this.put("d19begin2status",value);
	}
	
	public String getD19end2(){
		return this.getString("d19end2");
	}
	
	public void setD19end2(String value){
		this.put("d19end2",value);
	}
	
	public int getD19end2status(){
		return this.getInt("d19end2status");
	}
	
	public void setD19end2status(int value){
		this.put("d19end2status",value);
	}
	
	/**
	 * Each accessor hard-codes its number, so reading one field across groups 1 to 31 through
	 * these methods needs 31 separate calls. Code that loops instead has to build the key string
	 * and pass it to getString or getInt.
	 */
	public String getD20begin1(){
		return this.getString("d20begin1");
	}
	
	public void setD20begin1(String value){
		this.put("d20begin1",value);
	}
	
	public int getD20begin1status(){
		return this.getInt("d20begin1status");
	}
	
	public void setD20begin1status(int value){
		this.put("d20begin1status",value);
	}
	
	public String getD20end1(){
		return this.getString("d20end1");
	}
	
	public void setD20end1(String value){
		this.put("d20end1",value);
	}
	
	public int getD20end1status(){
		return this.getInt("d20end1status");
	}
	
	public void setD20end1status(int value){
		this.put("d20end1status",value);
	}
	
	public String getD20begin2(){
		return this.getString("d20begin2");
	}
	
	public void setD20begin2(String value){
		this.put("d20begin2",value);
	}
	
	public int getD20begin2status(){
		return this.getInt("d20begin2status");
	}
	
	public void setD20begin2status(int value){
		this.put("d20begin2status",value);
	}
	
	public String getD20end2(){
		return this.getString("d20end2");
	}
	
	public void setD20end2(String value){
		this.put("d20end2",value);
	}
	
	public int getD20end2status(){
		return this.getInt("d20end2status");
	}
	
	public void setD20end2status(int value){
		this.put("d20end2status",value);
	}
	
	/**
	 * The getter returns whatever is stored, including text from a fetched object that this
	 * process never set. Callers parsing group 21 text should expect values they did not write
	 * themselves.
	 */
	public String getD21begin1(){
		return this.getString("d21begin1");
	}
	
	public void setD21begin1(String value){
		this.put("d21begin1",value);
	}
	
	public int getD21begin1status(){
		return this.getInt("d21begin1status");
	}
	
	public void setD21begin1status(int value){
		this.put("d21begin1status",value);
	}
	
	public String getD21end1(){
		return this.getString("d21end1");
	}
	
	public void setD21end1(String value){
		this.put("d21end1",value);
	}
	
	public int getD21end1status(){
		return this.getInt("d21end1status");
	}
	
	public void setD21end1status(int value){
		this.put("d21end1status",value);
	}
	
	public String getD21begin2(){
		return this.getString("d21begin2");
	}
	
	public void setD21begin2(String value){
		this.put("d21begin2",value);
	}
	
	public int getD21begin2status(){
		return this.getInt("d21begin2status");
	}
	
	public void setD21begin2status(int value){
		this.put("d21begin2status",value);
	}
	
	public String getD21end2(){
		return this.getString("d21end2");
	}
	
	public void setD21end2(String value){
		this.put("d21end2",value);
	}
	
	public int getD21end2status(){
		return this.getInt("d21end2status");
	}
	
	public void setD21end2status(int value){
		this.put("d21end2status",value);
	}
	
	/**
	 * These methods can overwrite a group 22 value but cannot delete its key; no accessor here
	 * removes a field.
	 */
	public String getD22begin1(){
		return this.getString("d22begin1");
	}
	
	public void setD22begin1(String value){
		this.put("d22begin1",value);
	}
	
	public int getD22begin1status(){
		return this.getInt("d22begin1status");
	}
	
	public void setD22begin1status(int value){
		this.put("d22begin1status",value);
	}
	
	public String getD22end1(){
		return this.getString("d22end1");
	}
	
	public void setD22end1(String value){
		this.put("d22end1",value);
	}
	
	public int getD22end1status(){
		return this.getInt("d22end1status");
	}
	
	public void setD22end1status(int value){
		this.put("d22end1status",value);
	}
	
	public String getD22begin2(){
		return this.getString("d22begin2");
	}
	
	public void setD22begin2(String value){
		this.put("d22begin2",value);
	}
	
	public int getD22begin2status(){
		return this.getInt("d22begin2status");
	}
	
	public void setD22begin2status(int value){
		this.put("d22begin2status",value);
	}
	
	public String getD22end2(){
		return this.getString("d22end2");
	}
	
	public void setD22end2(String value){
		this.put("d22end2",value);
	}
	
	public int getD22end2status(){
		return this.getInt("d22end2status");
	}
	
	public void setD22end2status(int value){
		this.put("d22end2status",value);
	}
	
	/**
	 * All getters in group 23 have no side effects. Calling them repeatedly or in any order
	 * returns the same values until a setter, a fetch or a put elsewhere changes them.
	 */
	public String getD23begin1(){
		return this.getString("d23begin1");
	}
	
	public void setD23begin1(String value){
		this.put("d23begin1",value);
	}
	
	public int getD23begin1status(){
		return this.getInt("d23begin1status");
	}
	
	public void setD23begin1status(int value){
		this.put("d23begin1status",value);
	}
	
	public String getD23end1(){
		return this.getString("d23end1");
	}
	
	public void setD23end1(String value){
		this.put("d23end1",value);
	}
	
	public int getD23end1status(){
		return this.getInt("d23end1status");
	}
	
	public void setD23end1status(int value){
		this.put("d23end1status",value);
	}
	
	public String getD23begin2(){
		return this.getString("d23begin2");
	}
	
	public void setD23begin2(String value){
		this.put("d23begin2",value);
	}
	
	public int getD23begin2status(){
		return this.getInt("d23begin2status");
	}
	
	public void setD23begin2status(int value){
		this.put("d23begin2status",value);
	}
	
	public String getD23end2(){
		return this.getString("d23end2");
	}
	
	public void setD23end2(String value){
		this.put("d23end2",value);
	}
	
	public int getD23end2status(){
		return this.getInt("d23end2status");
	}
	
	public void setD23end2status(int value){
		this.put("d23end2status",value);
	}
	
	/**
	 * With two begin/end pairs per group, group 24 holds at most two begin texts and two end
	 * texts; data needing a third pair has no key here.
	 */
	public String getD24begin1(){
		return this.getString("d24begin1");
	}
	
	public void setD24begin1(String value){
		this.put("d24begin1",value);
	}
	
	public int getD24begin1status(){
		return this.getInt("d24begin1status");
	}
	
	public void setD24begin1status(int value){
		this.put("d24begin1status",value);
	}
	
	public String getD24end1(){
		return this.getString("d24end1");
	}
	
	public void setD24end1(String value){
		this.put("d24end1",value);
	}
	
	public int getD24end1status(){
		return this.getInt("d24end1status");
	}
	
	public void setD24end1status(int value){
		this.put("d24end1status",value);
	}
	
	public String getD24begin2(){
		return this.getString("d24begin2");
	}
	
	public void setD24begin2(String value){
		this.put("d24begin2",value);
	}
	
	public int getD24begin2status(){
		return this.getInt("d24begin2status");
	}
	
	public void setD24begin2status(int value){
		this.put("d24begin2status",value);
	}
	
	public String getD24end2(){
		return this.getString("d24end2");
	}
	
	public void setD24end2(String value){
		this.put("d24end2",value);
	}
	
	public int getD24end2status(){
		return this.getInt("d24end2status");
	}
	
	public void setD24end2status(int value){
		this.put("d24end2status",value);
	}
	
	/**
	 * setD25begin1 accepts a String of any length, and this class applies no limit of its own.
	 */
	public String getD25begin1(){
		return this.getString("d25begin1");
	}
	
	public void setD25begin1(String value){
		this.put("d25begin1",value);
	}
	
	public int getD25begin1status(){
		return this.getInt("d25begin1status");
	}
	
	public void setD25begin1status(int value){
		this.put("d25begin1status",value);
	}
	
	public String getD25end1(){
		return this.getString("d25end1");
	}
	
	public void setD25end1(String value){
		this.put("d25end1",value);
	}
	
	public int getD25end1status(){
		return this.getInt("d25end1status");
	}
	
	public void setD25end1status(int value){
		this.put("d25end1status",value);
	}
	
	public String getD25begin2(){
		return this.getString("d25begin2");
	}
	
	public void setD25begin2(String value){
		this.put("d25begin2",value);
	}
	
	public int getD25begin2status(){
		return this.getInt("d25begin2status");
	}
	
	public void setD25begin2status(int value){
		this.put("d25begin2status",value);
	}
	
	public String getD25end2(){
		return this.getString("d25end2");
	}
	
	public void setD25end2(String value){
		this.put("d25end2",value);
	}
	
	public int getD25end2status(){
		return this.getInt("d25end2status");
	}
	
	public void setD25end2status(int value){
		this.put("d25end2status",value);
	}
	
	/**
	 * As in every group, no getter in group 26 combines its values. Code that needs begin1 and
	 * end1 together reads both keys and handles either being null on its own.
	 */
	public String getD26begin1(){
		return this.getString("d26begin1");
	}
	
	public void setD26begin1(String value){
		this.put("d26begin1",value);
	}
	
	public int getD26begin1status(){
		return this.getInt("d26begin1status");
	}
	
	public void setD26begin1status(int value){
		this.put("d26begin1status",value);
	}
	
	public String getD26end1(){
		return this.getString("d26end1");
	}
	
	public void setD26end1(String value){
		this.put("d26end1",value);
	}
	
	public int getD26end1status(){
		return this.getInt("d26end1status");
	}
	
	public void setD26end1status(int value){
		this.put("d26end1status",value);
	}
	
	public String getD26begin2(){
		return this.getString("d26begin2");
	}
	
	public void setD26begin2(String value){
		this.put("d26begin2",value);
	}
	
	public int getD26begin2status(){
		return this.getInt("d26begin2status");
	}
	
	public void setD26begin2status(int value){
		this.put("d26begin2status",value);
	}
	
	public String getD26end2(){
		return this.getString("d26end2");
	}
	
	public void setD26end2(String value){
		this.put("d26end2",value);
	}
	
	public int getD26end2status(){
		return this.getInt("d26end2status");
	}
	
	public void setD26end2status(int value){
		this.put("d26end2status",value);
	}
	
	/**
	 * A caller that writes groups from a list indexed from 0 must add 1 to reach these names;
	 * index 26 maps to group 27, whose keys begin with "d27".
	 */
	public String getD27begin1(){
		return this.getString("d27begin1");
	}
	
	public void setD27begin1(String value){
		this.put("d27begin1",value);
	}
	
	public int getD27begin1status(){
		return this.getInt("d27begin1status");
	}
	
	public void setD27begin1status(int value){
		this.put("d27begin1status",value);
	}
	
	public String getD27end1(){
		return this.getString("d27end1");
	}
	
	public void setD27end1(String value){
		this.put("d27end1",value);
	}
	
	public int getD27end1status(){
		return this.getInt("d27end1status");
	}
	
	public void setD27end1status(int value){
		this.put("d27end1status",value);
	}
	
	public String getD27begin2(){
		return this.getString("d27begin2");
	}
	
	public void setD27begin2(String value){
		this.put("d27begin2",value);
	}
	
	public int getD27begin2status(){
		return this.getInt("d27begin2status");
	}
	
	public void setD27begin2status(int value){
		this.put("d27begin2status",value);
	}
	
	public String getD27end2(){
		return this.getString("d27end2");
	}
	
	public void setD27end2(String value){
		this.put("d27end2",value);
	}
	
	public int getD27end2status(){
		return this.getInt("d27end2status");
	}
	
	public void setD27end2status(int value){
		this.put("d27end2status",value);
	}
	
	/**
	 * Status setters in group 28 store the int as given. No status is derived from the string's
	 * content here, so the string and its status can be set in either order.
	 */
	public String getD28begin1(){
		return this.getString("d28begin1");
	}
	
	public void setD28begin1(String value){
		this.put("d28begin1",value);
	}
	
	public int getD28begin1status(){
		return this.getInt("d28begin1status");
	}
	
	public void setD28begin1status(int value){
		this.put("d28begin1status",value);
	}
	
	public String getD28end1(){
		return this.getString("d28end1");
	}
	
	public void setD28end1(String value){
		this.put("d28end1",value);
	}
	
	public int getD28end1status(){
		return this.getInt("d28end1status");
	}
	
	public void setD28end1status(int value){
		this.put("d28end1status",value);
	}
	
	public String getD28begin2(){
		return this.getString("d28begin2");
	}
	
	public void setD28begin2(String value){
		this.put("d28begin2",value);
	}
	
	public int getD28begin2status(){
		return this.getInt("d28begin2status");
	}
	
	public void setD28begin2status(int value){
		this.put("d28begin2status",value);
	}
	
	public String getD28end2(){
		return this.getString("d28end2");
	}
	
	public void setD28end2(String value){
		this.put("d28end2",value);
	}
	
	public int getD28end2status(){
		return this.getInt("d28end2status");
	}
	
	public void setD28end2status(int value){
		this.put("d28end2status",value);
	}
	
	/**
	 * Nothing in this class ties any group to the stored year or month. Group 29, 30 and 31 keys
	 * are written and read exactly like group 28's.
	 */
	public String getD29begin1(){
		return this.getString("d29begin1");
	}
	
	public void setD29begin1(String value){
		this.put("d29begin1",value);
	}
	
	public int getD29begin1status(){
		return this.getInt("d29begin1status");
	}
	
	public void setD29begin1status(int value){
		this.put("d29begin1status",value);
	}
	
	public String getD29end1(){
		return this.getString("d29end1");
	}
	
	public void setD29end1(String value){
		this.put("d29end1",value);
	}
	
	public int getD29end1status(){
		return this.getInt("d29end1status");
	}
	
	public void setD29end1status(int value){
		this.put("d29end1status",value);
	}
	
	public String getD29begin2(){
		return this.getString("d29begin2");
	}
	
	public void setD29begin2(String value){
		this.put("d29begin2",value);
	}
	
	public int getD29begin2status(){
		return this.getInt("d29begin2status");
	}
	
	public void setD29begin2status(int value){
		this.put("d29begin2status",value);
	}
	
	public String getD29end2(){
		return this.getString("d29end2");
	}
	
	public void setD29end2(String value){
		this.put("d29end2",value);
	}
	
	public int getD29end2status(){
		return this.getInt("d29end2status");
	}
	
	public void setD29end2status(int value){
		this.put("d29end2status",value);
	}
	
	/**
	 * There is no reset method, so reusing a record means calling every setter the caller cares
	 * about. Otherwise group 30 values left from a previous use stay in place.
	 */
	public String getD30begin1(){
		return this.getString("d30begin1");
	}
	
	public void setD30begin1(String value){
		this.put("d30begin1",value);
	}
	
	public int getD30begin1status(){
		return this.getInt("d30begin1status");
	}
	
	public void setD30begin1status(int value){
		this.put("d30begin1status",value);
	}
	
	public String getD30end1(){
		return this.getString("d30end1");
	}
	
	public void setD30end1(String value){
		this.put("d30end1",value);
	}
	
	public int getD30end1status(){
		return this.getInt("d30end1status");
	}
	
	public void setD30end1status(int value){
		this.put("d30end1status",value);
	}
	
	public String getD30begin2(){
		return this.getString("d30begin2");
	}
	
	public void setD30begin2(String value){
		this.put("d30begin2",value);
	}
	
	public int getD30begin2status(){
		return this.getInt("d30begin2status");
	}
	
	public void setD30begin2status(int value){
		this.put("d30begin2status",value);
	}
	
	public String getD30end2(){
		return this.getString("d30end2");
	}
	
	public void setD30end2(String value){
		this.put("d30end2",value);
	}
	
	public int getD30end2status(){
		return this.getInt("d30end2status");
	}
	
	public void setD30end2status(int value){
		this.put("d30end2status",value);
	}
	
	/**
	 * Group 31 is the highest. A key such as "d32begin1" has no accessor, so any value stored
	 * under it is reachable only through the generic getString, getInt and put.
	 */
	public String getD31begin1(){
		return this.getString("d31begin1");
	}
	
	public void setD31begin1(String value){
		this.put("d31begin1",value);
	}
	
	public int getD31begin1status(){
		return this.getInt("d31begin1status");
	}
	
	public void setD31begin1status(int value){
		this.put("d31begin1status",value);
	}
	
	public String getD31end1(){
		return this.getString("d31end1");
	}
	
	public void setD31end1(String value){
		this.put("d31end1",value);
	}
	
	public int getD31end1status(){
		return this.getInt("d31end1status");
	}
	
	public void setD31end1status(int value){
		this.put("d31end1status",value);
	}
	
	public String getD31begin2(){
		return this.getString("d31begin2");
	}
	
	public void setD31begin2(String value){
		this.put("d31begin2",value);
	}
	
	public int getD31begin2status(){
		return this.getInt("d31begin2status");
	}
	
	public void setD31begin2status(int value){
		this.put("d31begin2status",value);
	}
	
	public String getD31end2(){
		return this.getString("d31end2");
	}
	
	public void setD31end2(String value){
		this.put("d31end2",value);
	}
	
	/**
	 * This is the 252nd and last key. Adding a new key means adding a getter and a setter that
	 * share one literal string, with the getter matching the type the setter writes.
	 */
	public int getD31end2status(){
		return this.getInt("d31end2status");
	}
	
	public void setD31end2status(int value){
		this.put("d31end2status",value);
	}
	
	
}
