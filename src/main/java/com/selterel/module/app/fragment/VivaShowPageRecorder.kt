/*
 * Keeps the current page and the one before it for the page-recorder service and returns them as
 * one header string.
 */
package com.selterel.module.app.fragment

import androidx.annotation.Keep
import app.log.Logger
import tree.Branch
import tree.Leaf
import com.lorlavia.lib.annotation.LeafType
import com.selterel.garvotia.module.service.IAppPageRecorderService

@Keep
@Leaf(
        branch = Branch(name = "com.selterel.module.app.fragment.RouterAppFramework"), leafType = LeafType.SERVICE
)
class VivaShowPageRecorder: IAppPageRecorderService {

    var lastPage:String? = ""
    var currentPage:String? = ""

    /**
     * Ignores null, empty and repeated names. The first name recorded leaves lastPage empty.
     */
    override fun recordCurrentPage(newPage: String?) {
        if (newPage.isNullOrEmpty()) {
            return
        }

        if (newPage == currentPage) {
            return
        }

        if (currentPage.isNullOrEmpty()) {
            currentPage = newPage
        } else {
            lastPage = currentPage
            currentPage = newPage
        }

        Logger.debug("recordCurrentPage", "currentPage=$currentPage , lastPage=$lastPage")
    }

    /**
     * After "home" and then "edit" are recorded, this returns "home|edit". Before any page is
     * recorded, it returns "|".
     */
    override fun getStringForHttpHeader(): String {
        return "$lastPage|$currentPage"
    }

    override fun onRelease() {

    }
}
