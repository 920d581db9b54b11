package com.evrinia.app.oa.data.provider.avos.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Maps to the cloud class "Post", the demo class used by APostService and AvosDemoService. Both
 * columns are plain strings.
 */
@AVClassName("Post")
public class APost extends AVObject {

    public String getContent() {
        return this.getString("content");
    }

    public void setContent(String content) {
        this.put("content", content);
    }

    public String getDesc() {
        return this.getString("desc");
    }

    public void setDesc(String desc) {
        this.put("desc", desc);
    }
}
