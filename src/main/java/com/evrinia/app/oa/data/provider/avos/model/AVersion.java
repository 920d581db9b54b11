/*
 * Gives a read-only typed view of a cloud AppVersion record. Each getter reads one key: the
 * version code and the forced value as ints, and the name, message and url as strings.
 */
package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("AppVersion")
public class AVersion extends AVObject {
    public int getVersionCode(){
        return this.getInt("versioncode");
    }
    
    public String getVersionName(){
        return this.getString("versionname");
    }
    
    public String getVersionMessage(){
        return this.getString("versionmessage");
    }
    
    public String getUrl(){
        return this.getString("url");
    }
    
    public int getForced(){
        return this.getInt("forced");
    }
    
    
}
