/*
 * Serializable holder for a template's extended attributes, wrapping an optional list of
 * second-level tabs.
 */
package com.dordeno.vivashow.template

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 模板-->拓展属性
 * 包含了二级列表
 */
@Keep
class Extend() : Serializable {
    var secondTabList: List<SecondTab>? = null

    constructor(secondTabList: List<SecondTab>) : this() {
        this.secondTabList = secondTabList
    }
}
