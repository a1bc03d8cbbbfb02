/*
 * Toggles the VidBox, reports isNewPlay, and supplies a MockBaseUrl set.
 */
package com.lorlavia.mobile.common.service.vidbox;

import com.lorlavia.mobile.common.service.IBaseService;

public interface IVidBoxService extends IBaseService {
    void startVidBox(boolean enabled);
    boolean isNewPlay();

    MockBaseUrl getMockBaseUrl();

}
