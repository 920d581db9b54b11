// Stand-in for the chat library: the name and avatar of a chat user, as the app's
// ChatManagerAdapter supplies them.
package com.avoscloud.leanchatlib.model;

public class UserInfo {

    private String username;
    private String avatarUrl;
    private boolean avatarFlag;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isAvatarFlag() {
        return avatarFlag;
    }

    public void setAvatarFlag(boolean avatarFlag) {
        this.avatarFlag = avatarFlag;
    }
}
