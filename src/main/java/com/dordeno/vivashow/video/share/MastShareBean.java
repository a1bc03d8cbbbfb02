/*
 * Holds the share text that Gson fills from remote JSON.
 */
package com.dordeno.vivashow.video.share;

import java.io.Serializable;

public class MastShareBean implements Serializable {
    private String shareText;

    public String getShareText() {
        return shareText;
    }
}
