/*
 * A Serializable holder that pairs a language tag with its description; both are public mutable
 * fields set by the constructor.
 */
package com.dordeno.vivashow.language;

import java.io.Serializable;

public class LanguageInfo implements Serializable {
    public String strLanTag;
    public String strLanDesc;
    public LanguageInfo(String strLanTag, String strLanDesc) {
        this.strLanTag = strLanTag;
        this.strLanDesc = strLanDesc;
    }
}
