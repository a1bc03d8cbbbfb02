/*
 * Serializable pair of a template code and its sort number, with plain getters, setters and a
 * toString that prints both.
 */
package com.dordeno.vivashow.entity;

import java.io.Serializable;

public class HotTemplateBean implements Serializable {

    /**
     * sortNum stays 0 and templateCode null until a setter runs.
     */
    private int sortNum;
    private String templateCode;

    public int getSortNum() {
        return sortNum;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Override
    public String toString() {
        return "HotTemplateBean{" +
                "sortNum=" + sortNum +
                ", templateCode='" + templateCode + '\'' +
                '}';
    }
}
