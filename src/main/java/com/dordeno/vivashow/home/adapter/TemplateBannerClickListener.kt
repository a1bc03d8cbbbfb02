package com.dordeno.vivashow.home.adapter

import android.app.Activity
import android.content.Context
import banner.AdReporter
import com.dordeno.vivashow.home.bean.HomeBannerItem
import com.dordeno.vivashow.utils.TodoCodeHandler

class TemplateBannerClickListener constructor(private val adapter: TemplateAdapter, private val context: Context): AdReporter {
    override fun onBannerClick(list: MutableList<Any>?, i: Int) {
        // The tapped element must be a HomeBannerItem, and the click is tracked even when the
        // context is not an Activity.
        val item = list?.get(i) as HomeBannerItem
        if (context is Activity) {
            TodoCodeHandler.handleTodoCode(context, item.type, item.label, null, "banner")
        }
        adapter.trackBannerClick(item, i)
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
