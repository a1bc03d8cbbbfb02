/*
 * Serializable model of a template package listing: an outer container holding a nullable list of
 * group beans, each describing one template group with display, timing, locale and extension
 * fields.
 */
package com.dordeno.vivashow.template

import java.io.Serializable

class TemplatePackageList : Serializable {

    /**
     * Both the list and its elements may be null, so callers must check each entry.
     */
    var templateGroupListBeanList: List<TemplateGroupListBean?>? = null

    class TemplateGroupListBean : Serializable {
        var groupcode: String? = null
        var publishtime: String? = null
        var title: String? = null
        var icon: String? = null
        var orderno = 0
        var size = 0
        var intro: String? = null
        var banner: String? = null
        var sceneCode: String? = null
        var lang: String? = null
        var isNew = false
        var newcount = 0
        var event: String? = null
        var testExtraInfo: String? = null
        var expiretime: String? = null
        var extend: Extend? = null


        constructor()
        /**
         * Sets only the four display fields; every other property keeps its default.
         */
        constructor(
            title: String?,
            icon: String?,
            groupcode: String?,
            publishtime: String?
        ) {
            this.icon = icon
            this.title = title
            this.groupcode = groupcode
            this.publishtime = publishtime
        }

        companion object {
            const val serialVersionUID = 2478663643115972835L
        }
    }

    companion object {
        private const val serialVersionUID = 6855543380933250183L
    }
}
