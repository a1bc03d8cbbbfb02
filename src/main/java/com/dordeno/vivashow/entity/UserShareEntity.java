/*
 * Mutable Serializable bean holding nine string fields about a user, a share and its text, each
 * with one getter and one setter and no validation, so any field reads null until it is set.
 */
package com.dordeno.vivashow.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing a field changes it.
 */
public class UserShareEntity implements Serializable {

    private String shareContent;
    private String nickName;
    private String userAvatar;
    private String shareContentkey;
    private String appDescription;
    private String shareText;
    private String userID;
    private String shareInvitation;
    private String vidId;

    public String getAppDescription() {
        return appDescription;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareContentkey() {
        return shareContentkey;
    }

    public String getShareInvitation() {
        return shareInvitation;
    }

    public String getShareText() {
        return shareText;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserID() {
        return userID;
    }

    public String getVidId() {
        return vidId;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareContentkey(String shareContentkey) {
        this.shareContentkey = shareContentkey;
    }

    public void setShareInvitation(String shareInvitation) {
        this.shareInvitation = shareInvitation;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    @Override
    public String toString() {
        // Prints eight of the nine fields: vidId does not appear in this string, so two instances
        // that differ only in vidId print the same.
        return "UserShareEntity{" +
                "shareContent='" + shareContent + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", shareContentkey='" + shareContentkey + '\'' +
                ", appDescription='" + appDescription + '\'' +
                ", shareText='" + shareText + '\'' +
                ", userID='" + userID + '\'' +
                ", shareInvitation='" + shareInvitation + '\'' +
                '}';
    }
}
