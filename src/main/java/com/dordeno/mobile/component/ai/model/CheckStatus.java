/*
 * Mutable result of a platform check: an error code and message plus a platform list, all three
 * printed by toString.
 */
package com.dordeno.mobile.component.ai.model;

import java.util.List;

public class CheckStatus {
    public int errCode;
    public String errMsg;
    public List<Integer> platformList;

    public CheckStatus(int errCode, String errMsg, List<Integer> platformList) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.platformList = platformList;
    }

    @Override
    public String toString() {
        return "CheckStatus{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", platformList=" + platformList +
                '}';
    }
}
