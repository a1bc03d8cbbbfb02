package com.dordeno.vivashow.eventbus

import java.io.Serializable

/**
 * @Package com.dordeno.vivashow.eventbus
 * @Description 动态壁纸数据将要更新
 */
class LiveWallpaperUpdatePathEvent(val videoPath: String): Serializable {
}
