// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): views of a self-rendered native ad, with creative click views.
package com.anythink.nativead.api;

import android.view.View;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public List<View> getCreativeClickViewList() { return creativeClickViewList; }

    public void setCreativeClickViewList(List<View> list) { creativeClickViewList = list; }
}
