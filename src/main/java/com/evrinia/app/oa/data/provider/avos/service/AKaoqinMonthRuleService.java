/*
 * Keeps monthly attendance rules in a LeanCloud (AVOS Cloud) class and converts them to and from
 * the app's plain KaoqinMonthRule model. Every read, insert, update and delete builds or fetches
 * AKaoqinMonthRule cloud objects, then passes them through toLocalEntity or toCloudEntity so
 * callers only ever see KaoqinMonthRule. Most operations come in two forms: a callback form that
 * runs in the background and reports through DataCallback, and a blocking form that returns the
 * result or throws ServiceException. The class has no fields, so calls share no state and can be
 * made in any order.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.api.KaoqinMonthRuleService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KaoqinMonthRuleService against the cloud store. Each method builds its query or cloud
 * object fresh on each call, so instances can be shared freely.
 */
public class AKaoqinMonthRuleService implements KaoqinMonthRuleService {

    /**
     * Copies every value from a cloud record into a new KaoqinMonthRule: the objectId, groupid,
     * year and month, then six values for each day slot from 1 to 31. That makes 4 + 31 × 6 = 190
     * assignments. The add and update methods also use it to read back an object that was just
     * saved.
     */
    private KaoqinMonthRule toLocalEntity (AKaoqinMonthRule aRule) {
        KaoqinMonthRule rule = new KaoqinMonthRule();
        // The cloud objectId becomes the local id, and toCloudEntity reads it back from there. A
        // rule that went through this method can therefore be saved again as an update to the same
        // record.
        rule.id = aRule.getObjectId();
        rule.groupid = aRule.getGroupid();
        rule.year = aRule.getYear();
        rule.month = aRule.getMonth();
        // Each day N has the same six fields: dN, dNtype, dNbegin1, dNend1, dNbegin2 and dNend2. A
        // field added to one day must be added here, in toCloudEntity and in both model classes,
        // or it will be lost on a round trip.
        rule.d1=aRule.getD1();
        rule.d1type=aRule.getD1type();
        rule.d1begin1=aRule.getD1begin1();
        rule.d1end1=aRule.getD1end1();
        rule.d1begin2=aRule.getD1begin2();
        rule.d1end2=aRule.getD1end2();
        rule.d2=aRule.getD2();
        rule.d2type=aRule.getD2type();
        rule.d2begin1=aRule.getD2begin1();
        rule.d2end1=aRule.getD2end1();
        rule.d2begin2=aRule.getD2begin2();
        rule.d2end2=aRule.getD2end2();
        rule.d3=aRule.getD3();
        rule.d3type=aRule.getD3type();
        rule.d3begin1=aRule.getD3begin1();
        rule.d3end1=aRule.getD3end1();
        rule.d3begin2=aRule.getD3begin2();
        rule.d3end2=aRule.getD3end2();
        rule.d4=aRule.getD4();
        rule.d4type=aRule.getD4type();
        rule.d4begin1=aRule.getD4begin1();
        rule.d4end1=aRule.getD4end1();
        rule.d4begin2=aRule.getD4begin2();
        rule.d4end2=aRule.getD4end2();
        rule.d5=aRule.getD5();
        rule.d5type=aRule.getD5type();
        rule.d5begin1=aRule.getD5begin1();
        rule.d5end1=aRule.getD5end1();
        rule.d5begin2=aRule.getD5begin2();
        rule.d5end2=aRule.getD5end2();
        rule.d6=aRule.getD6();
        rule.d6type=aRule.getD6type();
        rule.d6begin1=aRule.getD6begin1();
        rule.d6end1=aRule.getD6end1();
        rule.d6begin2=aRule.getD6begin2();
        rule.d6end2=aRule.getD6end2();
        rule.d7=aRule.getD7();
        rule.d7type=aRule.getD7type();
        rule.d7begin1=aRule.getD7begin1();
        rule.d7end1=aRule.getD7end1();
        rule.d7begin2=aRule.getD7begin2();
        rule.d7end2=aRule.getD7end2();
        rule.d8=aRule.getD8();
        rule.d8type=aRule.getD8type();
        rule.d8begin1=aRule.getD8begin1();
        rule.d8end1=aRule.getD8end1();
        rule.d8begin2=aRule.getD8begin2();
        rule.d8end2=aRule.getD8end2();
        rule.d9=aRule.getD9();
        rule.d9type=aRule.getD9type();
        rule.d9begin1=aRule.getD9begin1();
        rule.d9end1=aRule.getD9end1();
        rule.d9begin2=aRule.getD9begin2();
        rule.d9end2=aRule.getD9end2();
        rule.d10=aRule.getD10();
        rule.d10type=aRule.getD10type();
        rule.d10begin1=aRule.getD10begin1();
        rule.d10end1=aRule.getD10end1();
        rule.d10begin2=aRule.getD10begin2();
        rule.d10end2=aRule.getD10end2();
        rule.d11=aRule.getD11();
        rule.d11type=aRule.getD11type();
        rule.d11begin1=aRule.getD11begin1();
        rule.d11end1=aRule.getD11end1();
        rule.d11begin2=aRule.getD11begin2();
        rule.d11end2=aRule.getD11end2();
        rule.d12=aRule.getD12();
        rule.d12type=aRule.getD12type();
        rule.d12begin1=aRule.getD12begin1();
        rule.d12end1=aRule.getD12end1();
        rule.d12begin2=aRule.getD12begin2();
        rule.d12end2=aRule.getD12end2();
        rule.d13=aRule.getD13();
        rule.d13type=aRule.getD13type();
        rule.d13begin1=aRule.getD13begin1();
        rule.d13end1=aRule.getD13end1();
        rule.d13begin2=aRule.getD13begin2();
        rule.d13end2=aRule.getD13end2();
        rule.d14=aRule.getD14();
        rule.d14type=aRule.getD14type();
        rule.d14begin1=aRule.getD14begin1();
        rule.d14end1=aRule.getD14end1();
        rule.d14begin2=aRule.getD14begin2();
        rule.d14end2=aRule.getD14end2();
        rule.d15=aRule.getD15();
        rule.d15type=aRule.getD15type();
        rule.d15begin1=aRule.getD15begin1();
        rule.d15end1=aRule.getD15end1();
        rule.d15begin2=aRule.getD15begin2();
        rule.d15end2=aRule.getD15end2();
        rule.d16=aRule.getD16();
        rule.d16type=aRule.getD16type();
        rule.d16begin1=aRule.getD16begin1();
        rule.d16end1=aRule.getD16end1();
        rule.d16begin2=aRule.getD16begin2();
        rule.d16end2=aRule.getD16end2();
        rule.d17=aRule.getD17();
        rule.d17type=aRule.getD17type();
        rule.d17begin1=aRule.getD17begin1();
        rule.d17end1=aRule.getD17end1();
        rule.d17begin2=aRule.getD17begin2();
        rule.d17end2=aRule.getD17end2();
        rule.d18=aRule.getD18();
        rule.d18type=aRule.getD18type();
        rule.d18begin1=aRule.getD18begin1();
        rule.d18end1=aRule.getD18end1();
        rule.d18begin2=aRule.getD18begin2();
        rule.d18end2=aRule.getD18end2();
        rule.d19=aRule.getD19();
        rule.d19type=aRule.getD19type();
        rule.d19begin1=aRule.getD19begin1();
        rule.d19end1=aRule.getD19end1();
        rule.d19begin2=aRule.getD19begin2();
        rule.d19end2=aRule.getD19end2();
        rule.d20=aRule.getD20();
        rule.d20type=aRule.getD20type();
        rule.d20begin1=aRule.getD20begin1();
        rule.d20end1=aRule.getD20end1();
        rule.d20begin2=aRule.getD20begin2();
        rule.d20end2=aRule.getD20end2();
        rule.d21=aRule.getD21();
        rule.d21type=aRule.getD21type();
        rule.d21begin1=aRule.getD21begin1();
        rule.d21end1=aRule.getD21end1();
        rule.d21begin2=aRule.getD21begin2();
        rule.d21end2=aRule.getD21end2();
        rule.d22=aRule.getD22();
        rule.d22type=aRule.getD22type();
        rule.d22begin1=aRule.getD22begin1();
        rule.d22end1=aRule.getD22end1();
        rule.d22begin2=aRule.getD22begin2();
        rule.d22end2=aRule.getD22end2();
        rule.d23=aRule.getD23();
        rule.d23type=aRule.getD23type();
        rule.d23begin1=aRule.getD23begin1();
        rule.d23end1=aRule.getD23end1();
        rule.d23begin2=aRule.getD23begin2();
        rule.d23end2=aRule.getD23end2();
        rule.d24=aRule.getD24();
        rule.d24type=aRule.getD24type();
        rule.d24begin1=aRule.getD24begin1();
        rule.d24end1=aRule.getD24end1();
        rule.d24begin2=aRule.getD24begin2();
        rule.d24end2=aRule.getD24end2();
        rule.d25=aRule.getD25();
        rule.d25type=aRule.getD25type();
        rule.d25begin1=aRule.getD25begin1();
        rule.d25end1=aRule.getD25end1();
        rule.d25begin2=aRule.getD25begin2();
        rule.d25end2=aRule.getD25end2();
        rule.d26=aRule.getD26();
        rule.d26type=aRule.getD26type();
        rule.d26begin1=aRule.getD26begin1();
        rule.d26end1=aRule.getD26end1();
        rule.d26begin2=aRule.getD26begin2();
        rule.d26end2=aRule.getD26end2();
        rule.d27=aRule.getD27();
        rule.d27type=aRule.getD27type();
        rule.d27begin1=aRule.getD27begin1();
        rule.d27end1=aRule.getD27end1();
        rule.d27begin2=aRule.getD27begin2();
        rule.d27end2=aRule.getD27end2();
        rule.d28=aRule.getD28();
        rule.d28type=aRule.getD28type();
        rule.d28begin1=aRule.getD28begin1();
        rule.d28end1=aRule.getD28end1();
        rule.d28begin2=aRule.getD28begin2();
        rule.d28end2=aRule.getD28end2();
        rule.d29=aRule.getD29();
        rule.d29type=aRule.getD29type();
        rule.d29begin1=aRule.getD29begin1();
        rule.d29end1=aRule.getD29end1();
        rule.d29begin2=aRule.getD29begin2();
        rule.d29end2=aRule.getD29end2();
        rule.d30=aRule.getD30();
        rule.d30type=aRule.getD30type();
        rule.d30begin1=aRule.getD30begin1();
        rule.d30end1=aRule.getD30end1();
        rule.d30begin2=aRule.getD30begin2();
        rule.d30end2=aRule.getD30end2();
        rule.d31=aRule.getD31();
        rule.d31type=aRule.getD31type();
        rule.d31begin1=aRule.getD31begin1();
        rule.d31end1=aRule.getD31end1();
        rule.d31begin2=aRule.getD31begin2();
        rule.d31end2=aRule.getD31end2();
        // The KaoqinMonthRule is always newly built, so changing it never touches the cloud object
        // it came from.
        return rule;
    }

    /**
     * Builds a new cloud object from a local rule, copying the same 190 values that toLocalEntity
     * reads. It dereferences rule right away, so a null rule throws NullPointerException before
     * anything is sent.
     */
    private AKaoqinMonthRule toCloudEntity (KaoqinMonthRule rule ) {
        AKaoqinMonthRule aRule = new AKaoqinMonthRule();
        // The objectId is set only when rule.id is non-empty. With no id, saving the object
        // creates a new record. With an id, the save writes to the existing record that has that
        // objectId.
        if (!TextUtils.isEmpty(rule.id)) {
            aRule.setObjectId(rule.id);
        }
        // groupid, year and month are the three keys that both get methods filter on. If they are
        // saved wrong here, the rule will not be found for its month.
        aRule.setGroupid(rule.groupid);
        aRule.setYear(rule.year);
        aRule.setMonth(rule.month);
        // Every day field is copied, including null or default values, so a save writes all 31 day
        // slots rather than only the ones that changed.
        aRule.setD1(rule.d1);
        aRule.setD1type(rule.d1type);
        aRule.setD1begin1(rule.d1begin1);
        aRule.setD1end1(rule.d1end1);
        aRule.setD1begin2(rule.d1begin2);
        aRule.setD1end2(rule.d1end2);
        aRule.setD2(rule.d2);
        aRule.setD2type(rule.d2type);
        aRule.setD2begin1(rule.d2begin1);
        aRule.setD2end1(rule.d2end1);
        aRule.setD2begin2(rule.d2begin2);
        aRule.setD2end2(rule.d2end2);
        aRule.setD3(rule.d3);
        aRule.setD3type(rule.d3type);
        aRule.setD3begin1(rule.d3begin1);
        aRule.setD3end1(rule.d3end1);
        aRule.setD3begin2(rule.d3begin2);
        aRule.setD3end2(rule.d3end2);
        aRule.setD4(rule.d4);
        aRule.setD4type(rule.d4type);
        aRule.setD4begin1(rule.d4begin1);
        aRule.setD4end1(rule.d4end1);
        aRule.setD4begin2(rule.d4begin2);
        aRule.setD4end2(rule.d4end2);
        aRule.setD5(rule.d5);
        aRule.setD5type(rule.d5type);
        aRule.setD5begin1(rule.d5begin1);
        aRule.setD5end1(rule.d5end1);
        aRule.setD5begin2(rule.d5begin2);
        aRule.setD5end2(rule.d5end2);
        aRule.setD6(rule.d6);
        aRule.setD6type(rule.d6type);
        aRule.setD6begin1(rule.d6begin1);
        aRule.setD6end1(rule.d6end1);
        aRule.setD6begin2(rule.d6begin2);
        aRule.setD6end2(rule.d6end2);
        aRule.setD7(rule.d7);
        aRule.setD7type(rule.d7type);
        aRule.setD7begin1(rule.d7begin1);
        aRule.setD7end1(rule.d7end1);
        aRule.setD7begin2(rule.d7begin2);
        aRule.setD7end2(rule.d7end2);
        aRule.setD8(rule.d8);
        aRule.setD8type(rule.d8type);
        aRule.setD8begin1(rule.d8begin1);
        aRule.setD8end1(rule.d8end1);
        aRule.setD8begin2(rule.d8begin2);
        aRule.setD8end2(rule.d8end2);
        aRule.setD9(rule.d9);
        aRule.setD9type(rule.d9type);
        aRule.setD9begin1(rule.d9begin1);
        aRule.setD9end1(rule.d9end1);
        aRule.setD9begin2(rule.d9begin2);
        aRule.setD9end2(rule.d9end2);
        aRule.setD10(rule.d10);
        aRule.setD10type(rule.d10type);
        aRule.setD10begin1(rule.d10begin1);
        aRule.setD10end1(rule.d10end1);
        aRule.setD10begin2(rule.d10begin2);
        aRule.setD10end2(rule.d10end2);
        aRule.setD11(rule.d11);
        aRule.setD11type(rule.d11type);
        aRule.setD11begin1(rule.d11begin1);
        aRule.setD11end1(rule.d11end1);
        aRule.setD11begin2(rule.d11begin2);
        aRule.setD11end2(rule.d11end2);
        aRule.setD12(rule.d12);
        aRule.setD12type(rule.d12type);
        aRule.setD12begin1(rule.d12begin1);
        aRule.setD12end1(rule.d12end1);
        aRule.setD12begin2(rule.d12begin2);
        aRule.setD12end2(rule.d12end2);
        aRule.setD13(rule.d13);
        aRule.setD13type(rule.d13type);
        aRule.setD13begin1(rule.d13begin1);
        aRule.setD13end1(rule.d13end1);
        aRule.setD13begin2(rule.d13begin2);
        aRule.setD13end2(rule.d13end2);
        aRule.setD14(rule.d14);
        aRule.setD14type(rule.d14type);
        aRule.setD14begin1(rule.d14begin1);
        aRule.setD14end1(rule.d14end1);
        aRule.setD14begin2(rule.d14begin2);
        aRule.setD14end2(rule.d14end2);
        aRule.setD15(rule.d15);
        aRule.setD15type(rule.d15type);
        aRule.setD15begin1(rule.d15begin1);
        aRule.setD15end1(rule.d15end1);
        aRule.setD15begin2(rule.d15begin2);
        aRule.setD15end2(rule.d15end2);
        aRule.setD16(rule.d16);
        aRule.setD16type(rule.d16type);
        aRule.setD16begin1(rule.d16begin1);
        aRule.setD16end1(rule.d16end1);
        aRule.setD16begin2(rule.d16begin2);
        aRule.setD16end2(rule.d16end2);
        aRule.setD17(rule.d17);
        aRule.setD17type(rule.d17type);
        aRule.setD17begin1(rule.d17begin1);
        aRule.setD17end1(rule.d17end1);
        aRule.setD17begin2(rule.d17begin2);
        aRule.setD17end2(rule.d17end2);
        aRule.setD18(rule.d18);
        aRule.setD18type(rule.d18type);
        aRule.setD18begin1(rule.d18begin1);
        aRule.setD18end1(rule.d18end1);
        aRule.setD18begin2(rule.d18begin2);
        aRule.setD18end2(rule.d18end2);
        aRule.setD19(rule.d19);
        aRule.setD19type(rule.d19type);
        aRule.setD19begin1(rule.d19begin1);
        aRule.setD19end1(rule.d19end1);
        aRule.setD19begin2(rule.d19begin2);
        aRule.setD19end2(rule.d19end2);
        aRule.setD20(rule.d20);
        aRule.setD20type(rule.d20type);
        aRule.setD20begin1(rule.d20begin1);
        aRule.setD20end1(rule.d20end1);
        aRule.setD20begin2(rule.d20begin2);
        aRule.setD20end2(rule.d20end2);
        aRule.setD21(rule.d21);
        aRule.setD21type(rule.d21type);
        aRule.setD21begin1(rule.d21begin1);
        aRule.setD21end1(rule.d21end1);
        aRule.setD21begin2(rule.d21begin2);
        aRule.setD21end2(rule.d21end2);
        aRule.setD22(rule.d22);
        aRule.setD22type(rule.d22type);
        aRule.setD22begin1(rule.d22begin1);
        aRule.setD22end1(rule.d22end1);
        aRule.setD22begin2(rule.d22begin2);
        aRule.setD22end2(rule.d22end2);
        aRule.setD23(rule.d23);
        aRule.setD23type(rule.d23type);
        aRule.setD23begin1(rule.d23begin1);
        aRule.setD23end1(rule.d23end1);
        aRule.setD23begin2(rule.d23begin2);
        aRule.setD23end2(rule.d23end2);
        aRule.setD24(rule.d24);
        aRule.setD24type(rule.d24type);
        aRule.setD24begin1(rule.d24begin1);
        aRule.setD24end1(rule.d24end1);
        aRule.setD24begin2(rule.d24begin2);
        aRule.setD24end2(rule.d24end2);
        aRule.setD25(rule.d25);
        aRule.setD25type(rule.d25type);
        aRule.setD25begin1(rule.d25begin1);
        aRule.setD25end1(rule.d25end1);
        aRule.setD25begin2(rule.d25begin2);
        aRule.setD25end2(rule.d25end2);
        aRule.setD26(rule.d26);
        aRule.setD26type(rule.d26type);
        aRule.setD26begin1(rule.d26begin1);
        aRule.setD26end1(rule.d26end1);
        aRule.setD26begin2(rule.d26begin2);
        aRule.setD26end2(rule.d26end2);
        aRule.setD27(rule.d27);
        aRule.setD27type(rule.d27type);
        aRule.setD27begin1(rule.d27begin1);
        aRule.setD27end1(rule.d27end1);
        aRule.setD27begin2(rule.d27begin2);
        aRule.setD27end2(rule.d27end2);
        aRule.setD28(rule.d28);
        aRule.setD28type(rule.d28type);
        aRule.setD28begin1(rule.d28begin1);
        aRule.setD28end1(rule.d28end1);
        aRule.setD28begin2(rule.d28begin2);
        aRule.setD28end2(rule.d28end2);
        aRule.setD29(rule.d29);
        aRule.setD29type(rule.d29type);
        aRule.setD29begin1(rule.d29begin1);
        aRule.setD29end1(rule.d29end1);
        aRule.setD29begin2(rule.d29begin2);
        aRule.setD29end2(rule.d29end2);
        aRule.setD30(rule.d30);
        aRule.setD30type(rule.d30type);
        aRule.setD30begin1(rule.d30begin1);
        aRule.setD30end1(rule.d30end1);
        aRule.setD30begin2(rule.d30begin2);
        aRule.setD30end2(rule.d30end2);
        aRule.setD31(rule.d31);
        aRule.setD31type(rule.d31type);
        aRule.setD31begin1(rule.d31begin1);
        aRule.setD31end1(rule.d31end1);
        aRule.setD31begin2(rule.d31begin2);
        aRule.setD31end2(rule.d31end2);
        return aRule;
    }

    /**
     * Looks up a rule by its cloud objectId and reports the result as a list, which holds one item
     * at most because objectIds are unique. An unknown id succeeds with an empty list, not an
     * error.
     */
    @Override
    public void getById(String id, @NonNull DataCallback<List<KaoqinMonthRule>> callback) {
        AVQuery<AKaoqinMonthRule> query = AVObject.getQuery(AKaoqinMonthRule.class);
        // Matches on the built-in objectId column. A null or empty id just finds no record.
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<AKaoqinMonthRule>() {
            @Override
            public void done(List<AKaoqinMonthRule> objects, AVException e) {
                // A null exception means the query succeeded. Only then are the results converted.
                if (e == null) {
                    List<KaoqinMonthRule> list = new ArrayList<>();
                    // Guards against a null or empty result, so the callback still gets an empty
                    // list, never null, on success.
                    if (!ListUtils.isEmpty(objects)) {
                        for (AKaoqinMonthRule aItem : objects) {
                            KaoqinMonthRule item = toLocalEntity(aItem);
                            list.add(item);
                        }
                    }
                    // On success the message is an empty string and the data is the converted
                    // list.
                    callback.onProcessComplete(true, "", list);
                } else {
                    // On failure the callback gets the SDK's error message and null data, so
                    // callers must check the success flag before using the list.
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Finds the rules for one group in one year and month, without blocking, and reports them
     * through the callback. The result is a list, so two or more records with the same three keys
     * all come back.
     */
    @Override
    public void get(int groupid, int year, int month, @NonNull DataCallback<List<KaoqinMonthRule>> callback) {
        // Each query holds one equality condition, on groupid, year or month.
        AVQuery<AKaoqinMonthRule> query1 = AVObject.getQuery(AKaoqinMonthRule.class);
        query1.whereEqualTo("groupid", groupid);
        AVQuery<AKaoqinMonthRule> query2 = AVObject.getQuery(AKaoqinMonthRule.class);
        query2.whereEqualTo("year", year);
        AVQuery<AKaoqinMonthRule> query31 = AVObject.getQuery(AKaoqinMonthRule.class);
        query31.whereEqualTo("month", month);
        List<AVQuery<AKaoqinMonthRule>> query1List = new ArrayList<>();
        query1List.add(query1);
        query1List.add(query2);
        query1List.add(query31);
        // AVQuery.and joins the three queries, so a record must match all three values. For
        // example, groupid 3, year 2020 and month 5 returns only records that have all three.
        AVQuery<AKaoqinMonthRule> query5 = AVQuery.and(query1List);
        query5.findInBackground(new FindCallback<AKaoqinMonthRule>() {
            @Override
            public void done(List<AKaoqinMonthRule> objects, AVException e) {
                // The success and failure handling is the same as in getById: an empty list when
                // nothing matches, and null data with the SDK message on error.
                if (e == null) {
                    List<KaoqinMonthRule> list = new ArrayList<>();
                    if (!ListUtils.isEmpty(objects)) {
                        for (AKaoqinMonthRule aItem : objects) {
                            KaoqinMonthRule item = toLocalEntity(aItem);
                            list.add(item);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking version of the month query. It runs the same three-way AND on the calling thread
     * and waits there until the server replies, so it belongs on a worker thread.
     */
    @Override
    public List<KaoqinMonthRule> get(int groupid, int year, int month) {
        AVQuery<AKaoqinMonthRule> query1 = AVObject.getQuery(AKaoqinMonthRule.class);
        query1.whereEqualTo("groupid", groupid);
        AVQuery<AKaoqinMonthRule> query2 = AVObject.getQuery(AKaoqinMonthRule.class);
        query2.whereEqualTo("year", year);
        AVQuery<AKaoqinMonthRule> query31 = AVObject.getQuery(AKaoqinMonthRule.class);
        query31.whereEqualTo("month", month);
        List<AVQuery<AKaoqinMonthRule>> query1List = new ArrayList<>();
        query1List.add(query1);
        query1List.add(query2);
        query1List.add(query31);
        // The combined query is declared here with a raw AVQuery type. find() still returns
        // records of the queried class, which the loop below treats as AKaoqinMonthRule.
        AVQuery query5 = AVQuery.and(query1List);
        try {
            // find() runs the query right away. If nothing matches, the method returns an empty
            // list, not null.
            List<AKaoqinMonthRule> objects = query5.find();
            List<KaoqinMonthRule> list = new ArrayList<>();
            if (!ListUtils.isEmpty(objects)) {
                for (AKaoqinMonthRule aItem : objects) {
                    KaoqinMonthRule item = toLocalEntity(aItem);
                    list.add(item);
                }
            }
            return list;
        } catch (AVException e) {
            // The AVException is not kept. Callers get a ServiceException with a fixed message, so
            // the SDK error detail is lost.
            throw new ServiceException("获取考勤月规则失败" );
        }
    }

    /**
     * Saves a rule in the background and returns the stored version through the callback. If
     * rule.id is empty, a new record is created and the returned item carries the new objectId as
     * its id.
     */
    @Override
    public void add(KaoqinMonthRule rule, @NonNull DataCallback<KaoqinMonthRule> callback) {
        // The final local variable lets the anonymous callback read the same object after the save
        // finishes.
        final AKaoqinMonthRule aKaoqinMonthRule = toCloudEntity(rule);
        // Asks the server to send back the saved values, so the object holds what was actually
        // stored when toLocalEntity reads it.
        aKaoqinMonthRule.setFetchWhenSave(true);
        aKaoqinMonthRule.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The cloud object was filled in by the save, so converting it gives the
                    // caller the id the server assigned.
                    KaoqinMonthRule item2 = toLocalEntity(aKaoqinMonthRule);
                    callback.onProcessComplete(true, "", item2);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking insert. It saves on the calling thread and returns the stored rule with its new id,
     * or throws ServiceException if the save fails.
     */
    @Override
    public KaoqinMonthRule add(KaoqinMonthRule rule) {
        AKaoqinMonthRule aKaoqinMonthRule = toCloudEntity(rule);
        // As in the async add, fetch-on-save makes the returned entity reflect the server's copy.
        aKaoqinMonthRule.setFetchWhenSave(true);
        try {
            aKaoqinMonthRule.save();
            // Conversion runs only after save() returns without an exception, so a failed save
            // never returns a half-saved entity.
            return toLocalEntity(aKaoqinMonthRule);
        } catch (AVException e) {
            // Any save error becomes a ServiceException with a fixed message, and the original
            // exception is not attached.
            throw new ServiceException("添加考勤月规则失败" );
        }
    }

    /**
     * Writes a rule's values back to the record named by rule.id, in the background. All 190
     * values are sent, not just the changed ones. If rule.id is empty, toCloudEntity leaves the
     * objectId unset and the save creates a new record instead.
     */
    @Override
    public void update(KaoqinMonthRule rule, @NonNull DataCallback<KaoqinMonthRule> callback) {
        // This is a new object built from the local rule, so what gets written is exactly the
        // caller's values.
        final AKaoqinMonthRule aKaoqinMonthRule = toCloudEntity(rule);
        // Unlike add, fetch-on-save is not turned on here, so the object keeps the values the
        // caller supplied.
        aKaoqinMonthRule.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The item returned is made from the object that was just saved, so it matches
                    // what the caller passed in.
                    KaoqinMonthRule item2 = toLocalEntity(aKaoqinMonthRule);
                    callback.onProcessComplete(true, "", item2);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking update. It follows the same rules as the async update: the record is chosen by
     * rule.id, and failure throws ServiceException instead of calling back.
     */
    @Override
    public KaoqinMonthRule update(KaoqinMonthRule rule) {
        // The rule must carry a non-empty id to change an existing record. Without one, save()
        // inserts a new record.
        AKaoqinMonthRule aKaoqinMonthRule = toCloudEntity(rule);
        try {
            aKaoqinMonthRule.save();
            // Returns a newly converted entity rather than the caller's own object.
            return toLocalEntity(aKaoqinMonthRule);
        } catch (AVException e) {
            throw new ServiceException("修改考勤月规则失败" );
        }
    }

    /**
     * Removes the record whose objectId is rule.id. The object is rebuilt with toCloudEntity, but
     * only its objectId identifies what is deleted.
     */
    @Override
    public void delete(KaoqinMonthRule rule, @NonNull DataCallback<String> callback) {
        // The other fields on the rebuilt object do not affect the delete. Still, toCloudEntity
        // reads all of them, so rule must not be null.
        final AKaoqinMonthRule aKaoqinMonthRule = toCloudEntity(rule);
        aKaoqinMonthRule.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The data argument is an empty string whether the delete succeeds or fails,
                    // so only the flag and the message show the result.
                    callback.onProcessComplete(true, "", "");
                } else {
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }


}
