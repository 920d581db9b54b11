/*
 * Wraps a cloud-stored PushInfo record as a typed object. Each getter reads one named key on the
 * underlying AVObject, and each setter writes one. Values set here stay in this object until some
 * caller saves it. The record holds a user id, a group id and a phone, plus three numbered push
 * strings and three numbered talk strings.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("PushInfo")
public class APushInfo extends AVObject {
    public String getUserid() {
        return this.getString("userid");
    }

    public void setUserid(String userid) {
        this.put("userid", userid);
    }

    public int getGroupid() {
        return this.getInt("groupid");
    }

    public void setGroupid(int groupid) {
        this.put("groupid", groupid);
    }

    public String getPhone() {
        return this.getString("phone");
    }

    public void setPhone(String phone) {
        this.put("phone", phone);
    }
    
    /**
     * push1 to push3 and talk1 to talk3 are parallel string slots handled the same way. Each
     * getter and setter pair must use the same key text, or reads will miss what writes stored.
     */
    public String getPush1() {
        return this.getString("push1");
    }

    public void setPush1(String push) {
        this.put("push1", push);
    }    

    public String getPush2() {
        return this.getString("push2");
    }

    public void setPush2(String push) {
        this.put("push2", push);
    }

    public String getPush3() {
        return this.getString("push3");
    }

    public void setPush3(String push) {
        this.put("push3", push);
    }
    
    public String getTalk1() {
        return this.getString("talk1");
    }

    public void setTalk1(String talk) {
        this.put("talk1", talk);
    }

    public String getTalk2() {
        return this.getString("talk2");
    }

    public void setTalk2(String talk) {
        this.put("talk2", talk);
    }

    public String getTalk3() {
        return this.getString("talk3");
    }

    public void setTalk3(String talk) {
        this.put("talk3", talk);
    }    
}
