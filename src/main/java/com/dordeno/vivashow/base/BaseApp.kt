/*
 * Holds process-wide values: a random number from 0 to 100 inclusive, drawn once when loaded, and
 * a mutable shared string.
 */
package com.dordeno.vivashow.base

import androidx.multidex.MultiDexApplication
import kotlin.random.Random

/**
 * 保存一些公共信息
 */
open class BaseApp : MultiDexApplication() {

    companion object {

        /**
         * 启动时生成的0到100之间的随机数
         */
        val randomSeed: Int = Random(System.currentTimeMillis()).nextInt(101)


        /**
         * 全局共享的字符串
         */
        var globalString: String = ""
    }
}
