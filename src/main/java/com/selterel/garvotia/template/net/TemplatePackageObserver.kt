/*
 * Converts a grouped template reply into a TemplatePackage for a RetrofitCallback, while a second
 * optional callback receives the reply's total count. onNext copies each item of the reply's data
 * list into a new TemplatelistBean, wraps the list in a package and passes it on. Errors and
 * completion go only to the package callback, and neither callback hears anything while the
 * package callback is null.
 */
package com.selterel.garvotia.template.net

import io.reactivex.Observer

import com.dordeno.wecycle.module.db.entity.TemplatePackage
import com.lorlavia.mobile.common.service.RetrofitCallback

import io.reactivex.disposables.Disposable

class TemplatePackageObserver constructor(
    private val packageCallback: RetrofitCallback<TemplatePackage>?,
    private val countCallback: RetrofitCallback<Int>?
) : Observer<TemplateProxy.SpecificTemplateGroupResponseExt> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(specificTemplateGroupResponseExt: TemplateProxy.SpecificTemplateGroupResponseExt) {
        if (packageCallback != null) {
            val templateList: MutableList<TemplatePackage.TemplatelistBean> = ArrayList()
            // The count goes out before the list is built, even when data is null, but only after
            // packageCallback has been checked to be non-null.
            countCallback?.onSuccess(specificTemplateGroupResponseExt.count)
            val responseTemplateList = specificTemplateGroupResponseExt.data
            // A null data list delivers no package, so the caller gets only the count and later
            // onFinish; an empty list still yields a package with no templates.
            if (responseTemplateList != null) {
                for (data in responseTemplateList) {
                    val bean = TemplatePackage.TemplatelistBean()
                    bean.orderno = data.orderNo
                    bean.appmincode = data.appmincode
                    bean.appmaxcode = data.appmaxcode
                    bean.appmincodeFromTemplate = data.appmincodeFromTemplate
                    bean.appmaxcodeFromTemplate = data.appmaxcodeFromTemplate
                    // Several targets read differently named sources: icon, title and intro take
                    // the FromTemplate variants, templateurl takes downUrl and ver takes version.
                    bean.icon = data.iconFromTemplate
                    bean.subTcid = data.subTcid
                    bean.showImage = data.showImg
                    bean.title = data.titleFromTemplate
                    bean.templateImgLength = data.templateImgLength
                    bean.templateExtend = data.templateExtend
                    bean.templateurl = data.downUrl
                    bean.points = data.points
                    bean.duration = data.duration
                    bean.audioFlag = data.audioFlag
                    bean.intro = data.introFromTemplate
                    bean.templateTextLength = data.templateTextLength
                    bean.previewtype = data.previewtype
                    bean.lang = data.lang
                    bean.event = data.event
                    bean.height = data.height
                    bean.ver = data.version
                    bean.previewurl = data.previewurl
                    bean.scenecode = data.sceneCode
                    bean.author = data.author
                    // templateCode fills both ttid here and templateCode below, so those two bean
                    // fields always match.
                    bean.ttid = data.templateCode
                    bean.likecount = data.likecount
                    // The bean keeps size as text, built with toString from the source value.
                    bean.size = data.size.toString()
                    bean.publishtime = data.publishTime
                    bean.width = data.width
                    bean.tcid = data.tcid
                    bean.eventFromTemplateInfo = data.eventFromTemplateInfo
                    bean.templateCode = data.templateCode
                    bean.templateRule = data.templateRule
                    bean.titleFromTemplate = data.titleFromTemplate
                    bean.newFlag = data.newFlag
                    bean.hotFlag = data.hotFlag
                    bean.recommendFlag = data.recommendFlag
                    bean.extendFromTemplateInfoCountry =
                        data.extendFromTemplateInfoCountry
                    bean.creatorAddress = data.creatorAddress
                    bean.creatorAvatarUrl = data.creatorAvatarUrl
                    bean.creatorBirthday = data.creatorBirthday
                    bean.creatorCountry = data.creatorCountry
                    bean.creatorExtendInfo = data.creatorExtendInfo
                    bean.creatorGender = data.creatorGender
                    bean.creatorId = data.creatorId
                    bean.creatorLanguage = data.creatorLanguage
                    bean.creatorName = data.creatorName
                    bean.traceId = data.traceId
                    bean.flag = data.flag
                    templateList.add(bean)
                }
                // Each emission gets a new package and list, so every onNext hands the callback
                // its own list.
                val templatePackage = TemplatePackage()
                templatePackage.setTemplatelist(templateList)
                packageCallback.onSuccess(templatePackage)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (packageCallback != null) {
            // Stream errors use the fixed code 123 and the throwable's toString text;
            // countCallback is not told.
            packageCallback.onError(123, e.toString())
        }
    }

    override fun onComplete() {
        if (packageCallback != null) {
            // Under the Observer contract onError and onComplete exclude each other, so onFinish
            // does not run after an error.
            packageCallback.onFinish()
        }
    }
}
