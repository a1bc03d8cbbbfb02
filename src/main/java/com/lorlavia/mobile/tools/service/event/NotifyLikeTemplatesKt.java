/*
 * Int codes 0 to 3 for template notify events: add, delete, update and offline.
 */
package com.lorlavia.mobile.tools.service.event;

public final class NotifyLikeTemplatesKt {

    @NotifyTemplateType
    public  static final int TemplateAdd = 0;
    public  static final int TemplateDelete = 1;
    public  static final int TemplateUpdate = 2;
    public  static final int TemplateOffline = 3;
}
