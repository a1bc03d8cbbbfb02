/*
 * Keeps the current page, scene and source as shared mutable state and turns them into report
 * fields before forwarding action reports to the template service looked up through
 * ModuleServiceMgr. Callers set currentPage and currentScene first. getPageCode, resolveSearchTag
 * and resolveTemplateType read them when called, so each report reflects whatever was set last. If
 * the service lookup yields null, the ?. call means nothing is posted.
 */
package app.activity

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import app.log.Logger
import app.h5.isCachedTemplate

object TemplateReporter {

    @JvmStatic
    var currentPage: String? = null

    @JvmStatic
    var currentScene: String? = null

    @JvmStatic
    var currentSource: String? = null

    /** scene 非空且与 page 相同 */
    @JvmStatic
    fun isSceneMatchingPage(): Boolean {
        // Reads the mutable property once into a local, so the empty check and the page comparison
        // see the same value.
        val scene = currentScene
        return !scene.isNullOrEmpty() && currentPage == scene
    }

    /** 当前页面对应的编码，未匹配时为 0 */
    fun getPageCode(): Int = when (currentPage) {
        "template_list" -> 1
        "template_search" -> 2
        "share_page",
        "pro_giftpop",
        "search_hot",
        "Similar" -> 5
        else -> 0
    }

    @JvmStatic
    fun resolveTemplateType(template: VidTemplate): String = when {
        // The scene match is tested first, so a template for which isCachedTemplate is true still
        // reports "h5" whenever the scene equals the page.
        isSceneMatchingPage() -> "h5"
        template.isCachedTemplate() -> "in_app"
        else -> "normal"
    }

    /** searchTag 为空且当前页为模板搜索页时，填 "search" */
    fun resolveSearchTag(searchTag: String?): String? =
        if (searchTag.isNullOrEmpty() && currentPage == "template_search")
            "search"
        else searchTag

    fun reportAction(action: String, target: String?, searchTag: String?, extra: String?) {
        // A null target drops the report silently, with no log and no service call.
        if (target == null) return
        Logger.log("ReportHelper", "reportAction $action, $target, $searchTag, $extra")
        // For example, with currentPage "template_search" and a null searchTag, this posts tag
        // "search" and page code 2.
        ModuleServiceMgr.getService<ITemplateService2>(ITemplateService2::class.java)?.postActionReport(action, target, resolveSearchTag(searchTag), extra, getPageCode())
    }

    fun reportActionWithIndex(action: String, target: String?, searchTag: String?, extra: String?, index: Int) {
        if (target == null) return
        Logger.log("ReportHelper", "reportAction $action, $target, $searchTag, $extra, $index")
        // Unlike reportAction, the search tag is passed unchanged, and the caller's index takes
        // the argument slot where reportAction passes the page code.
        ModuleServiceMgr.getService<ITemplateService2>(ITemplateService2::class.java)?.postActionReport(action, target, searchTag, extra, index)
    }

    fun reportActionTags(action: String, tagList: List<String>) {
        ModuleServiceMgr.getService<ITemplateService2>(ITemplateService2::class.java)?.postActionReport(action, tagList)
    }
}
