/*
 * Implements KaoqinRecordService on top of the LeanCloud AVOS SDK, translating between the app's
 * KaoqinRecord model and the cloud AKaoqinRecord object. Every read builds an AVQuery and runs it
 * either in the background with a FindCallback or blocking with find(), then converts each result
 * through toLocalEntity. Every write goes the other way, through toCloudEntity and then save,
 * saveInBackground or deleteInBackground. Asynchronous methods report through
 * DataCallback.onProcessComplete with a success flag, a message (empty on success, the exception
 * message on failure) and the data; blocking methods instead wrap an AVException in
 * ServiceException. The cloud objectId, carried locally as recordid, is what ties a local record
 * to its stored object.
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
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinRecord;
import com.evrinia.app.oa.model.module.KaoqinRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; each call builds its own query or cloud object and shares nothing with other
 * calls.
 */
public class AKaoqinRecordService implements KaoqinRecordService {

    /**
     * Copies a fetched cloud object into a new KaoqinRecord, field by field. The cloud objectId
     * becomes recordid, which later writes hand back through toCloudEntity to target the same
     * stored object. Besides groupid, year, month and userid, it copies eight values for each of
     * the 31 groups d1 to d31 (begin1, end1, begin2 and end2, each with its status), 248 in all. A
     * value on the cloud object that is not named here never reaches the local model, so adding a
     * field means editing this method and toCloudEntity together.
     */
    private KaoqinRecord toLocalEntity(AKaoqinRecord aRecord) {
        KaoqinRecord record = new KaoqinRecord();
        record.recordid  = aRecord.getObjectId();
        record.groupid  = aRecord.getGroupid();
        record.year = aRecord.getYear();
        record.month = aRecord.getMonth();
        record.userid = aRecord.getUserid();

        // Each group repeats the same eight assignments in the same order: the first begin/end
        // pair with their statuses, then the second pair. The group number lives only in the field
        // and getter names, so a copied block must have every digit changed, or one group's values
        // land in another's fields.
        record.d1begin1=aRecord.getD1begin1();
        record.d1begin1status=aRecord.getD1begin1status();
        record.d1end1=aRecord.getD1end1();
        record.d1end1status=aRecord.getD1end1status();
        record.d1begin2=aRecord.getD1begin2();
        record.d1begin2status=aRecord.getD1begin2status();
        record.d1end2=aRecord.getD1end2();
        record.d1end2status=aRecord.getD1end2status();

        record.d2begin1=aRecord.getD2begin1();
        record.d2begin1status=aRecord.getD2begin1status();
        record.d2end1=aRecord.getD2end1();
        record.d2end1status=aRecord.getD2end1status();
        record.d2begin2=aRecord.getD2begin2();
        record.d2begin2status=aRecord.getD2begin2status();
        record.d2end2=aRecord.getD2end2();
        record.d2end2status=aRecord.getD2end2status();

        record.d3begin1=aRecord.getD3begin1();
        record.d3begin1status=aRecord.getD3begin1status();
        record.d3end1=aRecord.getD3end1();
        record.d3end1status=aRecord.getD3end1status();
        record.d3begin2=aRecord.getD3begin2();
        record.d3begin2status=aRecord.getD3begin2status();
        record.d3end2=aRecord.getD3end2();
        record.d3end2status=aRecord.getD3end2status();

        record.d4begin1=aRecord.getD4begin1();
        record.d4begin1status=aRecord.getD4begin1status();
        record.d4end1=aRecord.getD4end1();
        record.d4end1status=aRecord.getD4end1status();
        record.d4begin2=aRecord.getD4begin2();
        record.d4begin2status=aRecord.getD4begin2status();
        record.d4end2=aRecord.getD4end2();
        record.d4end2status=aRecord.getD4end2status();

        record.d5begin1=aRecord.getD5begin1();
        record.d5begin1status=aRecord.getD5begin1status();
        record.d5end1=aRecord.getD5end1();
        record.d5end1status=aRecord.getD5end1status();
        record.d5begin2=aRecord.getD5begin2();
        record.d5begin2status=aRecord.getD5begin2status();
        record.d5end2=aRecord.getD5end2();
        record.d5end2status=aRecord.getD5end2status();

        record.d6begin1=aRecord.getD6begin1();
        record.d6begin1status=aRecord.getD6begin1status();
        record.d6end1=aRecord.getD6end1();
        record.d6end1status=aRecord.getD6end1status();
        record.d6begin2=aRecord.getD6begin2();
        record.d6begin2status=aRecord.getD6begin2status();
        record.d6end2=aRecord.getD6end2();
        record.d6end2status=aRecord.getD6end2status();

        record.d7begin1=aRecord.getD7begin1();
        record.d7begin1status=aRecord.getD7begin1status();
        record.d7end1=aRecord.getD7end1();
        record.d7end1status=aRecord.getD7end1status();
        record.d7begin2=aRecord.getD7begin2();
        record.d7begin2status=aRecord.getD7begin2status();
        record.d7end2=aRecord.getD7end2();
        record.d7end2status=aRecord.getD7end2status();

        record.d8begin1=aRecord.getD8begin1();
        record.d8begin1status=aRecord.getD8begin1status();
        record.d8end1=aRecord.getD8end1();
        record.d8end1status=aRecord.getD8end1status();
        record.d8begin2=aRecord.getD8begin2();
        record.d8begin2status=aRecord.getD8begin2status();
        record.d8end2=aRecord.getD8end2();
        record.d8end2status=aRecord.getD8end2status();

        record.d9begin1=aRecord.getD9begin1();
        record.d9begin1status=aRecord.getD9begin1status();
        record.d9end1=aRecord.getD9end1();
        record.d9end1status=aRecord.getD9end1status();
        record.d9begin2=aRecord.getD9begin2();
        record.d9begin2status=aRecord.getD9begin2status();
        record.d9end2=aRecord.getD9end2();
        record.d9end2status=aRecord.getD9end2status();

        record.d10begin1=aRecord.getD10begin1();
        record.d10begin1status=aRecord.getD10begin1status();
        record.d10end1=aRecord.getD10end1();
        record.d10end1status=aRecord.getD10end1status();
        record.d10begin2=aRecord.getD10begin2();
        record.d10begin2status=aRecord.getD10begin2status();
        record.d10end2=aRecord.getD10end2();
        record.d10end2status=aRecord.getD10end2status();

        record.d11begin1=aRecord.getD11begin1();
        record.d11begin1status=aRecord.getD11begin1status();
        record.d11end1=aRecord.getD11end1();
        record.d11end1status=aRecord.getD11end1status();
        record.d11begin2=aRecord.getD11begin2();
        record.d11begin2status=aRecord.getD11begin2status();
        record.d11end2=aRecord.getD11end2();
        record.d11end2status=aRecord.getD11end2status();

        record.d12begin1=aRecord.getD12begin1();
        record.d12begin1status=aRecord.getD12begin1status();
        record.d12end1=aRecord.getD12end1();
        record.d12end1status=aRecord.getD12end1status();
        record.d12begin2=aRecord.getD12begin2();
        record.d12begin2status=aRecord.getD12begin2status();
        record.d12end2=aRecord.getD12end2();
        record.d12end2status=aRecord.getD12end2status();

        record.d13begin1=aRecord.getD13begin1();
        record.d13begin1status=aRecord.getD13begin1status();
        record.d13end1=aRecord.getD13end1();
        record.d13end1status=aRecord.getD13end1status();
        record.d13begin2=aRecord.getD13begin2();
        record.d13begin2status=aRecord.getD13begin2status();
        record.d13end2=aRecord.getD13end2();
        record.d13end2status=aRecord.getD13end2status();

        record.d14begin1=aRecord.getD14begin1();
        record.d14begin1status=aRecord.getD14begin1status();
        record.d14end1=aRecord.getD14end1();
        record.d14end1status=aRecord.getD14end1status();
        record.d14begin2=aRecord.getD14begin2();
        record.d14begin2status=aRecord.getD14begin2status();
        record.d14end2=aRecord.getD14end2();
        record.d14end2status=aRecord.getD14end2status();

        record.d15begin1=aRecord.getD15begin1();
        record.d15begin1status=aRecord.getD15begin1status();
        record.d15end1=aRecord.getD15end1();
        record.d15end1status=aRecord.getD15end1status();
        record.d15begin2=aRecord.getD15begin2();
        record.d15begin2status=aRecord.getD15begin2status();
        record.d15end2=aRecord.getD15end2();
        record.d15end2status=aRecord.getD15end2status();

        record.d16begin1=aRecord.getD16begin1();
        record.d16begin1status=aRecord.getD16begin1status();
        record.d16end1=aRecord.getD16end1();
        record.d16end1status=aRecord.getD16end1status();
        record.d16begin2=aRecord.getD16begin2();
        record.d16begin2status=aRecord.getD16begin2status();
        record.d16end2=aRecord.getD16end2();
        record.d16end2status=aRecord.getD16end2status();

        record.d17begin1=aRecord.getD17begin1();
        record.d17begin1status=aRecord.getD17begin1status();
        record.d17end1=aRecord.getD17end1();
        record.d17end1status=aRecord.getD17end1status();
        record.d17begin2=aRecord.getD17begin2();
        record.d17begin2status=aRecord.getD17begin2status();
        record.d17end2=aRecord.getD17end2();
        record.d17end2status=aRecord.getD17end2status();

        record.d18begin1=aRecord.getD18begin1();
        record.d18begin1status=aRecord.getD18begin1status();
        record.d18end1=aRecord.getD18end1();
        record.d18end1status=aRecord.getD18end1status();
        record.d18begin2=aRecord.getD18begin2();
        record.d18begin2status=aRecord.getD18begin2status();
        record.d18end2=aRecord.getD18end2();
        record.d18end2status=aRecord.getD18end2status();

        record.d19begin1=aRecord.getD19begin1();
        record.d19begin1status=aRecord.getD19begin1status();
        record.d19end1=aRecord.getD19end1();
        record.d19end1status=aRecord.getD19end1status();
        record.d19begin2=aRecord.getD19begin2();
        record.d19begin2status=aRecord.getD19begin2status();
        record.d19end2=aRecord.getD19end2();
        record.d19end2status=aRecord.getD19end2status();

        record.d20begin1=aRecord.getD20begin1();
        record.d20begin1status=aRecord.getD20begin1status();
        record.d20end1=aRecord.getD20end1();
        record.d20end1status=aRecord.getD20end1status();
        record.d20begin2=aRecord.getD20begin2();
        record.d20begin2status=aRecord.getD20begin2status();
        record.d20end2=aRecord.getD20end2();
        record.d20end2status=aRecord.getD20end2status();

        record.d21begin1=aRecord.getD21begin1();
        record.d21begin1status=aRecord.getD21begin1status();
        record.d21end1=aRecord.getD21end1();
        record.d21end1status=aRecord.getD21end1status();
        record.d21begin2=aRecord.getD21begin2();
        record.d21begin2status=aRecord.getD21begin2status();
        record.d21end2=aRecord.getD21end2();
        record.d21end2status=aRecord.getD21end2status();

        record.d22begin1=aRecord.getD22begin1();
        record.d22begin1status=aRecord.getD22begin1status();
        record.d22end1=aRecord.getD22end1();
        record.d22end1status=aRecord.getD22end1status();
        record.d22begin2=aRecord.getD22begin2();
        record.d22begin2status=aRecord.getD22begin2status();
        record.d22end2=aRecord.getD22end2();
        record.d22end2status=aRecord.getD22end2status();

        record.d23begin1=aRecord.getD23begin1();
        record.d23begin1status=aRecord.getD23begin1status();
        record.d23end1=aRecord.getD23end1();
        record.d23end1status=aRecord.getD23end1status();
        record.d23begin2=aRecord.getD23begin2();
        record.d23begin2status=aRecord.getD23begin2status();
        record.d23end2=aRecord.getD23end2();
        record.d23end2status=aRecord.getD23end2status();

        record.d24begin1=aRecord.getD24begin1();
        record.d24begin1status=aRecord.getD24begin1status();
        record.d24end1=aRecord.getD24end1();
        record.d24end1status=aRecord.getD24end1status();
        record.d24begin2=aRecord.getD24begin2();
        record.d24begin2status=aRecord.getD24begin2status();
        record.d24end2=aRecord.getD24end2();
        record.d24end2status=aRecord.getD24end2status();

        record.d25begin1=aRecord.getD25begin1();
        record.d25begin1status=aRecord.getD25begin1status();
        record.d25end1=aRecord.getD25end1();
        record.d25end1status=aRecord.getD25end1status();
        record.d25begin2=aRecord.getD25begin2();
        record.d25begin2status=aRecord.getD25begin2status();
        record.d25end2=aRecord.getD25end2();
        record.d25end2status=aRecord.getD25end2status();

        record.d26begin1=aRecord.getD26begin1();
        record.d26begin1status=aRecord.getD26begin1status();
        record.d26end1=aRecord.getD26end1();
        record.d26end1status=aRecord.getD26end1status();
        record.d26begin2=aRecord.getD26begin2();
        record.d26begin2status=aRecord.getD26begin2status();
        record.d26end2=aRecord.getD26end2();
        record.d26end2status=aRecord.getD26end2status();

        record.d27begin1=aRecord.getD27begin1();
        record.d27begin1status=aRecord.getD27begin1status();
        record.d27end1=aRecord.getD27end1();
        record.d27end1status=aRecord.getD27end1status();
        record.d27begin2=aRecord.getD27begin2();
        record.d27begin2status=aRecord.getD27begin2status();
        record.d27end2=aRecord.getD27end2();
        record.d27end2status=aRecord.getD27end2status();

        record.d28begin1=aRecord.getD28begin1();
        record.d28begin1status=aRecord.getD28begin1status();
        record.d28end1=aRecord.getD28end1();
        record.d28end1status=aRecord.getD28end1status();
        record.d28begin2=aRecord.getD28begin2();
        record.d28begin2status=aRecord.getD28begin2status();
        record.d28end2=aRecord.getD28end2();
        record.d28end2status=aRecord.getD28end2status();

        record.d29begin1=aRecord.getD29begin1();
        record.d29begin1status=aRecord.getD29begin1status();
        record.d29end1=aRecord.getD29end1();
        record.d29end1status=aRecord.getD29end1status();
        record.d29begin2=aRecord.getD29begin2();
        record.d29begin2status=aRecord.getD29begin2status();
        record.d29end2=aRecord.getD29end2();
        record.d29end2status=aRecord.getD29end2status();

        record.d30begin1=aRecord.getD30begin1();
        record.d30begin1status=aRecord.getD30begin1status();
        record.d30end1=aRecord.getD30end1();
        record.d30end1status=aRecord.getD30end1status();
        record.d30begin2=aRecord.getD30begin2();
        record.d30begin2status=aRecord.getD30begin2status();
        record.d30end2=aRecord.getD30end2();
        record.d30end2status=aRecord.getD30end2status();

        // The d31 group is the last. Nothing here looks at year or month, so all 31 groups are
        // copied for every record, whatever values they hold.
        record.d31begin1=aRecord.getD31begin1();
        record.d31begin1status=aRecord.getD31begin1status();
        record.d31end1=aRecord.getD31end1();
        record.d31end1status=aRecord.getD31end1status();
        record.d31begin2=aRecord.getD31begin2();
        record.d31begin2status=aRecord.getD31begin2status();
        record.d31end2=aRecord.getD31end2();
        record.d31end2status=aRecord.getD31end2status();

        return record;
    }

    /**
     * Builds an unsaved cloud object from a local record. It is the reverse of toLocalEntity and
     * covers the same four header values and the same 248 grouped values. Whether a later save
     * inserts or overwrites depends only on whether recordid was carried over as the objectId.
     */
    private AKaoqinRecord toCloudEntity(KaoqinRecord record) {
        AKaoqinRecord aRecord = new AKaoqinRecord();
        // TextUtils.isEmpty treats null and "" alike. Either one leaves objectId unset, so save()
        // on the result creates a new stored object. A non-empty recordid makes save() overwrite
        // that object and lets deleteInBackground address it.
        if (!TextUtils.isEmpty(record.recordid))
            aRecord.setObjectId(record.recordid); //< 是更新
        aRecord.setGroupid(record.groupid);
        aRecord.setYear(record.year);
        aRecord.setMonth(record.month);
        aRecord.setUserid(record.userid);

        // Same eight-value pattern per group as in toLocalEntity, written through the setters.
        // Keep the two methods' field lists identical, or a value will travel in one direction
        // only.
        aRecord.setD1begin1(record.d1begin1);
        aRecord.setD1begin1status(record.d1begin1status);
        aRecord.setD1end1(record.d1end1);
        aRecord.setD1end1status(record.d1end1status);
        aRecord.setD1begin2(record.d1begin2);
        aRecord.setD1begin2status(record.d1begin2status);
        aRecord.setD1end2(record.d1end2);
        aRecord.setD1end2status(record.d1end2status);

        aRecord.setD2begin1(record.d2begin1);
        aRecord.setD2begin1status(record.d2begin1status);
        aRecord.setD2end1(record.d2end1);
        aRecord.setD2end1status(record.d2end1status);
        aRecord.setD2begin2(record.d2begin2);
        aRecord.setD2begin2status(record.d2begin2status);
        aRecord.setD2end2(record.d2end2);
        aRecord.setD2end2status(record.d2end2status);

        aRecord.setD3begin1(record.d3begin1);
        aRecord.setD3begin1status(record.d3begin1status);
        aRecord.setD3end1(record.d3end1);
        aRecord.setD3end1status(record.d3end1status);
        aRecord.setD3begin2(record.d3begin2);
        aRecord.setD3begin2status(record.d3begin2status);
        aRecord.setD3end2(record.d3end2);
        aRecord.setD3end2status(record.d3end2status);

        aRecord.setD4begin1(record.d4begin1);
        aRecord.setD4begin1status(record.d4begin1status);
        aRecord.setD4end1(record.d4end1);
        aRecord.setD4end1status(record.d4end1status);
        aRecord.setD4begin2(record.d4begin2);
        aRecord.setD4begin2status(record.d4begin2status);
        aRecord.setD4end2(record.d4end2);
        aRecord.setD4end2status(record.d4end2status);

        aRecord.setD5begin1(record.d5begin1);
        aRecord.setD5begin1status(record.d5begin1status);
        aRecord.setD5end1(record.d5end1);
        aRecord.setD5end1status(record.d5end1status);
        aRecord.setD5begin2(record.d5begin2);
        aRecord.setD5begin2status(record.d5begin2status);
        aRecord.setD5end2(record.d5end2);
        aRecord.setD5end2status(record.d5end2status);

        aRecord.setD6begin1(record.d6begin1);
        aRecord.setD6begin1status(record.d6begin1status);
        aRecord.setD6end1(record.d6end1);
        aRecord.setD6end1status(record.d6end1status);
        aRecord.setD6begin2(record.d6begin2);
        aRecord.setD6begin2status(record.d6begin2status);
        aRecord.setD6end2(record.d6end2);
        aRecord.setD6end2status(record.d6end2status);

        aRecord.setD7begin1(record.d7begin1);
        aRecord.setD7begin1status(record.d7begin1status);
        aRecord.setD7end1(record.d7end1);
        aRecord.setD7end1status(record.d7end1status);
        aRecord.setD7begin2(record.d7begin2);
        aRecord.setD7begin2status(record.d7begin2status);
        aRecord.setD7end2(record.d7end2);
        aRecord.setD7end2status(record.d7end2status);

        aRecord.setD8begin1(record.d8begin1);
        aRecord.setD8begin1status(record.d8begin1status);
        aRecord.setD8end1(record.d8end1);
        aRecord.setD8end1status(record.d8end1status);
        aRecord.setD8begin2(record.d8begin2);
        aRecord.setD8begin2status(record.d8begin2status);
        aRecord.setD8end2(record.d8end2);
        aRecord.setD8end2status(record.d8end2status);

        aRecord.setD9begin1(record.d9begin1);
        aRecord.setD9begin1status(record.d9begin1status);
        aRecord.setD9end1(record.d9end1);
        aRecord.setD9end1status(record.d9end1status);
        aRecord.setD9begin2(record.d9begin2);
        aRecord.setD9begin2status(record.d9begin2status);
        aRecord.setD9end2(record.d9end2);
        aRecord.setD9end2status(record.d9end2status);

        aRecord.setD10begin1(record.d10begin1);
        aRecord.setD10begin1status(record.d10begin1status);
        aRecord.setD10end1(record.d10end1);
        aRecord.setD10end1status(record.d10end1status);
        aRecord.setD10begin2(record.d10begin2);
        aRecord.setD10begin2status(record.d10begin2status);
        aRecord.setD10end2(record.d10end2);
        aRecord.setD10end2status(record.d10end2status);

        aRecord.setD11begin1(record.d11begin1);
        aRecord.setD11begin1status(record.d11begin1status);
        aRecord.setD11end1(record.d11end1);
        aRecord.setD11end1status(record.d11end1status);
        aRecord.setD11begin2(record.d11begin2);
        aRecord.setD11begin2status(record.d11begin2status);
        aRecord.setD11end2(record.d11end2);
        aRecord.setD11end2status(record.d11end2status);

        aRecord.setD12begin1(record.d12begin1);
        aRecord.setD12begin1status(record.d12begin1status);
        aRecord.setD12end1(record.d12end1);
        aRecord.setD12end1status(record.d12end1status);
        aRecord.setD12begin2(record.d12begin2);
        aRecord.setD12begin2status(record.d12begin2status);
        aRecord.setD12end2(record.d12end2);
        aRecord.setD12end2status(record.d12end2status);

        aRecord.setD13begin1(record.d13begin1);
        aRecord.setD13begin1status(record.d13begin1status);
        aRecord.setD13end1(record.d13end1);
        aRecord.setD13end1status(record.d13end1status);
        aRecord.setD13begin2(record.d13begin2);
        aRecord.setD13begin2status(record.d13begin2status);
        aRecord.setD13end2(record.d13end2);
        aRecord.setD13end2status(record.d13end2status);

        aRecord.setD14begin1(record.d14begin1);
        aRecord.setD14begin1status(record.d14begin1status);
        aRecord.setD14end1(record.d14end1);
        aRecord.setD14end1status(record.d14end1status);
        aRecord.setD14begin2(record.d14begin2);
        aRecord.setD14begin2status(record.d14begin2status);
        aRecord.setD14end2(record.d14end2);
        aRecord.setD14end2status(record.d14end2status);

        aRecord.setD15begin1(record.d15begin1);
        aRecord.setD15begin1status(record.d15begin1status);
        aRecord.setD15end1(record.d15end1);
        aRecord.setD15end1status(record.d15end1status);
        aRecord.setD15begin2(record.d15begin2);
        aRecord.setD15begin2status(record.d15begin2status);
        aRecord.setD15end2(record.d15end2);
        aRecord.setD15end2status(record.d15end2status);

        aRecord.setD16begin1(record.d16begin1);
        aRecord.setD16begin1status(record.d16begin1status);
        aRecord.setD16end1(record.d16end1);
        aRecord.setD16end1status(record.d16end1status);
        aRecord.setD16begin2(record.d16begin2);
        aRecord.setD16begin2status(record.d16begin2status);
        aRecord.setD16end2(record.d16end2);
        aRecord.setD16end2status(record.d16end2status);

        aRecord.setD17begin1(record.d17begin1);
        aRecord.setD17begin1status(record.d17begin1status);
        aRecord.setD17end1(record.d17end1);
        aRecord.setD17end1status(record.d17end1status);
        aRecord.setD17begin2(record.d17begin2);
        aRecord.setD17begin2status(record.d17begin2status);
        aRecord.setD17end2(record.d17end2);
        aRecord.setD17end2status(record.d17end2status);

        aRecord.setD18begin1(record.d18begin1);
        aRecord.setD18begin1status(record.d18begin1status);
        aRecord.setD18end1(record.d18end1);
        aRecord.setD18end1status(record.d18end1status);
        aRecord.setD18begin2(record.d18begin2);
        aRecord.setD18begin2status(record.d18begin2status);
        aRecord.setD18end2(record.d18end2);
        aRecord.setD18end2status(record.d18end2status);

        aRecord.setD19begin1(record.d19begin1);
        aRecord.setD19begin1status(record.d19begin1status);
        aRecord.setD19end1(record.d19end1);
        aRecord.setD19end1status(record.d19end1status);
        aRecord.setD19begin2(record.d19begin2);
        aRecord.setD19begin2status(record.d19begin2status);
        aRecord.setD19end2(record.d19end2);
        aRecord.setD19end2status(record.d19end2status);

        aRecord.setD20begin1(record.d20begin1);
        aRecord.setD20begin1status(record.d20begin1status);
        aRecord.setD20end1(record.d20end1);
        aRecord.setD20end1status(record.d20end1status);
        aRecord.setD20begin2(record.d20begin2);
        aRecord.setD20begin2status(record.d20begin2status);
        aRecord.setD20end2(record.d20end2);
        aRecord.setD20end2status(record.d20end2status);

        aRecord.setD21begin1(record.d21begin1);
        aRecord.setD21begin1status(record.d21begin1status);
        aRecord.setD21end1(record.d21end1);
        aRecord.setD21end1status(record.d21end1status);
        aRecord.setD21begin2(record.d21begin2);
        aRecord.setD21begin2status(record.d21begin2status);
        aRecord.setD21end2(record.d21end2);
        aRecord.setD21end2status(record.d21end2status);

        aRecord.setD22begin1(record.d22begin1);
        aRecord.setD22begin1status(record.d22begin1status);
        aRecord.setD22end1(record.d22end1);
        aRecord.setD22end1status(record.d22end1status);
        aRecord.setD22begin2(record.d22begin2);
        aRecord.setD22begin2status(record.d22begin2status);
        aRecord.setD22end2(record.d22end2);
        aRecord.setD22end2status(record.d22end2status);

        aRecord.setD23begin1(record.d23begin1);
        aRecord.setD23begin1status(record.d23begin1status);
        aRecord.setD23end1(record.d23end1);
        aRecord.setD23end1status(record.d23end1status);
        aRecord.setD23begin2(record.d23begin2);
        aRecord.setD23begin2status(record.d23begin2status);
        aRecord.setD23end2(record.d23end2);
        aRecord.setD23end2status(record.d23end2status);

        aRecord.setD24begin1(record.d24begin1);
        aRecord.setD24begin1status(record.d24begin1status);
        aRecord.setD24end1(record.d24end1);
        aRecord.setD24end1status(record.d24end1status);
        aRecord.setD24begin2(record.d24begin2);
        aRecord.setD24begin2status(record.d24begin2status);
        aRecord.setD24end2(record.d24end2);
        aRecord.setD24end2status(record.d24end2status);

        aRecord.setD25begin1(record.d25begin1);
        aRecord.setD25begin1status(record.d25begin1status);
        aRecord.setD25end1(record.d25end1);
        aRecord.setD25end1status(record.d25end1status);
        aRecord.setD25begin2(record.d25begin2);
        aRecord.setD25begin2status(record.d25begin2status);
        aRecord.setD25end2(record.d25end2);
        aRecord.setD25end2status(record.d25end2status);

        aRecord.setD26begin1(record.d26begin1);
        aRecord.setD26begin1status(record.d26begin1status);
        aRecord.setD26end1(record.d26end1);
        aRecord.setD26end1status(record.d26end1status);
        aRecord.setD26begin2(record.d26begin2);
        aRecord.setD26begin2status(record.d26begin2status);
        aRecord.setD26end2(record.d26end2);
        aRecord.setD26end2status(record.d26end2status);

        aRecord.setD27begin1(record.d27begin1);
        aRecord.setD27begin1status(record.d27begin1status);
        aRecord.setD27end1(record.d27end1);
        aRecord.setD27end1status(record.d27end1status);
        aRecord.setD27begin2(record.d27begin2);
        aRecord.setD27begin2status(record.d27begin2status);
        aRecord.setD27end2(record.d27end2);
        aRecord.setD27end2status(record.d27end2status);

        aRecord.setD28begin1(record.d28begin1);
        aRecord.setD28begin1status(record.d28begin1status);
        aRecord.setD28end1(record.d28end1);
        aRecord.setD28end1status(record.d28end1status);
        aRecord.setD28begin2(record.d28begin2);
        aRecord.setD28begin2status(record.d28begin2status);
        aRecord.setD28end2(record.d28end2);
        aRecord.setD28end2status(record.d28end2status);

        aRecord.setD29begin1(record.d29begin1);
        aRecord.setD29begin1status(record.d29begin1status);
        aRecord.setD29end1(record.d29end1);
        aRecord.setD29end1status(record.d29end1status);
        aRecord.setD29begin2(record.d29begin2);
        aRecord.setD29begin2status(record.d29begin2status);
        aRecord.setD29end2(record.d29end2);
        aRecord.setD29end2status(record.d29end2status);

        aRecord.setD30begin1(record.d30begin1);
        aRecord.setD30begin1status(record.d30begin1status);
        aRecord.setD30end1(record.d30end1);
        aRecord.setD30end1status(record.d30end1status);
        aRecord.setD30begin2(record.d30begin2);
        aRecord.setD30begin2status(record.d30begin2status);
        aRecord.setD30end2(record.d30end2);
        aRecord.setD30end2status(record.d30end2status);

        // Last group, d31. As in toLocalEntity, every group is set regardless of year and month.
        aRecord.setD31begin1(record.d31begin1);
        aRecord.setD31begin1status(record.d31begin1status);
        aRecord.setD31end1(record.d31end1);
        aRecord.setD31end1status(record.d31end1status);
        aRecord.setD31begin2(record.d31begin2);
        aRecord.setD31begin2status(record.d31begin2status);
        aRecord.setD31end2(record.d31end2);
        aRecord.setD31end2status(record.d31end2status);

        // Nothing is saved here; the caller picks save, saveInBackground or deleteInBackground.
        return aRecord;
    }

    /**
     * Finds every record whose userid equals the given value and delivers them, mapped to
     * KaoqinRecord, through the callback. No limit or order is set on this query, so the SDK's
     * default limit and the server's default order apply.
     */
    @Override
    public void getByUniqueId(String uniqueid, @NonNull final DataCallback<List<KaoqinRecord>> callback) {
        AVQuery<AKaoqinRecord> query = AVObject.getQuery(AKaoqinRecord.class);
        // The uniqueid argument is matched against the userid column exactly as passed.
        query.whereEqualTo("userid",uniqueid);
        // findInBackground returns at once; done runs later with either the found objects or an
        // exception.
        query.findInBackground(new FindCallback<AKaoqinRecord>() {
            @Override
            public void done(List<AKaoqinRecord> avObjects, AVException avException) {
                // On success the callback gets true, an empty message and a non-null list that is
                // empty when nothing matched. On failure it gets false, the exception message and
                // null data, so callers must check the flag before touching the list.
                if(avException == null) {
                    //查询成功
                    List<KaoqinRecord> list = new ArrayList<>();
                    // When ListUtils reports the result empty, the loop is skipped and the caller
                    // receives an empty list rather than null.
                    if(!ListUtils.isEmpty(avObjects)) {
                        for (AKaoqinRecord aKaoqinRecord : avObjects) {
                            KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                            list.add(kaoqin);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    /**
     * Looks up by the cloud objectId, so at most one object can match. The result still arrives as
     * a list, holding one element or none when the id is unknown.
     */
    @Override
    public void getById(String id, @NonNull final DataCallback<List<KaoqinRecord>> callback) {
        AVQuery<AKaoqinRecord> query = AVObject.getQuery(AKaoqinRecord.class);
        // objectId is the built-in key of the cloud class, the same value toLocalEntity stores as
        // recordid.
        query.whereEqualTo("objectId",id);
        query.findInBackground(new FindCallback<AKaoqinRecord>() {
            @Override
            public void done(List<AKaoqinRecord> avObjects, AVException avException) {
                if(avException == null) {
                    //查询成功
                    List<KaoqinRecord> list = new ArrayList<>();
                    // Same mapping as getByUniqueId: each cloud object passes through
                    // toLocalEntity in the order the server returned it.
                    if(!ListUtils.isEmpty(avObjects)) {
                        for (AKaoqinRecord aKaoqinRecord : avObjects) {
                            KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                            list.add(kaoqin);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    //根据条件筛选
    @Override
    public void getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc, @NonNull final DataCallback<List<KaoqinRecord>> callback) {
        // Asynchronous page of one user's records. Pages are counted from 1: skip = (page - 1) *
        // pageSize, so page 3 with pageSize 20 skips 40 and returns at most objects 41 to 60 in
        // the chosen order, while page 1 skips 0.
        AVQuery<AKaoqinRecord> query = AVObject.getQuery(AKaoqinRecord.class);
        query.whereEqualTo("userid", uniqueid);
        // setLimit caps the page at pageSize objects; the last page may hold fewer, and a page
        // past the end holds none.
        query.setLimit(pageSize);
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        // With no field given, the order falls back to updatedAt, a built-in timestamp on every
        // cloud object, so each page is cut from the same ordering.
        if(TextUtils.isEmpty(orderField))
            orderField = "updatedAt";
        // isDesc true puts the largest values first. With the updatedAt default, that means the
        // most recently changed records land on page 1.
        if(isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        query.findInBackground(new FindCallback<AKaoqinRecord>() {
            @Override
            public void done(List<AKaoqinRecord> avObjects, AVException avException) {
                // Result handling matches getByUniqueId: a page beyond the end yields true and an
                // empty list, and a failure yields false with null data.
                if(avException == null) {
                    //查询成功
                    List<KaoqinRecord> list = new ArrayList<>();
                    if(!ListUtils.isEmpty(avObjects)) {
                        for (AKaoqinRecord aKaoqinRecord : avObjects) {
                            KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                            list.add(kaoqin);
                        }
                    }
                    callback.onProcessComplete(true, "", list);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    /**
     * Blocking twin of the callback version above, with the same filter, paging and ordering
     * rules. find() waits for the network, so call it from a worker thread. When changing either
     * method, keep the two query builds in step.
     */
    @Override
    public List<KaoqinRecord> getListByPage(String uniqueid,int page, int pageSize, String orderField, boolean isDesc) throws ServiceException {
        AVQuery<AKaoqinRecord> query = AVObject.getQuery(AKaoqinRecord.class);
        query.whereEqualTo("userid", uniqueid);
        query.setLimit(pageSize);
        // Same 1-based page arithmetic: page 2 with pageSize 10 gives skip 10, so results start at
        // the eleventh object.
        int skip = (page - 1) * pageSize;
        query.setSkip(skip);

        if(TextUtils.isEmpty(orderField))
            orderField = "updatedAt";
        if(isDesc) {
            query.orderByDescending(orderField);
        } else {
            query.orderByAscending(orderField);
        }

        // The list is created before the query, so a successful query with no matches returns an
        // empty list, never null.
        List<KaoqinRecord> list = new ArrayList<>();
        try {
            // Blocks the calling thread until the server answers or fails.
            List<AKaoqinRecord> avObjects = query.find();
            if(!ListUtils.isEmpty(avObjects)) {
                for (AKaoqinRecord aKaoqinRecord : avObjects) {
                    KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                    list.add(kaoqin);
                }
            }
        } catch (AVException e) {
            // Any query error becomes a ServiceException with the AVException as its cause, and no
            // partial list is returned.
            throw new ServiceException("获取考勤失败", e);
        }
        return list;
    }

    /**
     * Blocking lookup of one record by group, year, month and user. It returns null when nothing
     * matches; a failed query is rethrown wrapped, so that it is not taken for "no record".
     */
    @Override
    public KaoqinRecord get(int groupid, int year, int month, String userid) {
        // Four single-field equality queries on the same class, one per condition.
        AVQuery<AKaoqinRecord> query1 = AVObject.getQuery(AKaoqinRecord.class);
        query1.whereEqualTo("groupid",groupid);
        AVQuery<AKaoqinRecord> query2 = AVObject.getQuery(AKaoqinRecord.class);
        query2.whereEqualTo("year",year);
        AVQuery<AKaoqinRecord> query3 = AVObject.getQuery(AKaoqinRecord.class);
        query3.whereEqualTo("month",month);
        AVQuery<AKaoqinRecord> query4 = AVObject.getQuery(AKaoqinRecord.class);
        query4.whereEqualTo("userid",userid);

        List<AVQuery<AKaoqinRecord>> query1List = new ArrayList<>();
        query1List.add(query1);
        query1List.add(query2);
        query1List.add(query3);
        query1List.add(query4);

        // AVQuery.and combines the four, so only objects matching groupid, year, month and userid
        // all at once come back. addOrUpdate relies on this lookup to choose between inserting and
        // overwriting.
        AVQuery<AKaoqinRecord> query6 = AVQuery.and(query1List);
        try {
            // Blocking call. addOrUpdate runs it too, which is why that method cannot run where
            // blocking is not allowed.
            List<AKaoqinRecord> aList = query6.find();
            // If several objects match, only the first returned is mapped. The combined query sets
            // no order, so which object comes first is up to the server.
            if (!aList.isEmpty()) {
                return toLocalEntity(aList.get(0));
            }
        } catch (AVException e) {
            // ServiceException must be unchecked, since this method declares no throws clause yet
            // throws it. Callers, addOrUpdate among them, therefore see query failures as runtime
            // exceptions.
            throw new ServiceException("获取考勤失败", e);
        }
        // Null means the query succeeded but found no match; addOrUpdate takes that as the signal
        // to insert.
        return null;
    }

    /**
     * Callback version of the four-field lookup. Unlike the blocking get, it hands back every
     * match as a list rather than only the first, so more than one object for the same group,
     * year, month and user shows up here.
     */
    @Override
    public void get(int groupid, int year, int month, String userid, @NonNull final DataCallback<List<KaoqinRecord>> callback) {
        AVQuery<AKaoqinRecord> query1 = AVObject.getQuery(AKaoqinRecord.class);
        query1.whereEqualTo("groupid",groupid);
        AVQuery<AKaoqinRecord> query2 = AVObject.getQuery(AKaoqinRecord.class);
        query2.whereEqualTo("year",year);
        AVQuery<AKaoqinRecord> query3 = AVObject.getQuery(AKaoqinRecord.class);
        query3.whereEqualTo("month",month);
        AVQuery<AKaoqinRecord> query4 = AVObject.getQuery(AKaoqinRecord.class);
        query4.whereEqualTo("userid",userid);

        List<AVQuery<AKaoqinRecord>> query1List = new ArrayList<>();
        query1List.add(query1);
        query1List.add(query2);
        query1List.add(query3);
        query1List.add(query4);

        AVQuery<AKaoqinRecord> query6 = AVQuery.and(query1List);
        // Runs the same combined query without blocking; the callback receives the outcome.
        query6.findInBackground(new FindCallback<AKaoqinRecord>() {
            @Override
            public void done(List<AKaoqinRecord> list, AVException avException) {
                if (avException == null) {
                    //查询成功
                    List<KaoqinRecord> resultList = new ArrayList<>();
                    if(!ListUtils.isEmpty(list)) {
                        for(AKaoqinRecord aKaoqinRecord : list) {
                            KaoqinRecord localEntity = toLocalEntity(aKaoqinRecord);
                            resultList.add(localEntity);
                        }
                    }
                    // Success always comes with a list, which is empty when nothing matched.
                    callback.onProcessComplete(true, "", resultList);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    /**
     * 不要在主线程中使用
     */
    @Override
    public KaoqinRecord addOrUpdate(KaoqinRecord kaoqin) {
        // Blocking upsert keyed on group, year, month and user. It first runs the blocking get, so
        // a query failure throws before anything is saved; then it converts the caller's record
        // and saves it. Example: with no stored match, save() inserts and the server assigns a new
        // objectId. With a stored match whose recordid is X, save() overwrites X, even if the
        // caller's own recordid was empty or different.
        KaoqinRecord findResult = get(kaoqin.groupid, kaoqin.year, kaoqin.month, kaoqin.userid);
        final AKaoqinRecord aKaoqinRecord = toCloudEntity(kaoqin);
        // fetchWhenSave asks the server to return the saved object's values, so the toLocalEntity
        // call at the end sees the stored state after the save.
        aKaoqinRecord.setFetchWhenSave(true);
        try {
            // In the update branch, the found record's recordid replaces any objectId set by
            // toCloudEntity. The lookup, not the caller's recordid, therefore decides which stored
            // object is written.
            if (findResult == null) {
                //添加
                aKaoqinRecord.save();
            } else {
                //更新
                aKaoqinRecord.setObjectId(findResult.recordid);
                aKaoqinRecord.save();
            }
        } catch (AVException e) {
            // A failed save in either branch becomes an unchecked ServiceException with the
            // AVException as its cause.
            throw new ServiceException("更新用户今日考勤失败", e);
        }
        // The returned record carries the stored objectId as recordid, so a caller can keep it for
        // later update or delete calls.
        return toLocalEntity(aKaoqinRecord);
    }

    /**
     * Unlike addOrUpdate, this does no lookup first. Whether the save inserts or overwrites
     * depends only on kaoqin.recordid as handled by toCloudEntity.
     */
    @Override
    public void add(KaoqinRecord kaoqin, @NonNull final DataCallback<KaoqinRecord> callback) {
        final AKaoqinRecord aKaoqinRecord = toCloudEntity(kaoqin);
        // As in addOrUpdate, fetchWhenSave makes the object hold the server's values by the time
        // done runs.
        aKaoqinRecord.setFetchWhenSave(true);
        // saveInBackground returns immediately, and the callback fires once the server answers.
        // aKaoqinRecord is final so the anonymous callback can capture it.
        aKaoqinRecord.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException avException) {
                // After a successful save, aKaoqinRecord holds its objectId, which toLocalEntity
                // turns into recordid for the caller.
                if(avException == null) {
                    //保存成功
                    KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                    callback.onProcessComplete(true, "", kaoqin);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    /**
     * Saves in the background. It overwrites a stored object only when kaoqin.recordid is
     * non-empty; otherwise toCloudEntity leaves objectId unset and the save creates a new object.
     * fetchWhenSave is not set here, so the record passed to the callback reflects what was sent
     * rather than a fresh read from the server.
     */
    @Override
    public void update(KaoqinRecord kaoqin, @NonNull final DataCallback<KaoqinRecord> callback) {
        final AKaoqinRecord aKaoqinRecord = toCloudEntity(kaoqin);
        aKaoqinRecord.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException avException) {
                if(avException == null) {
                    //保存成功
                    KaoqinRecord kaoqin = toLocalEntity(aKaoqinRecord);
                    callback.onProcessComplete(true, "", kaoqin);
                } else {
                    callback.onProcessComplete(false, avException.getMessage(), null);
                }
            }
        });
    }

    /**
     * Deletes the stored object named by kaoqin.recordid. The other values copied by toCloudEntity
     * play no part in choosing what is deleted.
     */
    @Override
    public void delete(KaoqinRecord kaoqin, @NonNull final DataCallback<String> callback) {
        final AKaoqinRecord aKaoqinRecord = toCloudEntity(kaoqin);
        // deleteInBackground returns at once; done later receives null on success or the failure's
        // exception.
        aKaoqinRecord.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                // Both outcomes pass an empty string as data, so callers learn the result only
                // from the flag and the message.
                if(e == null) {
                    //删除成功
                    callback.onProcessComplete(true, "", "");
                } else {
                    // On failure the message is the exception's own, passed through unchanged.
                    callback.onProcessComplete(false, e.getMessage(), "");
                }
            }
        });
    }
}
