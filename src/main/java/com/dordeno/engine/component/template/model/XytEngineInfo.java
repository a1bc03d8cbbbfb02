/*
 * Data holder with only public fields and no methods: ttid, version, title, category and type
 * values, stream size, layout flag and an array of sub-paster ids.
 */
package com.dordeno.engine.component.template.model;

import com.dordeno.engine.component.template.keep.Keep;

@Keep
public class XytEngineInfo {
    public int catagoryID;
    public int configureCount;
    public String extraInfo;
    public int layoutFlag;
    public boolean needDownload;
    public int streamHeight;
    public int streamWidth;
    public long[] subPasterIds;
    public int templateType;
    public String title;
    public long ttidLong;
    public int version;
}
