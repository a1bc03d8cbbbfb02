package com.dordeno.engine.component.template;

import com.dordeno.engine.component.template.keep.Keep;

@Keep
public interface XytInstallListener {
    /**
     * 安装失败回调
     * @param errorCode 安装错误码
     * @param path  模板路径
     */
    void onFailed(int errorCode, String path);

    /**
     * Takes no arguments, so the installed path is not reported on success.
     */
    void onSuccess();
}
