/*
 * Maps one record of the cloud class "KMonthRule" onto a typed Java object by wrapping the untyped
 * key/value storage of AVObject in getter/setter pairs. Three header keys (groupid, year, month)
 * are followed by 31 numbered groups "d1" through "d31", each with the same six keys: a boolean
 * flag, an int type code, and two begin/end string pairs. Every getter reads the object's local
 * copy through getInt, getBoolean or getString, and every setter writes that copy through put.
 * Data reaches the server only when a save is called on the object, and fresh server data is seen
 * only after a fetch or query. No method validates, converts or cross-checks values, so any rule
 * tying the fields together has to be kept by callers.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * The annotation binds this subclass to the server class "KMonthRule", which differs from the Java
 * name, so queries and saves use the annotated name. With the AVOS SDK the subclass has to be
 * registered with AVObject.registerSubclass before use, or fetched rows come back as plain
 * AVObject and cannot be cast to this type.
 */
@AVClassName("KMonthRule")
public class AKaoqinMonthRule extends AVObject {

    /**
     * getInt yields 0 when "groupid" has never been set or fetched, so a stored 0 cannot be told
     * apart from an absent value through this getter.
     */
    public int getGroupid() {
        return getInt("groupid");
    }

    /**
     * put changes only this in-memory object and marks the key as changed; the new id is not
     * written until the object is saved. Any int is accepted, including 0 and negatives.
     */
    public void setGroupid(int input) {
        put("groupid", input);
    }

    /**
     * Reads the int under "year", which is 0 for a freshly constructed object that has not been
     * fetched. The value is not tied to month or to the group keys in any way here.
     */
    public int getYear() {
        return getInt("year");
    }

    /**
     * No range check: 0, negative years and years far in the future are stored as given.
     */
    public void setYear(int input) {
        put("year", input);
    }

    /**
     * Reads "month" as an int, 0 when unset. Nothing in this class fixes whether months count from
     * 0 or from 1, so every caller has to use the same convention.
     */
    public int getMonth() {
        return getInt("month");
    }

    /**
     * Accepts any int, so values such as 0 or 13 are stored without complaint; callers must bound
     * the month themselves.
     */
    public void setMonth(int input) {
        put("month", input);
    }

    /**
     * getBoolean gives false when "d1" is absent, so an unset flag and an explicit false read the
     * same. A caller that needs to tell them apart has to inspect the raw key through AVObject
     * instead.
     */
    public boolean getD1() {
        return getBoolean("d1");
    }

    /**
     * Stores the flag locally only; like every setter here it returns void, so calls cannot be
     * chained.
     */
    public void setD1(boolean input) {
        put("d1", input);
    }

    /**
     * The type is a bare int with no constants or allowed range defined in this class; an unset
     * "d1type" reads as 0, which callers may confuse with a real code 0.
     */
    public int getD1type() {
        return getInt("d1type");
    }

    /**
     * Any int is written unchanged; invalid codes are not rejected here.
     */
    public void setD1type(int input) {
        put("d1type", input);
    }

    /**
     * getString returns null when "d1begin1" is missing, so callers formatting or parsing it must
     * handle null. The text is returned exactly as stored, with no time or date parsing.
     */
    public String getD1begin1() {
        return getString("d1begin1");
    }

    /**
     * The string is stored verbatim; no format is checked, so "9:00", "09:00" and free text are
     * all accepted and later read back unchanged.
     */
    public void setD1begin1(String input) {
        put("d1begin1", input);
    }

    /**
     * Nothing compares this value with d1begin1, so an end that precedes its begin can be stored
     * and read back.
     */
    public String getD1end1() {
        return getString("d1end1");
    }

    /**
     * Setting an end without a begin, or the reverse, is allowed; the two keys are independent
     * columns.
     */
    public void setD1end1(String input) {
        put("d1end1", input);
    }

    /**
     * The second begin/end pair uses separate keys from the first, so pair 2 can hold values while
     * pair 1 is null or empty.
     */
    public String getD1begin2() {
        return getString("d1begin2");
    }

    public void setD1begin2(String input) {
        put("d1begin2", input);
    }

    /**
     * Returns null when "d1end2" is absent, like every string getter in this class.
     */
    public String getD1end2() {
        return getString("d1end2");
    }

    public void setD1end2(String input) {
        put("d1end2", input);
    }

    /**
     * Group 2 repeats group 1's layout with the prefix "d2". Each key is a hand-written literal
     * ("d" + number + suffix, e.g. "d2type"), so a typo in one literal would silently read or
     * write a different server column.
     */
    public boolean getD2() {
        return getBoolean("d2");
    }

    public void setD2(boolean input) {
        put("d2", input);
    }

    /**
     * Default 0 when unset, same as d1type; the two codes are stored independently.
     */
    public int getD2type() {
        return getInt("d2type");
    }

    public void setD2type(int input) {
        put("d2type", input);
    }

    /**
     * Null when unset; the value is independent of d1begin1 even if both usually hold the same
     * text.
     */
    public String getD2begin1() {
        return getString("d2begin1");
    }

    public void setD2begin1(String input) {
        put("d2begin1", input);
    }

    public String getD2end1() {
        return getString("d2end1");
    }

    public void setD2end1(String input) {
        put("d2end1", input);
    }

    public String getD2begin2() {
        return getString("d2begin2");
    }

    public void setD2begin2(String input) {
        put("d2begin2", input);
    }

    public String getD2end2() {
        return getString("d2end2");
    }

    public void setD2end2(String input) {
        put("d2end2", input);
    }

    /**
     * No indexed accessor exists: to handle group n in a loop a caller can use the inherited
     * get("d" + n + "begin1") instead of choosing among 31 named methods. For n = 3 that builds
     * the key "d3begin1", the one these methods use.
     */
    public boolean getD3() {
        return getBoolean("d3");
    }

    public void setD3(boolean input) {
        put("d3", input);
    }

    public int getD3type() {
        return getInt("d3type");
    }

    /**
     * Writes "d3type" locally; changing it does not touch d3 or any time string in the group.
     */
    public void setD3type(int input) {
        put("d3type", input);
    }

    public String getD3begin1() {
        return getString("d3begin1");
    }

    public void setD3begin1(String input) {
        put("d3begin1", input);
    }

    public String getD3end1() {
        return getString("d3end1");
    }

    public void setD3end1(String input) {
        put("d3end1", input);
    }

    public String getD3begin2() {
        return getString("d3begin2");
    }

    public void setD3begin2(String input) {
        put("d3begin2", input);
    }

    public String getD3end2() {
        return getString("d3end2");
    }

    public void setD3end2(String input) {
        put("d3end2", input);
    }

    /**
     * Group 4 keys: d4, d4type, d4begin1, d4end1, d4begin2, d4end2.
     */
    public boolean getD4() {
        return getBoolean("d4");
    }

    public void setD4(boolean input) {
        put("d4", input);
    }

    public int getD4type() {
        return getInt("d4type");
    }

    public void setD4type(int input) {
        put("d4type", input);
    }

    public String getD4begin1() {
        return getString("d4begin1");
    }

    public void setD4begin1(String input) {
        put("d4begin1", input);
    }

    /**
     * Returns null until "d4end1" has been set or fetched.
     */
    public String getD4end1() {
        return getString("d4end1");
    }

    public void setD4end1(String input) {
        put("d4end1", input);
    }

    public String getD4begin2() {
        return getString("d4begin2");
    }

    public void setD4begin2(String input) {
        put("d4begin2", input);
    }

    public String getD4end2() {
        return getString("d4end2");
    }

    public void setD4end2(String input) {
        put("d4end2", input);
    }

    /**
     * Group 5 follows the same six-key pattern; an object built with new starts with every group's
     * flag false, type 0 and strings null until set or fetched.
     */
    public boolean getD5() {
        return getBoolean("d5");
    }

    public void setD5(boolean input) {
        put("d5", input);
    }

    public int getD5type() {
        return getInt("d5type");
    }

    public void setD5type(int input) {
        put("d5type", input);
    }

    public String getD5begin1() {
        return getString("d5begin1");
    }

    public void setD5begin1(String input) {
        put("d5begin1", input);
    }

    /**
     * Null-safe handling is needed here as in every end getter.
     */
    public String getD5end1() {
        return getString("d5end1");
    }

    public void setD5end1(String input) {
        put("d5end1", input);
    }

    public String getD5begin2() {
        return getString("d5begin2");
    }

    public void setD5begin2(String input) {
        put("d5begin2", input);
    }

    public String getD5end2() {
        return getString("d5end2");
    }

    public void setD5end2(String input) {
        put("d5end2", input);
    }

    /**
     * Group 6 keys are "d6" plus the suffixes "", "type", "begin1", "end1", "begin2", "end2".
     */
    public boolean getD6() {
        return getBoolean("d6");
    }

    public void setD6(boolean input) {
        put("d6", input);
    }

    public int getD6type() {
        return getInt("d6type");
    }

    public void setD6type(int input) {
        put("d6type", input);
    }

    public String getD6begin1() {
        return getString("d6begin1");
    }

    public void setD6begin1(String input) {
        put("d6begin1", input);
    }

    /**
     * Independent of d6begin1; no ordering is enforced.
     */
    public String getD6end1() {
        return getString("d6end1");
    }

    public void setD6end1(String input) {
        put("d6end1", input);
    }

    public String getD6begin2() {
        return getString("d6begin2");
    }

    public void setD6begin2(String input) {
        put("d6begin2", input);
    }

    public String getD6end2() {
        return getString("d6end2");
    }

    public void setD6end2(String input) {
        put("d6end2", input);
    }

    /**
     * Group 7 flag; false when absent.
     */
    public boolean getD7() {
        return getBoolean("d7");
    }

    public void setD7(boolean input) {
        put("d7", input);
    }

    public int getD7type() {
        return getInt("d7type");
    }

    public void setD7type(int input) {
        put("d7type", input);
    }

    public String getD7begin1() {
        return getString("d7begin1");
    }

    public void setD7begin1(String input) {
        put("d7begin1", input);
    }

    /**
     * Reads "d7end1" from the local copy only; a change made on the server is not seen until the
     * object is fetched again.
     */
    public String getD7end1() {
        return getString("d7end1");
    }

    public void setD7end1(String input) {
        put("d7end1", input);
    }

    public String getD7begin2() {
        return getString("d7begin2");
    }

    public void setD7begin2(String input) {
        put("d7begin2", input);
    }

    public String getD7end2() {
        return getString("d7end2");
    }

    public void setD7end2(String input) {
        put("d7end2", input);
    }

    /**
     * Group 8 keys start with "d8", not "d08"; numbers are never zero-padded, so generic code must
     * build keys as "d" + n with no padding.
     */
    public boolean getD8() {
        return getBoolean("d8");
    }

    public void setD8(boolean input) {
        put("d8", input);
    }

    public int getD8type() {
        return getInt("d8type");
    }

    public void setD8type(int input) {
        put("d8type", input);
    }

    public String getD8begin1() {
        return getString("d8begin1");
    }

    public void setD8begin1(String input) {
        put("d8begin1", input);
    }

    /**
     * Null when missing.
     */
    public String getD8end1() {
        return getString("d8end1");
    }

    public void setD8end1(String input) {
        put("d8end1", input);
    }

    public String getD8begin2() {
        return getString("d8begin2");
    }

    public void setD8begin2(String input) {
        put("d8begin2", input);
    }

    public String getD8end2() {
        return getString("d8end2");
    }

    public void setD8end2(String input) {
        put("d8end2", input);
    }

    /**
     * Group 9 is the last with a one-digit number; from group 10 on, keys such as "d10type" carry
     * two digits.
     */
    public boolean getD9() {
        return getBoolean("d9");
    }

    public void setD9(boolean input) {
        put("d9", input);
    }

    public int getD9type() {
        return getInt("d9type");
    }

    public void setD9type(int input) {
        put("d9type", input);
    }

    public String getD9begin1() {
        return getString("d9begin1");
    }

    public void setD9begin1(String input) {
        put("d9begin1", input);
    }

    /**
     * Returned unparsed, exactly as stored.
     */
    public String getD9end1() {
        return getString("d9end1");
    }

    public void setD9end1(String input) {
        put("d9end1", input);
    }

    public String getD9begin2() {
        return getString("d9begin2");
    }

    public void setD9begin2(String input) {
        put("d9begin2", input);
    }

    public String getD9end2() {
        return getString("d9end2");
    }

    public void setD9end2(String input) {
        put("d9end2", input);
    }

    /**
     * Group 10 flag. "d1" is not a prefix of group 10's keys in practice because every full key is
     * matched exactly, e.g. "d1type" and "d10type" are unrelated columns.
     */
    public boolean getD10() {
        return getBoolean("d10");
    }

    public void setD10(boolean input) {
        put("d10", input);
    }

    public int getD10type() {
        return getInt("d10type");
    }

    public void setD10type(int input) {
        put("d10type", input);
    }

    public String getD10begin1() {
        return getString("d10begin1");
    }

    public void setD10begin1(String input) {
        put("d10begin1", input);
    }

    /**
     * Null until set or fetched.
     */
    public String getD10end1() {
        return getString("d10end1");
    }

    public void setD10end1(String input) {
        put("d10end1", input);
    }

    public String getD10begin2() {
        return getString("d10begin2");
    }

    public void setD10begin2(String input) {
        put("d10begin2", input);
    }

    public String getD10end2() {
        return getString("d10end2");
    }

    public void setD10end2(String input) {
        put("d10end2", input);
    }

    /**
     * Group 11 flag; false when unset.
     */
    public boolean getD11() {
        return getBoolean("d11");
    }

    public void setD11(boolean input) {
        put("d11", input);
    }

    public int getD11type() {
        return getInt("d11type");
    }

    public void setD11type(int input) {
        put("d11type", input);
    }

    public String getD11begin1() {
        return getString("d11begin1");
    }

    public void setD11begin1(String input) {
        put("d11begin1", input);
    }

    /**
     * Null when missing; no pairing check with d11begin1.
     */
    public String getD11end1() {
        return getString("d11end1");
    }

    public void setD11end1(String input) {
        put("d11end1", input);
    }

    public String getD11begin2() {
        return getString("d11begin2");
    }

    public void setD11begin2(String input) {
        put("d11begin2", input);
    }

    public String getD11end2() {
        return getString("d11end2");
    }

    public void setD11end2(String input) {
        put("d11end2", input);
    }

    /**
     * Group 12 keys: d12, d12type, d12begin1, d12end1, d12begin2, d12end2.
     */
    public boolean getD12() {
        return getBoolean("d12");
    }

    public void setD12(boolean input) {
        put("d12", input);
    }

    public int getD12type() {
        return getInt("d12type");
    }

    public void setD12type(int input) {
        put("d12type", input);
    }

    public String getD12begin1() {
        return getString("d12begin1");
    }

    public void setD12begin1(String input) {
        put("d12begin1", input);
    }

    /**
     * Returns the raw stored string.
     */
    public String getD12end1() {
        return getString("d12end1");
    }

    public void setD12end1(String input) {
        put("d12end1", input);
    }

    public String getD12begin2() {
        return getString("d12begin2");
    }

    public void setD12begin2(String input) {
        put("d12begin2", input);
    }

    public String getD12end2() {
        return getString("d12end2");
    }

    public void setD12end2(String input) {
        put("d12end2", input);
    }

    /**
     * Group 13 flag, read locally.
     */
    public boolean getD13() {
        return getBoolean("d13");
    }

    public void setD13(boolean input) {
        put("d13", input);
    }

    public int getD13type() {
        return getInt("d13type");
    }

    public void setD13type(int input) {
        put("d13type", input);
    }

    public String getD13begin1() {
        return getString("d13begin1");
    }

    public void setD13begin1(String input) {
        put("d13begin1", input);
    }

    /**
     * No validation of content or order.
     */
    public String getD13end1() {
        return getString("d13end1");
    }

    public void setD13end1(String input) {
        put("d13end1", input);
    }

    public String getD13begin2() {
        return getString("d13begin2");
    }

    public void setD13begin2(String input) {
        put("d13begin2", input);
    }

    public String getD13end2() {
        return getString("d13end2");
    }

    public void setD13end2(String input) {
        put("d13end2", input);
    }

    /**
     * Group 14 flag; false when unset.
     */
    public boolean getD14() {
        return getBoolean("d14");
    }

    public void setD14(boolean input) {
        put("d14", input);
    }

    public int getD14type() {
        return getInt("d14type");
    }

    public void setD14type(int input) {
        put("d14type", input);
    }

    public String getD14begin1() {
        return getString("d14begin1");
    }

    public void setD14begin1(String input) {
        put("d14begin1", input);
    }

    /**
     * Null when absent.
     */
    public String getD14end1() {
        return getString("d14end1");
    }

    public void setD14end1(String input) {
        put("d14end1", input);
    }

    public String getD14begin2() {
        return getString("d14begin2");
    }

    public void setD14begin2(String input) {
        put("d14begin2", input);
    }

    public String getD14end2() {
        return getString("d14end2");
    }

    public void setD14end2(String input) {
        put("d14end2", input);
    }

    /**
     * Group 15 keys follow the same "d" + number + suffix rule, e.g. "d15begin2".
     */
    public boolean getD15() {
        return getBoolean("d15");
    }

    public void setD15(boolean input) {
        put("d15", input);
    }

    public int getD15type() {
        return getInt("d15type");
    }

    public void setD15type(int input) {
        put("d15type", input);
    }

    public String getD15begin1() {
        return getString("d15begin1");
    }

    public void setD15begin1(String input) {
        put("d15begin1", input);
    }

    /**
     * Reads the local copy only.
     */
    public String getD15end1() {
        return getString("d15end1");
    }

    public void setD15end1(String input) {
        put("d15end1", input);
    }

    public String getD15begin2() {
        return getString("d15begin2");
    }

    public void setD15begin2(String input) {
        put("d15begin2", input);
    }

    public String getD15end2() {
        return getString("d15end2");
    }

    public void setD15end2(String input) {
        put("d15end2", input);
    }

    /**
     * Group 16 flag; false when unset.
     */
    public boolean getD16() {
        return getBoolean("d16");
    }

    public void setD16(boolean input) {
        put("d16", input);
    }

    public int getD16type() {
        return getInt("d16type");
    }

    public void setD16type(int input) {
        put("d16type", input);
    }

    public String getD16begin1() {
        return getString("d16begin1");
    }

    public void setD16begin1(String input) {
        put("d16begin1", input);
    }

    /**
     * Null when missing.
     */
    public String getD16end1() {
        return getString("d16end1");
    }

    public void setD16end1(String input) {
        put("d16end1", input);
    }

    public String getD16begin2() {
        return getString("d16begin2");
    }

    public void setD16begin2(String input) {
        put("d16begin2", input);
    }

    public String getD16end2() {
        return getString("d16end2");
    }

    public void setD16end2(String input) {
        put("d16end2", input);
    }

    /**
     * Group 17 keys: d17, d17type, d17begin1, d17end1, d17begin2, d17end2.
     */
    public boolean getD17() {
        return getBoolean("d17");
    }

    public void setD17(boolean input) {
        put("d17", input);
    }

    public int getD17type() {
        return getInt("d17type");
    }

    public void setD17type(int input) {
        put("d17type", input);
    }

    public String getD17begin1() {
        return getString("d17begin1");
    }

    public void setD17begin1(String input) {
        put("d17begin1", input);
    }

    /**
     * Stored text comes back unchanged.
     */
    public String getD17end1() {
        return getString("d17end1");
    }

    public void setD17end1(String input) {
        put("d17end1", input);
    }

    public String getD17begin2() {
        return getString("d17begin2");
    }

    public void setD17begin2(String input) {
        put("d17begin2", input);
    }

    public String getD17end2() {
        return getString("d17end2");
    }

    public void setD17end2(String input) {
        put("d17end2", input);
    }

    /**
     * Group 18 flag, false by default.
     */
    public boolean getD18() {
        return getBoolean("d18");
    }

    public void setD18(boolean input) {
        put("d18", input);
    }

    public int getD18type() {
        return getInt("d18type");
    }

    public void setD18type(int input) {
        put("d18type", input);
    }

    public String getD18begin1() {
        return getString("d18begin1");
    }

    public void setD18begin1(String input) {
        put("d18begin1", input);
    }

    /**
     * Null until set or fetched.
     */
    public String getD18end1() {
        return getString("d18end1");
    }

    public void setD18end1(String input) {
        put("d18end1", input);
    }

    public String getD18begin2() {
        return getString("d18begin2");
    }

    public void setD18begin2(String input) {
        put("d18begin2", input);
    }

    public String getD18end2() {
        return getString("d18end2");
    }

    public void setD18end2(String input) {
        put("d18end2", input);
    }

    /**
     * Group 19 flag.
     */
    public boolean getD19() {
        return getBoolean("d19");
    }

    public void setD19(boolean input) {
        put("d19", input);
    }

    public int getD19type() {
        return getInt("d19type");
    }

    public void setD19type(int input) {
        put("d19type", input);
    }

    public String getD19begin1() {
        return getString("d19begin1");
    }

    public void setD19begin1(String input) {
        put("d19begin1", input);
    }

    /**
     * No comparison against d19begin1.
     */
    public String getD19end1() {
        return getString("d19end1");
    }

    public void setD19end1(String input) {
        put("d19end1", input);
    }

    public String getD19begin2() {
        return getString("d19begin2");
    }

    public void setD19begin2(String input) {
        put("d19begin2", input);
    }

    public String getD19end2() {
        return getString("d19end2");
    }

    public void setD19end2(String input) {
        put("d19end2", input);
    }

    /**
     * Group 20 keys use the prefix "d20".
     */
    public boolean getD20() {
        return getBoolean("d20");
    }

    public void setD20(boolean input) {
        put("d20", input);
    }

    public int getD20type() {
        return getInt("d20type");
    }

    public void setD20type(int input) {
        put("d20type", input);
    }

    public String getD20begin1() {
        return getString("d20begin1");
    }

    public void setD20begin1(String input) {
        put("d20begin1", input);
    }

    /**
     * Null when absent.
     */
    public String getD20end1() {
        return getString("d20end1");
    }

    public void setD20end1(String input) {
        put("d20end1", input);
    }

    public String getD20begin2() {
        return getString("d20begin2");
    }

    public void setD20begin2(String input) {
        put("d20begin2", input);
    }

    public String getD20end2() {
        return getString("d20end2");
    }

    public void setD20end2(String input) {
        put("d20end2", input);
    }

    /**
     * Group 21 flag; false when unset.
     */
    public boolean getD21() {
        return getBoolean("d21");
    }

    public void setD21(boolean input) {
        put("d21", input);
    }

    public int getD21type() {
        return getInt("d21type");
    }

    public void setD21type(int input) {
        put("d21type", input);
    }

    public String getD21begin1() {
        return getString("d21begin1");
    }

    public void setD21begin1(String input) {
        put("d21begin1", input);
    }

    /**
     * Raw stored string.
     */
    public String getD21end1() {
        return getString("d21end1");
    }

    public void setD21end1(String input) {
        put("d21end1", input);
    }

    public String getD21begin2() {
        return getString("d21begin2");
    }

    public void setD21begin2(String input) {
        put("d21begin2", input);
    }

    public String getD21end2() {
        return getString("d21end2");
    }

    public void setD21end2(String input) {
        put("d21end2", input);
    }

    /**
     * Group 22 flag.
     */
    public boolean getD22() {
        return getBoolean("d22");
    }

    public void setD22(boolean input) {
        put("d22", input);
    }

    public int getD22type() {
        return getInt("d22type");
    }

    public void setD22type(int input) {
        put("d22type", input);
    }

    public String getD22begin1() {
        return getString("d22begin1");
    }

    public void setD22begin1(String input) {
        put("d22begin1", input);
    }

    /**
     * Null when missing.
     */
    public String getD22end1() {
        return getString("d22end1");
    }

    public void setD22end1(String input) {
        put("d22end1", input);
    }

    public String getD22begin2() {
        return getString("d22begin2");
    }

    public void setD22begin2(String input) {
        put("d22begin2", input);
    }

    public String getD22end2() {
        return getString("d22end2");
    }

    public void setD22end2(String input) {
        put("d22end2", input);
    }

    /**
     * Group 23 keys: d23, d23type, d23begin1, d23end1, d23begin2, d23end2.
     */
    public boolean getD23() {
        return getBoolean("d23");
    }

    public void setD23(boolean input) {
        put("d23", input);
    }

    public int getD23type() {
        return getInt("d23type");
    }

    public void setD23type(int input) {
        put("d23type", input);
    }

    public String getD23begin1() {
        return getString("d23begin1");
    }

    public void setD23begin1(String input) {
        put("d23begin1", input);
    }

    /**
     * No validation against the begin value.
     */
    public String getD23end1() {
        return getString("d23end1");
    }

    public void setD23end1(String input) {
        put("d23end1", input);
    }

    public String getD23begin2() {
        return getString("d23begin2");
    }

    public void setD23begin2(String input) {
        put("d23begin2", input);
    }

    public String getD23end2() {
        return getString("d23end2");
    }

    public void setD23end2(String input) {
        put("d23end2", input);
    }

    /**
     * Group 24 flag; false when unset.
     */
    public boolean getD24() {
        return getBoolean("d24");
    }

    public void setD24(boolean input) {
        put("d24", input);
    }

    public int getD24type() {
        return getInt("d24type");
    }

    public void setD24type(int input) {
        put("d24type", input);
    }

    public String getD24begin1() {
        return getString("d24begin1");
    }

    public void setD24begin1(String input) {
        put("d24begin1", input);
    }

    /**
     * Null until set or fetched.
     */
    public String getD24end1() {
        return getString("d24end1");
    }

    public void setD24end1(String input) {
        put("d24end1", input);
    }

    public String getD24begin2() {
        return getString("d24begin2");
    }

    public void setD24begin2(String input) {
        put("d24begin2", input);
    }

    public String getD24end2() {
        return getString("d24end2");
    }

    public void setD24end2(String input) {
        put("d24end2", input);
    }

    /**
     * Group 25 flag.
     */
    public boolean getD25() {
        return getBoolean("d25");
    }

    public void setD25(boolean input) {
        put("d25", input);
    }

    public int getD25type() {
        return getInt("d25type");
    }

    public void setD25type(int input) {
        put("d25type", input);
    }

    public String getD25begin1() {
        return getString("d25begin1");
    }

    public void setD25begin1(String input) {
        put("d25begin1", input);
    }

    /**
     * Returned exactly as stored.
     */
    public String getD25end1() {
        return getString("d25end1");
    }

    public void setD25end1(String input) {
        put("d25end1", input);
    }

    public String getD25begin2() {
        return getString("d25begin2");
    }

    public void setD25begin2(String input) {
        put("d25begin2", input);
    }

    public String getD25end2() {
        return getString("d25end2");
    }

    public void setD25end2(String input) {
        put("d25end2", input);
    }

    /**
     * Group 26 keys use the prefix "d26".
     */
    public boolean getD26() {
        return getBoolean("d26");
    }

    public void setD26(boolean input) {
        put("d26", input);
    }

    public int getD26type() {
        return getInt("d26type");
    }

    public void setD26type(int input) {
        put("d26type", input);
    }

    public String getD26begin1() {
        return getString("d26begin1");
    }

    public void setD26begin1(String input) {
        put("d26begin1", input);
    }

    /**
     * Null when absent.
     */
    public String getD26end1() {
        return getString("d26end1");
    }

    public void setD26end1(String input) {
        put("d26end1", input);
    }

    public String getD26begin2() {
        return getString("d26begin2");
    }

    public void setD26begin2(String input) {
        put("d26begin2", input);
    }

    public String getD26end2() {
        return getString("d26end2");
    }

    public void setD26end2(String input) {
        put("d26end2", input);
    }

    /**
     * Group 27 flag; false when unset.
     */
    public boolean getD27() {
        return getBoolean("d27");
    }

    public void setD27(boolean input) {
        put("d27", input);
    }

    public int getD27type() {
        return getInt("d27type");
    }

    public void setD27type(int input) {
        put("d27type", input);
    }

    public String getD27begin1() {
        return getString("d27begin1");
    }

    public void setD27begin1(String input) {
        put("d27begin1", input);
    }

    /**
     * Reads the local copy.
     */
    public String getD27end1() {
        return getString("d27end1");
    }

    public void setD27end1(String input) {
        put("d27end1", input);
    }

    public String getD27begin2() {
        return getString("d27begin2");
    }

    public void setD27begin2(String input) {
        put("d27begin2", input);
    }

    public String getD27end2() {
        return getString("d27end2");
    }

    public void setD27end2(String input) {
        put("d27end2", input);
    }

    /**
     * Group 28 flag; from here on the groups are ordinary keys and carry no logic that depends on
     * year or month.
     */
    public boolean getD28() {
        return getBoolean("d28");
    }

    public void setD28(boolean input) {
        put("d28", input);
    }

    public int getD28type() {
        return getInt("d28type");
    }

    public void setD28type(int input) {
        put("d28type", input);
    }

    public String getD28begin1() {
        return getString("d28begin1");
    }

    public void setD28begin1(String input) {
        put("d28begin1", input);
    }

    /**
     * Null when missing.
     */
    public String getD28end1() {
        return getString("d28end1");
    }

    public void setD28end1(String input) {
        put("d28end1", input);
    }

    public String getD28begin2() {
        return getString("d28begin2");
    }

    public void setD28begin2(String input) {
        put("d28begin2", input);
    }

    public String getD28end2() {
        return getString("d28end2");
    }

    public void setD28end2(String input) {
        put("d28end2", input);
    }

    /**
     * Group 29 flag. The class never checks month or year, so groups 29 to 31 can be set for any
     * record.
     */
    public boolean getD29() {
        return getBoolean("d29");
    }

    public void setD29(boolean input) {
        put("d29", input);
    }

    public int getD29type() {
        return getInt("d29type");
    }

    public void setD29type(int input) {
        put("d29type", input);
    }

    public String getD29begin1() {
        return getString("d29begin1");
    }

    public void setD29begin1(String input) {
        put("d29begin1", input);
    }

    /**
     * No order check against d29begin1.
     */
    public String getD29end1() {
        return getString("d29end1");
    }

    public void setD29end1(String input) {
        put("d29end1", input);
    }

    public String getD29begin2() {
        return getString("d29begin2");
    }

    public void setD29begin2(String input) {
        put("d29begin2", input);
    }

    public String getD29end2() {
        return getString("d29end2");
    }

    public void setD29end2(String input) {
        put("d29end2", input);
    }

    /**
     * Group 30 flag; false when unset.
     */
    public boolean getD30() {
        return getBoolean("d30");
    }

    public void setD30(boolean input) {
        put("d30", input);
    }

    public int getD30type() {
        return getInt("d30type");
    }

    public void setD30type(int input) {
        put("d30type", input);
    }

    public String getD30begin1() {
        return getString("d30begin1");
    }

    public void setD30begin1(String input) {
        put("d30begin1", input);
    }

    /**
     * Null until set or fetched.
     */
    public String getD30end1() {
        return getString("d30end1");
    }

    public void setD30end1(String input) {
        put("d30end1", input);
    }

    public String getD30begin2() {
        return getString("d30begin2");
    }

    public void setD30begin2(String input) {
        put("d30begin2", input);
    }

    public String getD30end2() {
        return getString("d30end2");
    }

    public void setD30end2(String input) {
        put("d30end2", input);
    }

    /**
     * Group 31 is the last: the class holds 31 groups of six keys plus the three header keys, 189
     * keys in all. A group number above 31 has no accessor and could only be reached with raw
     * get/put.
     */
    public boolean getD31() {
        return getBoolean("d31");
    }

    public void setD31(boolean input) {
        put("d31", input);
    }

    public int getD31type() {
        return getInt("d31type");
    }

    public void setD31type(int input) {
        put("d31type", input);
    }

    public String getD31begin1() {
        return getString("d31begin1");
    }

    public void setD31begin1(String input) {
        put("d31begin1", input);
    }

    /**
     * Null when absent.
     */
    public String getD31end1() {
        return getString("d31end1");
    }

    public void setD31end1(String input) {
        put("d31end1", input);
    }

    public String getD31begin2() {
        return getString("d31begin2");
    }

    public void setD31begin2(String input) {
        put("d31begin2", input);
    }

    public String getD31end2() {
        return getString("d31end2");
    }

    /**
     * Like every setter, this changes only the local object; a save call on it is required for the
     * value to reach the "KMonthRule" class on the server.
     */
    public void setD31end2(String input) {
        put("d31end2", input);
    }

}
