package com.dordeno.mobile.component.ai.model;

import java.util.List;

/**
 * Has a single method, so a lambda can serve as the listener.
 */
public interface PlatformCheckListener {
    /**
     * @param errCode                  检查结果码
     * @param supportPlatformTypeLists 支持的平台列表
     */
    void onCheckSupportResult(int errCode, List<Integer> supportPlatformTypeLists);
}
