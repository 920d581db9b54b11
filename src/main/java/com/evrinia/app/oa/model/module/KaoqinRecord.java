/*
 * Holds one month of attendance punches for one user and group as flat per-day fields, and turns
 * them into per-day KaoqinDayRecord views plus a month tally. Each of days 1 to 31 has four time
 * strings (begin1, end1, begin2, end2), each paired with an int status, and all of them start as
 * empty strings and 0. getKaoqinDayRecordList walks days 1 up to a last day the caller gives and
 * copies each day's slots into a new day record. It marks a day countable when the matching day
 * type in a KaoqinMonthRule is 1 or 11, passes only countable days to setSummary, and returns the
 * days newest first together with the summary. getKaoqinDayRecord copies out a single day with no
 * rule and no tally, so callers fill the public fields first and then ask for views.
 */
package com.evrinia.app.oa.model.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so every field is part of the serialized form, including all 248 day
 * slot fields (31 days times 8). Renaming or retyping any of them changes how older serialized
 * data maps onto the class.
 */
public class KaoqinRecord implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible edits to
     * the class. Changing it makes Java reject previously serialized data with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5902764695604207777L;

    /**
     * Defaults to an empty string, not null. It is copied into the summary and into every day
     * record built by both methods.
     */
    public String userid = "";
    /**
     * groupid, year and month are copied unchanged into the summary and into each day record.
     * Nothing here checks the month against its number of days, so the caller decides how many
     * days are read.
     */
    public int groupid;
    public int year;
    public int month;

    /**
     * Has no default, so it is null until assigned. Every day record built from this object gets
     * this same id, so day records from one month differ only by their day field.
     */
    public String recordid;
    /**
     * Timestamps with no default value, so each is null until assigned.
     */
    public Date createdAt;
    public Date updatedAt;

    /**
     * Day 1 slots hold two begin/end pairs. Only the first pair's statuses (begin1status and
     * end1status) feed the month tally in setSummary; the second pair is copied into day records
     * but never counted.
     */
    public String d1begin1 = "";
    /**
     * Status codes that setSummary reads: for a begin slot it tallies 0, 1 and 2, and for an end
     * slot it tallies 0, 1 and 3. Any other value is still copied into day records but adds to no
     * counter.
     */
    public int d1begin1status = 0;
    public String d1end1 = "";
    public int d1end1status = 0;
    public String d1begin2 = "";
    public int d1begin2status = 0;
    public String d1end2 = "";
    public int d1end2status = 0;

    /**
     * Day 2 uses the same eight-field layout as day 1. Both methods below depend on the naming
     * pattern d<N><slot> and d<N><slot>status, so a new slot has to be added to every day group
     * and to both copy sites.
     */
    public String d2begin1 = "";
    public int d2begin1status = 0;
    public String d2end1 = "";
    public int d2end1status = 0;
    public String d2begin2 = "";
    public int d2begin2status = 0;
    public String d2end2 = "";
    public int d2end2status = 0;

    /**
     * Day 3 slots. getKaoqinDayRecordList reads them only when the requested last day is 3 or
     * more, and counts them only when the rule's d3type is 1 or 11.
     */
    public String d3begin1 = "";
    public int d3begin1status = 0;
    public String d3end1 = "";
    public int d3end1status = 0;
    public String d3begin2 = "";
    public int d3begin2status = 0;
    public String d3end2 = "";
    public int d3end2status = 0;

    /**
     * Day 4 slots. Because the defaults are "" and 0, an untouched day that is countable raises
     * both begin1None and end1None by one in setSummary.
     */
    public String d4begin1 = "";
    public int d4begin1status = 0;
    public String d4end1 = "";
    public int d4end1status = 0;
    public String d4begin2 = "";
    public int d4begin2status = 0;
    public String d4end2 = "";
    public int d4end2status = 0;

    /**
     * Day 5 slots. getKaoqinDayRecord(5) copies these same eight fields, so an edit here has to be
     * mirrored in case 5 of its switch and in the day >= 5 block.
     */
    public String d5begin1 = "";
    public int d5begin1status = 0;
    public String d5end1 = "";
    public int d5end1status = 0;
    public String d5begin2 = "";
    public int d5begin2status = 0;
    public String d5end2 = "";
    public int d5end2status = 0;

    /**
     * Day 6 slots. Time strings are copied as they are, with no parsing or format check in this
     * class, so any string a caller stores is handed on unchanged.
     */
    public String d6begin1 = "";
    public int d6begin1status = 0;
    public String d6end1 = "";
    public int d6end1status = 0;
    public String d6begin2 = "";
    public int d6begin2status = 0;
    public String d6end2 = "";
    public int d6end2status = 0;

    /**
     * Day 7 slots. Whether this day counts is not stored here but decided on each call from
     * KaoqinMonthRule.d7type, so the same record can give different tallies under different rules.
     */
    public String d7begin1 = "";
    public int d7begin1status = 0;
    public String d7end1 = "";
    public int d7end1status = 0;
    public String d7begin2 = "";
    public int d7begin2status = 0;
    public String d7end2 = "";
    public int d7end2status = 0;

    /**
     * Day 8 slots. Statuses are plain ints with no range check on assignment, so an out-of-range
     * status reaches the day record and is only dropped by the switches in setSummary.
     */
    public String d8begin1 = "";
    public int d8begin1status = 0;
    public String d8end1 = "";
    public int d8end1status = 0;
    public String d8begin2 = "";
    public int d8begin2status = 0;
    public String d8end2 = "";
    public int d8end2status = 0;

    /**
     * Day 9 slots. After the final reversal in getKaoqinDayRecordList, day 9 sits at index lastDay
     * - 9; for example it is at index 21 when the last day is 30.
     */
    public String d9begin1 = "";
    public int d9begin1status = 0;
    public String d9end1 = "";
    public int d9end1status = 0;
    public String d9begin2 = "";
    public int d9begin2status = 0;
    public String d9end2 = "";
    public int d9end2status = 0;

    /**
     * Day 10 slots, read by the day >= 10 block and by case 10 of the single-day switch.
     */
    public String d10begin1 = "";
    public int d10begin1status = 0;
    public String d10end1 = "";
    public int d10end1status = 0;
    public String d10begin2 = "";
    public int d10begin2status = 0;
    public String d10end2 = "";
    public int d10end2status = 0;

    /**
     * Day 11 slots. The type code 11, which is tested against every day's rule type, is a separate
     * value from this day index.
     */
    public String d11begin1 = "";
    public int d11begin1status = 0;
    public String d11end1 = "";
    public int d11end1status = 0;
    public String d11begin2 = "";
    public int d11begin2status = 0;
    public String d11end2 = "";
    public int d11end2status = 0;

    /**
     * Day 12 slots. Like every day group they are public and mutable, so callers write them
     * directly, and the methods below read whatever is present at the time of the call.
     */
    public String d12begin1 = "";
    public int d12begin1status = 0;
    public String d12end1 = "";
    public int d12end1status = 0;
    public String d12begin2 = "";
    public int d12begin2status = 0;
    public String d12end2 = "";
    public int d12end2status = 0;

    public String d13begin1 = "";
    public int d13begin1status = 0;
    public String d13end1 = "";
    public int d13end1status = 0;
    public String d13begin2 = "";
    public int d13begin2status = 0;
    public String d13end2 = "";
    public int d13end2status = 0;

    /**
     * Day 14 slots. The order begin1, end1, begin2, end2 is the same in every group and matches
     * the order in which the copy code assigns them.
     */
    public String d14begin1 = "";
    public int d14begin1status = 0;
    public String d14end1 = "";
    public int d14end1status = 0;
    public String d14begin2 = "";
    public int d14begin2status = 0;
    public String d14end2 = "";
    public int d14end2status = 0;

    /**
     * Day 15 slots. A call that asks for last day 14 or lower never reads them, even if they
     * already hold statuses.
     */
    public String d15begin1 = "";
    public int d15begin1status = 0;
    public String d15end1 = "";
    public int d15end1status = 0;
    public String d15begin2 = "";
    public int d15begin2status = 0;
    public String d15end2 = "";
    public int d15end2status = 0;

    public String d16begin1 = "";
    public int d16begin1status = 0;
    public String d16end1 = "";
    public int d16end1status = 0;
    public String d16begin2 = "";
    public int d16begin2status = 0;
    public String d16end2 = "";
    public int d16end2status = 0;

    public String d17begin1 = "";
    public int d17begin1status = 0;
    public String d17end1 = "";
    public int d17end1status = 0;
    public String d17begin2 = "";
    public int d17begin2status = 0;
    public String d17end2 = "";
    public int d17end2status = 0;

    /**
     * Day 18 slots. An empty time string is not replaced by any fallback when copied, so a day
     * record can show an empty begin1 next to a nonzero begin1status.
     */
    public String d18begin1 = "";
    public int d18begin1status = 0;
    public String d18end1 = "";
    public int d18end1status = 0;
    public String d18begin2 = "";
    public int d18begin2status = 0;
    public String d18end2 = "";
    public int d18end2status = 0;

    public String d19begin1 = "";
    public int d19begin1status = 0;
    public String d19end1 = "";
    public int d19end1status = 0;
    public String d19begin2 = "";
    public int d19begin2status = 0;
    public String d19end2 = "";
    public int d19end2status = 0;

    public String d20begin1 = "";
    public int d20begin1status = 0;
    public String d20end1 = "";
    public int d20end1status = 0;
    public String d20begin2 = "";
    public int d20begin2status = 0;
    public String d20end2 = "";
    public int d20end2status = 0;

    public String d21begin1 = "";
    public int d21begin1status = 0;
    public String d21end1 = "";
    public int d21end1status = 0;
    public String d21begin2 = "";
    public int d21begin2status = 0;
    public String d21end2 = "";
    public int d21end2status = 0;

    public String d22begin1 = "";
    public int d22begin1status = 0;
    public String d22end1 = "";
    public int d22end1status = 0;
    public String d22begin2 = "";
    public int d22begin2status = 0;
    public String d22end2 = "";
    public int d22end2status = 0;

    public String d23begin1 = "";
    public int d23begin1status = 0;
    public String d23end1 = "";
    public int d23end1status = 0;
    public String d23begin2 = "";
    public int d23begin2status = 0;
    public String d23end2 = "";
    public int d23end2status = 0;

    public String d24begin1 = "";
    public int d24begin1status = 0;
    public String d24end1 = "";
    public int d24end1status = 0;
    public String d24begin2 = "";
    public int d24begin2status = 0;
    public String d24end2 = "";
    public int d24end2status = 0;

    public String d25begin1 = "";
    public int d25begin1status = 0;
    public String d25end1 = "";
    public int d25end1status = 0;
    public String d25begin2 = "";
    public int d25begin2status = 0;
    public String d25end2 = "";
    public int d25end2status = 0;

    public String d26begin1 = "";
    public int d26begin1status = 0;
    public String d26end1 = "";
    public int d26end1status = 0;
    public String d26begin2 = "";
    public int d26begin2status = 0;
    public String d26end2 = "";
    public int d26end2status = 0;

    public String d27begin1 = "";
    public int d27begin1status = 0;
    public String d27end1 = "";
    public int d27end1status = 0;
    public String d27begin2 = "";
    public int d27begin2status = 0;
    public String d27end2 = "";
    public int d27end2status = 0;

    /**
     * Day 28 is the last day that every month has. It is read whenever the last day passed in is
     * at least 28.
     */
    public String d28begin1 = "";
    public int d28begin1status = 0;
    public String d28end1 = "";
    public int d28end1status = 0;
    public String d28begin2 = "";
    public int d28begin2status = 0;
    public String d28end2 = "";
    public int d28end2status = 0;

    /**
     * Days 29 to 31 exist in every record whatever the month. For a shorter month their fields
     * stay at "" and 0 unless the caller passes a last day that reaches them.
     */
    public String d29begin1 = "";
    public int d29begin1status = 0;
    public String d29end1 = "";
    public int d29end1status = 0;
    public String d29begin2 = "";
    public int d29begin2status = 0;
    public String d29end2 = "";
    public int d29end2status = 0;

    public String d30begin1 = "";
    public int d30begin1status = 0;
    public String d30end1 = "";
    public int d30end1status = 0;
    public String d30begin2 = "";
    public int d30begin2status = 0;
    public String d30end2 = "";
    public int d30end2status = 0;

    /**
     * Day 31 is the last group. A requested last day above 31 reads the same days as 31, because
     * no block tests a higher day.
     */
    public String d31begin1 = "";
    public int d31begin1status = 0;
    public String d31end1 = "";
    public int d31end1status = 0;
    public String d31begin2 = "";
    public int d31begin2status = 0;
    public String d31end2 = "";
    public int d31end2status = 0;

    /**
     * Builds day records for days 1 through day, plus a month tally, and returns both in a
     * KaoqinMonthRecord. The blocks below are cumulative ifs, not a switch, so day 5 runs the
     * blocks for days 1 to 5. A day of 0 or less gives an empty list and a summary with untouched
     * counters, and a day above 31 acts as 31. kr is read in every block, so a null kr throws
     * NullPointerException once day is 1 or more.
     */
    public KaoqinMonthRecord getKaoqinDayRecordList(int day, KaoqinMonthRule kr) {
        // Example: day 3, with d1type 1, d2type 0 and d3type 11, day 1 statuses 1 and 3, and day 3
        // statuses 2 and 0. The result is begin1OK 1, end1Early 1, begin1Late 1 and end1None 1,
        // with the list ordered 3, 2, 1.
        KaoqinMonthRecord mr = new KaoqinMonthRecord();
        // The summary carries the record's identity fields. Its counters are changed only through
        // setSummary below.
        KaoqinMonthSummary ms = new KaoqinMonthSummary();
        ms.userid = this.userid;
        ms.groupid = this.groupid;
        ms.year = this.year;
        ms.month = this.month;

        // Collects the days in ascending order; they are reversed into list2 at the end.
        List<KaoqinDayRecord> list1 = new ArrayList<KaoqinDayRecord>();

        // Day 1 block. canKaoqin marks days whose rule type is 1 or 11, and only those days are
        // tallied. A day with any other type keeps its punches in the list but adds nothing to the
        // summary.
        if (day >= 1) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 1;
            dr.userid = this.userid;
            dr.begin1 = this.d1begin1;
            dr.begin1status = this.d1begin1status;
            dr.end1 = this.d1end1;
            dr.end1status = this.d1end1status;
            dr.begin2 = this.d1begin2;
            dr.begin2status = this.d1begin2status;
            dr.end2 = this.d1end2;
            dr.end2status = this.d1end2status;
            // Only begin1status and end1status are passed on, so begin2status and end2status are
            // never tallied in any block.
            if (kr.d1type == 1 || kr.d1type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 2 block. It runs whenever day >= 2, whatever day 1's type was; the ifs are not
        // nested, so each day is judged only by its own kr.d2type.
        if (day >= 2) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 2;
            dr.userid = this.userid;
            dr.begin1 = this.d2begin1;
            dr.begin1status = this.d2begin1status;
            dr.end1 = this.d2end1;
            dr.end1status = this.d2end1status;
            dr.begin2 = this.d2begin2;
            dr.begin2status = this.d2begin2status;
            dr.end2 = this.d2end2;
            dr.end2status = this.d2end2status;
            if (kr.d2type == 1 || kr.d2type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 3 block. Each block builds a fresh KaoqinDayRecord, so the records in the list share
        // no mutable state with each other or with this object's int fields.
        if (day >= 3) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 3;
            dr.userid = this.userid;
            dr.begin1 = this.d3begin1;
            dr.begin1status = this.d3begin1status;
            dr.end1 = this.d3end1;
            dr.end1status = this.d3end1status;
            dr.begin2 = this.d3begin2;
            dr.begin2status = this.d3begin2status;
            dr.end2 = this.d3end2;
            dr.end2status = this.d3end2status;
            if (kr.d3type == 1 || kr.d3type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 4 block. dr.day is set to the literal 4, not to the day argument, so each record
        // carries its own day number even though all of them share dr.id.
        if (day >= 4) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 4;
            dr.userid = this.userid;
            dr.begin1 = this.d4begin1;
            dr.begin1status = this.d4begin1status;
            dr.end1 = this.d4end1;
            dr.end1status = this.d4end1status;
            dr.begin2 = this.d4begin2;
            dr.begin2status = this.d4begin2status;
            dr.end2 = this.d4end2;
            dr.end2status = this.d4end2status;
            if (kr.d4type == 1 || kr.d4type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 5 block. If d5type is 1 and both first-pair statuses are 1, begin1OK and end1OK each
        // go up by one.
        if (day >= 5) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 5;
            dr.userid = this.userid;
            dr.begin1 = this.d5begin1;
            dr.begin1status = this.d5begin1status;
            dr.end1 = this.d5end1;
            dr.end1status = this.d5end1status;
            dr.begin2 = this.d5begin2;
            dr.begin2status = this.d5begin2status;
            dr.end2 = this.d5end2;
            dr.end2status = this.d5end2status;
            if (kr.d5type == 1 || kr.d5type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 6 block. A type of 11 counts exactly like a type of 1; this method never tells the
        // two codes apart.
        if (day >= 6) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 6;
            dr.userid = this.userid;
            dr.begin1 = this.d6begin1;
            dr.begin1status = this.d6begin1status;
            dr.end1 = this.d6end1;
            dr.end1status = this.d6end1status;
            dr.begin2 = this.d6begin2;
            dr.begin2status = this.d6begin2status;
            dr.end2 = this.d6end2;
            dr.end2status = this.d6end2status;
            if (kr.d6type == 1 || kr.d6type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 7 block. With d7type 0 the record still goes into the list with canKaoqin false, so
        // callers see the punches while the summary does not count them.
        if (day >= 7) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 7;
            dr.userid = this.userid;
            dr.begin1 = this.d7begin1;
            dr.begin1status = this.d7begin1status;
            dr.end1 = this.d7end1;
            dr.end1status = this.d7end1status;
            dr.begin2 = this.d7begin2;
            dr.begin2status = this.d7begin2status;
            dr.end2 = this.d7end2;
            dr.end2status = this.d7end2status;
            if (kr.d7type == 1 || kr.d7type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 8 block. ms is reassigned from setSummary, which updates and returns the same
        // object, so the assignment adds nothing beyond those in-place updates.
        if (day >= 8) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 8;
            dr.userid = this.userid;
            dr.begin1 = this.d8begin1;
            dr.begin1status = this.d8begin1status;
            dr.end1 = this.d8end1;
            dr.end1status = this.d8end1status;
            dr.begin2 = this.d8begin2;
            dr.begin2status = this.d8begin2status;
            dr.end2 = this.d8end2;
            dr.end2status = this.d8end2status;
            if (kr.d8type == 1 || kr.d8type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 9 block. It reads kr.d9type, so the rule's type for day 9 decides canKaoqin only for
        // this record.
        if (day >= 9) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 9;
            dr.userid = this.userid;
            dr.begin1 = this.d9begin1;
            dr.begin1status = this.d9begin1status;
            dr.end1 = this.d9end1;
            dr.end1status = this.d9end1status;
            dr.begin2 = this.d9begin2;
            dr.begin2status = this.d9begin2status;
            dr.end2 = this.d9end2;
            dr.end2status = this.d9end2status;
            if (kr.d9type == 1 || kr.d9type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 10 block. A begin1status of 2 on a countable day adds one to begin1Late. The same
        // value 2 as end1status adds nothing, because the end switch in setSummary has no case 2.
        if (day >= 10) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 10;
            dr.userid = this.userid;
            dr.begin1 = this.d10begin1;
            dr.begin1status = this.d10begin1status;
            dr.end1 = this.d10end1;
            dr.end1status = this.d10end1status;
            dr.begin2 = this.d10begin2;
            dr.begin2status = this.d10begin2status;
            dr.end2 = this.d10end2;
            dr.end2status = this.d10end2status;
            if (kr.d10type == 1 || kr.d10type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 11 block. An end1status of 3 adds one to end1Early, while 3 as begin1status is
        // ignored by the begin switch.
        if (day >= 11) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 11;
            dr.userid = this.userid;
            dr.begin1 = this.d11begin1;
            dr.begin1status = this.d11begin1status;
            dr.end1 = this.d11end1;
            dr.end1status = this.d11end1status;
            dr.begin2 = this.d11begin2;
            dr.begin2status = this.d11begin2status;
            dr.end2 = this.d11end2;
            dr.end2status = this.d11end2status;
            if (kr.d11type == 1 || kr.d11type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 12 block. It runs for any last day of 12 or more.
        if (day >= 12) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 12;
            dr.userid = this.userid;
            dr.begin1 = this.d12begin1;
            dr.begin1status = this.d12begin1status;
            dr.end1 = this.d12end1;
            dr.end1status = this.d12end1status;
            dr.begin2 = this.d12begin2;
            dr.begin2status = this.d12begin2status;
            dr.end2 = this.d12end2;
            dr.end2status = this.d12end2status;
            if (kr.d12type == 1 || kr.d12type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 13 block. Ten countable days that all keep the default statuses leave begin1None and
        // end1None both at 10, because the status 0 goes to the None counters.
        if (day >= 13) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 13;
            dr.userid = this.userid;
            dr.begin1 = this.d13begin1;
            dr.begin1status = this.d13begin1status;
            dr.end1 = this.d13end1;
            dr.end1status = this.d13end1status;
            dr.begin2 = this.d13begin2;
            dr.begin2status = this.d13begin2status;
            dr.end2 = this.d13end2;
            dr.end2status = this.d13end2status;
            if (kr.d13type == 1 || kr.d13type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 14 block. When day is at least 14, list1 holds exactly 14 records after this block,
        // one per day, in ascending day order.
        if (day >= 14) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 14;
            dr.userid = this.userid;
            dr.begin1 = this.d14begin1;
            dr.begin1status = this.d14begin1status;
            dr.end1 = this.d14end1;
            dr.end1status = this.d14end1status;
            dr.begin2 = this.d14begin2;
            dr.begin2status = this.d14begin2status;
            dr.end2 = this.d14end2;
            dr.end2status = this.d14end2status;
            if (kr.d14type == 1 || kr.d14type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 15 block. The summary only covers days up to the requested last day, so a call with
        // day 15 tallies at most 15 days.
        if (day >= 15) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 15;
            dr.userid = this.userid;
            dr.begin1 = this.d15begin1;
            dr.begin1status = this.d15begin1status;
            dr.end1 = this.d15end1;
            dr.end1status = this.d15end1status;
            dr.begin2 = this.d15begin2;
            dr.begin2status = this.d15begin2status;
            dr.end2 = this.d15end2;
            dr.end2status = this.d15end2status;
            if (kr.d15type == 1 || kr.d15type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 16 block. The record gets the same id, group, year, month and user as every other
        // record built in this call.
        if (day >= 16) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 16;
            dr.userid = this.userid;
            dr.begin1 = this.d16begin1;
            dr.begin1status = this.d16begin1status;
            dr.end1 = this.d16end1;
            dr.end1status = this.d16end1status;
            dr.begin2 = this.d16begin2;
            dr.begin2status = this.d16begin2status;
            dr.end2 = this.d16end2;
            dr.end2status = this.d16end2status;
            if (kr.d16type == 1 || kr.d16type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 17 block. A status outside the tallied codes, for example a begin1status of 5,
        // leaves every counter unchanged for this day even though canKaoqin is true.
        if (day >= 17) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 17;
            dr.userid = this.userid;
            dr.begin1 = this.d17begin1;
            dr.begin1status = this.d17begin1status;
            dr.end1 = this.d17end1;
            dr.end1status = this.d17end1status;
            dr.begin2 = this.d17begin2;
            dr.begin2status = this.d17begin2status;
            dr.end2 = this.d17end2;
            dr.end2status = this.d17end2status;
            if (kr.d17type == 1 || kr.d17type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 18 block. The copied values come straight from the d18 fields, with no substitution
        // for empty strings.
        if (day >= 18) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 18;
            dr.userid = this.userid;
            dr.begin1 = this.d18begin1;
            dr.begin1status = this.d18begin1status;
            dr.end1 = this.d18end1;
            dr.end1status = this.d18end1status;
            dr.begin2 = this.d18begin2;
            dr.begin2status = this.d18begin2status;
            dr.end2 = this.d18end2;
            dr.end2status = this.d18end2status;
            if (kr.d18type == 1 || kr.d18type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 19) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 19;
            dr.userid = this.userid;
            dr.begin1 = this.d19begin1;
            dr.begin1status = this.d19begin1status;
            dr.end1 = this.d19end1;
            dr.end1status = this.d19end1status;
            dr.begin2 = this.d19begin2;
            dr.begin2status = this.d19begin2status;
            dr.end2 = this.d19end2;
            dr.end2status = this.d19end2status;
            if (kr.d19type == 1 || kr.d19type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 20 block. For day 20 the final list has 20 entries, and index 0 holds day 20 after
        // the reversal.
        if (day >= 20) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 20;
            dr.userid = this.userid;
            dr.begin1 = this.d20begin1;
            dr.begin1status = this.d20begin1status;
            dr.end1 = this.d20end1;
            dr.end1status = this.d20end1status;
            dr.begin2 = this.d20begin2;
            dr.begin2status = this.d20begin2status;
            dr.end2 = this.d20end2;
            dr.end2status = this.d20end2status;
            if (kr.d20type == 1 || kr.d20type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 21 block. kr.d21type decides canKaoqin for this record only.
        if (day >= 21) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 21;
            dr.userid = this.userid;
            dr.begin1 = this.d21begin1;
            dr.begin1status = this.d21begin1status;
            dr.end1 = this.d21end1;
            dr.end1status = this.d21end1status;
            dr.begin2 = this.d21begin2;
            dr.begin2status = this.d21begin2status;
            dr.end2 = this.d21end2;
            dr.end2status = this.d21end2status;
            if (kr.d21type == 1 || kr.d21type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 22) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 22;
            dr.userid = this.userid;
            dr.begin1 = this.d22begin1;
            dr.begin1status = this.d22begin1status;
            dr.end1 = this.d22end1;
            dr.end1status = this.d22end1status;
            dr.begin2 = this.d22begin2;
            dr.begin2status = this.d22begin2status;
            dr.end2 = this.d22end2;
            dr.end2status = this.d22end2status;
            if (kr.d22type == 1 || kr.d22type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 23) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 23;
            dr.userid = this.userid;
            dr.begin1 = this.d23begin1;
            dr.begin1status = this.d23begin1status;
            dr.end1 = this.d23end1;
            dr.end1status = this.d23end1status;
            dr.begin2 = this.d23begin2;
            dr.begin2status = this.d23begin2status;
            dr.end2 = this.d23end2;
            dr.end2status = this.d23end2status;
            if (kr.d23type == 1 || kr.d23type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 24) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 24;
            dr.userid = this.userid;
            dr.begin1 = this.d24begin1;
            dr.begin1status = this.d24begin1status;
            dr.end1 = this.d24end1;
            dr.end1status = this.d24end1status;
            dr.begin2 = this.d24begin2;
            dr.begin2status = this.d24begin2status;
            dr.end2 = this.d24end2;
            dr.end2status = this.d24end2status;
            if (kr.d24type == 1 || kr.d24type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 25) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 25;
            dr.userid = this.userid;
            dr.begin1 = this.d25begin1;
            dr.begin1status = this.d25begin1status;
            dr.end1 = this.d25end1;
            dr.end1status = this.d25end1status;
            dr.begin2 = this.d25begin2;
            dr.begin2status = this.d25begin2status;
            dr.end2 = this.d25end2;
            dr.end2status = this.d25end2status;
            if (kr.d25type == 1 || kr.d25type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 26) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 26;
            dr.userid = this.userid;
            dr.begin1 = this.d26begin1;
            dr.begin1status = this.d26begin1status;
            dr.end1 = this.d26end1;
            dr.end1status = this.d26end1status;
            dr.begin2 = this.d26begin2;
            dr.begin2status = this.d26begin2status;
            dr.end2 = this.d26end2;
            dr.end2status = this.d26end2status;
            if (kr.d26type == 1 || kr.d26type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        if (day >= 27) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 27;
            dr.userid = this.userid;
            dr.begin1 = this.d27begin1;
            dr.begin1status = this.d27begin1status;
            dr.end1 = this.d27end1;
            dr.end1status = this.d27end1status;
            dr.begin2 = this.d27begin2;
            dr.begin2status = this.d27begin2status;
            dr.end2 = this.d27end2;
            dr.end2status = this.d27end2status;
            if (kr.d27type == 1 || kr.d27type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 28 block. For a month with 28 days, a caller passing 28 stops here, and the blocks
        // for days 29 to 31 are skipped.
        if (day >= 28) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 28;
            dr.userid = this.userid;
            dr.begin1 = this.d28begin1;
            dr.begin1status = this.d28begin1status;
            dr.end1 = this.d28end1;
            dr.end1status = this.d28end1status;
            dr.begin2 = this.d28begin2;
            dr.begin2status = this.d28begin2status;
            dr.end2 = this.d28end2;
            dr.end2status = this.d28end2status;
            if (kr.d28type == 1 || kr.d28type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 29 block. It is reached only when day is 29 or more, so a 28-day month's empty day
        // 29 fields are never read when callers pass the real length of the month.
        if (day >= 29) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 29;
            dr.userid = this.userid;
            dr.begin1 = this.d29begin1;
            dr.begin1status = this.d29begin1status;
            dr.end1 = this.d29end1;
            dr.end1status = this.d29end1status;
            dr.begin2 = this.d29begin2;
            dr.begin2status = this.d29begin2status;
            dr.end2 = this.d29end2;
            dr.end2status = this.d29end2status;
            if (kr.d29type == 1 || kr.d29type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 30 block. It adds a record when day is 30 or 31, or above 31, since nothing caps day
        // before the ifs.
        if (day >= 30) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 30;
            dr.userid = this.userid;
            dr.begin1 = this.d30begin1;
            dr.begin1status = this.d30begin1status;
            dr.end1 = this.d30end1;
            dr.end1status = this.d30end1status;
            dr.begin2 = this.d30begin2;
            dr.begin2status = this.d30begin2status;
            dr.end2 = this.d30end2;
            dr.end2status = this.d30end2status;
            if (kr.d30type == 1 || kr.d30type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }
        // Day 31 is the last block. No test beyond it exists, which is why any day above 31 yields
        // the same 31 records.
        if (day >= 31) {
            KaoqinDayRecord dr = new KaoqinDayRecord();
            dr.id = this.recordid;
            dr.groupid = this.groupid;
            dr.year = this.year;
            dr.month = this.month;
            dr.day = 31;
            dr.userid = this.userid;
            dr.begin1 = this.d31begin1;
            dr.begin1status = this.d31begin1status;
            dr.end1 = this.d31end1;
            dr.end1status = this.d31end1status;
            dr.begin2 = this.d31begin2;
            dr.begin2status = this.d31begin2status;
            dr.end2 = this.d31end2;
            dr.end2status = this.d31end2status;
            if (kr.d31type == 1 || kr.d31type == 11) {
                dr.canKaoqin = true;
                ms = setSummary(ms, dr.begin1status, dr.end1status);
            } else {
                dr.canKaoqin = false;
            }
            list1.add(dr);
        }

        // The summary is complete at this point, because every countable day up to the last one
        // has already passed through setSummary.
        mr.summary = ms;
        // The reversal puts the requested last day first; with day 3, list1 holds days 1, 2, 3 and
        // list2 holds 3, 2, 1.
        List<KaoqinDayRecord> list2 = new ArrayList<KaoqinDayRecord>();
        int len = list1.size();
        // Walks from the last index down to 0. For an empty list1, len is 0 and the body never
        // runs, which leaves list2 empty.
        for (int i = len - 1; i >= 0; i--) {
            list2.add(list1.get(i));
        }
        mr.dayRecordList = list2;

        return mr;
    }

    /**
     * Adds one day's first-pair statuses to the running tally and returns the same summary object
     * it was given. Begin codes are tallied as 0 None, 1 OK and 2 Late, and end codes as 0 None, 1
     * OK and 3 Early. Neither switch has a default branch, so any other code is skipped; for
     * example begin1status 3 or end1status 2 adds nothing.
     */
    private KaoqinMonthSummary setSummary(KaoqinMonthSummary ms,
            int status1, int status2) {
        switch (status1) {
            case 0:
                ms.begin1None = ms.begin1None + 1;
                break;
            case 1:
                ms.begin1OK = ms.begin1OK + 1;
                break;
            case 2:
                ms.begin1Late = ms.begin1Late + 1;
                break;
        }
        // End statuses use 3 for early, not 2, so begin and end statuses with the same number do
        // not always land in matching counters.
        switch (status2) {
            case 0:
                ms.end1None = ms.end1None + 1;
                break;
            case 1:
                ms.end1OK = ms.end1OK + 1;
                break;
            case 3:
                ms.end1Early = ms.end1Early + 1;
                break;
        }
        // Returns the object that was passed in, which lets callers write ms = setSummary(ms, ...)
        // without losing the earlier counts.
        return ms;
    }

    /**
     * Copies one day's eight slot fields into a new KaoqinDayRecord without consulting any rule,
     * so canKaoqin is not assigned and no tally is made. For a day outside 1 to 31 no case
     * matches. The record then carries the identity fields and the given day number, while its
     * slot fields keep whatever KaoqinDayRecord starts with; for example getKaoqinDayRecord(32)
     * returns day 32 with no copied punches.
     */
    public KaoqinDayRecord getKaoqinDayRecord(int day) {
        KaoqinDayRecord dr = new KaoqinDayRecord();
        dr.id = this.recordid;
        dr.groupid = this.groupid;
        dr.year = this.year;
        dr.month = this.month;
        // Takes the argument as given, even when it is out of range, unlike the list method, which
        // assigns literal day numbers.
        dr.day = day;
        dr.userid = this.userid;
        // Each case copies the same eight fields as the matching block in getKaoqinDayRecordList,
        // so the two copy sites have to be kept in step when a slot is added or renamed.
        switch (day) {
            // Day 1 copies begin1/end1 and begin2/end2 with their statuses; the single-day result
            // keeps the second pair as well, just as the list does.
            case 1:
                dr.begin1 = this.d1begin1;
                dr.begin1status = this.d1begin1status;
                dr.end1 = this.d1end1;
                dr.end1status = this.d1end1status;
                dr.begin2 = this.d1begin2;
                dr.begin2status = this.d1begin2status;
                dr.end2 = this.d1end2;
                dr.end2status = this.d1end2status;
                break;
            case 2:
                dr.begin1 = this.d2begin1;
                dr.begin1status = this.d2begin1status;
                dr.end1 = this.d2end1;
                dr.end1status = this.d2end1status;
                dr.begin2 = this.d2begin2;
                dr.begin2status = this.d2begin2status;
                dr.end2 = this.d2end2;
                dr.end2status = this.d2end2status;
                break;
            case 3:
                dr.begin1 = this.d3begin1;
                dr.begin1status = this.d3begin1status;
                dr.end1 = this.d3end1;
                dr.end1status = this.d3end1status;
                dr.begin2 = this.d3begin2;
                dr.begin2status = this.d3begin2status;
                dr.end2 = this.d3end2;
                dr.end2status = this.d3end2status;
                break;
            case 4:
                dr.begin1 = this.d4begin1;
                dr.begin1status = this.d4begin1status;
                dr.end1 = this.d4end1;
                dr.end1status = this.d4end1status;
                dr.begin2 = this.d4begin2;
                dr.begin2status = this.d4begin2status;
                dr.end2 = this.d4end2;
                dr.end2status = this.d4end2status;
                break;
            case 5:
                dr.begin1 = this.d5begin1;
                dr.begin1status = this.d5begin1status;
                dr.end1 = this.d5end1;
                dr.end1status = this.d5end1status;
                dr.begin2 = this.d5begin2;
                dr.begin2status = this.d5begin2status;
                dr.end2 = this.d5end2;
                dr.end2status = this.d5end2status;
                break;
            case 6:
                dr.begin1 = this.d6begin1;
                dr.begin1status = this.d6begin1status;
                dr.end1 = this.d6end1;
                dr.end1status = this.d6end1status;
                dr.begin2 = this.d6begin2;
                dr.begin2status = this.d6begin2status;
                dr.end2 = this.d6end2;
                dr.end2status = this.d6end2status;
                break;
            case 7:
                dr.begin1 = this.d7begin1;
                dr.begin1status = this.d7begin1status;
                dr.end1 = this.d7end1;
                dr.end1status = this.d7end1status;
                dr.begin2 = this.d7begin2;
                dr.begin2status = this.d7begin2status;
                dr.end2 = this.d7end2;
                dr.end2status = this.d7end2status;
                break;
            case 8:
                dr.begin1 = this.d8begin1;
                dr.begin1status = this.d8begin1status;
                dr.end1 = this.d8end1;
                dr.end1status = this.d8end1status;
                dr.begin2 = this.d8begin2;
                dr.begin2status = this.d8begin2status;
                dr.end2 = this.d8end2;
                dr.end2status = this.d8end2status;
                break;
            case 9:
                dr.begin1 = this.d9begin1;
                dr.begin1status = this.d9begin1status;
                dr.end1 = this.d9end1;
                dr.end1status = this.d9end1status;
                dr.begin2 = this.d9begin2;
                dr.begin2status = this.d9begin2status;
                dr.end2 = this.d9end2;
                dr.end2status = this.d9end2status;
                break;
            // Case 10 reads the d10 fields only; each case ends in break, so no day's fields spill
            // into another day's record.
            case 10:
                dr.begin1 = this.d10begin1;
                dr.begin1status = this.d10begin1status;
                dr.end1 = this.d10end1;
                dr.end1status = this.d10end1status;
                dr.begin2 = this.d10begin2;
                dr.begin2status = this.d10begin2status;
                dr.end2 = this.d10end2;
                dr.end2status = this.d10end2status;
                break;
            case 11:
                dr.begin1 = this.d11begin1;
                dr.begin1status = this.d11begin1status;
                dr.end1 = this.d11end1;
                dr.end1status = this.d11end1status;
                dr.begin2 = this.d11begin2;
                dr.begin2status = this.d11begin2status;
                dr.end2 = this.d11end2;
                dr.end2status = this.d11end2status;
                break;
            case 12:
                dr.begin1 = this.d12begin1;
                dr.begin1status = this.d12begin1status;
                dr.end1 = this.d12end1;
                dr.end1status = this.d12end1status;
                dr.begin2 = this.d12begin2;
                dr.begin2status = this.d12begin2status;
                dr.end2 = this.d12end2;
                dr.end2status = this.d12end2status;
                break;
            case 13:
                dr.begin1 = this.d13begin1;
                dr.begin1status = this.d13begin1status;
                dr.end1 = this.d13end1;
                dr.end1status = this.d13end1status;
                dr.begin2 = this.d13begin2;
                dr.begin2status = this.d13begin2status;
                dr.end2 = this.d13end2;
                dr.end2status = this.d13end2status;
                break;
            case 14:
                dr.begin1 = this.d14begin1;
                dr.begin1status = this.d14begin1status;
                dr.end1 = this.d14end1;
                dr.end1status = this.d14end1status;
                dr.begin2 = this.d14begin2;
                dr.begin2status = this.d14begin2status;
                dr.end2 = this.d14end2;
                dr.end2status = this.d14end2status;
                break;
            case 15:
                dr.begin1 = this.d15begin1;
                dr.begin1status = this.d15begin1status;
                dr.end1 = this.d15end1;
                dr.end1status = this.d15end1status;
                dr.begin2 = this.d15begin2;
                dr.begin2status = this.d15begin2status;
                dr.end2 = this.d15end2;
                dr.end2status = this.d15end2status;
                break;
            case 16:
                dr.begin1 = this.d16begin1;
                dr.begin1status = this.d16begin1status;
                dr.end1 = this.d16end1;
                dr.end1status = this.d16end1status;
                dr.begin2 = this.d16begin2;
                dr.begin2status = this.d16begin2status;
                dr.end2 = this.d16end2;
                dr.end2status = this.d16end2status;
                break;
            case 17:
                dr.begin1 = this.d17begin1;
                dr.begin1status = this.d17begin1status;
                dr.end1 = this.d17end1;
                dr.end1status = this.d17end1status;
                dr.begin2 = this.d17begin2;
                dr.begin2status = this.d17begin2status;
                dr.end2 = this.d17end2;
                dr.end2status = this.d17end2status;
                break;
            // Case 18 mirrors the day >= 18 block field for field.
            case 18:
                dr.begin1 = this.d18begin1;
                dr.begin1status = this.d18begin1status;
                dr.end1 = this.d18end1;
                dr.end1status = this.d18end1status;
                dr.begin2 = this.d18begin2;
                dr.begin2status = this.d18begin2status;
                dr.end2 = this.d18end2;
                dr.end2status = this.d18end2status;
                break;
            case 19:
                dr.begin1 = this.d19begin1;
                dr.begin1status = this.d19begin1status;
                dr.end1 = this.d19end1;
                dr.end1status = this.d19end1status;
                dr.begin2 = this.d19begin2;
                dr.begin2status = this.d19begin2status;
                dr.end2 = this.d19end2;
                dr.end2status = this.d19end2status;
                break;
            case 20:
                dr.begin1 = this.d20begin1;
                dr.begin1status = this.d20begin1status;
                dr.end1 = this.d20end1;
                dr.end1status = this.d20end1status;
                dr.begin2 = this.d20begin2;
                dr.begin2status = this.d20begin2status;
                dr.end2 = this.d20end2;
                dr.end2status = this.d20end2status;
                break;
            case 21:
                dr.begin1 = this.d21begin1;
                dr.begin1status = this.d21begin1status;
                dr.end1 = this.d21end1;
                dr.end1status = this.d21end1status;
                dr.begin2 = this.d21begin2;
                dr.begin2status = this.d21begin2status;
                dr.end2 = this.d21end2;
                dr.end2status = this.d21end2status;
                break;
            case 22:
                dr.begin1 = this.d22begin1;
                dr.begin1status = this.d22begin1status;
                dr.end1 = this.d22end1;
                dr.end1status = this.d22end1status;
                dr.begin2 = this.d22begin2;
                dr.begin2status = this.d22begin2status;
                dr.end2 = this.d22end2;
                dr.end2status = this.d22end2status;
                break;
            case 23:
                dr.begin1 = this.d23begin1;
                dr.begin1status = this.d23begin1status;
                dr.end1 = this.d23end1;
                dr.end1status = this.d23end1status;
                dr.begin2 = this.d23begin2;
                dr.begin2status = this.d23begin2status;
                dr.end2 = this.d23end2;
                dr.end2status = this.d23end2status;
                break;
            case 24:
                dr.begin1 = this.d24begin1;
                dr.begin1status = this.d24begin1status;
                dr.end1 = this.d24end1;
                dr.end1status = this.d24end1status;
                dr.begin2 = this.d24begin2;
                dr.begin2status = this.d24begin2status;
                dr.end2 = this.d24end2;
                dr.end2status = this.d24end2status;
                break;
            case 25:
                dr.begin1 = this.d25begin1;
                dr.begin1status = this.d25begin1status;
                dr.end1 = this.d25end1;
                dr.end1status = this.d25end1status;
                dr.begin2 = this.d25begin2;
                dr.begin2status = this.d25begin2status;
                dr.end2 = this.d25end2;
                dr.end2status = this.d25end2status;
                break;
            case 26:
                dr.begin1 = this.d26begin1;
                dr.begin1status = this.d26begin1status;
                dr.end1 = this.d26end1;
                dr.end1status = this.d26end1status;
                dr.begin2 = this.d26begin2;
                dr.begin2status = this.d26begin2status;
                dr.end2 = this.d26end2;
                dr.end2status = this.d26end2status;
                break;
            case 27:
                dr.begin1 = this.d27begin1;
                dr.begin1status = this.d27begin1status;
                dr.end1 = this.d27end1;
                dr.end1status = this.d27end1status;
                dr.begin2 = this.d27begin2;
                dr.begin2status = this.d27begin2status;
                dr.end2 = this.d27end2;
                dr.end2status = this.d27end2status;
                break;
            // Case 28 is the last day that every month has; later cases only matter for months of
            // 29 days or more.
            case 28:
                dr.begin1 = this.d28begin1;
                dr.begin1status = this.d28begin1status;
                dr.end1 = this.d28end1;
                dr.end1status = this.d28end1status;
                dr.begin2 = this.d28begin2;
                dr.begin2status = this.d28begin2status;
                dr.end2 = this.d28end2;
                dr.end2status = this.d28end2status;
                break;
            case 29:
                dr.begin1 = this.d29begin1;
                dr.begin1status = this.d29begin1status;
                dr.end1 = this.d29end1;
                dr.end1status = this.d29end1status;
                dr.begin2 = this.d29begin2;
                dr.begin2status = this.d29begin2status;
                dr.end2 = this.d29end2;
                dr.end2status = this.d29end2status;
                break;
            case 30:
                dr.begin1 = this.d30begin1;
                dr.begin1status = this.d30begin1status;
                dr.end1 = this.d30end1;
                dr.end1status = this.d30end1status;
                dr.begin2 = this.d30begin2;
                dr.begin2status = this.d30begin2status;
                dr.end2 = this.d30end2;
                dr.end2status = this.d30end2status;
                break;
            // Case 31 is the last. There is no default branch, so a day of 0, a negative day or a
            // day above 31 leaves the switch with nothing copied.
            case 31:
                dr.begin1 = this.d31begin1;
                dr.begin1status = this.d31begin1status;
                dr.end1 = this.d31end1;
                dr.end1status = this.d31end1status;
                dr.begin2 = this.d31begin2;
                dr.begin2status = this.d31begin2status;
                dr.end2 = this.d31end2;
                dr.end2status = this.d31end2status;
                break;

        }
        // The returned record is new on every call, so changing it does not touch this object's
        // fields.
        return dr;
    }
}
