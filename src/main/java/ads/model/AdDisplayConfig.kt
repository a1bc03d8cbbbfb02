package ads.model

/**
 * 广告位展示配置：关闭按钮出现、自动跳过和获得奖励的秒数。AdInfo 的同名值为 0 时用这里的值。
 */
class AdDisplayConfig(
    var showCloseBtnTime: Int? = null,
    var autoSkipTime: Int? = null,
    var rewardTime: Int? = null
)
