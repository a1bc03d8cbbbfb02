/*
 * Serializable holder for one share text string, readable only through its getter.
 */
package com.garvotia.mast.bean;

import java.io.Serializable;

public class MastShareBean implements Serializable {
    private String shareText;

    public String getShareText() {
        return shareText;
    }
}
