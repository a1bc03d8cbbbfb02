package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The operation dialogs (pop-ups) configured for the user's country and language.
 */
public class AppDialogResponse extends BaseResponse implements Serializable {
    public List<Item> data;

    public static class Item implements Serializable {
        public long configId;
        public int vcmConfigId;
        public String configTitle;
        public String configDetail;
        /** Image or animation of the dialog. */
        public String configUrl;
        /** Todo code of the action the dialog's button runs, with its argument. */
        public int eventCode;
        public String eventContent;
        public String modelCode;
        public int orderNo;
        public long expireTime;
        /** JSON with the item's extra settings. */
        public String extendInfo;
    }
}
