/*
 * Serializable advertisement record holding a title, subtitle, platform type, image, click action
 * and its content, plus a JSON extension string from which getIcon reads an icon URL; toString
 * lists every field.
 */
package com.dordeno.vivashow.video.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement implements Serializable {

    private long id;
    private String title;  //主标题
    private String desc;   //副标题
    private int type;      //广告平台类型
    private String image;     //默认广告图片地址
    private int eventType; //广告点击目标动作类型
    private String eventContent; //广告目标内容

    public long getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public int getType() {
        return type;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Media kinds with their numeric codes, IMAGE 1 and VIDEO 2, kept in value.
     */
    public enum ADType {
        IMAGE(1),
        VIDEO(2);
        public int value = 0;

        ADType(int val) {
            this.value = val;
        }
    }

    // 附加字段（JSON），getIcon 从中取出 icon
    private String extend;

    /**
     * Returns an empty string, never null, when extend is null or empty, is not valid JSON, or
     * lacks an icon key, because JSONObject.getString throws JSONException for a missing key and
     * that exception is caught here.
     */
    public String getIcon() {
        if (extend != null && !"".equals(extend)) {
            try {
                JSONObject object = new JSONObject(extend);
                String iconUrl = object.getString("icon");
                return iconUrl;
            } catch (JSONException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Includes the raw extend JSON as well as the plain fields.
     */
    @Override
    public String toString() {
        return "Advertisement{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", image='" + image + '\'' +
                ", eventType=" + eventType +
                ", extend='" + extend + '\'' +
                ", eventContent='" + eventContent + '\'' +
                '}';
    }
}
