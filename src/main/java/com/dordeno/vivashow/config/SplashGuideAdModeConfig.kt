package com.dordeno.vivashow.config

import androidx.annotation.Keep

/**
 * mode 0 关闭样式新导客页
 *      1 开启样式1
 *      2 开启样式2
 *      3 开启样式3
 *      4. 三日更迭1
 *      5. 三日更迭2
 *      6. 两日更迭
 *      7.两日更迭
 * includeUpdate 0表示不包含仅此更新， 1表示包含！！！
 */
@Keep
data class SplashGuideAdModeConfig(
    val mode: Int = 0,
    val includeUpdate: Int = 0
)
