package com.selterel.library.gallery.panel;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

/**
 * The item picked in a filter or sticker panel, or the clearing of the pick.
 */
public interface SelectionListener {

    void onSelected(VidTemplate item);

    void onCleared();
}
