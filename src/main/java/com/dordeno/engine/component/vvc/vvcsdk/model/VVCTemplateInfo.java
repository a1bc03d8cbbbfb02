/*
 * Plain holder of a template code, a rule string and a Long time stamp, set through the
 * constructors or setters.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

@Keep
public class VVCTemplateInfo {
    private String templateCode;
    private String rule;
    private Long timeStamp;

    public VVCTemplateInfo() {

    }

    /**
     * The third argument is stored as the time stamp.
     */
    public VVCTemplateInfo(String templateCode, String rule, Long lastClipId) {
        this.templateCode = templateCode;
        this.rule = rule;
        this.timeStamp = lastClipId;
    }

    public String getRule() {
        return rule;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
