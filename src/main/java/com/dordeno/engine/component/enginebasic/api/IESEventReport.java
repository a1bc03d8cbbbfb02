/*
 * Callback the host supplies through ClientConfig to receive SDK events as an id plus string
 * key-value pairs.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

import java.util.HashMap;

/**
 * 编辑sdk事件上报抽象
 * 使用编辑sdk功能前需注入实现类
 * 通过 {@link com.dordeno.engine.component.enginebasic.ESSdkClient.ClientConfig#setEventReport(IESEventReport)}注入
 */
@Keep
public interface IESEventReport {
    void onEventReport(String eventId, HashMap<String, String> map);

}
