package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to cloud class "KRule"; one instance carries a group's whole rule set, tied to it by the
 * groupid column.
 */
@AVClassName("KRule")
public class AKaoqinRule extends AVObject {

    public int getGroupid() {
        return getInt("groupid");
    }
    public void setGroupid(int groupid) {
        put("groupid", groupid);
    }

    /**
     * Booleans here use get-prefixed accessors, unlike the is-prefixed ones in AGroup.
     */
    public boolean getCanKaoqin() {
        return getBoolean("canKaoqin");
    }
    public void setCanKaoqin(boolean canKaoqin) {
        put("canKaoqin", canKaoqin);
    }

    /**
     * mode and offset are plain integers; no range is enforced on write.
     */
    public int getMode() {
        return getInt("mode");
    }
    public void setMode(int mode) {
        put("mode", mode);
    }

    /**
     * jd and wd are stored as strings, as in the KRecord class.
     */
    public String getJd() {
        return getString("jd");
    }
    public void setJd(String jd) {
        put("jd", jd);
    }

    public String getWd() {
        return getString("wd");
    }
    public void setWd(String wd) {
        put("wd", wd);
    }

    /**
     * address is free text kept next to jd and wd.
     */
    public String getAddress() {
        return getString("address");
    }
    public void setAddress(String address) {
        put("address", address);
    }

    public int getOffset() {
        return getInt("offset");
    }
    public void setOffset(int offset) {
        put("offset", offset);
    }

    /**
     * d1 to d7 each combine an on/off boolean with four time strings: begin1, end1, begin2 and
     * end2. The key is the day prefix plus the field name, for example "d3begin2".
     */
    public boolean getD1() {
        return getBoolean("d1");
    }
    public void setD1(boolean d1) {
        put("d1", d1);
    }

    /**
     * Times are stored as text; nothing here checks their format or that begin comes before end.
     */
    public String getD1begin1() {
        return getString("d1begin1");
    }
    public void setD1begin1(String d1begin1) {
        put("d1begin1", d1begin1);
    }

    public String getD1end1() {
        return getString("d1end1");
    }
    public void setD1end1(String d1end1) {
        put("d1end1", d1end1);
    }

    public String getD1begin2() {
        return getString("d1begin2");
    }
    public void setD1begin2(String d1begin2) {
        put("d1begin2", d1begin2);
    }

    public String getD1end2() {
        return getString("d1end2");
    }
    public void setD1end2(String d1end2) {
        put("d1end2", d1end2);
    }

    /**
     * d2 repeats the d1 column set.
     */
    public boolean getD2() {
        return getBoolean("d2");
    }
    public void setD2(boolean d2) {
        put("d2", d2);
    }

    public String getD2begin1() {
        return getString("d2begin1");
    }
    public void setD2begin1(String d2begin1) {
        put("d2begin1", d2begin1);
    }

    public String getD2end1() {
        return getString("d2end1");
    }
    public void setD2end1(String d2end1) {
        put("d2end1", d2end1);
    }

    public String getD2begin2() {
        return getString("d2begin2");
    }
    public void setD2begin2(String d2begin2) {
        put("d2begin2", d2begin2);
    }

    public String getD2end2() {
        return getString("d2end2");
    }
    public void setD2end2(String d2end2) {
        put("d2end2", d2end2);
    }

    /**
     * d3 repeats the d1 column set.
     */
    public boolean getD3() {
        return getBoolean("d3");
    }
    public void setD3(boolean d3) {
        put("d3", d3);
    }

    public String getD3begin1() {
        return getString("d3begin1");
    }
    public void setD3begin1(String d3begin1) {
        put("d3begin1", d3begin1);
    }

    public String getD3end1() {
        return getString("d3end1");
    }
    public void setD3end1(String d3end1) {
        put("d3end1", d3end1);
    }

    public String getD3begin2() {
        return getString("d3begin2");
    }
    public void setD3begin2(String d3begin2) {
        put("d3begin2", d3begin2);
    }

    public String getD3end2() {
        return getString("d3end2");
    }
    public void setD3end2(String d3end2) {
        put("d3end2", d3end2);
    }

    /**
     * d4 repeats the d1 column set.
     */
    public boolean getD4() {
        return getBoolean("d4");
    }
    public void setD4(boolean d4) {
        put("d4", d4);
    }

    public String getD4begin1() {
        return getString("d4begin1");
    }
    public void setD4begin1(String d4begin1) {
        put("d4begin1", d4begin1);
    }

    public String getD4end1() {
        return getString("d4end1");
    }
    public void setD4end1(String d4end1) {
        put("d4end1", d4end1);
    }

    public String getD4begin2() {
        return getString("d4begin2");
    }
    public void setD4begin2(String d4begin2) {
        put("d4begin2", d4begin2);
    }

    public String getD4end2() {
        return getString("d4end2");
    }
    public void setD4end2(String d4end2) {
        put("d4end2", d4end2);
    }

    /**
     * d5 repeats the d1 column set.
     */
    public boolean getD5() {
        return getBoolean("d5");
    }
    public void setD5(boolean d5) {
        put("d5", d5);
    }

    public String getD5begin1() {
        return getString("d5begin1");
    }
    public void setD5begin1(String d5begin1) {
        put("d5begin1", d5begin1);
    }

    public String getD5end1() {
        return getString("d5end1");
    }
    public void setD5end1(String d5end1) {
        put("d5end1", d5end1);
    }

    public String getD5begin2() {
        return getString("d5begin2");
    }
    public void setD5begin2(String d5begin2) {
        put("d5begin2", d5begin2);
    }

    public String getD5end2() {
        return getString("d5end2");
    }
    public void setD5end2(String d5end2) {
        put("d5end2", d5end2);
    }

    /**
     * d6 repeats the d1 column set.
     */
    public boolean getD6() {
        return getBoolean("d6");
    }
    public void setD6(boolean d6) {
        put("d6", d6);
    }

    public String getD6begin1() {
        return getString("d6begin1");
    }
    public void setD6begin1(String d6begin1) {
        put("d6begin1", d6begin1);
    }

    public String getD6end1() {
        return getString("d6end1");
    }
    public void setD6end1(String d6end1) {
        put("d6end1", d6end1);
    }

    public String getD6begin2() {
        return getString("d6begin2");
    }
    public void setD6begin2(String d6begin2) {
        put("d6begin2", d6begin2);
    }

    public String getD6end2() {
        return getString("d6end2");
    }
    public void setD6end2(String d6end2) {
        put("d6end2", d6end2);
    }

    /**
     * d7 is the last day slot; every set of columns stops at seven.
     */
    public boolean getD7() {
        return getBoolean("d7");
    }
    public void setD7(boolean d7) {
        put("d7", d7);
    }

    public String getD7begin1() {
        return getString("d7begin1");
    }
    public void setD7begin1(String d7begin1) {
        put("d7begin1", d7begin1);
    }

    public String getD7end1() {
        return getString("d7end1");
    }
    public void setD7end1(String d7end1) {
        put("d7end1", d7end1);
    }

    public String getD7begin2() {
        return getString("d7begin2");
    }
    public void setD7begin2(String d7begin2) {
        put("d7begin2", d7begin2);
    }

    public String getD7end2() {
        return getString("d7end2");
    }
    public void setD7end2(String d7end2) {
        put("d7end2", d7end2);
    }
}
