/*
 * Data holder of public fields: file id, file name and path, and a sub-template id.
 */
package com.dordeno.engine.component.template.model;

import com.dordeno.engine.component.template.keep.Keep;

@Keep
public class XytExtraInfo {
    public int fileID;
    public String fileName;
    public String filePath;
    public int subTemplateID;
}
