package com.lorlavia.mobile.tools.service.mast;

/**
 * 视频素材，替换、补充
 */
public enum Operate {
    /**
     * 视频替换
     */
    replace,
    /**
     * 视频补充
     */
    add
}
