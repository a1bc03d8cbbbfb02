package com.dordeno.mobile.engine.composite.constants;

public enum CompositeState {
    /**
     * Initial value, spelled IDEL; anything matching on it must use this exact name.
     */
    IDEL,
    COMPRESS,//压缩
    UPLOAD,//上传
    PRE_HANDLE, //cloud合成预处理
    CREATE_PROJECT, //创建工程
    SAVE_PROJECT,//保存工程到本地
    EXPORT,//本地导出
    COMPOSITE,//合成
    QUERY,//查询合成状态
    TIMEOUT,//超时
    SUCCESS,//成功
    FAILURE,
    FAILURE_FORCEMAKE,//合成库强制制作
}
