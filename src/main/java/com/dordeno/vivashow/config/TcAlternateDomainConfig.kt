package com.dordeno.vivashow.config

import androidx.annotation.Keep

/**
 * All parameters have defaults, so a no-argument constructor exists for deserialization.
 */
@Keep
data class TcAlternateDomainConfig(
    val isOpen: String = "open",

    /**
     * 最大重试次数 0表示仅使用备用域名，不在切换主域名
     */
    val retryTimes: Int = 2,

    /**
     * 主域名工作最长时间  (/10s步长，小于0时则工作时长无上限)
     */
    val workDuration: Int = 600,

    /**
     * 异常上报控制开关 close 关闭，open 开启
     */
    val openReportException: String = "open",
)
